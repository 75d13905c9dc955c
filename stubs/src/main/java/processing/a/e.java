// Stand-in for the obfuscated sketch runtime's processing.a.e (Processing's StringList).
package processing.a;

import java.util.ArrayList;

public class e
{
	final ArrayList list = new ArrayList();

	/** append() */
	public void a( String text)
	{
		list.add( text);
	}

	/** get() */
	public String a( int index)
	{
		return (String)list.get( index);
	}

	/** size() */
	public int a()
	{
		return list.size();
	}
}
