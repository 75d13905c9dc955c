package com.briravio.portal;

/**
 * A key of its own: each one stands for one entry of the portal services.
 */
public class Slot {
}
