/*
 * Holds a named icon with integer x and y offsets and the resource model that resolves its name to
 * a path or URI.
 */
package com.briravio.portal.resource;

public class Icon
{
    protected GeoModel source;
    private String name;
    
    private int x, y;
    
	public Icon(String x, String y, String name, GeoModel source)
	{
		this.source = source;
		this.name = name;
		try
		{
			this.x = Integer.parseInt(x);
			this.y = Integer.parseInt(y);
		}
		catch (NumberFormatException E)
		{
			this.x = (int) Float.parseFloat(x);
			this.y = (int) Float.parseFloat(y);
		}
	}
	
	public String getName()
	{
		return name;
	}

	public String resolveUri(boolean absolute)
	{
		return source.resolveUri(name, absolute);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
	
	public GeoModel getSource()
	{
		return source;
	}

}
