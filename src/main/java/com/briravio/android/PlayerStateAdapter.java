/*
 * Location provider whose transformers come from the player's createLocator on each call.
 */
package com.briravio.android;

class PlayerStateAdapter
    extends AbstractLocationProvider {

    final APlayer player;

    PlayerStateAdapter(APlayer player) {
	this.player = player;
    }

    @Override
    public TransformerPair getTransformers() {
	return player.createLocator();
    }
}
