package dormerix.system;

/** Platform switches. */
public class Platform {

	/** true: the menu music track is used in game too, instead of the midi tracks. */
	public static boolean m_bHiMusic = false;
}
