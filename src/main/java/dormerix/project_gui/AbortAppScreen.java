/*
 * Shows a modal yes/no dialog asking whether to quit, drawn over its parent screen with a
 * translated prompt. Yes plays the menu sound and quits the application; No plays it and closes
 * the dialog through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen 
{
  protected static final int ID_STATIC_TEXT			= 60;
  protected static final int ID_BUTTON_YES			= 61;
  protected static final int ID_BUTTON_NO       	= 63;

  public AbortAppScreen()
  {
   super();
   loadFromFile("/yesno_view.lrs");
   
   findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
   findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);

   m_nModalScreen = 1;

   bDrawParent = true;

   UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
   st.setFontSize(35.0f);
   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT"));
   st.setAlignment(17);   
  }

  public void drawBackground()
  {
	Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
  }

  public void onBack()
  {
   // A main menu is created as the parent when none is set, so the idle animation below has a
   // screen to run on.
   if(getParent() == null)
    setParent(new MainMenuScreen());

   SetNextScreen(null);
   readyForClose = true;
   StartAnimationOut();
   getParent().StartAnimationIdle();
  }

  public boolean onTouchUpAction(int nID)
  {
	boolean bHitSomething = true;
	
    if(nID == ID_BUTTON_YES)
	{
     CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	 ApplicationData.quitApp();
	}
	else if (nID == ID_BUTTON_NO)
	{
     CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	 onBack();
	}
	else
	{
	 // False tells the caller that the touch hit none of this screen's buttons.
	 bHitSomething = false;
	}
	
    return bHitSomething;
  }
}
