/*
 * Yes/no prompt over the paused level. Yes leaves the level through LoadingMenuScreen; no closes
 * the prompt with no next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class QuitLevelScreen extends UIScreen 
{
	protected final static int ID_STATIC_TEXT = 60;
	protected final static int ID_BUTTON_YES = 61;
	protected final static int ID_BUTTON_NO = 63;

	public QuitLevelScreen()
	{
		loadFromFile("/yesno_view.lrs");
		// Drawn over its parent, the pause screen that opened it with setParent(this).
		bDrawParent = true;
		m_nModalScreen = 1;
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize(35.0f);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT_ANDROID"));
		st.setAlignment(1+2);
			
		// Only the outgoing transition is black, and yes starts it together with the closing
		// animation; no starts just the animation.
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	public void onBack()
	{
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
	}

	public boolean	onTouchUpAction(int nID)
	{
		boolean bDone = false;
				
		if (nID==ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);			
			SetNextScreen(new LoadingMenuScreen(true));
			readyForClose = true;
			StartAnimationOut();	
			StartTransitionOut();
			// Both engine flags are cleared as the level is left. The pause screen's resume path
			// instead sets the game active and clears the pause.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			bDone = true;
		}			
		
		else if (nID==ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			bDone = true;
		}
		
		return bDone;
		
	}

	
}
