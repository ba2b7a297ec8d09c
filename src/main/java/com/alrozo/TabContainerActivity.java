/*
 * Hosts the app's main screen: a five-tab bottom bar whose selection swaps one fragment into the
 * realtabcontent container and repaints the tab icons. Tabs can be chosen two ways, through the
 * radioTabBar radio group (onCheckedChanged) or through five LinearLayout buttons (onClick), and
 * both map to the same five fragments. Most switches also call setLanguageApps, which reads
 * MoreFragmentActivity.position_language, writes the tab labels and fills many static Constant
 * strings with text in the chosen language. The view fields are static so that static helper can
 * reach them, which means onCreate must run first. Helpers for runtime permissions, a settings
 * dialog and a local notification round out the class.
 */
package com.alrozo;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import forexcopy.trading.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance listens to radioTabBar and to all five LinearLayout buttons, so both input
 * paths end in this class and share its changeFragment and setLanguageApps helpers.
 */
public class TabContainerActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    private AppCompatActivity activity;
    /**
     * Set in onCreate and used once there to log the screen-open event, so it is null until
     * onCreate runs.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static so that the static setLanguageApps can reach the views. Each onCreate overwrites
     * these fields with the views of the newest instance, and they keep those references after
     * that instance is gone.
     */
    static RadioGroup radioTabBar;
    static RadioButton tab1, tab2, tab3, tab4, tab5;
    /**
     * Label views under each tab, in the order home, our system, contact us, free trial, more, as
     * setLanguageApps fills them. They are null until the first onCreate has run findViewById.
     */
    static TextView txttab1, txttab2, txttab3, txttab4, txttab5;
    /**
     * Instance fields, unlike the radio views, because only onCreate and onClick use them. Each
     * one is a second clickable way to pick the matching tab.
     */
    LinearLayout ourSystemBtnNew, homeBtnNew, contactBtn, trialBtn, moreBtn;
    /**
     * One icon per tab. Every tab switch below sets exactly one of them to its _selected drawable
     * and the other four to _unselected, so the five calls have to stay together.
     */
    static ImageView imgHome, imgRadioSystem, imgContact, imgFreeTrial, imgMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. If it runs after content has been
        // added, the framework throws, so this call has to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        // Inflates tab_container. Every findViewById below depends on this layout already being
        // set, so nothing that reads views may move above it.
        setContentView(R.layout.tab_container);

        // The radio group and its five buttons. tab3 is the one whose background and button
        // drawable get reset elsewhere.
        radioTabBar = findViewById(R.id.radioTabBar);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        tab5 = findViewById(R.id.tab5);
        txttab1 = findViewById(R.id.txttab1);
        txttab2 = findViewById(R.id.txttab2);
        txttab3 = findViewById(R.id.txttab3);
        txttab4 = findViewById(R.id.txttab4);
        txttab5 = findViewById(R.id.txttab5);

        // Lookups for the click containers and their icons. Their ids must match the cases in
        // onClick, or clicks on them fall through the switch and do nothing.
        homeBtnNew = findViewById(R.id.home_btn_new);
        ourSystemBtnNew = findViewById(R.id.our_system_btn_new);
        contactBtn = findViewById(R.id.contact_btn);
        trialBtn = findViewById(R.id.trial_btn);
        moreBtn = findViewById(R.id.more_btn);
        imgHome = findViewById(R.id.img_home);
        imgRadioSystem = findViewById(R.id.img_radio_system);
        imgContact = findViewById(R.id.img_contact);
        imgFreeTrial = findViewById(R.id.img_free_trial);
        imgMore = findViewById(R.id.img_more);
        
        // The listener is registered before check(tab1) so that the check call reaches
        // onCheckedChanged whenever it changes the selection. That is how the home fragment and
        // its icon state are set up at start.
        radioTabBar.setOnCheckedChangeListener(this);
        // Selecting tab1 here runs the tab1 branch of onCheckedChanged: the home icon turns
        // selected, the labels are localized and HomeFragmentActivity is committed into
        // realtabcontent.
        radioTabBar.check(R.id.tab1);
        // Applies the current language, MoreFragmentActivity.position_language, to the labels and
        // the Constant strings on every create. It needs the txttab fields, so it must stay after
        // the findViewById calls.
        setLanguageApps(MoreFragmentActivity.position_language, getResources());

        // Logs a SELECT_CONTENT event with a fixed item id and name. This runs on every onCreate,
        // so a recreated activity (for example after a configuration change) logs the event again.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "MainScreen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TabContainerActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // The five containers share this activity as their click listener, and onClick tells them
        // apart by view id.
        homeBtnNew.setOnClickListener(this);
        ourSystemBtnNew.setOnClickListener(this);
        contactBtn.setOnClickListener(this);
        trialBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

    }

    /**
     * Asks for the notification permission at run time. Below Android 13 (TIRAMISU) there is no
     * runtime grant for posting notifications, so the method does nothing there.
     */
    public void checkNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Uses request code 1. onRequestPermissionsResult handles only code 99, so this
                // result goes to the super branch and no settings dialog follows a denial.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
        catch (Exception e) {
            // Any exception from the request is printed and swallowed, so a caller never sees a
            // failure from this method.
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the activity returns to the foreground, including after the user comes back
     * from the app-details settings screen opened by the permission dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared permissionsList on each resume, so nothing collected in it survives a
        // trip to the background.
        permissionsList.clear();

        // askOnceAgain is set to true when the dialog sends the user to settings. Clearing it here
        // on the way back limits that flag to the span of a single settings visit.
        if (askOnceAgain) {
            askOnceAgain = false;
        }
    }

    /**
     * Handles the five LinearLayout buttons with the same tab-to-fragment mapping as
     * onCheckedChanged. It never calls radioTabBar.check, so the radio group's checked id is left
     * as it was.
     */
    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and causes no change.
        switch (v.getId()) {
            // Contact-us branch. Like tab3 in onCheckedChanged, it neither refreshes the language
            // nor resets tab3's background; it only moves the selected icon to the chat image and
            // swaps the fragment.
            case R.id.contact_btn:
                imgHome.setImageResource(R.drawable.home_unselected);
                imgMore.setImageResource(R.drawable.more_unselected);
                imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                imgContact.setImageResource(R.drawable.chat_selected);
                imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                // The string argument becomes the back-stack entry name in changeFragment. Each
                // call creates a new fragment instance, so state from a previous visit to the tab
                // is not reused.
                changeFragment(new ContactUsFragment(), "ContactUsFragment");
                break;
            // Home branch: selects the home icon, reapplies the current language, resets tab3's
            // background and shows HomeFragmentActivity.
            case R.id.home_btn_new:
                imgHome.setImageResource(R.drawable.home_selected);
                imgMore.setImageResource(R.drawable.more_unselected);
                imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                imgContact.setImageResource(R.drawable.chat_unselected);
                imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                // Reapplying the language on each switch lets a language picked elsewhere
                // (position_language changed by another screen) reach the labels and Constant
                // strings before the new fragment is added.
                setLanguageApps(MoreFragmentActivity.position_language, getResources());
                // Restores tab3's background drawable. Every branch except contact us does this,
                // so tab3 returns to its normal look when another tab is chosen.
                tab3.setBackgroundResource(R.drawable.radio_contactus);
                changeFragment(new HomeFragmentActivity(), "HomeFragmentActivity");
                break;
            // More branch: the more icon becomes selected and MoreFragmentActivity is shown after
            // the language refresh.
            case R.id.more_btn:
                imgHome.setImageResource(R.drawable.home_unselected);
                imgMore.setImageResource(R.drawable.more_selected);
                imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                imgContact.setImageResource(R.drawable.chat_unselected);
                imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                // In this branch and the two below, the tab3 reset runs before setLanguageApps,
                // while the home branch does it after. The two steps touch different views, so
                // their order does not change the result.
                tab3.setBackgroundResource(R.drawable.radio_contactus);
                setLanguageApps(MoreFragmentActivity.position_language, getResources());
                changeFragment(new MoreFragmentActivity(), "MoreFragmentActivity");
                break;
            // Our-system branch, matching tab2 in onCheckedChanged: the system icon is selected
            // and OverSystemFragmentActivity is shown.
            case R.id.our_system_btn_new:
                imgHome.setImageResource(R.drawable.home_unselected);
                imgMore.setImageResource(R.drawable.more_unselected);
                imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                imgContact.setImageResource(R.drawable.chat_unselected);
                imgRadioSystem.setImageResource(R.drawable.oursystem_selected);
                tab3.setBackgroundResource(R.drawable.radio_contactus);
                setLanguageApps(MoreFragmentActivity.position_language, getResources());
                changeFragment(new OverSystemFragmentActivity(), "OverSystemFragmentActivity");
                break;
            // Free-trial branch, matching tab4 in onCheckedChanged: the free-trial icon is
            // selected and FreeTrialFragmentActivity is shown.
            case R.id.trial_btn:
                imgHome.setImageResource(R.drawable.home_unselected);
                imgMore.setImageResource(R.drawable.more_unselected);
                imgFreeTrial.setImageResource(R.drawable.freetrial_selected);
                imgContact.setImageResource(R.drawable.chat_unselected);
                imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                tab3.setBackgroundResource(R.drawable.radio_contactus);
                setLanguageApps(MoreFragmentActivity.position_language, getResources());
                changeFragment(new FreeTrialFragmentActivity(), "FreeTrialFragmentActivity");
                break;
        }
    }

    /**
     * Back closes the activity at once, without calling super. Fragment entries added by
     * changeFragment are therefore never popped by the back key.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Empties the fragment back stack so that each tab switch starts from a stack with no earlier
     * tab entries.
     */
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        // With an empty stack the loop is skipped, which happens on the first switch after
        // onCreate.
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack(id, POP_BACK_STACK_INCLUSIVE) only queues the pop, so the count and
            // indexes read here do not shrink while the loop runs. With entries A at index 0 and B
            // at index 1, the first pass queues removal of A and everything above it (B too), and
            // the second pass queues a pop for B's id.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack(manager.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

    }

    /**
     * Radio-group path for tab changes. Each case sets the five icons, usually refreshes the
     * language and resets tab3, then replaces the fragment through changeFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Guards against the listener being attached to another RadioGroup. Only radioTabBar's
        // changes are acted on.
        if (group.getId() == radioTabBar.getId()) {
            switch (checkedId) {
                // tab1 is home. Its steps match the home_btn_new case in onClick exactly,
                // including the language refresh coming before the tab3 reset.
                case R.id.tab1:
                    imgHome.setImageResource(R.drawable.home_selected);
                    imgMore.setImageResource(R.drawable.more_unselected);
                    imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                    imgContact.setImageResource(R.drawable.chat_unselected);
                    imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                    setLanguageApps(MoreFragmentActivity.position_language, getResources());
                    tab3.setBackgroundResource(R.drawable.radio_contactus);
                    // The first run of this branch is triggered by radioTabBar.check(tab1) in
                    // onCreate, which makes home the screen shown at start.
                    changeFragment(new HomeFragmentActivity(), "HomeFragmentActivity");
                    break;
                // tab2 is our system and mirrors the our_system_btn_new case.
                case R.id.tab2:
                    imgHome.setImageResource(R.drawable.home_unselected);
                    imgMore.setImageResource(R.drawable.more_unselected);
                    imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                    imgContact.setImageResource(R.drawable.chat_unselected);
                    imgRadioSystem.setImageResource(R.drawable.oursystem_selected);
                    tab3.setBackgroundResource(R.drawable.radio_contactus);
                    setLanguageApps(MoreFragmentActivity.position_language, getResources());
                    changeFragment(new OverSystemFragmentActivity(), "OverSystemFragmentActivity");
                    break;
                // tab3 is contact us. Like contact_btn in onClick, it skips the language refresh
                // and the tab3 background reset.
                case R.id.tab3:
                    imgHome.setImageResource(R.drawable.home_unselected);
                    imgMore.setImageResource(R.drawable.more_unselected);
                    imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                    imgContact.setImageResource(R.drawable.chat_selected);
                    imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                    // Same fragment and back-stack name as the contact_btn click, so both paths
                    // leave the same entry on the stack.
                    changeFragment(new ContactUsFragment(), "ContactUsFragment");
                    break;
                // tab4 is free trial and mirrors the trial_btn case.
                case R.id.tab4:
                    imgHome.setImageResource(R.drawable.home_unselected);
                    imgMore.setImageResource(R.drawable.more_unselected);
                    imgFreeTrial.setImageResource(R.drawable.freetrial_selected);
                    imgContact.setImageResource(R.drawable.chat_unselected);
                    imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                    tab3.setBackgroundResource(R.drawable.radio_contactus);
                    setLanguageApps(MoreFragmentActivity.position_language, getResources());
                    changeFragment(new FreeTrialFragmentActivity(), "FreeTrialFragmentActivity");
                    break;
                // tab5 is more and mirrors the more_btn case.
                case R.id.tab5:
                    imgHome.setImageResource(R.drawable.home_unselected);
                    imgMore.setImageResource(R.drawable.more_selected);
                    imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                    imgContact.setImageResource(R.drawable.chat_unselected);
                    imgRadioSystem.setImageResource(R.drawable.oursystem_unselected);
                    tab3.setBackgroundResource(R.drawable.radio_contactus);
                    setLanguageApps(MoreFragmentActivity.position_language, getResources());
                    changeFragment(new MoreFragmentActivity(), "MoreFragmentActivity");
                    break;
            }
        }
    }

    /**
     * Swaps the fragment in realtabcontent. Because the stack is cleared first, at most the newest
     * tab's entry remains once the queued operations have run.
     */
    void changeFragment(Fragment fragment, String name) {
        // Must run before the new transaction is built. Pops and the replace are queued in this
        // order, so the clear takes effect before the new fragment is added.
        clearBackStack();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes whatever fragment is currently in realtabcontent and adds the new one in
        // its place.
        ft.replace(R.id.realtabcontent, fragment);
        // name labels the back-stack entry (for example "HomeFragmentActivity") and is what
        // clearBackStack pops on the next switch.
        ft.addToBackStack(name);
        // commit is asynchronous, and calling it after the activity has saved its state throws an
        // IllegalStateException. Callers therefore have to switch tabs while the activity is
        // active.
        ft.commit();

    }

    /**
     * Resets the contact-us tab: puts the radio_contactus drawable back on tab3 and relabels
     * txttab3 in the current language. Values of position_language outside 0 to 7 leave the label
     * as it is.
     */
    void setDefaultTab() {
        // Sets the radio button's button drawable, whereas the tab-switch branches set tab3's
        // background. The two calls change different parts of the view.
        tab3.setButtonDrawable(R.drawable.radio_contactus);
        // Index mapping shared with setLanguageApps: 0 english, 1 portuguese, 2 turkish, 3 russia,
        // 4 spanish, 5 italiy, 6 arabic, 7 germany, as the resource names read.
        if (MoreFragmentActivity.position_language == 0) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_english));
        } else if (MoreFragmentActivity.position_language == 1) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_portuguese));
        } else if (MoreFragmentActivity.position_language == 2) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_turkish));
        } else if (MoreFragmentActivity.position_language == 3) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_russia));
        } else if (MoreFragmentActivity.position_language == 4) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_spanish));
        } else if (MoreFragmentActivity.position_language == 5) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_italiy));
        } else if (MoreFragmentActivity.position_language == 6) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_arabic));
        } else if (MoreFragmentActivity.position_language == 7) {
            txttab3.setText(getResources().getString(R.string.tab_contactus_germany));
        }
    }

    /**
     * Emptied on every onResume. Nothing in this class adds to it.
     */
    List<String> permissionsList = new ArrayList();
    /**
     * Set to true when the permission dialog sends the user to app settings, and reset to false by
     * onResume on return.
     */
    boolean askOnceAgain = false;

    /**
     * Shows a non-cancelable alert with one Ok button after a delay. The caller supplies both the
     * message and what Ok does.
     */
    private void showCustomDialog(final String message, final DialogInterface.OnClickListener okListener) {
        try {
            // new Handler() binds to the calling thread's Looper. The call comes from
            // onRequestPermissionsResult on the main thread, so the dialog is built there 1000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // setCancelable(false) means the back key and outside taps do not dismiss the
                    // dialog; only the Ok button closes it and runs okListener. This runs after
                    // the delay, outside the try block below.
                    new AlertDialog.Builder(TabContainerActivity.this).setMessage(message).setPositiveButton("Ok", okListener).setCancelable(false).show();
                }
            }, 1000);
        } catch (Exception e) {
            // Catches only failures while posting the Runnable. Anything the dialog throws later,
            // inside run, is not covered here.
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of requests made with code 99 by checkPermissions. Other request codes,
     * including the 1 used by checkNotificationPermission, go to the superclass unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 99 matches the code passed to ActivityCompat.requestPermissions in checkPermissions.
        if (requestCode == 99) {
            // True as soon as any single permission in the batch is denied.
            boolean denyPermission = false;

            // permissions and grantResults are read in parallel by index. If the request was
            // interrupted and both arrays are empty, the loop does nothing and no dialog appears.
            for (int i = 0; i < permissions.length; i++) {
                // Granted entries need no action; only a PERMISSION_DENIED result changes the
                // flag. Example: results [GRANTED, DENIED] set denyPermission to true at i = 1.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denyPermission = true;
                }
            }

            // One dialog per result batch, however many permissions were denied.
            if (denyPermission) {
                // The message is a fixed English string. It does not go through setLanguageApps,
                // unlike most user-facing text in this class.
                showCustomDialog("You need to allow access to some permissions.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Opens this app's own details page in system settings.
                        // Uri.fromParts("package", getPackageName(), null) identifies the app
                        // there, so the user can grant permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        // Starts the settings screen in its own task, separate from this
                        // activity's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Marks that the user was sent to settings. onResume clears the flag once
                        // the activity is back in front.
                        askOnceAgain = true;
                    }
                });
            }

        } else {
            // Forwards codes other than 99 so the superclass (and any fragments) still receive
            // their permission results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Requests only the permissions not yet granted, under code 99, which
     * onRequestPermissionsResult matches. storagePermission holds the result for
     * WRITE_EXTERNAL_STORAGE. VIBRATE and ACCESS_NETWORK_STATE are install-time permissions when
     * declared in the manifest, so usually only the storage entry is requested.
     */
    private void checkPermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int vibratePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE);
        int networkStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);

        // Collects only the permissions whose check did not return PERMISSION_GRANTED, so granted
        // ones are never asked again.
        List<String> permissionsNeeded = new ArrayList<String>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (vibratePermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.VIBRATE);
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);

        // If nothing is missing, no request is made and onRequestPermissionsResult is not called.
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 99);
            return;
        }
    }

    /**
     * Localizes the tab labels and fills static Constant fields for the language at position. It
     * reads nothing of its own instance, so it works on whatever views the last onCreate stored.
     * If it is called before any onCreate, the txttab fields are null and setText throws a
     * NullPointerException.
     */
    static void setLanguageApps(int position, Resources resources) {
        // English branch. Every branch writes the same set of Constant fields, so whatever screen
        // reads them sees a consistent language after this call.
        if (position == 0) {
            // Tab labels in bar order: home, our system, contact us, free trial, more.
            txttab1.setText(resources.getString(R.string.tab_home_english));
            txttab2.setText(resources.getString(R.string.tab_oursys_english));
            txttab3.setText(resources.getString(R.string.tab_contactus_english));
            txttab4.setText(resources.getString(R.string.tab_freetrial_english));
            txttab5.setText(resources.getString(R.string.tab_more_english));

            // The header fields reuse the tab label resources for the five tabs, plus separate
            // resources for setting, faq and call us.
            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_english);
            Constant.home_header = resources.getString(R.string.tab_home_english);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_english);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_english);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_english);
            Constant.more_header = resources.getString(R.string.tab_more_english);
            Constant.setting_header = resources.getString(R.string.tab_setting_english);
            Constant.faq_header = resources.getString(R.string.tab_faq_english);
            Constant.callus_header = resources.getString(R.string.tab_callus_english);

            // Chooses the home button text from Constant.first_username, which must not be null
            // because equals is called on it. A non-empty name such as "x" gives the purchase
            // label; "" gives the free-registration label.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_english);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_english);
            }

            // Send button, notification and languages setting labels.
            Constant.btn_send = resources.getString(R.string.contact_btn_send_english);
            Constant.notfication = resources.getString(R.string.setting_notification_english);
            Constant.languages = resources.getString(R.string.setting_languages_english);

            // Field labels for the call-us screen.
            Constant.callus_name = resources.getString(R.string.callus_name_english);
            Constant.callus_country = resources.getString(R.string.callus_country_english);
            Constant.callus_phone = resources.getString(R.string.callus_phone_english);
            Constant.callus_email = resources.getString(R.string.callus_email_english);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_english);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_english);
            // Labels for the contact form fields. first_name is set just above this line.
            Constant.last_name = resources.getString(R.string.last_name_english);
            Constant.country_name = resources.getString(R.string.country_english);
            Constant.email_name = resources.getString(R.string.email_english);
            Constant.phone_name = resources.getString(R.string.phone_english);
            // Every language branch uses the english skype resource for this label. The
            // error_skype_name assignment below does the same.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_english);
            Constant.broker_name = resources.getString(R.string.brokername_english);
            Constant.account_number = resources.getString(R.string.accountno_english);
            Constant.account_size = resources.getString(R.string.accountsize_english);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_english);
            // Validation messages paired one-to-one with the contact form labels above. There are
            // two email messages: one for an empty field and one for an invalid address.
            Constant.error_last_name = resources.getString(R.string.error_last_name_english);
            Constant.error_country_name = resources.getString(R.string.error_country_english);
            Constant.error_email_name = resources.getString(R.string.error_email_english);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_english);
            Constant.error_phone_name = resources.getString(R.string.error_phone_english);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_english);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_english);
            Constant.error_account_number = resources.getString(R.string.error_accountno_english);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_english);

            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Age choices written straight into Constant.age_constant. Slot 0 (set just above) is
            // the prompt and slots 1 to 5 are the ranges, so the array needs at least six elements
            // or these writes throw ArrayIndexOutOfBoundsException.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // A literal in code rather than a resource lookup, so changing it means editing each
            // branch here, not the string resources.
            Constant.already_register = "Sorry you register in the past to the free trial. you need to subscribe in our site: www.sample-site.example";


        } else if (position == 1) {
            // Portuguese branch, position 1. The resource names end in _portuguese, except
            // callMeTxt, which uses callme_txt_portugues.
            txttab1.setText(resources.getString(R.string.tab_home_portuguese));
            txttab2.setText(resources.getString(R.string.tab_oursys_portuguese));
            txttab3.setText(resources.getString(R.string.tab_contactus_portuguese));
            txttab4.setText(resources.getString(R.string.tab_freetrial_portuguese));
            txttab5.setText(resources.getString(R.string.tab_more_portuguese));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_portuguese);
            Constant.home_header = resources.getString(R.string.tab_home_portuguese);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_portuguese);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_portuguese);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_portuguese);
            Constant.more_header = resources.getString(R.string.tab_more_portuguese);
            Constant.setting_header = resources.getString(R.string.tab_setting_portuguese);
            Constant.faq_header = resources.getString(R.string.tab_faq_portuguese);
            Constant.callus_header = resources.getString(R.string.tab_callus_portuguese);

            // Same rule as in every branch: the purchase or free-registration resource depends on
            // whether Constant.first_username is empty.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_portuguese);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_portuguese);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_portuguese);
            Constant.notfication = resources.getString(R.string.setting_notification_portuguese);
            Constant.languages = resources.getString(R.string.setting_languages_portuguese);

            Constant.callus_name = resources.getString(R.string.callus_name_portuguese);
            Constant.callus_country = resources.getString(R.string.callus_country_portuguese);
            Constant.callus_phone = resources.getString(R.string.callus_phone_portuguese);
            Constant.callus_email = resources.getString(R.string.callus_email_portuguese);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_portugues);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_portuguese);
            Constant.last_name = resources.getString(R.string.last_name_portuguese);
            Constant.country_name = resources.getString(R.string.country_portuguese);
            Constant.email_name = resources.getString(R.string.email_portuguese);
            Constant.phone_name = resources.getString(R.string.phone_portuguese);
            // Skype label and its error message still come from the english resources in this
            // branch.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_portuguese);
            Constant.broker_name = resources.getString(R.string.brokername_portuguese);
            Constant.account_number = resources.getString(R.string.accountno_portuguese);
            Constant.account_size = resources.getString(R.string.accountsize_portuguese);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_portuguese);
            Constant.error_last_name = resources.getString(R.string.error_last_name_portuguese);
            Constant.error_country_name = resources.getString(R.string.error_country_portuguese);
            Constant.error_email_name = resources.getString(R.string.error_email_portuguese);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_portuguese);
            Constant.error_phone_name = resources.getString(R.string.error_phone_portuguese);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_portuguese);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_portuguese);
            Constant.error_account_number = resources.getString(R.string.error_accountno_portuguese);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_portuguese);

            //Age Constanst
            Constant.age_constant[0] = "Seleccione a idade";
            // Portuguese age labels. Slots 2 to 4 are the same numeric ranges in every branch;
            // only the prompt and the two open-ended ranges are translated.
            Constant.age_constant[1] = "abaixo 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "acima de 50";

            // Portuguese message for a repeat free-trial registration, again a literal.
            Constant.already_register = "Desculpe se registar no passado para o teste gratuito. você precisa se inscrever no nosso site: www.sample-site.example";

        } else if (position == 2) {
            // Turkish branch, position 2, following the same field order as the english branch.
            txttab1.setText(resources.getString(R.string.tab_home_turkish));
            txttab2.setText(resources.getString(R.string.tab_oursys_turkish));
            txttab3.setText(resources.getString(R.string.tab_contactus_turkish));
            txttab4.setText(resources.getString(R.string.tab_freetrial_turkish));
            txttab5.setText(resources.getString(R.string.tab_more_turkish));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_turkish);
            Constant.home_header = resources.getString(R.string.tab_home_turkish);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_turkish);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_turkish);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_turkish);
            Constant.more_header = resources.getString(R.string.tab_more_turkish);
            Constant.setting_header = resources.getString(R.string.tab_setting_turkish);
            Constant.faq_header = resources.getString(R.string.tab_faq_turkish);
            Constant.callus_header = resources.getString(R.string.tab_callus_turkish);

            // With position 2 and a non-empty first_username, home_button becomes
            // home_btn_purchase_turkish.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_turkish);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_turkish);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_turkish);
            Constant.notfication = resources.getString(R.string.setting_notification_turkish);
            Constant.languages = resources.getString(R.string.setting_languages_turkish);

            Constant.callus_name = resources.getString(R.string.callus_name_turkish);
            Constant.callus_country = resources.getString(R.string.callus_country_turkish);
            Constant.callus_phone = resources.getString(R.string.callus_phone_turkish);
            Constant.callus_email = resources.getString(R.string.callus_email_turkish);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_turkish);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_turkish);
            Constant.last_name = resources.getString(R.string.last_name_turkish);
            Constant.country_name = resources.getString(R.string.country_turkish);
            Constant.email_name = resources.getString(R.string.email_turkish);
            Constant.phone_name = resources.getString(R.string.phone_turkish);
            // Skype label taken from the english resource, as in every branch.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_turkish);
            Constant.broker_name = resources.getString(R.string.brokername_turkish);
            Constant.account_number = resources.getString(R.string.accountno_turkish);
            Constant.account_size = resources.getString(R.string.accountsize_turkish);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_turkish);
            Constant.error_last_name = resources.getString(R.string.error_last_name_turkish);
            Constant.error_country_name = resources.getString(R.string.error_country_turkish);
            Constant.error_email_name = resources.getString(R.string.error_email_turkish);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_turkish);
            Constant.error_phone_name = resources.getString(R.string.error_phone_turkish);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_turkish);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_turkish);
            Constant.error_account_number = resources.getString(R.string.error_accountno_turkish);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_turkish);

            //Age Constanst
            Constant.age_constant[0] = "seçin Yaş";
            // Turkish age labels: translated prompt and open ends, with the same numeric ranges in
            // the middle slots.
            Constant.age_constant[1] = "18 yukarıda";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "50 yukarıda";

            // Turkish literal for the already-registered case.
            Constant.already_register = "Maalesef ücretsiz deneme geçmişte kayıt olun. Eğer sitemizde abone olmanız gerekir: www.sample-site.example";

        } else if (position == 3) {
            // Russian branch, position 3. Resource names end in _russia.
            txttab1.setText(resources.getString(R.string.tab_home_russia));
            txttab2.setText(resources.getString(R.string.tab_oursys_russia));
            txttab3.setText(resources.getString(R.string.tab_contactus_russia));
            txttab4.setText(resources.getString(R.string.tab_freetrial_russia));
            txttab5.setText(resources.getString(R.string.tab_more_russia));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_russia);
            Constant.home_header = resources.getString(R.string.tab_home_russia);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_russia);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_russia);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_russia);
            Constant.more_header = resources.getString(R.string.tab_more_russia);
            Constant.setting_header = resources.getString(R.string.tab_setting_russia);
            Constant.faq_header = resources.getString(R.string.tab_faq_russia);
            Constant.callus_header = resources.getString(R.string.tab_callus_russia);

            // The home button rule applies here unchanged, keyed only on whether first_username is
            // empty.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_russia);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_russia);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_russia);
            Constant.notfication = resources.getString(R.string.setting_notification_russia);
            Constant.languages = resources.getString(R.string.setting_languages_russia);

            Constant.callus_name = resources.getString(R.string.callus_name_russia);
            Constant.callus_country = resources.getString(R.string.callus_country_russia);
            Constant.callus_phone = resources.getString(R.string.callus_phone_russia);
            Constant.callus_email = resources.getString(R.string.callus_email_russia);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_russia);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_russia);
            Constant.last_name = resources.getString(R.string.last_name_russia);
            Constant.country_name = resources.getString(R.string.country_russia);
            Constant.email_name = resources.getString(R.string.email_russia);
            Constant.phone_name = resources.getString(R.string.phone_russia);
            // english skype resource again, matching the other branches.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_russia);
            Constant.broker_name = resources.getString(R.string.brokername_russia);
            Constant.account_number = resources.getString(R.string.accountno_russia);
            Constant.account_size = resources.getString(R.string.accountsize_russia);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_russia);
            Constant.error_last_name = resources.getString(R.string.error_last_name_russia);
            Constant.error_country_name = resources.getString(R.string.error_country_russia);
            Constant.error_email_name = resources.getString(R.string.error_email_russia);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_russia);
            Constant.error_phone_name = resources.getString(R.string.error_phone_russia);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_russia);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_russia);
            Constant.error_account_number = resources.getString(R.string.error_accountno_russia);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_russia);
            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Position 3 writes the same age labels as position 0, so the age choices stay in
            // English while the other texts are Russian. Positions 4 to 7 do the same.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // Russian literal for the already-registered message, unlike the age labels just
            // above.
            Constant.already_register = "К сожалению вы регистрируетесь в прошлом бесплатную пробную версию. Вы должны подписаться на нашем сайте: www.sample-site.example";

        } else if (position == 4) {
            // Spanish branch, position 4. Resource names end in _spanish.
            txttab1.setText(resources.getString(R.string.tab_home_spanish));
            txttab2.setText(resources.getString(R.string.tab_oursys_spanish));
            txttab3.setText(resources.getString(R.string.tab_contactus_spanish));
            txttab4.setText(resources.getString(R.string.tab_freetrial_spanish));
            txttab5.setText(resources.getString(R.string.tab_more_spanish));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_spanish);
            Constant.home_header = resources.getString(R.string.tab_home_spanish);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_spanish);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_spanish);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_spanish);
            Constant.more_header = resources.getString(R.string.tab_more_spanish);
            Constant.setting_header = resources.getString(R.string.tab_setting_spanish);
            Constant.faq_header = resources.getString(R.string.tab_faq_spanish);
            Constant.callus_header = resources.getString(R.string.tab_callus_spanish);

            // Empty first_username picks home_btn_freeregistration_spanish; otherwise
            // home_btn_purchase_spanish.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_spanish);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_spanish);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_spanish);
            Constant.notfication = resources.getString(R.string.setting_notification_spanish);
            Constant.languages = resources.getString(R.string.setting_languages_spanish);

            Constant.callus_name = resources.getString(R.string.callus_name_spanish);
            Constant.callus_country = resources.getString(R.string.callus_country_spanish);
            Constant.callus_phone = resources.getString(R.string.callus_phone_spanish);
            Constant.callus_email = resources.getString(R.string.callus_email_spanish);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_spanish);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_spanish);
            Constant.last_name = resources.getString(R.string.last_name_spanish);
            Constant.country_name = resources.getString(R.string.country_spanish);
            Constant.email_name = resources.getString(R.string.email_spanish);
            Constant.phone_name = resources.getString(R.string.phone_spanish);
            // Skype label and its error stay on the english resources here as well.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_spanish);
            Constant.broker_name = resources.getString(R.string.brokername_spanish);
            Constant.account_number = resources.getString(R.string.accountno_spanish);
            Constant.account_size = resources.getString(R.string.accountsize_spanish);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_spanish);
            Constant.error_last_name = resources.getString(R.string.error_last_name_spanish);
            Constant.error_country_name = resources.getString(R.string.error_country_spanish);
            Constant.error_email_name = resources.getString(R.string.error_email_spanish);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_spanish);
            Constant.error_phone_name = resources.getString(R.string.error_phone_spanish);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_spanish);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_spanish);
            Constant.error_account_number = resources.getString(R.string.error_accountno_spanish);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_spanish);
            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Same age labels as position 0.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // Spanish literal for the already-registered message.
            Constant.already_register = "En este momento se registra en el pasado para la prueba gratuita. es necesario suscribirse en nuestro sitio: www.sample-site.example";

        } else if (position == 5) {
            // Italian branch, position 5. Resource names end in _italiy.
            txttab1.setText(resources.getString(R.string.tab_home_italiy));
            txttab2.setText(resources.getString(R.string.tab_oursys_italiy));
            txttab3.setText(resources.getString(R.string.tab_contactus_italiy));
            txttab4.setText(resources.getString(R.string.tab_freetrial_italiy));
            txttab5.setText(resources.getString(R.string.tab_more_italiy));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_italiy);
            Constant.home_header = resources.getString(R.string.tab_home_italiy);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_italiy);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_italiy);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_italiy);
            Constant.more_header = resources.getString(R.string.tab_more_italiy);
            Constant.setting_header = resources.getString(R.string.tab_setting_italiy);
            Constant.faq_header = resources.getString(R.string.tab_faq_italiy);
            Constant.callus_header = resources.getString(R.string.tab_callus_italiy);

            // Same empty-username test as the other branches, choosing between the two _italiy
            // button resources.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_italiy);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_italiy);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_italiy);
            Constant.notfication = resources.getString(R.string.setting_notification_italiy);
            Constant.languages = resources.getString(R.string.setting_languages_italiy);

            Constant.callus_name = resources.getString(R.string.callus_name_italiy);
            Constant.callus_country = resources.getString(R.string.callus_country_italiy);
            Constant.callus_phone = resources.getString(R.string.callus_phone_italiy);
            Constant.callus_email = resources.getString(R.string.callus_email_italiy);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_italiy);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_italiy);
            Constant.last_name = resources.getString(R.string.last_name_italiy);
            Constant.country_name = resources.getString(R.string.country_italiy);
            Constant.email_name = resources.getString(R.string.email_italiy);
            Constant.phone_name = resources.getString(R.string.phone_italiy);
            // english skype resource, as elsewhere.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_italiy);
            Constant.broker_name = resources.getString(R.string.brokername_italiy);
            Constant.account_number = resources.getString(R.string.accountno_italiy);
            Constant.account_size = resources.getString(R.string.accountsize_italiy);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_italiy);
            Constant.error_last_name = resources.getString(R.string.error_last_name_italiy);
            Constant.error_country_name = resources.getString(R.string.error_country_italiy);
            Constant.error_email_name = resources.getString(R.string.error_email_italiy);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_italiy);
            Constant.error_phone_name = resources.getString(R.string.error_phone_italiy);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_italiy);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_italiy);
            Constant.error_account_number = resources.getString(R.string.error_accountno_italiy);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_italiy);

            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Same age labels as position 0.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // Italian literal for the already-registered message.
            Constant.already_register = "Spiacente si registra in passato per la prova gratuita. è necessario iscriversi sul nostro sito: www.sample-site.example";

        } else if (position == 6) {
            // Arabic branch, position 6. Resource names end in _arabic.
            txttab1.setText(resources.getString(R.string.tab_home_arabic));
            txttab2.setText(resources.getString(R.string.tab_oursys_arabic));
            txttab3.setText(resources.getString(R.string.tab_contactus_arabic));
            txttab4.setText(resources.getString(R.string.tab_freetrial_arabic));
            txttab5.setText(resources.getString(R.string.tab_more_arabic));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_arabic);
            Constant.home_header = resources.getString(R.string.tab_home_arabic);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_arabic);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_arabic);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_arabic);
            Constant.more_header = resources.getString(R.string.tab_more_arabic);
            Constant.setting_header = resources.getString(R.string.tab_setting_arabic);
            Constant.faq_header = resources.getString(R.string.tab_faq_arabic);
            Constant.callus_header = resources.getString(R.string.tab_callus_arabic);

            // Home button chosen from the two _arabic resources by the empty-username test.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_arabic);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_arabic);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_arabic);
            Constant.notfication = resources.getString(R.string.setting_notification_arabic);
            Constant.languages = resources.getString(R.string.setting_languages_arabic);

            Constant.callus_name = resources.getString(R.string.callus_name_arabic);
            Constant.callus_country = resources.getString(R.string.callus_country_arabic);
            Constant.callus_phone = resources.getString(R.string.callus_phone_arabic);
            Constant.callus_email = resources.getString(R.string.callus_email_arabic);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_arabic);


            //contactus
            Constant.first_name = resources.getString(R.string.first_name_arabic);
            Constant.last_name = resources.getString(R.string.last_name_arabic);
            Constant.country_name = resources.getString(R.string.country_arabic);
            Constant.email_name = resources.getString(R.string.email_arabic);
            Constant.phone_name = resources.getString(R.string.phone_arabic);
            // english skype resource, as in all branches.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_arabic);
            Constant.broker_name = resources.getString(R.string.brokername_arabic);
            Constant.account_number = resources.getString(R.string.accountno_arabic);
            Constant.account_size = resources.getString(R.string.accountsize_arabic);


            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_arabic);
            Constant.error_last_name = resources.getString(R.string.error_last_name_arabic);
            Constant.error_country_name = resources.getString(R.string.error_country_arabic);
            Constant.error_email_name = resources.getString(R.string.error_email_arabic);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_arabic);
            Constant.error_phone_name = resources.getString(R.string.error_phone_arabic);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_arabic);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_arabic);
            Constant.error_account_number = resources.getString(R.string.error_accountno_arabic);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_arabic);

            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Same age labels as position 0.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // Arabic literal for the already-registered message.
            Constant.already_register = "عذرا تقوم بالتسجيل في الماضي إلى النسخة المجانية. تحتاج إلى الاشتراك في موقعنا: www.sample-site.example";

        } else if (position == 7) {
            // German branch, position 7, the last index handled. Resource names end in _germany.
            txttab1.setText(resources.getString(R.string.tab_home_germany));
            txttab2.setText(resources.getString(R.string.tab_oursys_germany));
            txttab3.setText(resources.getString(R.string.tab_contactus_germany));
            txttab4.setText(resources.getString(R.string.tab_freetrial_germany));
            txttab5.setText(resources.getString(R.string.tab_more_germany));

            Constant.success_alert_message = resources.getString(R.string.success_alert_msg_germany);
            Constant.home_header = resources.getString(R.string.tab_home_germany);
            Constant.oursystem_header = resources.getString(R.string.tab_oursys_germany);
            Constant.contactus_header = resources.getString(R.string.tab_contactus_germany);
            Constant.freetrial_header = resources.getString(R.string.tab_freetrial_germany);
            Constant.more_header = resources.getString(R.string.tab_more_germany);
            Constant.setting_header = resources.getString(R.string.tab_setting_germany);
            Constant.faq_header = resources.getString(R.string.tab_faq_germany);
            Constant.callus_header = resources.getString(R.string.tab_callus_germany);

            // Home button chosen from the two _germany resources by the empty-username test.
            if (!Constant.first_username.equals("")) {
                Constant.home_button = resources.getString(R.string.home_btn_purchase_germany);
            } else {
                Constant.home_button = resources.getString(R.string.home_btn_freeregistration_germany);
            }

            Constant.btn_send = resources.getString(R.string.contact_btn_send_germany);
            Constant.notfication = resources.getString(R.string.setting_notification_germany);
            Constant.languages = resources.getString(R.string.setting_languages_germany);

            Constant.callus_name = resources.getString(R.string.callus_name_germany);
            Constant.callus_country = resources.getString(R.string.callus_country_germany);
            Constant.callus_phone = resources.getString(R.string.callus_phone_germany);
            Constant.callus_email = resources.getString(R.string.callus_email_germany);
            Constant.callMeTxt = resources.getString(R.string.callme_txt_germany);

            //contactus
            Constant.first_name = resources.getString(R.string.first_name_germany);
            Constant.last_name = resources.getString(R.string.last_name_germany);
            Constant.country_name = resources.getString(R.string.country_germany);
            Constant.email_name = resources.getString(R.string.email_germany);
            Constant.phone_name = resources.getString(R.string.phone_germany);
            // english skype resource, as in all branches.
            Constant.skype_name = resources.getString(R.string.skype_english);
            Constant.comment_name = resources.getString(R.string.comment_germany);
            Constant.broker_name = resources.getString(R.string.brokername_germany);
            Constant.account_number = resources.getString(R.string.accountno_germany);
            Constant.account_size = resources.getString(R.string.accountsize_germany);

            //error
            Constant.error_first_name = resources.getString(R.string.error_first_name_germany);
            Constant.error_last_name = resources.getString(R.string.error_last_name_germany);
            Constant.error_country_name = resources.getString(R.string.error_country_germany);
            Constant.error_email_name = resources.getString(R.string.error_email_germany);
            Constant.error_validemail_name = resources.getString(R.string.error_valid_email_germany);
            Constant.error_phone_name = resources.getString(R.string.error_phone_germany);
            Constant.error_skype_name = resources.getString(R.string.error_skype_english);
            Constant.error_comment_name = resources.getString(R.string.error_comment_germany);
            Constant.error_broker_name = resources.getString(R.string.error_brokername_germany);
            Constant.error_account_number = resources.getString(R.string.error_accountno_germany);
            Constant.error_account_size = resources.getString(R.string.error_accountsize_germany);

            //Age Constanst
            Constant.age_constant[0] = "Select Age";
            // Same age labels as position 0.
            Constant.age_constant[1] = "Below 18";
            Constant.age_constant[2] = "18 - 25";
            Constant.age_constant[3] = "25 - 35";
            Constant.age_constant[4] = "35 - 50";
            Constant.age_constant[5] = "Above 50";

            // After this branch the chain ends. A position below 0 or above 7 matches none of the
            // branches, so the labels and every Constant field keep their previous values.
            Constant.already_register = "Sorry, Sie in der Vergangenheit auf die kostenlose Testversion registrieren. Sie müssen in unserer Seite zu abonnieren: www.sample-site.example";
        }
    }

    /**
     * Posts a local notification showing messageBody. Tapping it opens a fixed web page through an
     * ACTION_VIEW intent, with the default notification sound.
     */
    private void sendNotification(String messageBody) {
        // Logs the message under the "MSG" tag before anything is built.
        Log.d("MSG", "Preparing to send notification...: " + messageBody);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ACTION_VIEW with an https Uri is resolved by whatever app handles web links, usually a
        // browser.
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse("https://www.sample-portal.example/content/bitcoin-signal-0"));
        // FLAG_IMMUTABLE stops other apps that receive this PendingIntent from changing its
        // Intent. Apps targeting Android 12 or later must choose either the mutable or the
        // immutable flag here. Request code 0 with the same Intent returns the same PendingIntent
        // each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, /* Request code */ 0, openURL, PendingIntent.FLAG_IMMUTABLE); // Use FLAG_IMMUTABLE
        // The user's default notification sound, passed to setSound below.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle shows the full messageBody when the notification is expanded, while
        // setContentText gives the one-line collapsed view. setAutoCancel removes the notification
        // when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("sample-portal.example Notification")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);
        // Tapping the notification fires the PendingIntent built above.
        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed id 1234 means each new call replaces the previous notification from this
        // method rather than adding another.
        notificationManager.notify(1234, notificationBuilder.build());
        // Logged once notify has returned without throwing.
        Log.d("MSG", "Notification sent successfully.");
    }
}
