package dormerix.core;

/** One key event: whether the key went down. */
public class KeyCommand {

	/**
	 * True for a key press, false for a release.
	 */
	public boolean pressed;
}
