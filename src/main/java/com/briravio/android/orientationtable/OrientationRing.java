package com.briravio.android.orientationtable;

import processing.a.a_2;
import processing.a.b;
import processing.core.PApplet;
import processing.core.m;

/**
 * The OrientationRing class manages a collection of images forming a
 * 360-degree panorama and the corresponding points-of-interest (PoI) and
 * tag-clouds. It handles the drawing of itself, the images that compose it,
 * and the places of interest attached to it.
 *
 *
 */

class OrientationRing {
	
	
	
	//////////////////////////////////////////////////////////////////
	// Data
	//////////////////////////////////////////////////////////////////

	/** The OrientationTable this OrientationRing is linked to */
	final OrientationTable owner;
	
	/** The images making up the three visible segments of the panorama */
	m[] images;
	
	/** Current shift of the ring (along the X axis) in screen coordinates */
	int scrollX;
	
	/** Cached image of the segment preceding the left visible segment */
	m extraImage;
	
	/** Array index of the previously displayed segment, from now on left of the viewpoint */
	int prevIndex;
	
	/** Array index of the currently facing display segment, from now on on the viewpoint */
	int curIndex;
	
	/** Array index of the next display segment, from now on right of the viewpoint */
	int nextIndex;
	
	/** Vertical positions (in screen coordinates) of the top of the panorama (0 = full-screen ; 1 = half-screen) */
	int[/*yOffsetIndex*/] yOffsets;

	/** Number of images (display segments) making up the ring */
	int segmentCount;
	
	/** Ring identifier */
	String id;
	
	/** <code>true</code> if the ring definition has a usable "full-screen" item */
	boolean hasFullScreen;
	
	/** <code>true</code> if the ring definition has a usable "half-screen" item */
	boolean hasHalfScreen;
	
	/** Array index of the current level of zoom: 0 = full-screen ; 1 = half-screen */
	int mode;

	/** Array index of the level of zoom the loaded images belong to (-1 if no image is loaded) */
	int activeIndex;

	/** Display angle in degrees (longitude difference between left and right edges) */
	float angleOfView;
	
	/** Abscissa of the ring's reference azimuth, in ring coordinates */
	int referenceAbscissa;
	
	/** Longitude used as reference for the compass and for visual synchronization of extremities (in degrees) */
	float referenceAzimuth;
	
	
	
	//////////////////////////////////////////////////////////////////
	// Private attributes
	//////////////////////////////////////////////////////////////////
	
	/** Definition of the image to display, for each image index (display segment) and for each zoom level */
	String[][] paths;
	
	/** Ring offset that brings the reference azimuth onto the reference abscissa */
	private int startOffset;
	
	/** Width of one segment image, in pixels */
	private int imageWidth;
	
	/** Total width of the ring (in pixels) => compute at time of construction */
	int ringWidth;
	
	/** Conversion factor between pixels and arc degrees */
	float pixelsPerDegree;
	
	PointOfInterest[] pois;
	
	private int poiCount;
	
	/** Collection of PoI indices, sorted according to their horizontal ring coordinate (NB: not the same as longitude): 
	 * poiBuckets[image index][PoI index] */
	private int[][] poiBuckets;
	
	private int[] bucketSizes;
	
	// Tag-cloud data
	/** Number of tag-images making up the cloud. */
	int tagCount;
	
	/** Tag-icon hotspots' locations. */
	int[/*i*/][/*x = 0, y = 1*/] tagHotspots;
	
	/** Array of clickable flag for each tag-icon hotspots */
	boolean[] tagClickable;

	/** Images of the tag icons. */
	m[] tagImages;

	boolean hitFound;
	
	int hitIndex;
	
	
	
	//////////////////////////////////////////////////////////////////
	// Private methods

	
	/**
	 * Create a new OrientationRing.
	 * @param oTable The OrientationTable the OrientationRing will be associated with.
	 * @param ring The node describing the image ring.
	 */
	OrientationRing(OrientationTable oTable, b ring) {
		
		int i;
		
		this.owner = oTable;
		// Slot 0 shows the segment left of the view, 1 the facing one and 2 the right one;
		// updateHeading() shifts these slots when the facing segment changes.
		images = new m[3];
		// Starts on segments 0, 1 and 2; updateHeading() recomputes the triplet from scrollX on every
		// frame.
		prevIndex = 0;
		curIndex = 1;
		nextIndex = 2;
		yOffsets = new int[2];
		
		//
		// Get ring ID
		//
		
		segmentCount = 6;
		id = ring.b("id");
		
		
		
		//
		// Path images to display (depend on current display resolution)
		//
		hasFullScreen = true;

		 // Get full-screen image paths
		if (ring.h("full-screen")) {
			a_2 xmlInfo = ring.f("full-screen");
			int foundItem = 0;
			// The number of full-screen entries sets segmentCount; a half-screen list, when
			// present, sets it again.
			segmentCount = xmlInfo.a();
			paths = new String[segmentCount][2];
			
			String serverUrl;
			if (owner.ncDir == null) {
				serverUrl = "";
			} else {
				serverUrl = owner.ncDir;
			}
			
			// Null or empty entries leave their slot null; one non-empty entry is enough to keep
			// the zoom level usable.
			for (i = 0; i < segmentCount; i++) {
				String path = xmlInfo.a(i);
				if (path != null && path.length() != 0) {
					if (path.startsWith("/")) path.substring(1);
					paths[i][0] = serverUrl + xmlInfo.a(i);
					foundItem = 1;
				}
			}
			
			if (foundItem == 0) {
				hasFullScreen = false;
			}

		} else {
			hasFullScreen = false;
		}
		hasHalfScreen = true;

		// Get half-screen image paths
		if (ring.h("half-screen")) {
			int i2;
			int foundItem2 = 0;
			a_2 half = ring.f("half-screen");
			segmentCount = half.a();
			// Column 0 holds full-screen paths and column 1 half-screen paths; the array is
			// allocated here only when no full-screen list exists.
			if (this.paths == null) {
				this.paths = new String[segmentCount][2];
			}
			for (i2 = 0; i2 < segmentCount; i2++) {
				String path = half.a(i2);
				if (path != null && path.length() != 0) {
					String serverUrl;
					if (this.owner.ncDir == null) {
						serverUrl = "";
					} else {
						serverUrl = this.owner.ncDir;
					}
					this.paths[i2][1] = serverUrl + path;
					foundItem2 = 1;
				}
			}
			if (foundItem2 == 0) {
				this.hasHalfScreen = false;
			}

		} else {
			this.hasHalfScreen = false;
		}
		
		//
		// Image parameters
		//
		this.angleOfView = 360.0f;
		this.referenceAbscissa = 0;
		
		// The reference azimuth is always read; angle of view and reference abscissa are optional
		// and default to 360 and 0.
		this.referenceAzimuth = (float) ring.d("reference azimuth");
	
		this.startOffset = 0;
		this.imageWidth = 1000;
		
		if (ring.h("angle of view")) {
			this.angleOfView = (float) ring.d("angle of view");
		}
		if (ring.h("reference abscissa")) {
			this.referenceAbscissa = ring.c("reference abscissa");
		}
		
		// Full-screen is preferred. If neither list is usable, modeSet stays -1, no image is
		// loaded, and activeIndex -1 turns off cache sync in updateHeading().
		int modeSet = -1;
		if (this.hasFullScreen) {
			this.mode = 0;
			modeSet = 0;
		} else	if(this.hasHalfScreen){
			this.mode = 1;
			modeSet = 1;
		} else {
			this.mode = 0;
		}
		
		if(modeSet != -1) {
			this.images[0] = oTable.j(this.paths[this.prevIndex][modeSet]);
			// Every segment is taken to be as wide as the first one loaded. Without an image, the
			// default of 1000 stays.
			this.imageWidth = this.images[0].bM;
			this.images[1] = oTable.j(this.paths[this.curIndex][modeSet]);
			this.images[2] = oTable.j(this.paths[this.nextIndex][modeSet]);
			// extraImage holds the segment left of the left slot, so scrolling back one segment
			// needs no load.
			this.loadExtra(this.prevIndex, modeSet);
		}
		
		this.activeIndex = modeSet;
		
		// Must follow the imageWidth update. Example: 6 segments of 1000 px, 360 degrees, azimuth
		// 90, abscissa 0 gives 0 - 6000*90/360 = -1500 before PApplet.l.
		this.startOffset = PApplet.l(0.0f + this.referenceAbscissa - 
				((float) (segmentCount * imageWidth) * referenceAzimuth) / angleOfView);
		
		
		// Convenience values
		ringWidth = segmentCount * imageWidth;
		// Example: 6000 px over 360 degrees gives about 16.67 pixels per degree.
		pixelsPerDegree = PApplet.b(ringWidth) / angleOfView;
		
		//
		// Tag-clouds
		//
		
		a_2 tagList = ring.f("tag icon");
		tagCount = tagList.a();
		tagHotspots = new int[tagCount][2];
		tagClickable = new boolean[tagCount];
		tagImages = new m[tagCount];
		for (i = 0; i < tagCount; i++) {
			b tag = tagList.c(i);
			a_2 hotspots = tag.f("tag icon hotspot");
			tagHotspots[i][0] = hotspots.b(0);
			tagHotspots[i][1] = hotspots.b(1);
			tagClickable[i] = true;
			if (tag.h("clickable")) {
				tagClickable[i] = false;
			}
			tagImages[i] = oTable.loadBaseImage(tag.b("tag icon"));
		}
		
		//
		// Points-of-interest (PoI)
		//
		
		// Create PoI objects
		a_2 poiSet = ring.f("PoI");
		pois = new PointOfInterest[poiSet.a()];
		poiCount = poiSet.a();
		// Each row is poiCount wide, so a single bucket can hold every PoI; addPoi relies on that.
		poiBuckets = new int[segmentCount][poiCount];
		bucketSizes = new int[segmentCount];
		
		for (i = 0; i < segmentCount; i++) {
			bucketSizes[i] = 0;	// There is nothing buckled
		}
		
		OrientationTable.i("Nombre de PoIs : " + poiCount);
		for (i = 0; i < poiSet.a(); i++) {
			b oneItem = poiSet.c(i);
			a_2 hotspot = oneItem.f("title icon hotspot");
			int hotspotY = 0;
			// The hotspot ordinate comes from the half-screen value whenever the ring has
			// half-screen images. The full-screen y is passed on separately.
			if (this.hasHalfScreen) {
				hotspotY = oneItem.c("y half-screen");
			} else {
				hotspotY = oneItem.c("y full-screen");
			}
			String purl = oneItem.b("title icon");
			if (this.owner.ncDir != null) {
				// Drops one slash so the joined path does not contain "//".
				if (this.owner.ncDir.endsWith("/") && purl.startsWith("/")) {
					purl = this.owner.ncDir + purl.substring(1);
				} else {
					purl = this.owner.ncDir + purl;
				}
			}

			// Needs ringWidth, so the ring width must be computed before this loop.
			this.pois[i] = new PointOfInterest(oTable, oneItem.b("id"), oneItem.c("x"), oneItem.c("y full-screen"), hotspotY, oneItem
					.c("tag icon index"), purl, hotspot.b(0), hotspot.b(1), this.ringWidth);
			// addPoi reads pois[i], so it must come after the assignment.
			this.addPoi(i);
		
		}
				
		yOffsets[0] = 0;
		yOffsets[1] = 0;
		if(hasHalfScreen) {
			// In half-screen the panorama top moves down. Example: appletH 750 gives 750 - 350 =
			// 400.
			yOffsets[1] = owner.aF - PApplet.l(owner.aF * 350.0f / 750.0f);
		}
		
	}

	

	/**
	 * Loads the segment left of the given index, wrapping index 0 to the last segment.
	 */
	private void loadExtra(int curIndex, int mode) {
		if (curIndex == 0) {
			extraImage = owner.j(paths[segmentCount - 1][mode]);
		} else {
			extraImage = owner.j(paths[curIndex - 1][mode]);
		}
	}

	/**
	 * Gives every image back to the renderer. pois is nulled here and draw() and hasTarget() read it,
	 * so the ring must not be used afterwards.
	 */
	public void release() {
		for (int i = 0; i < 3; ++i) {
			if (images[i] != null) {
				owner.ay.b(images[i]);
			}
			images[i] = null;
		}

		if (this.extraImage != null) {
			owner.ay.b(extraImage);
		}
		extraImage = null;
		for (int i = 0; i < poiCount; ++i) {
			pois[i].dispose();
			pois[i] = null;
		}
		pois = null;
		
		for (int i = 0; i < tagCount; ++i) {
			if ( tagImages[i] != null){
				owner.ay.b(tagImages[i]);
			}
			this.tagImages[i] = null;
		}
		this.tagImages = null;

	}

	
	/**
	 * Updates the state of the OrientationRing.
	 * @param angleOffset Offset of the image ring in degrees, from the reference angle.
	 * 			The angle value shifts the images of the ring so that the reference angle
	 * 			appears on the reference abscissa.
	 */
	void updateHeading(float angleOffset) {

		int left = prevIndex;
		int center = curIndex;
		int right = nextIndex;
		
		// Offset the ring (current center angle) and normalize it
		if (owner.roseVisible == 1) {
			// In compass mode the scroll follows the angle. Example: startOffset -1500, 16.67
			// px/deg, angle 0 and scaledWidth 800 give 1500 + 400 = 1900.
			scrollX = PApplet.l(-this.startOffset - pixelsPerDegree * angleOffset
					+ (owner.scaledWidth >> 1));
			
		} else {

			// Inertia: with no touch pending, the drag speed decays by 0.8 per frame, e.g. 10, 8,
			// 6.4.
			if (!owner.touchPending) {
				owner.dragOffset *= 0.8;
			}
			scrollX += owner.dragOffset;
		}

		// Shifts scrollX by whole ring widths only, so the picture is unchanged because the ring
		// repeats every ringWidth.
		if (scrollX < -ringWidth) {
			scrollX -= PApplet.l((0.0f + scrollX) / (float) (ringWidth + 0.0f)) * ringWidth;
		} else if (scrollX > 0) {
			scrollX -= PApplet.l(1.0f + (0.0f + scrollX) / (float) (ringWidth + 0.0f))
					* ringWidth;
		}

		// Select the new index triplet
		center = PApplet.l((0.0f + (imageWidth - scrollX) % ringWidth) / (imageWidth + 0.0f));

		// The neighbours wrap at both ends of the ring.
		if (center == 0) {
			left = segmentCount - 1;
			right = 1;
		} else if (center == segmentCount - 1) {
			left = center - 1;
			right = 0;
		} else {
			if (center < 0) {
				center = segmentCount + center;
				left = center - 1;
				right = 0;
			} else {
				left = center - 1;
				right = center + 1;
			}

		}

		// Synchronize display cache
		if (this.activeIndex != -1) {
			// A zoom change reloads all three slots and the extra image from the other column.
			// This happens only if the new zoom level has images.
			if (this.activeIndex != mode) {
				if ((hasFullScreen && isFlatViewShown()) || (hasHalfScreen && isCameraViewShown())) {
					this.activeIndex = mode;
					for (int k = 0; k < 3; k++) {
						if (this.images[k] != null) {
							owner.ay.b(this.images[k]);
						}
					}
					if (this.extraImage != null) {
						owner.ay.b(this.extraImage);
					}
					this.images[0] = owner.j(this.paths[left][activeIndex]);
					this.images[1] = owner.j(this.paths[center][activeIndex]);
					this.images[2] = owner.j(this.paths[right][activeIndex]);
					this.loadExtra(left, activeIndex);
				}
			} else {
				// A one-segment step rotates the slots and loads just one image; any other jump
				// reloads everything.
				if (center != curIndex) {
					// the image are at center, left, and right.

					if (left == curIndex) {

						// the former center image is now on the left

						if (this.extraImage != null) {
							owner.ay.b(this.extraImage);
						}
						this.extraImage = this.images[0];

						this.images[0] = this.images[1];
						this.images[1] = this.images[2];
						this.images[2] = owner.j(this.paths[right][activeIndex]);

					} else if (right == curIndex) {

						if (this.images[2] != null) {
							owner.ay.b(this.images[2]);
						}
						this.images[2] = this.images[1];
						this.images[1] = this.images[0];
						// Scrolling left: the cached extra image becomes the left slot, and the
						// extra slot is refilled.
						this.images[0] = this.extraImage;
						this.loadExtra(left, activeIndex);

					} else {

						this.images[0] = owner.j(this.paths[left][activeIndex]);
						this.images[1] = owner.j(this.paths[center][activeIndex]);
						this.images[2] = owner.j(this.paths[right][activeIndex]);
						this.loadExtra(left, activeIndex);
					}
				}
			}
		}

		// Stored only after cache sync, because the checks above compare against the previous
		// curIndex.
		prevIndex = left;
		curIndex = center;
		nextIndex = right;

	}

	public boolean hasFlatView() {
		return this.hasFullScreen;
	}

	public boolean hasCameraView() {
		return this.hasHalfScreen;
	}

	public boolean isCameraDisabled() {
		return (this.hasFullScreen) && !(this.hasHalfScreen);
	}

	public void addPoi(int idx) {
		boolean inserted = true;
		// Example: x 2000 and imageWidth 1000 give bucket 2.
		int bucket = PApplet.l(PApplet.b(pois[idx].getX()) / PApplet.b(imageWidth));

		if (bucketSizes[bucket] == 0) {
			// Insertion is trivial
			poiBuckets[bucket][0] = idx;
			bucketSizes[bucket] = 1;
		} else {
			// Register the PoI ...
			poiBuckets[bucket][bucketSizes[bucket]] = idx;

			// ... and insert it in the right place (according to its ring abscissa).
			for (int i = bucketSizes[bucket] - 1; i >= 0 && inserted; i--) {
				if (pois[poiBuckets[bucket][i]].getX()
						> pois[poiBuckets[bucket][i + 1]].getX()) {
					// we have to shift them
					int val = poiBuckets[bucket][i];
					poiBuckets[bucket][i] = poiBuckets[bucket][i + 1];
					poiBuckets[bucket][i + 1] = val;
				} else {
					inserted = false;
				}
			}
			bucketSizes[bucket]++;
		}
	}

	public float getAngleSpan() {
		// Degrees spanned by the applet width. Example: 360 / 6000 * 1000 at scale 1 gives 60.
		return angleOfView * this.owner.aE / (ringWidth * owner.scale);
	}

	public m getTagImage(int idx) {
		return this.tagImages[idx];
	}

	/**
	 * Draw what should be in the screen.
	 * @param angle Offset in degrees, from the reference angle. The angle value shifts
	 *  	the images of the ring so that the reference angle appears on the reference abscissa.
	 */
	void draw(float angle) {

		updateHeading(angle);
		
		// Screen abscissa of the facing segment; when it wraps to index 0 it is moved one ring
		// width to the right.
		int curX = scrollX + curIndex * imageWidth;
		
		// Displacement could be enough to cause wrap-around of the ring
		if (curIndex == 0) {
			curX += ringWidth;
		}
		
		int prevX = scrollX + prevIndex * imageWidth;
		int nextX = scrollX + nextIndex * imageWidth;
		// Displacement could be enough to cause wrap-around of the ring
		if (nextIndex == 0 || nextX < curX) {
			nextX += ringWidth;
		}

		//
		// Draw the three consecutive views
		//

		if ((this.hasFullScreen && isFlatViewShown()) || (this.hasHalfScreen && isCameraViewShown())) {
			if (images[0].bM > 0) {
				owner.a(images[0], PApplet.l(prevX * owner.scale), PApplet
					.l(yOffsets[activeIndex]), PApplet.l(images[0].bM * owner.scale), PApplet
					.l(images[0].bN * owner.scale));
			}
			if (images[1].bM > 0) {
				owner.a(images[1], PApplet.l(curX * owner.scale), PApplet
					.l(yOffsets[activeIndex]), PApplet.l(images[1].bM * owner.scale), PApplet
					.l(images[1].bN * owner.scale));
			}
			if (images[2].bM > 0) {
				owner.a(images[2], PApplet.l(nextX * owner.scale), PApplet
					.l(yOffsets[activeIndex]), PApplet.l(images[2].bM * owner.scale), PApplet
					.l(images[2].bN * owner.scale));
			}
		}

		// Convert Processing screen coordinates into panorama coordinates

		int centerX = (owner.scaledWidth >> 1) - scrollX;

		// Draw the PoI for each view
		for (int j = 0; j < bucketSizes[prevIndex]; j++) {
			this.pois[poiBuckets[prevIndex][j]].draw(centerX, mode, yOffsets[mode]);
		}
		for (int j = 0; j < bucketSizes[curIndex]; j++) {
			this.pois[poiBuckets[curIndex][j]].draw(centerX, mode, yOffsets[mode]);
		}
	
		for (int j = 0; j < bucketSizes[nextIndex]; j++) {
			this.pois[poiBuckets[nextIndex][j]].draw(centerX, mode, yOffsets[mode]);
		}

	}

	
	
	//////////////////////////////////////////////////////////////////
	// Public OrientationRing interface

	/**
	 * Switches the ring to full-screen mode.
	 */
	public void showFlatView() {
		// Only sets the mode; the images switch at the next updateHeading(), and only if that zoom level
		// has images.
		this.mode = 0;
	}
	
	public boolean isTagClickable(int idx){
		return tagClickable[idx];
	}
	
	public int getTagHotspotX(int idx){
		return tagHotspots[idx][0];
	}

	public void showCameraView() {
		this.mode = 1;
	}

	public int getTagHotspotY(int idx){
		return this.tagHotspots[idx][1];
	}

	public boolean isFlatViewShown() {
		return this.mode == 0;
	}
	public boolean isCameraViewShown() {
		return this.mode == 1;
	}

	public int getEdgeY() {
		return this.yOffsets[1];
	}

	/**
	 * Searches the visible buckets, highest x first, and stops at the first hit. Each PoI is
	 * tested at two positions one ring width apart so hits across the seam are found.
	 */
	public boolean hasTarget() {

		this.hitFound = false;
		for (int i = bucketSizes[prevIndex] - 1; i >= 0 && !this.hitFound; i--) {
			
			if (pois[poiBuckets[prevIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX,
					mode, this.yOffsets[mode])
					|| pois[poiBuckets[prevIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX - ringWidth,
							mode, this.yOffsets[mode])) {
					this.hitIndex = poiBuckets[prevIndex][i];
					this.hitFound = true;
			}
		}

		for (int i = bucketSizes[curIndex] - 1; i >= 0 && !this.hitFound; i--) {
			
			if (pois[poiBuckets[curIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX,
					mode, this.yOffsets[mode])
					|| pois[poiBuckets[curIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX - ringWidth,
							mode, this.yOffsets[mode])) {
					this.hitIndex = poiBuckets[curIndex][i];
					this.hitFound = true;
			}
		}

		for (int i = bucketSizes[nextIndex] - 1; i >= 0 && !this.hitFound; i--) {
			
			if (pois[poiBuckets[nextIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX,
					mode, this.yOffsets[mode])
					|| pois[poiBuckets[nextIndex][i]].hitTest(owner.aG, owner.aH,  (owner.scaledWidth >> 1)- scrollX - ringWidth,
							mode, this.yOffsets[mode])) {
					this.hitIndex = poiBuckets[nextIndex][i];
					this.hitFound = true;
			}
		}

		return this.hitFound;
	}

	/**
	 * hitIndex is only meaningful after hasTarget() has returned true.
	 */
	public String getTarget() {
		return this.pois[hitIndex].getTitle();
	}

}
