/*
 * Tests the Contact Us tab. A fully filled form sends exactly one message, whose fields reach
 * backend.messages under the backend's own keys. The thank-you dialog then appears with its title
 * and text fetched from page_content.php, and its OK button returns to Home. A second test checks
 * that validation flags one field at a time in form order and sends nothing until every field is
 * valid.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import forexcopy.trading.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest extends AppTest {

    /**
     * FIELDS and VALUES are parallel arrays in form order: VALUES[i] is typed into FIELDS[i], and
     * the validation test relies on that order.
     */
    private static final int[] FIELDS = {R.id.txtFirstName, R.id.txtLastName, R.id.txtCountry, R.id.txtEmail,
            R.id.txtPhone, R.id.txtSkyFb, R.id.txtComment};
    private static final String[] VALUES = {"Ana", "Silva", "Brazil", "ana@mail.example", "5511987654321", "ana.skype", "Call me"};

    private TabContainerActivity openContactUs() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab3);
        // The page text comes from the backend, so waiting for it ensures the form has finished
        // loading before anything is typed.
        await(() -> text(tabs, R.id.contactustxt).startsWith("Write to us"));
        return tabs;
    }

    @Test
    public void messageIsSentAndThankYouOkReturnsHome() throws Exception {
        TabContainerActivity tabs = openContactUs();
        assertEquals("Contact Us", text(tabs, R.id.txtHeader));
        for (int i = 0; i < FIELDS.length; i++) {
            type(tabs, FIELDS[i], VALUES[i]);
        }
        click(tabs, R.id.btnSend);
        // The thank-you title is itself a page fetched after the message is sent, so its request
        // is awaited before the dialog is checked.
        await(() -> requests("page_content.php {page_title=Thank you for contact us") == 1);
        await(() -> dialog().findViewById(R.id.txt_dialog_title) != null
                && dialogText(R.id.txt_dialog_title).equals("Thank you for contact us"));
        assertTrue(dialogText(R.id.txtDilogMessage).startsWith("Thank you for contacting us"));
        // The backend stores fields under its own keys: FName, LName, Country, Email, Phone, Skype
        // and comment.
        Map<String, String> message = backend.messages.get(0);
        assertEquals("Ana", message.get("FName"));
        assertEquals("Silva", message.get("LName"));
        assertEquals("Brazil", message.get("Country"));
        assertEquals("ana@mail.example", message.get("Email"));
        assertEquals("5511987654321", message.get("Phone"));
        assertEquals("ana.skype", message.get("Skype"));
        assertEquals("Call me", message.get("comment"));

        clickInDialog(R.id.btn_positive);
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
    }

    @Test
    public void formChecksEachFieldInOrderAndSendsNothingUntilValid() throws Exception {
        TabContainerActivity tabs = openContactUs();
        // Parallel to FIELDS: errors[i] is the message expected on FIELDS[i] when it is the first
        // empty field.
        String[] errors = {Constant.error_first_name, Constant.error_last_name, Constant.error_country_name,
                Constant.error_email_name, Constant.error_phone_name, Constant.error_skype_name, Constant.error_comment_name};
        for (int i = 0; i < FIELDS.length; i++) {
            click(tabs, R.id.btnSend);
            assertEquals(errors[i], String.valueOf(error(tabs, FIELDS[i])));
            // Only the first invalid field is flagged; every later field must still have no error.
            for (int j = i + 1; j < FIELDS.length; j++) {
                assertNull(error(tabs, FIELDS[j]));
            }
            // At i == 3 the email field first gets "ana@mail", which the app must reject with the
            // validity error, and only then the real address.
            type(tabs, FIELDS[i], i == 3 ? "ana@mail" : VALUES[i]);
            if (i == 3) {
                click(tabs, R.id.btnSend);
                assertEquals(Constant.error_validemail_name, String.valueOf(error(tabs, R.id.txtEmail)));
                type(tabs, FIELDS[i], VALUES[i]);
            }
        }
        // No message is sent until every field passes, so the count is checked just before the
        // last, valid send.
        assertEquals(0, requests("contactus.php"));
        click(tabs, R.id.btnSend);
        await(() -> requests("contactus.php") == 1);
        assertNotNull(backend.messages.get(0));
    }
}
