/*
 * Builds and sends the SDK's HTTP requests for channel configuration, the enterprise domain
 * lookup, native login, order creation and arbitrary server URLs. Each request posts name/value
 * pairs through a fresh HttpSender, with a callback specific to that request. Channel settings
 * come from Wrapper.getChannelInfo(). replaceDomain rewrites target URLs so that a configured
 * standby or enterprise host replaces the host of a default URL while its path is kept. Orders are
 * signed with an MD5 token over the parameter values, and a switch flag stored in shared
 * preferences by saveSwitchStatus sends orders to the channel URL on the standby host instead.
 */
package com.game.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.game.framework.NativeInvoker;
import com.game.framework.PluginHelper;
import com.game.framework.PluginWrapper;
import com.game.framework.UserWrapper;
import com.game.framework.Wrapper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class HttpUtil{
  /**
   * Sender for the most recent request; each request method overwrites it with a new HttpSender,
   * and requestChannelConfig and requestEnterpriseDomain reset it to null when building their
   * request throws.
   */
  static HttpSender httpRequest = null;
  /**
   * Same table object that was passed to the last requestOrder call, so it also holds the entries
   * requestOrder adds and lacks the uapi_secret it removes.
   */
  static Hashtable<String, String> lastParams = null;

  /**
   * Returns the stored value, "off" when nothing has been saved yet, and "" if reading the
   * preferences throws; requestOrder treats only "on" as enabled.
   */
  public static String getSwitchStatus(){
    String status = "";
    try{
      status = PluginWrapper.getContext().getSharedPreferences("switch", Context.MODE_PRIVATE).getString("status", "off");
      PluginHelper.logD("SharedPreferences", status);
      return status;
    }catch (Exception localException){
      
      PluginHelper.logE("Util", "", localException);
    }
    return status;
  }

	public static String replaceDomain(String url, String domain)
	{
	String strResultDomain = url;
	try
	{
	String finalServerURL = domain;
	if (!domain.startsWith("http"))
	finalServerURL = "http://" + domain;
	if (finalServerURL.endsWith("/"))
	{
	finalServerURL = finalServerURL.substring(0, finalServerURL.length() - 1);
	} 
	Pattern localPattern = Pattern.compile("([a-zA-Z]+://)([^//]+)([^#]*)");
	Matcher localMatcher = localPattern.matcher(url);
	while (localMatcher.find()){
	if (!domain.isEmpty()) strResultDomain = finalServerURL + localMatcher.group(3);
	} 
	PluginHelper.logD("replaceDomain", strResultDomain);
	return strResultDomain;
	} catch (Exception localException){
	PluginHelper.logE("Util", "", localException);
	}

	return strResultDomain;
  }

  /**
   * Returns the paramVector key whose table in paramHashtable has the smallest idPlugin, or "" for
   * an empty vector; ties keep the earlier key because the test is strictly less-than. The
   * comparison is String order, not numeric, so an id of "102" wins over "20". A key with no table
   * in paramHashtable throws NullPointerException to the caller.
   */
  public static String selectPluginId(Vector<String> paramVector, Hashtable<String, Hashtable<String, String>> paramHashtable){
    int i = 0;
    String smallestId = "";
    String selectedPlugin = "";
    while(true){
      if(i >= paramVector.size())
        break;
      String str = paramVector.get(i);
      Hashtable<String, String> localHashtable = paramHashtable.get(str);
      String idPlugin = localHashtable.get("idPlugin");
      // keep the entry with the smallest plugin id
      if((i == 0) || (idPlugin.compareTo(smallestId) < 0))
      {
        smallestId = idPlugin;
        selectedPlugin = str;
      }
      i++;
    }
    PluginHelper.logD("idSDK:", smallestId);
    return selectedPlugin;
  }

  /**
   * Posts only uapi_key and hands the reply to ChannelInfoCallback; if building the request
   * throws, the listener gets onError and httpRequest is reset.
   */
  public static void requestChannelConfig(Context paramContext, SdkHttpListener paramSdkHttpListener){
    try{
    	
    	Hashtable localHashtable1 = Wrapper.getChannelInfo();
    	List localArrayList = new ArrayList();
	    localArrayList.add(new BasicNameValuePair("uapi_key", (String)localHashtable1.get("uApiKey")));
	    HttpSender localHttpSender = new HttpSender(paramContext);
	    httpRequest = localHttpSender;
	    ChannelInfoCallback localChannelInfoCallback = new ChannelInfoCallback(paramSdkHttpListener, paramContext);
	    // An empty or absent standby_domain_name leaves DomainConfig.channelUrl as it is, because
	    // replaceDomain returns the url unchanged in both cases.
	    String url = replaceDomain(DomainConfig.channelUrl, (String)localHashtable1.get("standby_domain_name"));
	    httpRequest.send(localChannelInfoCallback, localArrayList, url);
    }catch (Exception localException){
    PluginHelper.logE("Util", "", localException);
    paramSdkHttpListener.onError();
    httpRequest = null;
    }
  }

  /**
   * Changes the caller's table in place and then posts every entry in it to the native login
   * server address that UserWrapper provides.
   */
  public static void requestNativeLogin(Context paramContext, Hashtable<String, String> paramHashtable, SdkHttpListener paramSdkHttpListener){
    try {
      	Hashtable localHashtable = Wrapper.getChannelInfo();
      	String str4 = UserWrapper.getNativeLoginServerIP();
    	// server_url is removed here, so it is never part of the login body.
    	if (paramHashtable.containsKey("server_url")){
    		paramHashtable.remove("server_url");
      	}
    	paramHashtable.put("framework_version", NativeInvoker.getFrameworkVersion());
    	// Without plugin_id, the fixed default version string below is sent instead of a looked-up
    	// version.
    	if (paramHashtable.containsKey("plugin_id")){
    		String str2 = getPluginVersion((String)paramHashtable.get("plugin_id"));
    		paramHashtable.put("plugin_version", str2);
    	}else{
    		paramHashtable.put("plugin_version", "2.2.3");
    	}

      	Hashtable localHashtable2 = UserWrapper.getNativeLoginInfo();
      	JSONObject localJSONObject = new JSONObject();
	      // Packs the native login info into one JSON string and skips server_url and server_id;
	      // server_id is sent separately below as a top-level field from getNativeLoginServerID.
	      Iterator localIterator = localHashtable2.keySet().iterator();
	      while (localIterator.hasNext()){
	    	  
	    	  String localObject = (String)localIterator.next();
	    	  if (!localObject.equals("server_url") && !localObject.equals("server_id")){
	    		  Object localObject2 =  localHashtable2.get(localObject);
	    		  String str9 = (String)localObject2;
	    		  localJSONObject.put(localObject, str9);
	    	  }
	      }
	      String str7 = localJSONObject.toString();
	      paramHashtable.put("server_ext_for_login", str7);
	      String str8 = UserWrapper.getNativeLoginServerID();
	      paramHashtable.put("server_id", str8);
	      String str6 = (String)localHashtable.get("serverExtForClient");
	      // Hashtable rejects null values, so a missing serverExtForClient becomes "" to keep the
	      // put below from throwing.
	      if (str6 == null) str6 = "";
	      paramHashtable.put("server_ext_for_client", str6);
	      // The log runs before private_key, uapi_key and uapi_secret are put, so those entries
	      // appear in it only if the caller already supplied them.
	      PluginHelper.logD("Util", "send:" + paramHashtable.toString());
	      String str5 = (String)localHashtable.get("private_key");
	      // If the channel info lacks any of these three keys, the Hashtable put throws
	      // NullPointerException, and the catch turns that into onError without sending anything.
	      paramHashtable.put("private_key", str5);
	      paramHashtable.put("uapi_key", (String)localHashtable.get("uApiKey"));
	      paramHashtable.put("uapi_secret", (String)localHashtable.get("uApiSecret"));
	      List localArrayList = new ArrayList();
	      Set localSet = paramHashtable.keySet();
	      Iterator localIterator2 = localSet.iterator();
	      while (localIterator2.hasNext()){
	    	  
	    	  String str2 = (String)localIterator2.next();
	    	  NameValuePair localNameValuePair = new BasicNameValuePair(str2, paramHashtable.get(str2));
	    	  localArrayList.add(localNameValuePair);
	      }
	      HttpSender localHttpSender = new HttpSender(paramContext);
	      httpRequest = localHttpSender;
	      LoginCallback localLoginCallback = new LoginCallback(paramSdkHttpListener);
	      httpRequest.send(localLoginCallback, localArrayList, str4);
    }catch (Exception localException){
     PluginHelper.logE("Util", "", localException);
     paramSdkHttpListener.onError();
   }
    return;
  }

  /**
   * Ends the whole process with System.exit(0) when the channel info holds a privateKey that
   * differs from paramString. The check is skipped for channel id "999999" and when no privateKey
   * entry exists. With a key present, a null paramString throws NullPointerException to the
   * caller, since this method has no catch.
   */
  public static void checkPrivateKey(String paramString){
    Hashtable localHashtable = Wrapper.getChannelInfo();
    String str1 = Wrapper.getChannelId();
	if (!str1.equals("999999")){
		boolean result = localHashtable.containsKey("privateKey"); 
	    if (result){
	    	String str2 = (String)localHashtable.get("privateKey");
	    	boolean b = paramString.equals(str2);
		      if (!b){
		       PluginHelper.logE("check", " the params(appKey、appSecret、privateKey) are wrong ");
		       System.exit(0);
		      }
	    }
	 }
  }

  /**
   * Picks the host for DomainConfig.enterpriseUrl in this order: domainNameOfEE if set and
   * non-empty, then the scheme and host of order_url, then "", which leaves enterpriseUrl
   * unchanged. The request posts uapi_key and private_key, and EnterpriseDomainCallback gets the
   * reply.
   */
  public static void requestEnterpriseDomain(Context paramContext, SdkHttpListener paramSdkHttpListener){
	  String domain = "";
    try
    {
    	Hashtable localHashtable = Wrapper.getChannelInfo();
      	boolean b = localHashtable.containsKey("domainNameOfEE");
	    if (b && !(((String)localHashtable.get("domainNameOfEE")).isEmpty())){
	        domain = (String)localHashtable.get("domainNameOfEE");
	    } else {
	    	PluginHelper.logD("Util", "please go to Client to set up the enterprise edition of the domain name");
	        boolean c = localHashtable.containsKey("order_url");
	        if (c){
	        	String str3 = (String)localHashtable.get("order_url");
	        	if (!(str3.isEmpty())){
	        		domain = extractDomain((String)localHashtable.get("order_url"));
	        	}
	        }
	    }
	    List localArrayList = new ArrayList();
	    String str4 = (String)localHashtable.get("uApiKey");
	    localArrayList.add(new BasicNameValuePair("uapi_key", str4));
	    String str5 = (String)localHashtable.get("private_key");
	    localArrayList.add(new BasicNameValuePair("private_key", str5));
	    HttpSender localHttpSender = new HttpSender(paramContext);
	    httpRequest = localHttpSender;
	    EnterpriseDomainCallback localEnterpriseDomainCallback = new EnterpriseDomainCallback(paramSdkHttpListener);
	    String url = replaceDomain(DomainConfig.enterpriseUrl, domain);
	    httpRequest.send(localEnterpriseDomainCallback, localArrayList, url);
    }catch (Exception localException){
    PluginHelper.logE("Util", "", localException);
    paramSdkHttpListener.onError();
    httpRequest = null;
   }
  }

  /**
   * Signs and posts an order built from the caller's table, which is changed in place and also
   * kept in lastParams.
   */
  public static void requestOrder(Context paramContext, Hashtable<String, String> paramHashtable, SdkHttpListener paramSdkHttpListener){
    lastParams = paramHashtable;
    try{
    	paramHashtable.put("framework_version", NativeInvoker.getFrameworkVersion());
    	if (paramHashtable.containsKey("plugin_id")){
    		String pluginVersion = getPluginVersion((String)paramHashtable.get("plugin_id"));
    		paramHashtable.put("plugin_version", pluginVersion);
	     }else{
	       paramHashtable.put("plugin_version", "2.2.3");
	     }
    	Hashtable localHashtable = Wrapper.getChannelInfo();
    	// uapi_secret is removed before signing, so it is neither hashed nor sent; uapi_key is
    	// added after the log line and is included in both.
    	if (paramHashtable.containsKey("uapi_secret")){
    		paramHashtable.remove("uapi_secret");
    	}
    	PluginHelper.logD("Util", "send:" + paramHashtable.toString());
	    paramHashtable.put("uapi_key", (String)localHashtable.get("uApiKey"));
	    JSONObject localJSONObject = new JSONObject(paramHashtable);
	    // json_data is the whole table as JSON, Base64-encoded without line breaks, and it covers
	    // the same entries that the signature covers.
	    String jsonData = Base64.encodeToString(localJSONObject.toString().getBytes(), Base64.NO_WRAP);
	    // The array has exactly one slot per entry; the outer loop fills it from the key set
	    // before the sort runs.
	    String[] arrayOfString = new String[paramHashtable.size()];
	    Set localSet = paramHashtable.keySet();
	    Object[] arrayOfObject = localSet.toArray();
	    int j = 0;
	    while (true){
	    	int k = arrayOfObject.length;
	    	if (j >= k){
	    		// sign the values in key order together with the private key
	    		Arrays.sort(arrayOfString);
	    		StringBuffer localStringBuffer = new StringBuffer();
	    		int m = 0;
	    		while (true){
	    			int n = arrayOfString.length;
				    if (m >= n){
				    	// Values are joined in ascending key order with no separator; for a table
				    	// of a=1, c=3, b=2 the string is "123". private_key is appended to that
				    	// string, and its MD5 hex becomes the token.
				    	String sign = md5(localStringBuffer.toString() + (String)localHashtable.get("private_key"));
					    List localArrayList = new ArrayList();
					    NameValuePair localNameValuePair1 = new BasicNameValuePair("token", sign);
					    localArrayList.add(localNameValuePair1);
					    NameValuePair localNameValuePair2 = new BasicNameValuePair("json_data", jsonData);
					    localArrayList.add(localNameValuePair2);
					    NameValuePair localNameValuePair3 = new BasicNameValuePair("flag", "custom");
					    localArrayList.add(localNameValuePair3);
					    HttpSender localHttpSender = new HttpSender(paramContext);
					    httpRequest = localHttpSender;
					    // DomainConfig.orderUrl is a shared static, so once a non-empty order_url
					    // is copied in it stays in effect for later orders.
					    if (localHashtable.containsKey("order_url"))
					    {
					    	String orderUrl = (String)localHashtable.get("order_url");
					        if (!(orderUrl.isEmpty()))
					        {
					          DomainConfig.orderUrl = orderUrl;
					        }
					      }
					      // With the switch on, the order is marked with hb_switch and sent to
					      // channelUrl on the standby host, which overrides order_url.
					      if (getSwitchStatus().equals("on")){
					        localArrayList.add(new BasicNameValuePair("hb_switch", "on"));
					        DomainConfig.orderUrl = replaceDomain(DomainConfig.channelUrl, (String)localHashtable.get("standby_domain_name"));
					      }
					      PluginHelper.logD("SERVER_URL_GET_ORDER", DomainConfig.orderUrl);
					      OrderCallback localOrderCallback = new OrderCallback(paramContext, paramSdkHttpListener);
					      httpRequest.send(localOrderCallback, localArrayList, DomainConfig.orderUrl);
				    	return;
				    }
				    String strValue = (String)paramHashtable.get(arrayOfString[m]);
				    localStringBuffer.append(strValue);
				    m++;
	    		}
	    	}
	    	String str6 = arrayOfObject[j].toString();
		    arrayOfString[j] = str6;
		    j++;
	    }
	}catch(Exception localException){
	    PluginHelper.logE("Util", "", localException);
	    paramSdkHttpListener.onError();
	 }
   }

  /**
   * Stores the value that getSwitchStatus reads back; commit writes synchronously, and any failure
   * is only logged.
   */
  public static void saveSwitchStatus(String paramString){
    try
    {
      PluginHelper.logD("SharedPreferences", paramString);
      SharedPreferences localSharedPreferences = PluginWrapper.getContext().getSharedPreferences("switch", Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("status", paramString);
      localEditor.commit();
    }catch (Exception localException){
      PluginHelper.logE("Util", "", localException);
    }
  }

  /**
   * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters on success; if MD5 or UTF-8 is
   * unavailable, the input string itself is returned.
   */
  private static String md5(String paramString){
    String str = paramString;
    try{
    	MessageDigest instance = MessageDigest.getInstance("MD5");
	    byte[] arrayOfByte = instance.digest(str.getBytes("UTF-8"));
	    StringBuffer localStringBuffer = new StringBuffer();
	    int i = 0;
	    while (true){
	    	if (i >= arrayOfByte.length)
	    	{
		      return localStringBuffer.toString();
	    	}
	    	int k = arrayOfByte[i] & 0xFF;
	    	// Pads bytes below 16 with a leading zero; for example, 0x0A would otherwise print as
	    	// "a" and the digest would come out shorter.
	    	if (k < 16){
	    		localStringBuffer.append("0");
	    	}
	    	localStringBuffer.append(Integer.toHexString(k));
	    	i++;
	    }
	  }catch (NoSuchAlgorithmException localNoSuchAlgorithmException){
	   PluginHelper.logE("Util", "", localNoSuchAlgorithmException);
    } catch (UnsupportedEncodingException localUnsupportedEncodingException){
   PluginHelper.logE("Util", "", localUnsupportedEncodingException);
    }
    return str;
  }
  
    /**
     * Reads the target from the caller's server_url entry, removes that entry from the table in
     * place and posts every remaining entry there; ServerUrlCallback gets the reply.
     */
    public static void requestToServerUrl(Context paramContext, Hashtable<String, String> params, SdkHttpListener paramSdkHttpListener)
    {
        try{
                String serverUrl = (String)params.get("server_url");
                params.remove("server_url");

                List localArrayList = new ArrayList();
                Set localSet = params.keySet();
                Iterator localIterator = localSet.iterator();
                while (true){
                          if (!localIterator.hasNext()){
                                    HttpSender localHttpSender = new HttpSender(paramContext);
                                    httpRequest = localHttpSender;
                                    PluginHelper.logD("Util", "send:" + localArrayList.toString());
                                    ServerUrlCallback localServerUrlCallback = new ServerUrlCallback(paramSdkHttpListener);
                                    httpRequest.send(localServerUrlCallback, localArrayList, serverUrl);
                                    break;
                              }
                                    String str2 = (String)localIterator.next();
                                    NameValuePair localNameValuePair = new BasicNameValuePair(str2, (String)params.get(str2));
                                    localArrayList.add(localNameValuePair);
                      }
            }catch (Exception localException){
                PluginHelper.logE("Util", "", localException);
                paramSdkHttpListener.onError();
              }
    return;
  }

  /**
   * Scans every plugin info table for an idPlugin equal to paramString and returns that table's
   * version, or "" if none matches. When several match, the one iterated last wins. A table
   * without idPlugin throws, which ends the scan and returns whatever was found so far.
   */
  private static String getPluginVersion(String paramString)
  {
    String version = "";
    try{
    	Hashtable localHashtable = Wrapper.getPluginInfo();
	    Set keys = localHashtable.keySet();
	    Iterator localIterator = keys.iterator();
	    while (true){
	      if (!localIterator.hasNext()){
	          break;
	      }
	      String name = (String)localIterator.next();
	      Hashtable localHashtable2 = (Hashtable)localHashtable.get(name);
	      String idPlugin = (String)localHashtable2.get("idPlugin");
	      if (idPlugin.equals(paramString)){
		      version = (String)localHashtable2.get("version");
	      }
	    }
    }catch (Exception localException){
    PluginHelper.logE("Util", "", localException);
   }
    return version;
 }

	private static String extractDomain(String url) {
		String domain = "";
		try
		{
			Pattern localPattern = Pattern.compile("([a-zA-Z]+://)([^//]+)([^#]*)");
			Matcher localMatcher = localPattern.matcher(url);
			while (localMatcher.find()) {
			    domain = localMatcher.group(1) + localMatcher.group(2);
			}
			PluginHelper.logD("getDomain", domain);
			return domain;
	    } catch (Exception localException) {
	    PluginHelper.logE("Util", "", localException);
	    }
    return "";
  }
}
