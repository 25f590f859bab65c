/*
 * Shows a non-modal get-ready screen with translated tap-to-start text, entered through a 300 ms
 * black transition.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.system.Options;

public class GetReadyScreen extends UIScreen 
{
	public static final int ID_BUTTON_START  = 100;
    public static final int ID_GET_READY_TEXT  = 102;
   
	public GetReadyScreen()
	{
		super();
		loadFromFile( "/get_ready_view.lrs");
		
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
		
		UIStaticText text = (UIStaticText)findByID(ID_GET_READY_TEXT);
		text.setFontSize(46);
		text.setAlignment(3);
		text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_START_TAP"));					
		
		m_nModalScreen = 0;
	}
	
	public void onBack()
	{
		// Hands over to a new HudScreen: it is given this screen as parent and made current before
		// this screen is marked for closing.
		SetNextScreen(new HudScreen());
		GetNextScreen().setParent(this);
		SetCurrentScreen(GetNextScreen());
		SetNextScreen(null);
		readyForClose = true;
	}
	
	public String getName()
	{
		return "GetReadyScreen";
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}
	
	public void drawBackground()
	{
	}
}
