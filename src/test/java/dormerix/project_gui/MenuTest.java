/*
 * Robolectric tests for the start flow through the sound prompt and splash, and for the main
 * menu's controls, help, about and exit screens. Expected texts are looked up through tid in the
 * current language, so they follow Options.languageID rather than fixed strings. Options and
 * CGUserCareer are static, so tests set them directly and then read back what the screens wrote.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import dormerix.GameTestBase;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameTestBase
{
	String text(int id)
	{
		return ((UIStaticText)screen().findByID(id)).getText();
	}

	String tid(String key)
	{
		return ApplicationData.lp.getTranslatedString(Options.languageID, key);
	}

	@Test
	public void yesTurnsSoundOnAndTheSplashOpensTheMenuAfterFourSeconds()
	{
		start();
		runUntil(SoundScreen.class, 8000);
		// Both are cleared first so the yes answer is what turns them on.
		Options.SoundOnOff = Options.MusicOnOff = false;
		tapControl(61);
		assertTrue(Options.SoundOnOff && Options.MusicOnOff);
		run(400);
		assertTrue(screen() instanceof SplashScreen);
		assertEquals(tid("TID_LOADING"), text(200));
		// After 400 + 3000 ms the splash is still up; the menu must appear within the next 2000
		// ms.
		run(3000);
		assertTrue(screen() instanceof SplashScreen);
		assertTrue(runUntil(MainMenuScreen.class, 2000) instanceof MainMenuScreen);
	}

	@Test
	public void noTurnsSoundAndMusicOffAndATapSkipsTheSplash()
	{
		start();
		runUntil(SoundScreen.class, 8000);
		tapControl(63);
		assertFalse(Options.SoundOnOff || Options.MusicOnOff);
		run(400);
		// Tapping the middle of the screen ends the splash early, well before its normal time.
		tap(400, 240);
		run(1500);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void theBestScorePanelShowsOnlyAScoreAboveZero()
	{
		toMainMenu();
		// With the starting best score of 0 the panel stays hidden.
		assertFalse(screen().findByID(400).getVisible());
		CGUserCareer.m_nBestScore = 120;
		// The menu is reached again after a pause so the panel is laid out with the score of 120,
		// shown with the suffix " ft".
		controller.pause();
		toMainMenu();
		assertTrue(screen().findByID(400).getVisible());
		assertEquals("120 ft", text(402));
	}

	@Test
	public void theChecksShowAndSwitchMusicAndSound()
	{
		toMainMenu();
		UICheckButton music = (UICheckButton)screen().findByID(501);
		// The check is inverted from the option: unchecked while music is on, checked once music
		// is off.
		assertFalse(music.getCheck());
		tapControl(501);
		assertTrue(music.getCheck());
		assertFalse(Options.MusicOnOff);
		tapControl(501);
		assertTrue(Options.MusicOnOff);
		tapControl(502);
		assertTrue(((UICheckButton)screen().findByID(502)).getCheck());
		assertFalse(Options.SoundOnOff);
	}

	@Test
	public void aTapOnNoButtonChangesNothing()
	{
		toMainMenu();
		// The point (60, 440) hits no control, so the menu must not start closing or change any
		// option.
		tap(60, 440);
		run(500);
		assertTrue(screen() instanceof MainMenuScreen);
		assertFalse(screen().readyForClose);
		assertTrue(Options.MusicOnOff && Options.SoundOnOff);
	}

	@Test
	public void helpHasSevenPagesThatWrapAround()
	{
		toMainMenu();
		tapControl(500);
		run(300);
		assertTrue(screen() instanceof HelpScreen);
		assertEquals(tid("TID_HELP_GENERAL_1"), text(100));
		// Control 40 from the first page wraps back to the last page, and two taps of 50 go from
		// the last page over the first to the second.
		tapControl(40);
		assertEquals(tid("TID_HELP_POWERUP_5"), text(100));
		for (int i = 0; i < 2; i++)
			tapControl(50);
		assertEquals(tid("TID_HELP_GENERAL_2"), text(100));
		tapControl(60);
		run(300);
		assertTrue(screen() instanceof MainMenuScreen);
		assertFalse(screen().readyForClose);
	}

	@Test
	public void aboutShowsTitleVersionAndCreditsOnTheirOwnLines()
	{
		toMainMenu();
		tapControl(503);
		run(300);
		assertTrue(screen() instanceof AboutScreen);
		// Character 255 separates the lines inside one text control.
		assertEquals(tid("GAME_TITLE") + (char)255 + tid("GAME_VERSION") + (char)255 + tid("TID_CREDITS_TEXT"), text(100));
		tapControl(60);
		run(300);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void exitAsksAndNoReturnsToTheMenu()
	{
		toMainMenu();
		back();
		assertTrue(screen() instanceof AbortAppScreen);
		tapControl(63);
		run(300);
		assertTrue(screen() instanceof MainMenuScreen);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitYesSavesAndQuits()
	{
		toMainMenu();
		CGUserCareer.m_nBestScore = 77;
		// Control 64 opens the same exit prompt that back opens; 61 answers yes.
		tapControl(64);
		run(300);
		tapControl(61);
		assertTrue(activity.isFinishing());
		// Reloading from storage proves the score of 77 was saved before the activity finished.
		CGUserCareer.Load();
		assertEquals(77, CGUserCareer.m_nBestScore);
	}
}
