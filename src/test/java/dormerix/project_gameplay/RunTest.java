/*
 * Plays runs through the real activity with the GameTestBase helpers and checks what the game's
 * state and screens show, reading screen texts by control id. It covers the score screen and the
 * best score across a restart, the exit and retry paths, which touches reach the game, the
 * tutorial hint and glide bar, a landing with no cannon shot, where level objects are placed, and
 * what pickups do to the current character.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.GameTestBase;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LoadingMenuScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest extends GameTestBase
{
	String text(int id)
	{
		return ((UIStaticText)screen().findByID(id)).getText();
	}

	/** Ends the run as the fifth landing does, and waits for the score screen. */
	void endRun()
	{
		// Ends the run at once instead of playing it; runUntil gives up silently after 2 s, so a
		// missed switch shows in the checks that follow.
		CGEngine.EventLost(false);
		runUntil(SurvivalScoreScreen.class, 2000);
	}

	@Test
	public void aRunPlayedByTouchesEndsOnTheScoreScreenAndKeepsTheBest()
	{
		assertTrue(toRun() instanceof HudScreen);
		// One playCharacter per character; the score lines for them are controls 15 to 19.
		for (int i = 0; i < 5; i++)
			playCharacter();
		assertTrue(runUntil(SurvivalScoreScreen.class, 5000) instanceof SurvivalScoreScreen);
		int nTotal = 0;
		for (int i = 0; i < 5; i++)
		{
			int nResult = (int)CGEngine.GetCharacter(i).GetResult();
			assertTrue(nResult > 0);
			// For the first character with a result of 120 this expects "1. 120 ft".
			assertEquals((i + 1) + ". " + nResult + " ft", text(15 + i));
			nTotal += nResult;
		}
		assertEquals(nTotal + " ft", text(21));
		assertEquals(nTotal, CGUserCareer.m_nBestScore);

		// Pausing runs onPause, which saves the career; start() makes a new activity whose
		// onCreate loads it, so the best must survive the restart.
		controller.pause();
		start();
		assertEquals(nTotal, CGUserCareer.m_nBestScore);
	}

	@Test
	public void exitGoesThroughLoadingToTheMenuAndALowerTotalKeepsTheBest()
	{
		toRun();
		// A best this high must not be replaced by the run's lower total, on the score screen (23)
		// and in the menu (402).
		CGUserCareer.m_nBestScore = 100000;
		endRun();
		assertEquals("100000 ft", text(23));
		tapControl(40);
		assertTrue(runUntil(LoadingMenuScreen.class, 1000) instanceof LoadingMenuScreen);
		assertTrue(runUntil(MainMenuScreen.class, 2000) instanceof MainMenuScreen);
		assertEquals("100000 ft", text(402));
	}

	@Test
	public void retryStartsANewRun()
	{
		toRun();
		playCharacter();
		endRun();
		tapControl(50);
		assertTrue(runUntil(LoadingScreen.class, 1000) instanceof LoadingScreen);
		assertTrue(runUntil(HudScreen.class, 2000) instanceof HudScreen);
		assertEquals(0, CGEngine.m_nCurrentCharacter);
		// After retry the first character is again in state 1 and the second still in 0.
		assertEquals(1, CGEngine.GetCharacter(0).GetState());
		assertEquals(0, CGEngine.GetCharacter(1).GetState());
	}

	@Test
	public void touchesGoToAControlOrElseToTheGame()
	{
		toRun();
		runUntilState(2, 5000);
		tapControl(100);
		assertTrue(screen() instanceof LevelPauseScreen);
		// A tap off any control while paused must not reach the game, so the state stays 2.
		tap(700, 450);
		assertEquals(2, CGEngine.GetCurrentCharacter().GetState());
		tapControl(60);
		run(100);
		// After control 60 closes the pause screen, the same kind of tap reaches the game and
		// moves the state to 3.
		tap(600, 300);
		assertEquals(3, CGEngine.GetCurrentCharacter().GetState());
	}

	@Test
	public void theReadyHintShowsAndHoldingInFlightDrainsTheGlideBar()
	{
		toRun();
		runUntilState(2, 5000);
		assertEquals(1, CGUserCareer.m_nTutorialCounter[0]);
		assertEquals(dormerix.core.ApplicationData.lp.getTranslatedString(0, "TID_TUTORIAL_TEXT_JUMP"), text(200));
		// Control 31, the glide bar, shows only in flight, state 5.
		assertFalse(screen().findByID(31).getVisible());
		tap(600, 300);
		runUntilState(4, 3000);
		run(1100);
		tap(600, 300);
		Character c = CGEngine.GetCurrentCharacter();
		assertEquals(5, c.GetState());
		assertTrue(screen().findByID(31).getVisible());
		float fPower = c.m_fExternalPowerState;
		// Held without release for 300 ms, the power must drop; the release after it leaves no
		// touch held down.
		touch(android.view.MotionEvent.ACTION_DOWN, 600, 300);
		run(300);
		assertTrue(c.m_fExternalPowerState < fPower);
		touch(android.view.MotionEvent.ACTION_UP, 600, 300);
	}

	@Test
	public void aJumpWithoutTheCannonLandsWithNoResult()
	{
		toRun();
		runUntilState(2, 5000);
		tap(600, 300);
		// With no second tap the cannon never fires, so the landing gives result 0 and the HUD
		// shows "0"; 2.1 s later the next character (1) is current.
		runUntilState(10, 8000);
		assertEquals(0.0f, CGEngine.GetCharacter(0).GetResult(), 0.0f);
		assertEquals("0", text(151));
		run(2100);
		assertEquals(1, CGEngine.m_nCurrentCharacter);
	}

	@Test
	public void theLevelHoldsEachKindOfObjectInItsPlace()
	{
		toRun();
		int[] arrCount = new int[6];
		for (int p = 0; p < 500; p++)
		{
			GameObjectsPiece piece = CGEngine.m_GameMap.GetPiece(p);
			for (int o = 0; o < piece.GetObjectsSize(); o++)
			{
				GameObject go = piece.GetObject(o);
				arrCount[go.m_nObjectType]++;
				// Piece p holds the objects whose x lies in p*ePieceSize up to the next piece, and
				// none are placed before x = 1700.
				assertEquals(p, go.m_nX / CGEngine.ePieceSize);
				assertTrue(go.m_nX >= 1700);
				if (go.m_nObjectType == CGEngine.eObjectType_Trampoline)
					assertEquals(384, go.m_nY);
			}
		}
		for (int t = 1; t <= 5; t++)
			assertTrue(arrCount[t] > 0);

		java.util.Vector<GameObject> vec = new java.util.Vector<GameObject>();
		// A query from the last piece's start with range -2000..2000 must return every object of
		// that piece, up to the map's end.
		CGEngine.m_GameMap.GetNearestObjects(499 * CGEngine.ePieceSize, -2000, 2000, vec);
		GameObjectsPiece last = CGEngine.m_GameMap.GetPiece(499);
		for (int o = 0; o < last.GetObjectsSize(); o++)
			assertTrue(vec.contains(last.GetObject(o)));
	}

	@Test
	public void pickupsChangeTheFlight()
	{
		toRun();
		Character c = CGEngine.GetCurrentCharacter();
		// At ePerfectHitY the hit succeeds and the character goes straight to flight, state 5.
		c.m_fPositionY = Character.ePerfectHitY;
		c.HitAction();
		assertEquals(5, c.GetState());

		SimpleGameObject ball = new SimpleGameObject();
		ball.m_nObjectType = CGEngine.eObjectType_Ball2;
		ball.m_nX = (int)c.m_fPositionX;
		ball.m_nY = (int)c.m_fPositionY;
		// Placed exactly on the character, so a single 33 ms Update collides: the ball sets type 2
		// and deactivates itself.
		ball.Init();
		ball.Update(33);
		assertEquals(2, c.m_nCurrentType);
		assertFalse(ball.m_bActive);

		TrampolineGameObject trampoline = new TrampolineGameObject();
		trampoline.m_nX = (int)c.m_fPositionX;
		trampoline.m_nY = (int)c.m_fPositionY;
		trampoline.Init();
		trampoline.Update(33);
		// The trampoline sets the force vector to the trampoline powers exactly.
		assertEquals(CGPhysicsParams.eTrampolinePowerX, c.m_CurrentForceVector.x, 0.0f);
		assertEquals(CGPhysicsParams.eTrampolinePowerY, c.m_CurrentForceVector.y, 0.0f);
	}
}
