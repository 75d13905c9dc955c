package com.briravio.poi.finder;

import com.briravio.portal.Slot;

/**
 * This interface  defines slots used by poi finder
 */
public interface PoiFinderSlots
{
	/**
	 * Each slot is a separate Slot instance, created once when the interface is initialized.
	 */
	public static final Slot slotOne = new Slot();
	
	public static final Slot slotTwo = new Slot();

	public static final Slot slotThree = new Slot();

	public static final Slot slotFour = new Slot();
	
	public static final Slot slotFive= new Slot();
}
