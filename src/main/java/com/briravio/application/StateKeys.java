package com.briravio.application;

import com.briravio.portal.codes.RequestCodeProvider;

/**
 * This interface defines the keys that are used in the Application State to
 * store application configurations.
 */
public interface StateKeys {

    /** The state key for storing the MapLayerFactory object. */
    public static final String appStateKey = RequestCodeProvider
            .nextCode();

    /**
     * Each key is drawn from RequestCodeProvider when the interface is initialized, in declaration
     * order, so reordering these fields changes which code each name gets.
     */
    public static final String secondStateKey = RequestCodeProvider
            .nextCode();

    public static final String thirdStateKey = RequestCodeProvider
            .nextCode();

    public static final String fourthStateKey = RequestCodeProvider
            .nextCode();

    public static final String fifthStateKey = RequestCodeProvider
            .nextCode();

    public static final String sixthStateKey = RequestCodeProvider
            .nextCode();

    public static final String seventhStateKey = RequestCodeProvider
            .nextCode();
}
