/*
 * Orders Document objects by title with String.compareTo, so the comparison is case-sensitive. A
 * title "Zoo" sorts before "apple", because uppercase letters have lower char values.
 */
package com.briravio.application.ccbn.page;

import com.briravio.portal.tree.Document;

import java.util.Comparator;

/**
 * The comparator class used to sort pois by their name
 */

class PoiNameComparator implements Comparator
   {
   final PoiList list;
   
   PoiNameComparator(PoiList list)
      {
      this.list = list;
      }   
   
   
   public int compareByName(Document poi1, Document poi2)
      {
      return poi1.getTitle().compareTo(poi2.getTitle());
      }


   @Override
   public int compare(Object arg0, Object arg1)
      {
      return compareByName((Document) arg0, (Document) arg1);
      }
   }
