// Stand-in for the obfuscated sketch runtime's processing.a.b (Processing's JSONObject), over
// android-all's org.json. Like Processing, a missing key or bad value throws a RuntimeException.
package processing.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b
{
	final JSONObject object;

	b( JSONObject object)
	{
		this.object = object;
	}

	/** parse() */
	public static b a( String json)
	{
		try { return new b( new JSONObject( json)); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public String b( String key)
	{
		try { return object.getString( key); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public int c( String key)
	{
		try { return object.getInt( key); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public double d( String key)
	{
		try { return object.getDouble( key); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public boolean e( String key)
	{
		try { return object.getBoolean( key); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	public a_2 f( String key)
	{
		try { return new a_2( object.getJSONArray( key)); } catch( JSONException e) { throw new RuntimeException( e); }
	}

	/** hasKey() */
	public boolean h( String key)
	{
		return object.has( key);
	}
}
