// Stand-in for util.IntMap (obfuscated runtime, no artifact): a table of objects under int keys,
// over java.util.Hashtable.
package util;

import java.util.Enumeration;
import java.util.Hashtable;

public class IntMap {

	private final Hashtable table = new Hashtable();

	public Object get(int key) {
		return table.get(Integer.valueOf(key));
	}

	public Object put(int key, Object value) {
		return table.put(Integer.valueOf(key), value);
	}

	public boolean containsKey(int key) {
		return table.containsKey(Integer.valueOf(key));
	}

	public Enumeration elements() {
		return table.elements();
	}

	public int size() {
		return table.size();
	}

	public void clear() {
		table.clear();
	}
}
