/*
 * Shows a notification on/off toggle whose state is saved under the "notification" key in the
 * private "mypref" SharedPreferences file. The state is mirrored in the static notifyStatus for
 * other code to read, and a missing key counts as on. Tapping the header checks tab5 in
 * TabContainerActivity's tab bar.
 */
package com.alrozo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import forexcopy.trading.R;

public class SettingFragmentActivity extends Fragment implements View.OnClickListener {


    ToggleButton togOnOff;
    TextView txtHeader, txtNotification;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Static mirror of the saved setting, updated each time the view is created and on each toggle
     * tap.
     */
    public static boolean notifyStatus = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.setting_fragment, null);
        initializeView(view);
        setListenerView();
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // The default true means a user who never touched the toggle is treated as having
        // notifications on.
        if (prefs.getBoolean("notification", true)) {
            togOnOff.setChecked(true);
            togOnOff.setText("ON");
            notifyStatus = true;
        } else {
            togOnOff.setChecked(false);
            togOnOff.setText("OFF");
            notifyStatus=false;
        }
        return view;
    }


    private void setListenerView() {

        togOnOff.setOnClickListener(this);
        txtHeader.setOnClickListener(this);

    }

    private void initializeView(View view) {

        togOnOff = view.findViewById(R.id.notificationOnOff);
        txtHeader = view.findViewById(R.id.txtHeader);
        txtNotification = view.findViewById(R.id.txtNotification);
        txtNotification.setText(Constant.notfication);

        txtHeader.setText(Constant.setting_header);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.notificationOnOff) {

            // The saved value follows the button's displayed text: "ON", in any case, stores true
            // and anything else stores false.
            if (togOnOff.getText().toString().equalsIgnoreCase("ON")) {

                editor.putBoolean("notification", true);
                // commit writes synchronously, so the preference is on disk before notifyStatus
                // changes.
                editor.commit();
                System.out.println("ON");
                notifyStatus = true;
            } else {

                editor.putBoolean("notification", false);
                editor.commit();
                System.out.println("OFF");
                notifyStatus=false;
            }
        } else if (v.getId() == R.id.txtHeader) {
            TabContainerActivity.radioTabBar.check(R.id.tab5);
        }

    }

    /**
     * Pops each listed entry inclusively, like MoreFragmentActivity's version, but through
     * getFragmentManager.
     */
    private void clearBackStack() {
        FragmentManager manager = getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {

            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {

                FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(i);
                manager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }
    }
}
