/*
 * Stand-in for the Firebase messaging library, whose servers can't be reached here: kept so that
 * the app's messaging code compiles and runs. A message is only its data map.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * A message carrying the given data, e.g. "message", "title" and "badge".
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
