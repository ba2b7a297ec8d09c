// Small replacement of the Merlin connectivity library, which no registry serves. bind() listens
// for connectivity changes and calls onConnect() on every registered Connectable whenever the
// device is connected, at bind() too when it already is; unbind() stops listening.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Merlin {

    private final Context context;
    private final List<Connectable> connectables = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // bind() has already answered for the state at registration time.
            if (!isInitialStickyBroadcast()) {
                notifyIfConnected();
            }
        }
    };
    private boolean bound;

    private Merlin(Context context) {
        this.context = context;
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void bind() {
        if (!bound) {
            bound = true;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        notifyIfConnected();
    }

    public void unbind() {
        if (bound) {
            bound = false;
            context.unregisterReceiver(receiver);
        }
    }

    private void notifyIfConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            for (Connectable connectable : new ArrayList<>(connectables)) {
                connectable.onConnect();
            }
        }
    }

    public static class Builder {

        public Builder withConnectableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
