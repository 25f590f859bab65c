/*
 * Holds one object template as read by TmpWorldObjectsDataBase.Import; WorldLayerPiece.Load looks
 * templates up by their index.
 */
package dormerix.project_gameplay;

public class TmpWorldObject
{
	public String m_szTextureName;
	public String m_szTexture2Name;

	public int m_nW;
	public int m_nH;

	public int m_nMirrored;
	public int m_nAnimSize = 1;
	public int m_nAnimGridX = 1;
	public int m_nAnimGridY = 1;
	public int m_nAnimFrameTime = 40;
    public int m_nAnimStopDelay = 0;
    public int m_nStartFrame = 0;
    public float m_fMoveByX = 0;

	public int m_nCollisionID = -1;
    public int m_nHideCollisionObject = 0;
    public int m_nStayOnLastFrame = 0;

    /**
     * Five extra values, filled in order by Import.
     */
    public float m_arrParams[] = new float[5];
};
