// Stand-in for the obfuscated sketch runtime's processing.c.b: the marker interface of sketches
// that use the camera.
package processing.c;

public interface b
{
}
