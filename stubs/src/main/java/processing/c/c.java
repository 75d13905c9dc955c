// Stand-in for the obfuscated sketch runtime's camera processing.c.c: an image (processing.core.m)
// that shows the Android camera's latest preview frame, and saves it as a photo.
package processing.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import processing.core.PApplet;
import processing.core.m;

public class c extends m implements Camera.PreviewCallback
{
	final PApplet parent;
	final int fps;
	Camera camera;
	boolean paused;
	String prefix = "";

	public c( PApplet parent, int width, int height, int fps)
	{
		super( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888));
		this.parent = parent;
		this.fps = fps;
	}

	/** start(): opens the camera and starts its preview at the asked size; false if there is no camera. */
	public boolean a()
	{
		try
		{
			camera = Camera.open();
			final Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize( bM, bN);
			parameters.setPreviewFrameRate( fps);
			camera.setParameters( parameters);
			bM = camera.getParameters().getPreviewSize().width;
			bN = camera.getParameters().getPreviewSize().height;
			camera.setPreviewTexture( new SurfaceTexture( 0));
			camera.setPreviewCallback( this);
			camera.startPreview();
			return true;
		}
		catch( Exception e)
		{
			PApplet.i( "Camera not available: " + e);
			j();
			return false;
		}
	}

	@Override
	public void onPreviewFrame( byte[] data, Camera camera)
	{
		final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		new YuvImage( data, ImageFormat.NV21, bM, bN, null).compressToJpeg( new Rect( 0, 0, bM, bN), 90, jpeg);
		bitmap = BitmapFactory.decodeByteArray( jpeg.toByteArray(), 0, jpeg.size());
	}

	/** isStarted() */
	public boolean h()
	{
		return camera != null;
	}

	/** stop() */
	public void j()
	{
		if( camera != null)
		{
			camera.setPreviewCallback( null);
			camera.stopPreview();
			camera.release();
		}
		camera = null;
	}

	/** dispose() */
	public void b()
	{
		j();
		bitmap = null;
	}

	/** Sets the file name prefix of saved photos. */
	public void b( String prefix)
	{
		this.prefix = prefix;
	}

	/** Saves the current frame as a JPEG in the pictures folder and tells the sketch its path. */
	public boolean e()
	{
		final File file = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), prefix + System.currentTimeMillis() + ".jpg");
		file.getParentFile().mkdirs();
		try( FileOutputStream out = new FileOutputStream( file))
		{
			bitmap.compress( Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch( IOException e)
		{
			PApplet.i( "Could not save photo " + file + ": " + e);
			return false;
		}
		if( parent instanceof i)
		{
			((i)parent).c( file.getPath());
		}
		return true;
	}

	/** pause(): releases a running camera until g(). */
	public void f()
	{
		paused = h();
		j();
	}

	/** resume() */
	public void g()
	{
		if( paused)
		{
			paused = false;
			a();
		}
	}
}
