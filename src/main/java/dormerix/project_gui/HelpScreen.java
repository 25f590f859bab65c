/*
 * Shows a modal help screen that pages through seven entries, each pairing an image with a
 * translated text key at the same index. Left and Right wrap around the pages and call
 * UpdatePowerup to refresh both the image and the text. The text box clips and scrolls
 * automatically on each update, and Back closes the screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class HelpScreen extends UIScreen 
{
  protected static final int ID_BUTTON_LEFT       = 40;
  protected static final int ID_BUTTON_RIGHT      = 50;
  protected static final int ID_BUTTON_BACK	      = 60;
  protected static final int ID_STATIC_TEXT	      = 100;
  protected static final int ID_IMAGE_POWERUP 	= 91;
  
  /**
   * The textures and m_arrPowerupDesc are indexed together by m_nPowerupIndex, so both must keep
   * seven entries to match the 6 and 7 used when paging.
   */
  CGTexture []m_arrPowerupTextures=null;
  String [] m_arrPowerupDesc = 
  {
	  "TID_HELP_GENERAL_1",
	  "TID_HELP_GENERAL_2",
	  "TID_HELP_POWERUP_1",
	  "TID_HELP_POWERUP_2",
	  "TID_HELP_POWERUP_3",
	  "TID_HELP_POWERUP_4",
	  "TID_HELP_POWERUP_5",
  };  
  /**
   * Current page, kept in the range 0 to 6.
   */
  int m_nPowerupIndex = 0;
  
  public HelpScreen()
  {
   super();
   loadFromFile("/help_view.lrs");
   
   m_arrPowerupTextures = new CGTexture[7];
  
     
   m_arrPowerupTextures[0] = TextureManager.AddTexture("/menu/general_1.png");
   m_arrPowerupTextures[1] = TextureManager.AddTexture("/menu/general_2.png");
   m_arrPowerupTextures[2] = TextureManager.AddTexture("/menu/powup_pinwheel.png");
   m_arrPowerupTextures[3] = TextureManager.AddTexture("/menu/powup_rocket.png");
   m_arrPowerupTextures[4] = TextureManager.AddTexture("/menu/powup_ball1.png");
   m_arrPowerupTextures[5] = TextureManager.AddTexture("/menu/powup_ball2.png");
   m_arrPowerupTextures[6] = TextureManager.AddTexture("/menu/powup_trampoline.png");
  
   findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
   findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
   findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
 
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(35.0f);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
   ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);

   m_nModalScreen = 1;
   m_nPowerupIndex = 0;
   
   UpdatePowerup();   
  }
  
  /**
   * Reads the current index, so it must be called after each change to m_nPowerupIndex.
   */
  void UpdatePowerup()
  {
	  UIImage im = (UIImage)findByID(ID_IMAGE_POWERUP);
	  im.setTexture(m_arrPowerupTextures[m_nPowerupIndex]);
	  	  
	  ((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, m_arrPowerupDesc[m_nPowerupIndex]));
  }

  public void drawBackground()
  {
	Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
  }

  public void onBack()
  {
   // A new main menu is created as the parent when none is set, so getParent() below has a target.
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
	
    if(nID == ID_BUTTON_BACK)
	{
	 CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	 onBack();
	}
	else if (nID == ID_BUTTON_LEFT)
	{
	 CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	 m_nPowerupIndex --;
	 // Stepping left from page 0 wraps to page 6.
	 if(m_nPowerupIndex < 0)
		 m_nPowerupIndex = 6;
	 UpdatePowerup();
	}
	else if (nID == ID_BUTTON_RIGHT)
	{
	 CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	 m_nPowerupIndex ++;
	 // Stepping right from page 6 gives 7 % 7 = 0, which wraps to the first page.
	 m_nPowerupIndex %= 7;
	 UpdatePowerup();
	}
	else
	{
	 bHitSomething = false;
	}
	
    return bHitSomething;
  }
  
  public void onUpdate(int deltaTimeInMs)
  {
	// After the base update, the text scrolls 30 per second, e.g. 0.48 for a 16 ms frame.
	super.onUpdate(deltaTimeInMs);

	((UIStaticText)findByID(ID_STATIC_TEXT)).automateScroll(30.0f * deltaTimeInMs / 1000.0f);
  }
}
