/*
 * Robolectric tests for screens that no menu opens, each swapped in over the main menu or the HUD
 * with the same steps a caller uses. Each test reads and sets static state in CGUserCareer and
 * ConsoleScreen directly, so what a screen changes stays visible after it closes. The last test
 * builds a screen from a layout file to check panel scrolling without any game screen.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import dormerix.GameTestBase;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIPanel;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGUserCareer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that no menu opens, opened over the main menu as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class CallerOpenedScreensTest extends GameTestBase
{
	/**
	 * Captures the current screen as parent before queuing s, then closes the parent with its
	 * out-animation; 100 ms of frames lets the swap finish before the assert checks s is now
	 * current.
	 */
	UIScreen open(UIScreen s)
	{
		UIScreen parent = screen();
		UIScreen.SetNextScreen(s);
		s.setParent(parent);
		parent.readyForClose = true;
		parent.StartAnimationOut();
		run(100);
		assertSame(s, screen());
		return s;
	}

	String text(int id)
	{
		return ((UIStaticText)screen().findByID(id)).getText();
	}

	@Test
	public void selectHeroBuysWithEnoughCoinsAndLeavesOnlyOnAnOwnedHero()
	{
		toMainMenu();
		open(new SelectHeroScreen());
		assertTrue(screen().findByID(64).getVisible());
		assertFalse(screen().findByID(90).getVisible());
		// Control 90 stays inactive while coins are short, so the tap at 51 must not buy hero 1.
		tapControl(52);
		assertEquals(ApplicationData.lp.getTranslatedString(0, "TID_HERO_NAME_1"), text(80));
		assertEquals("100", text(82));
		assertFalse(screen().findByID(90).getActive());
		tapControl(90);
		assertFalse(CGUserCareer.m_bHeroAvailable[1]);
		back();
		assertTrue(screen() instanceof SelectHeroScreen);

		// Price 100 read from control 82, so 150 coins leave 50 after the purchase, shown in
		// control 551.
		CGUserCareer.m_nMoney = 150;
		tapControl(51);
		tapControl(52);
		assertTrue(screen().findByID(90).getActive());
		tapControl(90);
		assertTrue(CGUserCareer.m_bHeroAvailable[1]);
		assertEquals(50, CGUserCareer.m_nMoney);
		assertEquals("50", text(551));
		tapControl(64);
		// Leaving through control 64 selects the owned hero 1 and returns to the main menu.
		run(100);
		assertEquals(1, CGUserCareer.m_nCurrentHero);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void resetAppYesResetsTheCareerAndNoKeepsIt()
	{
		toMainMenu();
		CGUserCareer.m_nBestScore = 50;
		open(new ResetAppScreen());
		// Control 63 is the no answer: the best score of 50 must survive.
		tapControl(63);
		run(100);
		assertTrue(screen() instanceof MainMenuScreen);
		assertEquals(50, CGUserCareer.m_nBestScore);
		open(new ResetAppScreen());
		tapControl(61);
		run(100);
		assertTrue(screen() instanceof MainMenuScreen);
		// Control 61 is the yes answer: the career reset clears the best score to 0.
		assertEquals(0, CGUserCareer.m_nBestScore);
	}

	@Test
	public void theConsoleFlipsItsFlagsOnCodes998And999()
	{
		toMainMenu();
		// Flags are saved first because they are static and may hold 0 or 1 from earlier tests; 1
		// - n checks that each one toggled.
		int nMemory = ConsoleScreen.m_nShowMemory;
		int nFPS = ConsoleScreen.m_nShowFPS;
		open(new ConsoleScreen());
		assertEquals("7", text(207));
		for (int d : new int[] { 9, 9, 8, 9, 9, 9 })
			tapControl(100 + d);
		assertEquals(1 - nMemory, ConsoleScreen.m_nShowMemory);
		assertEquals(1 - nFPS, ConsoleScreen.m_nShowFPS);
		tapControl(120);
		run(100);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void getReadyAsksForATapAndBackGoesToTheHud()
	{
		toRun();
		open(new GetReadyScreen());
		assertEquals(ApplicationData.lp.getTranslatedString(0, "ID_START_TAP"), text(102));
		back();
		assertTrue(screen() instanceof HudScreen);
	}

	@Test
	public void aDragInsideAPanelScrollsItsControls()
	{
		start();
		UIScreen s = new UIScreen();
		s.loadFromFile("/panel_test_view.lrs");
		UIPanel panel = (UIPanel)s.findByID(1);
		assertSame(panel, s.findByID(2).getPanel());
		assertSame(panel, s.findByID(3).getPanel());
		UIScreen.SetCurrentScreen(s);
		touch(MotionEvent.ACTION_DOWN, 300, 250);
		// Dragging up from y 250 to 210 moves the content up, giving a positive Y offset.
		touch(MotionEvent.ACTION_MOVE, 300, 240);
		touch(MotionEvent.ACTION_MOVE, 300, 210);
		run(33);
		float fOffset = panel.GetCurrentOffsetY();
		assertTrue(fOffset > 0);
		touch(MotionEvent.ACTION_UP, 300, 210);
		// A move after the finger is lifted must not drag the content back below fOffset or past
		// the maximum.
		touch(MotionEvent.ACTION_MOVE, 300, 450);
		run(2000);
		assertTrue(panel.GetCurrentOffsetY() <= panel.GetMaxOffsetY());
		assertTrue(panel.GetCurrentOffsetY() >= fOffset);
		// Content narrower than the panel leaves nothing to scroll sideways, so the X offset stays
		// 0.
		panel.setContentWidth((int)panel.getWidth() - 100);
		run(33);
		assertEquals(0.0f, panel.GetCurrentOffsetX(), 0.0f);
	}
}
