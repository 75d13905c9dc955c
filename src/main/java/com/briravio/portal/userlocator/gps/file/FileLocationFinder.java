package com.briravio.portal.userlocator.gps.file;

import com.briravio.portal.userlocator.gps.NmeaSource;
import com.briravio.portal.userlocator.gps.NmeaSourceFactory;

import java.io.File;

/**
 * Creates a file reading GPS data source over a data file of a previous session that can be used to replay
 * travelling again.
 * 
 */
public class FileLocationFinder implements NmeaSourceFactory {

	/**
	 * Picks the only .txt or .zip file; among several, the first named *gps.txt or *gps.zip, else
	 * the first one listed. Returns null when there are none.
	 */
	private String findGpsFile(File rf) {
		String returnVal = null;
		String[] textFileList = rf.list(new TextOrZipFilter(this));
		if (textFileList.length != 0) {
			if (textFileList.length == 1)
				returnVal = rf.getAbsolutePath() + File.separator + textFileList[0];
			else {
				String[] gpsFileList = rf.list(new GpsFileNameFilter(this));
				if (gpsFileList.length >= 1) {
					returnVal = rf.getAbsolutePath() + File.separator + gpsFileList[0];
				} else if (gpsFileList.length == 0) {
					returnVal = rf.getAbsolutePath() + File.separator + textFileList[0];
				}
			}
		}
		return returnVal;
	}

	@Override
	public NmeaSource createSource(String name) {
		return createSource2(name);		
	}

	/**
	 * "track.txt:500" replays track.txt with 500 ms per recorded second; a non-numeric suffix such
	 * as in "C:\data" keeps the whole name. Returns null for a missing path.
	 */
	public FileLocationSource createSource2(String name) {
		int interval = 1000;
		// An optional ":interval" suffix gives the replay interval in milliseconds
		{
			int colonpos = name.lastIndexOf(':');
			if (colonpos != -1) {
				String intervalStr = name.substring(colonpos + 1, name.length());
				try {
					interval = Integer.valueOf(intervalStr);
					name = name.substring(0, colonpos);
				} catch (Exception ex) {
					// base string is a filename with a colon, just keep the whole path.
				}
			}
		}

		File rf = new File(name);
		if (rf.exists() == false) {
			return null;
		}
		if (rf.isDirectory()) {
			name = findGpsFile(rf);
			if (name == null) {
				return null;
			}
		} else {
			name = rf.getAbsolutePath();
		}

		// The interval may also stand after a ';' just before the file extension
		{
			int coloniterval = name.lastIndexOf(';');
			if (coloniterval != -1) {
				try {
					// Assumes a four-character extension: "run;250.txt" gives 250, overriding any
					// colon suffix.
					String intervalStr = name.substring(coloniterval + 1, name.length() - 4);
					interval = Integer.valueOf(intervalStr);
				} catch (Exception ex) {
					// no interval in the file name, keep the current one.
				}
			}
		}
		return new FileLocationSource(name, interval);
	}
}
