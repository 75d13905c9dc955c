/*
 * Callback that is told the name of something that stopped.
 */
package com.briravio.poi.finder;

public interface StopListener
{
    abstract void onStopped(String name);
}
