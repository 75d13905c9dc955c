/*
 * Brings the library immersive panorama screen into this package; Player returns it as capture
 * step 4.
 */
package com.briravio.ccbnDLEN;

import com.briravio.android.immersivepano.immersivePano;

public class PanoImmersif extends immersivePano {

}
