package com.briravio.graphics.map.support;

/**
 * The map support service the application registers under PortalKeys.MAP_SUPPORT; nothing reads
 * it.
 */
public class MapSupport {
}
