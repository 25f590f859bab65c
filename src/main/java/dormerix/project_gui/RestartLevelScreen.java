/*
 * A modal yes/no dialog asks the player to confirm retrying the level. "Yes" plays the menu sound,
 * switches the application to main-menu mode and clears the engine's active and pause flags. It
 * then detaches the dialog from its parent, queues a LoadingScreen and closes with both transition
 * and animation. "No" and back share onBack, which queues no successor and starts only the closing
 * animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class RestartLevelScreen extends UIScreen
{
	public RestartLevelScreen()
	{
		loadFromFile("/yesno_view.lrs");

		m_nModalScreen = 1;

		bDrawParent = true;

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize( 35.0f );
		st.setText (ApplicationData.lp.getTranslatedString (Options.languageID, "TID_SURE_RETRY"));	
		st.setAlignment(3);

		SetTransition( UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}

	public void drawBackground(){
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	//--------------------------------------------------------------------------------------------

	public void  onBack() {
		// Queues null as the next screen, so this close only starts the out-animation and, unlike
		// the Yes path, calls no StartTransitionOut.
		UIScreen.SetNextScreen(null);	
		readyForClose = true;
		StartAnimationOut();
	}

	//--------------------------------------------------------------------------------------------
	// UIButtonsHandler
	//--------------------------------------------------------------------------------------------

	protected static final int	ID_STATIC_TEXT 			= 60;

	protected static final int	ID_BUTTON_YES  		= 61;
	protected static final int	ID_BUTTON_NO 	= 63;

	public boolean onTouchUpAction(int nID) {
		boolean bResult = true;
		if (nID==ID_BUTTON_YES) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			ApplicationData.setMainMenuMode();

			// Both engine flags are cleared before LoadingScreen is queued, so loading starts from
			// a stopped, unpaused engine.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;

			
			this.setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
			
		}
		else
		if(nID==ID_BUTTON_NO) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		else
		{
			// Unknown IDs return false so the caller sees the touch as unhandled.
			bResult = false;
		}
		return bResult;
	}
	
}
