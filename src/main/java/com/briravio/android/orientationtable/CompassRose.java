package com.briravio.android.orientationtable;

import static processing.core.PApplet.b;
import static processing.core.PApplet.l;

import processing.core.m;

/**
 * The view displaying a compass rose.
 *
 * The compass rose is drawn for a heading by calling the
 * drawRose(float) method.
 */
class CompassRose
{
	/** The associated screen. */
	final OrientationTable owner;
	/** The angle span shown across the screen width. */
	float heading;
	int labelWidth, fontSize;
	boolean showHeadingBox, showTicks;
	m roseImage;
	float scale;

	/**
	 * Build a new compass rose object bound to the screen given
	 * by owner.
	 *
	 * @param owner
	 *            the screen which displayes the compass rose.
	 * @param heading
	 *            the angle span shown across the screen width.
	 */
	CompassRose( final OrientationTable owner, final float heading, boolean showHeadingBox, boolean showTicks)
	{
		// Parameters.
		this.owner = owner;
		fontSize = 48;

		this.heading = heading;
		this.showHeadingBox = showHeadingBox;
		this.showTicks = showTicks;
		
        // labelWidth plus 10 * scale becomes the half width of the heading box in drawRose.
        labelWidth = l( 0.5f * owner.q( "399°" )) + 1;
        
		this.roseImage = owner.loadLocalImage( "FondRose.png");
		this.scale = b( owner.aF) / 750.0f;
		fontSize = l( 48 * scale);			
	}

	void release()
	{
            // Nulling roseImage makes a second release do nothing.
            if(this.roseImage != null)
		owner.ay.b( this.roseImage);
            this.roseImage = null;
	}

	/**
	 * Draw this compass rose with the given heading.
	 *
	 * @param heading
	 *            the heading to display, wrapped into [0, 360].
	 */
	public void drawRose( float heading)
	{
		// Wrap up heading to fit into [0, 360] interval.
		while( heading < 0)
		{
			heading += 360;
		}
		// 360 itself is kept; e.g. 725 ends at 5 and -30 at 330.
		while( heading > 360)
		{
			heading -= 360;
		}

		// Compute the first tick angle and its screen position.
		final float startAngle = heading - 0.5f * this.heading;
		// this.heading holds the angle span, so this is pixels per degree: a span of 60 on aE =
		// 1200 gives 20.
		final float height = owner.aE / this.heading;
		final float floorAngle = 0.10f * startAngle;
		// Ticks step by 10 from this multiple of 10 near the left edge angle.
		int minimalAngle = l( floorAngle);
		minimalAngle *= 10;
		int drawAngle = minimalAngle;
		// Pixel offset of the centre heading from the first tick, which is drawn that far left of
		// centre.
		final int intermonium = l( height * (heading - b( minimalAngle)));
		int position = (owner.aE >> 1) - intermonium;
		final int base = l( (labelWidth + 10 * scale));
		final int baseX = owner.aE >> 1;

		owner.d( 3, 101);
		owner.a( roseImage, 0.0f, 0.0f, owner.aE, l( roseImage.bN * scale));

		int step = 0;
		final int tickSpan = 10;
		// Ticks run to 100 past the right edge; with showTicks false none are drawn.
		while( (position < (owner.aE + 100) && showTicks))
		{
			if( drawAngle % 90 == 0)
			{
				owner.b( 255.0f, 0.0f, 0.0f);
				owner.n( 7.0f);
				owner.a( 255.0f, 0.0f, 0.0f);
				owner.b( position, l( 5 * scale), position, l( 30 * scale));

				switch( drawAngle)
				{
					case 0:
					case 360:
						owner.a( "N", position, l( 35 * scale));
						break;
					case 90:
						owner.a( "E", position, l( 35 * scale));
						break;
					case 180:
						owner.a( "S", position, l( 35 * scale));
						break;
					case 270:
						owner.a( "W", position, l( 35 * scale));
						break;
				}
			}
			else
			{
				// Set the colors.
				owner.e( 0x00);
				owner.d( 0x00);

				if( drawAngle % 30 == 0)
				{

					owner.n( 5.0f);
					owner.b( position, l( 5 * scale), position, l( 30 * scale));
					// Wrapping also shifts later ticks by a full 360, so spacing holds: -30 is
					// labelled 330 and the next tick is 340.
					if( drawAngle < 0)
					{
						drawAngle += 360;
					}
					if( drawAngle > 360)
					{
						drawAngle -= 360;
					}
					owner.a( Integer.toString( drawAngle) + "°", position, l( 35 * scale));
				}
				else
				{
					owner.n( 2.0f);
					owner.b( position, l( 5 * scale), position, l( 30 * scale));
				}
			}
			step++;
			drawAngle += tickSpan;
			// Recomputed from step rather than accumulated, so rounding does not drift.
			position = l( height * tickSpan * step) + (owner.aE >> 1) - intermonium;
		}

		if( showHeadingBox)
		{
			// Set the colors.
			owner.e( 0x28);
			owner.d( 0x14);

			// Draw the angle box.
			owner.n( 0.0f);

			// The box is 2 * base wide, centred on the screen middle.
			owner.a( baseX - base, l( 25 * scale), base << 1, l( 10 * scale) + fontSize, 5.0f, 5.0f, 5.0f, 5.0f);
			owner.a( baseX, l( 5 * scale), baseX - l( 20 * scale), l( 25 * scale), baseX + l( 20 * scale), l( 25 * scale));

			// Set the text color.
			owner.e( 0xFF);

			// Display the angle in the target box.
			owner.a( Integer.toString( l( heading)) + "°", owner.aE >> 1, l( 35 * scale));
		}
	}
}
