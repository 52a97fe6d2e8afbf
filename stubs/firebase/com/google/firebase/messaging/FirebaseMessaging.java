/*
 * Stand-in for the Firebase messaging library, whose servers can't be reached here: kept so that
 * the app's messaging code compiles and runs. There is no server: the token is a random UUID made
 * once per process, handed on, as by the real library, in a task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * A complete task with the same token for every call in this process.
     */
    public Task<String> getToken() {
        return new Task<>(token);
    }
}
