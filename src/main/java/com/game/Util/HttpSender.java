/*
 * Keeps one request's listener and params and starts an SdkHttpTask with this sender for each
 * attempt, so the fields here are the state that attempts share; countRetry counts attempts toward
 * MAX_TRIES.
 */
package com.game.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/** Sends one request on its own thread (SdkHttpTask), retried a few times on a non-200 answer. */
final class HttpSender {
	private static final int MAX_TRIES = 3;

	private final Context context;
	final HttpClient httpClient = new DefaultHttpClient();
	SdkHttpListener listener;
	List<NameValuePair> params;
	boolean hasPostData;
	boolean finalAttempt;
	private int tries = 1;

	HttpSender(Context context) {
		this.context = context;
	}

	void send(SdkHttpListener listener, List<NameValuePair> params, String url) {
		this.listener = listener;
		this.params = params;
		// A null list and an empty list both count as no post data.
		this.hasPostData = params != null && !params.isEmpty();
		retryRequest(context, url);
	}

	void retryRequest(Context context, String url) {
		new SdkHttpTask(this, context, url).start();
	}

	static void countRetry(HttpSender sender) {
		sender.tries++;
		// tries starts at 1, so the first call makes it 2 with finalAttempt false, and the second
		// makes it 3 and sets finalAttempt.
		sender.finalAttempt = sender.tries >= MAX_TRIES;
	}

	static void release() {
		HttpUtil.httpRequest = null;
	}

	static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Decoding once, after all chunks are in, keeps a multi-byte UTF-8 character that
		// straddles two 4096-byte reads intact.
		return out.toString("UTF-8");
	}
}
