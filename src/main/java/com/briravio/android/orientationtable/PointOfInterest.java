package com.briravio.android.orientationtable;

import processing.core.PApplet;
import processing.core.m;

/**
 * <p>The PointOfInterest class manages the creation and display of the places of interests in an orientation table.</p>
 *
 *
 */

class PointOfInterest {
	

	/** OrientationTable the PointOfInterest object is associated with */
	final OrientationTable owner;
	
	
	/** PoI icon */
	m image;
	
	/** PoI identifier */
	String poiId;
	
	/** Position of the POI on the images panorama along the X axis, in ring coordinates */
	int x;
	
	/** Position of the POI on the images panorama along the Y axis, 0 is at the top of the panorama (0 = full-screen ; 1 = half-screen) */
	int[/*yPosIndex*/] yPositions;

	/** Hotspot coordinates */
	int[/*x = 0, y = 1*/] hotspot;
	
	/** Maximum horizontal distance from the view center at which the PoI icon is drawn */
	int iconVisibleDistance;
	
	/** Index of the tag-icon this PoI is attached to */
	int tagIconIndex;
	
	/** Total width of the ring, used to wrap the PoI around */
	int wrapWidth;
	
	
	/** 
	 * Create a new PointOfInterest object.
	 * 
	 * @param oTable The associated OrientationTable object.
	 * @param poiId Identifier of the PoI.
	 * @param x Abscissa of the PoI on the ring.
	 * @param fullY Ordinate of the PoI in full-screen.
	 * @param halfY Ordinate of the PoI in half-screen.
	 * @param tagIconIndex Index of the tag-cloud icon that is attached to this object, if any.
	 * @param iconPath Path to the PoI icon.
	 * @param hotspotX Hotspot X coord of the PoI icon.
	 * @param hotspotY Hotspot Y coord of the PoI icon.
	 * @param wrapWidth Total width of the ring.
	 */
	PointOfInterest(OrientationTable oTable, String poiId,
			int x, int fullY, int halfY, int tagIconIndex,
			String iconPath, int hotspotX, int hotspotY, int wrapWidth) {

		owner = oTable;
		yPositions = new int[2];
		hotspot = new int[2];

		this.poiId = poiId;
		this.x = x;
		yPositions[0] = fullY;
		yPositions[1] = halfY;
		// One eighth of the scaled width, e.g. 800 gives 100.
		iconVisibleDistance = owner.scaledWidth >> 3;
		this.tagIconIndex = tagIconIndex;
		image = oTable.j(iconPath);
		
		hotspot[0] = hotspotX;
		hotspot[1] = hotspotY;
		
		this.wrapWidth = wrapWidth;
	}
	
	/**
	 * Releases only the PoI icon; the tag images belong to the ring.
	 */
	public void dispose(){
		if (image != null) {
			owner.ay.b(image);
		}
		this.image = null;
	}
	
	/** Draw itself on the panoramic image. */
	public void draw(int scrollX, int mode, int yOffset) {

		// Offset from the view centre. When the view has run past the ring end and this PoI is
		// near the start, it is moved one ring width on so it shows after the seam.
		int wrappedX = this.x - scrollX;
		int maxX = (owner.scaledWidth >> 1) + scrollX;
		if (maxX > wrapWidth && this.x + wrapWidth < maxX) {
			wrappedX += wrapWidth;
		}

		// The tag is drawn within 0.7 of the scaled width from the centre; the icon needs the
		// narrower iconVisibleDistance, so far PoIs show only their tag.
		if (OrientationTable.a(wrappedX) < PApplet.l(owner.scaledWidth * 0.7f)) {

			int drawnX = (owner.scaledWidth >> 1) + wrappedX;
			// Draw tag

			owner.a(owner.orientationData.getTagImage(tagIconIndex),
				PApplet.l((drawnX - owner.orientationData.getTagHotspotX(tagIconIndex)) * owner.scale),
				PApplet.l((yPositions[mode] - owner.orientationData.getTagHotspotY(tagIconIndex)) * owner.scale) + yOffset,
				PApplet.l(owner.orientationData.getTagImage(tagIconIndex).bM * owner.scale),
				PApplet.l(owner.orientationData.getTagImage(tagIconIndex).bN * owner.scale));
			
			
			if (OrientationTable.a(wrappedX) < iconVisibleDistance) {
							
				owner.a(image, PApplet.l((drawnX - hotspot[0]) * owner.scale),
						PApplet.l((yPositions[mode] - hotspot[1]) * owner.scale) + yOffset,
						PApplet.l(image.bM * owner.scale),
						PApplet.l(image.bN * owner.scale));
			} 

		}

	}

	public boolean hitTest(int mouseX, int mouseY, int scrollX, int mode, int yOffset) {
		
		// PoIs whose tag is not clickable never report a hit.
		if (owner.orientationData.isTagClickable(this.tagIconIndex)) {
		
			int tx = (owner.scaledWidth >> 1) + this.x - scrollX;

			if (OrientationTable.a(scrollX - this.x) < PApplet.l(owner.scaledWidth * 1.2f)) {

				int ox = 0; // hotspot offset
				int oy = 0; // hotspot offset
				int dx = 0; // image dimension offset
				int dy = 0; // image dimension offset
				
				// Near the centre the icon box is tested; otherwise the tag-icon box is tested.
				if (OrientationTable.a(scrollX - this.x) < this.iconVisibleDistance) {

					ox = PApplet.l((tx - this.hotspot[0]) * owner.scale);
					oy = PApplet.l((this.yPositions[mode]
							- this.hotspot[1]) * owner.scale) + yOffset;
					dx = PApplet.l(this.image.bM * owner.scale);
					dy = PApplet.l(this.image.bN * owner.scale);

				} else {

					ox = PApplet.l((tx - owner.orientationData
							.getTagHotspotX(this.tagIconIndex)) * owner.scale);
					oy = PApplet.l((this.yPositions[mode]
							- owner.orientationData
							.getTagHotspotY(this.tagIconIndex)) * owner.scale) + yOffset;
					dx = PApplet.l(owner.orientationData
							.getTagImage(this.tagIconIndex).bM
							* owner.scale);
					dy = PApplet.l(owner.orientationData
							.getTagImage(this.tagIconIndex).bN
							* owner.scale);

				}
				// Bounds are inclusive on all four edges.
				if (ox <= mouseX && mouseX <= (ox + dx) && oy <= mouseY
						&& mouseY <= (oy + dy)) {
					return true;
				}

			}

		}
		return false;
	}

	public String getTitle() {
		return this.poiId;
	}

	public int getX() {
		return this.x;
	}

}
