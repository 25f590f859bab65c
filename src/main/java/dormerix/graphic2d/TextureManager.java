package dormerix.graphic2d;

import java.io.InputStream;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.system.FileManager;

/**
 * Loads textures from the assets and caches them by path, so each image is decoded once.
 */
public class TextureManager {
	/**
	 * A failed load is never stored here, so a missing or unreadable file is opened and decoded
	 * again on every call.
	 */
	private static final HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

	/** The texture of that path, loaded when not cached yet; null when the file is missing or unreadable. */
	public static CGTexture AddTexture(String path) {
		CGTexture tex = m_Textures.get(path);
		if (tex != null) return tex;
		// The stream is null when there is no such asset; try-with-resources skips closing a null
		// resource.
		try (InputStream is = FileManager.OpenFile(path)) {
			Bitmap bmp = (is == null) ? null : BitmapFactory.decodeStream(is);
			if (bmp == null) return null;
			tex = new CGTexture(bmp);
			m_Textures.put(path, tex);
			return tex;
		} catch (Exception e) {
			return null;
		}
	}

	public static CGTexture CreateTexture(String path) {
		return AddTexture(path);
	}

	/** Same as CreateTexture: Graphic2D always draws with bitmap filtering. */
	public static CGTexture CreateFilteredTexture(String path) {
		return AddTexture(path);
	}

	/** The cached texture of that path, or null. */
	public static CGTexture FindTexture(String path) {
		return m_Textures.get(path);
	}

	/** Drops the texture from the cache (whoever still holds it may go on drawing it). */
	public static void DeleteTexture(CGTexture tex) {
		// Removes by value, so the caller needs no path; only one entry holding tex is removed.
		m_Textures.values().remove(tex);
	}
}
