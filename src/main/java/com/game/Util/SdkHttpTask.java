/*
 * Runs one HttpSender request on its own thread, as a POST with the sender's params when it has
 * post data and as a plain request otherwise. The outcome is then routed to the sender's listener.
 */
package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

final class SdkHttpTask extends Thread
{
  final Context context;
  final HttpSender client;
  final String url;

  SdkHttpTask(HttpSender paramHttpSender, Context paramContext, String paramString)
  {
    this.client = paramHttpSender;
    this.context = paramContext;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
	  HttpResponse localHttpResponse;
	  try {
		  
		localHttpResponse = null;
	    if (this.client.hasPostData){ 
	    	localHttpResponse = HttpRequestFactory.execute(this.context, this.url, this.client.params, this.client.httpClient);
	    } else {
	    	localHttpResponse = HttpRequestFactory.execute(this.context, this.url, this.client.httpClient);
	    }
	    if (localHttpResponse != null){
	    	
	    	int i = localHttpResponse.getStatusLine().getStatusCode();
	    	// A non-200 status retries through the sender until finalAttempt is set, and onError
	    	// is reported only at that point; the retry branch returns without calling release.
	    	if (i != HttpURLConnection.HTTP_OK){
	    		
	    		PluginHelper.logD("SdkHttpTask", " http status" + String.valueOf(i));
	    		
	    		if (!this.client.finalAttempt){
	    			
	    			HttpSender.countRetry(this.client);
	    			this.client.retryRequest(this.context, this.url);
	    		} else {
	    			
	    			this.client.listener.onError();
	    			HttpSender.release();
	    		}
	    		return;
	    	} 

	    	HttpEntity localHttpEntity = localHttpResponse.getEntity();
	    	if (localHttpEntity != null){
	    		
	    		InputStream localInputStream = localHttpEntity.getContent();
	    		if (localInputStream != null){
	    			
	    			// The whole body is read into one string before onResponse is called.
	    			String str = HttpSender.readStream(localInputStream);
	    			PluginHelper.logD("SdkHttpTask", "response:" + str);
	    			this.client.listener.onResponse(str);
	    		}
	    	}
		} else {
	    	
	    	this.client.listener.onError();
		}
	  } catch (Exception localException) {
		  
	    this.client.listener.onError();
	    PluginHelper.logE("SdkHttpTask", "", localException);
	  }
	  // Reached after a success, a null response or an exception; the final-attempt branch above
	  // calls release itself and returns early.
	  HttpSender.release();
  }
}
