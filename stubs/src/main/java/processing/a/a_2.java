// Stand-in for the obfuscated sketch runtime's processing.a.a_2 (Processing's JSONArray), over
// android-all's org.json.
package processing.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2
{
	final JSONArray array;

	a_2( JSONArray array)
	{
		this.array = array;
	}

	/** size() */
	public int a()
	{
		return array.length();
	}

	public String a( int index)
	{
		try { return array.getString( index); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public int b( int index)
	{
		try { return array.getInt( index); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public b c( int index)
	{
		try { return new b( array.getJSONObject( index)); } catch( JSONException e) { throw new RuntimeException( e); }
	}
}
