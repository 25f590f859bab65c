package dormerix.core;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read from a UTF-8 file of KEY=text lines ('#' starts a comment line).
 */
public class LanguagePack
{
	protected Hashtable<String, String> m_Texts = new Hashtable<String, String>();

	public LanguagePack(String path)
	{
		InputStream is = FileManager.OpenFile(path);
		// A missing file leaves the pack empty, so every lookup gives "".
		if (is == null)
		{
			Log.DEBUG_LOG(16, "Languages " + path + " not found!!!");
			return;
		}
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				int nEq = line.indexOf('=');
				// nEq > 0 skips lines with no '=' and lines that start with it. The key is
				// trimmed, the text keeps its spaces, and a repeated key replaces the earlier
				// text.
				if (nEq > 0 && !line.startsWith("#"))
					m_Texts.put(line.substring(0, nEq).trim(), line.substring(nEq + 1));
			}
			reader.close();
		}
		catch (Exception e)
		{
			// Texts read before the error stay in the pack.
			Log.DEBUG_LOG(16, "Languages " + path + " loading error!!!");
		}
	}

	/**
	 * One language is shipped, so the language id selects nothing; an unknown key gives "".
	 */
	public String getTranslatedString(int languageID, String key)
	{
		String s = m_Texts.get(key);
		return s == null ? "" : s;
	}
}
