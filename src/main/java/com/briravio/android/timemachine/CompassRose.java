package com.briravio.android.timemachine;

import processing.core.m;

/**
 * The compass rose.
 */
class CompassRose {

	/**
	 * Reference to the parent haircross
	 */
	final TM_Haircross haircross;

		/**
		 * Text size of the heading label.
		 */
		int textSize;
		/**
		 * The view angle of the compass rose in degrees.
		 */
		float viewAngle;
		/**
		 * Tells whether the rose should show the heading label.
		 */
		boolean showHeading;
		/**
		 * Tells whether the rose should show the tick marks.
		 */
		boolean showTicks;
		/**
		 * Background texture for the rose.
		 */
		m background;
		
		/**
		 * Width of a heading label.
		 */
		int labelWidth;
		
		
		/**
		 * Make a compass rose with a given angle.
		 * @param a - The compass rose's view angle.
		 */
		CompassRose (TM_Haircross havingClass, float a, boolean showHeading, boolean showTicks) {
			this.haircross=havingClass;
			textSize=48;
			this.viewAngle=a;
			this.showHeading = showHeading;
			this.showTicks = showTicks;
			// Sized from "399°" because tick labels can pass 359, such as 390° after the wrap.
			labelWidth=haircross.l(0.5f*haircross.q("399\u00b0"))+1;
			background=this.haircross.loadLfImage("FondRose.png");
		}
		
		/**
		 * Releases the compass rose resources.
		 */
		public void release(){
			if(background!=null)
				this.haircross.ay.b(background);
			background=null;
		}

		/**
		 * Draws the compass rose.
		 * */
		public void drawRose(float heading) {
			// Brings heading into 0..360; exactly 360 stays 360.
			while(heading < 0) {heading += 360;}
			while(heading > 360) {heading -= 360;}
			float startAngle = heading-0.5f*viewAngle;
			// Pixels per degree of the rose. A screenWidth of 1280 over viewAngle 50 gives 25.6.
			float pix = haircross.screenWidth/viewAngle;
			// first tick angle, rounded to a multiple of 10 degrees
			int deg = haircross.l(startAngle*0.1f)*10;
			//adjust for rounding, subtract (heading-deg) from actual startCoordinate
			int startX = (haircross.screenWidth >> 1)-(haircross.l((heading-haircross.b(deg))*pix));
			int w=haircross.l((float)labelWidth+10);
			int c=haircross.screenWidth >> 1;
			haircross.d(3, 101);
			haircross.a(background, (float)0,(float)0, haircross.screenWidth,background.bN);			
			if(showTicks) {
				int i=0;
				int x=startX;
				// Ticks every 10 degrees run 100 px past the right edge. deg may go below 0 or
				// above 360, and those multiples of 90 get a red tick but no letter.
				while ((x < haircross.screenWidth+100)) {
					if (deg%90 == 0) {
						haircross.b(255.0f, 0.0f, 0.0f);
						haircross.n(7.0f);
						haircross.a(255.0f, 0.0f, 0.0f);
						haircross.b((float)x, 5.0f, (float)x, 30.0f);
						switch (deg) {				
							case 0:
							case 360:
								haircross.a("N", (float)x, 35.0f);
								break;
							case 90:
								haircross.a("E", (float)x, 35.0f);
								break;
							case 180:
								haircross.a("S", (float)x, 35.0f);
								break;
							case 270:
								haircross.a("W", (float)x, 35.0f);
								break;
						}
					} else {
						haircross.e(0);
						haircross.d(0);
						if (deg%30 == 0) {
							haircross.n(5.0f);
							haircross.b((float)x, 5.0f, (float)x, 30.0f);
							haircross.a(deg+"\u00b0",(float)x,35.0f);
						} else {
							haircross.n(2.0f);
							haircross.b((float)x, 5.0f, (float)x, 30.0f);
						}
					}
					deg+=10;
					i++;
					// Recomputed from startX each step, so rounding does not add up across ticks.
					x = startX + haircross.l((10.0f)*pix*i);
				}
			}
			if(showHeading) {
				haircross.e(40);
				haircross.d(20);
				haircross.n(0f);
				//outer rect
				haircross.a(c-w, 25.0f, w << 1, textSize+10, 5.0f, 5.0f, 5.0f, 5.0f);
				haircross.a(c, 5.0f, c-20, 25.0f, c+20, 25.0f);
				haircross.e(255);
				haircross.a(haircross.l(heading)+"\u00b0", haircross.screenWidth >> 1, 35.0f);
			}
		}
}
