/*
 * Drives a native SVG renderer from a GLSurfaceView: the native object behind _cppPointer is
 * created lazily on the GL thread in onDrawFrame and destroyed there when the GL context is
 * flagged unavailable. Calls from other threads such as setSvg, setInterfaceMode and
 * addInterfaceMode do not touch native code; they enqueue a reflective Method and its arguments on
 * _glThreadCommandList. onDrawFrame drains that queue on every rendered frame before resizing and
 * rendering. Touch input goes straight to native code under the same lock that guards destruction.
 * Handlers created in init carry init-done, click and surface-destroyed messages back to the
 * consumer, and subclasses supply initCppObject.
 */
package com.briravio.android.gles;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AGlesRenderer implements GLSurfaceView.Renderer,
		SvgDocument {
	public void gLSurfaceIsDestroyed() {
	}

	@Override
	public SvgElement getElementById(String id) {
		// Passing 0 as the element pointer; a zero result means not found, and each hit builds a
		// new wrapper.
		int ptr = 0;
		ptr = nativeGetElementById(_cppPointer, 0, id);
		if (ptr == 0)
			return null;
		AGlesRenderer$SVGElementJNIImpl ret = new AGlesRenderer$SVGElementJNIImpl(this, _cppPointer, ptr);
		return ret;
	}

	/**
	 * Maps mode name to SvgDocument2; cleared when the native object is destroyed, so
	 * getInterfaceDocument then queries native code again.
	 */
	Map interfaceDocuments;
	Vector listeners;
	Vector initDoneListeners;
	protected boolean _isShown;
	protected int _width;
	protected int _height;
	protected int _drawnOnce;
	boolean showPending;
	private boolean libraryLoaded;
	protected int glthreadWidth;
	protected int glthreadHeight;
	/**
	 * These flags are distinct powers of two (1, 2, 4), so they can be combined with bitwise OR.
	 */
	public static final int f_AttachToMapCoord = 1;
	public static final int f_AttachToInterfaceCoord = 2;
	public static final int f_OnlyCloseOnTimer = 4;

	/**
	 * The URL, parameters and POI id (as a string) go into the message bundle; init must have run
	 * first, or _onclickNotifyHandler is null.
	 */
	protected void notifyPOIClick(String url, String parameters, int poiId) {
		Message m = Message.obtain();
		Bundle bundle = m.getData();
		bundle.putString("Url", url);
		bundle.putString("Param", parameters);
		bundle.putString("pi", Integer.toString(poiId));
		_onclickNotifyHandler.sendMessage(m);
		try {
			Thread.sleep(10);
		} catch (InterruptedException ex) {
		}
	}

	public void initDone() {
	}

	public void notifyMessage(String message){

	}

	public void onStop() {
		
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// With the context flagged unavailable, the native object is torn down on this GL thread
		// and nothing is drawn.
		if (!_glcontextOk) {
			if (_cppPointer != 0) {
				onCppDestroy();
			}
			return;
		}

			// Creation needs no native object, width above 15, height above 4 and _drawnOnce set
			// by an earlier frame. Trace: frame 1 with _drawnOnce 0 skips both blocks and sets it
			// to 1; frame 2 creates the native object.
			if (_cppPointer == 0 && _width > 15 && _height > 4 && _drawnOnce >0) {
				
				// The bridge receives gl and this renderer before initCppObject runs.
				_javaBridge = getNewCppToJavaBridge();
				_javaBridge.gl = gl;
				_javaBridge.renderer = this;
				_cppPointer = initCppObject();
				// Replays an onShowWindow call that arrived before the native object existed.
				if (_cppPointer != 0 && showPending) {
					onShowWindow(_cppPointer);
					showPending = false;
				}
				// Posts the init-done message even if initCppObject returned 0; the resize below
				// uses whatever pointer was returned.
				_initDoneHandler.sendEmptyMessage(0);
				nativeResize(_cppPointer, _width, _height);
				glthreadWidth = _width;
				glthreadHeight = _height;
			}

			if (_isShown && _cppPointer != 0 && _drawnOnce >0) {

				// Every queued call is invoked on this renderer. A failing call has its exception
				// printed, and draining continues with the next call.
				PendingCall pc = _glThreadCommandList.poll();
				while (pc != null) {

					try {
						pc.method.invoke(this, pc.args);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

					pc = _glThreadCommandList.poll();
				}
				
				// Set by onCppDestroy: after the native object is rebuilt, the last mode recorded
				// by setInterfaceMode is applied again.
				if(_interfaceModeHasToBeResetAfterOnStop && _setInterfaceModeId!=null){
					nativeSetInterfaceMode(_cppPointer, _setInterfaceModeId);
					_interfaceModeHasToBeResetAfterOnStop = false;
				}
				
				// The resize is sent only when onSurfaceChanged stored a size different from the
				// one last applied.
				if (glthreadWidth != _width || glthreadHeight != _height) {
					nativeResize(_cppPointer, _width, _height);
					glthreadWidth = _width;
					glthreadHeight = _height;
				}

				nativeRender(_cppPointer);
				return;
			}
			
			// Reached when the view is hidden or no native object exists yet, so a later frame can
			// pass the _drawnOnce checks.
			_drawnOnce = 1;
	}

	/**
	 * The reset _drawnOnce is set back to 1 by the next onDrawFrame, which draws nothing while
	 * hidden.
	 */
	public void onHideWindow() {
		if (_isShown) {
			_isShown = false;
			_drawnOnce=0;
		}
	}

	/**
	 * Without a native object, showPending defers the native call until onDrawFrame creates one.
	 */
	public void onShowWindow() {
		_isShown = true;
		if (_cppPointer == 0) {
			showPending = true;
		} else {
			onShowWindow(_cppPointer);
		}
	}

	/**
	 * Synchronized on the same lock as the touch methods, so a touch cannot reach native code
	 * while the object is being destroyed.
	 */
	public synchronized void onCppDestroy() {
		if (_cppPointer != 0) {
			{
				// The position is saved in a static array; the flag is set only if a "viewproj"
				// element was found.
				_previousOnPauseView = new float[3];
				if (getViewProjectionXYZ(_previousOnPauseView)) {
					_hasBeenPreviouslyStoppedByOnStop = true;
				}
			}
			
			_interfaceModeHasToBeResetAfterOnStop = true;
			interfaceDocuments.clear();
			nativeDestroy(_cppPointer);
			_cppPointer = 0;
			// This handler exists only when init received a non-null consumer.
			if (_viewSurfaceDestroyedHandler != null)
				_viewSurfaceDestroyedHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Filled from any thread; drained only by onDrawFrame on the GL thread.
	 */
	protected CallQueue _glThreadCommandList = new CallQueue(this);

	/**
	 * Looked up by name on first use and cached in static fields shared by all renderers.
	 */
	private static Method setSvgMethod;
	private static Method addInterfaceModeMethod;
	private static Method addInterfaceModeWithFilePathMethod;
	private static Method setInterfaceModeMethod;
	static Method glThreadSetTextContentMethod;

	public GlesCppToJavaBridge _javaBridge;
	protected boolean _glcontextOk = true;
	protected RendererConsumer _icloser;
	protected int gltxtid;
	protected Handler _viewSurfaceDestroyedHandler;
	protected Handler _initDoneHandler;
	protected Handler _onclickNotifyHandler;

	/**
	 * The constructor loads the native library through the overridable getLibraryName.
	 */
	public AGlesRenderer() {
		_width = 0;
		_height = 0;
		showPending = false;
		_isShown = false;
		libraryLoaded = false;
		_drawnOnce = 0;
		gltxtid=0;

		glthreadWidth = 0;
		glthreadHeight = 0;

		_glcontextOk = true;

		interfaceDocuments = new HashMap();
		listeners = new Vector();
		initDoneListeners = new Vector();
		if (!libraryLoaded) {
			initGLLibrary();
		}

	}

	/**
	 * Acts only when the value changes, then sleeps 250 ms; onDrawFrame reads the flag on its next
	 * frame.
	 */
	public void setContextAvailable(boolean isAvail) {
		if (isAvail != _glcontextOk) {
			_glcontextOk = isAvail;
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
			}
		}
	}

	public int getHeight() {
		return _height;
	}

	public int getWidth() {
		return _width;
	}

	// Run on the GL thread; looked up by name in addInterfaceMode
	private void a(String name, String svg, String readyWord,
			SvgDocument2 document) {
		// Runs on the GL thread when addInterfaceMode's queued call is drained; a zero handle
		// leaves the document without one.
		int h = nativeAddInterfaceMode(_cppPointer, name, svg, readyWord);
		if (h != 0)
			document.setHandle(h);
	}

	/**
	 * Records the mode in the static _setInterfaceModeId only when the call was enqueued, so
	 * onDrawFrame can reapply it after a rebuild.
	 */
	public void setInterfaceMode(String mode) {
		if(setInterfaceModeMethod==null){
			try{
				setInterfaceModeMethod = AGlesRenderer.class.getDeclaredMethod("glThreadSetInterfaceMode",
	                       String.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setInterfaceModeMethod != null){
			_glThreadCommandList.enqueue(setInterfaceModeMethod, mode);
			_setInterfaceModeId=mode;
		}
	}

	protected static String _setInterfaceModeId;

	protected void glThreadSetInterfaceMode(String name) {
		nativeSetInterfaceMode(_cppPointer, name);
	}

	protected void glThreadAddInterfaceModeWithFilePath(String name,
			String svg, String readyWord, SvgDocument2 document) {
		int h = nativeAddInterfaceModeWithFilePath(_cppPointer, name, svg,
				readyWord);
		if (h != 0)
			document.setHandle(h);
	}

	protected void glThreadSetTextContent(AGlesRenderer$SVGElementJNIImpl e, String s) {
		nativeSetTextContent(e._cppEltPointer, s);
	}

	static Method glThreadSetAttributeMethod;

	protected void glThreadSetAttribute(AGlesRenderer$SVGElementJNIImpl e, String n, String v) {
		nativeSetAttribute(e._cppEltPointer, n, v);
	}

	/**
	 * Returns the document at once, before any native handle exists; the handle arrives when the
	 * queued call runs. An existing map entry with the same name is replaced. Returns null if the
	 * Method lookup failed.
	 */
	public SvgDocument addInterfaceMode(final String mode_name,
			final String svg, final String readyWord) {
		SvgDocument2 doc;
		if(addInterfaceModeMethod==null){
			try{
				addInterfaceModeMethod = AGlesRenderer.class.getDeclaredMethod("a",
	                       String.class, String.class, String.class, SvgDocument2.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if(addInterfaceModeMethod==null)
			return null;
		
		doc = new SvgDocument2(this, mode_name);
		interfaceDocuments.put(mode_name, doc);
		_glThreadCommandList.enqueue(addInterfaceModeMethod, mode_name, svg, readyWord, doc);

		return doc;
	}
	
	/**
	 * Same flow as addInterfaceMode, but the native call receives a file path instead of SVG text.
	 */
	public SvgDocument addInterfaceModeWithFilePath(final String mode_name,
			final String svg_path, final String readyWord) {
		
		SvgDocument2 doc;
		if(addInterfaceModeWithFilePathMethod==null){
			try{
				addInterfaceModeWithFilePathMethod = AGlesRenderer.class.getDeclaredMethod("glThreadAddInterfaceModeWithFilePath",
	                       String.class, String.class, String.class, SvgDocument2.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if(addInterfaceModeWithFilePathMethod==null)
			return null;
		
		doc = new SvgDocument2(this, mode_name);
		interfaceDocuments.put(mode_name, doc);
		_glThreadCommandList.enqueue(addInterfaceModeWithFilePathMethod, mode_name, svg_path, readyWord, doc);

		return doc;
	}

	/**
	 * Queued; glThreadSetSvg passes 0 as the document pointer.
	 */
	public void setSvg(final String svg) {
		if(setSvgMethod==null){
			try{
				setSvgMethod = AGlesRenderer.class.getDeclaredMethod("glThreadSetSvg",
	                       String.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setSvgMethod != null)
			_glThreadCommandList.enqueue(setSvgMethod, svg);
	}

	protected void glThreadSetSvg(final String svg) {
		nativeSetSvg(_cppPointer, 0, svg);
	}

	/**
	 * Targets a specific document by its handle instead of 0.
	 */
	protected void glThreadSetSvgDocImpl(SvgDocument2 doc, String svg) {
		nativeSetSvg(_cppPointer, doc.handle, svg);
	}

	/**
	 * Zero means no native object exists; most entry points check it before calling native code.
	 */
	public int _cppPointer = 0;

	// Must be called once to create the C++ peers
	protected abstract int initCppObject();

	native static protected int nativeGetInterfaceDocument(
			int cppPointer,
			String mode_name);

	native static protected int nativeGetElementById(
			int cppPointer,
			int eltPointer,
			String id);

	native protected static String nativeGetContentText(int cppEltPointer);

	native private static void nativeSetTextContent(int cppEltPointer,
			String text);

	native protected static void nativeSetAttribute(int cppEltPointer,
			String name, String val);

	native protected static String nativeGetSVGFromElement(int cppEltPointer);

	/**
	 * The flag is set even after a failed load, so the load is not retried by this instance.
	 */
	protected void initGLLibrary() {
		if (!libraryLoaded) {
			try {
				System.loadLibrary(getLibraryName());
			} catch (Throwable t) {
				Log.e("glesmap", " **** MAP LOADLIBRARY ERR:" + t + " ****");
			}
			libraryLoaded = true;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	/**
	 * Only stores the size; onDrawFrame applies it on the GL thread.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		_width = width;
		_height = height;
	}

	/**
	 * Must run before frames that post messages, since all three handlers are created here.
	 */
	public void init(RendererConsumer icloser) {
		_icloser = icloser;
		if (_icloser != null)
			_viewSurfaceDestroyedHandler = new ViewSurfaceDestroyedHandler(this);
		_onclickNotifyHandler = new UrlEventHandler(this);
		_initDoneHandler = new InitDoneHandler(this);
	}

	public synchronized void touchDownDouble(float x, float y) {
		if (_cppPointer != 0)
			touchDownDouble(_cppPointer, x, y);
	}

	public synchronized void touchDown(float x, float y) {
		if (_cppPointer != 0)
			touchDown(_cppPointer, x, y);
	}

	/**
	 * Reports only the shown flag, not whether a native object exists.
	 */
	public boolean doesRender() {
		return _isShown;
	}

	public synchronized void touchMove(float dx, float dy, boolean init, float x, float y) {
		if (_cppPointer != 0)
			touchMove(_cppPointer, dx, dy, init, x, y);
	}

	public synchronized void touchUp() {
		if (_cppPointer != 0)
			touchUp(_cppPointer);
	}

	private native static void touchDown(int cppPointer, float x, float y);

	private native static void touchDownDouble(int cppPointer, float x, float y);

	private native static void touchUp(int cppPointer);

	private native static void touchMove(int cppPointer, float dx, float dy,
			boolean init, float x, float y);

	private native static void nativeResize(int cppPointer, int w, int h);

	private native static void nativeRender(int cppPointer);

	private native static void nativeDestroy(int cppPointer);

	private native static int nativeAddInterfaceModeWithFilePath(int cppPointer,
			String mode_name, String svg_path, String readyWord);
	
	private native static int nativeAddInterfaceMode(int cppPointer,
			String mode_name, String svg, String readyWord);

	private native static void nativeSetSvg(int cppPointer, int svgDocPointer,
			String svg);

	private native static boolean nativeSetInterfaceMode(int cppPointer,
			String mode_name);

	protected native static void nativeOpenToolTip(int cppPointer, int DWL,
			int BB_Layer, float itrfScaleX, float itrfScaleY,
			String zoneCategory, String interfareElementName);

	private native static void onHideWindow(int cppPointer);

	private native static void onShowWindow(int cppPointer);

	private native static void nativeSetViewMode(int cppPointer, String param);

	protected static float[] _previousOnPauseView;
	protected static boolean _hasBeenPreviouslyStoppedByOnStop = false;
	protected static boolean _interfaceModeHasToBeResetAfterOnStop = false;
	
	protected String getLibraryName() {
		return "glesmap";
	}

	protected GlesCppToJavaBridge getNewCppToJavaBridge() {
		return new GlesCppToJavaBridge();
	}

	/**
	 * Returns the cached document first; otherwise it asks native code, and only a nonzero handle
	 * is wrapped and cached. Returns null while no native object exists.
	 */
	public SvgDocument getInterfaceDocument(String mode_name) {
		if (_cppPointer == 0) {
			return null;
		}
		SvgDocument doc = (SvgDocument) interfaceDocuments.get(mode_name);
		if (doc == null) {
			int h = nativeGetInterfaceDocument(_cppPointer, mode_name);
			if (h != 0) {
				doc = new SvgDocument2(this, mode_name);
				((SvgDocument2) doc).setHandle(h);
				interfaceDocuments.put(mode_name, doc);
			}
		}

		return doc;
	}

	public void addListener(PoiClickListener lstner) {
		listeners.add(lstner);
	}

	public void addInitDoneListener(UpdateListener updtListener) {
		initDoneListeners.add(updtListener);
	}

	public void removeInitDoneListener(UpdateListener updtListener) {
		initDoneListeners.remove(updtListener);
	}

	public void removeListener(PoiClickListener lstner) {
		listeners.remove(lstner);

	}

	/**
	 * Fills outPut[0..2] from the matrix indices 12–14 of the "viewproj" element; outPut needs
	 * length 3 or more.
	 */
	public boolean getViewProjectionXYZ(float[] outPut) {
		SvgElement view = getElementById("viewproj");
		if (view != null) {
			outPut[0] = view.getX();
			outPut[1] = view.getY();
			outPut[2] = view.getZ();
			return true;
		}
		else
		{
			return false;
		}
	}

	
	/**
	 * Read and written only through the synchronized accessors below.
	 */
	private String lastTooltipPoiId = null;
	
	protected synchronized String getLastOpenTooltipPoiId() {
		return lastTooltipPoiId;
	}

	protected synchronized void setLastOpenTooltipPoiId(String poiId) {
		lastTooltipPoiId = poiId;
	}
	
	/**
	 * The id is the text between "id=" and the next "&", or up to the end: "x?id=42&nb=3" gives
	 * "42" and "id=7" gives "7". Text without "id=" leaves the last id unchanged.
	 */
	public void openToolTip(boolean primary, int flags, float x, float y, String id, String text) {
		if (_cppPointer != 0) {
			String poiId = null;
			StringBuffer ret = new StringBuffer(text);
			int posid = ret.indexOf("id=");
			if (posid != -1) {
				int end = ret.indexOf("&", posid);
				if (end != -1) {
					poiId = ret.substring(posid + 3, end);
				} else {
					poiId = ret.substring(posid + 3);
				}
			}
			if (poiId != null)
				setLastOpenTooltipPoiId(poiId);
			nativeOpenToolTip(_cppPointer, primary ? 1 : 0, flags, x, y, id, text);
		}
	}

	/**
	 * "15:4" gives id "15" and neighbours 4; a non-numeric count stays 0, and text without a colon
	 * is used whole as the id. If the same id was the last one opened, this sends a click
	 * notification and clears it. Otherwise it records the id and requests "tt.txt?id=15&nb=4"
	 * with a PrimaryTooltipListener.
	 */
	public void openToolTipAskIfoi(String strValue)
	{
		if (_cppPointer != 0) 
		{
			String strID=null;
			String strNB=null;
			int nb_neighbours = 0;
	
			int posDoubleComma = strValue.indexOf(":");
			if (posDoubleComma != -1)
			{
				strID = strValue.substring(0,posDoubleComma);
				strNB = strValue.substring(posDoubleComma+1);
				try {nb_neighbours = Integer.parseInt(strNB);} catch(Throwable e) {}
			}
			else
			{
				strID = strValue;
			}
			
			String prevTooltipId = getLastOpenTooltipPoiId();
			if(prevTooltipId != null && prevTooltipId.equals(strID)) {
				notifyPOIClick(getTootltipOnClickUrl(strID), null, 0);
				resetLastOpenTooltipPoiId();
			} else {
				
				setLastOpenTooltipPoiId(strID);
				
				final String poiId = strID;
				
				String url = new StringBuilder()
				.append("tt.txt?id=")
				.append(strID)
				.append("&nb=")
				.append(nb_neighbours)
				.toString();
				
				String onClickUrl = getTootltipOnClickUrl(poiId);
				
				PrimaryTooltipListener widgetLstnr = new PrimaryTooltipListener(this, onClickUrl);
				ElementFactory.getInstance().createElement(url, widgetLstnr);
				
			}


			
		}

	}
	
	/**
	 * For poiId "15" this yields "getInfoFoi?id=15".
	 */
	protected String getTootltipOnClickUrl(String poiId) {
		return new StringBuilder("getInfoFoi")
		.append("?id=")
		.append(poiId)
		.toString();
	}
	
	public void resetLastOpenTooltipPoiId() {
		 setLastOpenTooltipPoiId(null);
	}

	/**
	 * Same parsing and toggle as openToolTipAskIfoi, but the request URL also appends
	 * "&interfaceCoords=" with strInterfaceCoords, and results go to a SecondaryTooltipListener.
	 */
	public void openToolTipAskIfoiRoute(String strValue,String strInterfaceCoords)
	{
		if (_cppPointer != 0) 
		{
			String strID=null;
			String strNB=null;
			int nb_neighbours = 0;
	
			int posDoubleComma = strValue.indexOf(":");
			if (posDoubleComma != -1)
			{
				strID = strValue.substring(0,posDoubleComma);
				strNB = strValue.substring(posDoubleComma+1);
				try {nb_neighbours = Integer.parseInt(strNB);} catch(Throwable e) {}
			}
			else
			{
				strID = strValue;
			}
			
			String prevTooltipId = getLastOpenTooltipPoiId();
			if(prevTooltipId != null && prevTooltipId.equals(strID)) {
				notifyPOIClick(getTootltipOnClickUrl(strID), null, 0);
				resetLastOpenTooltipPoiId();
			} else {
				
				setLastOpenTooltipPoiId(strID);
				
				final String poiId = strID;
				
				String url = new StringBuilder()
				.append("tt.txt?id=")
				.append(strID)
				.append("&nb=")
				.append(nb_neighbours)
				.append("&interfaceCoords=")
				.append(strInterfaceCoords)
				.toString();

				String onClickUrl = getTootltipOnClickUrl(poiId);
				
				SecondaryTooltipListener widgetLstnr = new SecondaryTooltipListener(this, onClickUrl);
				
				ElementFactory.getInstance().createElement(url, widgetLstnr);
			}

		}

	}
	
}
