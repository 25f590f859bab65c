/*
 * Drives a game session for the framework's Game base: init prepares particle templates, the
 * random seed and CGEngine; loading runs as a numbered sequence of steps, one per stepLoading
 * call; then each frame updates and draws through CGEngine, and touches advance the current
 * character's state. startLoading must precede stepLoading, since it resets the step counter and
 * the stream.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGDynamicObj3D;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game {

	protected DataInputStream 	m_dis = null;
	/**
	 * The last press position and time; -1 in all three means no finger is down.
	 */
	protected int				m_nLastTouchX = -1;
	protected int				m_nLastTouchY = -1;
	protected long				m_nLastTouchT = -1;
	// current step of the loading of assets and engine
	public 	  int				m_nLoadingStepNr = 0;

	public MyGame() {
		super();
	}

  @Override
	public int init() {
		Plane2D.Init();
		Plane2DCenter.Init();
		
		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject( new CGParticlePlanarObject() );
    CGDynamicObj.SetGlobalScale(30.0f);
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/ft_new_record.do", "ft_new_record.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x1.do", "combo_x1.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x2.do", "combo_x2.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x3.do", "combo_x3.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x4.do", "combo_x4.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x5.do", "combo_x5.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x6.do", "combo_x6.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x7.do", "combo_x7.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x8.do", "combo_x8.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x9.do", "combo_x9.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/combo_x10.do", "combo_x10.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/perfect.do", "perfect.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/powerup.do", "powerup.do" );
    CGDynamicObj.CreateDynamicObjectTemplate( "/DO/new_record.do", "new_record.do" );
		AchievementPopup.Init();
		
		RandSync.Init();
		// The cast binds before %, so the seed lies in -999..999 and can be negative.
		RandSync.SetStartValue( (int)System.currentTimeMillis()%1000 );
    return CGEngine.Init();
	}

  @Override
	public void destroy() {
		CGDynamicObj3D.Uninitialize();
		
		CGEngine.Destroy();
	}

  @Override
	public int startLoading( String fileName ) {
		m_dis = null;
		m_nLoadingStepNr = 0;
		return 1;
	}

  /**
   * One step runs per call; the result is 1 when it finishes without an exception and 0 otherwise,
   * and calls after step 3 do nothing and return 1.
   */
  @Override
	public int stepLoading( String fileName ) {
		boolean res = false;
		
		try {
			if( m_nLoadingStepNr == 0 ) {
        // Step 0 reads physics parameters, then opens the level from a file or, failing that, a
        // URL.
        CGPhysicsParams.LoadFromXML("params.xml");

        InputStream is = FileManager.OpenFile(fileName);
        if (is == null) {
          is = FileManager.OpenURLFile(fileName);
        }
        if (is == null) {
          // With no stream the counter still advances and 0 is returned; step 1 then skips the map
          // because m_dis is null.
          m_nLoadingStepNr = 1;
          return 0;
        }
        else {
          m_dis = new DataInputStream(is);

          m_nLoadingStepNr = 1;
        }
			}
      else if (m_nLoadingStepNr == 1) {
        if (m_dis != null) {
          CGEngine.m_WorldMap = new WorldMap();
          // Only the map reads the stream, so it is closed once the map is read.
          try { CGEngine.m_WorldMap.Load( m_dis ); } finally { m_dis.close(); }
        }
        // Advances whether or not a map was read.
        m_nLoadingStepNr++;
      }
			else if( m_nLoadingStepNr == 2 ) {
				CGEngine.Load1( m_dis );
        m_nLoadingStepNr++;
			}
			else if( m_nLoadingStepNr == 3 ) {
				CGEngine.Load2( m_dis );
        m_nLoadingStepNr++;
			}
			res = true;
		}
		catch( Exception e ) {
			// An exception leaves m_nLoadingStepNr unchanged, so the next call repeats the failed
			// step.
			Log.DEBUG_LOG( 16, "Engine " + fileName + " loading error!!!" );
		}
		
		return res ? 1 : 0;
	}
	
  @Override
  public int endLoading(String fileName)
  {
		// Queues the HUD screen and switches the application to game mode once loading ends.
		UIScreen.SetNextScreen( new HudScreen() );

    ApplicationData.setGameMode();
    return 1;
  }

  @Override
  public void updateLogic(long deltaTimeInMs) {
    CGEngine.Update((int) deltaTimeInMs);
  }

  @Override
  public void drawGamePlay() {
    CGEngine.RenderBackground();
    CGEngine.Render2D();
  }

  @Override
  public void processTouchCommand(TouchCommand cmd) {
    // Touches are dropped entirely while the game is inactive, leaving the last-touch fields as
    // they were.
    if (CGEngine.m_bGameActive == false) {
      return;
    }
    try {
      if (cmd.onPressed == 1)
      {
        m_nLastTouchX = cmd.areaX;
        m_nLastTouchY = cmd.areaY;
        m_nLastTouchT = ApplicationData.getAppTime();    	  

        // A press moves the character one state on: Stand to moving to the start, ReadyToStart to
        // before-jump, Jump to a shot and hit, Flight to external power on; other states ignore
        // it.
        if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Stand)
        {
          CGEngine.GetCurrentCharacter().SetState_MoveToStartPosition();
        }
        else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_ReadyToStart)
        {
          CGEngine.GetCurrentCharacter().SetState_BeforeJump();
        }
        else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Jump)
        {
          Character.ShootAction();
          CGEngine.GetCurrentCharacter().HitAction();
        }
        else if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Flight)
        {
          CGEngine.GetCurrentCharacter().SetExternalPower(true);
        }
      }
      else if (cmd.onPressed == 0)
      {
        m_nLastTouchX = -1;
        m_nLastTouchY = -1;
        m_nLastTouchT = -1;
        // Release turns external power off only in Flight, so holding a press during flight keeps
        // power on.
        if (CGEngine.GetCurrentCharacter().GetState() == Character.eState_Flight)
        {
          CGEngine.GetCurrentCharacter().SetExternalPower(false);
        }
      }
    }
    catch (Exception e) {
      Log.DEBUG_LOG( 8, "Warning: Exception when processing touch commands" );
      e.printStackTrace();
    }
  }

  @Override
  public void processKeyCommand(KeyCommand cmd) {
  }

}
