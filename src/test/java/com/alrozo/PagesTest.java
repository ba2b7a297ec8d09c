/*
 * Tests the Our System and FAQ pages, which are loaded from page_content.php. Our System keeps its
 * reply through StoreUserData and shows that copy on a second visit without a new request. A page
 * opened offline shows a network alert, and its Try button loads it once the connection is back.
 * Other tests check that repeated connections while a page loads leave no wait dialog, and that
 * reloads reuse the page's Volley queue. A final test checks that WebAPIHelperNew shows a readable
 * reply and logs an unreadable one.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.android.volley.NetworkDispatcher;

import forexcopy.trading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Our System and FAQ, and a page asked to load offline. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTest {

    @Test
    public void ourSystemShowsItsPageAndCachesIt() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab2);
        await(() -> text(tabs, R.id.txtOutSystem).startsWith("Our System"));
        assertEquals("Our System", text(tabs, R.id.txtHeader));
        // The full parameter string shows the lowercase title and the language sent with it.
        assertEquals(1, requests("page_content.php {page_title=our system, lang=English}"));
        assertTrue(new StoreUserData(tabs).getString(Constant.OverSystem).contains("Our analysts"));

        click(tabs, R.id.tab1);
        click(tabs, R.id.tab2);
        assertTrue(text(tabs, R.id.txtOutSystem).startsWith("Our System"));
        // The second visit is served from the stored reply, so the request count stays at one.
        assertEquals(1, requests("page_content.php {page_title=our system"));
    }

    private static TabContainerActivity openFaq() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab5);
        click(tabs, R.id.txtFAQTab);
        assertTrue(content(tabs) instanceof FAQFragment);
        await(() -> text(tabs, R.id.faqText).startsWith("Frequently asked questions"));
        return tabs;
    }

    @Test
    public void faqShowsItsPageAndHeaderReturnsToMore() throws Exception {
        TabContainerActivity tabs = openFaq();
        assertEquals("FAQ", text(tabs, R.id.txtHeader));
        assertTrue(requests("page_content.php {page_title=FAQ, lang=English}") > 0);

        click(tabs, R.id.txtHeader);
        assertTrue(content(tabs) instanceof MoreFragmentActivity);
    }

    @Test
    public void offlinePageShowsNetworkAlertAndTryLoadsOnceOnline() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab5);
        // Going offline after More opens but before FAQ is chosen makes the page meet the offline
        // case on its first load.
        setOnline(false);
        click(tabs, R.id.txtFAQTab);
        assertTrue(dialog().isShowing());
        assertEquals(0, requests("page_content.php {page_title=FAQ"));

        setOnline(true);
        clickInDialog(R.id.btn_try);
        await(() -> text(tabs, R.id.faqText).startsWith("Frequently asked questions"));
        assertFalse(backend.requests.isEmpty());
    }

    @Test
    public void aConnectWhileAPageLoadsLeavesNoWaitDialogOnAnyTab() throws Exception {
        setOnline(false);
        TabContainerActivity tabs = openTabs();
        // Parallel arrays: tabIds[i] opens the page whose text view is pages[i].
        int[] tabIds = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] pages = {R.id.txtHomeText, R.id.txtOutSystem, R.id.contactustxt, R.id.txtRegInfo};
        for (int i = 0; i < tabIds.length; i++) {
            int page = pages[i];
            setOnline(false);
            click(tabs, tabIds[i]);
            setOnline(true);
            // Two connections reported while one load is in flight must still leave the page
            // filled and no dialog open.
            connectTwice(content(tabs));
            await(() -> text(tabs, page).length() > 0);
            await(() -> !aDialogIsShowing());
        }
    }

    @Test
    public void reloadingAPageReusesItsRequestQueue() throws Exception {
        TabContainerActivity tabs = openFaq();
        // Counts are taken after FAQ has loaded, so only the reloads below are measured.
        long loads = requests("page_content.php {page_title=FAQ");
        long dispatchers = networkDispatchers();
        connectTwice(content(tabs));
        connectTwice(content(tabs));
        // Two connectTwice calls make four binds, and each starts a load, so four more FAQ
        // requests are expected.
        await(() -> requests("page_content.php {page_title=FAQ") == loads + 4);
        // A new Volley RequestQueue starts its own NetworkDispatcher threads, so an unchanged or
        // lower count shows the page reused its queue.
        assertTrue(networkDispatchers() <= dispatchers);
    }

    private static long networkDispatchers() {
        // Counts live NetworkDispatcher threads across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void anUnreadableReplyIsLoggedAndAPageIsNot() throws Exception {
        TabContainerActivity tabs = openFaq();
        FAQFragment faq = (FAQFragment) content(tabs);
        ShadowLog.clear();
        // Constructs the helper with a ready-made reply string for the FAQ page. A JSON array
        // whose first element has page_constant "Again" puts that text on the page and logs
        // nothing.
        new WebAPIHelperNew(Constant.faqfragment, faq, "Please Wait...", "[{\"id\":7,\"page_constant\":\"Again\"}]");
        assertEquals("Again", text(tabs, R.id.faqText));
        assertTrue(ShadowLog.getLogsForTag("WebAPIHelperNew").isEmpty());

        // An HTML reply is not the JSON array expected, so the page keeps "Again" and an error is
        // logged under the WebAPIHelperNew tag.
        new WebAPIHelperNew(Constant.faqfragment, faq, "Please Wait...", "<html>Server error</html>");
        assertEquals("Again", text(tabs, R.id.faqText));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("WebAPIHelperNew").get(0).type);
    }
}
