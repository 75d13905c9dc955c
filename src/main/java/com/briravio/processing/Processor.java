package com.briravio.processing;

/**
 * Serves a context made from a ProcessorSource, once started.
 */
public interface Processor {

	void start();

	javax.a.c getContext();
}
