/*
 * Downloads the league XML over HTTP, pull-parses it into batches with their subbatches and stores
 * them in AllBatch, then on first run seeds the preference database from the result. Parsing
 * remembers the most recent start tag and routes each text event to a batch or subbatch field by
 * that tag name. A batch is registered only when its closing tag arrives, after its collected
 * subbatch list is attached. The method returns false on a fetch or parse error, but the database
 * seeding still runs with whatever batches were gathered before the failure.
 */
package com.garvezo.liverugbyontv.paser;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garvezo.liverugbyontv.DBAdapterPreference;
import com.garvezo.liverugbyontv.holder.AllBatch;
import com.garvezo.liverugbyontv.widget.model.Batch;
import com.garvezo.liverugbyontv.widget.model.Subbatch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BatchXmlParsing {
	
	
	
	
	
	
		
		public static boolean  XMLparse(Context con, String url){
			boolean parsed=true;
			String startTag="";
			// Set true at each start tag and false at each end tag, so text between a closing tag
			// and the next opening tag, such as indentation, is not stored under the previous
			// tag's name.
			boolean inEntry=true;
			
			// Clears the shared list first so batches from an earlier call do not linger;
			// otherwise setBatch would skip every pref it already holds.
			AllBatch.removeAll();
			InputStream input = null;
			try{
				// get a new Instance of the XmlPullParser
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xrp = factory.newPullParser();
				try {
					input = BatchXmlParsing.getUrlData(url);
					xrp.setInput(input, "UTF-8");
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
					parsed=false;
				}
				
				
				
				Batch batch=null;
				Subbatch subbatch=null;
				// True between a subbatch start tag and its end tag; it decides whether a pref
				// element belongs to the subbatch or to its enclosing batch.
				boolean iSubbatch=false;
				Vector<Subbatch>allsub=null;

				while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {

					if (xrp.getEventType() == XmlPullParser.START_TAG ) {
						
						inEntry=true;
						startTag=xrp.getName();
					
						if(startTag.equals("batch")){
							batch=new Batch();
							allsub=new Vector<Subbatch>();
						}
						if(startTag.equals("subbatch")){
							iSubbatch=true;
							subbatch=new Subbatch();
						}
						
					} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
					String endTag= xrp.getName();
					inEntry=false;
					
					if(endTag.equals("batch")){
						// Attaches the subbatch list built since this batch's start tag, then
						// registers the batch; setBatch drops a batch whose pref is already held.
						batch.setAllSubbatch(allsub);
						AllBatch.setBatch(batch);
						
					}
					if(endTag.equals("subbatch")){
						iSubbatch=false;
						allsub.addElement(subbatch);
					
					}
					
					} else if (xrp.getEventType() == XmlPullParser.TEXT && inEntry) {
					 
						String textTag=xrp.getText();
					 if(startTag.equalsIgnoreCase("id")  ){
						 Log.d("id is ",  textTag);
							batch.setId(textTag);
					 }else if(startTag.equalsIgnoreCase("title")){
						 Log.d("title is ",  textTag);
						 batch.setTitle( textTag);
					 }else if(startTag.equalsIgnoreCase("description")){
						 Log.d("description is ",  textTag);
						 batch.setDescription(textTag);
						
					 }else if(startTag.equalsIgnoreCase("pref")){
						 if(iSubbatch){
							 subbatch.setPref(textTag);
						 }else{
							
							 batch.setPref(textTag);
						 }
						 
						
						
						} 
					 else if(startTag.equalsIgnoreCase("name")){
						 Log.d("name is ",  textTag);
						subbatch.setName(textTag);
						
						} 
					else if(startTag.equalsIgnoreCase("url")){
						 Log.d("url is ",  textTag);
						subbatch.setUrl(textTag);
						}
					else if(startTag.equalsIgnoreCase("logourl")){
						 Log.d("logourl is ",  textTag);
						subbatch.setLogourl(textTag);
						
						} 
					
					} 
					xrp.next();
				}
			
			}
			catch (XmlPullParserException e) { Log.d("error", e.toString()); parsed=false; }
			    catch (IOException e) { Log.d("error", e.toString()); parsed=false; }
			    catch(Exception ex) { Log.d("error", ex.toString()); parsed=false; }
			if(input != null){
				try { input.close(); } catch (IOException e) { Log.d("error", e.toString()); }
			}
			
			// Passes the same vector, so originalBatch and allBatch refer to one list until either
			// is replaced.
			AllBatch.setOriginalBatch(AllBatch.getAllBatch());
			
			// seed the preference table on first run with every batch and its subbatches
			DBAdapterPreference dbPreference = new DBAdapterPreference(con);
			dbPreference.open();
			Cursor c = dbPreference.getALL();
			// Seeds only when the table is empty. Each batch is inserted with its pref, 1 and an
			// empty parent string, then each subbatch with its own pref, 1 and the batch pref as
			// parent; for example, batch A with subbatches A1 and A2 gives rows (A, 1, empty),
			// (A1, 1, A), (A2, 1, A).
			if(c == null || c.getCount() < 1){
				if(AllBatch.getAllBatch() != null &&AllBatch.getAllBatch().size() > 0){
					for(int i=0;i<AllBatch.getAllBatch().size();i++){
						Batch currentBatch = AllBatch.getAllBatch().get(i);
						Log.d("error: BatchPref", "Pref: "+currentBatch.getPref());
						dbPreference.insert(currentBatch.getPref(), 1,"");
						
						for(int j=0;j<currentBatch.getAllSubbatch().size();j++){
							Subbatch currentSubBatch = currentBatch.getAllSubbatch().get(j);
							dbPreference.insert(currentSubBatch.getPref(), 1,currentBatch.getPref());
						}
						
					}
				}
			}
			
			if(c != null){
				c.close();
			}
			dbPreference.close();
			return parsed;
			
		}

		
		/**
		 * Issues a plain GET and returns the response body stream, which the caller must close; an
		 * invalid address raises URISyntaxException before any request is sent.
		 */
		public static InputStream getUrlData(String url)throws URISyntaxException, ClientProtocolException, IOException
		                                                                                                 {
		 
		    DefaultHttpClient client = new DefaultHttpClient();
		    HttpGet method = new HttpGet(new URI(url));
		    HttpResponse res = client.execute(method);
		 
		    return res.getEntity().getContent();
		}

}
