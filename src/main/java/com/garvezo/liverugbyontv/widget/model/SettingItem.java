/*
 * Backs up and restores the rows of a preference table as XML. export reads every row through
 * DBAdapterPreference, turns each into a settingitem element with getXMLFormat, wraps them in a
 * settings root, indents the text with prettyFormat and writes settings.xml into the directory
 * from getCache. imported walks such a file with a pull parser, rebuilds one SettingItem per
 * settingitem element and writes each back with update. Both methods post their messages through
 * runOnUiThread, so the context passed in must be an Activity.
 */
package com.garvezo.liverugbyontv.widget.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garvezo.liverugbyontv.DBAdapterPreference;
import com.garvezo.liverugbyontv.MainActivity;
import com.garvezo.liverugbyontv.R;
import com.garvezo.liverugbyontv.utils.BusyDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SettingItem {
    /**
     * Row key; stays null until set, and getXMLFormat then writes it as the text "null".
     */
    private String key = null;
    /**
     * Value of the isShow column on export and of the show element on import; stays 0 when that
     * element is missing or not a number.
     */
    private int shown = 0;
    private String parentKey = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getShown() {
        return shown;
    }

    public void setShown(int shown) {
        this.shown = shown;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }


    public String getXMLFormat() {
        // For example, key "a", shown 1 and parentKey "b" give
        // <settingitem><key>a</key><show>1</show><parentkey>b</parentkey></settingitem>; a null
        // key or parent key becomes the text "null", which import reads back as that string.
        return String.format("<settingitem><key>%s</key><show>%d</show><parentkey>%s</parentkey></settingitem>", key,shown,parentKey);
    }

    /**
     * Copies the input through an identity Transformer with OutputKeys.INDENT switched on and
     * returns the re-indented text; any parse or transform error is rethrown as a RuntimeException
     * that wraps the cause.
     */
    public static String prettyFormat(String input, int indent) {
        try {
            Source xmlInput = new StreamSource(new StringReader(input));
            StringWriter stringWriter = new StringWriter();
            StreamResult xmlOutput = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(xmlInput, xmlOutput);
            return xmlOutput.getWriter().toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each settingitem end tag writes its item to the database straight away, so items saved
     * before a later parse error stay written even though the user then sees the not-restored
     * message.
     */
    public static void imported(final Context context,String importfilename,final BusyDialog busyNow) {
        final File xml = new File(importfilename);
        // When the file is missing, the database is never opened and only the no-settings-file
        // message is shown.
        if(xml.exists()) {

            DBAdapterPreference dbAdapber = new DBAdapterPreference(context);
            // The adapter stays open through parsing and is closed at the end, because every catch
            // below falls through to the cleanup code.
            dbAdapber.open();

            boolean inEntry = false;
            String startTag = "";
            FileInputStream input = null;

            try{
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xrp = factory.newPullParser();
                try
                {
                    // An IOException here is only printed, and parsing still goes on with the same
                    // parser.
                    input = new FileInputStream(xml);
                    xrp.setInput(input, "UTF-8");
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                // Created at each settingitem start tag and filled by the TEXT branch until the
                // matching end tag saves it.
                SettingItem si = null;

                int eventType = xrp.getEventType();

                while(eventType != XmlPullParser.END_DOCUMENT)
                {
                    if(eventType == XmlPullParser.START_TAG)
                    {
                        // inEntry stays true from a start tag until the next end tag, so
                        // whitespace between an end tag and the next start tag is skipped.
                        inEntry = true;
                        // startTag holds the name of the latest start tag, and TEXT events are
                        // routed by it.
                        startTag = xrp.getName();
                        if(startTag.equals("settingitem")){
                            si = new SettingItem();
                        }
                    }
                    else if(eventType == XmlPullParser.END_TAG)
                    {
                        String endName = xrp.getName();
                        inEntry = false;

                        if(endName.equals("settingitem")){
                            // Saves the finished item; show stays 0 when its element was absent.
                            dbAdapber.update(si.getKey(),si.getShown(),si.getParentKey());
                        }
                    }
                    else if(eventType == XmlPullParser.TEXT)
                    {
                        // Text that follows a settings or settingitem start tag matches none of
                        // the names below and is dropped.
                        if (inEntry)
                        {
                            String value = xrp.getText();
                            // Field names are matched without regard to case, but settingitem must
                            // match exactly.
                            if(startTag.equalsIgnoreCase("key")){
                                si.setKey(value);
                            }else if(startTag.equalsIgnoreCase("show")){
                                try {
                                    // A non-numeric show such as "yes" is only printed, and shown
                                    // keeps its earlier value, which is 0 for a fresh item.
                                    si.setShown(Integer.parseInt(value));
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }else if(startTag.equalsIgnoreCase("parentkey")){
                                si.setParentKey(value);
                            }
                        }
                    }
                    // The loop ends at END_DOCUMENT, and success is reported only after the whole
                    // file has been applied.
                    eventType = xrp.next();
                }
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.your_settings_have_been_restored_, Toast.LENGTH_LONG).show();
                        if(busyNow!=null){
                            busyNow.dismis();
                        }
                        Activity act = (Activity)context;
                        // This is an exact class comparison, so a subclass of MainActivity would
                        // not get updateAfterImported.
                        if (act.getClass() == MainActivity.class) {
                            ((MainActivity)act).updateAfterImported();
                        }
                    }
                });
            }

            catch (XmlPullParserException e)
            {
                Log.d("error", e.toString());
                notRestored(context, busyNow, R.string.your_settings_have_not_been_restored_);
            }
            catch (IOException e)
            {
                Log.d("error", e.toString());
                notRestored(context, busyNow, R.string.your_settings_have_not_been_restored_);
            }
            catch (Exception e)
            {
                // Any other exception, including runtime ones from the parser or from update, gets
                // the same message as the two cases above.
                Log.d("error", e.toString());
                notRestored(context, busyNow, R.string.your_settings_have_not_been_restored_);
            }
            // These close calls come after the catches, so they also run after a failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            dbAdapber.close();

        }else{
            notRestored(context, busyNow, R.string.no_settings_file_to_restore_from_location_is_sdcard_livefootball_);
        }
    }

    /**
     * Closes the busy dialog and tells the user, with the given message, why nothing was restored.
     */
    private static void notRestored(final Context context, final BusyDialog busyNow, final int message) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(busyNow!=null) {
                    busyNow.dismis();
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses a LiveRugby folder on external storage when that storage is mounted, or else the app's
     * cache directory, and creates the folder and its parents if they are missing.
     */
    public static File getCache(final Context context) {
        File cachDir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cachDir = new File(Environment.getExternalStorageDirectory(),
                    "LiveRugby");
        } else {
            cachDir = context.getCacheDir();
        }
        if (!cachDir.exists()) {
            cachDir.mkdirs();
        }
        return cachDir;
    }

    /**
     * Writes every preference row into settings.xml in the getCache directory, in the layout that
     * imported parses; a null or empty cursor writes nothing and shows no message.
     */
    public static void export(final Context context) {
        File caching = getCache(context);

        DBAdapterPreference dbAdapber = new DBAdapterPreference(context);
        dbAdapber.open();
        Cursor tdata = dbAdapber.getALL();
        if(tdata !=null && tdata.getCount()>0){
            String outData = "<settings>";
            int totalNum = tdata.getCount();
            // moveToFirst followed by one moveToNext per pass visits exactly getCount rows, in
            // cursor order.
            tdata.moveToFirst();
            for (int i = 0; i < totalNum; i++) {
                SettingItem si = new SettingItem();
                si.setKey(tdata.getString(tdata.getColumnIndex("key")));
                si.setShown(tdata.getInt(tdata.getColumnIndex("isShow")));
                si.setParentKey(tdata.getString(tdata.getColumnIndex("parentkey")));
                // Items go into the file in cursor order, and imported later applies them in that
                // same order.
                outData +=si.getXMLFormat();
                tdata.moveToNext();
            }
            outData+="</settings>";
            // Reformatting happens before the file is opened, so an existing settings.xml is kept
            // if this step throws.
            outData = prettyFormat(outData,3);
            if (outData != null && outData.length() > 0) {
                Writer bw = null;
                File file2 = new File(caching.getAbsolutePath() + "/settings.xml");
                if(!file2.exists()){
                    try {
                        // A failure to create the file is only printed; the FileOutputStream below
                        // still tries to open the path.
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Overwrites any existing file and encodes it as UTF-8, the encoding imported()
                    // reads.
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(caching.getAbsolutePath() + "/settings.xml"), "UTF-8"));
                    bw.write(outData);
                    // Closing here flushes the data before the success message; the second close
                    // in finally then has no effect.
                    bw.close();
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.your_settings_have_been_backed_up_location_is_sdcard_livefootball_, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (IOException ex) {
                    // A write failure shows the not-exported message and leaves whatever was
                    // written so far in the file.
                    ex.printStackTrace();
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.your_settings_have_not_been_exported_, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                finally {
                    if(bw != null){
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The cursor and the adapter are closed whether or not a file was written.
        if (tdata != null) {
            tdata.close();
        }
        dbAdapber.close();
    }
}
