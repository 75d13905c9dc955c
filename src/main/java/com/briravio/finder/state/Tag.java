package com.briravio.finder.state;

/**
 * Marker interface.
 */
public interface Tag {

}
