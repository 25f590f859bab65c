/*
 * Shows a modal credits screen: the translated title, version and credits are joined into one
 * clipped, non-interactive text box that onUpdate scrolls automatically. The Back button plays the
 * menu sound and closes the screen through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AboutScreen extends UIScreen 
{
  protected static final int ID_BUTTON_BACK				= 60;
  protected static final int ID_STATIC_TEXT				= 100;
  
  public AboutScreen()
  {
   super();
   loadFromFile("/credits_view.lrs");
   
   findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40f);
   
   // (char)255 separates the lines
   String text = ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TITLE");
   text += (char)255;
   text += ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_VERSION");
   text += (char)255;
   text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT");
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setText(text);   

   m_nModalScreen = 1;

   // Elements 40 and 50 are hidden only if the loaded layout contains them.
   if (findByID(40)!=null)
	   findByID(40).setVisible(false);

   if (findByID(50)!=null)
	   findByID(50).setVisible(false);

   ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(false);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
  }

  public void drawBackground()
  {
	Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
  }

  public void onBack()
  {
   // A new main menu becomes the parent when none is set, so the getParent() call below has a
   // target; unlike the help and exit dialogs, this close also starts the transition out.
   if(getParent() == null)
    setParent(new MainMenuScreen());

   SetNextScreen(null);
   readyForClose = true;
   StartAnimationOut();
   StartTransitionOut();
   getParent().StartAnimationIdle();
  }

  public boolean onTouchUpAction(int nID)
  {
   boolean bHitSomething = false;
   if(nID == ID_BUTTON_BACK)
   {
    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
    onBack();
    bHitSomething = true;
   }
   return bHitSomething;
  }
  
  public void onUpdate(int deltaTimeInMs)
  {
	// The scroll step is 30 per second times the frame time, e.g. 0.48 for a 16 ms update.
	super.onUpdate(deltaTimeInMs);

	((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(30.0f * deltaTimeInMs / 1000.0f);
  }
}
