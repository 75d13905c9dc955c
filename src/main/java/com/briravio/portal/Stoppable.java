package com.briravio.portal;

/**
 * A worker that ends its loop once asked to.
 */
public interface Stoppable {

	void requestStop();
}
