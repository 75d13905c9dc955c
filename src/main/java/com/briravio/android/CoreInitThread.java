/*
 * Background thread whose run initialises the static session store shared through APlayer.
 */
package com.briravio.android;

class CoreInitThread extends Thread {
	final APlayer player;

	CoreInitThread(APlayer player) {
		this.player = player;
	} 

	@Override
	public void run() {
		APlayer.sessionStore.init();
	} 
}
