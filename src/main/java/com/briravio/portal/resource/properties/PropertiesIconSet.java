/*
 * Builds a name-to-Icon map from properties whose keys start with "icon.", all bound to one
 * GeoModel, and opens icon files through each icon's model.
 */
package com.briravio.portal.resource.properties;

import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.Icon;
import com.briravio.portal.resource.IconSet;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertiesIconSet implements IconSet
{
	protected Map icons = new HashMap();
	
	public PropertiesIconSet(GeoModel source, Properties iconSource)
	{
		loadIcons(source, iconSource);
	}
	
	@Override
	public InputStream openStream(String name) throws FileNotFoundException
	{
		Icon icon = (Icon) icons.get(name);
		// An unknown name gives null rather than an exception.
		return icon != null ? icon.getSource().openStream(icon.getName()) : null;
	}
	
	public void loadIcons(GeoModel source, Properties iconSource)
	{
		Enumeration e = iconSource.propertyNames();
		while (e.hasMoreElements())
		{
			String key = e.nextElement().toString();
			// Example: "icon.home=10,20,home.png" stores the key "home" for an Icon at (10,20)
			// named home.png. A value with fewer than three comma tokens throws
			// NoSuchElementException, and a repeated name replaces the earlier icon.
			if (key.startsWith("icon."))
			{
				String name = key.substring("icon.".length());
				// value format: x,y,icon name
				StringTokenizer st = new StringTokenizer(iconSource.getProperty(key), ","); 
				String x = st.nextToken();
				String y = st.nextToken();
				String iconName = st.nextToken();
				
				Icon icon = new Icon(x, y, iconName, source);
				icons.put(name, icon);
			}
		}
	}

	@Override
	public Icon getIcon(String name)
	{
		return (Icon) icons.get(name);
	}
}
