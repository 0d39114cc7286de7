/*
 * Sends an HTTP GET with a new client on each call and returns the response body as a stream.
 */
package com.garvezo.liverugbyontv.widget.helper;

import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLReader {

	public static InputStream ReadURL(String URL) {
		HttpClient httpclient = new DefaultHttpClient();

		// Prepare a request object
		HttpGet httpget = new HttpGet(URL);

		// Execute the request
		HttpResponse response = null;
		InputStream instream = null;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			instream = entity.getContent();
			
		} catch (Exception e) {
			// Any exception, including a response with no entity, is logged here and the method
			// returns null.
			Log.e("URLReader", Log.getStackTraceString(e));
		}

		return instream;
	}

}
