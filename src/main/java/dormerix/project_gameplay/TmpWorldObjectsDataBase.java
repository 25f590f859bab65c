/*
 * Keeps the object templates in one static list whose positions serve as template IDs. Import
 * appends templates read from a binary stream, GetByID hands them out by position, and Clear
 * empties the list. Clear must come before a fresh Import, or the new templates get IDs after the
 * old ones.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TmpWorldObjectsDataBase
{
    public static Vector m_vector = new Vector();

	public TmpWorldObjectsDataBase() { }

    static void Clear()
    {
    	m_vector.removeAllElements();
    }

    static void Add(TmpWorldObject tmp)
    {
    	m_vector.addElement(tmp);
    }

    /**
     * Out-of-range IDs, negative ones included, yield null instead of throwing.
     */
    static TmpWorldObject GetByID(int id)
    {
    	if (id >= 0 && id < m_vector.size())
    		return ((TmpWorldObject)m_vector.elementAt(id));
    	else
    		return null;
    }

    /**
     * Reads a count and then that many records, each made of two length-prefixed strings followed
     * by the fixed fields in the order below. It always returns 1, and a stream that ends too soon
     * fails with an IOException from the reads.
     */
    public static int Import(DataInputStream dis) throws IOException
    {
        int nSize = dis.readInt();
		System.out.println("TmpObjects = " + nSize);

		for (int i = 0; i < nSize; i++)
		{
	    	String str1, str2;
	    	int nL = dis.readInt();
            // A length of zero or less gives an empty string and consumes no bytes.
            if (nL > 0)
            {
                char[] szTextureName = new char[nL];
                for (int j = 0; j < nL; j++)
                {
                    // Each character is stored as a single byte.
                    szTextureName[j] = (char) dis.readByte();
                }

                str1 = new String (szTextureName);
            }
            else
            	str1 = "";

	    	nL = dis.readInt();
            if (nL > 0)
            {
                char[] szTextureName = new char[nL];
                for (int j = 0; j < nL; j++)
                {
                    szTextureName[j] = (char) dis.readByte();
                }

                str2 = new String (szTextureName);
            }
            else
            	str2 = "";

            TmpWorldObject tmp = new TmpWorldObject();
            tmp.m_szTextureName = str1;
            tmp.m_szTexture2Name = str2;
            tmp.m_nW = dis.readInt();
            tmp.m_nH = dis.readInt();
            tmp.m_nMirrored = dis.readByte();
            tmp.m_nAnimSize = dis.readInt();
            tmp.m_nAnimGridX = dis.readInt();
            tmp.m_nAnimGridY = dis.readInt();
            tmp.m_nAnimFrameTime = dis.readInt();
            tmp.m_nAnimStopDelay = dis.readInt();
            tmp.m_nStartFrame = dis.readInt();
            tmp.m_fMoveByX = dis.readFloat();
            tmp.m_nCollisionID = dis.readInt();
            // m_nStayOnLastFrame is read before m_nHideCollisionObject, the reverse of the order
            // in which the fields are declared.
            tmp.m_nStayOnLastFrame = dis.readInt();
            tmp.m_nHideCollisionObject = dis.readInt();
            for (int j = 0; j < 5; j++)
        		tmp.m_arrParams[j] = dis.readFloat();

            Add(tmp);

		}

        return 1;
    }
}
