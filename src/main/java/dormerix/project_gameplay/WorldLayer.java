/*
 * Holds one layer of world objects, first as a single flat list read from a stream and then split
 * into pieces by x position, so that only nearby pieces need rendering. Load reads the flat list,
 * and GeneratePieces buckets it and then discards it. Render and the lookups then walk the pieces.
 * GeneratePieces must run after Load and before Render, GetLayerPiece or any Find method, since
 * those index m_arrLayerPieces.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldLayer
{
	/**
	 * Holds the flat list between Load and GeneratePieces; null at other times.
	 */
	WorldLayerPiece m_Objects = null;
	protected WorldLayerPiece[] m_arrLayerPieces = null;

	/**
	 * After Load this is the count read from the stream, used only to tell whether a list follows;
	 * GeneratePieces replaces it with the real piece count.
	 */
	protected int m_nPiecesSize = 0;

	public WorldLayer()
	{
	}

	public int Load(DataInputStream dis) throws IOException
	{
		Destroy();

		m_nPiecesSize = dis.readInt();

		// With a zero count there is no object list, so GeneratePieces leaves m_arrLayerPieces
		// null.
		if (m_nPiecesSize > 0)
		{
			m_Objects = new WorldLayerPiece();
			m_Objects.Load(dis);
		}

		return 1;
	}

	public void GeneratePieces(int nPieceLength)
	{
		int nMaxX = 0;

		if (m_Objects != null)
		{
			for (int i = 0; i < m_Objects.GetObjectsSize(); i++)
			{
				WorldObject o = m_Objects.GetObject(i);
				// X is rounded to the nearest integer, the same way as in the bucketing loop
				// below, so the largest index always fits the array.
				if ((int)(o.m_nX + 0.5f) > nMaxX)
					nMaxX = (int)(o.m_nX + 0.5f);
			}

			// Example: an nPieceLength of 800 and rounded x values 0, 800 and 1500 give 1500 / 800
			// + 1 = 2 pieces, with 0 in piece 0 and both 800 and 1500 in piece 1; nPieceLength
			// must be positive.
			m_nPiecesSize = (nMaxX / nPieceLength) + 1;
			m_arrLayerPieces = new WorldLayerPiece[m_nPiecesSize];
			for (int i = 0; i < m_nPiecesSize; i++)
				m_arrLayerPieces[i] = new WorldLayerPiece();

			for (int i = 0; i < m_Objects.GetObjectsSize(); i++)
			{
				WorldObject o = m_Objects.GetObject(i);

				int nX = (int)(o.m_nX + 0.5f);
				// Integer division truncates toward zero, so a rounded x as low as -(nPieceLength
				// - 1) still lands in piece 0.
				int nPieceIndex = nX / nPieceLength;

				m_arrLayerPieces[nPieceIndex].AddObject(o);
			}

			// The objects now live only in the pieces; emptying the flat list leaves those
			// references intact.
			m_Objects.Destroy();
			m_Objects = null;
		}
	}

	public WorldLayerPiece GetLayerPiece(int nIndex)
	{
		return m_arrLayerPieces[nIndex];
	}

	public int GetPiecesSize()
	{
		return m_nPiecesSize;
	}

	public void ActiveAllObjects()
	{
		for (int i = 0; i < m_nPiecesSize; i++)
		{
			m_arrLayerPieces[i].ActiveAllObjects();
		}
	}

	public void Render(int nMinPiece, int nMaxPiece)
	{
        // The clamp lets callers pass a range computed from the camera; for example, -2..10 over 5
        // pieces draws pieces 0..4.
        if (nMinPiece < 0)
            nMinPiece = 0;
        if (nMaxPiece >= m_nPiecesSize)
            nMaxPiece = m_nPiecesSize - 1;

		for (int i = nMinPiece; i <= nMaxPiece; i++)
		{
			m_arrLayerPieces[i].Render();
		}
	}

	public void Destroy()
	{
		if (m_Objects != null)
		{
			m_Objects.Destroy();
			m_Objects = null;
		}
		if (m_arrLayerPieces != null)
		{
			for (int i = 0; i < m_nPiecesSize; i++)
			{
				if (m_arrLayerPieces[i] != null)
				{
					m_arrLayerPieces[i].Destroy();
					m_arrLayerPieces[i] = null;
				}
			}
			m_arrLayerPieces = null;
		}
		m_nPiecesSize = 0;
	}

	WorldObject FindByTextureName(String name)
	{
		WorldObject pO = null;
		int nS = m_arrLayerPieces.length;
		// Pieces are searched from the lowest x range upward, and the first match wins; the other
		// Find methods work the same way.
		for (int i = 0; i < nS; i++)
		{
			pO = m_arrLayerPieces[i].FindByTextureName(name);
			if (pO != null)
				return pO;
		}
		return null;
	}

	/**
	 * Matches on m_nCollisionID, whereas GetObjectByID matches on the id field.
	 */
	WorldObject FindByID(int nID)
	{
		WorldObject pO = null;
		int nS = m_arrLayerPieces.length;
		for (int i = 0; i < nS; i++)
		{
			pO = m_arrLayerPieces[i].FindByID(nID);
			if (pO != null)
				return pO;
		}
		return null;
	}

	public WorldObject FindByPosition(float x, float y)
	{
		WorldObject pO = null;
		int nS = m_arrLayerPieces.length;
		for (int i = 0; i < nS; i++)
		{
			pO = m_arrLayerPieces[i].FindByPosition(x,y);
			if (pO != null)
				return pO;
		}
		return null;
	}

	public WorldObject FindByPositionAndSize(float x, float y, float w, float h)
	{
		WorldObject pO = null;
		int nS = m_arrLayerPieces.length;
		for (int i = 0; i < nS; i++)
		{
			pO = m_arrLayerPieces[i].FindByPositionAndSize(x,y,w,h);
			if (pO != null)
				return pO;
		}
		return null;
	}

	WorldObject GetObjectByID(int id)
	{
		WorldObject pO = null;
		int nS = m_arrLayerPieces.length;
		for (int i = 0; i < nS; i++)
		{
			pO = m_arrLayerPieces[i].getObjectById(id);		
			if (pO != null)
				return pO;
		}
		return null;
	}

};
