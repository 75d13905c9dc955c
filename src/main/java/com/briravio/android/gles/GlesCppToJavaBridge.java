/*
 * Turns image files, encoded image bytes and text into ARGB pixel arrays that can serve as OpenGL
 * textures, and passes messages and POI clicks on to the renderer. Every texture method writes
 * into the same static buffer and returns that buffer, putting width, height and power-of-two
 * width and height in the first four slots and pixels from slot 8 on. Each call overwrites the
 * previous result, so a caller must copy the data before the next one. The texture methods return
 * null until gl has been set.
 */
package com.briravio.android.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

class GlesCppToJavaBridge {
	public GL10 gl=null;

	public AGlesRenderer renderer = null;

/**
 *  Texture pixel data handed out to the caller:
 *  [0] width, [1] height, [2] power-of-two width, [3] power-of-two height,
 *  pixels start at index 8 */
	private static int[] pixelBuffer = new int[512*512+8];
	
	/**
	 * Splits text into about length/width + 1 pieces: 60 characters at width 25 gives 3, aimed at
	 * 20 and 40. Each break is moved forward by 3, then back to the nearest space, which starts
	 * the next piece; with no space before it the aimed position is used. Text shorter than the
	 * width gives a single line.
	 */
	protected Vector splitText(String text,int textWidth) {
		Vector lines = new Vector();
		int imageWidth;
		if (textWidth > 0) {
			imageWidth = textWidth;
		}else
			imageWidth = 25; // 25 characters per line by default
		int textLength = text.length();
		if(textLength >= imageWidth ) {
			int lineCount = textLength / imageWidth + 1;
			int endIndex = 0;
			int startIndex = 0;
			int maxWidth = 0;
			for(int i=0;i<lineCount; i++) {
				endIndex = text.length();
				if(i<lineCount-1) {
					endIndex = (i+1)*textLength/lineCount;
					int endIndex2 = endIndex;
					if(endIndex < textLength-3)
						endIndex2 += 3;
					while ((endIndex2 > 0) && ' '!=(text.charAt(endIndex2))) {
						endIndex2--;
					}
					if(endIndex2<=0)
						endIndex2 = endIndex;
					endIndex = endIndex2;
				}
				String txt = text.substring(startIndex,endIndex);
				lines.add(txt);
				int length = txt.length();
				if (length > maxWidth) {
					maxWidth = length;
				}
				startIndex = endIndex;
			}
		} else
			lines.add(text);
		return lines;
	}
	  /*
	   * Load an image from filesystem.
	   * This method uses the Android API to get the image pixel data.
	   * Returns pixel- and OpenGL-related data.
	   */
	  public Object getGlTextureFromFile(String filename)
	  {
	    // Clearing the width slot makes a stale header read as "no texture" if loading fails.
	    pixelBuffer[0] = 0;
	    if(gl==null) return null;
	    File file = new File(filename);
	    if(file.isDirectory()) return null;
	    if(!file.exists()) return null;
	    Bitmap bitmap = null;
	    try {
	      bitmap = BitmapFactory.decodeFile(filename, null);
	    } catch (Throwable e) {            // e.g. OutOfMemoryError
	        return null;
	    }
	    if (bitmap == null) {
	      pixelBuffer[0] = 0;
	      return null;
	    }
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    if(w<1 || h<1) return 0;
	    int w2 = w;
	    int h2 = h;
	    // A nonzero (w-1 & w) means w is not a power of two; 300 x 200 becomes 512 x 256.
	    if((w-1 & w)!=0) {
	      // Round up to the next power of 2
	      int rounded=1;
	      while(rounded < w2)
	        rounded <<= 1;
	      w2 = rounded;
	     }
	    if((h-1 & h)!=0) {
	      // Round up to the next power of 2
	      int rounded=1;
	      while(rounded < h2)
	        rounded <<= 1;
	      h2 = rounded;
	     }
	    // The limit is the buffer's pixel area, 512 * 512; 512 x 256 fits.
	    if(w2*h2>512*512) {
	        Log.v("glesmap","getGlTextureFromFile: size too big for PowerOfTwo textures:"+w+":"+h); 
	        pixelBuffer[0] = 0;
	        return 0;
	     }
	    
	    // A negative stride with the offset on the last row writes the image bottom-up in rows of
	    // w2 pixels, so image row 0 ends up in the last buffer row; at w2 512 and h 200 it starts
	    // at 8 + 199 * 512.
	    bitmap.getPixels(pixelBuffer, (h-1) * w2 + 8, -w2, 0, 0, w, h);
	    pixelBuffer[0] = w;
	    pixelBuffer[1] = h;
	    pixelBuffer[2] = w2;
	    pixelBuffer[3] = h2;
	    return pixelBuffer;
	  }



	  /*
	   * Load an image from a byte array.
	   * This method uses the Android API to get the image pixel data.
	   * Returns pixel- and OpenGL-related data.
	   */
	  public Object getGlTextureFromMemory(byte[] data) {
	    if(gl==null) return null;
	    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,null);
	    if (bitmap == null) {
	      return null;
	    }
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    if(w<1 || h<1) return null;
	    int w2 = w;
	    int h2 = h;
	    if((w-1 & w)!=0) {
	      // Round up to the next power of 2
	      int rounded=1;
	      while(rounded < w2)
	        rounded <<= 1;
	      w2 = rounded;
	     }
	    if((h-1 & h)!=0) {
	      // Round up to the next power of 2
	      int rounded=1;
	      while(rounded < h2)
	        rounded <<= 1;
	      h2 = rounded;
	     }
	    // Each side is capped at 256 here, a tighter limit than the file loader's area check.
	    if(w2>256 || h2>256) return null;
	    bitmap.getPixels(pixelBuffer, (h-1) * w2 + 8, -w2, 0, 0, w, h);
	    bitmap.recycle();
	    pixelBuffer[0] = w;
	    pixelBuffer[1] = h;
	    pixelBuffer[2] = w2;
	    pixelBuffer[3] = h2;
	    return pixelBuffer;
	  }



	  /**
	   * Draws up to 128 / font-height lines of white bold text on a transparent 512 x 128 canvas;
	   * at a height of 30 that is 4 lines. The kept lines are drawn from the last up, starting at
	   * the bottom and stepping height - 3, and the header gets the widest measured line and lines
	   * * (height - 3).
	   */
	  public Object getGlTextureFromTextLine(String line, int lineLength, float fontSize) {
	    if(gl==null) return null;
	    Bitmap bitmap = Bitmap.createBitmap(512, 128, Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas();
	    c.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
	    c.setBitmap(bitmap);
	    Paint p = new Paint();
	    p.setStyle(Paint.Style.FILL);
	    p.setColor(android.graphics.Color.TRANSPARENT);
	    c.drawPaint(p);
	    p.setStyle(Paint.Style.FILL);
	    p.setColor(android.graphics.Color.WHITE);
	    p.setAntiAlias(true);
	    p.setTextSize(fontSize);
	    p.setTypeface(Typeface.DEFAULT_BOLD);
	    Paint.FontMetrics metrics = p.getFontMetrics();
	    float currTop = 0;
	    float currFontHeight = metrics.bottom-metrics.top;

	    Vector lines = splitText(line,lineLength);
	    int lineStart;
	    int linesHigh=128/(int)currFontHeight;
	    lineStart=lines.size();
	    if(lineStart>linesHigh)
	    	lineStart=linesHigh;
	    int j=lineStart;
	    currTop=128;
	    int textWidth = 0;
	    float[] ru = new float[] {0};
	    for( ; --j>=0; )
	      {
	        String s = (String)lines.elementAt(j);
	        p.breakText(s, true, 512, ru);
	        c.drawText(s, 0, (currTop-(metrics.bottom-.5f)), p);
	        textWidth = textWidth < (int)ru[0] ? (int)ru[0] : textWidth;
	        currTop -= currFontHeight-3;
	      }
	    pixelBuffer[0] = textWidth;
	    pixelBuffer[1] = (int)((lineStart)*(currFontHeight-3));
	    pixelBuffer[2] = 512;
	    pixelBuffer[3] = 128;
	    // A positive stride copies the 512 x 128 canvas top-down, without the flip used for the
	    // image loaders.
	    bitmap.getPixels(pixelBuffer, 8, 512, 0, 0, 512, 128);
	    return pixelBuffer;
	  }



	  /*
	   * These are the POI callbacks (messaging interface)
	   */
	  public void notifyMessage(String text)
	  {
	    if (renderer != null)
	      renderer.notifyMessage(text);
	  }



	  /**
	   * Ignored until a renderer is attached.
	   */
	  public void notifyPOIClick(String fileName, String btnId, int touchEventType)
	  {
	    if (renderer != null)
	      renderer.notifyPOIClick(fileName, btnId, touchEventType);

	  }

}
