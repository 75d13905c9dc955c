/*
 * Polls the session store every 100 ms and sends the player's handler a message with initend false
 * on each pass until init is done, then one message with initend true. An interrupt ends the
 * polling without the final message.
 */
package com.briravio.android;

import android.os.Bundle;
import android.os.Message;

class InitPollThread extends Thread {

    final APlayer player;

    InitPollThread(APlayer player) {
	this.player = player;
    }

    @Override
    public void run() {
	// Message.obtain takes a message from the shared pool; each pass sends a fresh one because a
	// sent message is owned by the handler.
	while (APlayer.sessionStore.isInitDone() != true) {
	    Message msg = Message.obtain();
	    Bundle b = msg.getData();
	    b.putBoolean("initend", false);
	    player.msgHandler.sendMessage(msg);

	    try {
		Thread.sleep(100);
	    } catch (InterruptedException e) {
		return;
	    }
	}
	Message msg = Message.obtain();
	Bundle b = msg.getData();
	b.putBoolean("initend", true);
	player.msgHandler.sendMessage(msg);
    }
}
