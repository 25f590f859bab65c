/*
 * Splits the world along x into equal pieces, each a GameObjectsPiece list, and files objects into
 * the piece covering their x. Update and Render visit only a clamped index range, and
 * GetNearestObjects scans a small window of pieces around a position. SetSize must run before any
 * other call.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class GameObjectsMap {
	
	protected GameObjectsPiece[] m_arrPieces = null;

	public GameObjectsMap() {
	}
	
	public void SetSize(int nSize) {
		m_arrPieces = new GameObjectsPiece[nSize];
		for( int i = 0; i < nSize; i++)
		{
			m_arrPieces[i] = new GameObjectsPiece();
		}
	}

	public void Update(int nDeltaTimeInMs, int nFirstPiece, int nLastPiece) {
		nFirstPiece = Math.max( 0, nFirstPiece );
		nLastPiece = Math.min( m_arrPieces.length - 1, nLastPiece );
		
		for( int i = nFirstPiece; i <= nLastPiece; i++ ) {
			m_arrPieces[i].Update( nDeltaTimeInMs );
		}
	}

	public void Render( int nFirstPiece, int nLastPiece  ) {
		nFirstPiece = Math.max( 0, nFirstPiece );
		nLastPiece = Math.min( m_arrPieces.length - 1, nLastPiece );
		
		for( int i = nFirstPiece; i <= nLastPiece; i++ ) {
			m_arrPieces[i].Render();
		}
	}

	public void GetNearestObjects( float fStartPosX, float fDist1, float fDist2, Vector<GameObject> vec ) {
		vec.clear();

		// pieces are 512 units wide
		int nStartPiece = (((int)(0.5f + fStartPosX))/CGEngine.ePieceSize) - 2;
		// If ePieceSize is 512, x = 1499.6 rounds to 1500, falls in piece 2, and the start is 2 -
		// 2 = 0; near the origin the value goes negative and is clamped here.
		nStartPiece = Math.max( 0, nStartPiece );
		// Visits up to six pieces, stopping at the last piece of the map.
		for( int i = nStartPiece; i <= Math.min( m_arrPieces.length - 1, nStartPiece + 5 ); i++ )
		{
			GameObjectsPiece gop = m_arrPieces[i];
			int nSize = gop.GetObjectsSize();
			for( int k = 0; k < nSize; k++ )
			{
				GameObject go = gop.GetObject( k );
				// Only x is tested, with strict bounds: x = 1000, fDist1 = -100, fDist2 = 300
				// keeps objects with 900 < m_nX < 1300.
				if( fStartPosX + fDist1 < go.m_nX && fStartPosX + fDist2 > go.m_nX )
					vec.addElement( go );
			}
		}
	}

	public void Destroy()
	{
		if( m_arrPieces != null ){
			for( int i = 0; i < m_arrPieces.length; i++ ) {
				m_arrPieces[i].Destroy();
				m_arrPieces[i] = null;
			}
			m_arrPieces = null;
		}
	}

	public GameObjectsPiece GetPiece(int i) {
		return m_arrPieces[i];
	}
	
	public void AddGameObject(GameObject go, int nPieceSize) {
		// With nPieceSize 512, m_nX 1100 goes to piece 2; objects at or beyond the last piece's
		// end are not stored.
		int nIndex = go.m_nX / nPieceSize; 
		if( nIndex < m_arrPieces.length )
			m_arrPieces[nIndex].AddObject( go );
	}

}
