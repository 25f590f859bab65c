package dormerix.core;

import java.util.Random;

/** The game's one random generator: deterministic for a given start value. */
public class RandSync {

	private static Random m_Random = new Random(0);

	public static void Init() {
		// Restarts from seed 0, so the same calls give the same values again.
		m_Random = new Random(0);
	}

	public static void SetStartValue(int seed) {
		m_Random.setSeed(seed);
	}

	/** A value in 0..n-1. */
	public static int nextInt(int n) {
		// n must be positive, or Random throws.
		return m_Random.nextInt(n);
	}

	/** Any int value. */
	public static int nextInt() {
		return m_Random.nextInt();
	}
}
