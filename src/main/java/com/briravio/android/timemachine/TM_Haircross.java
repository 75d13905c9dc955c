/*
 * Drives a single photo-aiming screen: setup in a() reads directories and a JSON configuration
 * from the launching Intent, hands it to applyConfig, lays out icons scaled to the screen and
 * starts a sensor listener. The sensor callback a(float, float, float, long, int) writes heading,
 * tilt and roll, which drawView compares with the photo's azimuth and site to place the photo
 * marker, pick guidance arrows and rotate the CompassRose. c() first counts through an intro, then
 * draws either the frozen image or drawView on each call. e() hit-tests the point aG, aH against
 * the freeze, compass, back and marker areas, and b() releases every loaded image before
 * finishing.
 */
package com.briravio.android.timemachine;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.util.Arrays;

import processing.a.e;
import processing.c.b;
import processing.c.c;
import processing.c.h;
import processing.c.i;
import processing.core.PApplet;
import processing.core.m;

/**
 * Layout arrays indexed by state, such as freezePos[state][axis], keep separate positions for the
 * off (0) and on (1) icon images.
 */
public class TM_Haircross extends PApplet implements b,h,i {
	
	//settings
	float aspectRatio = 16.0f/9.0f;
	/**
	 * Horizontal view angle of the screen in degrees.
	 */
	float hitRadius = 50.0f;
	/**
	 * applyConfig sets this to -500,-500, and only drawView moves it, so the marker tap test in
	 * e() uses that point or the last drawn position.
	 */
	int[] markerPos=new int[2];
	boolean horizontalMode=false;
	boolean animated=false;
	/**
	 * Number of animation frames held in memory at once; frame n always lives in slot n %
	 * pageCount.
	 */
	final int pageCount=2;
	int frameIndex=0;
	boolean frameHold=false;
	/**
	 * Compared against E()-holdStart in drawView; once exceeded, frameHold turns on and frame
	 * playback begins.
	 */
	final int holdDelay=1000; // ms
	boolean nearCenter=false;
	boolean animationEnded=false;
	int[] leftHotspot=new int[2];
	int[] rightHotspot=new int[2];
	int[] upHotspot=new int[2];
	int[] downHotspot=new int[2];
	int[] leftArrowPos=new int[2];
	int[] rightArrowPos=new int[2];
	int[] upArrowPos=new int[2];
	int[] downArrowPos=new int[2];
	/**
	 * c() skips drawView for these calls and reads the panorama aspect ratio at the midpoint,
	 * introFrames >> 1 = 5.
	 */
	int introFrames=10;
	int introCounter=0;
	boolean introActive=true;
	m[] freezeImages=new m[2];
	m[] compassImages=new m[2];
	m backButton;
	m leftArrow;
	m rightArrow;
	m upArrow;
	m downArrow;
	int[][] freezePos=new int[2][2];
	int[][] freezeSize=new int[2][2];
	int[][] compassPos=new int[2][2];
	int[][] compassSize=new int[2][2];
	int[] backPos=new int[2];
	int[] backSize=new int[2];
	boolean frozen=false;
	boolean unusedFlag=false;
	int freezeTimeout=3000;
	float sensitivity=5.0f;
	//vars
	processing.c.c panorama;
	
	/**
	 * Tells whether the frame is frozen or not.
	 * <ul>
	 * <li>0 - running
	 * <li>1 - frozen
	 * </ul>
	 */
	int freezeState;
	
	/**
	 * Tells whether the compass is enabled or not.
	 * <ul>
	 * <li>0 - disabled
	 * <li>1 - enabled
	 * </ul>
	 */
	int compassState;
	/**
	 * Filled in e() when freezing and drawn centred by c() for as long as frozen stays true.
	 */
	m frozenImage;
	processing.core.i font;
	/**
	 * Device heading in degrees.
	 */
	float heading;
	/**
	 * Device tilt in degrees.
	 */
	float tilt;
	/**
	 * Device roll in degrees.
	 */
	float roll;
	/**
	 * Built with hitRadius as its view angle, so the rose spans the same degrees as the screen.
	 */
	CompassRose compassRose;
	/**
	 * Directory of the cached animation frames.
	 */
	String cacheDir;
	/**
	 * Base directory passed by the caller.
	 */
	String baseDir;
	/**
	 * Directory of the photos referenced by the configuration.
	 */
	String ncDir;
	/**
	 * Directory of the image and font assets.
	 */
	String lfDir;
	/**
	 * Larger screen dimension.
	 */
	int screenWidth;
	/**
	 * Smaller screen dimension.
	 */
	private int screenHeight;
	processing.c.a_2 sensorListener;
	/**
	 * Degrees per screen pixel.
	 */
	float pixelsPerDegree;
	String photoId;
	m picture;
	/**
	 * Photo azimuth.
	 */
	float azimuth;
	/**
	 * Photo site.
	 */
	float site;
	/**
	 * Photo span.
	 */
	float fieldOfView;
	/**
	 * Pixel width of the photo frame, screenWidth*fieldOfView/hitRadius; its height follows the
	 * picture or the first animation frame.
	 */
	int viewWidth;
	int viewHeight;
	String link;
	m horizontalPicture;
	int horizontalWidth;
	int horizontalHeight;
	String animationDir;
	e animation;
	
	/**
	 * Two-slot buffer refilled by advanceAnimation as frameIndex moves forward.
	 */
	m[] animationFrames;
	/**
	 * Value of E() taken when the heading first came within half of hitRadius of the azimuth.
	 */
	int holdStart;
	
	/**
	 * Gets the device orientation from the size of the given display.
	 * @param display Display object.
	 * @return The device orientation:
	 * <ul>
	 * <li>2 - device width is larger than its height.
	 * <li>1 - device width is smaller than its height.
	 * <li>3 - device width and height are equal.
	 * </ul>
	 */
	public int getOrientation(Display display){
		//if the display width is equal to the height, then return "unknown" orientation.
		return (display.getWidth() == display.getHeight() ? 3 :
			//if the display width is smaller than its height, then it is portrait.
			(display.getWidth() < display.getHeight() ? 1 :
				//else it is landscape
				2));
	}
	
	/**
	 * Loads a LF image.
	 * @param filename - The name of the file to load.
	 * @return A reference to the image.
	 */
	public m loadLfImage(String filename){
		// Plain string concatenation, so lfDir must already end with a path separator; a null
		// lfDir loads the bare filename.
		return this.j(lfDir!=null ? lfDir+filename :  filename);
	}


	// Processing functions
	
	@Override
	public void a() {
		//determining the orientation of the device from the default display
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		//determining the device orientation
		int devicePhysicalOrientation = getOrientation(display);
		//determining the rotation angle
		int rotation = display.getRotation();
		
		// A landscape-natural device at 0 or 180 degrees, or a portrait-natural device at 90 or
		// 270 degrees, counts as landscape; a square display (orientation 3) never does.
		landscape=
			//if the orientation is landscape by default (device larger than high) and the rotation is 0 => landscape
			(devicePhysicalOrientation == 2 && rotation == Surface.ROTATION_0) ||
			//or the orientation is landscape by default (device larger than high) and the rotation is 180 => landscape
			(devicePhysicalOrientation == 2 && rotation == Surface.ROTATION_180) ||
			//or the orientation is portrait by default (device higher than large) and the rotation is 90 => landscape
			(devicePhysicalOrientation == 1 && rotation == Surface.ROTATION_90) ||
			//or the orientation is portrait by default (device higher than large) and the rotation is 270 => landscape 
			(devicePhysicalOrientation == 1 && rotation == Surface.ROTATION_270);

		panorama=new c(this, 1280, 720, 15);
		screenWidth=aE;
		screenHeight=aF;
		
		//keep the larger dimension as screenWidth
		if(screenHeight >screenWidth ){
				int x=screenHeight ;
				screenHeight =screenWidth ;
				screenWidth =x;

			}
		f(0);
		c(3);
		// Each extra is optional; a missing directory stays null and the loaders then use bare
		// filenames.
		Intent caller = this.getIntent();
		if(caller!=null && caller.hasExtra("baseDir")){
			baseDir=caller.getExtras().getString("baseDir");
		}
		if(caller!=null && caller.hasExtra("cacheDir")){
			cacheDir=caller.getExtras().getString("cacheDir");
		}
		if(caller!=null && caller.hasExtra("ncDir")){
			ncDir=caller.getExtras().getString("ncDir");
		}
		if(caller!=null && caller.hasExtra("lfDir")){
			lfDir=caller.getExtras().getString("lfDir");
		}
		if(caller!=null && caller.hasExtra("photoPrefix")){
			panorama.b(caller.getExtras().getString("photoPrefix"));
		}
		String json=null;
		if(caller!=null && caller.hasExtra("json")){
			 json= caller.getExtras().getString("json");
		}
		
		// Without a json extra nothing is loaded or laid out; the activity ends at once with
		// result 2005.
		if(json!=null) {
			processing.a.b object = processing.a.b.a(json);
			font=loadLfFont("Roboto-Regular-48.vlw");
			a(font, 48.0f);
			d(3,3);
			// Must run after screenWidth, ncDir and cacheDir are set, since applyConfig derives
			// viewWidth from screenWidth and loads pictures and frames from those directories.
			applyConfig(object);
			// Degrees per pixel: hitRadius 50 over screenWidth 1280 gives 0.0390625.
			pixelsPerDegree=hitRadius/(screenWidth+0.0f);
			freezeImages[1] = loadLfImage("FreezeON.png");
			freezeImages[0] = loadLfImage("FreezeOFF.png");
			compassImages[1] = loadLfImage("CompassON.png");
			compassImages[0] = loadLfImage("CompassOFF.png");
			backButton = loadLfImage("Back.png");
			// The widest of the four freeze and compass images sets the shared x so both icons sit
			// 10 pixels plus half that width from the right edge.
			int iconMaxWidth = 0;
			for(int i=0; i<2; i++) {
				iconMaxWidth = (iconMaxWidth < freezeImages[i].bM) ? freezeImages[i].bM : iconMaxWidth;
				iconMaxWidth = (iconMaxWidth < compassImages[i].bM) ? compassImages[i].bM : iconMaxWidth;
			}
			int iconPosX = screenWidth-10-(iconMaxWidth >> 1);
			// Built from the width ratio to 1280 and the height ratio to 750; every icon size and
			// offset below is multiplied by it.
			float iconGrandPaRatior = a(((float)screenWidth)/1280, ((float)screenHeight)/750);
			freezePos[0][0] = iconPosX;
			// The freeze icon is placed near the top edge and the compass icon, below, near the
			// bottom edge.
			freezePos[0][1] = l((freezeImages[0].bN*0.5f+10)*iconGrandPaRatior);
			freezePos[1][0] = iconPosX;
			freezePos[1][1] = l((freezeImages[1].bN*0.5f+10)*iconGrandPaRatior);
			compassPos[0][0] = iconPosX;
			compassPos[0][1] = screenHeight-l((compassImages[0].bN*0.5f+10)*iconGrandPaRatior);
			compassPos[1][0] = iconPosX;
			compassPos[1][1] = screenHeight-l((compassImages[1].bN*0.5f+10)*iconGrandPaRatior);
			freezeSize[0][0] = l(freezeImages[0].bM*iconGrandPaRatior);
			freezeSize[0][1] = l(freezeImages[0].bN*iconGrandPaRatior);
			freezeSize[1][0] = l(freezeImages[1].bM*iconGrandPaRatior);
			freezeSize[1][1] = l(freezeImages[1].bN*iconGrandPaRatior);
			compassSize[0][0] = l(compassImages[0].bM*iconGrandPaRatior);
			compassSize[0][1] = l(compassImages[0].bN*iconGrandPaRatior);
			compassSize[1][0] = l(compassImages[1].bM*iconGrandPaRatior);
			compassSize[1][1] = l(compassImages[1].bN*iconGrandPaRatior);
			
			// The back button sits at the top-left corner, 20 scaled pixels plus half its width
			// from the left.
			backPos[0] = l((10+backButton.bM*0.5f+10)*iconGrandPaRatior);
			backPos[1] = l((10+backButton.bN*0.5f)*iconGrandPaRatior);
			backSize[0] = l(backButton.bM*iconGrandPaRatior);
			backSize[1] = l(backButton.bN*iconGrandPaRatior);
			freezeState = 0;
			compassState = 1;
			leftArrow = loadLfImage("fleche-gauche.png");
			rightArrow = loadLfImage("fleche-droite.png");
			upArrow = loadLfImage("fleche-haut.png");
			downArrow = loadLfImage("fleche-bas.png");
			// Left and right arrows sit at one and three quarters of the width; the up and down
			// arrows are both offset from the edges by upArrow.bN.
			leftHotspot[0]=screenWidth >> 2;
			leftHotspot[1]=screenHeight >> 1;
			rightHotspot[0]=screenWidth-(screenWidth >> 2);
			rightHotspot[1]=screenHeight >> 1;
			upHotspot[0]=screenWidth >> 1;
			upHotspot[1]=upArrow.bN;
			downHotspot[0]=screenWidth >> 1;
			downHotspot[1]=screenHeight-upArrow.bN;
			// These pairs hold the scaled image dimensions, passed as the last two arguments when
			// the arrows are drawn.
			leftArrowPos[0]=l(leftArrow.bM*iconGrandPaRatior);
			leftArrowPos[1]=l(leftArrow.bN*iconGrandPaRatior);
			rightArrowPos[0]=l(rightArrow.bM*iconGrandPaRatior);
			rightArrowPos[1]=l(rightArrow.bN*iconGrandPaRatior);
			upArrowPos[0]=l(upArrow.bM*iconGrandPaRatior);
			upArrowPos[1]=l(upArrow.bN*iconGrandPaRatior);
			downArrowPos[0]=l(downArrow.bM*iconGrandPaRatior);
			downArrowPos[1]=l(downArrow.bN*iconGrandPaRatior);
			n(8.0f);
			a(0.0f,137.0f,72.0f);
			b(0.0f,137.0f,72.0f);
			sensorListener= new processing.c.a_2(this, (SensorManager)(getApplicationContext().getSystemService(SENSOR_SERVICE)));
			sensorListener.a();
			// Both the heading label and the tick marks are enabled.
			compassRose=new CompassRose(this, hitRadius, true, true);
		}
		else {
			// The same result code 2005 is used on every path that leaves without a target.
			setResult(2005);
			finish();
		}
	}
	
	@Override
	public void a(float x, float y, float z, long time, int accuracy) {
		// The x reading is negated before use as heading; drawView and the rose wrap it into range
		// themselves.
		heading=-x;
		tilt=y;
		roll=z;
	}


	/**
	 * Applies a given configuration to this visualisation.
	 * @param config - The configuration to apply.
	 */
	public void applyConfig(processing.a.b config){
		// The three flags keep their field defaults when their keys are absent, while id, azimuth,
		// site, field of view and link are read unconditionally.
		if(config.h("roll")) this.rollEnabled = config.e("roll");
		if(config.h("haircross")) this.haircrossEnabled = config.e("haircross");
		if(config.h("showImageWhenH")) this.showImageWhenHorizontal = config.e("showImageWhenH");
		this.photoId=config.b("id");
		this.azimuth=(float) config.d("azimuth");
		this.site=(float) config.d("site");
		this.fieldOfView=(float) config.d("field of view");
		// Example: screenWidth 1280, field of view 25 and hitRadius 50 give viewWidth 640.
		this.viewWidth=l(this.screenWidth*this.fieldOfView/this.hitRadius);
		if(config.h("picture")) {
			this.picture=loadNcImage(config.b("picture"));
			// Keeps the picture's proportions: viewWidth scaled by picture.bN over picture.bM.
			this.viewHeight=l(this.viewWidth*this.picture.bN/this.picture.bM);
		}
		markerPos[0]=-500;
		markerPos[1]=-500;
		this.link=config.b("link");
		if(config.h("horizontal picture")) {
			horizontalPicture = loadNcImage(config.b("horizontal picture"));
			horizontalMode = true;
			// Fits the picture inside the az by aA box: a 2000x1000 image in 1280x720 gives
			// 2000*720 > 1000*1280, so width 1280 and height 640.
			if(horizontalPicture.bM*aA > horizontalPicture.bN*az) {
				horizontalWidth = az;
				horizontalHeight = l(az*horizontalPicture.bN/b(horizontalPicture.bM));
			} else {
				horizontalHeight = aA;
				horizontalWidth = l(aA*horizontalPicture.bM/b(horizontalPicture.bN));
			}
		}
		if(config.h("animation")) {
			this.animationDir = config.b("animation");
			animation = new e();
			// Frame names are gathered from cacheDir plus animationDir; if listing fails the
			// method returns before animated is set, so the still picture is used.
			File dir = new File(cacheDir+this.animationDir);
			File[] fl = dir.listFiles();
			if(fl == null) return;
			// Sorting by file name fixes the playback order, and only regular files ending in .png
			// are added.
			Arrays.sort(fl);
			for(int i=0; i<fl.length; i++) {
				if(fl[i].isFile() && fl[i].getName().endsWith(".png"))
					animation.a(this.animationDir+"/"+fl[i].getName());
			}
			animated = true;
			// loadAnimationFrames reads the first pageCount names, so the folder needs at least
			// two PNG files.
			animationFrames = new m[pageCount];
			frameIndex = 0;
			frameHold = false;
			nearCenter = false;
			animationEnded = false;
			loadAnimationFrames();
			a(10.0f);
		}
	}

	/**
	 * Back ends the activity with 2005, menu, search and home go to the superclass, and every
	 * other key returns false.
	 */
	@Override
	public boolean a(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_MENU:
	    	handled = super.a(keyCode, event);
	    	break;
	    case KeyEvent.KEYCODE_BACK:
			setResult(2005);
			finish();
			handled = true;
			break;
	    case KeyEvent.KEYCODE_SEARCH:
	    	handled = super.a(keyCode, event);
	    	break;
	    case KeyEvent.KEYCODE_HOME:
	    	handled = super.a(keyCode, event);
	    	break;
	    }
	    return handled;
	}

	public m loadNcImage(String filename){
		return j(this.ncDir!=null ? this.ncDir+filename : filename);
	}


	/**
	 * Releases the panorama, the sensor listener, pictures, animation slots and the frozen image,
	 * nulling each so a repeated call skips them, then finishes with 2005.
	 */
	@Override
	public void b() {
		super.b();
		if(panorama!=null){
			panorama.j();
			ay.b(panorama);
			panorama.b();
			panorama=null;
		}
		
		if(sensorListener!=null){
			sensorListener.b();
			sensorListener.c();
		}
		sensorListener=null;
		if(picture!=null){
			ay.b(picture);
		}
		picture=null;
		if(horizontalPicture!=null){
			ay.b(horizontalPicture);
		}
		horizontalPicture=null;
		freezeImages[1] = null;
		freezeImages[0] = null;
		compassImages[1] = null;
		compassImages[0] = null;
		backButton = null;
		rightArrow = null;
		leftArrow = null;
		upArrow = null;
		downArrow = null;
		if(compassRose!=null) compassRose.release();
		compassRose = null;
		if(animationFrames != null && animationFrames.length != 0) {
			for(int i = 0; i < animationFrames.length; i++) {
				if(animationFrames[i] != null)
					ay.b(animationFrames[i]);
				animationFrames[i] = null;
			}
			animationFrames = null;
		}
		if(frozenImage != null) ay.b(frozenImage);
		frozenImage = null;
		G();
		setResult(2005);
		finish();
	}

	@Override
	public void c() {
		// If panorama.a() is false at the midpoint, the early return skips the increment, so the
		// intro waits at counter 5 and retries on the next call.
		if(introActive) {
			if (introCounter < introFrames) {
				f(0);
			} else {
				introActive = false;
			}
			if(introCounter == (introFrames >> 1)) {
				if(panorama != null) {
					//get Panorama aspect ratio on the half of the intro
					if(!panorama.a()) return;
					// drawView draws the panorama at screenWidth/aspectRatio pixels high, so this
					// ratio sets the visible height.
					aspectRatio = (float)panorama.bM/(float)panorama.bN;
				}
			}
			introCounter++;
		}
		else {
			if(frozen) {
				a(frozenImage, screenWidth >> 1, screenHeight >> 1);
				a(backButton,backPos[0], backPos[1], backSize[0], backSize[1]);
			} else {
				// Tilt below -45 switches drawView to the full-screen horizontal picture when
				// showImageWhenHorizontal is set.
				if(tilt < -45) {
					this.facingDown = true;
				} else {
					this.facingDown = false;
				}
				f(0);
				drawView();
			}
		}
	}

	/**
	 * With a link, the photo path is appended as a photo parameter and the file is passed to the
	 * media scanner; without one, result 2005 is returned.
	 */
	@Override
	public synchronized void c(String photoPath) {
			this.savedPath=photoPath;
			if(link==null || link.length()==0){ // if there is no target
				setResult(2005);
			} else { // if there is a link
				Intent output = new Intent();
				output.putExtra("targetIFOI", link+"&photo="+photoPath);
				setResult(RESULT_OK,output);
				// propagate to the contentprovider
				MediaScannerConnection.scanFile(this, new String[] {photoPath},null,null);
			}
			finish();
	}
	
	public m loadCacheImage(String filename){
		return j(this.cacheDir!=null ? this.cacheDir+filename :  filename);
	}

	/**
	 * Also recomputes viewHeight from frame 0, replacing any value derived from the still picture.
	 */
	public void loadAnimationFrames() {
		for(int i=0; i<pageCount; i++)
			animationFrames[i] = loadCacheImage(animation.a(i));
		viewHeight=l(this.viewWidth*animationFrames[0].bN/animationFrames[0].bM);
	}

	public processing.core.i loadLfFont(String filename){
		return l(this.lfDir!=null ? this.lfDir+filename :  filename);
	}


	/**
	 * The freeze and compass icons are tested as circles of radius half their off-image bM,
	 * compared squared; the compass is checked only if the freeze test missed.
	 */
	@Override
	public void e() {
		int in;
		int dx, dy;
		if(haircrossEnabled) {
		    in = freezeImages[0].bM>>1;
		    dx = aG-freezePos[0][0];
			dy = aH-freezePos[0][1];
			if( (dx*dx+dy*dy) < (in*in)) {
				// When panorama.h() is true the current panorama is copied into frozenImage and
				// c() starts showing it; otherwise panorama.a() is called and the state returns to
				// 0.
				if(panorama.h()) {
					frozenImage = a(panorama.bM, panorama.bN, 1);
					frozenImage.a(panorama, 0, 0, panorama.bM, panorama.bN, 0, 0, panorama.bM, panorama.bN);
					frozen = true;
					panorama.e();
					freezeState = 1;
				}
				else {
					panorama.a();
					freezeState = 0;
				}
			} else {
				in = compassImages[0].bM>>1;
				dx = aG-compassPos[0][0];
				dy = aH-compassPos[0][1];
				if((dx*dx+dy*dy) < (in*in)) {
					// Toggles between 0 and 1, which also selects the icon image and its layout
					// slot.
					compassState = (compassState+1)%2;
				}
			}
		}
		dx = aG-backPos[0];
		dy = aH-backPos[1];
		// The back button is a box of half its scaled size on each side; a hit there wins over a
		// hit on the marker.
		if((a(dx) < (backSize[0] >> 1)) && (a(dy) < (backSize[1] >> 1))) {
			setResult(2005);
			finish();
		} else {
			dx = aG-markerPos[0];
			dy = aH-markerPos[1];
			// The marker area is viewWidth/2 by viewHeight/2 around markerPos, so a tap inside the
			// drawn photo returns the link.
			if((a(dx) < (viewWidth >> 1)) && (a(dy) < (viewHeight >> 1))) {
				if(link==null || link.length()==0){ // if there is no link
					setResult(2005);
				} else { // if there is a link
					Intent output = new Intent();
					output.putExtra("targetIFOI", link);
					setResult(RESULT_OK,output);
				}
				finish();
			}
		}
	}

	@Override
	public int f() {
		return az;
	}

	@Override
	public int g() {
		return aA;
	}

	/**
	 * Replaces the slot just shown with the frame pageCount ahead; with 5 frames, frameIndex 0, 1
	 * and 2 load frames 2, 3 and 4, and later indices load nothing.
	 */
	public void advanceAnimation() {
		int position = frameIndex%pageCount;
		int nextFrame = frameIndex+pageCount;
		if(frameIndex < animation.a()-pageCount) {
			if(animationFrames[position] != null)
			ay.b(animationFrames[position]);
			animationFrames[position] = null;
			animationFrames[position] = loadCacheImage(animation.a(nextFrame));
		}
	}

	@Override
	public void l() {
		panorama.g();
	}

	@Override
	public void m() {
	}

	/**
	 * Wraps the heading difference into -180..180: heading 350 and azimuth 10 give 340, then -20.
	 */
	public void drawView() {
		float delta = heading-azimuth;
		float deltab = tilt-site;
		// Arrow thresholds: in is half the screen span, and v scales it by the view's
		// height-to-width ratio, so 25 and a 640x480 view give 18.75.
		float in = 0.5f*hitRadius;
		float v = (viewHeight+0.0f)*in/(viewWidth+0.0f);
		if (delta > 180.0f) {
			delta-=360.0f;
		} else if (delta < -180.0f) {
			delta+=360.0f;
		}
		if(facingDown && showImageWhenHorizontal && (horizontalPicture != null || picture != null)) {
			a(((horizontalPicture != null) ? horizontalPicture : picture), screenWidth >> 1, screenHeight >> 1, screenWidth, screenHeight);
		} else {
			a(panorama, screenWidth >> 1, screenHeight >> 1, screenWidth, l(screenWidth/aspectRatio));
			if(compassState == 1) {
				if(b(delta) < hitRadius+fieldOfView) {
					// Example: delta 10 at 0.0390625 degrees per pixel moves the marker 256 pixels
					// left of centre, to x 384 on a 1280 screen.
					markerPos[0] = l((screenWidth >> 1)-delta/pixelsPerDegree);
					markerPos[1] = l((screenHeight >> 1)+deltab/pixelsPerDegree);
					H();
					b((float)markerPos[0], (float)markerPos[1]);
					if(rollEnabled) {
						// Roll in degrees becomes radians; roll 90 gives about 1.5708.
						m(roll * 3.1415927f / 180);
					}
					// Shows frame 0 until the heading comes within half of hitRadius, then waits
					// holdDelay and plays one frame per call until frameIndex reaches the frame
					// count; nearCenter is never cleared afterwards.
					if(animated) {
						if(!animationEnded) {
							if(frameHold) {
								int zoomFrame = frameIndex%2;
								if(animationFrames[zoomFrame] != null)
									a(animationFrames[zoomFrame], 0, 0, viewWidth, viewHeight);
								advanceAnimation();
								frameIndex++;
								if(frameIndex >= animation.a()) animationEnded = true;
							} else {
								a(animationFrames[0], 0, 0, viewWidth, viewHeight);
								if(nearCenter) {
									if((E()-holdStart) > holdDelay) {
										frameHold = true;
									}
								} else {
									if(b(delta) < (hitRadius*0.5f)) {
										nearCenter = true;
										frameHold = false;
										holdStart = E();
									}
								}
							}
						}
					} else if(picture != null) {
						a(picture, 0, 0, viewWidth, viewHeight);
					}
					I();
				}
			} else {
				// With the compass off, the photo is drawn fixed at the screen centre instead of
				// tracking the heading.
				if(animated) {
					a(animationFrames[0], az >> 1, aA >> 1, viewWidth, viewHeight);
				} else if(picture != null) {
					a(picture, az >> 1, aA >> 1, viewWidth, viewHeight);
				}
			}
			if(haircrossEnabled) {
				n(8.0f);
				a(0.0f, 137.0f, 72.0f );
				b(0.0f, 137.0f, 72.0f );
				// Shift binds looser than plus and minus, so each end is (screenWidth-viewWidth)/2
				// and similar; 1280 and 640 give 320. The first four lines frame the view and the
				// rest join it to the screen edges.
				b(screenWidth-viewWidth >> 1, screenHeight-viewHeight >> 1, screenWidth+viewWidth >> 1, screenHeight-viewHeight >> 1);
				b(screenWidth+viewWidth >> 1, screenHeight-viewHeight >> 1, screenWidth+viewWidth >> 1, screenHeight+viewHeight >> 1);
				b(screenWidth-viewWidth >> 1, screenHeight-viewHeight >> 1, screenWidth-viewWidth >> 1, screenHeight+viewHeight >> 1);
				b(screenWidth-viewWidth >> 1, screenHeight+viewHeight >> 1, screenWidth+viewWidth >> 1, screenHeight+viewHeight >> 1);
				b(screenWidth >> 1, (float)0, screenWidth >> 1, screenHeight-viewHeight >> 1);
				b(screenWidth >> 1, screenHeight, screenWidth >> 1, screenHeight+viewHeight >> 1);
				b((float)0, screenHeight >> 1, screenWidth-viewWidth >> 1, screenHeight >> 1);
				b(screenWidth, screenHeight >> 1, screenWidth+viewWidth >> 1, screenHeight >> 1);
			}
		}
		if(compassState == 1) {
			// A heading more than in degrees past the azimuth shows the left arrow and one short
			// of it the right arrow; vertical arrows appear even with the compass off.
			if(delta > in) {
				a(leftArrow, leftHotspot[0], leftHotspot[1], leftArrowPos[0], leftArrowPos[1]);
			} else if(delta < -in)
				a(rightArrow, rightHotspot[0], rightHotspot[1], rightArrowPos[0], rightArrowPos[1]);
		}
		if(deltab > v) {
			a(downArrow, downHotspot[0], downHotspot[1], downArrowPos[0], downArrowPos[1]);
		} else if(deltab < -v)
			a(upArrow, upHotspot[0], upHotspot[1], upArrowPos[0], upArrowPos[1]);
		if(haircrossEnabled) {
			// The freeze icon is hidden while facingDown, but the compass icon still draws from
			// the current compassState slot.
			if(!facingDown) a(freezeImages[freezeState], freezePos[freezeState][0], freezePos[freezeState][1], freezeSize[freezeState][0], freezeSize[freezeState][1]);
			a(compassImages[compassState], compassPos[compassState][0], compassPos[compassState][1], compassSize[compassState][0], compassSize[compassState][1]);
		}
		a(backButton, backPos[0], backPos[1], backSize[0], backSize[1]);
		// Drawn last so the rose sits over the photo and the icons.
		if(compassState == 1) compassRose.drawRose(heading);
	}

	int pendingState=0;

	protected boolean rollEnabled=false;
	/**
	 * Gates the freeze and compass icons, their taps in e() and the frame lines in drawView.
	 */
	protected boolean haircrossEnabled=false;
	/**
	 * When true, a device tilted face down shows the horizontal picture, or the picture if none,
	 * across the whole screen.
	 */
	protected boolean showImageWhenHorizontal=true;
	SensorManager sensorManager=null;
	
	/**
	 * True whenever the phone lies down (tilt below -45 degrees).
	*/
	boolean facingDown=false;
	
	/**
	 * True if the device is currently held in landscape orientation.
	 */
	boolean landscape=false;
	
	  /**
	   * Path of the last photo returned.
	   */
	  private String savedPath=null;

}
