/*
 * Contract for keeping favorites by document id: add, test and remove one id, or get a FavoriList
 * for a LookupResult.
 */
package com.briravio.favorite;

import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.portal.data.lookup.LookupResult;

public interface FavoriStore {

	/**
	 * A single shared key, taken from RequestCodeProvider.nextCode when the interface is
	 * initialized.
	 */
	final static  String favoriKey=RequestCodeProvider.nextCode();

	public FavoriList getFavoriList(final LookupResult index);
	public void addFavori(final String docId);
	public boolean isFavori(final String docId);
	public void removeFavori(final String docId);
	
}
