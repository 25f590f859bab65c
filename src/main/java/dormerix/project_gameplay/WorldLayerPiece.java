/*
 * Holds an ordered list of world objects: either a whole layer read by Load, or one x-range bucket
 * filled by WorldLayer.GeneratePieces through AddObject. Load builds each object from a one-byte
 * template index followed by the object's own data. The Find methods scan the list in insertion
 * order and return the first match.
 */
package dormerix.project_gameplay;

import dormerix.core.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class WorldLayerPiece
{
	protected Vector  m_Vector = new Vector();

	public WorldLayerPiece()
	{
	}

	public int Load(DataInputStream dis) throws IOException
	{
		// Loading replaces any previous contents.
		Destroy();

		int nSize = dis.readInt();

		for (int i = 0; i < nSize; i++)
		{
			// READ OBJ TEMPLATE ID
			int nTemplateIndex = dis.readUnsignedByte();
			TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
			// An unknown template prints a message, and the object's data that follows (x, y and
			// two strings) is skipped, so the remaining objects stay in step.
			if (tmp == null) {
				System.out.println("ERROR: Bad object ID (" + nTemplateIndex + ")");
				dis.readInt();
				dis.readInt();
				Utils.importString(dis);
				Utils.importString(dis);
			}
			else {
		    	WorldObject pO = new WorldObject();
		        int nRet = pO.Load(dis, nTemplateIndex);

			    // Objects whose own Load reports zero or less are dropped without stopping the
			    // read.
			    if (nRet > 0 && pO != null)
			        m_Vector.addElement(pO);
		    }
		}

		return 1;
	}

	public int GetObjectsSize()
	{
		return m_Vector.size();
	}

	public WorldObject GetObject(int nIndex)
	{
		return ((WorldObject)(m_Vector.elementAt(nIndex)));
	}

	public void RemoveObject(int nIndex)
	{
		m_Vector.removeElementAt(nIndex);
	}

	public void Destroy()
	{
		m_Vector.removeAllElements();
	}

	public void ActiveAllObjects()
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			// Reactivates every object in the piece.
			pO.m_nActive = 1;
		}
	}

	public void Render()
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			pO.Render();
		}
	}

	WorldObject FindByTextureName(String name)
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			// Only the first texture name is compared; interning makes == a content comparison,
			// and name must not be null.
			if (pO.m_TextureName[0] != null &&
				pO.m_TextureName[0].intern() == name.intern())
				return pO;
		}
		return null;
	}

	WorldObject FindByPosition(float x, float y)
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			// The object's rectangle starts at (m_nX, m_nY) and extends by its width and height,
			// inclusive on all four edges; for example, an object at x 100 with width 50 matches x
			// from 100 to 150.
			if (pO.m_nX <= x && pO.m_nX+pO.m_nW >= x &&
				pO.m_nY <= y && pO.m_nY+pO.m_nH >= y)
				return pO;
		}
		return null;
	}

	WorldObject FindByPositionAndSize(float x, float y, float w, float h)
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			// Same point test as FindByPosition, plus an exact float match of width and height.
			if (pO.m_nX <= x && pO.m_nX+pO.m_nW >= x &&
				pO.m_nY <= y && pO.m_nY+pO.m_nH >= y &&
				pO.m_nW == w && pO.m_nH == h)
				return pO;
		}
		return null;
	}

	WorldObject FindByID(int nID)
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			WorldObject pO = (WorldObject)m_Vector.elementAt(i);
			// Matches the collision ID, not the id field used by getObjectById.
			if (pO.m_nCollisionID == nID)
				return pO;
		}
		return null;
	}

	WorldObject getObjectById(int id)
	{
		for (Object obj : m_Vector)
		{
			if (((WorldObject)obj).id == id)
				return ((WorldObject)obj);	
		}
		
		return null;
	}	
	
	public void AddObject(WorldObject o)
	{
		m_Vector.addElement(o);
	}

};
