package com.briravio.android.connexion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briravio.portal.resource.guard.AccessGuard;

/**
 * This is the access guard implementation for Android.
 */
public class ConnexionReceiver extends BroadcastReceiver implements AccessGuard {

    /**
     * Network status
     */
    private NetworkInfo.State state;
    /**
     * Type name of the last reported network, or null when none is known.
     */
    private String typeName;

    /**
     * Get the current network status, to update the CONNECTED status or others
     */
    public void updateNetworkInfo( final Context context ) {
        final ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ( networkInfo != null ) {
            this.state = networkInfo.getState();
            typeName = networkInfo.getTypeName();
        } else {
            // Having no active network is recorded as UNKNOWN, which isAccessible treats as not
            // accessible.
            this.state = NetworkInfo.State.UNKNOWN;
            this.typeName = null;
        }
    }

    /**
     * Return true if the network is considered as activated.
     *
     */
    @Override
    public boolean isAccessible() {
        // Returns false until updateNetworkInfo or onReceive has set a state.
        return this.state != null && this.state.equals( NetworkInfo.State.CONNECTED );
    }

    /**
     * This method is called when a network event is happening to update the CONNECTED status
     *
     * @param context the current context
     * @param intent network event details
     */
    @Override
    public void onReceive( final Context context,
                           final Intent intent ) {
        final NetworkInfo networkInfo = ( NetworkInfo ) intent.getParcelableExtra( ConnectivityManager.EXTRA_NETWORK_INFO );
        if ( networkInfo != null ) {
            this.state = networkInfo.getState();
            typeName = networkInfo.getTypeName();
        } else {
            // A broadcast without network info clears the state to null, which is also read as not
            // accessible.
            this.state = null;
            this.typeName = null;
        }
    }
}
