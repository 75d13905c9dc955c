/*
 * Receives the renderer through attach once it is available.
 */
package com.briravio.android.gles;

public interface RendererConsumer {
void attach(AGlesRenderer renderer);

}
