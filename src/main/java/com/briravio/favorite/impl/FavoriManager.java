package com.briravio.favorite.impl;

import com.briravio.favorite.FavoriList;
import com.briravio.favorite.FavoriStore;
import com.briravio.portal.data.lookup.LookupResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The favorites, kept in the file favoris.txt of the conf folder, one document id a line. The
 * file is read when the folder is set and written again on each change.
 */
public class FavoriManager implements FavoriStore {

	final Hashtable favoris = new Hashtable();
	private File file;

	public void setConfDir(final String confDir) {
		file = new File(confDir, "favoris.txt");
		favoris.clear();
		if (file.exists()) {
			try {
				final BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					for (String id = reader.readLine(); id != null; id = reader.readLine()) {
						if (id.length() != 0) {
							favoris.put(id, id);
						}
					}
				} finally {
					reader.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

	public FavoriList getFavoriList(final LookupResult index) {
		return new FavoriSnapshot(this, index);
	}

	public void addFavori(final String docId) {
		favoris.put(docId, docId);
		save();
	}

	public boolean isFavori(final String docId) {
		return favoris.containsKey(docId);
	}

	public void removeFavori(final String docId) {
		favoris.remove(docId);
		save();
	}

	private void save() {
		if (file == null) {
			return;
		}
		try {
			final FileWriter writer = new FileWriter(file);
			try {
				for (final Enumeration en = favoris.keys(); en.hasMoreElements();) {
					writer.write(en.nextElement() + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
