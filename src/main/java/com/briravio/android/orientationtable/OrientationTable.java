/*
 * Runs an orientation view configured from the launching Intent: a() reads directory extras and
 * JSON, builds an OrientationRing and CompassRose, and lays out button images, or ends the
 * activity with result 2005 when no JSON is passed. Each c() call first plays a timed intro of
 * four squares, then picks flat or camera view, draws the camera frame, ring, rose and controls.
 * The five-argument a() stores the sensor values that c() reads, e() handles touches, and b()
 * releases everything. mode, viewState, roseVisible, freezeLocked and touchPending are shared
 * between these handlers, and c(), e() and drawControls expect a() to have built orientationData,
 * camera and compassRose.
 */
package com.briravio.android.orientationtable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import processing.c.h;
import processing.core.PApplet;
import processing.core.i;
import processing.core.m;

public class OrientationTable extends PApplet implements processing.c.b, h
{
	/**
	 * Set only when the "ncDir" extra is present; otherwise stays null.
	 */
	String				ncDir;

	OrientationRing		orientationData;
	CompassRose			compassRose;

	/**
	 * Default until c() reads the camera's dimensions during the intro; c() divides az by it to
	 * get the camera image height.
	 */
	float				aspectRatio	= 16.0f / 9.0f;
	m              		backImage;
	i					font;
	processing.c.c		camera;
	processing.c.a_2	orientationSensor;
	private boolean				destroyed;
	float				heading;
	/**
	 * mode (0 or 1) indexes the freeze image and freeze button arrays, roseVisible (0 or 1)
	 * indexes the compass arrays and gates drawRose, viewState (0, 1 or 2) picks the edge
	 * drawControls draws.
	 */
	int					mode, roseVisible, viewState;
	m[]            		freezeImages = new m[2];
	m[]            		compassImages = new m[2];
	/**
	 * The first index is the state that mode or roseVisible selects; the second is x then y for
	 * positions, width then height for sizes.
	 */
	int[][]				freezeButtonPos = new int[2][2], freezeButtonSize = new int[2][2], compassButtonPos = new int[2][2], compassButtonSize = new int[2][2];
	int[]				backPos = new int[2], backSize = new int[2];
	int					lineWeight = 5;
	int					tickCount;
	int					buttonX;
	/**
	 * Intro progress flags, advanced by c() and cleared in a().
	 */
	boolean				sensorStarted, headingReady, introDone;

	/**
	 * Set when the freeze button stops the camera; while true, c() does not switch a shown camera
	 * view to the flat view.
	 */
	boolean freezeLocked;
	float				pitch, roll, scale, pitchOffset = 0;
	/**
	 * Set by a touch that hits no button and cleared by m(); while set, c() recomputes dragOffset
	 * every frame.
	 */
	boolean touchPending = false;
	/**
	 * scaledWidth is aE divided by scale, the unscaled space in which button x positions are
	 * computed before scaling; startTime is the E() value the intro timings count from.
	 */
	int					scaledWidth, dragOffset = 0, lastTouch = 0, startTime;
	/**
	 * True only when the "onsite" extra equals "1"; c() switches to the camera view only when it
	 * is true.
	 */
	boolean onsite = false;
	String baseDir;
	String lfDir;
	boolean landscape = false;
  private boolean upright = false;

	/** Get orientation of device screen. */
	public static int getScreenOrientation( Display display)
	{
		return display.getWidth() == display.getHeight() ? Configuration.ORIENTATION_SQUARE
				: display.getWidth() < display.getHeight() ? Configuration.ORIENTATION_PORTRAIT
						: Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * A leading slash is added when missing so the name can be appended directly to lfDir; for
	 * example "fonts/a.vlw" with lfDir "/x" loads "/x/fonts/a.vlw", and with lfDir null loads
	 * "/fonts/a.vlw".
	 */
	public i createLocalFont( String font, float size)
	{
		if( !font.startsWith( "/"))
		{
			font = "/" + font;
		}

		i( "OrientationTable : createFontLF : " + (lfDir == null ? font : lfDir + font) + ", " + size);

		return super.b( (lfDir != null ? lfDir + font : font), size);
	}

	/**
	 * Same path building as loadLocalImage, but rooted at baseDir.
	 */
	public m loadBaseImage( String filename)
	{
		if( !filename.startsWith( "/"))
		{
			filename = "/" + filename;
		}

		i( "OrientationTable : loadImageBase : " + (baseDir == null ? filename : baseDir + filename));

		return super.j( (baseDir != null ? baseDir + filename : filename));
	}

	/**
	 * Reads the Intent extras, then either builds every resource that c(), e() and drawControls
	 * use or finishes the activity.
	 */
	@Override
	public void a()
	{
		sensorStarted = false;
		headingReady = false;
		introDone = false;

		// Get screen orientation.
		final Display display = ((WindowManager)getSystemService( WINDOW_SERVICE)).getDefaultDisplay();
		final int orientation = getScreenOrientation( display);
                @SuppressWarnings("deprecation")
		final int rotation = display.getRotation();

                // True when the display's unrotated shape is landscape: landscape at 0 or 180
                // degrees, or portrait turned 90 or 270 degrees.
                landscape =
            (orientation == Configuration.ORIENTATION_LANDSCAPE && rotation == Surface.ROTATION_0)
            || (orientation == Configuration.ORIENTATION_LANDSCAPE && rotation == Surface.ROTATION_180)
            || (orientation == Configuration.ORIENTATION_PORTRAIT && rotation == Surface.ROTATION_90)
            || (orientation == Configuration.ORIENTATION_PORTRAIT && rotation == Surface.ROTATION_270);

		this.camera = new processing.c.c( this, 1280, 720, 15);

        scale = b( aF) / 750.0f;
        scaledWidth = l( aE / scale);
           
		c( 0.0f, 0.0f, 0.0f);

		// Read the launch parameters from the intent.
		final Intent intent = getIntent();

		// Get base directory.
		if( intent != null && intent.hasExtra( "baseDir"))
		{
			baseDir = intent.getExtras().getString( "baseDir");
		}

		// Get nc directory.
		if( intent != null && intent.hasExtra( "ncDir"))
		{
			ncDir = intent.getExtras().getString( "ncDir");
		}

		// Get local file directory.
		if( intent != null && intent.hasExtra( "lfDir"))
		{
			lfDir = intent.getExtras().getString( "lfDir");
		}

		String json = null;
		if( intent != null && intent.hasExtra( "json"))
		{
			json = intent.getExtras().getString( "json");
		}
		if( intent != null && intent.hasExtra( "onsite"))
		{
			onsite = intent.getExtras().getString( "onsite").equals( "1");
		}

		// Without JSON nothing below is created and the activity ends with the same 2005 result as
		// the back button.
		if( json != null)
		{
			// Create an orientation ring based on the JSON data.
			final processing.a.b data = processing.a.b.a( json);
			orientationData = new OrientationRing( this, data);

			// Load the font.
			font = createLocalFont( "/fonts/Roboto-Regular-48.vlw", (float)l( 48 * scale));

			// Set the text mode & font.
			a( font, (float)l( 48 * scale));

			// Load the button images.
			freezeImages[1] = loadLocalImage( "FreezeON.png");
			freezeImages[0] = loadLocalImage( "FreezeOFF.png");
			compassImages[1] = loadLocalImage( "CompassON.png");
			compassImages[0] = loadLocalImage( "CompassOFF.png");
			backImage = loadLocalImage( "Back.png");

			// The widest of the four button images fixes one column for both buttons: buttonX is
			// the column centre, 10 units plus half that width in from scaledWidth, and each image
			// is centred on it before positions are multiplied by scale. For example scaledWidth
			// 1280 and maxWidth 100 give buttonX 1220, so a 100-wide image starts at 1170.
			int maxWidth = 0;
			for( int k = 0; k < 2; k++)
			{
				maxWidth = maxWidth < freezeImages[k].bM ? freezeImages[k].bM : maxWidth;
				maxWidth = maxWidth < compassImages[k].bM ? compassImages[k].bM : maxWidth;
			}
			
			buttonX = scaledWidth - 10 - (maxWidth >> 1);
			// Save the scaled position & size of the freeze button.
			freezeButtonPos[0][0] = l( (buttonX - (freezeImages[0].bM >> 1)) * scale);
			freezeButtonPos[0][1] = l( 10 * scale);
			freezeButtonPos[1][0] = l( (buttonX - (freezeImages[1].bM >> 1)) * scale);
			freezeButtonPos[1][1] = l( 10 * scale);

			// Save the scaled position & size of the orientation view button.
			compassButtonPos[0][0] = l( (buttonX - (compassImages[0].bM >> 1)) * scale);
			// Subtracting each image's height keeps the compass button's lower edge at 690 in
			// unscaled units.
			compassButtonPos[0][1] = l( (690 - compassImages[0].bN) * scale);
			compassButtonPos[1][0] = l( (buttonX - (compassImages[1].bM >> 1)) * scale);
			compassButtonPos[1][1] = l( (690 - compassImages[1].bN) * scale);

			// Save the scaled size of the freeze buttons.
			freezeButtonSize[0][0] = l( freezeImages[0].bM * scale);
			freezeButtonSize[0][1] = l( freezeImages[0].bN * scale);
			freezeButtonSize[1][0] = l( freezeImages[1].bM * scale);
			freezeButtonSize[1][1] = l( freezeImages[1].bN * scale);

			// Save the scaled size of the compass buttons.
			compassButtonSize[0][0] = l( compassImages[0].bM * scale);
			compassButtonSize[0][1] = l( compassImages[0].bN * scale);
			compassButtonSize[1][0] = l( compassImages[1].bM * scale);
			compassButtonSize[1][1] = l( compassImages[1].bN * scale);

			backPos[0] = l( 20 * scale);
			backPos[1] = l( 91 * scale);
			backSize[0] = l( backImage.bM * scale);
			backSize[1] = l( backImage.bN * scale);

			// Set the mode & view state.
			roseVisible = 1;
			mode = 1;
			viewState = 2;
			// Set the line weight.
			n( 5.0f);

			// Set the line color.
			a( 0.0f, 137.0f, 72.0f);
			
			// Start the intro animation.
			startTime = E();

			// Create the sensors.
			orientationSensor = new processing.c.a_2( this, (SensorManager)getApplicationContext().getSystemService( Context.SENSOR_SERVICE));
			orientationSensor.a();

			// Create the compass rose.
			compassRose = new CompassRose( this, orientationData.getAngleSpan(), true, true);
		}
		// If no data can be found, quit the app.
		else
		{
			exitWithCancel();
		}
	}

	/** Called immediately before the activity is destroyed. **/
	@Override
	@SuppressWarnings("deprecation")
	public void b()
	{
		// Set first so c(), which checks destroyed before drawing, stops using the resources
		// released below.
		this.destroyed = true;
		super.b();
		if( camera != null)
		{
			camera.j();
			ay.b( camera);
			camera.b();
		}
		camera = null;

		if( orientationSensor != null)
		{
			orientationSensor.b();
			orientationSensor.c();
		}
		orientationSensor = null;

		if( orientationData != null)
		{
			orientationData.release();
		}
		orientationData = null;
		if( compassRose != null)
		{
			compassRose.release();
		}
		compassRose = null;

		freezeImages[1] = null;
		freezeImages[0] = null;
		compassImages[1] = null;
		compassImages[0] = null;
		backImage = null;

		font = null;

		G();

		// Same result code as the cancel, back key and back button exits.
		setResult( 2005);
		finish();
	}

	@Override
	public void c()
	{
		try
		{
			if( !destroyed)
			{

				// Display intro animation.
				if( !introDone)
				{
					// Four squares of side aE >> 5, spaced aE >> 3 apart, starting 3 * (aE >> 4)
					// before aE >> 1; for aE 1280 they sit at 400, 560, 720 and 880 with side 40.
					final int rectStart = (aE >> 1) - ((aE >> 4) * 3);
					final int rectDist = aE >> 3;
					final int rectY = aF >> 1;
					final int rectSize = aE >> 5;

					// Set the colors.
					c( 0.0f, 0.0f, 0.0f);
					d( 220);
					e( 100);

					// Draw the rectangles.
					if( E() - startTime > 3000 * 7 / 8)
					{
						e( 220);
					}
					c( rectStart + rectDist * 3, rectY, rectSize, rectSize);
					if( E() - startTime > 3000 * 3 / 4)
					{
						e( 220);
					}
					c( rectStart + rectDist * 2, rectY, rectSize, rectSize);
					if( E() - startTime > 3000 / 2)
					{
						e( 220);
					}
					c( rectStart + rectDist * 1, rectY, rectSize, rectSize);
					if( E() - startTime > 3000 / 4)
					{
						e( 220);
					}
					c( rectStart + rectDist * 0, rectY, rectSize, rectSize);

					// Start the orientation sensor.
					if( E() - startTime < 3000 / 2 && !sensorStarted)
					{
						sensorStarted = true;
						i( "OrientationTable : Sensor start");
					}
					else
					{
						// Permanently update orientation ring.
						orientationData.updateHeading( heading);

						// Start the camera once so that its aspect ratio is known.
						if( E() - startTime > 3000 / 2 && E() - startTime < 3000 && !headingReady
								&& !orientationData.isCameraDisabled())
						{
							// Show the camera view, this makes the aspect ratio available.
							camera.a();
							// The float cast avoids integer division; 1280 by 720 gives about
							// 1.78.
							aspectRatio = (float)camera.bM / camera.bN;
							headingReady = true;
						}
						else if( E() - startTime > 3000)
						{
							introDone = true;
						}
					}
				}
				else
				{
					// Flat branch: a running camera is stopped, and the ring switches from camera
					// to flat view unless freeze is locked.
					if( !upright || pitch < -45)
					{
						if( orientationData.hasFlatView())
						{
							if( camera.h())
							{
								camera.j();
							}
							// Switch to the flat view.
							if( orientationData.isCameraViewShown() && !freezeLocked)
							{
								orientationData.showFlatView();
								c( 0.0f, 0.0f, 0.0f);
								mode = 1;
								viewState = 2;
							}
						}
					}
					else
					{
						// The camera view is used only on site and only when the ring has one.
						if( onsite)
						{
							if( orientationData.hasCameraView())
							{
								if( orientationData.isFlatViewShown())
								{
									orientationData.showCameraView();
									c( 0.0f, 0.0f, 0.0f);
									mode = 0;
									viewState = 1;
								}
								// Ensure running camera view.
								if( !camera.h())
								{
									camera.a();
								}
							}
						}
					}

					// Restart the camera view if there is no flat view.
					if( !orientationData.hasFlatView() && !camera.h())
					{
						camera.a();
					}

					if( touchPending)
					{
						dragOffset = aG - aI;
					}

					// Draw the camera image if the camera view is running.
					if( camera.h() && !destroyed)
					{
						// Height is az divided by the aspect ratio so the image keeps the camera's
						// proportions; az 1280 at 16:9 gives 720.
						a( camera, 0.0f, 0.0f, az, l( az / aspectRatio));
					}

					// Always draw the table or compass rose depending on view state.
					if( !destroyed)
					{
						// Update the data.
						orientationData.draw( heading);

						// Display the rose.
						if(roseVisible == 1)
						{
							compassRose.drawRose( heading);
						}

						// Display the buttons.
						drawControls();
					}
				}
			}
		}
		catch( final Throwable e)
		{
			e.printStackTrace();
		}
	}

	protected void exitWithCancel()
	{
		setResult( 2005);
		finish();
	}
 
        /**
         * Freeze and compass buttons use circular hit tests with half the state-0 width as radius,
         * comparing squared distances; for a button starting at x 1170 with width 100 the centre
         * is 1220 and radius 50, so a touch 30 away gives 900 < 2500, a hit.
         */
        @Override
	public void e()
	{
		final int radius = freezeButtonSize[0][0] >> 1;
		final int midX = aG - (freezeButtonPos[0][0] + (freezeButtonSize[0][0] >> 1));
		final int midY = aH - (freezeButtonPos[0][1] + (freezeButtonSize[0][1] >> 1));

		// Try to toggle the freeze button.
		if( midX * midX + midY * midY < radius * radius && orientationData.isCameraViewShown())
		{
			// Toggles the camera and freezeLocked together so c() leaves the frozen camera view in
			// place.
			if( camera.h())
			{
				camera.j();
				mode = 1;
				freezeLocked = true;
			}
			else
			{
				camera.a();
				mode = 0;
				freezeLocked = false;
			}
		}
		// The compass button is only shown with a camera or flat view.
		else if( orientationData.hasCameraView() || orientationData.hasFlatView())
		{
			// Try to change the compass rose state.
			final int radius2 = compassButtonSize[0][0] >> 1;
			final int midCX = aG - (compassButtonPos[0][0] + (compassButtonSize[0][0] >> 1));
			final int midCY = aH - (compassButtonPos[0][1] + (compassButtonSize[0][1] >> 1));
			if( midCX * midCX + midCY * midCY < radius2 * radius2)
			{
				// Flips between 0 and 1, which also selects the compass image drawn next.
				roseVisible = (roseVisible + 1) % 2;
			}
			else
			{
				// The back button uses an inclusive rectangle test rather than a circle.
				if( backPos[0] <= aG && aG <= backPos[0] + backSize[0] && backPos[1] <= aH && aH <= backPos[1] + backSize[1])
				{
					// Back button: leave the activity.
					setResult( 2005);
					overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
					finish();
				}
				else
				{
					// A touch with a target chosen returns it under "targetIFOI" with RESULT_OK;
					// otherwise the touch starts a drag.
					if( orientationData.hasTarget())
					{
						// Return the selected target.
						final Intent result = new Intent();
						result.putExtra( "targetIFOI", orientationData.getTarget());
						setResult( RESULT_OK, result);
						overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
					else
					{
						touchPending = true;
					}
				}
			}
		}
		else
		{
			if( backPos[0] <= aG && aG <= backPos[0] + backSize[0] && backPos[1] <= aH && aH <= backPos[1] + backSize[1])
			{
				// Back button: leave the activity.
				setResult( 2005);
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
			else if( orientationData.hasTarget())
			{
				// Return the selected target.
				final Intent result = new Intent();
				result.putExtra( "targetIFOI", orientationData.getTarget());
				setResult( RESULT_OK, result);
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
			else
			{
				touchPending = true;
			}
		}
	}

	@Override
	public int f()
	{
		return az;
	}

	@Override
	public int g()
	{
		return aA;
	}

	@Override
	public void i()
	{
	}

	/**
	 * Guards against a null camera, unlike l(), which calls camera.g() directly.
	 */
	@Override
	public void j()
	{
		if( camera != null)
		{
			camera.f();
		}
	}

	@Override
	public void l()
	{
		camera.g();
	}

	@Override
	public void m()
	{
		// Ends the drag tracking that c() performs while touchPending is set.
		touchPending = false;
	}

	/**
	 * Like createLocalFont, prefixes a slash and roots the name at lfDir when it is set.
	 */
	public m loadLocalImage( String filename)
	{
		if( !filename.startsWith( "/"))
		{
			filename = "/" + filename;
		}

		i( "OrientationTable : loadImageLF : " + (lfDir == null ? filename : lfDir + filename));

		return super.j( (lfDir != null ? lfDir + filename : filename));
	}

	public void drawControls()
	{
		// The freeze button appears only while the camera view is shown and its image follows
		// mode.
		if( orientationData.isCameraViewShown())
		{
			a( freezeImages[mode], freezeButtonPos[mode][0], freezeButtonPos[mode][1], freezeButtonSize[mode][0],
					freezeButtonSize[mode][1]);
		}
		if( orientationData.hasCameraView() || orientationData.hasFlatView())
		{
			a( compassImages[roseVisible], compassButtonPos[roseVisible][0], compassButtonPos[roseVisible][1],
					compassButtonSize[roseVisible][0], compassButtonSize[roseVisible][1]);
		}
		// Always show back button.
		a( backImage, backPos[0], backPos[1], backSize[0], backSize[1]);

		// drawRose calls n() and a() with other values each frame, so the values set in a() are
		// applied again before the edge line.
		n( 5.0f);
		a( 0.0f, 137.0f, 72.0f);

		// Draw the table edge.
		switch( viewState)
		{
			case 0:
				// Draw the bottom edge
				b( 0.0f, aF - 50, aE, aF - 50);
				break;
			case 1:
				// Draw the edge at the ring's position.
				if( orientationData.hasCameraView())
				{
					b( 0.0f, orientationData.getEdgeY(), aE, orientationData.getEdgeY());
				}
				break;
			case 2:
				// Draw the top edge.
				if( orientationData.hasFlatView())
				{
					b( 0.0f, 0.0f, aE, 0.0f);
				}
				break;
		}
	}


	@Override
	public boolean a( int keyCode, KeyEvent event)
	{
		// The back key finishes with 2005; search, menu and home go to the superclass; any other
		// key returns false.
		boolean keyHandled = false;

		switch( keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				keyHandled = true;
				setResult( 2005);
				finish();
				break;
			// Let these through to the framework.
			case KeyEvent.KEYCODE_SEARCH:
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_HOME:
				keyHandled = super.a( keyCode, event);
				break;
		}

		return keyHandled;
	}

	@Override
	public void a( float azimuth, float pitch, float roll, long timeStamp, int accuracy)
	{
		// The azimuth is negated into heading, which c() passes to the ring and rose; c() checks
		// pitch against -45 when choosing the flat view.
		this.heading = -azimuth;
		this.pitch = pitch;
		this.roll = roll;
	}
}
