/*
 * Mirrors one native SVG element for Java callers, keyed by its element and view pointers. The
 * constructor asks native code to synchronize the element. setAttribValues stores id, category,
 * text, tag name, a copy of the matrix and the child and sibling pointers, and the plain getters
 * return those stored values. Content text and serialized SVG are read from native code on every
 * call. Changes are not applied directly: they are queued on the renderer's command list for its
 * GL thread.
 */
package com.briravio.android.gles;

class AGlesRenderer$SVGElementJNIImpl
	implements SvgElement
{
	protected String _catId;
	protected String _id;
	protected String _tagName;
	protected float[] _matrix;
	protected String _text;
	protected int _cppEltPointer;
	protected int _cppViewPointer;
	/**
	 * Zero means no first child; a nonzero value becomes the element pointer of a new wrapper.
	 */
	protected int _cppFirstChildPointer;
	protected int _cppNextSiblingPointer;
    final AGlesRenderer renderer;
    
	AGlesRenderer$SVGElementJNIImpl(AGlesRenderer itsA, int cppViewPointer, int cppEltPointer) {
        renderer = itsA;
		_cppViewPointer = cppViewPointer;
		_cppEltPointer = cppEltPointer;
		nativeSynchronizeSvgElement(_cppViewPointer, _cppEltPointer);
	}

	protected native void nativeSynchronizeSvgElement(int viewPtr,
			int eltPtr);

	protected void setAttribValues(String id, String catId, String text,
			String tagName, float[] matrix, int firstChild, int nextSibling) {
		_id = id;
		_catId = catId;
		_text = text;
		_tagName = tagName;

		// A null matrix keeps the previous _matrix; otherwise the values are copied into a fresh
		// 16-float array, so later edits to the caller's array do not reach this element.
		if (matrix != null) {
			_matrix = new float[16];
			for (int i = 0; i < matrix.length; i++) {
				_matrix[i] = matrix[i];
			}
		}

		_cppFirstChildPointer = firstChild;
		_cppNextSiblingPointer = nextSibling;
	}

	public String getCategory() {
		return _catId;
	}

	public String getContentText() {
		return AGlesRenderer.nativeGetContentText(_cppEltPointer);
	}

	@Override
	public SvgElement getFirstChild() {
		if (_cppFirstChildPointer == 0)
			return null;
		// Each call builds a new wrapper, which triggers another native synchronization, so
		// repeated calls return distinct objects.
		return new AGlesRenderer$SVGElementJNIImpl(renderer, _cppViewPointer, _cppFirstChildPointer);
	}

	public String getId() {
		return _id;
	}

	public float[] getMatrix() {
		return _matrix;
	}

	@Override
	public SvgElement getNextSibling() {
		if (_cppNextSiblingPointer == 0)
			return null;
		return new AGlesRenderer$SVGElementJNIImpl(renderer, _cppViewPointer, _cppNextSiblingPointer);
	}

	@Override
	public String getSVGFromElement() {
		return AGlesRenderer.nativeGetSVGFromElement(_cppEltPointer);
	}

	@Override
	public String getTagName() {
		return _tagName;
	}

	@Override
	public float getX() {
		// X, Y and Z come from indices 12, 13 and 14 of the stored matrix, so setAttribValues must
		// have stored a matrix first.
		return _matrix[12];
	}

	@Override
	public float getY() {
		return _matrix[13];
	}

	@Override
	public float getZ() {
		return _matrix[14];
	}

	@Override
	public void setAttribute(String name, String val) {
		// The Method is looked up once and cached in a static field on AGlesRenderer that every
		// element shares; if the lookup throws, the request is dropped.
		if(AGlesRenderer.glThreadSetAttributeMethod==null){
			try{
				AGlesRenderer.glThreadSetAttributeMethod = AGlesRenderer.class.getDeclaredMethod("glThreadSetAttribute",
	                       AGlesRenderer$SVGElementJNIImpl.class, String.class, String.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		// The change runs later, when onDrawFrame drains the queue on the GL thread while the
		// renderer is shown and its native object exists.
		if (AGlesRenderer.glThreadSetAttributeMethod != null)
			renderer._glThreadCommandList.enqueue(AGlesRenderer.glThreadSetAttributeMethod, this, name, val);
	}

	public void setContentText(String text) {
		if(AGlesRenderer.glThreadSetTextContentMethod==null){
			try{
				AGlesRenderer.glThreadSetTextContentMethod = AGlesRenderer.class.getDeclaredMethod("glThreadSetTextContent",
	                       AGlesRenderer$SVGElementJNIImpl.class, String.class);
			}catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (AGlesRenderer.glThreadSetTextContentMethod != null)
			renderer._glThreadCommandList.enqueue(AGlesRenderer.glThreadSetTextContentMethod, this, text);
	}
}
