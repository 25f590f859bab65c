/*
 * Starts the activity, then checks that CGPhysicsParams.LoadFromXML sets only the tags a file has
 * and returns false for a missing file, and that FileManager.OpenURLFile fetches over HTTP only
 * when dormerix.fileserver is set. The fetch is served by a local HttpServer on a free port (port
 * 0) that returns the bytes of map1.lrs from the assets under /remote.lrs.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import dormerix.GameTestBase;
import dormerix.system.FileManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest extends GameTestBase
{
	@Test
	public void physicsParamsComeFromTheFileAndMissingTagsKeepTheirValues()
	{
		start();
		// Read before loading so it proves a tag absent from params_test.xml keeps its value.
		float fJump = CGPhysicsParams.eJumpDefaultVelocity;
		assertTrue(CGPhysicsParams.LoadFromXML("/params_test.xml"));
		assertEquals(1234.5f, CGPhysicsParams.eMaxSpeedX, 0.0f);
		assertEquals(fJump, CGPhysicsParams.eJumpDefaultVelocity, 0.0f);
		assertFalse(CGPhysicsParams.LoadFromXML("/no_such_params.xml"));
		// A path without the leading '/' works too, as OpenFile strips it; the full file brings
		// the value back to 1500.
		assertTrue(CGPhysicsParams.LoadFromXML("params.xml"));
		assertEquals(1500.0f, CGPhysicsParams.eMaxSpeedX, 0.0f);
	}

	@Test
	public void aLevelMissingHereIsFetchedFromTheFileServerOnlyWhenOneIsSet() throws Exception
	{
		start();
		System.clearProperty("dormerix.fileserver");
		assertNull(FileManager.OpenURLFile("/map1.lrs"));

		final byte[] arrMap = FileManager.OpenFile("/map1.lrs").readAllBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/remote.lrs", x -> {
			x.sendResponseHeaders(200, arrMap.length);
			OutputStream out = x.getResponseBody();
			out.write(arrMap);
			out.close();
		});
		server.start();
		try
		{
			// The trailing '/' is needed: OpenURLFile appends the path without its leading '/', so
			// "/remote.lrs" becomes base + "remote.lrs".
			System.setProperty("dormerix.fileserver", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			CGEngine.m_WorldMap = null;
			MyGame game = new MyGame();
			game.startLoading("/remote.lrs");
			assertEquals(1, game.stepLoading("/remote.lrs"));
			assertEquals(1, game.stepLoading("/remote.lrs"));
			assertNotNull(CGEngine.m_WorldMap.GetLayer(0));
			assertNull(FileManager.OpenURLFile("/missing.lrs"));
		}
		finally
		{
			// Cleared in finally so no later test sees this server's address.
			System.clearProperty("dormerix.fileserver");
			server.stop(0);
		}
	}
}
