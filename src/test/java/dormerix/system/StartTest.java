/*
 * Robolectric tests for the activity start: the logo sequence, and whether career and options come
 * back from storage after the activity is destroyed or the stored career is damaged. Static fields
 * are overwritten between the save and the new start, so any value asserted afterwards can only
 * come from what was saved.
 */
package dormerix.system;

import static org.junit.Assert.*;

import dormerix.GameTestBase;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.Logo2Screen;
import dormerix.project_gui.SoundScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase
{
	@Test
	public void theStartShowsBothLogosThenAsksAboutSound()
	{
		start();
		assertTrue(screen() instanceof Logo1Screen);
		// The first logo lasts under 2700 ms, and the sound prompt follows within 6200 ms of the
		// start.
		run(2700);
		assertTrue(screen() instanceof Logo2Screen);
		run(3500);
		assertTrue(screen() instanceof SoundScreen);
	}

	@Test
	public void aTapSkipsTheFirstLogo()
	{
		start();
		run(100);
		tap(400, 240);
		assertTrue(screen() instanceof Logo2Screen);
	}

	@Test
	public void careerAndOptionsSurviveAPauseAndANewStart()
	{
		start();
		CGUserCareer.m_nBestScore = 321;
		CGUserCareer.m_nMoney = 55;
		CGUserCareer.m_bHeroAvailable[2] = true;
		Options.MusicOnOff = false;
		Options.SoundVolume = 0.25f;
		controller.pause().stop().destroy();

		// Values are changed before the restart so the asserts only pass if start loads the saved
		// ones.
		CGUserCareer.Reset();
		Options.MusicOnOff = true;
		Options.SoundVolume = 0.5f;
		start();
		assertEquals(321, CGUserCareer.m_nBestScore);
		assertEquals(55, CGUserCareer.m_nMoney);
		assertTrue(CGUserCareer.m_bHeroAvailable[2]);
		assertFalse(Options.MusicOnOff);
		assertEquals(0.25f, Options.SoundVolume, 0.0f);
	}

	@Test
	public void aDamagedCareerStoreFallsBackToANewCareer() throws Exception
	{
		start();
		BGStore store = BGStore.openStoreToWrite("UserCareer");
		// A single int written to the career store is not a whole career.
		store.getOutStream().writeInt(7);
		store.close();
		// The score is set to 99 so that a 0 afterwards can only come from the fallback to a new
		// career, which also unlocks hero 0.
		CGUserCareer.m_nBestScore = 99;
		CGUserCareer.Load();
		assertEquals(0, CGUserCareer.m_nBestScore);
		assertTrue(CGUserCareer.m_bHeroAvailable[0]);
	}
}
