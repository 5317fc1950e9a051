/*
 * Builds a form POST or a GET for a URL, runs it on the given HttpClient and buffers the answer
 * body before returning it; both package-level overloads funnel into the one private execute.
 */
package com.game.Util;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;

final class HttpRequestFactory {
	/** A form POST of the params. */
	static HttpResponse execute(Context context, String url, List<NameValuePair> params, HttpClient client) throws IOException {
		HttpPost post = new HttpPost(url);
		// The params are form-encoded as UTF-8, so non-ASCII values go out as percent-encoded
		// UTF-8 bytes.
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(client, post);
	}

	/** A GET. */
	static HttpResponse execute(Context context, String url, HttpClient client) throws IOException {
		return execute(client, new HttpGet(url));
	}

	/** The answer is read whole, so the connection is free again for a retry. */
	private static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		HttpResponse response = client.execute(request);
		// An answer without a body keeps its null entity and is returned as it is.
		if (response.getEntity() != null) {
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
		}
		return response;
	}
}
