package com.briravio.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * JS bridge "glesSync" that shows, hides and positions the GLES map by posting a size message to
 * webHandler.
 */
public class APlayer$GLMapViewSync {
	
	final APlayer player;
	private HashMap valueCache;


	protected APlayer$GLMapViewSync(APlayer player) {
		this.player = player;
	    valueCache = new HashMap();
	}

	public boolean hide() {
		return setValues(false, null, 0, 0, 0, 0, 0);
	}

	public void print(String s) {

	}

	public boolean setValues(boolean visible, String filename, int width,
			int height, int x, int y) {
		return setValues(visible, filename, width, height, x, y, -1);
	}

	/**
	 * A width and height of 0 both mean hide. Each filename's size and position are cached on its
	 * first show and reused afterwards, so later values for the same filename are ignored. The
	 * message is posted after 20 ms.
	 */
	public boolean setValues(boolean visible, String filename, int width,
			int height, int x, int y, int mapWidth) {
		boolean hide = (width == 0 && height == 0);
		//do not show gles map if svg is visible
		if (!hide && player.mapVisible){
			return true;
		} 
		if (player.svgVisible){
			return false;
		} 
		boolean res = !hide;
		if (!hide && ((Integer[])valueCache.get(filename))==null){
			if (player.shouldUseLocalPages() || player.checkOrientation(width, height,
					filename)){
				valueCache.put(filename,
						new Integer[]{new Integer(width), new Integer(height),
								new Integer(x), new Integer(y)});
			} else {
				return false;
			}
		}
		player.mapVisible = !hide;
		if (hide && player.mapView == null) {
			return false;
		}
		if (player.mapRenderer != null) {
			player.mapRenderer.resetLastOpenTooltipPoiId();
		}

        // without a reference width keep the original size, else scale to the display width
        float factor = 1;
        if (mapWidth > 0) {
            Display display = ((WindowManager) player.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            factor = (float) display.getWidth() / (float) mapWidth;
        }
		APlayer.currentPage = filename;
		Integer[] dim;
		String wStr, hStr, xStr, yStr;
		if (!hide)	{
				 dim = (Integer[]) valueCache.get(filename);
		  // For example, a 1080 px display with mapWidth 360 gives a factor of 3, and cached
		  // 100x50 at (10,20) becomes 300x150 at (30,60).
		  wStr = Integer.toString((int) (dim[ 0 ].intValue() * factor));
		  hStr = Integer.toString((int) (dim[ 1 ].intValue() * factor));
		  xStr = Integer.toString((int) (dim[ 2 ].intValue() * factor));
		  yStr = Integer.toString((int) (dim[ 3 ].intValue() * factor));
		}
		else	{
		  wStr = "0";
		  hStr = "0";
		  xStr = "0";
		  yStr = "0";
		}
		Message msg = Message.obtain();
		Bundle data = msg.getData();
		data.putString("isValid", Boolean.toString(visible));
		data.putString("type", filename);
		data.putString("width", wStr);
		data.putString("height", hStr);
		data.putString("left", xStr);
		data.putString("top", yStr);
		player.webHandler.sendMessageDelayed(msg, 20);
		return res;
	}
	
}
