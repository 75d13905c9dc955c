/*
 * List source over the favorite documents, resolved once in the constructor and sorted by title.
 * size and get then read that fixed array.
 */
package com.briravio.application.ccbn.page;

import com.briravio.favorite.FavoriList;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.view.list.ListSource;

import java.util.Arrays;

/**
 * List source of the favorite POI (Point of Interest) documents, sorted by name.
 */
public class PoiList implements ListSource
   {
   final FavoritesPage owner;
   private Document[] pois;
   
   
   public PoiList(FavoritesPage context, FavoriList list, LookupResult publication)
      {
      owner = context;
      pois = new Document[list.size()];
      // found counts the documents resolved so far. A failed lookup does not advance it, so the
      // next hit reuses the slot. For example, ids a, b, c with b unknown fill slots 0 and 1 with
      // a and c, found ends at 2, and copyOf trims the array to length 2.
      int found = 0;
      
      for (int i=0; i<list.size(); i++)
         {
         try
            {
            pois[found] = publication.getDocument(list.get(i));
            found++;
            }
         catch (InfoNotFoundException pex)
            {
            pex.printStackTrace();
            }
         }
      
      pois = Arrays.copyOf(pois, found);
      // Because of this sort, the list order is by title and does not follow the order of the
      // favorites list.
      Arrays.sort(pois, new PoiNameComparator(this));
      }


   /**
    * @see com.briravio.view.list.ListSource#size()
    */
   @Override
   public int size()
      {
      return pois.length;
      }


   @Override
   public Object get(int index)
      {
      // Valid indices run from 0 to size()-1. Others throw ArrayIndexOutOfBoundsException.
      return pois[index];
      }
   }
