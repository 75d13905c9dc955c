package com.briravio.android;

/**
 * Variant with notifyOnFinish false, so completion and pause post no tasks.
 */
public class APlayer$JsSoundPlayer2 extends APlayer$JsSoundPlayer {
	
	final APlayer player2;
	
	public APlayer$JsSoundPlayer2(APlayer player) {
		super(player, false);
		this.player2 = player;
	}
}
