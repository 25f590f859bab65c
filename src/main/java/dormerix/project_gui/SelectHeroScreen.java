/*
 * The screen lets the player cycle through three heroes in a ring, buy a locked hero with coins
 * and pick an owned one. The constructor styles the text widgets, starts on
 * CGUserCareer.m_nCurrentHero and calls UpdateHeroInfo. UpdateHeroInfo rebuilds every
 * hero-dependent widget and the 13 animation textures for m_nCurrentHeroIndex, and each button
 * handler calls it again after changing the index or buying. onUpdate only steps through those
 * textures. The chosen hero is written back to CGUserCareer in onBack, and only when the shown
 * hero is owned.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

//--------------------------------------------------------------------------------------------

public class SelectHeroScreen extends UIScreen{
		
	public SelectHeroScreen(){
		super();

		loadFromFile("/select_hero_view.lrs");
		
		// The four buttons scale to 1.2 times their size while selected.
		findByID( ID_BUTTON_LEFT ).SetChangeSizeOnSelect( 1.2f );
		findByID( ID_BUTTON_RIGHT ).SetChangeSizeOnSelect( 1.2f );
		findByID( ID_BUTTON_EXIT ).SetChangeSizeOnSelect( 1.2f );
		findByID( ID_BUTTON_BUY ).SetChangeSizeOnSelect( 1.2f );

		((UIStaticText)findByID(ID_STATIC_BUY)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_BUY)).setFontSize( 45.0f );
		((UIStaticText)findByID(ID_STATIC_BUY)).setText (ApplicationData.lp.getTranslatedString (Options.languageID, "TID_BUY"));
		
		m_TextName = ((UIStaticText)findByID(ID_STATIC_NAME));
		m_TextName.setAlignment(3);
		m_TextName.setFontSize( 50.0f );
		
		m_TextDesc = ((UIStaticText)findByID(ID_STATIC_DESC));
		m_TextDesc.SetClipping( true );
		m_TextDesc.setAlignment(3);
		m_TextDesc.setFontSize( 30.0f );
		
		m_TextPrice = ((UIStaticText)findByID(ID_STATIC_PRICE));
		m_TextPrice.setAlignment(3);
		m_TextPrice.setFontSize( 40.0f );
		
		m_TextCoins = ((UIStaticText)findByID(ID_STATIC_COINS));
		m_TextCoins.setAlignment(10);
		m_TextCoins.setFontSize( 36.0f );
		
		m_Image = ((UIImage)findByID(ID_IMAGE_HERO));
		
		// The index must stay within 0..2, since it indexes the three per-hero arrays and
		// CGUserCareer.m_bHeroAvailable.
		m_nCurrentHeroIndex = CGUserCareer.m_nCurrentHero;
		
		UpdateHeroInfo();
		
		m_nModalScreen = 1;
      	SetTransition( UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}
	
	//--------------------------------------------------------------------------------------------

	protected static final int[] m_arrHeroPrice = { 0, 100, 300 };
	/**
	 * The price, name and description arrays are parallel and are indexed by hero number, so they
	 * must keep the same length as the 0..2 wrap in onTouchUpAction.
	 */
	protected static final String[] m_arrHeroNameTID = { "TID_HERO_NAME_0", "TID_HERO_NAME_1", "TID_HERO_NAME_2" };
	protected static final String[] m_arrHeroDescTID = { "TID_HERO_DESC_0", "TID_HERO_DESC_1", "TID_HERO_DESC_2" };
	
	int m_nCurrentHeroIndex = 0;
	/**
	 * Holds the current hero's 13 animation frames. UpdateHeroInfo refills it on each hero change,
	 * and onUpdate reads it every frame.
	 */
	CGTexture[] m_arrTextures = new CGTexture[13];
	
	UIStaticText m_TextName;
	UIStaticText m_TextDesc;
	UIStaticText m_TextPrice;
	UIStaticText m_TextCoins;
	UIImage m_Image;
	
	/**
	 * Re-derives all visible state from m_nCurrentHeroIndex and the career data, so it must be
	 * called after any change to either.
	 */
	void UpdateHeroInfo(){
		// An owned hero shows only the exit button, and a locked hero shows only price and buy
		// controls, so the screen can be left only from an owned hero.
		if( CGUserCareer.m_bHeroAvailable[m_nCurrentHeroIndex] ){
			findByID( ID_STATIC_PRICE ).setVisible( false );
			findByID( ID_BUTTON_BUY ).setVisible( false );
			findByID( ID_STATIC_BUY ).setVisible( false );
			findByID( ID_BUTTON_EXIT ).setVisible( true );
		}else{
			findByID( ID_BUTTON_EXIT ).setVisible( false );
			findByID( ID_STATIC_PRICE ).setVisible( true );
			findByID( ID_BUTTON_BUY ).setVisible( true );
			findByID( ID_STATIC_BUY ).setVisible( true );
			// The buy button is disabled only when the price is strictly greater than the coins.
			// With a price of 100, 80 coins disables it and 100 coins enables it.
			if( m_arrHeroPrice[m_nCurrentHeroIndex] > CGUserCareer.m_nMoney ){
				findByID( ID_BUTTON_BUY ).setActive( false );
			}else{
				findByID( ID_BUTTON_BUY ).setActive( true );
			}
			m_TextPrice.setText(ApplicationData.defaultFont.encodeDynamicString(""+m_arrHeroPrice[m_nCurrentHeroIndex]));
		}
		// Coins are refreshed in both branches because a purchase changes them just before this
		// call.
		m_TextCoins.setText(ApplicationData.defaultFont.encodeDynamicString(""+CGUserCareer.m_nMoney));
				
		m_TextName.setText( ApplicationData.lp.getTranslatedString (Options.languageID, m_arrHeroNameTID[m_nCurrentHeroIndex]) );
		m_TextDesc.setText( ApplicationData.lp.getTranslatedString (Options.languageID, m_arrHeroDescTID[m_nCurrentHeroIndex]) );		
		
		// Builds paths frame by frame. For hero 1 they run from /gameplay/CHARACTER/1/duck_1.png
		// to duck_13.png.
		for(int i=0; i<13; ++i){
			m_arrTextures[i] = TextureManager.CreateTexture("/gameplay/CHARACTER/"+m_nCurrentHeroIndex+"/duck_"+(i+1)+".png");
		}
	}
	
	//--------------------------------------------------------------------------------------------
	
	public void drawBackground(){
	}

	//--------------------------------------------------------------------------------------------
	
	public void  onBack() {
		// Does nothing while a locked hero is shown. Otherwise it commits the shown hero as
		// current, closes, and restarts the parent's idle animation.
		if( CGUserCareer.m_bHeroAvailable[m_nCurrentHeroIndex] ){
			CGUserCareer.m_nCurrentHero = m_nCurrentHeroIndex;
			readyForClose = true;
			StartAnimationOut();
			getParent().StartAnimationIdle();
		}
	}
	
	public void onUpdate (int deltaTimeInMs) {
		super.onUpdate (deltaTimeInMs);
		
		// Each frame lasts 100 ms and the cycle repeats every 1.3 s. For example, a lifeTime of
		// 1450 gives 14, and 14 % 13 selects frame 1.
		int nFrame = (int)lifeTime / 100;
		nFrame %= 13;
		
		m_Image.setTexture( m_arrTextures[nFrame] );
	}

	//--------------------------------------------------------------------------------------------
	// UIButtonsHandler
	//--------------------------------------------------------------------------------------------

	protected static final int	ID_BUTTON_LEFT  		= 51;
	protected static final int	ID_BUTTON_RIGHT 	= 52;
	protected static final int	ID_BUTTON_EXIT 	= 64;
	protected static final int	ID_BUTTON_BUY 	= 90;

	protected static final int	ID_IMAGE_HERO = 50;
	
	protected static final int	ID_STATIC_COINS 	= 551;
	
	protected static final int	ID_STATIC_BUY 	= 600;
	
	protected static final int	ID_STATIC_NAME 	= 80;
	protected static final int	ID_STATIC_DESC 	= 81;
	protected static final int	ID_STATIC_PRICE 	= 82;  
	
	public boolean onTouchUpAction(int nID) {
		boolean bResult = true;

		if( nID == ID_BUTTON_BUY ) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Unlocks the hero and deducts its price. For example, buying hero 2 with 300 coins
			// leaves 0, and UpdateHeroInfo then swaps the buy controls for the exit button.
			CGUserCareer.m_bHeroAvailable[m_nCurrentHeroIndex] = true;
			CGUserCareer.m_nMoney -= m_arrHeroPrice[m_nCurrentHeroIndex];
			
			UpdateHeroInfo();
		}else
		if(nID==ID_BUTTON_LEFT) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Left from hero 0 wraps to 2, and right from hero 2 wraps to 0.
			m_nCurrentHeroIndex--;
			if( m_nCurrentHeroIndex<0 ){
				m_nCurrentHeroIndex = 2;
			}
			UpdateHeroInfo();
		}
		else
		if(nID==ID_BUTTON_RIGHT) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			m_nCurrentHeroIndex++;
			if( m_nCurrentHeroIndex>2 ){
				m_nCurrentHeroIndex = 0;
			}
			UpdateHeroInfo();
		}
		else
		if(nID==ID_BUTTON_EXIT) {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
		}
		else{
			bResult = false;
		}
		return bResult;
	}	
	
}
