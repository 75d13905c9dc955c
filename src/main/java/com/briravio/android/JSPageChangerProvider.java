package com.briravio.android;

/**
 * Supplies the APlayer$JSPageChanger used to change pages.
 */
public interface JSPageChangerProvider {
    APlayer$JSPageChanger getPageChanger();
}
