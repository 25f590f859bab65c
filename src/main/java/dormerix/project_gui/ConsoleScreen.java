/*
 * Offers a hidden keypad of ten digit buttons for entering three-digit codes. Some codes flip
 * public static flags such as m_nShowMemory and m_nShowFPS, which other screens can read.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class ConsoleScreen extends UIScreen 
{
  protected static final int ID_BUTTON_BACK        = 120;
  protected static final int ID_BUTTON_FIRSTLEVEL  = 100;
  protected static final int ID_BUTTON_FIRSTLEVELTEXT  = 200;
  public static int m_nShowMemory = 0;
 public static int m_nShowFPS = 0;
 public static int m_nShowVersion = 0;

  protected int []m_arrCode = new int[3];
  protected int m_nCodeIndex = 0;

  public ConsoleScreen()
  {
   super();
   loadFromFile("/console_view.lrs");

   // Digit buttons use IDs 100 to 109 and their labels 200 to 209, and each label shows its own
   // digit.
   for(int i=0; i<10; i++)
   {
    findByID(ID_BUTTON_FIRSTLEVEL+i).SetChangeSizeOnSelect(1.2f);

    ((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT+i)).setAlignment(3);
    ((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT+i)).setFontSize(40f);

    String str = ApplicationData.defaultFont.encodeDynamicString(""+i);
    ((UIStaticText)findByID(ID_BUTTON_FIRSTLEVELTEXT+i)).setText(str);
   }
 }

 public boolean onTouchUpAction(int nID)
 {
  boolean bHitSomething = true;
  if(nID == ID_BUTTON_BACK)
  {
   onBack();
  }
  else if (nID >= ID_BUTTON_FIRSTLEVEL && nID <ID_BUTTON_FIRSTLEVEL+10 )
  {
   // The button's offset from the first digit ID is the digit entered.
   int nCode = nID-ID_BUTTON_FIRSTLEVEL;
   m_arrCode[m_nCodeIndex] = nCode;

   // a three-digit code is evaluated once the third digit is entered
   if(m_nCodeIndex == 2)
   {
    // Digits combine in entry order, e.g. 9, 9, 8 gives 998.
    int nValue = m_arrCode[0]*100 + m_arrCode[1]*10 + m_arrCode[2];
        
    if(nValue == 100)
    {
     CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
    }
    else if(nValue == 101)
    {
    }
    else if(nValue == 103)
    {
    }
    else if(nValue == 104)
    {
    }
    else if(nValue>=200&&nValue<=225)
    {
     
     
    }
    else if(nValue == 998) 
    {
     // One minus the value flips the flag between 0 and 1.
     m_nShowMemory = 1-m_nShowMemory;
    }
    else if(nValue == 999) 
    {
     m_nShowFPS = 1-m_nShowFPS;

     CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
    }

    // The index returns to 0 after every third digit, matched or not, so the next digit starts a
    // new code.
    m_nCodeIndex = 0;
   }
   else
   {
    m_nCodeIndex ++;
   }
  }
  else
  {
   bHitSomething = false;
  }
  
  return bHitSomething;
 }

 public void onBack()
 {
  SetNextScreen(null);
  StartAnimationOut();
  readyForClose = true;
 }  
}
