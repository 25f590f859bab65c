/*
 * Numbers the game's sound effects 0 to 14 and, in initialize, registers each number with
 * SoundEngine against a raw resource, so CGSoundSystem.Play can take these constants.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.baltoro.rocketrats.R;

public class CGSoundSystemEnums {
	
public static final int eMenu1 = 0;
public static final int eJump = 1;
public static final int eCannonHit = 2;
public static final int eBall1 = 3;
public static final int eBall2 = 4;
public static final int eRocket = 5;
public static final int ePinwheel = 6;
public static final int eTrampoline = 7;
public static final int eBall1Ground = 8;
public static final int eBall2Ground = 9;
public static final int eGround1 = 10;
public static final int eGround2 = 11;
public static final int eGround3 = 12;
public static final int eResult = 13;
public static final int eApplause = 14;

/**
 * This must be last in this list!!!
 */
public static final int eLastSound = 15;

	public static void initialize() {
    
    // eLastSound is the count of ids because they run from 0 to 14 without gaps; the table is
    // sized before any initSound call, and a new sound must take the value 15 and raise eLastSound
    // by one.
    SoundEngine.setNumberOfSounds(eLastSound);

    SoundEngine.initSound(eMenu1, R.raw.menu);
    // Twelve ids, eJump through eGround3, share R.raw.hit and so sound the same.
    SoundEngine.initSound(eJump, R.raw.hit);
    SoundEngine.initSound(eCannonHit, R.raw.hit);
    SoundEngine.initSound(eBall1, R.raw.hit);
    SoundEngine.initSound(eBall2, R.raw.hit);
    SoundEngine.initSound(eRocket, R.raw.hit);
    SoundEngine.initSound(ePinwheel, R.raw.hit);
    SoundEngine.initSound(eTrampoline, R.raw.hit);
    SoundEngine.initSound(eBall1Ground, R.raw.hit);
    SoundEngine.initSound(eBall2Ground, R.raw.hit);
    SoundEngine.initSound(eGround1, R.raw.hit);
    SoundEngine.initSound(eGround2, R.raw.hit);
    SoundEngine.initSound(eGround3, R.raw.hit);
    SoundEngine.initSound(eResult, R.raw.score);
    SoundEngine.initSound(eApplause, R.raw.aplause);
  }
}
