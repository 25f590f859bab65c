/*
 * Yes/no prompt drawn over its parent that wipes saved progress on yes. CGUserCareer and
 * CGAchievements are reset, then the prompt closes exactly as it does for no.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ResetAppScreen extends UIScreen 
{
	protected final static int ID_STATIC_TEXT = 60;
	protected final static int ID_BUTTON_YES = 61;
	protected final static int ID_BUTTON_NO = 63;
	
	
	public ResetAppScreen()
	{
		loadFromFile("/yesno_view.lrs");
		
		// Both buttons grow to 1.2 times their size while selected.
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		bDrawParent = true;
		
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setFontSize(35.0f);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
		st.setAlignment(1+2);
		
		
	}
	
	public void drawBackground()
	{
		// Same fixed colour fill as the pause and main menu screens use.
		Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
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
			// Career is reset before achievements, and both resets finish before the prompt starts
			// closing.
			CGUserCareer.Reset();
			CGAchievements.Reset();
			// Reuses onBack, so yes and no differ only in the two resets.
			onBack();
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
