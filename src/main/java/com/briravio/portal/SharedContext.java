package com.briravio.portal;

/**
 * Context shared by every point view (PoiViewHelper.sharedContext).
 */
public class SharedContext {
}
