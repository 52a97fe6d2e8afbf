package pellavan.in.paladiyadiam;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;

/**
 * The app's Application, named in the manifest. It holds the one SharedPreferenceUtility and the
 * one Volley RequestQueue that every screen, adapter and service reaches through getAppLoader().
 */
public class ApplicationLoader extends Application {

    /**
     * Set in onCreate, which runs before any activity or service of the app is created.
     */
    private static ApplicationLoader appLoader = null;
    private SharedPreferenceUtility preferenceUtility = null;
    /**
     * Created on the first request, so a process that never goes online starts no network threads.
     */
    private RequestQueue requestQueue = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appLoader = this;
        preferenceUtility = new SharedPreferenceUtility(this);
    }

    public static ApplicationLoader getAppLoader() {
        return appLoader;
    }

    public SharedPreferenceUtility getPreferencesUtility() {
        return preferenceUtility;
    }

    /**
     * Tags the request and adds it to the shared queue. The tag is what a later
     * RequestQueue.cancelAll(tag) would match.
     */
    public <T> void addRequestToQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Synchronized because the messaging services may queue a request from a thread other than
     * the main one.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}
