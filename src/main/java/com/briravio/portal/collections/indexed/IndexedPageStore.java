/*
 * Indexed page collection whose buckets live in an IntMap keyed by integer, one StoreEntry per
 * key. Keys are limited to the getIndex values of the PageRef array given at construction, since
 * createList makes a bucket only for those. iterator and entries walk the map's elements, while
 * orderedEntries walks the refs array in its own order.
 */
package com.briravio.portal.collections.indexed;

import com.briravio.portal.collections.AbstractIndexedPageCollection;
import com.briravio.portal.collections.IndexEntryIterator;
import com.briravio.portal.collections.IndexedPageCursor;
import com.briravio.portal.collections.PageBucket;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.core.schema.PageRef;

import java.io.Serializable;

import util.IntMap;

public class IndexedPageStore extends AbstractIndexedPageCollection implements Serializable
{
   IntMap index = new IntMap();

   final PageRef[] refs;

   public IndexedPageStore(PageRef[] erefs)
   {
   	 refs = erefs;
   }

   private boolean containsKey(int key2check)
   {
   	  boolean found = false;
      // Linear scan over refs, so each createList costs one pass through the array.
      for(int loopi = 0; loopi < refs.length; loopi++)
      {
      	if(refs[loopi].getIndex() == key2check)
      	{
      	  found = true;
      	  break;
        }
      }

     return found;
   }

   @Override
   public PageCursor iterator()
   {
        return new IndexedPageCursor(new VectorEntryIterator(index));
   }

   @Override
   public PageBucket findList(int elementid)
   {
     StoreEntry entry = (StoreEntry)index.get(elementid);

     // A key with no stored entry gives null, which the base class addAll and mergeIndex treat as
     // a bucket to create.
     return entry == null ? null : entry.list();
   }

   @Override
   public PageBucket createList(int i)
   {
     PageVector pagevector = null;

     // For a key absent from refs nothing is stored and null is returned.
     if(containsKey(i))
     {
       pagevector = new PageVector();
       index.put(i, new StoreEntry(i, pagevector));
     }

     return pagevector;
   }

   @Override
   public IndexEntryIterator entries()
   {
     return new VectorEntryIterator(index);
   }

   @Override
   public IndexEntryIterator orderedEntries()
   {
     return new StoreEntryIterator(this);
   }
}
