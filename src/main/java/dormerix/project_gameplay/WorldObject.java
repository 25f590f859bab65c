/*
 * Represents one placed map object. Load reads its position and two edit strings from the stream,
 * copies size, animation, mirroring, collision and parameter settings from a template, and loads
 * up to two textures. Render runs each frame: it moves objects that have a horizontal speed, picks
 * the animation frame, then draws through CGEngineRenderer. Objects with a collision ID play their
 * animation once per StartOneAnim call; the others loop continuously.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject 
{

	public int id = 1;
    public String[] m_TextureName;
	public int 	m_nX, m_nY;
	public int 	m_nW, m_nH;
	public int 	m_nAnimSize = 1;
	public int 	m_nAnimGridX = 1;
	public int 	m_nAnimGridY = 1;
	public int 	m_nAnimFrameTime = 40;
	public int 	m_nAnimStopDelay = 0; //how long to stay on the last frame after round ends.
	public int      m_nStartFrame = 0; 
	public int		m_nM;
	public int 	m_nActive = 1;
	public int 	m_nAnimDir = 0;
	public int  	m_nCurrentTime = 0;
	public int  	m_nCurrentFrame = 0;
	public int      m_nStayOnLastFrame = 0;
	public float 	m_fMoveByX = 0;
	public int      m_nCollisionID = -1;
	public int      m_nHideCollisionObject = 0;
    public int      m_nStartTime = -1;
	public float    m_arrParams[] = new float[5];
	public String    m_arrEditParam[] = new String[2];


	public int 	m_nTextureFrameWidth;
	public int 	m_nTextureFrameHeight;

	static public float 		m_fRenderOffsetX = 0;
	public CGTexture m_Texture[];

	public static int nID = 1;

	// constructor
	public WorldObject()
	{
	 m_nActive = 1;
	}

	//---------------------------------------------------------------------------
	public int	Load(DataInputStream dis, int nTemplateIndex) throws IOException
	{
		int nRecquireTexture=0;
        
		// Templates come from TmpWorldObjectsDataBase, so this must run while that database is
		// filled during map loading.
		TmpWorldObject pTmpWObj = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);

		if (pTmpWObj==null) 
		{
         System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
     }	                                

		m_nX = dis.readInt();
		m_nY = dis.readInt();

	 int nL = dis.readInt();
	 if( nL > 0 )
	 {
		 char[] szName = new char[nL];
	     for(int j=0;j<nL;j++) 
		 {

		  szName[j] = (char)dis.readByte();
		 }
		 m_arrEditParam[0] = new String( szName );
	 }
	 else
	 {
	  m_arrEditParam[0] = "";
	 }
	  nL = dis.readInt();
	 if( nL > 0 )
	 {
		 char[] szName = new char[nL];
	     for(int j=0;j<nL;j++) 
		 {

		  szName[j] = (char)dis.readByte();
		 }
		 m_arrEditParam[1] = new String( szName );
	 }
	 else
	 {
	  m_arrEditParam[1] = "";
	 }

		m_TextureName = new String[2];
        m_TextureName[0] = pTmpWObj.m_szTextureName;
        m_TextureName[1] = pTmpWObj.m_szTexture2Name;
		m_nW = pTmpWObj.m_nW;
		m_nH = pTmpWObj.m_nH;
		m_nM = pTmpWObj.m_nMirrored;
		m_nAnimSize = pTmpWObj.m_nAnimSize;
		m_nAnimGridX = pTmpWObj.m_nAnimGridX;
		m_nAnimGridY = pTmpWObj.m_nAnimGridY;
		m_nAnimFrameTime = pTmpWObj.m_nAnimFrameTime;
		m_nAnimStopDelay = pTmpWObj.m_nAnimStopDelay;
		m_nStartFrame = 0; 
        // A positive template start-frame flag gives each instance a random starting frame from 0
        // to m_nAnimSize-1, so copies of one template do not animate in step.
        if (pTmpWObj.m_nStartFrame>0)
		m_nStartFrame = RandSync.nextInt(m_nAnimSize);
		m_fMoveByX = pTmpWObj.m_fMoveByX;
		m_nCollisionID = pTmpWObj.m_nCollisionID;
		m_nHideCollisionObject = pTmpWObj.m_nHideCollisionObject;
		m_nStayOnLastFrame = pTmpWObj.m_nStayOnLastFrame;
        for(int i=0; i<5; i++)
        {
         m_arrParams[i] = pTmpWObj.m_arrParams[i];
        }

        m_Texture = new CGTexture[2];

		// Texture paths are the template's names under /gameplay/.
		String szFullName = "/gameplay/" + m_TextureName[0];

		m_Texture[0] = TextureManager.CreateFilteredTexture(szFullName);

	    szFullName = "/gameplay/" + m_TextureName[1];

		m_Texture[1] = TextureManager.CreateFilteredTexture(szFullName);


		// Swaps mirror codes 1 and 2, maps any other nonzero code to 3, and keeps 0.
		if(m_nM != 0)
		{
  		 if (m_nM==1) m_nM = 2;
           else
            if (m_nM==2) m_nM = 1;
           else
              m_nM = 3;
		}
		else
		{
		 m_nM = 0;
		}

		if(nRecquireTexture>0 && m_Texture==null) 
		{
            System.out.println("(nRecquireTexture>0 && m_Texture==null) ["+m_TextureName+"]");
         
            return 0;
        }
                   
		// Random phase for looping animations, between 0 and 999.
		m_nCurrentTime = RandSync.nextInt(1000);
            
		if (m_Texture[0]!=null && m_nAnimSize>1)
		{
	        // Frame size is the texture size divided by the grid, e.g. a 256x128 texture on a 4x2
	        // grid gives 64x64 frames; the second texture is used only when the first is null.
	        m_nTextureFrameWidth = m_Texture[0].GetWidth()/m_nAnimGridX;
	        m_nTextureFrameHeight = m_Texture[0].GetHeight()/m_nAnimGridY;
		}
		else if (m_Texture[1]!=null && m_nAnimSize>1)
		{
	        m_nTextureFrameWidth = m_Texture[1].GetWidth()/m_nAnimGridX;
	        m_nTextureFrameHeight = m_Texture[1].GetHeight()/m_nAnimGridY;
		}
                
		return 1;
	}


public void			Render( )
{
 if(m_fMoveByX != 0.0f)
 {
	// m_fMoveByX is in units per second: at a speed of 60 and a 16 ms frame, fAdd is 0.96.
	float fAdd = ((m_fMoveByX)*CGEngine.m_nUpdateDeltaTime)/1000.0f;
	m_nX += fAdd;
	// wrap around when leaving the screen
	if(fAdd > 0 && m_nX > 580 )
		m_nX = -m_nW;
	else
	 if(fAdd < 0 && m_nX < -m_nW-100)
	  m_nX = 580;
 }
 if (m_nAnimSize>1)
 {
  if( m_nCollisionID >= 0)
  {
   // A negative start time means the one-shot animation is idle, so frame 0 is shown until
   // StartOneAnim sets the start time to 0.
   if(m_nStartTime < 0 )
   {
    m_nCurrentFrame = 0;
    CGEngineRenderer.RenderWorldObject(this);
   }
   else
   {
    m_nStartTime += CGEngine.m_nUpdateDeltaTime;
    // Time elapsed since the trigger selects the frame, e.g. 130 ms at 40 ms per frame gives frame
    // 3.
    m_nCurrentFrame = m_nStartTime / m_nAnimFrameTime;
    if( m_nCurrentFrame < m_nAnimSize )
    {
     CGEngineRenderer.RenderWorldObject(this);
    }
    else
    {
     // Past the last frame, the object either rearms at frame 0 or, when m_nStayOnLastFrame is
     // set, holds the final frame.
     if(m_nStayOnLastFrame == 0)
     {
      m_nCurrentFrame = 0;

      m_nStartTime = -1;
      CGEngineRenderer.RenderWorldObject(this);
     }
     else
     {
      m_nCurrentFrame = m_nAnimSize-1;
      CGEngineRenderer.RenderWorldObject(this);
     }
    }
   }
  }
  else
  {
   m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;
   m_nCurrentFrame = m_nCurrentTime/m_nAnimFrameTime;

   m_nCurrentFrame += m_nStartFrame;

   // The modulus adds m_nAnimStopDelay extra frame slots per cycle, and those slots show the last
   // frame: with 4 frames, a delay of 2 and 40 ms frames, 200 ms gives 5 % 6 = 5, which is held at
   // frame 3.
   m_nCurrentFrame = m_nCurrentFrame % (m_nAnimSize+m_nAnimStopDelay);
   if (m_nCurrentFrame<m_nAnimSize)
   {
    CGEngineRenderer.RenderWorldObject(this);
   }
   else
   {
    m_nCurrentFrame = m_nAnimSize-1;
    CGEngineRenderer.RenderWorldObject(this);
   }
  }
 }
 else
 {
  CGEngineRenderer.RenderWorldObject(this);
 }
}

public boolean GetHideCollisionObject()
{
 return m_nHideCollisionObject > 0;
}
public void StartOneAnim()
{
 // A held one-shot animation that has already advanced is not restarted.
 if(m_nStayOnLastFrame > 0 && m_nCurrentFrame > 0  )
  return;

 m_nStartTime = 0;
}
//---------------------------------------------------------------------------
}
