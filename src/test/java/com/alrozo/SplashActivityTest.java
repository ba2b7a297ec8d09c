/*
 * Tests SplashActivity, which, when online, starts TabContainerActivity and finishes itself; that
 * activity opens on Home. A rotation during the splash wait must start the tabs only once. When
 * offline, a network alert appears instead, and its Try button checks again and starts the tabs
 * once online.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import forexcopy.trading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void splashOpensTheTabsOnHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the captured intent for use after the wait.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(TabContainerActivity.class.getName(), next[0].getComponent().getClassName());
        await(splash::isFinishing);

        TabContainerActivity tabs = Robolectric.buildActivity(TabContainerActivity.class, next[0]).setup().get();
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
    }

    @Test
    public void aRotationDuringTheWaitOpensTheTabsOnce() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Shortens the splash wait to 300 ms on both the first and the recreated instance. The
        // recreate stands in for a rotation during the wait.
        controller.get()._splashTime = 300;
        controller.recreate();
        SplashActivity splash = controller.get();
        splash._splashTime = 300;
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Waits twice the shortened delay, so a second start would have happened by then.
        Thread.sleep(600);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineSplashShowsNetworkAlertAndTryChecksAgain() throws Exception {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The pause gives the splash time to check the network and show its alert.
        Thread.sleep(300);
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        clickInDialog(R.id.btn_try);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(TabContainerActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
