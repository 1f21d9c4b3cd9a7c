// Stand-in for Firebase Analytics (needs Google's servers and a google-services configuration): records each
// event with its parameters in the log, under the tag "FirebaseAnalytics", where the host can read it.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() { }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("event ").append(name).append(" {");
        if (params != null) {
            String sep = "";
            for (String key : new TreeSet<>(params.keySet())) {
                sb.append(sep).append(key).append('=').append(params.get(key));
                sep = ", ";
            }
        }
        Log.i(TAG, sb.append('}').toString());
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + (screenClassOverride != null ? " (" + screenClassOverride + ")" : ""));
    }
}
