// Stand-in for the obfuscated sketch runtime's processing.core.PApplet (Processing for Android's
// sketch Activity): a frame loop on the main thread drawing on a Canvas, touch, keys, images and
// fonts. Only the members the sketches call; names follow the obfuscated runtime.
package processing.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PApplet extends Activity
{
	/** Display width and height. */
	public int az, aA;
	/** Sketch width and height. */
	public int aE, aF;
	/** mouseX, mouseY and pmouseX (mouseX of the last frame). */
	public int aG, aH, aI;
	public G ay = new G();

	Bitmap frame;
	Canvas canvas;
	View view;
	final Paint stroke = new Paint( Paint.ANTI_ALIAS_FLAG), fill = new Paint( Paint.ANTI_ALIAS_FLAG);
	int imageMode, alignY;
	long start;
	float frameRate = 60;
	boolean looping;
	final Handler handler = new Handler( Looper.getMainLooper());
	final Runnable loop = new Runnable()
	{
		public void run()
		{
			if( looping && !isFinishing())
			{
				c();
				aI = aG;
				view.invalidate();
				handler.postDelayed( this, (long)(1000 / frameRate));
			}
		}
	};

	@Override
	protected void onCreate( Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		az = getResources().getDisplayMetrics().widthPixels;
		aA = getResources().getDisplayMetrics().heightPixels;
		aE = f();
		aF = g();
		frame = Bitmap.createBitmap( aE, aF, Bitmap.Config.ARGB_8888);
		canvas = new Canvas( frame);
		stroke.setStyle( Paint.Style.STROKE);
		view = new View( this)
		{
			@Override
			protected void onDraw( Canvas c)
			{
				c.drawBitmap( frame, 0, 0, null);
			}
		};
		setContentView( view);
		start = SystemClock.uptimeMillis();
		a();
		looping = true;
		handler.post( loop);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		l();
	}

	@Override
	protected void onPause()
	{
		j();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		b();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event)
	{
		aG = (int)event.getX();
		aH = (int)event.getY();
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			aI = aG;
			e();
		}
		else if( event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			m();
		}
		return true;
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event)
	{
		return a( keyCode, event);
	}

	// Hooks: setup, draw, dispose, mousePressed, mouseReleased, sketch size, pause, resume, key.
	public void a() {}
	public void c() {}
	public void b() { G(); }
	public void e() {}
	public void m() {}
	public int f() { return az; }
	public int g() { return aA; }
	public void i() {}
	public void j() {}
	public void l() {}
	public boolean a( int keyCode, KeyEvent event) { return super.onKeyDown( keyCode, event); }

	/** noLoop(). */
	public void G() { looping = false; handler.removeCallbacks( loop); }
	/** frameRate(). */
	public void a( float rate) { frameRate = rate; }
	/** millis() since the sketch started. */
	public int E() { return (int)(SystemClock.uptimeMillis() - start); }

	// Static helpers: int(), float(), abs(), min(), println().
	public static int l( float value) { return (int)value; }
	public static float b( int value) { return value; }
	public static float b( float value) { return Math.abs( value); }
	public static int a( int value) { return Math.abs( value); }
	public static float a( float a, float b) { return Math.min( a, b); }
	public static void i( String text) { Log.i( "PApplet", text); }

	// Colours: background, stroke, fill, strokeWeight.
	public void c( float r, float g, float b) { canvas.drawColor( Color.rgb( (int)r, (int)g, (int)b)); }
	public void f( int gray) { canvas.drawColor( Color.rgb( gray, gray, gray)); }
	public void a( float r, float g, float b) { stroke.setColor( Color.rgb( (int)r, (int)g, (int)b)); }
	public void b( float r, float g, float b) { fill.setColor( Color.rgb( (int)r, (int)g, (int)b)); }
	public void d( int gray) { stroke.setColor( Color.rgb( gray, gray, gray)); }
	public void e( int gray) { fill.setColor( Color.rgb( gray, gray, gray)); }
	public void n( float weight) { stroke.setStrokeWidth( weight); }

	// Shapes: line, rect, rounded rect, triangle.
	public void b( float x1, float y1, float x2, float y2) { canvas.drawLine( x1, y1, x2, y2, stroke); }

	public void c( float x, float y, float w, float h)
	{
		canvas.drawRect( x, y, x + w, y + h, fill);
		canvas.drawRect( x, y, x + w, y + h, stroke);
	}

	public void a( float x, float y, float w, float h, float tl, float tr, float br, float bl)
	{
		Path path = new Path();
		path.addRoundRect( new RectF( x, y, x + w, y + h), new float[] { tl, tl, tr, tr, br, br, bl, bl }, Path.Direction.CW);
		canvas.drawPath( path, fill);
		canvas.drawPath( path, stroke);
	}

	public void a( float x1, float y1, float x2, float y2, float x3, float y3)
	{
		Path path = new Path();
		path.moveTo( x1, y1);
		path.lineTo( x2, y2);
		path.lineTo( x3, y3);
		path.close();
		canvas.drawPath( path, fill);
		canvas.drawPath( path, stroke);
	}

	// Matrix: translate, rotate (radians), pushMatrix, popMatrix.
	public void b( float x, float y) { canvas.translate( x, y); }
	public void m( float angle) { canvas.rotate( (float)Math.toDegrees( angle)); }
	public void H() { canvas.save(); }
	public void I() { canvas.restore(); }

	// Text: textAlign (CENTER 3, else LEFT; TOP 101, CENTER 3, else baseline), textFont, text,
	// textWidth.
	public void d( int alignX, int alignY)
	{
		fill.setTextAlign( alignX == 3 ? Paint.Align.CENTER : Paint.Align.LEFT);
		this.alignY = alignY;
	}

	public void a( i font, float size)
	{
		fill.setTypeface( font.typeface);
		fill.setTextSize( size);
	}

	public void a( String text, float x, float y)
	{
		Paint.FontMetrics metrics = fill.getFontMetrics();
		canvas.drawText( text, x, alignY == 101 ? y - metrics.ascent : alignY == 3 ? y - (metrics.ascent + metrics.descent) / 2 : y, fill);
	}

	public float q( String text) { return fill.measureText( text); }

	/** createFont(): a .ttf/.otf file, or the default typeface for any other name. */
	public i b( String name, float size)
	{
		if( (name.endsWith( ".ttf") || name.endsWith( ".otf")) && new File( name).isFile())
		{
			return new i( Typeface.createFromFile( name), size);
		}
		return new i( Typeface.DEFAULT, size);
	}

	/** loadFont(): a .vlw font; its size is read from the header, the glyphs are drawn with the default typeface. Null if unreadable. */
	public i l( String name)
	{
		try( DataInputStream in = new DataInputStream( new FileInputStream( name)))
		{
			in.readInt();
			in.readInt();
			return new i( Typeface.DEFAULT, in.readInt());
		}
		catch( IOException e)
		{
			i( "Could not load font " + name);
			return null;
		}
	}

	// Images: loadImage (null if missing), createImage, imageMode, image.
	public m j( String name)
	{
		final Bitmap bitmap = BitmapFactory.decodeFile( name);
		if( bitmap == null)
		{
			i( "Could not load image " + name);
			return null;
		}
		return new m( bitmap);
	}

	public m a( int width, int height, int format) { return new m( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888)); }

	public void c( int mode) { imageMode = mode; }

	public void a( m image, float x, float y) { a( image, x, y, image.bM, image.bN); }

	public void a( m image, float x, float y, float w, float h)
	{
		if( image.bitmap != null)
		{
			if( imageMode == 3)
			{
				x -= w / 2;
				y -= h / 2;
			}
			canvas.drawBitmap( image.bitmap, null, new RectF( x, y, x + w, y + h), null);
		}
	}
}
