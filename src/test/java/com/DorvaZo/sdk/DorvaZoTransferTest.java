/*
 * Robolectric tests of the transfer classes against a local HttpServer and raw sockets: resumable
 * ranged downloads with DorvaZoDownload, DorvaZoUnzip, and the shared DorvaZoHttpClient and
 * DorvaZoSocketClient, each reporting through Engine lines. The /file.bin handler serves a fixed
 * patterned body and records every Range header. It honours ranges only while ranges is set, and
 * pauses 5 ms per 8 KB chunk while slow is set, so a download can be stopped partway. /nosize
 * answers without a length, and /echo returns the method, the X-Game header and the body after a
 * delay.
 */
package com.DorvaZo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.EvveTor.sdk.baseactivity.DorvaZoGameActivity;
import com.sun.net.httpserver.HttpServer;

import engine.Engine;
import engine.GameHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.SCREEN)
public class DorvaZoTransferTest {
	/**
	 * 3145733 bytes, which splits neither evenly into four nor into whole 8192-byte chunks.
	 */
	private static final int SIZE = 3 * 1024 * 1024 + 5;
	private DorvaZoGameActivity game;
	private HttpServer server;
	private byte[] body = new byte[SIZE];
	private List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * volatile because the handlers read these flags on the server's executor threads while the
	 * test thread changes them.
	 */
	private volatile boolean slow = true;
	private volatile boolean ranges = true;

	@Before
	public void start() throws Exception {
		Engine.clear();
		game = GameHost.startGame();
		for (int i = 0; i < SIZE; i++) {
			// A patterned body, so any misplaced byte fails the array comparison.
			body[i] = (byte) (i * 31 + i / 7);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// the file, served in ranges, slowly while slow is set
		server.createContext("/file.bin", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			requests.add(String.valueOf(range));
			int from = 0, to = SIZE - 1;
			if (range != null && ranges) {
				// A header such as "bytes=100-199" is cut after its 6-character prefix into the
				// first and last byte, both inclusive.
				String[] r = range.substring(6).split("-");
				from = Integer.parseInt(r[0]);
				to = Integer.parseInt(r[1]);
			}
			// The length to - from + 1 makes HttpServer send exactly that many bytes. 206 marks a
			// partial answer and 200 the whole file.
			exchange.sendResponseHeaders(range == null || !ranges ? 200 : 206, to - from + 1);
			OutputStream out = exchange.getResponseBody();
			try {
				// Writes 8192-byte chunks, with the last one cut to what remains of the range.
				for (int at = from; at <= to; at += 8192) {
					out.write(body, at, Math.min(8192, to - at + 1));
					out.flush();
					if (slow) {
						Thread.sleep(5);
					}
				}
			} catch (Exception e) {
			}
			// A write that fails once the client stops reading is ignored, and the exchange is
			// still closed.
			exchange.close();
		});
		server.createContext("/nosize", exchange -> {
			// A length of 0 makes HttpServer use chunked encoding, so the client sees no content
			// length.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("chunked".getBytes());
			exchange.close();
		});
		// echoes the method, a header and the body, a while after the headers
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(in);
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game") + " " + in).getBytes("UTF-8");
			exchange.sendResponseHeaders(201, answer.length);
			// The flush sends the status and headers at once; the body follows 200 ms later.
			exchange.getResponseBody().flush();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void aStoppedDownloadResumesWhereItStopped() throws Exception {
		DorvaZoDownload download = new DorvaZoDownload(game);
		String storage = game.getFilesDir().getAbsolutePath();
		download.start(9, url("/file.bin"), "/dl/file.bin", storage);
		// The 300 line carries the total size.
		assertEquals("nativeMessage(9, 300, " + SIZE + ")", Engine.await("nativeMessage(9, 300", 5000));
		// Lets part of the file arrive before stopping, so that a .tmp file is left to resume
		// from.
		Thread.sleep(300);
		download.stop();
		Thread.sleep(500);
		assertTrue(new File(storage + "/dl/file.bin.tmp").exists());
		int firstRequests = requests.size();

		slow = false;
		Engine.clear();
		// Same id, URL and target as the first run, now at full speed.
		download.start(9, url("/file.bin"), "/dl/file.bin", storage);
		assertNotNull(Engine.await("nativeMessage(9, 303", 20000));
		assertArrayEquals(body, Files.readAllBytes(new File(storage + "/dl/file.bin").toPath()));
		// the second run asks only for the rest of each range
		int quarter = SIZE / 4;
		// With quarter = 786433, a range in the second run that starts on a multiple of it would
		// be a part fetched from its beginning again.
		for (String range : requests.subList(firstRequests + 1, requests.size())) {
			assertTrue(range, Integer.parseInt(range.substring(6).split("-")[0]) % quarter != 0);
		}
		long progress = 0;
		for (String line : Engine.lines()) {
			if (line.startsWith("nativeMessage(9, 302, ")) {
				// Each 302 line carries a byte count after its 22-character prefix. The lines of
				// the second run alone must add up to SIZE.
				progress += Long.parseLong(line.substring(22, line.length() - 1));
			}
		}
		assertEquals(SIZE, progress);

		// a server that ignores the ranges sends the whole file to each part
		ranges = false;
		Engine.clear();
		// With ranges off, each part's request is answered with 200 and the whole body, yet
		// whole.bin must still match byte for byte.
		download.start(9, url("/file.bin"), "/dl/whole.bin", storage);
		assertNotNull(Engine.await("nativeMessage(9, 303", 20000));
		assertArrayEquals(body, Files.readAllBytes(new File(storage + "/dl/whole.bin").toPath()));
	}

	@Test
	public void aDownloadWithoutASizeReportsError2() throws Exception {
		new DorvaZoDownload(game).start(8, url("/nosize"), "/dl/x", game.getFilesDir().getAbsolutePath());
		// A 200 with no length ends in a 301 line with value 2.
		assertEquals("nativeMessage(8, 301, 2)", Engine.await("nativeMessage(8, 301", 5000));
	}

	@Test
	public void unzipPutsEveryEntryUnderThePathAndABrokenZipReportsIt() throws Exception {
		String root = game.getFilesDir().getAbsolutePath() + "/";
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root + "pack.zip"));
		// a top-level file first, into a folder that doesn't exist yet
		zip.putNextEntry(new ZipEntry("cfg.txt"));
		zip.write("level=3".getBytes());
		// A directory entry, ending in "/", sits between the two files.
		zip.putNextEntry(new ZipEntry("img/"));
		zip.putNextEntry(new ZipEntry("img/a.png"));
		zip.write("png".getBytes());
		zip.close();

		new DorvaZoUnzip(game).start(5, "pack.zip", "res", root);
		assertNotNull(Engine.await("nativeMessage(5, 353", 5000));
		assertEquals("level=3", new String(Files.readAllBytes(new File(root + "res/cfg.txt").toPath())));
		assertEquals("png", new String(Files.readAllBytes(new File(root + "res/img/a.png").toPath())));
		assertTrue(Engine.lines().contains("nativeMessage(5, 350, 3)"));
		// The 350 line carries 3, matching the three entries written, and a 352 line pairs index 0
		// with cfg.txt.
		assertTrue(Engine.lines().contains("nativeMessage(5, 352, 0;cfg.txt)"));

		Files.write(new File(root + "broken.zip").toPath(), "not a zip at all".getBytes());
		// A null target with a file that is not a zip ends in 351 with value 2.
		new DorvaZoUnzip(game).start(6, "broken.zip", null, root);
		assertEquals("nativeMessage(6, 351, 2)", Engine.await("nativeMessage(6, 351", 5000));
	}

	@Test
	public void httpRequestsBringStatusSizeAndDataToTheEngine() throws Exception {
		DorvaZoHttpClient client = DorvaZoGlobal.ms_c_HttpClient;
		// a POST and a GET at once
		client.Load(3, url("/echo"), "POST", "X-Game:dorvazo\r\nAccept:*/*", "hello".getBytes());
		client.Load(4, url("/echo"), "GET", null, null);
		assertNotNull(Engine.await("HttpMessageJni(3, 1, 0)", 5000));
		assertTrue(Engine.lines().contains("HttpMessageJni(3, 0, 201)"));
		assertTrue(Engine.lines().contains("HttpSetSizeJni(3, 18)"));
		// "POST dorvazo hello" is 4 + 1 + 7 + 1 + 5 = 18 bytes, which matches the reported size.
		assertTrue(Engine.lines().contains("HttpGetDataJni(3, POST dorvazo hello, 18)"));
		assertNotNull(Engine.await("HttpMessageJni(4, 1, 0)", 5000));
		// A GET without headers or body echoes "GET null " with a trailing space, which is 9
		// bytes.
		assertTrue(Engine.lines().contains("HttpGetDataJni(4, GET null , 9)"));

		// a URL that doesn't parse is answered with status 2, each time
		for (int i = 10; i < 20; i++) {
			// The space makes the URL unparseable. Ten in a row check that every request is
			// answered, not just the first.
			client.Load(i, "http://127.0.0.1/a b", "GET", null, null);
		}
		for (int i = 10; i < 20; i++) {
			assertNotNull("request " + i, Engine.await("HttpMessageJni(" + i + ", 2, 0)", 5000));
		}

		// Binding and then closing a socket gives a port with nothing listening, so the connect
		// for id 7 fails with status 2.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		client.Load(7, "http://127.0.0.1:" + port + "/", "GET", null, null);
		assertNotNull(Engine.await("HttpMessageJni(7, 2, 0)", 15000));
	}

	@Test
	public void socketEventsReachTheEngineInOrder() throws Exception {
		final ServerSocket listener = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		Thread peer = new Thread() {
			public void run() {
				try {
					Socket s = listener.accept();
					// The peer sends "welcome" first, then reads up to 4 bytes, the length of
					// "ping".
					s.getOutputStream().write("welcome".getBytes());
					InputStream in = s.getInputStream();
					byte[] buf = new byte[4];
					int n = in.read(buf);
					got.write(buf, 0, n);
					s.close();
				} catch (Exception e) {
				}
			}
		};
		peer.start();
		DorvaZoSocketClient sockets = DorvaZoGlobal.ms_c_SocketClient;
		sockets.Connect(2, "127.0.0.1", listener.getLocalPort());
		assertNotNull(Engine.await("SocketMessageJni(2, 1, null, 0)", 5000));
		sockets.Send(2, "ping".getBytes());
		assertNotNull(Engine.await("SocketMessageJni(2, 3", 5000));
		peer.join(5000);
		assertEquals("ping", got.toString());
		List<String> lines = Engine.lines();
		// The data line for "welcome" must come right after the connect line for id 2.
		assertEquals("SocketMessageJni(2, 2, welcome, 7)", lines.get(lines.indexOf("SocketMessageJni(2, 1, null, 0)") + 1));
		listener.close();

		// The listener is now closed, so connecting id 3 to its port ends with code 0.
		sockets.Connect(3, "127.0.0.1", listener.getLocalPort());
		assertNotNull(Engine.await("SocketMessageJni(3, 0, null, 0)", 5000));
	}
}
