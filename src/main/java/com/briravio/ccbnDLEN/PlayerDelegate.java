/*
 * Passes events straight to the base delegate and keeps the Player it was created for.
 */
package com.briravio.ccbnDLEN;

import com.briravio.android.PlayerDelegateBase;

class PlayerDelegate extends PlayerDelegateBase
{
	final Player player;

	PlayerDelegate(Player player1)
	{
		player = player1;
	}

	public void onEvent(javax.a.d event)
	{
		super.onEvent( event );
	}
}
