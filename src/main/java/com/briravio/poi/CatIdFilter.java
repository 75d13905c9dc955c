/*
 * Accepts a category id when the criteria handle matches it against any entry of the shared static
 * PoiSearch.topCatIds array, and accepts every id when that array is null.
 */
package com.briravio.poi;

import com.briravio.portal.data.model.IdFilter;
import com.briravio.portal.data.model.ModelHandle;

/**
 * Filter POIs with top cat IDs contained in the
 * PoiSearch class.
 */
class CatIdFilter implements IdFilter
{
	private ModelHandle criteria ;
	
	
	CatIdFilter(ModelHandle criteria)
	{
		this.criteria = criteria;       
	}
	
	@Override
	public boolean accepts(int catId)
	{
		boolean found = false;
							
		if(PoiSearch.topCatIds != null)
		{
			for (int i = 0; i < PoiSearch.topCatIds.length; i++)
			{
				if(criteria.matches(PoiSearch.topCatIds[i],catId))
				{
					return true;
				}
			}				
		}
		else
		{			
			return true;
		}
		// Reached only for a non-null array with no match, including an empty array, so the result
		// is false.
		return found;
	}	
}
