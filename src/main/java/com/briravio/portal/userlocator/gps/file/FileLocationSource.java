/*
 * Replays a recorded NMEA file as a source: open() starts a FileReaderTask on its own thread, and
 * getStream() returns the pipe that task writes into. The worker is read and replaced under this
 * object's lock. close() only clears the task's running flag, so the thread ends after its current
 * block and then releases its streams itself.
 */
package com.briravio.portal.userlocator.gps.file;

import com.briravio.portal.userlocator.gps.NmeaParser;
import com.briravio.portal.userlocator.gps.NmeaSource;
import com.briravio.portal.userlocator.gps.SourceListener;

import java.io.InputStream;

/**
 * GPS data source that produces NMEA messages from the contents of a file of messages recorded during a previous session 
 * when traveling.
 * 
 */
public class FileLocationSource implements NmeaSource {

	/**
	 * Sentence logging is on only when the FIX_LOG system property equals "true"; a missing
	 * property gives false.
	 */
	private static final boolean DEBUG = System.getProperty("FIX_LOG") != null ? System.getProperty("FIX_LOG").equals("true") : false;
	private FileReaderTask worker = null;
	private Thread thread = null;
	private synchronized FileReaderTask getWorker() {
		return worker;
	}
	@Override
	public synchronized InputStream getStream() {
		return worker == null ? null : worker.getStream();
	}

	final NmeaParser logger = new NmeaParser (DEBUG);    

	String path; 
	int intervalMillis;
	public FileLocationSource(String path, int intervalMillis) {
		this.path = path;
		this.intervalMillis = intervalMillis;

		this.open();
	}

	@Override
	public boolean addListener(SourceListener listener) {
		return false;
	}

	@Override
	public synchronized void close() {
		if (worker != null) {
			worker.stopRunning();
			worker = null;
		}
	}
	@Override
	public synchronized void open() {
		if (worker == null || !thread.isAlive()) {
			worker = new FileReaderTask(this);
			// A task whose file could not be opened is dropped, so getStream() keeps returning
			// null and isOpen() false.
			if (worker.isReady())
				(thread = new Thread(worker, "emulator")).start();
			else {
				worker = null;
			}
		}
	}
	@Override
	public boolean isOpen() {
		return getWorker() != null && thread.isAlive();
	}

}
