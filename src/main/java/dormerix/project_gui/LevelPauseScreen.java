/*
 * Pause overlay drawn over its parent, holding the engine paused until the player resumes, quits
 * or restarts. Quit and restart open confirmation screens parented to this one. Resume and back
 * both clear the pause flag and mark the game active before closing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/***
 * Pauze screen, you can resume gameplay or quit level
 */
public class LevelPauseScreen extends UIScreen 
{

	
	protected final static int ID_BUTTON_BACK = 40;
	protected final static int ID_BUTTON_RESUME = 60;
	protected final static int ID_BUTTON_RESTART = 50;
	protected final static int ID_STATIC_TITLE = 15;
	
	protected final static int ID_CHECK_SOUND = 70;
	protected final static int ID_CHECK_MUSIC = 80;

	
	
	
	/**
	 * Value of CGEngine.m_bPause when this screen was built. When the screen is opened from the
	 * HUD, the value is true, because the HUD sets the flag first.
	 */
	private boolean m_bWasPause = false;
	
	public LevelPauseScreen()
	{
		loadFromFile("/pause_view.lrs");

		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 1;
		// Saves the earlier pause state, then forces the pause on while this screen is open.
		m_bWasPause = CGEngine.m_bPause;
		CGEngine.m_bPause = true;
		
		// The parent screen keeps being drawn beneath this one.
		bDrawParent = true;
		
		CGEngine.m_flashTime = 0.0f;
	
	}
	
	public void drawBackground()
	{
		// Fills the whole screen with the fixed colour value 0x88000000 before the controls are
		// drawn.
		Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onFocusBack()
	{
		super.onFocusBack();
		// When a child confirmation screen hands focus back, the application is switched back to
		// game mode.
		ApplicationData.setGameMode();
	}
	
	
	public void onBack()
	{
		SetNextScreen(null);
		// Same steps as the resume button, without its sound.
		CGEngine.m_bGameActive = true;
		CGEngine.m_bPause = false;
		readyForClose = true;
		StartAnimationOut();
		if (!m_bWasPause)
		{
			CGEngine.m_bPause = false;
		}
		
	}

	public boolean	onTouchUpAction(int nID)
	{
		boolean bDone = false;
		
		if (nID==ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);		
			// The quit confirmation is parented to this screen. This screen starts only its
			// closing animation, with no transition-out.
			SetNextScreen(new QuitLevelScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			bDone = true;
		}			
		else if (nID==ID_BUTTON_RESTART)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);		
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new RestartLevelScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			bDone = true;
		}			
		else if (nID==ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);		
			SetNextScreen(null);
			CGEngine.m_bGameActive = true;
			CGEngine.m_bPause = false;
			readyForClose = true;
			StartAnimationOut();
			if (!m_bWasPause)
			{
				CGEngine.m_bPause = false;
			}
			bDone = true;
		}		
		return bDone;
		
	}

	public boolean onTouchDownAction(int nID)
	{
		// No touch-down handling here; the event is always reported as unhandled.
		boolean bDone = false;
				
		return bDone;
		
	}

	
}
