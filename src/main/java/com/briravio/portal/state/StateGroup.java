package com.briravio.portal.state;

/**
 * The group child of a state, as StateReader reads it.
 */
class StateGroup {
}
