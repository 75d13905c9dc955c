/*
 * Runs once the AR renderer's init is done. For English only, it points the "btBack" element of
 * the "ar" interface document at the English back-button image.
 */
package com.briravio.ccbn;

import com.briravio.android.gles.SvgDocument;
import com.briravio.android.gles.SvgElement;
import com.briravio.android.gles.UpdateListener;
import com.briravio.render.LanguageBundles;

class InitDoneCallback implements UpdateListener {
    final AugmentedRealityView view;

    InitDoneCallback(AugmentedRealityView view) {
        this.view = view;
    }

    @Override
    public void onUpdate() {
        String language = LanguageBundles.getLanguage();
        SvgDocument document = this.view.player.arRenderer.getInterfaceDocument("ar");
        if(document != null) {
            SvgElement element = document.getElementById("btBack");
            // equalsIgnoreCase accepts "en" as well as "EN". For any other language, or when the
            // document or element is missing, the href stays as it was.
            if(element != null && language.equalsIgnoreCase("EN")) {
                element.setAttribute("xlink:href", "..\\lf\\ccbn\\images\\main_menu\\en\\retour.png");
            }
        }

    }

}
