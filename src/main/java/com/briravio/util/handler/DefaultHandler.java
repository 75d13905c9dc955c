package com.briravio.util.handler;

/**
 * The handler registered under the null key.
 */
public class DefaultHandler {
}
