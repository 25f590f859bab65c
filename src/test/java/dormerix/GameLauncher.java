package dormerix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as on a device (Robolectric stands in for it) at 800x480, runs it for
 * -Dtime seconds, plays the taps of -Dtaps ("t,x,y,hold;..." with t the time from the start and
 * hold in seconds), prints the current screen after each tap and at the end, and saves what the
 * screen shows then as target/launcher/NN_Screen.png. Run only with -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher extends GameTestBase
{
	int m_nShot = 0;

	@Test
	public void launch() throws Exception
	{
		// Seconds, fractions allowed; the default is 7 s.
		long nTotal = (long)(Double.parseDouble(System.getProperty("time", "7")) * 1000);
		List<double[]> taps = new ArrayList<double[]>();
		for (String tap : System.getProperty("taps", "").split(";"))
		{
			if (tap.trim().length() == 0)
				continue;
			String[] v = tap.trim().split(",");
			// The hold defaults to 0.05 s when a tap has three fields: "2,400,240" taps (400,240)
			// at 2 s for 50 ms.
			taps.add(new double[] { Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]), v.length > 3 ? Double.parseDouble(v[3]) : 0.05 });
		}
		new File("target/launcher").mkdirs();
		start();
		long nNow = 0;
		for (double[] t : taps)
		{
			long nAt = (long)(t[0] * 1000);
			// A tap whose time has already passed runs at once; the missed time is not made up.
			if (nAt > nNow)
				run(nAt - nNow);
			// At least 1 ms, so even a hold of 0 runs the looper between down and up.
			long nHold = Math.max(1, (long)(t[3] * 1000));
			tap((float)t[1], (float)t[2], nHold);
			// tap() runs the hold plus 50 ms. A tap at 2 s held 0.05 s therefore ends at 2.1 s.
			nNow = Math.max(nAt, nNow) + nHold + 50;
			report("after tap at " + t[0] + "s (" + (int)t[1] + "," + (int)t[2] + ")");
		}
		if (nTotal > nNow)
			run(nTotal - nNow);
		report("at the end");
	}

	void report(String when) throws Exception
	{
		String name = screen() == null ? "none" : screen().getClass().getSimpleName();
		System.out.println("SCREEN " + when + ": " + name);
		// The activity's content view, GameView, which shows the back buffer.
		View view = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		File f = new File(String.format("target/launcher/%02d_%s.png", ++m_nShot, name));
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("SAVED " + f.getPath());
	}
}
