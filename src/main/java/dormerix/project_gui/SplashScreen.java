/*
 * The screen loads fonts and languages, shows a translated loading text and drives startup from
 * onUpdate ticks. On tick 20 it initializes the game and enters main-menu mode. From tick 25, once
 * lifeTime reaches 4000 ms, it starts menu music if none is playing, queues MainMenuScreen and
 * closes. A touch adds 5000 ms to lifeTime, which satisfies the time condition but not the tick
 * condition, so initialization still comes first.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Options;

public class SplashScreen extends UIScreen {
	protected static final int	ID_STATIC_TEXT 			= 200;

	public SplashScreen() {
            super();
	    
		// Fonts and languages are loaded before the layout and before getTranslatedString is used
		// below.
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		
		loadFromFile("/splash_view.lrs");
		
	    st = (UIStaticText)findByID(ID_STATIC_TEXT);
		// The null check lets a layout without element 200 load without setting the text.
		if (st != null) {
			st.setFontSize( 46.0f );
			st.setAlignment(3);
			st.setText (ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LOADING" ));
		}
        
		m_nModalScreen = 2;
      	SetTransition( eTransitionType_Black, eTransitionType_Black, 200);
    }
        
    //--------------------------------------------------------------------------------------------
    
    public void onBack() { }
    
    //--------------------------------------------------------------------------------------------
    // UIButtonsHandler
    //--------------------------------------------------------------------------------------------
    
    public boolean onTouchUpAction(int nID){
	return false;
    }
    
    //--------------------------------------------------------------------------------------------
    
    int nTicker = 0;
    UIStaticText st = null;
    
    public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);

		nTicker++;

		// Once readyForClose is set, later ticks skip both steps, so the switch to the main menu
		// happens once.
		if (!readyForClose) {

			// The equality test fires only once, because nTicker only grows.
			if (nTicker == 20) {
				ApplicationData.initGame();
					
				CGEngine.m_bGameActive = false;
				ApplicationData.setMainMenuMode();
			}

			// For example, a touch on tick 3 pushes lifeTime past 5000, but the switch still waits
			// until tick 25.
			if (nTicker >= 25 && lifeTime >= 4000) {
				
				if( !CGSoundSystem.IsMusicPlayed() ) {
					ApplicationData.PlayMusicMenu();
				}
				
				UIScreen.SetNextScreen( new MainMenuScreen() );
				
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
		}
	}

    // Any touch skips the remaining splash time
    @Override
	public boolean keyTouchEvent(TouchCommand cmd) {
		lifeTime += 5000;
		return true;
	}
		@Override
		public void paint() {
			// Fills the screen with color 0 before drawing the controls and the transition
			// overlay, and draws no background.
			Graphic2D.SetColor(0);
			Graphic2D.FillRect(0, 0, ApplicationData.screenWidth,
					ApplicationData.screenHeight);

			drawControlls();
			drawTransition();
		}
	
}
