/*
 * Draws the in-level overlay: five score slots, a glide bar shown during flight, and a timed
 * tutorial hint. All of them are refreshed on each update from the character states held in
 * CGEngine. The pause button and the back action both set the engine pause flag before they build
 * a LevelPauseScreen. Tutorial hints arrive through onExternalMethod, and the countdown in
 * onUpdate blanks them.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Character;
import dormerix.system.Options;

public class HudScreen extends UIScreen 
{
	public final static int ID_GLIDEBAR = 31;
	public final static int ID_SCORE1 = 151;
	public final static int ID_STATIC_TUTORIAL = 200;
	public final static int ID_BUTTON_PAUSE = 100;

	
	
	public final static int eTutorial_Jump = 350;
	public final static int eTutorial_Punch = 351;
	public final static int eTutorial_Fly = 352;
	public final static int eTutorial_Clear = 353;
	

	/**
	 * Five slots are filled from layout IDs ID_SCORE1 to ID_SCORE1+4 (151 to 155). Slot i is tied
	 * to character i in onUpdate, so slot 2 uses ID 153.
	 */
	UIStaticText[] m_TextScore;
	UIStaticText m_TutorialText;
	UIImage imageBar = null;
	
	/**
	 * Milliseconds left before the tutorial text is blanked; 0 means no countdown is running.
	 */
	int m_nTutorialTime = 0;
	
	
	public HudScreen()
	{
		loadFromFile("/hud_view.lrs");
		SetTransition(eTransitionType_Black, eTransitionType_None, 300);
		m_nModalScreen = 0;

		
		m_TextScore = new UIStaticText[5];
		for (int i = 0; i < 5; i++)
		{
			m_TextScore[i] = (UIStaticText)findByID(ID_SCORE1 + i);
			m_TextScore[i].setFontSize(25.0f);
			m_TextScore[i].setAlignment(4 + 2);
		}

		imageBar = (UIImage)findByID(ID_GLIDEBAR);
		
		m_TutorialText = (UIStaticText)findByID(ID_STATIC_TUTORIAL);
		m_TutorialText.setFontSize(35.0f);
		m_TutorialText.setAlignment(1 + 2);
		
}
	
	public void onBack()
	{
	
		// The pause flag is set before the pause screen is built, so that screen's saved earlier
		// pause value is true when it is opened from here.
		CGEngine.m_bPause = true;
		SetNextScreen(new LevelPauseScreen());
		GetNextScreen().setParent(this);
		// The pause screen becomes the current screen at once and the next-screen slot is cleared.
		// This HUD stays as its parent and starts its own closing animation.
		SetCurrentScreen(GetNextScreen());
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
	}

	
	public boolean	onTouchDownAction(int nID)
	{
		
		boolean bDone = false;

		return bDone;
		
	}
		
	
	public boolean	onTouchUpAction(int nID)
	{
		boolean bDone = false;

		if (nID==ID_BUTTON_PAUSE)
		{
			onBack();
			bDone = true;
		}
				
		return bDone;
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);

		for (int i = 0; i < 5; i++)
		{
			// The result threshold is tested before the start-position one, so the first one met
			// decides the text. The result is cast to int, so 12.7 shows as 12.
			if (CGEngine.GetCharacter(i).GetState()>=Character.eState_Result1)
			{
				m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString(""+((int)CGEngine.GetCharacter(i).GetResult())));
			}
			else
			{
				if (CGEngine.GetCharacter(i).GetState()>=Character.eState_MoveToStartPosition)
				{
					m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString("-"));
				}
				else
				{
					m_TextScore[i].setText(ApplicationData.defaultFont.encodeDynamicString(""));	
				}
				
			}
		}
		
		// The bar is visible only while the current character is in flight. The second padding
		// value is one minus the power state, so a power of 0.25 gives 0.75.
		if (CGEngine.GetCurrentCharacter().m_nState == Character.eState_Flight)
		{
			imageBar.setVisible(true);
			imageBar.setPadding(0, 1.0f-CGEngine.GetCurrentCharacter().m_fExternalPowerState, 0, 0);
		}
		else
		{
			imageBar.setVisible(false);
		}

		// text tutorial
		if (m_nTutorialTime>0)
		{
			// With 16 ms updates, a 5000 ms punch hint is blanked after 313 updates (5000 - 313*16
			// = -8). The timer is then pinned at 0, so this branch stops running.
			m_nTutorialTime-=deltaTimeInMs;
			if (m_nTutorialTime<=0)
			{
				m_nTutorialTime = 0;
				m_TutorialText.setText("");
			}
		}
		
	}
	
	
	/**
	 * The jump hint stops any running timer and stays on screen; punch lasts 5000 ms and fly
	 * 3000 ms. Any other command, including eTutorial_Clear, looks up an empty key.
	 */
	public void onExternalMethod(int nCommand)
	{
		if (nCommand==eTutorial_Jump)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_JUMP"));			
			m_nTutorialTime = 0;
		}
		else if (nCommand==eTutorial_Punch)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_PUNCH"));
			m_nTutorialTime = 5000;
		}
		else if (nCommand==eTutorial_Fly)
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUTORIAL_TEXT_FLY"));
			m_nTutorialTime = 3000;
		}
		else 
		{
			m_TutorialText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, ""));
		}
	}
	
}
