/*
 * Openable stream of NMEA text lines; the reader reopens it whenever isOpen reports false.
 */
package com.briravio.portal.userlocator.gps;

import java.io.InputStream;

public interface NmeaSource {

    public boolean addListener(SourceListener listener);

    void close();

    void open();

    boolean isOpen();

    InputStream getStream();

}
