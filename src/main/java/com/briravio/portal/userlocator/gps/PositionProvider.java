package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.LocationProvider;

/**
 * Interface for a Position Provider
 *
 */
public interface PositionProvider extends LocationProvider {
    /**
     * initialize the GPSPositionProvider
     * @param path transformer used to project the positions
     * @param defaultPostProjector default projector value when number of desired points is not used
     * @param defaultPostOffset default offset value when number of desired points is not used
     * @param fixBufferSize max size of fix that can be stored in this provider
     * @param source the NMEA source to read
     * @param delayMs delay before reopening the source once its reading has ended
     */
    void start(IGPSPositionGeoTransformer path,
                      float defaultPostProjector,
                      float defaultPostOffset,
                      int fixBufferSize,
                      NmeaSource source,
                      long delayMs);

    /**
     * it shoud be possible to tell that a position is available or not from a provider
     * @return true if a position is available, false else.
     */
    boolean hasFix();
}
