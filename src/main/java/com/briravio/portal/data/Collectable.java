package com.briravio.portal.data;

/**
 * What a view can be made from: a document, a collection of pages, a request.
 */
public interface Collectable {
}
