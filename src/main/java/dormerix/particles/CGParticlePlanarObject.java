package dormerix.particles;

/** The planar (2D) particle renderer handed to CGDynamicObj. */
public class CGParticlePlanarObject {
}
