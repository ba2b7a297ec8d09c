/*
 * Robolectric tests for the tab container screen. They drive it through its two rows of tab
 * controls, its back key and each screen's live chat button. Five parallel arrays, indexed by tab,
 * tie each control to the screen it must show and to the icon that must switch to its selected
 * drawable.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.livechatinc.inappchat.ChatWindowActivity;

import forexcopy.trading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabContainerActivityTest extends AppTest {

    /**
     * The five arrays are parallel, so index i in each belongs to one tab; they must stay in the
     * same order. Home comes last, so the loops start away from the home screen that opens first
     * and finish by returning to it.
     */
    private static final int[] RADIOS = {R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1};
    private static final int[] BUTTONS = {R.id.our_system_btn_new, R.id.contact_btn, R.id.trial_btn, R.id.more_btn, R.id.home_btn_new};
    private static final Class<?>[] SCREENS = {OverSystemFragmentActivity.class, ContactUsFragment.class,
            FreeTrialFragmentActivity.class, MoreFragmentActivity.class, HomeFragmentActivity.class};
    private static final int[] ICONS = {R.id.img_radio_system, R.id.img_contact, R.id.img_free_trial, R.id.img_more, R.id.img_home};
    private static final int[] SELECTED = {R.drawable.oursystem_selected, R.drawable.chat_selected,
            R.drawable.freetrial_selected, R.drawable.more_selected, R.drawable.home_selected};

    @Test
    public void tabsAndButtonsSwitchScreensIconsAndLabels() {
        TabContainerActivity tabs = openTabs();
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
        assertEquals("Home", text(tabs, R.id.txttab1));
        assertEquals("Our System", text(tabs, R.id.txttab2));
        assertEquals("Contact Us", text(tabs, R.id.txttab3));
        assertEquals("Free Trial", text(tabs, R.id.txttab4));
        assertEquals("More", text(tabs, R.id.txttab5));
        // Both control rows are walked with the same index, so the radio and the button at index i
        // must lead to the same screen.
        for (int[] controls : new int[][]{RADIOS, BUTTONS}) {
            for (int i = 0; i < controls.length; i++) {
                click(tabs, controls[i]);
                assertEquals(SCREENS[i], content(tabs).getClass());
                for (int j = 0; j < ICONS.length; j++) {
                    // Robolectric's shadow reports the drawable resource the icon was created
                    // from, so the check works without comparing bitmaps.
                    int icon = shadowOf(((ImageView) tabs.findViewById(ICONS[j])).getDrawable()).getCreatedFromResId();
                    // Exactly one icon may show its selected drawable. For example, after clicking
                    // index 1 (tab3 or contact_btn), only img_contact may show chat_selected, and
                    // the other four must show something else.
                    assertEquals(i == j, icon == SELECTED[j]);
                }
            }
        }
    }

    @Test
    public void backLeaves() {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab2);
        // tab2 was chosen first, so this checks that back finishes the activity even when the home
        // tab is not showing.
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void liveChatOpensTheChatWindowFromEachScreen() {
        TabContainerActivity tabs = openTabs();
        for (int i = 0; i < SCREENS.length; i++) {
            click(tabs, RADIOS[i]);
            Fragment screen = content(tabs);
            screen.getView().findViewById(R.id.btnLiveChat).performClick();
            // Robolectric removes the intent it returns, so each pass reads only the chat this
            // screen started. If none was started, the result is null and the next line fails.
            Intent chat = shadowOf(tabs).getNextStartedActivity();
            assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("0", chat.getStringExtra("KEY_GROUP_ID"));
            assertTrue(chat.getStringExtra("KEY_LICENCE_NUMBER").length() > 0);
        }
    }
}
