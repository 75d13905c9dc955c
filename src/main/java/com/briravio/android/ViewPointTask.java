package com.briravio.android;

class ViewPointTask implements Runnable {
	private final float viewY;
	private final float viewX;
	private final float viewZ;
	final APlayer player;

	ViewPointTask(APlayer player, float viewX, float viewY, float viewZ) {
		this.player = player;
		this.viewX = viewX;
		this.viewY = viewY;
		this.viewZ = viewZ;
	} 

	@Override
	public void run() {
		// Checks every 500 ms until isLoading is true. An interrupt does not end the loop, so this
		// must never run on the UI thread.
		while (!player.isLoading()) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		player.mapRenderer.forceViewOnPoint(viewX, viewY, viewZ);
	} 
}
