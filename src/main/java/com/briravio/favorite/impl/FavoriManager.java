package com.briravio.favorite.impl;

import com.briravio.favorite.FavoriList;
import com.briravio.favorite.FavoriStore;
import com.briravio.portal.data.lookup.LookupResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The favorite document ids, kept in favoris.properties of the configuration folder so they
 * outlive the application; without a folder they last as long as the process.
 */
public class FavoriManager implements FavoriStore {

	final Hashtable favoris = new Hashtable();
	private File file;

	/**
	 * Reads the favorites saved in the folder, if any.
	 */
	public synchronized void setConfDir(final String confDir) {
		file = new File(confDir, "favoris.properties");
		favoris.clear();
		if (file.exists()) {
			try {
				final Properties saved = new Properties();
				final FileInputStream in = new FileInputStream(file);
				saved.load(in);
				in.close();
				favoris.putAll(saved);
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

	public FavoriList getFavoriList(final LookupResult index) {
		return new FavoriSnapshot(this, index);
	}

	public synchronized void addFavori(final String docId) {
		favoris.put(docId, "1");
		save();
	}

	public boolean isFavori(final String docId) {
		return favoris.containsKey(docId);
	}

	public synchronized void removeFavori(final String docId) {
		favoris.remove(docId);
		save();
	}

	private void save() {
		if (file != null) {
			try {
				final Properties saved = new Properties();
				saved.putAll(favoris);
				final FileOutputStream out = new FileOutputStream(file);
				saved.store(out, null);
				out.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
