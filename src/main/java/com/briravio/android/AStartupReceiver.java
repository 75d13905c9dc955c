/*
 * Abstract broadcast receiver with no members of its own; subclasses supply onReceive.
 */
package com.briravio.android;

import android.content.BroadcastReceiver;

public abstract class AStartupReceiver
    extends BroadcastReceiver
{
}
