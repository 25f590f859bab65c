package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Static 2D drawing on the Canvas the Activity hands in each frame: texture regions (mirrored,
 * rotated, scaled, translucent), filled rectangles and one clip rectangle.
 * Coordinates are pixels; u and v run from 0 to 1 over the texture.
 */
public class Graphic2D {
	static Canvas m_Canvas = null; // CGFont draws on it too
	/**
	 * The canvas's save count as handed in. Every clip restores to it, so clips replace each other
	 * rather than nest.
	 */
	private static int m_nBaseSave = 1;
	private static int m_nClipX, m_nClipY, m_nClipW, m_nClipH;
	private static int m_nColor = 0;
	/**
	 * Shared by all calls; each call sets its own colour and alpha before drawing.
	 */
	private static final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused for every draw, so no rectangles are made per frame.
	 */
	private static final Rect m_Src = new Rect();
	private static final RectF m_Dst = new RectF();
	// the quad CreateClippedGood kept for Render
	private static float m_fX1, m_fY1, m_fU1, m_fV1, m_fX2, m_fY2, m_fU2, m_fV2;

	/** Sets the canvas to draw on (null: draw nothing) and resets the clip to the whole canvas. */
	public static void SetCanvas(Canvas c) {
		// Handing in the same canvas again first drops the clip saved on it.
		if (m_Canvas != null && m_Canvas == c) c.restoreToCount(m_nBaseSave);
		m_Canvas = c;
		if (c != null) {
			m_nBaseSave = c.getSaveCount();
			SetClip(0, 0, c.getWidth(), c.getHeight());
		}
	}

	/** Prepares a w x h 2D view: the clip becomes the whole view. */
	public static void Prepare2DView(int w, int h) {
		SetClip(0, 0, w, h);
	}

	/** Replaces the clip rectangle (it does not intersect with the previous one). */
	public static void SetClip(int x, int y, int w, int h) {
		// The clip is stored even with no canvas, for the getters and CreateClippedGood.
		m_nClipX = x;
		m_nClipY = y;
		m_nClipW = w;
		m_nClipH = h;
		if (m_Canvas == null) return;
		// Back to the base save, then a fresh save, so only this clip is in force.
		m_Canvas.restoreToCount(m_nBaseSave);
		m_Canvas.save();
		m_Canvas.clipRect(x, y, x + w, y + h);
	}

	public static int GetClipX() {
		return m_nClipX;
	}

	public static int GetClipY() {
		return m_nClipY;
	}

	public static int GetClipWidth() {
		return m_nClipW;
	}

	public static int GetClipHeight() {
		return m_nClipH;
	}

	/** The colour of FillRect(x, y, w, h), as 0xRRGGBB (alpha ignored). */
	public static void SetColor(int rgb) {
		m_nColor = rgb;
	}

	/** Fills the rectangle with the SetColor colour, opaque. */
	public static void FillRect(int x, int y, int w, int h) {
		// Any alpha in rgb is made opaque: 0x80FF0000 fills solid red.
		fill(x, y, w, h, m_nColor | 0xFF000000);
	}

	/** Fills the rectangle with r, g, b, a in 0..1 (blended by a). */
	public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a) {
		// Each channel is rounded and clamped: 0.5 becomes 128, 1.2 becomes 255.
		fill(x, y, w, h, (to255(a) << 24) | (to255(r) << 16) | (to255(g) << 8) | to255(b));
	}

	/** Blends the colour 0xAARRGGBB over the rectangle. */
	public static void ClearScreen(int x, int y, int w, int h, int argb) {
		fill(x, y, w, h, argb);
	}

	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2) {
		draw(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, 1, 1, 1);
	}

	/** As DrawRegion, rotated by angle (radians, clockwise on screen) about the quad centre. */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float angle) {
		draw(t, x1, y1, u1, v1, x2, y2, u2, v2, angle, 1, 1, 1);
	}

	/** As DrawRegion with an angle, also scaled about the quad centre and drawn with alpha (0..1). */
	public static void DrawRegionScaleRotateAlpha(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2,
			float angle, float scaleX, float scaleY, float alpha) {
		draw(t, x1, y1, u1, v1, x2, y2, u2, v2, angle, scaleX, scaleY, alpha);
	}

	/**
	 * Cuts the quad to the clip rectangle, u and v cut in proportion, and keeps what is left for
	 * Render. Returns the number of polygons left: 1, or 0 when the quad lies outside the clip.
	 */
	public static int CreateClippedGood(float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2) {
		// The sides are ordered first, so a quad with x1 > x2 clips the same way.
		float l = Math.max(Math.min(x1, x2), m_nClipX), r = Math.min(Math.max(x1, x2), m_nClipX + m_nClipW);
		float t = Math.max(Math.min(y1, y2), m_nClipY), b = Math.min(Math.max(y1, y2), m_nClipY + m_nClipH);
		// When nothing is left, the quad kept before stays as it was.
		if (l >= r || t >= b) return 0;
		// u and v shrink with the cut: x 0..100 with u 0..1, clipped to x 50..100, gives u 0.5..1.
		m_fU1 = lerp(u1, u2, (l - x1) / (x2 - x1));
		m_fU2 = lerp(u1, u2, (r - x1) / (x2 - x1));
		m_fV1 = lerp(v1, v2, (t - y1) / (y2 - y1));
		m_fV2 = lerp(v1, v2, (b - y1) / (y2 - y1));
		m_fX1 = l;
		m_fY1 = t;
		m_fX2 = r;
		m_fY2 = b;
		return 1;
	}

	/** Draws the quad the last CreateClippedGood kept. */
	public static void Render(CGTexture t) {
		// The sides were ordered when kept, but u and v still follow x and y, so a mirrored quad
		// stays mirrored.
		draw(t, m_fX1, m_fY1, m_fU1, m_fV1, m_fX2, m_fY2, m_fU2, m_fV2, 0, 1, 1, 1);
	}

	private static float lerp(float a, float b, float f) {
		return a + (b - a) * f;
	}

	private static int to255(float f) {
		return clamp(Math.round(f * 255), 0, 255);
	}

	private static void fill(int x, int y, int w, int h, int argb) {
		if (m_Canvas == null) return;
		m_Paint.setColor(argb);
		m_Canvas.drawRect(x, y, x + w, y + h, m_Paint);
	}

	private static int clamp(int i, int lo, int hi) {
		return Math.max(lo, Math.min(hi, i));
	}

	private static void draw(CGTexture tex, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2,
			float angle, float scaleX, float scaleY, float alpha) {
		// No texture, no canvas, or a quad of zero width or height draws nothing.
		if (tex == null || m_Canvas == null || x1 == x2 || y1 == y2) return;
		Bitmap bmp = tex.GetBitmap();
		int w = bmp.getWidth(), h = bmp.getHeight();
		// the texels between the coordinates, clamped to the texture, at least one
		int l = clamp(Math.round(Math.min(u1, u2) * w), 0, w - 1);
		int t = clamp(Math.round(Math.min(v1, v2) * h), 0, h - 1);
		// The right and bottom edges are at least one texel past the left and top: u 0.5..0.5 on a
		// 64-wide texture gives texels 32..33.
		m_Src.set(l, t, clamp(Math.round(Math.max(u1, u2) * w), l + 1, w), clamp(Math.round(Math.max(v1, v2) * h), t + 1, h));
		// The destination is ordered; the direction survives only as the mirror below.
		m_Dst.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		// u running against x (or v against y) mirrors the image
		float mirrorX = ((x2 - x1) * (u2 - u1) < 0) ? -1 : 1;
		float mirrorY = ((y2 - y1) * (v2 - v1) < 0) ? -1 : 1;
		// Saved so the rotation and scale are undone at the end and the clip stays.
		int n = m_Canvas.save();
		// Rotation and then scale, both about the quad centre, so the scale acts in the rotated
		// frame.
		m_Canvas.rotate((float) Math.toDegrees(angle), m_Dst.centerX(), m_Dst.centerY());
		m_Canvas.scale(scaleX * mirrorX, scaleY * mirrorY, m_Dst.centerX(), m_Dst.centerY());
		// White with only the alpha set, so the bitmap keeps its own colours.
		m_Paint.setColor(0xFFFFFFFF);
		m_Paint.setAlpha(to255(alpha));
		m_Canvas.drawBitmap(bmp, m_Src, m_Dst, m_Paint);
		m_Canvas.restoreToCount(n);
	}
}
