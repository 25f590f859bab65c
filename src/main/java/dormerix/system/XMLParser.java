package dormerix.system;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads XML files from the game's files. */
public class XMLParser {

	/** The parsed file, or null when it is missing or not valid XML. */
	public Document OpenXML(String path) {
		try (InputStream is = FileManager.OpenFile(path)) {
			// A missing file gives a null stream; parse then throws, so the result is null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			return null;
		}
	}

	/** The trimmed text of the first element named tag under e; null when e is null or there is none. */
	public String getValue(Element e, String tag) {
		if (e == null)
			return null;
		Node n = e.getElementsByTagName(tag).item(0);
		// All descendants are searched, not just the children, in document order. The trim drops
		// the indentation around the value.
		return n == null ? null : n.getTextContent().trim();
	}
}
