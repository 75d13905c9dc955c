// Stand-in for the obfuscated sketch runtime's processing.c.i: told the path of each photo
// processing.c.c saves.
package processing.c;

public interface i
{
	void c( String path);
}
