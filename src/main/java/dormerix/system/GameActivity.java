/*
 * Sets up a fullscreen activity that builds the game and drives it with a loop posted on the main
 * thread's Handler. onCreate publishes the activity for other classes, copies the display size
 * into ApplicationData and CGCamera, derives the UI scale and allocates the back buffer before it
 * loads options, the career and fonts, makes the game and opens the first screen. onResume starts
 * the loop and its clock, and onPause stops it and saves. Each frame steps logic, then paints game
 * and screens into the buffer and invalidates the view, whose onDraw copies it. Touches and Back
 * go to the current screen first.
 */
package dormerix.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo1Screen;

/**
 * The start: a fullscreen landscape activity that makes the game, opens Logo1Screen and runs the
 * frame loop. Each frame updates, then paints into a back buffer that the view shows, since the
 * game moves on while painting and cannot wait for the host to draw.
 */
public class GameActivity extends Activity
{
	/**
	 * Pause between frames in milliseconds; the real step is measured from the clock in frame(),
	 * so this only sets the pace.
	 */
	static final int FRAME_TIME_MS = 33;

	protected Bitmap m_Buffer;
	protected Canvas m_Canvas;
	protected View m_View;
	protected Handler m_Handler = new Handler(Looper.getMainLooper());
	protected long m_nLastFrameTime;

	protected final Runnable m_Frame = new Runnable()
	{
		public void run()
		{
			frame();
			// Reposting after the work makes the period the frame's own time plus 33 ms; onPause
			// ends the chain by removing this Runnable.
			m_Handler.postDelayed(this, FRAME_TIME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come before any store or asset access, since BGStore, FileManager and SoundEngine
		// reach the files dir, assets and raw resources through this field.
		CGSoundSystem.m_AppActivity = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ApplicationData.screenWidth = dm.widthPixels;
		ApplicationData.screenHeight = dm.heightPixels;
		CGCamera.m_nViewDX = dm.widthPixels;
		CGCamera.m_nViewDY = dm.heightPixels;
		// Fits the 800x480 design space inside the display: 1280x720 gives min(1.6, 1.5) = 1.5, so
		// the height sets the scale.
		UIScreen.m_fScreenScale = Math.min(dm.widthPixels / 800.0f, dm.heightPixels / 480.0f);
		m_Buffer = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_Buffer);

		Options.readConfigurationFromStore();
		CGUserCareer.Load();
		ApplicationData.loadFonts();
		ApplicationData.setGame(new MyGame());
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new Logo1Screen());

		m_View = new GameView(this);
		setContentView(m_View);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restarts the clock so the first frame after a pause does not see the paused time as one
		// step.
		m_nLastFrameTime = SystemClock.uptimeMillis();
		m_Handler.post(m_Frame);
	}

	@Override
	protected void onPause()
	{
		// The loop is stopped before saving so no frame runs while career and options are written.
		m_Handler.removeCallbacks(m_Frame);
		CGUserCareer.Save();
		Options.writeConfigurationToStore();
		super.onPause();
	}

	protected void frame()
	{
		long nNow = SystemClock.uptimeMillis();
		// Caps the step at 100 ms: after a 400 ms stall the game advances by 100 only.
		int nDeltaTime = (int)Math.min(100, nNow - m_nLastFrameTime);
		m_nLastFrameTime = nNow;

		if (ApplicationData.isGameMode())
			ApplicationData.getGame().updateLogic(nDeltaTime);
		UIScreen.UpdateScreens(nDeltaTime);

		// Clears the whole buffer each frame so nothing from the last frame shows where nothing is
		// painted now.
		m_Canvas.drawColor(Color.BLACK);
		Graphic2D.SetCanvas(m_Canvas);
		if (ApplicationData.isGameMode())
			ApplicationData.getGame().drawGamePlay();
		// Screens are painted after the game, so the UI lies on top of it.
		UIScreen.PaintScreens();
		m_View.invalidate();
	}

	/** Touches go to the current screen's controls, or else, under a screen that lets them, to the game. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		TouchCommand cmd = new TouchCommand();
		int nAction = event.getActionMasked();
		// DOWN is 1, MOVE is 2, and any other action, UP and CANCEL included, counts as a release
		// (0).
		cmd.onPressed = nAction == MotionEvent.ACTION_DOWN ? 1 : nAction == MotionEvent.ACTION_MOVE ? 2 : 0;
		cmd.areaX = (int)event.getX();
		cmd.areaY = (int)event.getY();
		UIScreen s = UIScreen.GetCurrentScreen();
		// The game sees the touch only when a screen is open and not closing, it did not take the
		// touch, it is not modal, and game mode is on; with no screen the touch is dropped.
		if (s != null && !s.readyForClose && !s.keyTouchEvent(cmd) && s.m_nModalScreen == 0 && ApplicationData.isGameMode())
			ApplicationData.getGame().processTouchCommand(cmd);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (UIScreen.GetCurrentScreen() != null)
				UIScreen.GetCurrentScreen().onBack();
			// Back is always consumed, so it never reaches the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Shows the back buffer. */
	class GameView extends View
	{
		GameView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// The buffer is display-sized, so it is drawn at 0,0 with no scaling.
			canvas.drawBitmap(m_Buffer, 0, 0, null);
		}
	}
}
