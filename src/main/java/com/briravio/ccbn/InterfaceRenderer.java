/*
 * AR renderer that hides the view's map each time its native object is created.
 */
package com.briravio.ccbn;

import com.briravio.android.gles.ArRenderer;

public class InterfaceRenderer extends ArRenderer {
    final AugmentedRealityView view2;

    public InterfaceRenderer(AugmentedRealityView view) {
        super(view);
        this.view2 = view;
    }

    @Override
    protected int initCppObject() {
        // The pointer is stored in _cppPointer as well as returned.
        int pointer = this._cppPointer = super.initCppObject();
        this.view2.setMapVisible(false);
        return pointer;
    }

}
