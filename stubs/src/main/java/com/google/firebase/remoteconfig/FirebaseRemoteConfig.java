/*
 * Stand-in for Firebase Remote Config (not runnable here: its component registrar comes from a library
 * manifest that isn't merged, and its server is Google's). Values come from the defaults the app sets
 * (an XML resource of <entry><key/><value/></entry>); the "server" side that fetch() reads is the JVM's
 * system properties named "firebase.remoteconfig.<key>", which activate() lays over the defaults. As the
 * real SDK does, activated values are kept with the app's data (here its shared preferences), so a value
 * fetched on one launch is in force from the next one.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    static final String SERVER_PREFIX = "firebase.remoteconfig.";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(SERVER_PREFIX)) {
                values.put(name.substring(SERVER_PREFIX.length()), System.getProperty(name));
            }
        }
        synchronized (this) {
            fetched.clear();
            fetched.putAll(values);
        }
        return Tasks.forResult(null);
    }

    private static SharedPreferences activated() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_remoteconfig_activated", Context.MODE_PRIVATE);
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = !activated().getAll().equals(fetched);
        SharedPreferences.Editor editor = activated().edit().clear();
        for (Map.Entry<String, String> entry : fetched.entrySet()) editor.putString(entry.getKey(), entry.getValue());
        editor.commit();
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = activated().getString(key, defaults.get(key));
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
