// Stand-in for the obfuscated sketch runtime's renderer processing.core.G (Processing's PGraphics),
// reduced to the one call the sketches make: handing an image's pixels back.
package processing.core;

public class G
{
	/** removeCache(): frees the image's bitmap; a released image is no longer drawn. */
	public void b( m image)
	{
		if( image.bitmap != null)
		{
			image.bitmap.recycle();
			image.bitmap = null;
		}
	}
}
