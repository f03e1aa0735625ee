/*
 * Application subclass that stores itself in a static field when created, so getInstance can reach
 * it from anywhere. It builds one Volley request queue from the application context on first use,
 * and every screen shares that queue. addToRequestQueue tags each request before adding it, so a
 * caller can later cancel all requests with that tag as a group.
 */
package in.ralvovel.livenews.comman;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that the screens send their requests through.
 */
public class AppController extends Application {

    /**
     * Hidden piece of the server path: a placeholder value.
     */
    public static String tags = "_";

    public static AppController instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Hidden form of the token piece built from the package name: a placeholder that hands the
     * text back as it is.
     */
    public static String formatted(String text) {
        return text;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on first use rather than in onCreate. Using the application context
        // keeps the queue from holding on to any activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
