package dormerix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Character;
import dormerix.system.GameActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game's activity under Robolectric (the device stand-in) at 800x480 and plays it:
 * runs its frames for a time, and touches the screen as a player would.
 */
public abstract class GameTestBase
{
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	protected GameActivity start()
	{
		// setup() runs create, start and resume, so the frame loop is already posted.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Runs the frame loop for this many milliseconds of the device's clock. */
	protected void run(long ms)
	{
		// Frames run only while the looper's clock is advanced here: 1000 ms runs about 30 frames
		// of 33 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void touch(int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// The down time and the event time are both now; metaState is 0.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		// GameView takes no touches, so the event goes on to GameActivity.onTouchEvent.
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses at (x, y), holds for holdMs, releases, and lets a frame pass. */
	protected void tap(float x, float y, long holdMs)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(holdMs);
		touch(MotionEvent.ACTION_UP, x, y);
		// Lets a frame pass so the release is taken in before the next step.
		run(50);
	}

	protected void tap(float x, float y)
	{
		tap(x, y, 50);
	}

	/** Taps the centre of the current screen's control with this id (design space = pixels at 800x480). */
	protected void tapControl(int id)
	{
		UIControll c = screen().findByID(id);
		// Integer division: a control 101 wide at left 0 is tapped at x 50. Touch coordinates are
		// pixels, which match design space only at 800x480.
		tap(c.left + c.width / 2, c.top + c.height / 2);
	}

	protected void back()
	{
		// Calls onKeyDown directly rather than dispatching the key, then lets a frame pass.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		run(50);
	}

	protected UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	/** From the start, answers the sound question (YES) and waits for the main menu. */
	protected UIScreen toMainMenu()
	{
		start();
		runUntil(dormerix.project_gui.SoundScreen.class, 8000);
		// 61 is the YES control of the sound screen.
		tapControl(61);
		return runUntil(dormerix.project_gui.MainMenuScreen.class, 8000);
	}

	/** From the start, goes through the menu's Play to the HUD of a new run. */
	protected UIScreen toRun()
	{
		toMainMenu();
		// 60 is Play on the main menu.
		tapControl(60);
		return runUntil(dormerix.project_gui.HudScreen.class, 5000);
	}

	/** Runs frames until the current character is in at least this state, for at most maxMs. */
	protected void runUntilState(int nState, long maxMs)
	{
		// Steps one frame time at a time, so it stops within a frame of reaching the state. With
		// maxMs 0 it runs nothing.
		for (long t = 0; t < maxMs && CGEngine.GetCurrentCharacter().GetState() < nState; t += 33)
			run(33);
	}

	/** Plays the current character as a player would: jump, fire the cannon near the top, boost. */
	protected void playCharacter()
	{
		// First waits, up to 3 s, while the current character is at or past eState_Result1.
		for (long t = 0; t < 3000 && CGEngine.GetCurrentCharacter().GetState() >= Character.eState_Result1; t += 100)
			run(100);
		int nIndex = CGEngine.m_nCurrentCharacter;
		runUntilState(2, 10000);
		// The jump.
		tap(600, 300);
		runUntilState(4, 3000);
		// The wait after state 4 puts the cannon shot near the top.
		run(1100);
		tap(600, 300);
		// Held 600 ms: the boost.
		tap(600, 300, 600);
		// This has no time limit. It ends when the next character takes over, the score screen
		// opens, or this one reaches a result.
		while (CGEngine.m_nCurrentCharacter == nIndex && !(screen() instanceof dormerix.project_gui.SurvivalScoreScreen) && CGEngine.GetCurrentCharacter().GetState() < Character.eState_Result1)
			run(100);
	}

	/** Runs frames until the current screen is of this class, for at most maxMs. */
	protected UIScreen runUntil(Class<?> screenClass, long maxMs)
	{
		// Checks before each step, so it returns at once when the screen is already current. On
		// timeout it returns whatever screen is current, so callers check the class.
		for (long t = 0; t < maxMs && !screenClass.isInstance(screen()); t += 100)
			run(100);
		return screen();
	}
}
