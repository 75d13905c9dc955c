// Stand-in for the obfuscated sketch runtime's image class processing.core.m (Processing's PImage):
// an Android Bitmap with its width bM and height bN.
package processing.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class m
{
	public int bM, bN;
	public Bitmap bitmap;

	public m( Bitmap bitmap)
	{
		this.bitmap = bitmap;
		bM = bitmap.getWidth();
		bN = bitmap.getHeight();
	}

	/** copy(): draws the (sx,sy,sw,sh) region of src into the (dx,dy,dw,dh) region of this image. */
	public void a( m src, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh)
	{
		if( src.bitmap != null)
		{
			new Canvas( bitmap).drawBitmap( src.bitmap, new Rect( sx, sy, sx + sw, sy + sh), new Rect( dx, dy, dx + dw, dy + dh), null);
		}
	}
}
