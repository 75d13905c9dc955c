/*
 * Copies the keys of a FavoriManager's favoris table once, at construction. When a LookupResult is
 * given, only keys it can resolve are kept; when it is null, all keys are kept. The copy is its
 * own list, so later changes to the table do not show here.
 */
package com.briravio.favorite.impl;

import com.briravio.favorite.FavoriList;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class FavoriSnapshot implements FavoriList,Collectable {
	
	final FavoriManager manager;
	private List keys;
	
	public FavoriSnapshot(final FavoriManager manager, final LookupResult index) {
		final Enumeration en;
		this.manager=manager;
		keys=new  ArrayList();
		en=manager.favoris.keys();
		while(en.hasMoreElements()){
			final String key=(String)en.nextElement();
			if(index!=null){
				try {
					// The returned info is ignored; the call only tests that the key is known,
					// since an InfoNotFoundException skips the add.
					index.getInfo(key);
					keys.add(key);
				} catch (final InfoNotFoundException e) {
					// favorites unknown to the index are left out
				} 
			}else{
				keys.add(key);
			}
		}
	}
	 
	public int size() {
		return keys.size();
	}
	/**
	 * Out-of-range indexes, negatives included, give null instead of throwing.
	 */
	public String get(final int i) {
		if(i>=0 && i< keys.size()){
			return (String)keys.get(i);
		}else{
			return null;
		}
	}
}
