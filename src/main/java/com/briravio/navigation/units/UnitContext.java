package com.briravio.navigation.units;

/**
 * What a unit is made in.
 */
public class UnitContext {
}
