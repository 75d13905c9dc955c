package com.briravio.android.connexion;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnexionReceiverTest {

	@Test
	public void accessibleOnlyWhileConnected() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ConnexionReceiver receiver = new ConnexionReceiver();
		assertFalse(receiver.isAccessible());

		receiver.updateNetworkInfo(context);
		assertTrue(receiver.isAccessible());

		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, down));
		assertFalse(receiver.isAccessible());

		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		receiver.updateNetworkInfo(context);
		assertFalse(receiver.isAccessible());
	}
}
