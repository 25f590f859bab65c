package dormerix.graphic3d;

/** The camera: the size of the view the game is drawn into, in pixels. */
public class CGCamera {

	/**
	 * Filled from the display size in GameActivity.onCreate; both are zero before that.
	 */
	public static int m_nViewDX, m_nViewDY;
}
