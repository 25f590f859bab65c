package dormerix.core;

/** Debug log: prints the message with its level to System.out. */
public class Log {

	/**
	 * The level only labels the line; every message is printed.
	 */
	public static void DEBUG_LOG(int level, String text) {
		System.out.println("[" + level + "] " + text);
	}
}
