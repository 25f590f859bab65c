package dormerix.core;

import dormerix.graphic2d.CGFont;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** String helpers: reading stored strings and wrapping text into lines. */
public class Utils {

	/** Reads an int length, then that many single bytes each widened to a char; "" on error. */
	public static String importString(DataInputStream dis) {
		try {
			int n = dis.readInt();
			// A zero or negative length reads no bytes and gives "".
			if (n <= 0)
				return "";
			char[] s = new char[n];
			for (int i = 0; i < n; i++)
				s[i] = (char)dis.readUnsignedByte();
			return new String(s);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Adds the lines of text to lines and returns their count: breaks at (char)255, then wraps
	 * word by word to width as measured with the font at fontSize.
	 */
	public static int getEncodedTextLines(int fontID, String text, Vector<String> lines, float fontSize, float width) {
		CGFont font = ApplicationData.getFontByID(fontID);
		float oldSize = font.GetSize();
		font.SetSize(fontSize);
		// Limit -1 keeps empty trailing paragraphs: "a" + (char)255 + "b" + (char)255 gives three
		// lines, the last one empty.
		for (String par : text.split(String.valueOf((char)255), -1)) {
			String line = "";
			for (String word : par.split(" ")) {
				String s = line.length() == 0 ? word : line + " " + word;
				// The first word of a line is always taken, so a word wider than width gets a line
				// of its own.
				if (line.length() == 0 || font.GetTextWidth(s) <= width)
					line = s;
				else {
					lines.addElement(line);
					line = word;
				}
			}
			lines.addElement(line);
		}
		// The shared font's size is restored for its other users.
		font.SetSize(oldSize);
		// The count includes any lines the vector held before the call.
		return lines.size();
	}
}
