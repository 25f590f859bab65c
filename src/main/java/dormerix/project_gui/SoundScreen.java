/*
 * The screen asks whether sound should be enabled before the splash and resource loading run. The
 * constructor writes the current options to the store, loads the layout and sets the translated
 * question. Both answers initialize the sound enums, set the music and sound flags, delete the
 * splash texture if it is loaded, queue a SplashScreen and close with transition and animation.
 * Only "Yes" sets both volumes to 0.5 and plays the menu click. onBack is empty, so back cannot
 * dismiss the prompt.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen {
	public SoundScreen() {
		super();

		Options.writeConfigurationToStore();
		
		loadFromFile("/sound_view.lrs");
		
		m_nModalScreen = 2;
		
		findByID( ID_BUTTON_YES ).SetChangeSizeOnSelect( 1.2f );
		findByID( ID_BUTTON_NO ).SetChangeSizeOnSelect( 1.2f );
		
		UIStaticText st =
			(UIStaticText)findByID(ID_STATIC_TEXT );
		
		st.setFontSize( 40.0f );
		st.setText(ApplicationData.lp.getTranslatedString( Options.languageID, "TID_ENABLESOUND" ) );

		SetTransition( eTransitionType_Black, eTransitionType_Black, 300);
	}
	
        //--------------------------------------------------------------------------------------------

	public void onBack() {	}
	
	//--------------------------------------------------------------------------------------------
	
	public void drawBackground(){
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}
        
    //--------------------------------------------------------------------------------------------
	// UIButtonsHandler
	//--------------------------------------------------------------------------------------------
	
	protected static final int	ID_STATIC_TEXT 			= 60;
	
	protected static final int	ID_BUTTON_YES  		= 61;
	protected static final int	ID_BUTTON_NO 	= 63;

	public boolean onTouchUpAction(int nID){
		boolean bResult = true;
		
		if( nID == ID_BUTTON_YES) {
			// Runs in both branches before the option flags are set.
			CGSoundSystemEnums.initialize();
			
			Options.MusicOnOff = true;
			Options.SoundOnOff = true;
			Options.MusicVolume = 0.5f;
			Options.SoundVolume = 0.5f;
			
			// FindTexture returns null when the splash texture isn't loaded, and in that case the
			// deletion is skipped.
			CGTexture texture = TextureManager.FindTexture("/menu/splash.png");
			if(texture != null )
			{
				TextureManager.DeleteTexture(texture);
			}
			
			// The click is played only after the flags are switched on. The "No" branch plays
			// nothing.
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			UIScreen.SetNextScreen( new SplashScreen() );// -- Turn on and load all resources
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		if(nID==ID_BUTTON_NO) {
			CGSoundSystemEnums.initialize();
			
			Options.MusicOnOff = false;
			Options.SoundOnOff = false;
			CGTexture texture = TextureManager.FindTexture("/menu/splash.png");
			if(texture != null )
			{
				TextureManager.DeleteTexture(texture);
			}

			UIScreen.SetNextScreen( new SplashScreen() );// -- Turn on and load all resources
			
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else
		{
			bResult = false;
		}
		return bResult;
	}           

}
