/*
 * Wraps a Context for the screens: short toasts, an online check, and int reads and writes on the
 * default SharedPreferences, which every Global in the app shares, so a count written by one
 * screen is read by the next.
 */
package com.quarania.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Helpers every screen uses: toasts, the network check and the app's preferences.
 */
public class Global {
    Context context;
    SharedPreferences preferences;

    public Global(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and a network that is still
        // connecting also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    // 0 when the key was never set.
    public int getPrefInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public void setPrefInteger(String key, int value) {
        // apply() writes to disk in the background but updates memory at once, so a getPrefInteger
        // right after this call sees the new value.
        preferences.edit().putInt(key, value).apply();
    }
}
