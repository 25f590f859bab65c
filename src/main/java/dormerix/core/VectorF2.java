package dormerix.core;

/** A 2D float vector, with two shared scratch vectors. */
public class VectorF2 {

	/**
	 * Shared by every caller, so their contents last only until the next user writes them.
	 */
	public static VectorF2 g_Vector1 = new VectorF2();
	public static VectorF2 g_Vector3 = new VectorF2();

	public float x, y;

	public float Length() {
		return (float)Math.sqrt(x * x + y * y);
	}

	/** Scales to length 1; a zero vector stays as it is. */
	public void Normalize() {
		float l = Length();
		if (l > 0) {
			x /= l;
			y /= l;
		}
	}

	/** The vector's angle in degrees, atan2(y, x). */
	public static float AngleFromVector(VectorF2 v) {
		// Result in -180..180: the vector (0, 1) gives 90.
		return (float)Math.toDegrees(Math.atan2(v.y, v.x));
	}
}
