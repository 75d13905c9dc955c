package com.briravio.application.ccbn.favorites2;

/**
 * This class mainly regroups an image URL and a boolean indicating if the URL is for a fallback image.
 */
public class PoiIcon {

    public String url;
    /**
     * Set to true only for the built-in no-picture image or a slideshow thumbnail. Configured
     * icons set it to false.
     */
    public boolean fallback;

    /**
     * Constructor.
     *
     * @param url The URL of the image.
     * @param fallback true if the URL is for a fallback image, else false.
     */
    public PoiIcon(String url, boolean fallback) {
        this.url = url;
        this.fallback = fallback;
    }
}
