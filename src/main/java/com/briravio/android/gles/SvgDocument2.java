/*
 * Wraps a native SVG document handle. Lookups return null until setHandle gives it a nonzero
 * handle. Found elements are wrapped with the renderer's native pointer.
 */
package com.briravio.android.gles;

class SvgDocument2 implements SvgDocument {
	final AGlesRenderer renderer;
	public int handle;
	protected String name;
	SvgDocument2(AGlesRenderer renderer,String name) {
		this.renderer=renderer;
		this.handle=0;
		this.name=name;
	}
	void setHandle(int presult) {
		this.handle=presult;
	}
	@Override
	public SvgElement getElementById(String name) {
		AGlesRenderer$SVGElementJNIImpl el;
		if(handle==0)
			el=null;
		else{
			int pid=AGlesRenderer.nativeGetElementById(renderer._cppPointer,handle,name);
			// A native id of 0 means no element, so the lookup returns null instead of a wrapper.
			el =pid==0?null: new AGlesRenderer$SVGElementJNIImpl(renderer,renderer._cppPointer,pid);
		}
		return el;
	}
	
	

}
