package com.briravio.android.immersivepano;

import android.content.Intent;
import android.hardware.SensorManager;

import processing.c.a_2;
import processing.c.h;
import processing.core.PApplet;
import processing.core.m;

/**
 * Shows a 360 degree panorama that turns with the device heading. It is launched with the extras
 * "ncDir" and "json" ("picture", the panorama in ncDir, and an optional "link"). A touch returns
 * RESULT_OK with "targetIFOI" = link; without json the activity ends with 2005.
 */
public class immersivePano extends PApplet implements h
{
	m picture;
	String link;
	float heading;
	a_2 orientationSensor;

	@Override
	public void a()
	{
		final Intent intent = getIntent();
		orientationSensor = new a_2( this, (SensorManager)getSystemService( SENSOR_SERVICE));
		if( !intent.hasExtra( "json"))
		{
			setResult( 2005);
			finish();
			return;
		}
		final processing.a.b data = processing.a.b.a( intent.getStringExtra( "json"));
		picture = j( intent.getStringExtra( "ncDir") + data.b( "picture"));
		if( data.h( "link"))
		{
			link = data.b( "link");
		}
		orientationSensor.a();
	}

	@Override
	public void c()
	{
		// The picture fills the height and its width spans 360 degrees; the heading sits at the
		// screen centre and copies are drawn side by side to wrap around.
		final float width = picture.bM * b( aF) / picture.bN;
		float x = (aE >> 1) - heading * width / 360;
		x -= (float)Math.ceil( x / width) * width;
		for( ; x < aE; x += width)
		{
			a( picture, x, 0, width, aF);
		}
	}

	@Override
	public void e()
	{
		if( link != null)
		{
			final Intent result = new Intent();
			result.putExtra( "targetIFOI", link);
			setResult( RESULT_OK, result);
			finish();
		}
	}

	@Override
	public void a( float azimuth, float pitch, float roll, long timeStamp, int accuracy)
	{
		heading = -azimuth;
	}

	@Override
	public void b()
	{
		super.b();
		orientationSensor.b();
		orientationSensor.c();
		if( picture != null)
		{
			ay.b( picture);
		}
	}
}
