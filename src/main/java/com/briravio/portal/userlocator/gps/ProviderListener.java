/*
 * Registered on the source when the provider starts; it only keeps that provider.
 */
package com.briravio.portal.userlocator.gps;

class ProviderListener implements SourceListener {

    final GPSPositionProvider owner;

    ProviderListener(GPSPositionProvider geoPositionProvider) {
        owner = geoPositionProvider;
    }
}
