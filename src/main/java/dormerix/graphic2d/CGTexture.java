package dormerix.graphic2d;

import android.graphics.Bitmap;

/**
 * A texture: a decoded image (android Bitmap) that Graphic2D draws regions of.
 */
public class CGTexture {
	/**
	 * The bitmap is kept as handed in, so a null one makes the size getters throw.
	 */
	private final Bitmap m_Bitmap;

	public CGTexture(Bitmap bitmap) {
		m_Bitmap = bitmap;
	}

	public Bitmap GetBitmap() {
		return m_Bitmap;
	}

	public int GetWidth() {
		return m_Bitmap.getWidth();
	}

	public int GetHeight() {
		return m_Bitmap.getHeight();
	}
}
