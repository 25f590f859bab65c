package dormerix.particles;

/** The 3D dynamic objects; the game makes none, so there is nothing to free. */
public class CGDynamicObj3D {

	/**
	 * Does nothing, so it may be called any number of times.
	 */
	public static void Uninitialize() {
	}
}
