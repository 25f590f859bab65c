/*
 * Robolectric tests for the pause screen that the HUD opens over a running level, and for its
 * restart and quit prompts. The pause screen keeps the HUD as its parent, so closing it goes back
 * to the run, while CGEngine's static flags show whether the run is paused or still active.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import dormerix.GameTestBase;
import dormerix.project_gameplay.CGEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest extends GameTestBase
{
	/** Starts a run, lets the first character walk a little, and taps the HUD's pause button. */
	float pauseARun()
	{
		toRun();
		run(200);
		tapControl(100);
		assertTrue(screen() instanceof LevelPauseScreen);
		assertSame(HudScreen.class, screen().getParent().getClass());
		return CGEngine.GetCurrentCharacter().m_fPositionX;
	}

	@Test
	public void resumeGoesOnWhereTheRunStopped()
	{
		float fX = pauseARun();
		run(500);
		// While paused the character must not move at all, even after 500 ms.
		assertEquals(fX, CGEngine.GetCurrentCharacter().m_fPositionX, 0.0f);
		tapControl(60);
		run(100);
		assertTrue(screen() instanceof HudScreen);
		assertFalse(CGEngine.m_bPause);
		assertTrue(CGEngine.GetCurrentCharacter().m_fPositionX > fX);
	}

	@Test
	public void restartAsksAndYesStartsANewRun()
	{
		pauseARun();
		tapControl(50);
		assertTrue(screen() instanceof RestartLevelScreen);
		// Answering no on the prompt returns to the pause screen, which is reopened before
		// answering yes.
		tapControl(63);
		run(100);
		assertTrue(screen() instanceof LevelPauseScreen);
		tapControl(50);
		tapControl(61);
		assertTrue(runUntil(HudScreen.class, 3000) instanceof HudScreen);
		assertFalse(CGEngine.m_bPause);
		// The new run's character must be in state 1, the state the assert expects for a fresh
		// run.
		assertEquals(1, CGEngine.GetCurrentCharacter().GetState());
	}

	@Test
	public void quitAsksAndYesGoesToTheMainMenu()
	{
		pauseARun();
		// Back on the pause screen resumes to the HUD, and back on the HUD pauses again.
		back();
		assertTrue(screen() instanceof HudScreen);
		back();
		assertTrue(screen() instanceof LevelPauseScreen);
		tapControl(40);
		assertTrue(screen() instanceof QuitLevelScreen);
		tapControl(63);
		run(100);
		assertTrue(screen() instanceof LevelPauseScreen);
		tapControl(40);
		tapControl(61);
		// Yes goes through the loading screen before the main menu and ends the game.
		assertTrue(runUntil(LoadingMenuScreen.class, 1000) instanceof LoadingMenuScreen);
		assertTrue(runUntil(MainMenuScreen.class, 2000) instanceof MainMenuScreen);
		assertFalse(CGEngine.m_bGameActive);
	}
}
