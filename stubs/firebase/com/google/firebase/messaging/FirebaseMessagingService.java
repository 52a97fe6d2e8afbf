/*
 * Stand-in for the Firebase messaging library, whose servers can't be reached here: kept so that
 * the app's messaging code compiles and runs. It is a plain Service that never receives anything by
 * itself; a test calls the callbacks directly.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each data message; does nothing here.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called when the device gets a new token; does nothing here.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
