/*
 * Second splash screen, reusing the first logo layout with a black outgoing transition. After 2500
 * ms it loads the languages, saves the configuration and moves on to SoundScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class Logo2Screen extends UIScreen 
{
	public Logo2Screen()
	{
		loadFromFile("/logo1_view.lrs");
		SetTransition(eTransitionType_None, eTransitionType_Black, 500);
		m_nModalScreen = 2;
	}
	
	public void onBack()
	{

	}
	
	public boolean	onTouchUpAction(int nID)
	{
		return false;
	}

	public void onUpdate(int deltaTimeInMs)
	{
	    super.onUpdate(deltaTimeInMs);    
	    
	    if (lifeTime>2500.0f)
	    {
	    	if (!readyForClose)
	    	{
	    		// Languages are loaded before SoundScreen is built. The readyForClose guard means
	    		// the configuration is written only once.
	    		ApplicationData.loadLanguages();
	    		SetNextScreen(new SoundScreen());
	    		Options.writeConfigurationToStore();
	    		readyForClose = true;
	    		StartTransitionOut();
	    		StartAnimationOut();	    		
	    	}	    	
	    }   
	
	}
	
	public void paint()
	{
		Graphic2D.SetColor(0xffffffff);
		Graphic2D.FillRect(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight);
		
		drawControlls();
		drawTransition();
		
	}
	

	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// Any key or touch adds 3000 ms, so the next update passes the 2500 ms limit.
		lifeTime+=3000.0f;
		return true;
		
	}
}
