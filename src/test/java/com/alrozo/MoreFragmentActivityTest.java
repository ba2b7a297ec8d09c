/*
 * Each More entry replaces the content with its screen. Tab3 is then relabelled and given that
 * entry's drawable, so it marks which screen is shown. The header returns to Home from More, or to
 * More from these screens. Settings keeps the notification switch in the "mypref" preferences and
 * shows the stored state when reopened. Call Us sends its form to call_us.php and shows a success
 * dialog. Leaving Call Us before the reply arrives must still close the wait dialog. Its form
 * flags fields one at a time and sends nothing until all of them are valid.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import forexcopy.trading.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More and the screens it opens: Settings, FAQ, Call Us and Contact Us. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentActivityTest extends AppTest {

    private static TabContainerActivity openMore() {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab5);
        return tabs;
    }

    @Test
    public void entriesSwapTheContentAndMarkTab3AndTheHeaderReturnsHome() {
        TabContainerActivity tabs = openMore();
        assertEquals("<<More", text(tabs, R.id.txtHeader));
        // Four parallel arrays: entry i opens screens[i] and gives tab3 backgrounds[i] and
        // labels[i].
        int[] entries = {R.id.txtSettingTab, R.id.txtFAQTab, R.id.txtForgetPassTab, R.id.txtContactTab};
        Class<?>[] screens = {SettingFragmentActivity.class, FAQFragment.class, CallUsFragment.class, ContactUsFragment.class};
        int[] backgrounds = {R.drawable.radio_setting, R.drawable.radio_faq, R.drawable.radio_callme, R.drawable.radio_contactus};
        String[] labels = {"Settings", "FAQ", "Call Us", "Contact Us"};
        for (int i = 0; i < entries.length; i++) {
            // Each entry replaces More with its screen, so More is opened again on every pass.
            click(tabs, R.id.tab5);
            click(tabs, entries[i]);
            assertEquals(screens[i], content(tabs).getClass());
            // The drawable is identified by the resource id it was created from, which shows tab3
            // now marks this entry.
            assertEquals(backgrounds[i], shadowOf(tabs.findViewById(R.id.tab3).getBackground()).getCreatedFromResId());
            assertEquals(labels[i], text(tabs, R.id.txttab3));
        }
        click(tabs, R.id.tab5);
        click(tabs, R.id.txtHeader);
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
    }

    @Test
    public void settingsToggleSwitchesStoresAndShowsTheStoredStateWhenReopened() {
        TabContainerActivity tabs = openMore();
        click(tabs, R.id.txtSettingTab);
        assertEquals("Settings", text(tabs, R.id.txtHeader));
        assertEquals("Notification", text(tabs, R.id.txtNotification));
        assertEquals("ON", text(tabs, R.id.notificationOnOff));
        click(tabs, R.id.notificationOnOff);
        assertEquals("OFF", text(tabs, R.id.notificationOnOff));
        // The default passed here is true, so reading false proves the switch wrote false rather
        // than leaving the key unset.
        assertFalse(tabs.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("notification", true));

        // In Settings the header returns to More, not Home.
        click(tabs, R.id.txtHeader);
        assertTrue(content(tabs) instanceof MoreFragmentActivity);
        click(tabs, R.id.txtSettingTab);
        assertEquals("OFF", text(tabs, R.id.notificationOnOff));
        click(tabs, R.id.notificationOnOff);
        assertEquals("ON", text(tabs, R.id.notificationOnOff));
        // The default here is false, so true proves the second toggle wrote true back.
        assertTrue(tabs.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("notification", false));
    }

    @Test
    public void callUsSendsTheRequestShowsSuccessAndHeaderReturnsToMore() throws Exception {
        TabContainerActivity tabs = openMore();
        click(tabs, R.id.txtForgetPassTab);
        assertEquals("Call Us", text(tabs, R.id.txtHeader));
        type(tabs, R.id.edtName, "Ana");
        type(tabs, R.id.edtCountry, "Brazil");
        type(tabs, R.id.edtPhone, "5511987654321");
        type(tabs, R.id.edtEmail, "ana@mail.example");
        click(tabs, R.id.btnSend);
        // Waits for both the stored request and the result dialog, since the reply reaches the
        // fragment only through the main looper.
        await(() -> !backend.callRequests.isEmpty() && dialog().findViewById(R.id.txtDilogMessage) != null);
        // The backend stores Call Us fields under lowercase keys: name, country, phone and email.
        Map<String, String> request = backend.callRequests.get(0);
        assertEquals("Ana", request.get("name"));
        assertEquals("Brazil", request.get("country"));
        assertEquals("5511987654321", request.get("phone"));
        assertEquals("ana@mail.example", request.get("email"));
        assertEquals("Call Us", dialogText(R.id.txt_dialog_title));
        assertEquals("Thank you, we will call you soon.", dialogText(R.id.txtDilogMessage));

        clickInDialog(R.id.btn_positive);
        click(tabs, R.id.txtHeader);
        assertTrue(content(tabs) instanceof MoreFragmentActivity);
    }

    @Test
    public void leavingCallUsBeforeTheReplyArrivesIsSafe() throws Exception {
        TabContainerActivity tabs = openMore();
        click(tabs, R.id.txtForgetPassTab);
        Fragment callUs = content(tabs);
        type(tabs, R.id.edtName, "Ana");
        type(tabs, R.id.edtCountry, "Brazil");
        type(tabs, R.id.edtPhone, "5511987654321");
        type(tabs, R.id.edtEmail, "ana@mail.example");
        // This click is not followed by an idle, so the reply cannot be delivered before the page
        // is left.
        tabs.findViewById(R.id.btnSend).performClick();
        Dialog wait = dialog();
        // Only sleeps and never idles the main looper, so the request reaches the backend while
        // its reply is still undelivered.
        for (int i = 0; i < 500 && backend.callRequests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        tabs.findViewById(R.id.tab1).performClick();
        // Commits the tab switch at once, so the Call Us fragment is detached before the reply is
        // handled.
        tabs.getSupportFragmentManager().executePendingTransactions();
        assertNull(callUs.getActivity());
        // Once the looper idles, the late reply arrives after detachment and must still close the
        // wait dialog.
        await(() -> !wait.isShowing());
        assertEquals(1, backend.callRequests.size());
    }

    @Test
    public void callUsFormChecksEachFieldInOrderAndSendsNothingUntilValid() throws Exception {
        TabContainerActivity tabs = openMore();
        click(tabs, R.id.txtForgetPassTab);
        int[] fields = {R.id.edtName, R.id.edtCountry, R.id.edtPhone, R.id.edtEmail};
        // The last value, "ana@mail", fills the email field but must fail the validity check
        // below.
        String[] values = {"Ana", "Brazil", "5511987654321", "ana@mail"};
        String[] errors = {Constant.error_first_name, Constant.error_country_name, Constant.error_phone_name, Constant.error_email_name};
        // Each pass sends, expects the error on field i only, then fills that field so the next
        // send moves on to the next field.
        for (int i = 0; i < fields.length; i++) {
            click(tabs, R.id.btnSend);
            assertEquals(errors[i], String.valueOf(error(tabs, fields[i])));
            for (int j = i + 1; j < fields.length; j++) {
                assertNull(error(tabs, fields[j]));
            }
            type(tabs, fields[i], values[i]);
        }
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_validemail_name, String.valueOf(error(tabs, R.id.edtEmail)));
        // The pause gives a stray request time to arrive before checking that call_us.php was
        // never reached.
        Thread.sleep(300);
        assertEquals(0, requests("call_us.php"));
    }
}
