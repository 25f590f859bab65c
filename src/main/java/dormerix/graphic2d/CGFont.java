package dormerix.graphic2d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core_gui.UIScreen;

/**
 * A text font in the default typeface. Sizes, positions and widths are in design units
 * (800x480), drawn at UIScreen.m_fScreenScale pixels per unit on the Graphic2D canvas.
 */
public class CGFont {
	/**
	 * One Paint per font, so size and colour changes stay with this font.
	 */
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_fSize = 30.0f;
	private int m_nColor = 0xFFFFFFFF;

	public CGFont() {
		m_Paint.setTypeface(Typeface.DEFAULT);
	}

	public void SetSize(float size) {
		m_fSize = size;
	}

	public float GetSize() {
		return m_fSize;
	}

	/** Line height. */
	public float GetHeight() {
		// Size 30 gives a line height of 36.
		return 1.2f * m_fSize;
	}

	public float GetTextWidth(String text) {
		// Measured at design size, so the width is in design units, not pixels.
		m_Paint.setTextSize(m_fSize);
		return m_Paint.measureText(text);
	}

	/** The colour (each 0..255) of the next RenderStringColor_gui. */
	public void SetColor(int r, int g, int b, int a) {
		// Each value must be in 0..255; a larger value spills into the next channel.
		m_nColor = (a << 24) | (r << 16) | (g << 8) | b;
	}

	/** The text as it is drawn (every character is drawn as it is). */
	public String encodeDynamicString(String text) {
		return text;
	}

	/**
	 * Draws the first `letters` characters of the text in white at (x, y) design units plus the
	 * pixel offset (offX, offY). The align bits place the whole text: 1 centre x, 8 right edge,
	 * else left edge; 2 centre y, 0x20 bottom, else top.
	 */
	public void RenderString_gui(String text, float x, float y, int align, float offX, float offY, int letters) {
		render(text, x, y, align, offX, offY, letters, 0xFFFFFFFF);
	}

	/** As RenderString_gui, in the SetColor colour. */
	public void RenderStringColor_gui(String text, float x, float y, int align, float offX, float offY, int letters) {
		render(text, x, y, align, offX, offY, letters, m_nColor);
	}

	public void RenderString(String text, float x, float y, int align) {
		render(text, x, y, align, 0, 0, Integer.MAX_VALUE, 0xFFFFFFFF);
	}

	public void drawString(String text, int x, int y, int align) {
		render(text, x, y, align, 0, 0, Integer.MAX_VALUE, 0xFFFFFFFF);
	}

	private void render(String text, float x, float y, int align, float offX, float offY, int letters, int argb) {
		Canvas c = Graphic2D.m_Canvas;
		// No canvas, no text or no letters draws nothing.
		if (c == null || text == null || letters <= 0) return;
		float scale = UIScreen.m_fScreenScale;
		// The width of the whole text, not just the drawn letters, so a partly shown text keeps
		// its final place.
		float width = GetTextWidth(text) * scale;
		float size = m_fSize * scale;
		float px = x * scale + offX, py = y * scale + offY;
		// Centre wins over right: a text 100 units wide at scale 2 moves left by 100 px when
		// centred.
		if ((align & 1) != 0) px -= width / 2;
		else if ((align & 8) != 0) px -= width;
		// Centre y wins over bottom; the line box is GetHeight high.
		if ((align & 2) != 0) py -= GetHeight() * scale / 2;
		else if ((align & 0x20) != 0) py -= GetHeight() * scale;
		m_Paint.setTextSize(size);
		m_Paint.setColor(argb);
		// baseline of a line box 1.2 * size high
		c.drawText(text.substring(0, Math.min(letters, text.length())), px, py + 0.95f * size, m_Paint);
	}
}
