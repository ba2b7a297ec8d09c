// Stand-in for Google's Firebase Messaging, which only works against Google's servers: getToken()
// hands back a completed Task (the served play-services-tasks) holding a token made once per
// install and kept in the app's preferences. No message is ever delivered.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final String PREFS = "firebase_messaging";
    private static final String TOKEN = "token";

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(TOKEN, "");
            if (token.equals("")) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(TOKEN, token).apply();
            }
            return Tasks.forResult(token);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }
}
