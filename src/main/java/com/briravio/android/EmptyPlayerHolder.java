/*
 * Public class with no fields, constructors or methods, so it holds no state and has no behaviour.
 */
package com.briravio.android;

public class EmptyPlayerHolder {
}
