/*
 * The screen shows the results of a survival run. It pauses the engine, lists the results of five
 * characters taken from CGEngine, sums them into a total and raises CGUserCareer.m_nBestScore when
 * the total beats it. "Exit" and back go through onBack, which queues LoadingMenuScreen(true) and
 * clears the engine flags. "Retry" follows the same steps as RestartLevelScreen's "Yes": main-menu
 * mode, cleared flags, detached parent and a queued LoadingScreen. onFocusBack returns the
 * application to game mode.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

//--------------------------------------------------------------------------------------------

public class SurvivalScoreScreen extends UIScreen{
		
	public SurvivalScoreScreen(){
		super();

		// The engine is paused before the layout loads, and again after the texts are filled.
		CGEngine.m_bPause = true;
		
		loadFromFile("/survivalscore_view.lrs");
		
		findByID( ID_BUTTON_EXIT ).SetChangeSizeOnSelect( 1.2f );
		findByID( ID_BUTTON_RETRY ).SetChangeSizeOnSelect( 1.2f );
		
		int i=0;
		int total = 0;
		
		// Result labels use the consecutive IDs 15 to 19, reached as ID_STATIC_STATS1 + i. This
		// needs characters 0 to 4 to exist. Each value is truncated, so 12.7 shows as "1. 12 ft".
		for( i=0; i<5; i++ ){			
			((UIStaticText)findByID(ID_STATIC_STATS1 + i)).setFontSize( 36.0f );
			((UIStaticText)findByID(ID_STATIC_STATS1 + i)).setAlignment(6);
			((UIStaticText)findByID(ID_STATIC_STATS1 + i)).setText( ApplicationData.defaultFont.encodeDynamicString( (i+1) + ". " + (int)CGEngine.GetCharacter(i).GetResult() + " ft" ) );
			
			// The total sums the truncated values, so it matches the shown lines. For example,
			// 12.7 and 30.2 add up to 42.
			total += (int)CGEngine.GetCharacter(i).GetResult();
		}

		// The comparison is strict, so a tie leaves the best score unchanged. The best score is
		// updated before the texts below display it.
		if( total > CGUserCareer.m_nBestScore )
		{			
			CGUserCareer.m_nBestScore = total;
		}
		
		((UIStaticText)findByID(ID_STATIC_SCORE)).setFontSize( 36.0f );
		((UIStaticText)findByID(ID_STATIC_SCORE)).setAlignment(10);
		((UIStaticText)findByID(ID_STATIC_SCORE)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_YOURSCORE") );
		((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setFontSize( 45.0f );
		((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setAlignment(10);
		((UIStaticText)findByID(ID_STATIC_SCORE_VALUE)).setText( ApplicationData.defaultFont.encodeDynamicString( total + " ft" ) );
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setFontSize( 36.0f );
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setAlignment(10);
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TOPSCORE") );
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setFontSize( 45.0f );
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setAlignment(10);
		((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setText( ApplicationData.defaultFont.encodeDynamicString( CGUserCareer.m_nBestScore + " ft" ) );
		
		
		m_nModalScreen = 1;
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		
		bDrawParent = false;
		
	        SetTransition( UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}
	
	//--------------------------------------------------------------------------------------------

	public void onFocusBack(){
		// The base handler runs first, then the application switches back to game mode.
		super.onFocusBack();

		ApplicationData.setGameMode();
	}
	
	//--------------------------------------------------------------------------------------------
	
	public void drawBackground(){
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	//--------------------------------------------------------------------------------------------
	
	public void  onBack() {
		// Starts the out-animation before the transition, and only then clears the engine flags.
		UIScreen.SetNextScreen(new LoadingMenuScreen( true ));
				
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
	}
	
	public void onUpdate (int deltaTimeInMs) {
		super.onUpdate (deltaTimeInMs);
	}
	
	//--------------------------------------------------------------------------------------------
	// UIButtonsHandler
	//--------------------------------------------------------------------------------------------
	
	protected static final int	ID_BUTTON_EXIT  		= 40;
	protected static final int	ID_BUTTON_RETRY 	= 50;
	
	protected static final int ID_STATIC_STATS1 = 15;
	protected static final int ID_STATIC_STATS2 = 16;
	protected static final int ID_STATIC_STATS3 = 17;
	protected static final int ID_STATIC_STATS4 = 18;
	protected static final int ID_STATIC_STATS5 = 19;
	protected static final int ID_STATIC_SCORE = 20;
	protected static final int ID_STATIC_SCORE_VALUE = 21;
	protected static final int ID_STATIC_HIGHSCORE = 22;
	protected static final int ID_STATIC_HIGHSCORE_VALUE = 23;
	
	public boolean onTouchUpAction(int nID) {
		boolean bResult = true;
		if(nID==ID_BUTTON_EXIT) {
	
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			onBack();
		}
		else
		if(nID==ID_BUTTON_RETRY) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			ApplicationData.setMainMenuMode();
			
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			
			// The screen is detached before LoadingScreen is queued, the same order as in
			// RestartLevelScreen.
			this.setParent(null);
			
			UIScreen.SetNextScreen(new LoadingScreen());
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
    else
    {
      // Unknown IDs return false, marking the touch as unhandled.
      bResult = false;
    }
		return bResult;
	}
	
}
