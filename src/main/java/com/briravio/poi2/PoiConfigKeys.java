/*
 * Interface constants: a request code taken from RequestCodeProvider when the class loads, plus
 * four Slot instances.
 */
package com.briravio.poi2;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

public interface PoiConfigKeys {

  public static String name = RequestCodeProvider.nextCode();

  public Slot first = new Slot();

  public Slot second = new Slot();
  
  public Slot third = new Slot();
  
  public Slot fourth = new Slot();
}
