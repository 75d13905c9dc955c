/*
 * Builds an NMEA source from a single string of parameters.
 */
package com.briravio.portal.userlocator.gps;

public interface NmeaSourceFactory {

    public NmeaSource createSource(String parameters);

}
