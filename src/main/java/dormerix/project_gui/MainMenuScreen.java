/*
 * Main menu with play, about, help and exit buttons, music and sound check buttons, and a
 * best-score panel. Play replaces the menu with LoadingScreen and drops the parent link. About and
 * help open screens parented to the menu, while exit and back open AbortAppScreen. The check
 * buttons write Options flags, which the constructor reads back each time the menu is built; a
 * checked button means the feature is off.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class MainMenuScreen extends UIScreen 
{
	protected final static int ID_IMAGE_SCORE = 400;
	protected final static int ID_STATIC_SCORE = 401;
	protected final static int ID_STATIC_SCORE_VALUE = 402;


	protected final static int ID_BUTTON_PLAY = 60;
	protected final static int ID_BUTTON_INFO = 63;
	protected final static int ID_BUTTON_EXIT = 64;
	protected final static int ID_BUTTON_ABOUT = 503;
	protected final static int ID_BUTTON_HELP = 500;
	

	protected final static int ID_CHECK_SOUND = 502;
	protected final static int ID_CHECK_MUSIC = 501;

	
	
	
	public MainMenuScreen()
	{
		loadFromFile("/main_menu_view.lrs");
		
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_ABOUT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);

		// The score panel appears only once a best score above 0 exists. A best of 1234 shows as
		// "1234 ft" under the translated top-score title.
		if (CGUserCareer.m_nBestScore>0)
		{
			findByID(ID_IMAGE_SCORE).setVisible(true);

			findByID(ID_STATIC_SCORE).setVisible(true);
			findByID(ID_STATIC_SCORE_VALUE).setVisible(true);
			((UIStaticText)findByID(ID_STATIC_SCORE)).setFontSize(28.0f);
			((UIStaticText)findByID(ID_STATIC_SCORE)).setAlignment(1 + 2);
			((UIStaticText)findByID(ID_STATIC_SCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TOPSCORE"));

			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setFontSize(35.0f);
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAlignment(1 + 2);
			((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setText(ApplicationData.defaultFont.encodeDynamicString(CGUserCareer.m_nBestScore+" ft"));

			
		}
		else
		{
			findByID(ID_IMAGE_SCORE).setVisible(false);
			
			findByID(ID_STATIC_SCORE).setVisible(false);
			findByID(ID_STATIC_SCORE_VALUE).setVisible(false);
		}
		
		
		// Inverted mapping: music on leaves the box unchecked and music off checks it. Sound
		// follows the same rule.
		if (Options.MusicOnOff)
		{
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
		}
		else
		{
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);	
		}
		if (Options.SoundOnOff)
		{
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
		}
		else
		{
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);	
		}
		
		m_nModalScreen = 1;
		
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
		
	}
	
	
	public void drawBackground()
	{
		// Fills the whole screen with the fixed colour value 0x88000000 before the controls are
		// drawn.
		Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack()
	{
		SetNextScreen(new AbortAppScreen());
		// The exit confirmation keeps the menu as its parent.
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartAnimationOut();
	}



	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);    
		    		

	}
	

	public boolean	onTouchUpAction(int nID)
	{
		boolean bDone = false;
		
		if (nID==ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The parent link is cleared here. The about and help branches instead pass this
			// screen as the parent of the next one.
			setParent(null);
			SetNextScreen(new LoadingScreen());
			
			readyForClose = true;
			// Play, about and help start both a transition-out and the closing animation. Exit
			// goes through onBack, which starts only the animation.
			StartTransitionOut();
			StartAnimationOut();			
			bDone = true;
		}			
		
		else if (nID==ID_BUTTON_ABOUT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new AboutScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			bDone = true;
		}			
		else if (nID==ID_BUTTON_HELP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new HelpScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			bDone = true;
		}			
		else if (nID==ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Exit reuses the back path, so both lead to the same confirmation screen.
			onBack();
			bDone = true;
		}
				
		return bDone;
	}

	public boolean onTouchDownAction(int nID)
	{
		boolean bDone = false;
		
		// Music is switched on touch down by reading the check state. Checked stops the music and
		// clears MusicOnOff; unchecked sets the flag and starts the menu music.
		if (nID==ID_CHECK_MUSIC)
		{
			if (((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
			{
				Options.MusicOnOff = false;
				CGSoundSystem.StopMusic();
			}
			else
			{
				Options.MusicOnOff = true;
				ApplicationData.PlayMusicMenu();
			}
			
			
			bDone = true;
		}			
		else if (nID==ID_CHECK_SOUND)
		{
			// Sound only flips Options.SoundOnOff; nothing is stopped or started here.
			if (((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck())
			{
				Options.SoundOnOff = false;
			}
			else
			{
				Options.SoundOnOff = true;
			}
			bDone = true;
		}
				
		return bDone;
		
	}

	/**
	 * Ignores every external command.
	 */
	public void onExternalMethod(int nCommand)
	{

	}


}
