/*
 * Tests the Home tab. Home calls check_user.php once with the device, the language and a token. It
 * shows the page text and the Free Registration button, or the stored user's name when the backend
 * knows this device. Its Send button opens Free Trial for a new user and a subscribe link in a
 * browser for a known one. Choosing a language, from Home or from More, relabels the tabs and
 * reloads Home in that language. That choice also carries over to a new tab activity.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import forexcopy.trading.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {

    /**
     * Stores a user under DEVICE, so the check_user request from this device finds her.
     */
    private void registerAna() {
        Map<String, String> user = new HashMap<>();
        user.put("FName", "Ana");
        user.put("Email", "ana@mail.example");
        user.put("android_id", DEVICE);
        backend.users.add(user);
    }

    @Test
    public void homeShowsThePageAndReplaysTheCachedReply() throws Exception {
        TabContainerActivity tabs = openTabs();
        await(() -> text(tabs, R.id.txtHomeText).startsWith("Welcome to Forex Copy Trading"));
        assertEquals("Home", text(tabs, R.id.txtHeader));
        assertEquals("Free Registration", text(tabs, R.id.btnSend));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.btnSend).getVisibility());
        // The first request to reach the backend is Home's check_user, carrying these three
        // parameters.
        assertTrue(backend.requests.get(0).contains("android_id=" + DEVICE));
        assertTrue(backend.requests.get(0).contains("lang=English"));
        assertTrue(backend.requests.get(0).contains("token_id=Wrong"));

        // Leaving Home and coming back shows the text again while check_user still counts only one
        // request.
        click(tabs, R.id.tab2);
        click(tabs, R.id.tab1);
        assertTrue(text(tabs, R.id.txtHomeText).startsWith("Welcome to Forex Copy Trading"));
        assertEquals(1, requests("check_user.php"));
    }

    @Test
    public void knownUserIsNamedAndSendOpensTheSubscribePage() throws Exception {
        registerAna();
        TabContainerActivity tabs = openTabs();
        await(() -> text(tabs, R.id.txtHeader).equals("Home(Ana)"));
        View send = tabs.findViewById(R.id.btnSend);
        // The button is hidden for a known user, yet performClick still runs its listener, which
        // starts a browser intent.
        assertEquals(View.GONE, send.getVisibility());
        assertEquals("Subscribe", text(tabs, R.id.btnSend));

        send.performClick();
        Intent browser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().contains("subscribe"));
    }

    @Test
    public void sendWithoutUserOpensFreeTrial() throws Exception {
        TabContainerActivity tabs = openTabs();
        await(() -> requests("check_user.php") == 1);
        click(tabs, R.id.btnSend);
        // Besides swapping the content, the Free Trial tab button must be checked.
        assertTrue(content(tabs) instanceof FreeTrialFragmentActivity);
        assertTrue(((RadioButton) tabs.findViewById(R.id.tab4)).isChecked());
    }

    @Test
    public void homeLanguageSpinnerRelabelsAndReloadsInThatLanguage() throws Exception {
        TabContainerActivity tabs = openTabs();
        await(() -> requests("check_user.php") == 1);
        ((Spinner) tabs.findViewById(R.id.spnLanguageHome)).setSelection(1);
        await(() -> text(tabs, R.id.txtHomeText).startsWith("Bem-vindo"));
        // Request 0 was the first check_user, so request 1 is the reload after the language
        // change.
        assertTrue(backend.requests.get(1).contains("lang=Portuguese"));
        assertEquals("Início", text(tabs, R.id.txttab1));
        assertEquals("Mais", text(tabs, R.id.txttab5));
        assertEquals("Idiomas", text(tabs, R.id.txtLanguageHome));
        assertEquals("Registro Grátis", text(tabs, R.id.btnSend));

        // A freshly built tab activity still shows Portuguese, so the choice outlives the activity
        // that made it.
        TabContainerActivity reopened = openTabs();
        assertEquals("Início", text(reopened, R.id.txttab1));
        assertEquals("Início", text(reopened, R.id.txtHeader));
    }

    @Test
    public void moreLanguageSpinnerReturnsHomeInThatLanguage() throws Exception {
        TabContainerActivity tabs = openTabs();
        await(() -> requests("check_user.php") == 1);
        click(tabs, R.id.tab5);
        ((Spinner) tabs.findViewById(R.id.spnLanguage)).setSelection(2);
        // The idle runs the selection listener's work before the content is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
        assertTrue(((RadioButton) tabs.findViewById(R.id.tab1)).isChecked());
        await(() -> text(tabs, R.id.txtHomeText).length() > 0);
        assertTrue(backend.requests.get(1).contains("lang=Turkish"));
        assertEquals("Ana Sayfa", text(tabs, R.id.txttab1));
    }
}
