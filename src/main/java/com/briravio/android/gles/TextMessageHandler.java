/*
 * Shows the overlay button with the text under "p", padded with a leading space. A null or empty
 * text hides the button. Nothing happens before the overlay exists.
 */
package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TextMessageHandler extends Handler
{
	final AugmentedRealityGlView view;
	TextMessageHandler(AugmentedRealityGlView view)
	{this.view=view;}
	@Override
	public void handleMessage(Message msg)
	{
		if(view.button!=null)
		{
			String info=msg.getData().getString("p");
			if(info==null || info.length()==0)
				view.button.setVisibility(View.INVISIBLE);
			else
			{
			view.button.setText(" "+info);
			view.button.setVisibility(View.VISIBLE);
			}
		}
				
	}
}
