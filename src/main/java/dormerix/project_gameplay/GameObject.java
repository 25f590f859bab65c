package dormerix.project_gameplay;

/**
 * Base for world objects; positions and sizes are integer units, and the hooks do nothing unless
 * overridden.
 */
public class GameObject {
	public int m_nX;
	public int m_nY;
	
	public boolean m_bActive;
	
	public int m_nObjectType;	
	
	public int m_nW;
	public int m_nH;
	
	public float m_fCollisionRadius;
	
	public void Init(){		
	}
	
	public void Update(int nDeltaTimeInMs) {
	}
	
	public void OnAction(){
	}
	
	public void Render(){
	}
}
