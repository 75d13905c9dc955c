package com.briravio.portal.params.impl;

import com.briravio.portal.params.ContentItem;
import com.briravio.portal.params.Dimensioned;
import com.briravio.portal.params.ExcludedElement;
import com.briravio.portal.params.ParamContainer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a container class ParamSet, that means it cannot have itself value,
 * just parameters.
 */

public class ParamSet implements ParamContainer {
	protected String name;
	
	private Vector params = new Vector();
	
	public ParamSet() {
	
	}
	
	/**
	 * Each item is copied through its own copy(), so the new set shares no items with rhs.
	 */
	protected ParamSet(ParamSet rhs)
	{
		this.name = rhs.name;
		for (Iterator it = rhs.paramIterator(); it.hasNext();) {
			ContentItem ci = (ContentItem) it.next();
			addParam(ci.copy());
		}
	}

	/* (non-Javadoc)
	 * @see com.briravio.portal.params.ParamContainer#findParam(java.lang.String)
	 */
	public ContentItem findParam(String pName)
	{
		for (Iterator it = params.iterator(); it.hasNext(); )
		{
			ContentItem  param = (ContentItem)(it.next());
			if (param.getName().equalsIgnoreCase(pName))
				return param;
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.params.ParamContainer#getName()
	 */
	public String getName() {
		return name;
	}
	
	public Iterator paramIterator()
	{
		return params.iterator();
	}
	
	/**
	 * note that param set is not sorted,
	 * returns false if a param with the same name (ignoring case) is already present
	 */
	public boolean addParam(ContentItem param)
	{
		// Names are compared ignoring case, so the first param added under a name wins.
		Iterator iparam;
		for (iparam = params.iterator(); iparam.hasNext();)
		{
			ContentItem oldParam = (ContentItem) iparam.next(); 
			if (oldParam.getName().equalsIgnoreCase(param.getName()))
				return false;
		}
		return params.add(param);
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.params.ParamContainer#matchesQuery(java.lang.String)
	 */
	public boolean matchesQuery(String qpstring)
	{
		boolean bError = true;
		
		if (qpstring != null)
		{
			Map map = new HashMap();
			
			// '&' separated list of 'name=value'
			for ( StringTokenizer st = new StringTokenizer( qpstring, "&" ); st.hasMoreTokens(); )
			{
				String sPairs = st.nextToken();
				int eq = sPairs.indexOf('=');
				
				String name = ( eq < 0 ) ? sPairs : sPairs.substring(0, eq);
				String value = new String("");
				
				if ( eq >= 0 ) 
				{
					value = sPairs.substring(eq + 1);
				}
				
				map.put(name, value);
			}
			
			// parse through the ContentItem tree
			for ( Iterator it = paramIterator(); it.hasNext(); )
			{
				ContentItem param = (ContentItem) it.next();
				
				// ExcludedElement will never have it parameter set 
				if ( ! (param instanceof ExcludedElement) )
				{
					// Every non-excluded item is loaded even after one fails, so all settable
					// values are set before false is returned.
					if ( param.load(map) == false )
					{
						bError = false;
					}
				}
			}
		}
		else
		{
			bError = false;	
		}
		
		return bError;
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.params.ParamContainer#getDimensions()
	 */
	public int[] getDimensions()
	{
		// The default SizeParam name is looked up first. Otherwise the first Dimensioned in
		// insertion order is used; in PlayerParams the lookup finds dimensions, not
		// dialogDimensions.
		Dimensioned dimensioned = (Dimensioned) findParam("WidthAndHeight");
		
		if (dimensioned == null)
		{
			for (Iterator iter = params.iterator();iter.hasNext();)
			{
				ContentItem tmp = (ContentItem)(iter.next());
				if (tmp instanceof Dimensioned)
				{
					dimensioned = (Dimensioned)tmp;
					break;
				}
			}
		}
		
		if (dimensioned == null)
			return null;
		
		return new int[] {dimensioned.getWidth(), dimensioned.getHeight()};
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.params.ParamContainer#copy()
	 */
	public ParamContainer copy()
	{
		return new ParamSet(this);
	}
}
