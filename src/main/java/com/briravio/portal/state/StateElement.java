package com.briravio.portal.state;

/**
 * The element child of a state, as StateReader reads it.
 */
class StateElement {
}
