package com.alrozo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import backend.Backend;
import forexcopy.trading.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Runs the app against the backend replacement on 127.0.0.1, with the app's shared static state
 * as a fresh start leaves it.
 */
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new File("stubs/backend"));
        Constant.BASE_URL = backend.url();
        Constant.COUNTRY_LIST_URL = backend.url() + "get_country_list.php";
        MoreFragmentActivity.position_language = 0;
        Constant.current_language = "English";
        Constant.first_username = "";
        Constant.home_pageConstant = "";
        Constant.ourSystem_PageConstant = "";
        Constant.faq_pageConstant = "";
        Constant.contactUs_pageConstant = "";
        Constant.freeTrial_PageMessage = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper, where Volley delivers its replies, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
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
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }
}
