package com.briravio.navigation.units.handlers;

/**
 * The application bootstrap's dispatcher.
 */
public class Dispatcher {
}
