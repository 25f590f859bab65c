package dormerix.core_gui;

/**
 * Sprite-sheet description of a control's texture: frame count, grid and frame time in ms.
 */
public class AnimationData
{
    /**
     * These defaults of 1 describe a single-frame sheet on a 1x1 grid.
     */
    public int m_nSize = 1;

    public int m_nGridSizeX = 1;

    public int m_nGridSizeY = 1;

    public int m_nFrameTime = 1;
}
