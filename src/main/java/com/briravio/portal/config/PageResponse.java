package com.briravio.portal.config;

/**
 * What a ViewFactory makes.
 */
public interface PageResponse {
}
