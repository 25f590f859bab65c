package dormerix.project_gameplay;

/** The 2D plane helper; it keeps no state. */
public class Plane2D {

	/**
	 * Has no effect, so it may be called at any time.
	 */
	public static void Init() {
	}
}
