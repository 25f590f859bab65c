package dormerix.project_gameplay;

/** The achievements; the game keeps none. */
public class CGAchievements {

	/**
	 * Has no effect; calling it again changes nothing.
	 */
	public static void Reset() {
	}
}
