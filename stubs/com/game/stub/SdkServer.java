/*
 * Stand-in for the SDK's HTTP servers (channel config, enterprise domain, order, the game's native login, any game
 * server URL): one loopback server (com.sun.net.httpserver) on the host and port of the settings' standby domain.
 * It logs each request (path and params) under the tag "SdkServer" and answers JSON computed from what it is sent.
 */
package com.game.stub;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class SdkServer {
	private final HttpServer server;
	private final String domain;
	private final String privateKey;
	private final String switchStatus;
	private final AtomicInteger orders = new AtomicInteger();

	/** Starts on the standby domain of the channel settings, checking order tokens with their private_key. */
	public SdkServer(Hashtable<String, String> channelInfo, boolean switchOn) throws IOException {
		URI uri = URI.create(channelInfo.get("standby_domain_name"));
		domain = uri.getScheme() + "://" + uri.getAuthority();
		privateKey = channelInfo.get("private_key");
		switchStatus = switchOn ? "on" : "off";
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new TreeMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		Log.d("SdkServer", path + " " + params);
		String answer;
		try {
			if (path.equals("/order") || (path.equals("/channel") && "on".equals(params.get("hb_switch")) && params.containsKey("json_data"))) {
				answer = order(params).toString();
			} else if (path.equals("/channel")) {
				answer = new JSONObject().put("hb_switch", switchStatus).toString();
			} else if (path.equals("/enterprise")) {
				answer = new JSONObject().put("domain", domain).toString();
			} else {
				answer = new JSONObject(params).toString();
			}
		} catch (Exception e) {
			answer = "{\"status\":\"fail\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Checks the token (md5 of the order's values in key order and the private key) and answers a new order id. */
	private JSONObject order(Map<String, String> params) throws Exception {
		JSONObject order = new JSONObject(new String(Base64.getDecoder().decode(params.get("json_data")), StandardCharsets.UTF_8));
		TreeSet<String> keys = new TreeSet<String>();
		for (Iterator<String> it = order.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		StringBuilder signed = new StringBuilder();
		for (String key : keys) {
			signed.append(order.getString(key));
		}
		signed.append(privateKey);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
		if (!String.format("%032x", new BigInteger(1, md5)).equals(params.get("token"))) {
			return new JSONObject().put("status", "fail").put("msg", "wrong token");
		}
		return new JSONObject().put("status", "ok").put("order_id", "order-" + orders.incrementAndGet());
	}
}
