/*
 * First splash screen: it fills the screen and shows the logo layout for 2500 ms, then hands over
 * to Logo2Screen. Any key or touch skips ahead.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

public class Logo1Screen extends UIScreen 
{
	public Logo1Screen()
	{
		loadFromFile("/logo1_view.lrs");
		SetTransition(eTransitionType_Black, eTransitionType_None, 300);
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
	    	// readyForClose guards the handover, so only one Logo2Screen is created.
	    	if (!readyForClose)
	    	{
	    		SetNextScreen(new Logo2Screen());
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
		// Adding 3000 ms pushes lifeTime past the 2500 ms limit, so the next update closes the
		// screen.
		lifeTime+=3000.0f;
		return true;
		
	}
	

}
