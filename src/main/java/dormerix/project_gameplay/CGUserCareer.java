/*
 * Keeps the player's progress in static fields and persists it to the store named UserCareer as a
 * fixed sequence of ints and booleans. Reset puts every saved field except m_nIsFullVersion back
 * to its start value; Load calls Reset, then overwrites from the store, and Save writes the same
 * fields in the same order. Save does nothing until Load has run once, because Load is what sets
 * m_bReadyToSave.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer {

	public static final int	eMaxLevels = 30;
	protected static String m_szDevicePlatform;
	
	protected static String m_szNick = "";
	protected static int	m_nAdventureLevel = 0;
	public static int[]		m_arrLevelScore = new int[100];
	public static int		m_nMoney = 0;
	public static int		m_nBestScore;
	public static int		m_nBestSurvivalScore;
	/**
	 * Null until Reset runs; Load relies on its own Reset call to allocate the ten slots it reads
	 * into.
	 */
	public static int[]		m_nBestTimedScore;
	public static boolean	m_nIsFullVersion;
	
	public static boolean	m_bReadyToSave = false;
	public static boolean	m_bTutorial = true;
	static public boolean[]	m_bHeroAvailable = new boolean[3];
	static public int		m_nCurrentHero = 0;
	public static int[]		m_nTutorialCounter = new int[3];
	
	/**
	 * Fresh arrays are allocated, so references taken to the old arrays keep the old values.
	 */
	public static void Reset()
	{
		m_nAdventureLevel = 0;
		
		m_szNick = "";
		m_szDevicePlatform = "";
		m_arrLevelScore = new int[100];
		for( int i = 0; i < 100; ++i )
		{
			m_arrLevelScore[i] = 0;
		}
		m_nMoney = 0;
		m_nBestSurvivalScore = 0;
		m_nBestTimedScore = new int[10];
		for (int i = 0; i < 10; i++)
		{
			m_nBestTimedScore[i] = 0;
		}
		m_bHeroAvailable = new boolean[3];
		m_bHeroAvailable[0] = true;
		m_bHeroAvailable[1] = false;
		m_bHeroAvailable[2] = false;
		m_nCurrentHero = 0;
		m_nTutorialCounter = new int[3];
		m_nTutorialCounter[0] = 0;
		m_nTutorialCounter[1] = 0;
		m_nTutorialCounter[2] = 0;
		m_bTutorial = true;
		m_nBestScore = 0;
	}
	
	/**
	 * Compares against the entry at index 9 only: if it holds 500, a score of 501 qualifies and
	 * 500 does not.
	 */
	public static boolean IsGoodScore(int score)
	{
		return score > m_arrLevelScore[9];
	}
	
	public static void Load()
	{
		DataInputStream data = null;
		Reset();
		// Set before opening the store, so Save is allowed even when no store exists yet.
		m_bReadyToSave = true;

		BGStore store = BGStore.openStoreToRead("UserCareer");
		if ( store != null ){
			try {
			      data = store.getInStream();
			      // An empty or missing stream leaves the defaults from Reset.
			      if ( data != null && data.available() > 0 ){

			    	  // The layout is 118 ints and 5 booleans, 477 bytes with DataInputStream's
			    	  // 4-byte ints and 1-byte booleans; the nick and device platform are not part
			    	  // of it.
			    	  m_nAdventureLevel = data.readInt();
			    	  
			    	  m_arrLevelScore = new int[100];
			    	  for( int i = 0; i < 100; ++i )
			    		  m_arrLevelScore[i] = data.readInt();
			    	  m_nMoney = data.readInt();
			    	  m_nBestSurvivalScore = data.readInt();
			    	  for (int i = 0; i < 10; i++)
			    		  m_nBestTimedScore[i] = data.readInt();
			    	  m_bTutorial = data.readBoolean();
			    	  m_nBestScore = data.readInt();
			    	  m_nIsFullVersion = data.readBoolean();
			    	  for (int i = 0; i < 3; i++)
			    	  {
			    		  m_bHeroAvailable[i] = data.readBoolean();
			    	  }
			    	  m_nCurrentHero = data.readInt();
			    	  m_nTutorialCounter[0] = data.readInt();
			    	  m_nTutorialCounter[1] = data.readInt();
			    	  m_nTutorialCounter[2] = data.readInt();
			    }
			      
			      store.close();
			    }
				catch (Exception e) {
					Log.DEBUG_LOG( 4, "Reading UserCareer from RS failed!" );
					// A short or corrupt file falls back to the defaults completely, not to partly
					// read values.
					Reset();
					try { store.close(); } catch (IOException ioe) { }
				}
		}
	}
	
 public static void Save()
 {
   // Skipped before Load, when m_nBestTimedScore may still be null.
   if (m_bReadyToSave == false || m_arrLevelScore == null) {
     return;
   }
		
		DataOutputStream out = null;
 
		BGStore store = BGStore.openStoreToWrite("UserCareer");
		if ( store != null ){
			try {
					out = store.getOutStream();
		    // The write order must match Load field for field; a field added here must be read at
		    // the same position there.
		    out.writeInt(m_nAdventureLevel);
		    for (int i = 0; i < 100; ++i)
		      out.writeInt(m_arrLevelScore[i]);
		    out.writeInt(m_nMoney);
		    out.writeInt(m_nBestSurvivalScore);
		    for (int i = 0; i < 10; i++)
		      out.writeInt(m_nBestTimedScore[i]);
		    out.writeBoolean(m_bTutorial);
		    out.writeInt(m_nBestScore);
		    out.writeBoolean(m_nIsFullVersion);
		    for (int i = 0; i < 3; i++){
		      out.writeBoolean(m_bHeroAvailable[i]);
		    }
		    out.writeInt(m_nCurrentHero);
		    out.writeInt(m_nTutorialCounter[0]);
		    out.writeInt(m_nTutorialCounter[1]);
		    out.writeInt(m_nTutorialCounter[2]);
		    
		    store.close();
			}
		  catch ( IOException ioe ) {
		    Log.DEBUG_LOG( 4, "Serialization of UserCareer failed!" );
		    ioe.printStackTrace();
		  }
		}
 }
		
	public static void SetAdventureLevel(int i)
	{
		m_nAdventureLevel = i;
	}
	
	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}
	
	public static void SetNick(String s)
	{
		m_szNick = s;
	}
	
	public static String GetNick()
	{
		return m_szNick;
	}
	
	public static void SetDevicePlatform(String s)
	{
		m_szDevicePlatform = s;
	}
	
	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}

}
