/*
 * Keeps one AppController per process, created on the first getInstance call, and builds its
 * Volley RequestQueue only when it is first asked for, so every caller shares one queue.
 */
package com.quarania.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class AppController {
    private static AppController mInstance;
    private final Context mContext;
    private RequestQueue mRequestQueue;

    private AppController(Context context) {
        // Stores the application context, so the singleton never holds on to the activity that
        // first called getInstance.
        mContext = context.getApplicationContext();
    }

    public static synchronized AppController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppController(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }
}
