/*
 * Black loading screen that builds /map1.lrs in three stages spread over update calls. It starts
 * on the second call, runs four load steps on the fourth and finishes on the sixth. It then closes
 * without setting a next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen 
{
	protected final static int ID_STATIC_TEXT = 32;

	/**
	 * Update-call counter. Each loading stage is keyed to an exact count and runs only while
	 * readyForClose is false, so each stage runs once.
	 */
	int nTicker = 0;
	

	public LoadingScreen()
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
		m_nModalScreen = 2;
	
	}
	
	public void drawBackground()
	{		
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight, 0, 0, 0, 1.0f);
		
		ApplicationData.getFontByID(0).SetSize(40);
		String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		// Same placement as the menu loading screen: x 400, y 480 minus twice the default font
		// height.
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
	    // lifeTime is advanced by hand, because super.onUpdate is not called.
	    lifeTime += deltaTimeInMs;
	
		nTicker++;
		if (!readyForClose)
		{
			
			if (nTicker==2)
			{
				ApplicationData.getGame().startLoading("/map1.lrs");
			}
			else if (nTicker==4)
			{
				// All four load steps run within this one update call.
				ApplicationData.getGame().stepLoading("/map1.lrs");
				ApplicationData.getGame().stepLoading("/map1.lrs");
				ApplicationData.getGame().stepLoading("/map1.lrs");
				ApplicationData.getGame().stepLoading("/map1.lrs");
				
			}
			else if (nTicker==6)
			{
				ApplicationData.getGame().endLoading("/map1.lrs");
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				setParent(null);
	
			}
		}
	}
	
}
