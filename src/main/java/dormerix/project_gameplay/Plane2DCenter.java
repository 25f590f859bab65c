package dormerix.project_gameplay;

/** The centred 2D plane helper; it keeps no state. */
public class Plane2DCenter {

	/**
	 * Has no effect, so it may be called at any time.
	 */
	public static void Init() {
	}
}
