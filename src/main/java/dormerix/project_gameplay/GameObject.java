package dormerix.project_gameplay;

/**
 * Base for world objects; positions and sizes are integer units despite the f prefix, and the
 * hooks do nothing unless overridden.
 */
public class GameObject {
	public int m_fX;
	public int m_fY;
	
	public boolean m_bActive;
	
	public int m_nObjectType;	
	
	public int m_fW;
	public int m_fH;
	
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
