/*
 * Keeps the player's options in static fields and saves or loads them through BGStore under the
 * name "Options". The record is a fixed sequence: an int language, booleans for sound and music,
 * floats for their volumes, then a boolean for vibration, so both methods must keep this order and
 * these types.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The player's options, kept in the store "Options". */
public class Options {

	public static int languageID = 0;
	public static boolean SoundOnOff = true;
	public static boolean MusicOnOff = true;
	/** 0..1 */
	public static float SoundVolume = 0.5f;
	/** 0..1 */
	public static float MusicVolume = 0.5f;
	public static boolean Vibration = true;

	public static void writeConfigurationToStore() {
		BGStore store = BGStore.openStoreToWrite("Options");
		try {
			DataOutputStream out = store.getOutStream();
			out.writeInt(languageID);
			out.writeBoolean(SoundOnOff);
			out.writeBoolean(MusicOnOff);
			out.writeFloat(SoundVolume);
			out.writeFloat(MusicVolume);
			out.writeBoolean(Vibration);
			// The file is replaced only here, so a failure before close leaves the earlier file as
			// it was.
			store.close();
		} catch (IOException e) {
			Log.DEBUG_LOG(4, "Writing Options failed!");
		}
	}

	/** Reads the options back; a missing or short store leaves them as they are. */
	public static void readConfigurationFromStore() {
		BGStore store = BGStore.openStoreToRead("Options");
		if (store == null)
			return;
		try {
			DataInputStream in = store.getInStream();
			int lang = in.readInt();
			boolean sound = in.readBoolean(), music = in.readBoolean();
			float soundVol = in.readFloat(), musicVol = in.readFloat();
			boolean vib = in.readBoolean();
			// Fields are set only after all six reads succeed, so a short file, whose EOFException
			// is an IOException, changes none of them.
			languageID = lang;
			SoundOnOff = sound;
			MusicOnOff = music;
			SoundVolume = soundVol;
			MusicVolume = musicVol;
			Vibration = vib;
		} catch (IOException e) {
			Log.DEBUG_LOG(4, "Reading Options failed!");
		}
		try {
			store.close();
		} catch (IOException e) {
		}
	}
}
