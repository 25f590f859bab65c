package dormerix.project_gameplay;

/** The per-level statistics; the game keeps none. */
public class CGLevelStats {

	/**
	 * Has no effect; calling it again changes nothing.
	 */
	public static void Reset() {
	}
}
