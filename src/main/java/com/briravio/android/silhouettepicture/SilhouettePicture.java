package com.briravio.android.silhouettepicture;

import android.content.Intent;

import processing.c.b;
import processing.c.c;
import processing.c.i;
import processing.core.PApplet;
import processing.core.m;

/**
 * Shows the camera image under a silhouette; a touch takes the photo. It is launched with the
 * extras "ncDir", "photoPrefix" and "json" ("picture", the silhouette in ncDir, and "link"). The
 * photo returns RESULT_OK with "targetIFOI" = link + "&photo=" + its path; without json the
 * activity ends with 2005.
 */
public class SilhouettePicture extends PApplet implements b, i
{
	c camera;
	m silhouette;
	String link;

	@Override
	public void a()
	{
		final Intent intent = getIntent();
		camera = new c( this, 1280, 720, 15);
		if( !intent.hasExtra( "json"))
		{
			setResult( 2005);
			finish();
			return;
		}
		final processing.a.b data = processing.a.b.a( intent.getStringExtra( "json"));
		silhouette = j( intent.getStringExtra( "ncDir") + data.b( "picture"));
		link = data.b( "link");
		if( intent.hasExtra( "photoPrefix"))
		{
			camera.b( intent.getStringExtra( "photoPrefix"));
		}
		c( 3);
		camera.a();
	}

	@Override
	public void c()
	{
		f( 0);
		a( camera, aE >> 1, aF >> 1, aE, aF);
		a( silhouette, aE >> 1, aF >> 1, silhouette.bM * b( aF) / silhouette.bN, aF);
	}

	@Override
	public void e()
	{
		if( camera.h())
		{
			camera.e();
		}
	}

	@Override
	public void c( String photoPath)
	{
		final Intent result = new Intent();
		result.putExtra( "targetIFOI", link + "&photo=" + photoPath);
		setResult( RESULT_OK, result);
		finish();
	}

	@Override
	public void j()
	{
		camera.f();
	}

	@Override
	public void l()
	{
		camera.g();
	}

	@Override
	public void b()
	{
		super.b();
		camera.b();
		if( silhouette != null)
		{
			ay.b( silhouette);
		}
	}
}
