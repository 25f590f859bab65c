/*
 * Checks Utils.getEncodedTextLines: character 255 starts a new line, and text wider than the given
 * width breaks at a space.
 */
package dormerix.core;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest
{
	@Test
	public void textLinesBreakAtTheSeparatorAndAtTheWidth()
	{
		ApplicationData.loadFonts();
		Vector<String> lines = new Vector<String>();
		assertEquals(3, Utils.getEncodedTextLines(0, "Title" + (char)255 + "Version" + (char)255 + "Credits", lines, 30.0f, 700.0f));
		assertEquals("Version", lines.elementAt(1));

		ApplicationData.defaultFont.SetSize(30.0f);
		// One pixel more than "tap to jump" at size 30, so "then" no longer fits and wraps to the
		// second line.
		float fWidth = ApplicationData.defaultFont.GetTextWidth("tap to jump") + 1.0f;
		ApplicationData.defaultFont.SetSize(12.0f);
		lines.clear();
		assertEquals(2, Utils.getEncodedTextLines(0, "tap to jump then fire", lines, 30.0f, fWidth));
		assertEquals("tap to jump", lines.elementAt(0));
		assertEquals("then fire", lines.elementAt(1));
		// The font's size before the call (12) must be back afterwards, though the call measured
		// at 30.
		assertEquals(12.0f, ApplicationData.defaultFont.GetSize(), 0.0f);
	}
}
