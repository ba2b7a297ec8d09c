package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import forexcopy.trading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Our System and FAQ, and a page asked to load offline. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTest {

    @Test
    public void ourSystemShowsItsPageAndCachesIt() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab2);
        await(() -> text(tabs, R.id.txtOutSystem).startsWith("Our System"));
        assertEquals("Our System", text(tabs, R.id.txtHeader));
        assertEquals(1, requests("page_content.php {page_title=our system, lang=English}"));
        assertTrue(new StoreUserData(tabs).getString(Constant.OverSystem).contains("Our analysts"));

        click(tabs, R.id.tab1);
        click(tabs, R.id.tab2);
        assertTrue(text(tabs, R.id.txtOutSystem).startsWith("Our System"));
        assertEquals(1, requests("page_content.php {page_title=our system"));
    }

    @Test
    public void faqShowsItsPageAndHeaderReturnsToMore() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab5);
        click(tabs, R.id.txtFAQTab);
        assertTrue(content(tabs) instanceof FAQFragment);
        await(() -> text(tabs, R.id.faqText).startsWith("Frequently asked questions"));
        assertEquals("FAQ", text(tabs, R.id.txtHeader));
        assertTrue(requests("page_content.php {page_title=FAQ, lang=English}") > 0);

        click(tabs, R.id.txtHeader);
        assertTrue(content(tabs) instanceof MoreFragmentActivity);
    }

    @Test
    public void offlinePageShowsNetworkAlertAndTryLoadsOnceOnline() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab5);
        setOnline(false);
        click(tabs, R.id.txtFAQTab);
        assertTrue(dialog().isShowing());
        assertEquals(0, requests("page_content.php {page_title=FAQ"));

        setOnline(true);
        clickInDialog(R.id.btn_try);
        await(() -> text(tabs, R.id.faqText).startsWith("Frequently asked questions"));
        assertFalse(backend.requests.isEmpty());
    }
}
