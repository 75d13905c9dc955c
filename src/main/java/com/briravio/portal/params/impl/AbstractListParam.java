/*
 * Base for params holding a list of strings, filled from a name-to-string map in which one entry
 * carries several values joined by "::". Each successful load replaces the whole list, and values
 * are read back by index or iterator.
 */
package com.briravio.portal.params.impl;

import com.briravio.portal.params.Listable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class AbstractListParam extends ParamBase implements Listable {
	/**
	 * for subclasses
	 */

	protected Vector values;
	
	public AbstractListParam(String name, boolean required) {
		this.name = name;
		this.required = required;
		this.values = new Vector();
	}

	public AbstractListParam(String name, boolean required, List values) {
		this.name = name;
		this.required = required;
		
		
		// A Vector argument is kept as the same instance, so later changes made by the caller show
		// up here; any other List is copied.
		if ( values instanceof Vector )
			this.values = (Vector) values;
		else
			this.values = new Vector(values);
	}

	/**
	 * This item doesn't take kindly to such base parameters
	 */
	
	public boolean setValue(String sValue) {
		// Always false: the list is filled only through load.
		return false;
	}
	
	public boolean load(Map map)
	{
		// look up our param in the map
		String sTemp = (String)(map.get(name));
		if (sTemp != null)
		{
			// The list is cleared only once the key is found, so it keeps its old values when the
			// map lacks this param.
			values.clear();
			
			int sepPos = sTemp.indexOf("::");
			if (sepPos == -1)
			{
				sTemp = stripMarkers(sTemp);
				if (sTemp.length() != 0)
					values.add(sTemp);
				return true;
			}
			else
			{
				int offset = 0;
				String sValue;
				
				// Each pass takes the segment before sepPos, strips markers and drops it if empty.
				// For "a::::b::" the values end as [a, b]. True is returned even if every segment
				// was empty.
				for (;;)
				{
					sValue = stripMarkers(sTemp.substring(offset, sepPos));
					if (sValue.length() != 0)
						values.add(sValue);
					offset = sepPos + "::".length();
					if (offset >= sTemp.length())
						break;
					sepPos = sTemp.indexOf("::", offset);
					if (sepPos == -1)
					{
						sValue = stripMarkers(sTemp.substring(offset));
						if (sValue.length() != 0)
						  values.add(sValue);
						break;
					}
				}
				
				return true;
			}
		}

		return false;
	}
	
	protected String stripMarkers(String value)
	{
		if (value == null || value.length() == 0)
			return value;
		
		// Cuts a leading "#SUB_FRAGMENT#" and a trailing "#EOFSF#" where present; a value
		// without them is kept as is.
		if (value.startsWith("#SUB_FRAGMENT#"))
			value = value.substring("#SUB_FRAGMENT#".length());
		if (value.endsWith("#EOFSF#"))
			value = value.substring(0, value.length() - "#EOFSF#".length());
		return value;
	}
	
	// list of strings
	public Iterator valueIterator() {
		return values.iterator();
	}
	
	public int valueCount() {
		return values.size();
	}

	public String valueAt(int i) {
		return (String) values.elementAt(i);
	}
}
