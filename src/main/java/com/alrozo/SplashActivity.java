/*
 * Shows a splash screen, resets several stored values, logs an analytics event and, when a network
 * is up, opens TabContainerActivity after about four seconds. onCreate clears the stored keys
 * through StoreUserData, logs the event and then calls getAct. getAct checks isOnline: when
 * online, a background thread waits and then starts the next screen and finishes this one; when
 * offline, networkDialog shows a dialog whose Try button calls getAct again, so the check repeats
 * until a network is found.
 */
package com.alrozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;

import forexcopy.trading.R;

public class SplashActivity extends Activity {
    /**
     * Gates the wait loop in getAct; once it is false, waiting stops and the next screen opens.
     */
    protected boolean _active = true;
    /**
     * Wait length in milliseconds, counted in 100 ms steps by the loop in getAct.
     */
    protected int _splashTime = 4000;
    private FirebaseAnalytics mFirebaseAnalytics;
    private StoreUserData storeUserData;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        activity = this;
        storeUserData = new StoreUserData(this);
        // Empties these cached strings and clears the GetResponse flag on each launch, so values
        // stored by an earlier run do not carry into this one.
        storeUserData.setString(Constant.HomeFrag, "");
        storeUserData.setString(Constant.OverSystem, "");
        storeUserData.setString(Constant.ContactUS, "");
        storeUserData.setString(Constant.TrialVersion, "");
        storeUserData.setBoolean("GetResponse", false);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Splash");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SplashActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Called last, after activity is set, because networkDialog builds its dialog on activity.
        getAct();

    }

    public void getAct() {
        if (isOnline()) {
            Thread splashThread = new Thread() {
                @Override
                public void run() {
                    try {
                        int waited = 0;
                        // Example: with _active true throughout, waited goes 100, 200 and so on up
                        // to 4000, and the loop ends after 40 sleeps; a false _active ends it at
                        // the next check.
                        while (_active && (waited < _splashTime)) {
                            sleep(100);
                            if (_active) {
                                waited += 100;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.toString();
                    } finally {
                        // This runs in finally, so the next screen opens and the splash finishes
                        // even when the sleep is interrupted, unless the user has left this splash
                        // or it was recreated, whose new instance opens it instead. It runs on the
                        // background thread, not the UI thread.
                        if (!isFinishing() && !isDestroyed()) {
                            Intent intent = new Intent(SplashActivity.this, TabContainerActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            };
            splashThread.start();
        } else {
            // When offline, nothing starts the next screen until the dialog's Try button finds a
            // network.
            networkDialog();
        }
    }

    /**
     * method for checking network connection
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports connected-or-connecting,
        // available and connected; a null network info gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * no network connection available
     */
    public void networkDialog() {
        try {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = getLayoutInflater().inflate(R.layout.network_alert, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                // Back presses and outside taps cannot close it, so the Try button, which reruns
                // getAct and may open a new dialog, is the only way out.
                dialog.setCancelable(false);
                // The transparent window background leaves only the inflated network_alert layout
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                view.findViewById(R.id.btn_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getAct();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
