package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.PositionHolder;

/**
 * This Position provider is supposed to be plugged to a GPS device outputing NMEA messages
 *
 * These messages are supposed to be decoded by this provider
 *
 */
public class GPSPositionProvider implements PositionProvider {
    /**
     * Set by start; getName dereferences it, so start must run before getName.
     */
    protected IGPSPositionGeoTransformer transformer;
    private NmeaReader reader;
    protected GpsPositionHistory fixBuffer;
    // used if only a single position is supposed to be read
    GpsPositionHolder currentPosition = null;
    GpsPositionHolder secondaryPosition = null;
    NmeaSource source;
    Thread readerThread;
    private long delayMs = 0;

    /**
     * Start the GPSPositionProvider: the source is read in a background thread.
     * @param toProject transformer used to project the positions
     * @param defaultPostProjector default projector value of the initial position
     * @param defaultPostOffset default offset value of the initial position
     * @param fixBufferSize max number of fixes kept in the history
     * @param source the NMEA source to read
     * @param delayMs delay before reopening the source once its reading has ended
     */
    @Override
    public void start(IGPSPositionGeoTransformer toProject,
                      float defaultPostProjector,
                      float defaultPostOffset,
                      int fixBufferSize,
                      NmeaSource source,
                      long delayMs) {
        this.transformer = toProject;
        this.source = source;
        this.delayMs = delayMs;

        // Built before the reader thread starts, so getPosition has a position to return even
        // while the history is empty.
        currentPosition = new GpsPositionHolder(transformer, defaultPostProjector, defaultPostOffset);
        this.source.addListener(new ProviderListener(this));


        fixBuffer = new GpsPositionHistory(fixBufferSize);
        // The reader fills the same history that getPosition reads under the fixBuffer lock.
        reader = new NmeaReader(source,fixBuffer,delayMs);

        readerThread = new Thread(reader,"sourceReader");
        readerThread.start();

    }

    @Override
    public void stop() {
        // The interrupt wakes the reader if it is sleeping in its reopen delay; the loop then sees
        // running is false and exits.
        reader.stop();
        readerThread.interrupt();
    }

    @Override
    public String getName() {
        return this.transformer.to();
    }

    @Override
    public PositionHolder getPosition(int numberOfPositions) {

        // The request is capped at the history size: asking for 5 with 2 stored uses 2. A zero or
        // negative request returns the last known position.
        int actualNumOfPositions = Math.min(numberOfPositions, fixBuffer.size());
        // first case : only NONE position in the sample : return the last known
        if(actualNumOfPositions <= 0) {
            return currentPosition;
        } else if(actualNumOfPositions == 1) {
            synchronized(fixBuffer) {
                // A valid position is replaced rather than updated in place, so a caller still
                // holding the old one is not changed.
                if(currentPosition.isValid()) {
                   // if it is valid, a new one is built from the history
                    currentPosition = new GpsPositionHolder(transformer, 1, fixBuffer);
                } else {
                  // if not, just update the value
                    currentPosition.update(fixBuffer.first());
                }
                return currentPosition;
            }
        } else{
            synchronized(fixBuffer) {
                // Two or more fixes always give a fresh holder, and currentPosition is left
                // untouched.
                return new GpsPositionHolder(transformer, actualNumOfPositions, fixBuffer);
           }
        }
    }


    @Override
    public boolean hasFix() {
        // Reads the reader's synchronized flag, which is cleared whenever the source closes; no
        // fix before start has made the reader (the POI finder may ask first).
        return reader != null && reader.hasFix();
    }

}
