package dormerix.system;

import android.media.SoundPool;

import dormerix.project_gameplay.CGSoundSystem;

/** Short sound effects by slot id, played from a SoundPool. */
public class SoundEngine {

	private static SoundPool m_Pool;
	/** Per slot: the pool's sample id, and the stream of its last play. */
	private static int[] m_arrSamples, m_arrStreams;

	/** Makes a new pool with n slots. */
	public static void setNumberOfSounds(int n) {
		// Releasing the old pool frees its samples, so every slot must be loaded again with
		// initSound.
		if (m_Pool != null)
			m_Pool.release();
		m_Pool = new SoundPool.Builder().setMaxStreams(n).build();
		m_arrSamples = new int[n];
		m_arrStreams = new int[n];
	}

	/** Loads the raw resource into slot id. */
	public static void initSound(int id, int rawResId) {
		// SoundPool loads asynchronously; playing a slot before its sample has loaded plays
		// nothing.
		m_arrSamples[id] = m_Pool.load(CGSoundSystem.m_AppActivity, rawResId, 1);
	}

	/** Plays slot id at volume 0..100, looping forever when loop is set. */
	public static void playSound(int id, int volume, boolean loop) {
		if (m_Pool == null)
			return;
		float v = volume / 100f;
		// A loop count of -1 repeats until stopped. The stream id is kept so stopAllSounds can
		// stop it.
		m_arrStreams[id] = m_Pool.play(m_arrSamples[id], v, v, 1, loop ? -1 : 0, 1.0f);
	}

	public static void stopAllSounds() {
		if (m_Pool == null)
			return;
		// Only the last stream of each slot is known, so only that one is stopped.
		for (int s : m_arrStreams)
			m_Pool.stop(s);
	}
}
