/*
 * Tests the Free Trial tab's registration form. Opening the tab waits for the page text and the
 * country list. fillForm picks a country from the list dialog, which sets both the country name
 * and its dial code. A valid form then registers one user in backend.users and shows a thank-you
 * dialog whose OK returns Home naming the user. Other tests cover the order of field validation
 * and the two "Already Register" cases. The first comes from the backend, and the second comes
 * from a user name already known to the app, which sends no request.
 */
package com.alrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import forexcopy.trading.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeTrialFragmentActivityTest extends AppTest {

    private TabContainerActivity openFreeTrial() throws Exception {
        TabContainerActivity tabs = openTabs();
        click(tabs, R.id.tab4);
        // Waits for both the page text and the country list request, since the country dialog
        // shows that list.
        await(() -> text(tabs, R.id.txtRegInfo).startsWith("Register now") && requests("get_country_list.php") == 1);
        return tabs;
    }

    private static void fillForm(TabContainerActivity tabs) throws Exception {
        type(tabs, R.id.txtFirstName, "Ana");
        type(tabs, R.id.txtLastName, "Silva");
        click(tabs, R.id.country_list);
        // The country dialog holds a RecyclerView. Row 2 is the one the tests pick, and the
        // assertions below expect it to be India with "+91".
        RecyclerView countries = dialog().findViewById(R.id.it_recycler);
        // Rows are bound only after the RecyclerView lays out, so the test waits until row 2 has a
        // view holder before clicking it.
        await(() -> countries.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Select Country", dialogText(R.id.dTitle));
        countries.findViewHolderForAdapterPosition(2).itemView.performClick();
        type(tabs, R.id.txtEmail, "ana@mail.example");
        type(tabs, R.id.txtPhone, "987654321");
    }

    @Test
    public void registrationAddsTheUserAndOkShowsThemOnHome() throws Exception {
        TabContainerActivity tabs = openFreeTrial();
        assertEquals("Free Trial", text(tabs, R.id.txtHeader));
        fillForm(tabs);
        // Picking a country closes the dialog and fills both txtCountry and country_code.
        assertFalse(dialog().isShowing());
        assertEquals("India", text(tabs, R.id.txtCountry));
        assertEquals("+91", text(tabs, R.id.country_code));
        ((Spinner) tabs.findViewById(R.id.spnSignalBy)).setSelection(1);

        click(tabs, R.id.btnSend);
        // The thank-you title is fetched from page_content.php after registering, so that request
        // is awaited first.
        await(() -> requests("page_content.php {page_title=Thank you for your registration") == 1);
        await(() -> dialog().findViewById(R.id.txt_dialog_title) != null
                && dialogText(R.id.txt_dialog_title).equals("Thank you for your registration"));
        Map<String, String> user = backend.users.get(0);
        assertEquals("Ana", user.get("FName"));
        assertEquals("India", user.get("Country"));
        // The phone is the dial code joined to the typed number: "+91" followed by "987654321"
        // gives "+91987654321".
        assertEquals("+91987654321", user.get("Phone"));
        assertEquals("English", user.get("language"));
        // The spinner was set to position 1, which registers with this label.
        assertEquals("Email (Check your spam folder)", user.get("signalBy"));
        // The device id comes from the ANDROID_ID written in AppTest.
        assertEquals(DEVICE, user.get("android_id"));
        assertFalse(user.get("DToken").isEmpty());

        clickInDialog(R.id.btn_positive);
        assertTrue(content(tabs) instanceof HomeFragmentActivity);
        // Once registered, Home shows the name in its header and hides the Free Registration
        // button.
        await(() -> text(tabs, R.id.txtHeader).equals("Home(Ana)"));
        assertEquals(View.GONE, tabs.findViewById(R.id.btnSend).getVisibility());
    }

    @Test
    public void formChecksEachFieldInOrderAndSendsNothingUntilValid() throws Exception {
        TabContainerActivity tabs = openFreeTrial();
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_first_name, String.valueOf(error(tabs, R.id.txtFirstName)));
        assertNull(error(tabs, R.id.txtLastName));
        type(tabs, R.id.txtFirstName, "Ana");
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_last_name, String.valueOf(error(tabs, R.id.txtLastName)));
        type(tabs, R.id.txtLastName, "Silva");
        click(tabs, R.id.btnSend);
        // The country error is a separate view made visible, not an error set on a text field; the
        // email field stays unflagged because checking stops at the first failure.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.error_country).getVisibility());
        assertNull(error(tabs, R.id.txtEmail));
        // fillForm types every field again and picks the country, which hides the country error.
        fillForm(tabs);
        assertEquals(View.GONE, tabs.findViewById(R.id.error_country).getVisibility());
        type(tabs, R.id.txtEmail, "");
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_email_name, String.valueOf(error(tabs, R.id.txtEmail)));
        type(tabs, R.id.txtEmail, "ana@mail");
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_validemail_name, String.valueOf(error(tabs, R.id.txtEmail)));
        type(tabs, R.id.txtEmail, "ana@mail.example");
        type(tabs, R.id.txtPhone, "");
        click(tabs, R.id.btnSend);
        assertEquals(Constant.error_phone_name, String.valueOf(error(tabs, R.id.txtPhone)));
        // Every send above failed validation, so the backend saw no registration request.
        assertEquals(0, requests("register_android.php"));
    }

    @Test
    public void aSecondRegistrationGetsTheAlreadyRegisteredDialog() throws Exception {
        // This stored user differs from the form's email only in letter case and has another
        // device. The backend must still refuse the registration, leaving exactly one user.
        Map<String, String> user = new HashMap<>();
        user.put("FName", "Ana");
        user.put("Email", "ANA@mail.example");
        user.put("android_id", "another-device");
        backend.users.add(user);
        TabContainerActivity tabs = openFreeTrial();
        fillForm(tabs);
        click(tabs, R.id.btnSend);
        await(() -> requests("register_android.php") == 1 && dialog().findViewById(R.id.txt_dialog_title) != null);
        assertEquals("Already Register", dialogText(R.id.txt_dialog_title));
        assertEquals(Constant.already_register, dialogText(R.id.txtDilogMessage));
        assertEquals(1, backend.users.size());
    }

    @Test
    public void aKnownUserGetsTheAlreadyRegisteredDialogWithoutARequest() throws Exception {
        TabContainerActivity tabs = openFreeTrial();
        // Set after the tab opens, so the app treats the user as already known when Send is
        // pressed.
        Constant.first_username = "Ana";
        fillForm(tabs);
        click(tabs, R.id.btnSend);
        assertEquals("Already Register", dialogText(R.id.txt_dialog_title));
        // The pause gives any stray request time to reach the backend before the count is checked.
        Thread.sleep(300);
        assertEquals(0, requests("register_android.php"));
    }
}
