/*
 * Black loading screen shown on the way back to the main menu. It counts update calls and, on the
 * sixth one, switches to a new MainMenuScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class LoadingMenuScreen extends UIScreen 
{
	protected final static int ID_STATIC_TEXT = 32;

	/**
	 * Counts onUpdate calls, not milliseconds, so the switch happens after six updates whatever
	 * their length.
	 */
	int nTicker = 0;
	boolean m_bToMainMenu = true;


	public LoadingMenuScreen(boolean bToMainMenu)
	{
		loadFromFile("/loadinglevel_view.lrs");
		ApplicationData.setMainMenuMode();
		
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		if (st!=null)
		{
			st.setFontSize(46.0f);
			st.setAlignment(1 + 2);
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_LOADING"));
		}
		m_bToMainMenu = bToMainMenu;
		m_nModalScreen = 2;
	
	}
	
	public void drawBackground()
	{		
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight, 0, 0, 0, 1.0f);
		
		ApplicationData.getFontByID(0).SetSize(40);
		String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		// The text goes at x 400 and y 480 minus twice the default font's height, so a height of
		// 20 gives y 440. Font 0 sets the size, while the default font gives the height.
		ApplicationData.getFontByID(0).RenderString(str , 400, 480.0f - ApplicationData.defaultFont.GetHeight()*2.0f, 1+2);
		
	}
	
	public void onBack()
	{

	}

	public boolean	onTouchUpAction(int nID)
	{
		boolean bDone = false;
				
		return bDone;
	}

	
	public void onUpdate(int deltaTimeInMs)
	{
	    // lifeTime is advanced here by hand, because super.onUpdate is not called.
	    lifeTime += deltaTimeInMs;
	
		nTicker++;
		if (!readyForClose)
		{
			
			if (nTicker==2)
			{
	
			}
			else if (nTicker==4)
			{

			}
			else if (nTicker==6)
			{
			
				ApplicationData.setMainMenuMode();
				SetNextScreen(new MainMenuScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				// Drops this screen's parent link as it closes.
				setParent(null);
				
	
			}
		}
	}
	
	
	
}
