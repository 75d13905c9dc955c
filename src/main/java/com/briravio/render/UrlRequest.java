package com.briravio.render;

import com.briravio.portal.data.Collectable;

/**
 * Request for a page url, optionally with a timestamp appended.
 */

public class UrlRequest implements Collectable {

    public String url;

    /**
     * The constructor overrides this default. referrer and retries (-1) are not set by it.
     */
    public boolean appendTimestamp = false;

    public String referrer=null;
    
    public int retries = -1;

    public UrlRequest(String url, boolean appendTimestamp) {
	this.url = url;
	this.appendTimestamp = appendTimestamp;
    }

}
