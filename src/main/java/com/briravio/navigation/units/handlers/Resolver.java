package com.briravio.navigation.units.handlers;

/**
 * The application bootstrap's resolver.
 */
public class Resolver {
}
