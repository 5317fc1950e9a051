/*
 * Runs HttpUtil's requests end to end under Robolectric: each test launches GameMainActivity to
 * load the settings and plugins, starts an SdkServer from the channel info when it needs one, and
 * waits for the listener's answer on a queue. What reached the server is read back from log lines
 * tagged SdkServer.
 */
package com.game.Util;

import static com.game.lmcs.GameMainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.framework.Wrapper;
import com.game.lmcs.GameMainActivity;
import com.game.stub.SdkServer;
import com.jalvivio.tools.FileTools;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Answers arrive on request threads, so a blocking queue hands them to the test thread; a
	 * failure is queued as the word error, which answer() can't parse, so failure checks poll the
	 * queue directly.
	 */
	private final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	private final SdkHttpListener listener = new SdkHttpListener() {
		@Override
		public void onResponse(String response) {
			answers.add(response);
		}

		@Override
		public void onError() {
			answers.add("error");
		}
	};
	private Activity game;
	private SdkServer server;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameMainActivity.class).create().get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * switchOn decides the hb_switch value in the server's channel answer;
	 * channelConfigSavesTheSwitchStatus shows that true gives on.
	 */
	private void startServer(boolean switchOn) throws Exception {
		server = new SdkServer(Wrapper.getChannelInfo(), switchOn);
	}

	/**
	 * Waits at most 10 seconds; a timeout yields null, which fails the parse, so a lost answer
	 * fails the test instead of hanging it.
	 */
	private JSONObject answer() throws Exception {
		return new JSONObject(answers.poll(10, TimeUnit.SECONDS));
	}

	/**
	 * Takes alternating keys and values; an odd count throws on the missing last value.
	 */
	private static Hashtable<String, String> table(String... keysAndValues) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			table.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return table;
	}

	@Test
	public void orderIsSignedAndGoesToTheStandbyDomainWhenSwitchedOnOrWhenTheOrderServerFails() throws Exception {
		startServer(false);
		// With the switch off, the order goes to /order with no hb_switch field, as the first
		// logged request shows.
		HttpUtil.requestOrder(game, table("product_id", "gems", "amount", "6", "plugin_id", "210"), listener);
		assertEquals("order-1", answer().getString("order_id"));

		HttpUtil.saveSwitchStatus("on");
		HttpUtil.requestOrder(game, table("product_id", "gems", "amount", "6"), listener);
		assertEquals("order-2", answer().getString("order_id"));

		HttpUtil.saveSwitchStatus("off");
		// Binding port 0 and then closing the socket yields a port that nothing listens on, so an
		// order sent there has its connection refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// HttpUtil takes the order URL from the live channel info table, so this put redirects the
		// next order.
		Wrapper.getChannelInfo().put("order_url", "http://127.0.0.1:" + closed.getLocalPort() + "/order");
		// OrderCallback sees the switch off, saves on and resends the last params, which now go to
		// /channel; the refused attempt never reaches the server, so it logs only three requests
		// and this order is numbered 3.
		HttpUtil.requestOrder(game, table("product_id", "gems", "amount", "6"), listener);
		assertEquals("order-3", answer().getString("order_id"));
		assertEquals("on", HttpUtil.getSwitchStatus());

		List<String> requests = logs("SdkServer");
		assertEquals(3, requests.size());
		assertTrue(requests.get(0).startsWith("/order {flag=custom, json_data="));
		assertFalse(requests.get(0).contains("hb_switch"));
		assertTrue(requests.get(1).startsWith("/channel {flag=custom, hb_switch=on, json_data="));
		assertTrue(requests.get(2).startsWith("/channel {flag=custom, hb_switch=on, json_data="));
	}

	@Test
	public void channelConfigSavesTheSwitchStatus() throws Exception {
		startServer(true);
		HttpUtil.requestChannelConfig(game, listener);
		assertEquals("on", answer().getString("hb_switch"));
		assertEquals("on", HttpUtil.getSwitchStatus());
		assertEquals("/channel {uapi_key=lmcs-uapi-key}", logs("SdkServer").get(0));
	}

	@Test
	public void nativeLoginSendsTheLoginSettingsAndServerId() throws Exception {
		startServer(false);
		// The caller's server_url is not sent, while server_id and server_ext_for_login are added;
		// the answer echoes the fields that the server received.
		HttpUtil.requestNativeLogin(game, table("user", "u1", "server_url", "http://elsewhere"), listener);
		JSONObject sent = answer();
		assertEquals("u1", sent.getString("user"));
		assertEquals("1", sent.getString("server_id"));
		assertEquals("{\"game_name\":\"lmcs\"}", sent.getString("server_ext_for_login"));
		assertFalse(sent.has("server_url"));
		assertTrue(logs("SdkServer").get(0).startsWith("/login "));
	}

	@Test
	public void enterpriseDomainPointsTheSdkUrlsAtTheAnsweredDomain() throws Exception {
		startServer(false);
		HttpUtil.requestEnterpriseDomain(game, listener);
		// The server answers with a domain of its own, and all DomainConfig URLs are rewritten to
		// it with their paths kept.
		assertEquals("http://127.0.0.1:18473", answer().getString("domain"));
		assertEquals("http://127.0.0.1:18473/enterprise", DomainConfig.enterpriseUrl);
	}

	@Test
	public void gameServerRequestPostsTheParamsToServerUrl() throws Exception {
		startServer(false);
		// server_url becomes the target and is not posted; only role reaches /game, and the answer
		// is the posted fields as JSON.
		HttpUtil.requestToServerUrl(game, table("server_url", "http://127.0.0.1:18473/game", "role", "r1"), listener);
		assertEquals("{\"role\":\"r1\"}", answer().toString());
		assertEquals("/game {role=r1}", logs("SdkServer").get(0));
	}

	@Test
	public void nonOkAnswersAreRetriedUntilTheFinalAttempt() throws Exception {
		final AtomicInteger tries = new AtomicInteger();
		final AtomicInteger failures = new AtomicInteger(1);
		HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		flaky.createContext("/", exchange -> {
			tries.incrementAndGet();
			byte[] body = "{\"ok\":true}".getBytes("UTF-8");
			// failures counts down, so starting from 1 the first answer is 500 and the second 200,
			// which gives two tries; starting from 100, all three tries get 500 and the listener
			// gets onError.
			exchange.sendResponseHeaders(failures.getAndDecrement() > 0 ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		flaky.start();
		String url = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/flaky";
		try {
			HttpUtil.requestToServerUrl(game, table("server_url", url, "a", "1"), listener);
			assertTrue(answer().getBoolean("ok"));
			assertEquals(2, tries.get());

			tries.set(0);
			failures.set(100);
			HttpUtil.requestToServerUrl(game, table("server_url", url, "a", "1"), listener);
			assertEquals("error", answers.poll(10, TimeUnit.SECONDS));
			assertEquals(3, tries.get());
		} finally {
			flaky.stop(0);
		}
	}

	@Test
	public void replaceDomainKeepsThePathAndSelectPluginIdTakesTheSmallestId() {
		// https becomes http, the domain's trailing slash is dropped, and the path and query are
		// kept.
		assertEquals("http://sdk.example.org/a/b?c=1", HttpUtil.replaceDomain("https://old.example.com/a/b?c=1", "sdk.example.org/"));
		Hashtable<String, Hashtable<String, String>> plugins = new Hashtable<String, Hashtable<String, String>>();
		plugins.put("A", table("idPlugin", "300"));
		plugins.put("B", table("idPlugin", "120"));
		plugins.put("C", table("idPlugin", "250"));
		// The ids 300, 120 and 250 select B, the key with the smallest idPlugin.
		assertEquals("B", HttpUtil.selectPluginId(new Vector<String>(plugins.keySet()), plugins));
	}

	@Test
	public void fileToolsWritesAndReadsBackUtf8Text() throws Exception {
		String path = new File(folder.getRoot(), "save.txt").getPath();
		// Round-trips non-ASCII text to show that writing and reading use the same encoding.
		new FileTools().writeSDFile(path, "关卡 42");
		assertEquals("关卡 42", new FileTools().readSDFile(path));
	}
}
