/*
 * Holds a level's ten world layers and its mission key/value parameters, all read from one binary
 * stream. LoadFromFile passes the stream to Load, then to CGEngine.Load1 and Load2, so the three
 * must read in that order. After loading, callers render, activate or search the layers, and
 * Destroy releases them.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.core.MissionParams;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldMap 
{
	/**
	 * Upper piece bound that the two-bound Render passes to each layer.
	 */
	public static int m_nNrOfPiecesToDraw = 100;

	protected WorldLayer m_arrLayers[] = null;
	MissionParams m_Mission = null;
	
	public WorldMap()
	{
	}

	/**
	 * Returns 1 on success, or 0 after logging if opening or any read throws; try-with-resources
	 * closes an opened stream either way.
	 */
	public int LoadFromFile(String csFileName)
	{
		try (DataInputStream dis = new DataInputStream(FileManager.OpenFile( csFileName )))
		{
			Load(dis);
			CGEngine.Load1(dis);
			CGEngine.Load2(dis);
            return 1;
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "WorldMap " + csFileName + " loading error!!!");
			return 0;
		}
	}
	public int				Load(DataInputStream dis) throws IOException
	{
	 int nIndex;

	 // Releases the layers from any earlier load before the array is replaced.
	 Destroy();

	 TmpWorldObjectsDataBase.Clear();
	 // Templates are imported before the layers so objects can look up their template while the
	 // layers load; the database is cleared again at the end of this method.
	 TmpWorldObjectsDataBase.Import(dis);

	 m_arrLayers = new WorldLayer[10];

	 for(nIndex=0;nIndex<10;nIndex++)
        {
		  m_arrLayers[nIndex] = new WorldLayer();
                m_arrLayers[nIndex].Load(dis);		
        }

	 // mission parameters are stored as key/value string pairs
	 m_Mission = new MissionParams();
	 int nSize = dis.readInt();
	 for(nIndex=0;nIndex<nSize;nIndex++)
	 {
		 String szKey;
		 String szValue;
		 // Each string is an int length followed by one byte per character; a length of zero or
		 // less gives an empty string.
		 int nL = dis.readInt();
		 if( nL > 0 )
		 {
			 char[] szName = new char[nL];
		     for(int j=0;j<nL;j++) 
			 {

			  szName[j] = (char)dis.readByte();
			 }
			 szKey = new String( szName );
		 }
		 else
		 {
		  szKey = "";
		 }
		  nL = dis.readInt();
		 if( nL > 0 )
		 {
			 char[] szName = new char[nL];
		     for(int j=0;j<nL;j++) 
			 {

			  szName[j] = (char)dis.readByte();
			 }
			 szValue = new String( szName );
		 }
		 else
		 {
		  szValue = "";
		 }

		 m_Mission.Add(szKey,szValue);
	 }

	 TmpWorldObjectsDataBase.Clear();

	 return 1;
	}                  
	public void				GeneratePieces(int nPieceLength)
	{
	 for(int i=0; i<10; i++)
        {
		 m_arrLayers[i].GeneratePieces(nPieceLength);
        }
	}
	public WorldLayer		GetLayer(int i)
	{		 
	 // Throws for i outside 0 to 9, or when no layers are loaded.
	 return (m_arrLayers[i]);
	}
	public void 			Render(int LayerMin, int nLayerMax)
	{
	 // Both bounds are inclusive: Render(1, 3) draws layers 1, 2 and 3.
	 for(int i=LayerMin; i<=nLayerMax; i++)
		m_arrLayers[i].Render(0, m_nNrOfPiecesToDraw);
	}
	public void 			Render(int LayerMin, int nLayerMax, int nFirstPiece, int nLastPiece)
	{
	 for(int i=LayerMin; i<=nLayerMax; i++)
		m_arrLayers[i].Render(nFirstPiece, nLastPiece);
	}
	public void				Destroy()
	{
	 if (m_arrLayers!=null)
	 {
		 for(int i=0; i<10; i++)
		 {
			 if( m_arrLayers[i] != null )
			 {
				 m_arrLayers[i].Destroy();
				m_arrLayers[i] = null;
			 }
		 }

		m_arrLayers = null;
	 }
     m_Mission = null;
	}

	public void				   ActiveAllObjects()
	{
	 // Only layers 1 to 4 are activated; the null checks make this do nothing before loading or
	 // after Destroy.
	 for(int i=1; i<=4; i++)
		{
         if (m_arrLayers!=null && m_arrLayers[i]!=null)
		    m_arrLayers[i].ActiveAllObjects();	                           
		}
    }

    public WorldObject FindByTextureName(String name, int nLayer)
	{
        if (m_arrLayers!=null && m_arrLayers[nLayer]!=null)
         return m_arrLayers[nLayer].FindByTextureName(name);
        else
         return null;
    }

	public WorldObject FindObjectByID(int nID)
	{
		WorldObject pObject;
	
		// Layers are searched from 0 upward, and the first match wins.
		for(int i=0; i<10; i++)
		{
            if (m_arrLayers!=null && m_arrLayers[i]!=null)
             {
			  pObject = m_arrLayers[i].FindByID(nID);
			  if(pObject != null)
				return pObject;
             }
		}
		return null;
	}

}
