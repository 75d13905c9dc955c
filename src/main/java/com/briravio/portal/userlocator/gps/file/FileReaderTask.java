/*
 * Reads a recorded NMEA log, either a plain file or the first entry of a zip, and feeds it into an
 * in-memory pipe at the pace of the recorded fix times. The constructor opens the input and sets
 * ready, and the owner then runs run() on a thread. run() splits the input into blocks that each
 * start at a GGA sentence and end before the next one. It waits the recorded gap scaled by the
 * owner's interval, then writes the block to the pipe. Once stopRunning() or end of input ends the
 * loop, the task waits two seconds and closes every stream.
 */
package com.briravio.portal.userlocator.gps.file;

import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.util.StreamUtils;

import org.pipe.io.PipeInputStream;
import org.pipe.io.PipeOutputStream;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class FileReaderTask implements Runnable {
	final FileLocationSource owner;

	private BufferedReader reader;
	private PipeOutputStream writer;
	private PipeInputStream buffer;
	private boolean running;
	private boolean ready;
	private FileInputStream fileStream;
	private ZipFile zipFile;

	public FileReaderTask(FileLocationSource owner) {
		this.owner = owner;
		writer = null;
		running = true;
		ready = true;

		try {
			fileStream = new FileInputStream(owner.path);
			// For a zip only the first entry is replayed, read through ZipFile rather than through
			// fileStream.
			if (owner.path.endsWith(".zip")) {
				ZipFile zf = new ZipFile(owner.path);
				try {
					Enumeration entries = zf.entries();
					if (!entries.hasMoreElements()) {
						throw new IOException("zip archive has no entries: " + owner.path);
					}
					ZipEntry ze = (ZipEntry) entries.nextElement();
					InputStream is = null;
					// Opening the entry is retried after a collection and a 100 ms pause for as
					// long as it fails with OutOfMemoryError.
					while (is == null) {
						try {
							is = zf.getInputStream(ze);
						} catch (java.lang.OutOfMemoryError e) {
							System.gc();
							try {
								Thread.sleep(100);
							} catch (InterruptedException f) {
								e.printStackTrace();
								f.printStackTrace();
							}
						}
					}
					reader = new BufferedReader(new InputStreamReader(is));
					// the entry stream can only be read while the archive stays open
					zipFile = zf;
					// Nulling the local hands the archive to the field so the finally block leaves
					// it open; if an exception comes earlier, finally closes it.
					zf = null;
				} finally {
					if (zf != null) {
						zf.close();
					}
				}
			} else {
				reader = new BufferedReader(new InputStreamReader(fileStream));
			}
			buffer = new PipeInputStream(4096, 0.0F);
			writer = buffer.getOutputStream();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			StreamUtils.close(fileStream);
			fileStream = null;
			running = false;
			ready = false;
		} catch (IOException ioex) {
			ioex.printStackTrace();
			StreamUtils.close(fileStream);
			fileStream = null;
			running = false;
			ready = false;
		}
	}

	/**
	 * Each part is two ASCII digits; for "134502.00" this gives 13 hours, and parseMinutes and
	 * parseSeconds give 45 and 2.
	 */
	private final int parseHours(String uts) {
		// 01234567
		// hhmmss.ss
		return (uts.charAt(0)-'0')*10 + (uts.charAt(1) -'0');
	}
	private final int parseMinutes(String uts) {
		// 01234567
		// hhmmss.ss
		return (uts.charAt(2)-'0')*10 + (uts.charAt(3)-'0');
	}
	private final int parseSeconds(String uts) {
		// 01234567
		// hhmmss.ss
		return (uts.charAt(4)-'0')*10 + (uts.charAt(5)-'0');
	}

	private synchronized void markNotReady() {
		ready = false;
	}

	private synchronized boolean isRunning() { return running; }
	synchronized boolean isReady() { return ready; }
	synchronized void stopRunning() { running = false; }
	final synchronized InputStream getStream() {
		return buffer;
	}

	/**
	 * Clears running first so the read loop ends, then closes and nulls every stream and the
	 * archive.
	 */
	final synchronized void closeResources() {
		stopRunning();
		com.briravio.util.StreamUtils.close(writer); writer = null;
		com.briravio.util.StreamUtils.close(buffer); buffer = null;
		com.briravio.util.StreamUtils.close(reader); reader = null;
		com.briravio.util.StreamUtils.close(fileStream); fileStream = null;
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {}
			zipFile = null;
		}
	}
	@Override
	public void run() {
		try {
			List sentenceBuffer = new ArrayList();
			GPSPosition nullPosition = new GPSPosition();
			String nextGga = null;
			int lastx = -1;
			String ggaLine = null;
			while (isRunning()) {
				// Start point. Either reusing the GGA line that ended the previous block, or getting a new one
				if (nextGga == null) {
					ggaLine = reader.readLine();
					if (ggaLine == null) break;
				} else {
					if (nextGga == null) break;
				}

				// Lines before the first GGA are skipped, since nextGga stays null and the next
				// pass reads another line.
				if (owner.logger.isGGA(ggaLine)) {
					sentenceBuffer.clear();
					sentenceBuffer.add(ggaLine);
					String rmcLine = null;
					String readline = ggaLine;
					nextGga = null;

					// Read following lines up to the next GGA line
					while (isRunning()) {
						readline = reader.readLine();
						if (readline != null) {
							char[] linearr = readline.toCharArray();
							// The last RMC line in the block is the one kept.
							if (owner.logger.isRMC(linearr)) rmcLine = readline; 
							if (owner.logger.isGGA(linearr)) {
								nextGga = readline;
								break;
							}  // end isGGA
							sentenceBuffer.add(readline);
							// continue on
						} else {
							nextGga = null;
							break;
						} // end not null readline
					} // end while inner
					if (rmcLine != null) {
						// Parse the GGA line that started this block
						GPSPosition position = nullPosition;
						position.reset();
						if (owner.logger.decodeGGA(ggaLine.toCharArray(), position) != -1 && position.time() == null) {
							// the GGA line had no time, take it from the RMC line
							owner.logger.decodeRMC(rmcLine.toCharArray(), position);
						}

						if (rmcLine != null && ggaLine != null && position.time() != null) {
							String uts = position.time();
							// Seconds since midnight: GGA times 120000.00 and then 120003.00 give
							// 43200 and 43203.
							int secs = parseHours(uts)*60*60 + parseMinutes(uts)*60 + parseSeconds(uts);
							// There is no pause for the first block or when the time does not
							// advance; a 3 s gap with a 1000 ms interval sleeps 3000 ms.
							if (lastx != -1 && lastx < secs) {
								int delta = secs - lastx;
								try {
									Thread.sleep(delta*owner.intervalMillis);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							lastx = secs;
						} else {
							// A block without a usable time waits one interval.
							try {
								Thread.sleep(owner.intervalMillis);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						// If we made it all this way, then we should write the data
						if (isRunning() && ggaLine != null && rmcLine != null) {
							try {
								int i = 0;
								while (i < sentenceBuffer.size()) {
									String line = (String) sentenceBuffer.get(i);
									byte[] bytes = (line + "\n").getBytes();
									// Each sentence goes out with a newline, encoded with the
									// platform default charset.
									writer.write(bytes);
									i++;
								}
							} catch (java.io.IOException ioex) {
								// Closing the resources also clears running, so both loops end.
								closeResources();
							}
						} 
						// readline holds the GGA that ended this block, or null at end of file, in
						// which case the next pass reads null and stops.
						ggaLine = readline;
					} else {
						// No RMC line in this block, stop replaying
						break;
					}
				}
			}
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
		// Wait before releasing the streams
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {}
		closeResources();
		markNotReady();
	}
}
