/*
 * Holds the objects of one map piece in insertion order and forwards Update and Render to each of
 * them.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class GameObjectsPiece {
	
	protected Vector<GameObject> m_Vector = new Vector<GameObject>();
	
	public GameObjectsPiece() {
	}
	
	public int GetObjectsSize() {
		return m_Vector.size();
	}
	
	public GameObject GetObject(int nIndex) {
		return m_Vector.elementAt( nIndex ); 
	}
	
	public void RemoveObject(int nIndex) {
		m_Vector.removeElementAt( nIndex );
	}

	public void Destroy() {
		m_Vector.removeAllElements();
	}

	public void Update( int nDeltaTimeInMs ) {
		// The size is read once, so objects added during this pass are first updated on the next
		// one.
		int nS = m_Vector.size();
		for( int i = 0; i < nS; i++ ) {
			GameObject pO = m_Vector.elementAt( i );
			pO.Update( nDeltaTimeInMs );
		}
	}

	public void Render() {
		int nS = m_Vector.size();
		for( int i = 0; i < nS; i++ ) {
			GameObject pO = m_Vector.elementAt( i );
			pO.Render();
		}
	}

	public void AddObject( GameObject o ) {
		m_Vector.addElement( o );
	}
	
}
