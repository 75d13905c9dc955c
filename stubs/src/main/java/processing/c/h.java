// Stand-in for the obfuscated sketch runtime's processing.c.h: receives the orientation sensor's
// readings from processing.c.a_2.
package processing.c;

public interface h
{
	/** Azimuth (counterclockwise), pitch and roll in degrees, the reading's time and its accuracy. */
	void a( float azimuth, float pitch, float roll, long time, int accuracy);
}
