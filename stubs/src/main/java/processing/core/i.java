// Stand-in for the obfuscated sketch runtime's font class processing.core.i (Processing's PFont):
// an Android Typeface with the size it was made for.
package processing.core;

import android.graphics.Typeface;

public class i
{
	final Typeface typeface;

	i( Typeface typeface, float size)
	{
		this.typeface = typeface;
	}
}
