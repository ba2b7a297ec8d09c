/*
 * Base class for the Robolectric tests, which drive the app against a backend replacement started
 * from stubs/backend. Before each test it starts that backend and points the app's URLs at it. It
 * also resets the app's static language, user and page fields and sets a fixed ANDROID_ID, so no
 * test inherits another's choices. The helpers act on views by id and idle the main looper after a
 * click, so posted work has run before the test checks anything. The await helper polls for
 * replies that arrive asynchronously, and requests() counts what the backend recorded.
 */
package com.alrozo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.novoda.merlin.Merlin;

import backend.Backend;
import forexcopy.trading.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app against the backend replacement on 127.0.0.1, with the app's shared static state
 * as a fresh start leaves it.
 */
public abstract class AppTest {

    /**
     * Written as the device's ANDROID_ID in startBackend, so tests can expect this value in
     * requests and stored registrations.
     */
    protected static final String DEVICE = "device-1";

    protected Backend backend;
    private NetworkInfo network;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new File("stubs/backend"));
        // These URLs are static fields, so they must be set before any activity is built; the
        // country list URL is the same base plus its file name.
        Constant.BASE_URL = backend.url();
        Constant.COUNTRY_LIST_URL = backend.url() + "get_country_list.php";
        // Static fields outlive a single test, so each one is put back to its fresh-start value:
        // the first language, no known user name and empty page texts.
        MoreFragmentActivity.position_language = 0;
        Constant.current_language = "English";
        Constant.first_username = "";
        Constant.home_pageConstant = "";
        Constant.ourSystem_PageConstant = "";
        Constant.faq_pageConstant = "";
        Constant.contactUs_pageConstant = "";
        Constant.freeTrial_PageMessage = "";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // The network active at the start is kept so that setOnline(true) can restore it after
        // setOnline(false) has cleared it.
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper, where Volley delivers its replies, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 tries with a 20 ms sleep bound the wait at about ten seconds plus idling time; after
        // that the test fails with "timed out".
        for (int i = 0; i < 500; i++) {
            // Idling runs every task already posted to the main thread, including replies
            // delivered there, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static TabContainerActivity openTabs() {
        return Robolectric.buildActivity(TabContainerActivity.class).setup().get();
    }

    protected static Fragment content(TabContainerActivity tabs) {
        // The idle lets pending fragment transactions commit, so the lookup returns the page now
        // shown rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static void clickInDialog(int id) {
        View button = dialog().findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean aDialogIsShowing() {
        // Checks every dialog shown so far, not only the latest, so an earlier dialog left open is
        // still caught after a later one closes.
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /** Merlin reports a connection twice, as on a reconnect while the first request is in flight. */
    protected static void connectTwice(Fragment page) throws ReflectiveOperationException {
        // The field is looked up on the page's runtime class, so that class itself must declare a
        // field named merlin; each bind reports one connection.
        Field field = page.getClass().getDeclaredField("merlin");
        ((Merlin) field.get(page)).bind();
        ((Merlin) field.get(page)).bind();
    }

    /** Requests that reached the backend at that endpoint. */
    protected long requests(String endpoint) {
        // Each recorded request starts with its endpoint name, followed by its parameters. A
        // longer prefix therefore narrows the match, as in "page_content.php {page_title=FAQ".
        return backend.requests.stream().filter(r -> r.startsWith(endpoint)).count();
    }

    protected void setOnline(boolean online) {
        // A null active network is how the app under test sees being offline.
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
