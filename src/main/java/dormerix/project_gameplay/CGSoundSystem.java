/*
 * Plays game audio by three paths: numbered effects go to SoundEngine, sounds named by asset path
 * go to one shared SoundPool, and background music runs on a single MediaPlayer that each
 * PlayMusic call replaces. The pool path caches load ids by name and records the stream ids it
 * starts, which StopAll stops and clears. m_AppActivity must be set before any asset sound, music
 * or vibration call, since each of them dereferences it.
 */
package dormerix.project_gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import com.baltoro.rocketrats.R;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CGSoundSystem {
	
	public static boolean					m_bMusicEnabled = true;
	/**
	 * Supplies the assets, the MediaPlayer context and the vibrator service; it stays null until
	 * assigned from outside this class.
	 */
	public static Activity					m_AppActivity = null;
		
	/** the maximum number of concurrent streams */
	private final static int				MAX_NUM_CONCURENT_STREAMS =	10;
	private static SoundPool				sp = new SoundPool(MAX_NUM_CONCURENT_STREAMS, AudioManager.STREAM_MUSIC, 0 );
	
	/** stores sounds and stream created, so that we don't create them two times */
	private static Hashtable<String, Integer> soundsCache = new Hashtable<String, Integer>();
	/** stream ids returned by play, which StopAll stops */
	private static Vector<Integer> soundStreams = new Vector<Integer>();
	
	private static MediaPlayer				musicPlayer = null;
	
	public static void Init() {
		System.out.println("Sound system initialization");
	}
		
	public static void Destroy() {
		System.out.println("Sound system deinitialization");
		sp.release();
		sp = null;
	}
	
	public static void Play(int nSoundID, boolean loop) {
	  if (Options.SoundOnOff == true) {
	    // The float volume is multiplied by 100 and truncated, so 0.756 becomes 75.
	    SoundEngine.playSound(nSoundID, (int)(Options.SoundVolume * 100), loop);
	  }
  }
 
  public static void Play(int nSoundID, int vol, boolean loop) {
    if (Options.SoundOnOff == true) {
      SoundEngine.playSound(nSoundID, vol, loop);
    }
  }
	/** plays a sound in a loop */
	public static void PlayLooped(String szName){
		// Null names and names under three characters are ignored without a message.
		if (Options.SoundOnOff == true && szName != null && szName.length() >= 3) {
			playSoundInternal(szName, true);
		}
	}
	
	public static void StopAll() {
	  // Both sets are stopped: SoundEngine effects first, then the pool streams started by
	  // playSoundInternal.
	  SoundEngine.stopAllSounds();
		try {
			// Stops the streams that play started, looped ones included.
			Enumeration<Integer> elements = soundStreams.elements();
			while (elements.hasMoreElements()) {
				Integer id = elements.nextElement();
				sp.stop(id);
			}
			soundStreams.clear();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("CGSound:StopAll() - FAILED");
		}
	}
	
	private static void playSoundInternal( String szName, boolean looped ) {
		if ( szName == null ) {
			System.out.println("CGSound:playSoundInternal() - FAILED. Can not play null name sound!");
		} else {
			try {
				Integer soundID = soundsCache.get(szName);
				// The first use of a name opens the asset, loads it and plays it in the same call;
				// later uses go straight to play with the cached id.
				if (soundID == null) {
					// create it and put it on cache
					try {
						AssetFileDescriptor afd = m_AppActivity.getAssets().openFd( szName );
						// The descriptor is closed right after load returns the sound id.
						int id = sp.load( afd, 1 );
						afd.close();
						soundsCache.put(szName, new Integer(id));
						// A loop count of -1 repeats until stopped and 0 plays once; both channels
						// get Options.SoundVolume, with priority 1 and normal rate 1.0.
						soundStreams.add(sp.play(id, Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f));
					} catch (Exception e) {
						// A failed load is not cached, so the next call for this name tries again.
						System.out.println("Loading sound failed: " + szName);
						e.printStackTrace();
					}
				}
				else {
					soundStreams.add(sp.play(soundID.intValue(), Options.SoundVolume, Options.SoundVolume, 1, looped ? -1 : 0, 1.0f));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("CGSound:playSoundInternal() - FAILED. SoundName: " + szName);		
			}
		}
	}
	
	public static void initMusicPlayer(int id){
		if (m_bMusicEnabled){
			musicPlayer = MediaPlayer.create(m_AppActivity, id);
		}
	}
	
	public static void PlayMusic(int id) {
		if (musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	  
		// With music switched off the old track has still been stopped above, so this call also
		// acts as a stop.
		if(Options.MusicOnOff == true && m_bMusicEnabled){
			musicPlayer = MediaPlayer.create(m_AppActivity, id);
			// MediaPlayer.create returns null when the resource cannot be prepared, and then
			// nothing plays.
			if (musicPlayer != null){
				musicPlayer.setLooping(true);
				musicPlayer.setVolume( Options.MusicVolume, Options.MusicVolume);
				musicPlayer.start();
			}
		}
	}
	
	public static void PlayMusicMenu() {
		if (Platform.m_bHiMusic)
			PlayMusic(R.raw.mainmenu);
		else
			PlayMusic(R.raw.mainmenu_midi);
	}
	
	public static void PlayMusicInGame() {
		if (Platform.m_bHiMusic)
			PlayMusic(R.raw.mainmenu);
		else
			PlayMusic(R.raw.ingame_midi);
	}
	
	public static void SetMusicVolume(float v){
		// Affects only a track that is playing and is not stored; the next PlayMusic uses
		// Options.MusicVolume again.
		if(musicPlayer != null && musicPlayer.isPlaying())
			musicPlayer.setVolume(v, v);
	}
	
	public static boolean IsMusicPlayed(){
		if(musicPlayer != null)
			return musicPlayer.isPlaying();
		else
			return false;
	}
	
	public static void StopMusic(){
		if(musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}
	
	public static void Vibrate(int nMiliseconds){
		if (Options.Vibration == true)
		{
			Vibrator v = (Vibrator)m_AppActivity.getSystemService( Context.VIBRATOR_SERVICE );
			v.vibrate( nMiliseconds );
		}
	}
	
	public static void ForceVibrate(int nMiliseconds){
		Vibrator v = (Vibrator)m_AppActivity.getSystemService( Context.VIBRATOR_SERVICE );
		v.vibrate( nMiliseconds );
	}
	
    
}
