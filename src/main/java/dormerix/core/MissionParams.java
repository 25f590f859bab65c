package dormerix.core;

import java.util.Hashtable;

/** The key/value mission parameters a map carries. */
public class MissionParams {

	protected Hashtable<String, String> m_Params = new Hashtable<String, String>();

	/**
	 * A repeated key replaces its value; a null key or value throws.
	 */
	public void Add(String key, String value) {
		m_Params.put(key, value);
	}
}
