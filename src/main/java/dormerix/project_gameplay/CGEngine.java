/*
 * Holds the whole gameplay state in static fields and drives it through a fixed call order. Load1
 * fits an 800x480 design area to the screen, and Load2 loads the background textures and fills the
 * world and game-object maps. Load2 also creates five characters and calls RestartLevel. Each
 * frame, Update feeds UpdateInternal, which steps the characters, places the camera, updates the
 * game objects near the camera and counts down to the score screen after a loss. RenderBackground
 * draws the parallax layers by briefly rewriting the shared camera fields, and Render2D draws the
 * characters and hands the turn to the next character when one finishes.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Every member is static, so there is one shared engine state that other gameplay code reads and
 * writes directly.
 */
public class CGEngine 
{	
	// time
	protected static int 	m_nUpdateDeltaTime		= 0;
	/**
	 * Milliseconds of active, unpaused updates; Load2 resets it but RestartLevel does not.
	 */
	protected static int 	m_nTime					= 0;
	/**
	 * Counts UpdateInternal calls since the last RestartLevel.
	 */
	protected static int	m_nUpdateTick			= 0;	

	// characters
	public static Character[] 		m_Characters 			= null;
	/**
	 * Index 0 to 4 into m_Characters; Render2D advances it, and GetCurrentCharacter reads it
	 * without a bounds check.
	 */
	public static int 				m_nCurrentCharacter	 	= 0;
	
	// world & gameplay components
	public static WorldMap 							m_WorldMap			= null;
	/**
	 * Replaced wholesale by GenerateGameMap or CreateGameMap; update and render skip objects while
	 * it is null.
	 */
	public static GameObjectsMap 					m_GameMap			= null;
    static Vector<GameObject> 						g_GameObjectsVector = new Vector<GameObject>();	
	
	// engine....
	public static float 				m_fScreenOffsetX	= 0;
	public static float 				m_fScreenOffsetY	= 0;
	/**
	 * Uniform design-to-screen scale picked in Load1; together with the two offsets above it
	 * letterboxes the 800x480 area.
	 */
	public static float 				m_fEngineScale 		= 1.0f;	
	/**
	 * Camera position in design units; UpdateInternal keeps Y at or below 0, which the star and
	 * sky math in RenderBackground relies on.
	 */
	public static float 				m_fCameraX			= 0;
	public static float 				m_fCameraY			= 0;	
	public static boolean 				m_bPause			= false;	
	/**
	 * Set true by Load2; Update does nothing until then.
	 */
	public static boolean 				m_bGameActive		= false;
	public static boolean 				m_bGameOver			= false;
	/**
	 * Milliseconds left before the game-over outcome is acted on in UpdateInternal.
	 */
	public static int 					m_nGameOverDelay	= 0;
	/**
	 * 1 after EventWin, -1 after EventLost, 0 while the level is still running.
	 */
	public static int 					m_nGameResult		= 0;
	
	// textures
	public static CGTexture[]	m_GroundTextures 	= null;
	public static CGTexture 	m_FlashTexture 		= null;
	/**
	 * Only its sign is read here: Render2D draws the full-screen flash while it is above zero.
	 */
	public static float 		m_flashTime 		= 0.0f;	
	
	// world size / constants
    public static final int ePieceSize 			= 512;
    public static final int eLevelsPerWorld 	= 6;
    
    // world numbers
    public static final int eGameWorld_1		= 0;
    public static final int eGameWorld_2		= 1;
    public static final int eGameWorld_3		= 2;
    
    // object types	
	public static final int eObjectType_Ball1 				= 1;
	public static final int eObjectType_Ball2 				= 2;
	public static final int eObjectType_Rocket 				= 3;
	public static final int eObjectType_PinWheel 			= 4;
	public static final int eObjectType_Trampoline 			= 5;    

    public static final int eGameMode_Menu					= 2;
    public static final int eGameMode_Story					= 0;
    public static final int eGameMode_Survival				= 1;	
    // =======================================================================================
	public static void Load1(DataInputStream dis)
    {    
        // Character static setup runs before any Character is created in Load2.
        Character.Initialize();
        
        // Fixed design resolution that every gameplay coordinate is expressed in.
        int nScreenX = 800;
        int nScreenY = 480;            
        
        float fScaleX = (float)ApplicationData.screenWidth  / (float)nScreenX;
        float fScaleY = (float)ApplicationData.screenHeight / (float)nScreenY;
        
        // The smaller ratio is used so the whole design area fits. Example: 1280x720 gives 1.6 and
        // 1.5, so the scale is 1.5, X offset (1280-1200)/2 = 40 and Y offset 0.
        if (fScaleX < fScaleY)
        {
        	m_fEngineScale = fScaleX;        	
        }
        else
        {
	        m_fEngineScale = fScaleY;	        
        }
        
        m_fScreenOffsetX = (ApplicationData.screenWidth  - m_fEngineScale * nScreenX) / 2.0f;
        m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nScreenY) / 2.0f;
                
        // The renderer keeps its own copies of the offsets, so they must be copied here after
        // every recompute.
        CGEngineRenderer.m_fScreenOffsetX = m_fScreenOffsetX;
        CGEngineRenderer.m_fScreenOffsetY = m_fScreenOffsetY;
        
        Destroy();
    }
    // =======================================================================================
	public static void Load2(DataInputStream dis)
    {                
        // The slot order matters because RenderBackground indexes it: 0 sky gradient, 1 far
        // ground, 2 near ground, 3 stars.
        m_GroundTextures = new CGTexture[4];
        m_GroundTextures[0] = TextureManager.CreateFilteredTexture("/gameplay/sky_gradient.png");
        m_GroundTextures[1] = TextureManager.CreateFilteredTexture("/gameplay/farground.png");
        m_GroundTextures[2] = TextureManager.CreateFilteredTexture("/gameplay/ground.png");
        m_GroundTextures[3] = TextureManager.CreateFilteredTexture("/gameplay/sky_stars.png");
        m_FlashTexture		= TextureManager.CreateFilteredTexture("/gameplay/flash.png");
        
        CGEngineRenderer.Init();

        // m_WorldMap must already be assigned, because it is dereferenced here.
        m_WorldMap.GeneratePieces(ePieceSize);
        // Uses random placement, not the layer-driven CreateGameMap. 500 pieces give a level
        // length of 500*511 = 255500 units.
        GenerateGameMap(500);
        
        m_nTime = 0;
        m_bGameActive = true;	    

        // Exactly five characters; the loops in RestartLevel, UpdateInternal and Render2D
        // hard-code this count.
        m_Characters = new Character[5];	    
        for (int i = 0; i < 5; i++)
        {
        	m_Characters[i] = new Character();
        	m_Characters[i].Init(i);	        	
        }
	    
	    // Must follow character creation, because RestartLevel calls Start on every slot.
	    RestartLevel(); 	    
		ApplicationData.setGameMode();
		ApplicationData.CheckMusic();
    }
    // =======================================================================================
    public static void RestartLevel()
    {
        // Restarts the characters only; m_GameMap is not rebuilt, so the same object layout stays
        // in place.
        for(int i = 0;i<5;i++)
        {
        	m_Characters[i].Start();
        }

        // Play always begins again with the first character.
        m_nCurrentCharacter = 0;
        GetCurrentCharacter().SetState_MoveToStartPosition();
        
        m_bPause = false;
        
        m_nUpdateTick = 0;
        
        ApplicationData.setGameMode();                                
        CGLevelStats.Reset();
        
        m_bGameOver			= false;
        m_nGameOverDelay 	= 0;
        m_nGameResult 		= 0;
        
        // Drops any leftover dynamic objects from the previous attempt.
        CGDynamicObj.ClearCurrentDynamics();
    }    
	// =======================================================================================
    public static void AddBall1(float x,float y)
    {    	
    	// Coordinates are truncated to int, and Init runs only after every field is set. The size
    	// and radius come from the physics constants, not from world data.
    	SimpleGameObject go = new SimpleGameObject();
    	go.m_nObjectType 		= eObjectType_Ball1;
    	go.m_nW 				= (int)CGPhysicsParams.eBall1Width;
    	go.m_nH 				= (int)CGPhysicsParams.eBall1Height;
    	go.m_nX 				= (int)x;
    	go.m_nY					= (int)y;
    	go.m_fCollisionRadius	= CGPhysicsParams.eBall1CollisionR;
    	go.Init();
    	
        m_GameMap.AddGameObject(go, ePieceSize);
    }
	// =======================================================================================
    public static void AddBall2(float x,float y)
    {
    	SimpleGameObject go = new SimpleGameObject();
    	go.m_nObjectType		= eObjectType_Ball2;
    	go.m_nW					= (int)CGPhysicsParams.eBall2Width;
    	go.m_nH					= (int)CGPhysicsParams.eBall2Height;
    	go.m_nX                	= (int)x;
        go.m_nY					= (int)y;
        go.m_fCollisionRadius	= CGPhysicsParams.eBall2CollisionR;
        go.Init();
        
        m_GameMap.AddGameObject(go, ePieceSize);
    }
	// =======================================================================================
    public static void AddRocket(float x,float y)
    {
    	SimpleGameObject go = new SimpleGameObject();
    	go.m_nObjectType 		= eObjectType_Rocket;
    	go.m_nW                 = (int)CGPhysicsParams.eRocketWidth;
    	go.m_nH          		= (int)CGPhysicsParams.eRocketHeight;
        go.m_nX                 = (int)x;
        go.m_nY					= (int)y;
        go.m_fCollisionRadius	= CGPhysicsParams.eRocketCollisionR;
    	go.Init();
    	
        m_GameMap.AddGameObject(go, ePieceSize);        
    }
	// =======================================================================================
    public static void AddPinWheel(float x,float y)
    {
    	SimpleGameObject go = new SimpleGameObject();
    	go.m_nObjectType 		= eObjectType_PinWheel;
    	go.m_nW 				= (int)CGPhysicsParams.ePinWheelWidth;
    	go.m_nH 				= (int)CGPhysicsParams.ePinWheelHeight;
    	go.m_nX 				= (int)x;
    	go.m_nY 				= (int)y;
        go.m_fCollisionRadius	= CGPhysicsParams.ePinWheelCollisionR;
    	go.Init();

        m_GameMap.AddGameObject(go, ePieceSize);        
    }
	// =======================================================================================
    public static void AddTrampoline(float x,float y)
    {
    	// The only Add method that builds a TrampolineGameObject instead of a SimpleGameObject.
    	TrampolineGameObject go = new TrampolineGameObject();
    	go.m_nObjectType 		= eObjectType_Trampoline;
    	go.m_nW 				= (int)CGPhysicsParams.eTrampolineWidth;
    	go.m_nH 				= (int)CGPhysicsParams.eTrampolineHeight;
    	go.m_nX 				= (int)x;
    	go.m_nY 				= (int)y;
        go.m_fCollisionRadius	= CGPhysicsParams.eTrampolineCollisionR;
    	go.Init();
    	
        m_GameMap.AddGameObject(go, ePieceSize);
    }
	// =======================================================================================
    public static void GenerateGameMap(int nNrOfPieces)
	{
    	// Discards any previous map, so objects added before this call are lost.
    	m_GameMap = new GameObjectsMap();
        m_GameMap.SetSize(nNrOfPieces);
        
        // Example: nNrOfPieces 500 gives 255500, and the quarter marks used for spacing are 63875,
        // 127750 and 191625.
        float fMaxX = nNrOfPieces * (ePieceSize - 1);        
        float fStartPosExt = 500.0f;

        // rockets
        float fX = 1500.0f + fStartPosExt; 
        // Each column rolls each height on its own. nextInt(100) > 80 passes only for 81 to 99, a
        // 19 in 100 chance.
        while(true)
        {
        	if (RandSync.nextInt(100) > 80)
        	{
        		AddRocket(fX, -2000.0f);	 
        	}
        	
        	if (RandSync.nextInt(100) > 70)
        	{
        		AddRocket(fX, -1500.0f);
        	}

        	if (RandSync.nextInt(100) > 70)
        	{
        		AddRocket(fX, -1000.0f);
        	}

        	if (RandSync.nextInt(100) > 70)
        	{
        		AddRocket(fX, -500.0f);
        	}

        	if (RandSync.nextInt(100) > 60)
        	{
        		AddRocket(fX, 0.0f);
        	}

        	if (RandSync.nextInt(100) > 75)
        	{
        		AddRocket(fX, 200.0f);
        	}
        	
            // The gap between columns grows in each quarter of the level (1500, 1850, 2250, 3000),
            // so objects thin out further along.
            if(fX < fMaxX / 4.0f)
            {
                fX += 1500.0f;
            }
            else if(fX < fMaxX / 2.0f)
            {
                fX += 1850.0f;
            }
            else if(fX < 3 * fMaxX / 4.0f)
            {
                fX += 2250.0f;
            }
            else
            {
                fX += 3000.0f;
            }
            
            // The check comes after placing and advancing, so the first column is always rolled
            // even if its start already lies past fMaxX.
            if(fX > fMaxX)
            {
            	break;
            }           
        }
        
        // pin wheels
        fX = 1200.0f + fStartPosExt;        
        // Same scheme as the rockets, with smaller gaps (750 to 1500) and lower heights.
        while(true)
        {
            if (RandSync.nextInt(100) > 75)
            {
                AddPinWheel(fX, -1300.0f);
            }
            
            if (RandSync.nextInt(100) > 75)
            {
                AddPinWheel(fX, -900.0f);
            }
            
            if (RandSync.nextInt(100) > 75)
            {
                AddPinWheel(fX, -500.0f);
            }
            
            if (RandSync.nextInt(100) > 65)
            {
                AddPinWheel(fX, -200.0f);
            }
            
            if (RandSync.nextInt(100) > 75)
            {
                AddPinWheel(fX, 100.0f);
            }
            
            if(fX < fMaxX / 4.0f)
            {
                fX += 750.0f;
            }
            else if(fX < fMaxX / 2.0f)
            {
                fX += 1000.0f;
            }
            else if(fX < 3 * fMaxX / 4.0f)
            {
                fX += 1250.0f;
            }
            else
            {
                fX += 1500.0f;
            }
            
            if(fX > fMaxX)
            {
            	break;
            }            
        }
        
        // balls
        fX = 1350.0f + fStartPosExt; 
        // Balls are the rarest: > 85 passes 14 times in 100, and the y 200 roll (> 90) passes 9
        // times in 100. Ball1 and Ball2 alternate by height.
        while(true)
        {
            if (RandSync.nextInt(100) > 85)
            {
                AddBall1(fX, -1100.0f);
            }
            
            if (RandSync.nextInt(100) > 85)
            {
                AddBall2(fX, -700.0f);
            }
            
            if (RandSync.nextInt(100) > 85)
            {
                AddBall1(fX, -300.0f);
            }
            
            if (RandSync.nextInt(100) > 85)
            {
                AddBall2(fX, -100.0f);
            }
            
            if (RandSync.nextInt(100) > 90)
            {
                AddBall1(fX, 200.0f);
            }
            
            if  (fX < fMaxX / 4.0f)
            {
                fX += 500.0f;
            }
            else if (fX < fMaxX / 2.0f)
            {
                fX += 660.0f;
            }
            else if (fX < 3 * fMaxX / 4.0f)
            {
                fX += 840.0f;
            }
            else
            {
                fX += 1000.0f;
            }
            
            if(fX > fMaxX)
            {
            	break;
            }
        }
        
        // trampolines
        float fTrampolineY = 448.0f - CGPhysicsParams.eTrampolineHeight / 2.0f;
        // Every trampoline sits at one y derived from 448 and half its height. The first x is
        // randomised by 0 to 1999 units.
        fX = 1500.0f + fStartPosExt + RandSync.nextInt(2000);
        while(true)
        {
            // Unlike the other loops, each step always places a trampoline. A 4 in 100 roll adds a
            // second one 300 units further, which can lie up to 300 past fMaxX.
            AddTrampoline(fX, fTrampolineY);
            if (RandSync.nextInt(100) > 95)
            {
                AddTrampoline(300.0f + fX, fTrampolineY);
            }
            
            if(fX < fMaxX / 4.0f)
            {
                // Each gap gets a random 0 to 1999 on top of a base that grows per quarter.
                fX += 1000.0f + RandSync.nextInt(2000);
            }
            else if (fX < fMaxX / 2.0f)
            {
                fX += 1300.0f + RandSync.nextInt(2000);
            }
            else if(fX < 3 * fMaxX / 4.0f)
            {
                fX += 1600.0f + RandSync.nextInt(2000);
            }
            else
            {
                fX += 1900.0f + RandSync.nextInt(2000);
            }
            
            if(fX > fMaxX)
            {
            	break;
            }
        }
	}  
    // =======================================================================================
    public static void CreateGameMap(int nLayer)
    {  
    	// Builds the map from a world layer instead of randomly. Piece i of the layer fills piece
    	// i of the map directly through AddObject, not through AddGameObject.
    	m_GameMap = new GameObjectsMap();
        WorldLayer wl = m_WorldMap.GetLayer(nLayer);
        m_GameMap.SetSize(wl.GetPiecesSize());

        for(int i = 0;i<wl.GetPiecesSize();i++)
        {
            WorldLayerPiece wlp = wl.GetLayerPiece(i);
            GameObjectsPiece gop = m_GameMap.GetPiece(i);

            for(int o = 0;o<wlp.GetObjectsSize();o++)
            {
                WorldObject wo = wlp.GetObject(o);

                GameObject go = null;

                // The object type comes from the first parameter; unrecognised values leave go
                // null and the object is skipped.
                if(wo.m_arrParams[0] == eObjectType_Ball1)
                {
                	go = new SimpleGameObject();
                	go.m_nObjectType		= eObjectType_Ball1;
                	go.m_nW					= wo.m_nW;
                	go.m_nH                	= wo.m_nH;
                	// World objects store a corner, and the game object gets the centre. Example:
                	// x 100, width 64 gives 132 (integer division).
                	go.m_nX                	= wo.m_nX + wo.m_nW / 2;
                	go.m_nY					= wo.m_nY + wo.m_nH / 2;
                	// Here the collision radius is the full width, not the physics constant used
                	// by the Add methods.
                	go.m_fCollisionRadius	= go.m_nW;
                }
                else if(wo.m_arrParams[0] == eObjectType_Ball2)
                {
                	go = new SimpleGameObject();
                	go.m_nObjectType		= eObjectType_Ball2;
                	go.m_nW					= wo.m_nW;
                	go.m_nH                	= wo.m_nH;
                	go.m_nX                	= wo.m_nX + wo.m_nW / 2;
                	go.m_nY					= wo.m_nY + wo.m_nH / 2;
                	go.m_fCollisionRadius	= go.m_nW;
                }
                else if(wo.m_arrParams[0] == eObjectType_Rocket)
                {
                	go = new SimpleGameObject();
                	go.m_nObjectType		= eObjectType_Rocket;
                	go.m_nW                 = wo.m_nW;
                	go.m_nH                 = wo.m_nH;
                	go.m_nX                 = wo.m_nX + wo.m_nW / 2;
                	go.m_nY					= wo.m_nY + wo.m_nH / 2;
                	go.m_fCollisionRadius	= go.m_nW;
                }
                else if(wo.m_arrParams[0] == eObjectType_PinWheel)
                {
                	go = new SimpleGameObject();
                	go.m_nObjectType		= eObjectType_PinWheel;
                	go.m_nW                 = wo.m_nW;
                	go.m_nH                 = wo.m_nH;
                	go.m_nX                 = wo.m_nX + wo.m_nW / 2;
                	go.m_nY					= wo.m_nY + wo.m_nH / 2;
                	go.m_fCollisionRadius	= go.m_nW;
                }
                else if(wo.m_arrParams[0] == eObjectType_Trampoline)
                {
                	go = new TrampolineGameObject();
                	go.m_nObjectType		= eObjectType_Trampoline;
                	go.m_nW                 = wo.m_nW;
                	go.m_nH                 = wo.m_nH;
                	go.m_nX                 = wo.m_nX + wo.m_nW / 2;
                	go.m_nY					= wo.m_nY + wo.m_nH / 2;
                	go.m_fCollisionRadius	= go.m_nW;
                }

                if(go != null)
                {
                	go.Init();
                    gop.AddObject(go);
                }
            }
        }
    }
	// =======================================================================================
	public static int Init() 
	{		
		// Performs no setup and returns 1.
		return 1;
	}
	// =======================================================================================
	public static void Destroy() 
	{		
	}
	// =======================================================================================
	public static void Update(int nDeltaTimeInMs)
	{				
		// While inactive or paused, nothing advances: not m_nTime, not the characters, and not the
		// game-over countdown.
		if (!m_bGameActive)
		{
			return;
		}
		
		if (m_bPause)
		{
			return;
		}
		
		// Stored so that Render2D can step dynamics with the same delta.
		m_nUpdateDeltaTime  = nDeltaTimeInMs;
		m_nTime += m_nUpdateDeltaTime;
						
		UpdateInternal(nDeltaTimeInMs);
	}
	// =======================================================================================	
	public static void UpdateInternal(int nDeltaTimeInMs)
	{
		m_nUpdateTick++;
			
        // update characters
        for(int i = 0;i<5;i++)
        {
        	// All five characters update every tick, not only the current one.
        	m_Characters[i].Update(nDeltaTimeInMs);
        }
		
		// update camera
		if (GetCurrentCharacter().GetState() >= Character.eState_Flight 
				&& GetCurrentCharacter().m_nFlight > 0)
		{
			// Horizontal follow starts only once the current character is in flight with m_nFlight
			// above zero, and keeps it 230 units from the left edge. Otherwise the camera stays at
			// x 0.
			m_fCameraX = GetCurrentCharacter().m_fPositionX - 230.0f;
		}
		else
		{
			m_fCameraX = 0.0f;
		}
		
		// Keeps the character 240 units below the top edge. Example: character at y 300 gives 60,
		// which is clamped to 0, so the view never scrolls below the ground level.
		m_fCameraY = GetCurrentCharacter().m_fPositionY - 240.0f;
		if (m_fCameraY > 0)
		{
			m_fCameraY = 0;
		}
        
        // update gameobjects	            	            
        if(m_GameMap != null)
        {              
            // Update window in piece indices. Example: camera X 2000 gives 2000/512 - 1 = 2, so
            // pieces 2 to 5 are passed. The +0.5 rounds for non-negative X, and the max keeps the
            // start at 0 or above.
            int nStartPiece = (int)(m_fCameraX + 0.5f) / ePieceSize - 1;
        	nStartPiece = Math.max(nStartPiece, 0);
            m_GameMap.Update(nDeltaTimeInMs, nStartPiece, nStartPiece + 3);
        }
        
        if (m_bGameActive && m_bGameOver)
        {
        	// The countdown starts only from a positive delay set by EventWin or EventLost.
        	if (m_nGameOverDelay > 0)
        	{
        		m_nGameOverDelay -= nDeltaTimeInMs;
        		
        		// Only a loss (result < 0) opens the score screen here; a win just clears the
        		// delay.
        		if (m_nGameOverDelay <= 0)        		
        		{
        			m_nGameOverDelay = 0;
        			
        			// create game over screen
        			if (m_nGameResult < 0)
        			{
        		        // Current and next screens are cleared before the score screen is
        		        // installed.
        		        UIScreen.SetCurrentScreen(null);   
						UIScreen.SetNextScreen(null);
						UIScreen.SetCurrentScreen(new SurvivalScoreScreen());         								            			   					        				
        			}
        		}
        	}
        }
	}
	// =======================================================================================
	public static void RenderBackground()
	{
		// The background is drawn in the 2D view using the camera's viewport size.
		Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
		
		// moving stars
		int nStarsY = (int)(-m_fCameraY / 5.0f) % 512;		
		// Stars scroll at one fifth of camera Y. Example: camera Y -1000 gives 200, so nStarsY is
		// 312 and tiles start at y -312. A remainder of 0 starts at -512, which adds one extra
		// row.
		nStarsY = 512 - nStarsY;		
		for (int x = 0; x < ApplicationData.screenWidth; x += 512)
		{
			for (int y = -nStarsY; y < ApplicationData.screenHeight; y += 512)
			{
				Graphic2D.DrawRegion(m_GroundTextures[3], x, y, 0, 0,
						x + 512, y + 512, 1.0f, 1.0f);		
			}
		}						
		
		// sky
		float fV = -m_fCameraY / 5000.0f;
		// The sky samples a band that moves up the texture as the camera rises. Example: camera Y
		// -1000 gives fV 0.8, so rows 0.7 to 0.8 are drawn.
		fV = 1.0f - fV;		
		Graphic2D.DrawRegion(m_GroundTextures[0],0.0f, 0, 0, fV - 0.1f,
				ApplicationData.screenWidth, ApplicationData.screenHeight, 1.0f, fV);		
  
		// The camera fields are overwritten with scaled values for each parallax layer and
		// restored afterwards. Anything called in between, including WorldMap.Render, sees the
		// scaled values.
		float fCamX = m_fCameraX;
		float fCamY = m_fCameraY;
		
		// far ground
		{
			// Far ground moves at 5% horizontally and 40% vertically.
			m_fCameraX = 0.05f * fCamX;
			m_fCameraY = 0.4f * fCamY;
			
			// Snaps to a piece boundary. Example: X 1300 gives counter 2 and fStartX -276, so five
			// tiles are drawn from -788 to 1772.
			int nCounterX = (int)(m_fCameraX / ePieceSize);
			float fStartX = nCounterX * ePieceSize - m_fCameraX;
			float fStartY = 70 - m_fCameraY;
			for (int x = -1; x <= 3; x++)
        	{
            	float fX = fStartX + x * ePieceSize;            
            	float fY = fStartY;            
            
            	// Design coordinates are scaled and then offset into screen space, the same
            	// mapping Load1 set up.
            	Graphic2D.DrawRegion(
            			m_GroundTextures[1],            			
            			m_fScreenOffsetX + m_fEngineScale * fX, 
            			m_fScreenOffsetY + m_fEngineScale * fY,
            			0, 0,
            			m_fScreenOffsetX + (ePieceSize + fX) * m_fEngineScale,
            			m_fScreenOffsetY + (ePieceSize + fY) * m_fEngineScale, 1.0f, 1.0f);
        	}        			  
		}		
        
		// first layer
		{
			m_fCameraX = 0.2f * fCamX;
			m_fCameraY = 0.2f * fCamY;
		
        	// The render offset is static and accumulates, so it is zeroed before drawing layer 0
        	// ten times, 5600 units apart.
        	WorldObject.m_fRenderOffsetX = 0.0f;
        	for (int w = 0; w < 10; w++)
        	{
        		m_WorldMap.Render(0, 0, 0, 20);
        		WorldObject.m_fRenderOffsetX += 5600;	
        	}
		}
		        
        // second layer
		{
			// The second layer scrolls at 45% of camera speed, faster than the first layer's 20%.
			m_fCameraX = 0.45f * fCamX;
			m_fCameraY = 0.45f * fCamY;
		
			WorldObject.m_fRenderOffsetX = 0.0f;
        	for (int w = 0; w < 10; w++)
        	{
        		m_WorldMap.Render(1, 1, 0, 20);
        		WorldObject.m_fRenderOffsetX += 5600;	
        	}
		}
		
		// Restores the real camera before the near ground, the cannon and the game objects are
		// drawn.
		m_fCameraX = fCamX;
		m_fCameraY = fCamY;
		        
		// near ground
		{
			m_fCameraX = fCamX;
			m_fCameraY = fCamY;
		
			int nCounterX = (int)(m_fCameraX / ePieceSize);
			float fStartX = nCounterX * ePieceSize - m_fCameraX;
			float fStartY = 70 - m_fCameraY;
			for (int x = -1; x <= 3; x++)
        	{
            	float fX = fStartX + x * ePieceSize;            
            	float fY = fStartY;            
            
            	Graphic2D.DrawRegion(
            			m_GroundTextures[2],            			
            			m_fScreenOffsetX + m_fEngineScale * fX, 
            			m_fScreenOffsetY + m_fEngineScale * fY,
            			0, 0,
            			m_fScreenOffsetX + (ePieceSize + fX) * m_fEngineScale,
            			m_fScreenOffsetY + (ePieceSize + fY) * m_fEngineScale, 1.0f, 1.0f);
        	}        			  
		}
		
		// The cannon is drawn over the ground and under the game objects.
		Character.RenderCannonMachine();
					    		    		            
        if(m_GameMap != null)
        {            
            // Starts two pieces left of the camera, one more than the update window, and passes
            // start + 4 as the end.
            int nStartPiece = (int)(m_fCameraX + 0.5f) / ePieceSize - 2;
        	nStartPiece = Math.max(nStartPiece, 0);
            m_GameMap.Render(nStartPiece, nStartPiece + 4);                                       
        }
	}
	// =======================================================================================
	public static void Render2D()
	{		     
		// Drawn in reverse, so character 0 ends up on top.
		for (int i = 4; i >= 0; i--)
		{
			m_Characters[i].Render();
		}
		
		// Dynamics step here with the last stored update delta, even on frames where Update
		// returned early.
		CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
				
		if (m_flashTime > 0.0f)
		{
			Graphic2D.DrawRegion(m_FlashTexture, 0.0f, 0, 0, 0,
	        		ApplicationData.screenWidth, ApplicationData.screenHeight, 1.0f, 1.0f);
		}
		
		// After the current character has held a result state for 2000 ms, the turn passes to the
		// next one; after the fifth, the level is lost.
		if ((GetCurrentCharacter().GetState() == Character.eState_Result1
				|| GetCurrentCharacter().GetState() == Character.eState_Result2)
				&& GetCurrentCharacter().GetStateTime() >= 2000)
		{                                 	               
            if(m_nCurrentCharacter < 4)
            {
                m_nCurrentCharacter++;
                GetCurrentCharacter().SetState_MoveToStartPosition();
                m_fCameraX = 0.0f;
                // This is a temporary framing 400 above the new character; the next UpdateInternal
                // recomputes it with the 240 offset.
                m_fCameraY = GetCurrentCharacter().m_fPositionY - 400.0f;
            }
            else
            {
                EventLost(false); 
            }
		}
	}
	// =======================================================================================	
	public static void EventWin()
	{
		// The first outcome wins and later calls are ignored until RestartLevel clears the flag. A
		// win waits 1000 ms.
		if (!m_bGameOver)
		{
			m_bGameOver = true;
			m_nGameOverDelay = 1000;
			m_nGameResult = 1;
		}
	}
	// =======================================================================================	
	public static void EventLost(boolean bPlaySound)
	{
		// A loss waits 500 ms before UpdateInternal opens the score screen.
		if (!m_bGameOver)
		{
			m_bGameOver = true;
			m_nGameOverDelay = 500;
			m_nGameResult = -1;			 
		}
	}	
	// =======================================================================================
	public static Character GetCurrentCharacter()
	{
		// Valid only after Load2 has created the characters.
		return m_Characters[m_nCurrentCharacter];
	}
	// =======================================================================================
	public static Character GetCharacter(int nIndex)
	{
		// The index must be 0 to 4.
		return m_Characters[nIndex];
	}
	// =======================================================================================    
}
