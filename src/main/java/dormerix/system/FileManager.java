package dormerix.system;

import dormerix.project_gameplay.CGSoundSystem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the game's files: from the assets, or from a file server. */
public class FileManager {

	/** The asset at path (a leading '/' is ignored), or null when there is none. */
	public static InputStream OpenFile(String path) {
		try {
			// Asset paths are relative, so a leading '/' is stripped: "/map1.lrs" opens
			// "map1.lrs".
			return CGSoundSystem.m_AppActivity.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The body of a GET for path on the base URL in the system property dormerix.fileserver;
	 * null when it is unset or on any error.
	 */
	public static InputStream OpenURLFile(String path) {
		String base = System.getProperty("dormerix.fileserver");
		if (base == null)
			return null;
		try {
			HttpURLConnection c = (HttpURLConnection)new URL(base + (path.startsWith("/") ? path.substring(1) : path)).openConnection();
			// A 404 or other error status makes getInputStream throw, so a missing file also gives
			// null.
			return c.getInputStream();
		} catch (Exception e) {
			return null;
		}
	}
}
