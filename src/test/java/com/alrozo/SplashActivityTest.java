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

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void splashOpensTheTabsOnHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(TabContainerActivity.class.getName(), next[0].getComponent().getClassName());
        await(splash::isFinishing);

        TabContainerActivity tabs = Robolectric.buildActivity(TabContainerActivity.class, next[0]).setup().get();
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
    }

    @Test
    public void offlineSplashShowsNetworkAlertAndTryChecksAgain() throws Exception {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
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
