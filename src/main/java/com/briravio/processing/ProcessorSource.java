package com.briravio.processing;

/**
 * What a processor is created from.
 */
public interface ProcessorSource {
}
