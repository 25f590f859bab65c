package dormerix.particles;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A dynamic (particle) object, and the registry of templates and of the objects now running.
 * Templates are kept by name only: nothing spawns one, so no particle format is read.
 */
public class CGDynamicObj {

	private static Hashtable<String, String> m_Templates = new Hashtable<String, String>();
	private static Vector<CGDynamicObj> m_CurrentDynamics = new Vector<CGDynamicObj>();
	private static CGParticlePlanarObject m_PlanarObject;
	private static float m_fGlobalScale = 1.0f;

	protected float m_fX, m_fY, m_fZ;

	/**
	 * Only the templates and the running objects are cleared; the planar renderer and the global
	 * scale keep their values.
	 */
	public static void Initialize() {
		m_Templates.clear();
		m_CurrentDynamics.clear();
	}

	public static void SetParticlePlanarObject(CGParticlePlanarObject o) {
		m_PlanarObject = o;
	}

	public static void SetGlobalScale(float scale) {
		m_fGlobalScale = scale;
	}

	/** Keeps the template file under name. */
	public static void CreateDynamicObjectTemplate(String file, String name) {
		// A second template under the same name replaces the first; Hashtable throws on a null
		// name or file.
		m_Templates.put(name, file);
	}

	public static void ClearCurrentDynamics() {
		m_CurrentDynamics.clear();
	}

	/** Moves the running objects on by dt ms; they have no motion of their own. */
	public static void StepCurrentDynamics(int dt) {
	}

	public static boolean FindInCurrentDynamics(CGDynamicObj o) {
		return m_CurrentDynamics.contains(o);
	}

	/**
	 * Only the first occurrence of o is removed; nothing happens when o is not running.
	 */
	public static void RemoveFromCurrentDynamics(CGDynamicObj o, char c) {
		m_CurrentDynamics.remove(o);
	}

	public void SetPosition(float x, float y, float z) {
		m_fX = x;
		m_fY = y;
		m_fZ = z;
	}
}
