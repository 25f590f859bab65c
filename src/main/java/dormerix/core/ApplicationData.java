package dormerix.core;

import android.os.SystemClock;

import dormerix.gameplay.Game;
import dormerix.graphic2d.CGFont;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * Application-wide state: the screen size, fonts and texts, the game the start made, and whether
 * the game is updated and drawn under the screens (game mode) or not (main menu mode).
 */
public class ApplicationData
{
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static CGFont defaultFont = null;
	public static LanguagePack lp = null;

	protected static Game m_Game = null;
	protected static boolean m_bGameMode = false;

	/**
	 * Every id gives the one default font, which stays null until loadFonts has run.
	 */
	public static CGFont getFontByID(int id)
	{
		return defaultFont;
	}

	public static void loadFonts()
	{
		// Only the first call creates the font, so later calls keep the same one.
		if (defaultFont == null)
			defaultFont = new CGFont();
	}

	public static void loadLanguages()
	{
		if (lp == null)
			lp = new LanguagePack("/languages.txt");
	}

	/** The start hands in the game here. */
	public static void setGame(Game game)
	{
		m_Game = game;
		// Handing in a game always goes back to main menu mode.
		m_bGameMode = false;
	}

	public static Game getGame()
	{
		return m_Game;
	}

	public static void initGame()
	{
		// setGame must come first; with no game this call throws.
		m_Game.init();
	}

	public static void setGameMode()
	{
		m_bGameMode = true;
	}

	public static void setMainMenuMode()
	{
		m_bGameMode = false;
	}

	public static boolean isGameMode()
	{
		return m_bGameMode;
	}

	public static long getAppTime()
	{
		// Milliseconds since boot, not counting deep sleep; only the difference between two calls
		// means anything.
		return SystemClock.uptimeMillis();
	}

	/** Music follows the option: the in-game track starts when none plays, or music stops. */
	public static void CheckMusic()
	{
		if (!Options.MusicOnOff)
			CGSoundSystem.StopMusic();
		else if (!CGSoundSystem.IsMusicPlayed())
			CGSoundSystem.PlayMusicInGame();
	}

	public static void PlayMusicMenu()
	{
		CGSoundSystem.PlayMusicMenu();
	}

	/** Saves the progress and the options, then closes the activity. */
	public static void quitApp()
	{
		// The career and options are written before finish, so closing never skips saving them.
		CGUserCareer.Save();
		Options.writeConfigurationToStore();
		CGSoundSystem.StopMusic();
		CGSoundSystem.m_AppActivity.finish();
	}
}
