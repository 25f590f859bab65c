package dormerix.system;

import dormerix.project_gameplay.CGSoundSystem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A named record store: a file in the app's files dir, read or written as a data stream. */
public class BGStore {

	private File m_File;
	private DataInputStream m_In;
	private ByteArrayOutputStream m_Bytes;
	private DataOutputStream m_Out;

	private BGStore(String name) {
		// Needs CGSoundSystem.m_AppActivity, so a store can be opened only after
		// GameActivity.onCreate has set it.
		m_File = new File(CGSoundSystem.m_AppActivity.getFilesDir(), name);
	}

	/** The store to read, or null when it does not exist. */
	public static BGStore openStoreToRead(String name) {
		BGStore s = new BGStore(name);
		try {
			// A missing file throws FileNotFoundException, which is an IOException, so the caller
			// gets null.
			s.m_In = new DataInputStream(new FileInputStream(s.m_File));
			return s;
		} catch (IOException e) {
			return null;
		}
	}

	/** A store to write; what is written replaces the file on close. */
	public static BGStore openStoreToWrite(String name) {
		BGStore s = new BGStore(name);
		// Writes go to memory only. If an exception comes before close, the old file stays as it
		// was.
		s.m_Bytes = new ByteArrayOutputStream();
		s.m_Out = new DataOutputStream(s.m_Bytes);
		return s;
	}

	public DataInputStream getInStream() {
		return m_In;
	}

	public DataOutputStream getOutStream() {
		return m_Out;
	}

	/** Closes the store; a written store is saved to its file here. */
	public void close() throws IOException {
		if (m_In != null)
			m_In.close();
		if (m_Bytes != null) {
			// FileOutputStream truncates the file first. It is closed even when the write fails.
			FileOutputStream f = new FileOutputStream(m_File);
			try {
				m_Bytes.writeTo(f);
			} finally {
				f.close();
			}
		}
	}
}
