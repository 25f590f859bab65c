package dormerix.core;

/** One touch event: onPressed is 1 down, 0 up, 2 drag; areaX, areaY are in screen pixels. */
public class TouchCommand {

	/**
	 * keyTouchEvent treats any value other than 1 and 2 as a release.
	 */
	public int onPressed;
	public int areaX;
	public int areaY;
}
