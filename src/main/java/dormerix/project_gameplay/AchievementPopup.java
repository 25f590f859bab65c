package dormerix.project_gameplay;

/** The achievement popup; the game shows none. */
public class AchievementPopup {

	/**
	 * Has no effect, so it may be called at any time.
	 */
	public static void Init() {
	}
}
