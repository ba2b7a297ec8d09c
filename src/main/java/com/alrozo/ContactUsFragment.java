/*
 * Shows a contact page whose text comes from the server, plus a form that posts the user's details
 * back to the server. When Merlin reports a connection, getResponse fetches the page text, or
 * reuses the copy saved under Constant.ContactUS, and hands it to WebAPIHelperNew with the request
 * code Constant.contactfragment. Pressing send validates the fields, clears the saved copy and
 * posts the form. A reply whose status contains "Successfully" starts a second page request with
 * code Constant.contactafter_fragment, and setResponseFromRequest shows that result in a dialog
 * leading back to the home tab. The progress dialog and the single Volley queue are fields shared
 * by every request path, so each path creates the queue only if it is still null and clears the
 * dialog by cancelling it and nulling the field.
 */
package com.alrozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;

import forexcopy.trading.R;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ContactUsFragment extends Fragment implements View.OnClickListener{
    TextView txtHeader, contactustxt, btnLiveChat;
    EditText txtFirstName, txtLastName, txtCountry, txtEmail, txtPhone, txtSkyFb, txtComment;
    ProgressDialog progressDialog;
    private StoreUserData storeUserData;
    Button btnSend;
    private Activity activity;
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;
    /**
     * Raw reply of the last form submission made through contactUs; the nested task keeps its own
     * copy instead.
     */
    String responseGet = null;
    /**
     * Form text read when sending, kept so the values used to build the URL can be traced after
     * the request starts.
     */
    String firstName1 = "", lastName1 = "", country1 = "", email1 = "", phone1 = "", skyfb1 = "", comment1 = "";
    AlertDialogManager alertDialog;
    Merlin merlin;
    /**
     * Network alert built by networkDialog; kept in a field so getResponse can cancel it once a
     * request can start.
     */
    AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.contactus_fragment, null);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // Built with connectable callbacks, so the listener registered below can receive
        // connection events.
        merlin = new Merlin.Builder().withConnectableCallbacks().build(activity);
        initializeView(view);
        setListenerView();
        // Each connection event re-runs getResponse, which either loads the page or shows the
        // network alert again.
        merlin.registerConnectable(new Connectable() {
            @Override
            public void onConnect() {
                getResponse();
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Binding here and unbinding in onPause means connection callbacks only arrive while the
        // fragment is resumed.
        merlin.bind();
    }

    @Override
    public void onPause() {
        super.onPause();
        merlin.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page's one request queue ends with it.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
    /**
     * An empty saved value means there is no cached page; onClick empties it before sending the
     * form or opening chat, so the next call fetches again. With a cached value the network is
     * skipped entirely and no progress dialog appears.
     */
    private void getResponse(){
        if (storeUserData.getString(Constant.ContactUS).equals(""))
        {
            if(isNetworkAvailable())
            {
                // Repeated connection events can call this again, so any earlier progress dialog
                // is closed before a new one replaces the field.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);

                // The network alert is cancelled because a request is about to start; leaving it
                // up would stack it under the progress dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                progressDialog.show();

                String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("Android ID"+androidId);

                // Stays null only if encoding fails, and Java always supports UTF-8, so the catch
                // is not expected to run.
                String finalUrl = null;
                try {
                    // "Contact Us" encodes to "Contact+Us". The language index must lie inside
                    // Constant.language_constant or building the URL throws.
                    finalUrl = Constant.BASE_URL+"page_content.php?page_title="+ URLEncoder.encode("Contact Us","UTF-8")+"&lang="+Constant.language_constant[MoreFragmentActivity.position_language];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // Copied into a final local so the anonymous Runnable below can capture it.
                final String finalUrl1 = finalUrl;
                // Queue setup and the request are posted to the UI thread, where the text view
                // update at the end of the Runnable must also happen.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestQueue == null) {
                            mRequestQueue = Volley.newRequestQueue(activity);
                        }
                        mStringRequest = new StringRequest(Request.Method.POST, finalUrl1, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                Log.d("ContactUsFragment", "onResponse: "+response);
                                // Saving the raw reply makes the next getResponse take the cached
                                // branch and skip the network.
                                storeUserData.setString(Constant.ContactUS, response);
                                new WebAPIHelperNew(Constant.contactfragment, ContactUsFragment.this,"Please Wait...", response);
                                // Nulling the field after cancelling lets dismissProgress and the
                                // checks above treat the dialog as gone.
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                    progressDialog = null;
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgress();
                                Log.i("TAG", "Error :" + error.toString());
                            }
                        });
                        mRequestQueue.add(mStringRequest);
                        // Shows the page text stored by setResponseFromRequest at once, while the
                        // fresh request is still in flight.
                        if(!Constant.contactUs_pageConstant.trim().equals(""))
                            contactustxt.setText(Html.fromHtml(Constant.contactUs_pageConstant));
                    }
                });

            }
            else
            {
                networkDialog();
            }
        }
        else
        {
            // Cached path: the stored reply goes to WebAPIHelperNew with the same request code as
            // a fresh one.
            String response = storeUserData.getString(Constant.ContactUS);
            new WebAPIHelperNew(Constant.contactfragment, this,"Please Wait...", response);
        }
    }
    /**
     * Builds a non-cancellable alert whose only way out is the retry button. Retrying calls
     * getResponse, which checks the network again and may build this alert once more if still
     * offline. Any exception while building or showing the alert is printed and ignored.
     */
    public void networkDialog()
    {
        try {
            if(activity!=null)
            {
                AlertDialog.Builder customBuilder = new AlertDialog.Builder(activity);
                View dialogView = getLayoutInflater().inflate(R.layout.network_alert, null);
                customBuilder.setView(dialogView);

                dialog = customBuilder.create();
                dialog.setCancelable(false);
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogView.findViewById(R.id.btn_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getResponse();
                    }
                });

                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * True only when there is an active network that reports itself connected; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Runs after a successful form submission and asks for the page titled "Thank you for contact
     * us", which encodes to "Thank+you+for+contact+us". Its reply is not cached; it goes to
     * WebAPIHelperNew with Constant.contactafter_fragment. The caller has already dismissed its
     * progress dialog, so the cancel steps here only act if another dialog was stored in the field
     * meanwhile.
     */
    private void getDataAfterContactUs()
    {
        String finalUrl = null;
        try {
             finalUrl = Constant.BASE_URL+"page_content.php?page_title="+URLEncoder.encode("Thank you for contact us","UTF-8")+"&lang="+Constant.language_constant[MoreFragmentActivity.position_language];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The first request creates the queue; later ones reuse it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(activity);
        }

        mStringRequest = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("ContactUsFragment", "onResponse: "+response);
                new WebAPIHelperNew(Constant.contactafter_fragment,ContactUsFragment.this, "Please Wait...",response);
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                Log.i("TAG", "Error :" + error.toString());
            }
        });
        mRequestQueue.add(mStringRequest);
    }
    /**
     * Hints, button text and header text come from Constant fields rather than resources, so they
     * show whatever those fields hold when the view is created.
     */
    private void initializeView(View view){
        txtFirstName = view.findViewById(R.id.txtFirstName);
        txtLastName = view.findViewById(R.id.txtLastName);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtEmail = view.findViewById(R.id.txtEmail);
        txtPhone = view.findViewById(R.id.txtPhone);
        txtSkyFb = view.findViewById(R.id.txtSkyFb);
        txtComment = view.findViewById(R.id.txtComment);
        txtHeader     = view.findViewById(R.id.txtHeader);
        contactustxt = view.findViewById(R.id.contactustxt);
        btnLiveChat = view.findViewById(R.id.btnLiveChat);

        txtFirstName.setHint(Constant.first_name);
        txtLastName.setHint(Constant.last_name);
        txtCountry.setHint(Constant.country_name);
        txtEmail.setHint(Constant.email_name);
        txtPhone.setHint(Constant.phone_name);
        txtSkyFb.setHint(Constant.skype_name);
        txtComment.setHint(Constant.comment_name);
        btnSend = view.findViewById(R.id.btnSend);
        btnSend.setText(Constant.btn_send);
        txtHeader.setText(Constant.contactus_header);
    }
    /**
     * LinkMovementMethod makes links inside the HTML page text respond to taps.
     */
    private void setListenerView(){
        contactustxt.setClickable(true);
        btnSend.setOnClickListener(this);
        txtHeader.setOnClickListener(this);
        btnLiveChat.setOnClickListener(this);
        contactustxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Dispatches on the clicked view's id: send, header and live chat are the only views given
     * this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSend){
            // checkValidation marks the first invalid field and returns false, so nothing is sent
            // until every field passes.
            if(checkValidation()) {
                // Clearing the cached page forces getResponse to fetch it again next time.
                storeUserData.setString(Constant.ContactUS, "");
                contactUs();
            }
        }else if (v.getId() == R.id.txtHeader){
            // Tapping the header selects tab1 on the tab bar held statically by
            // TabContainerActivity.
            TabContainerActivity.radioTabBar.check(R.id.tab1);
        } else if (v.getId() == R.id.btnLiveChat){
            storeUserData.setString(Constant.ContactUS, "");
            Intent chatIntent = new Intent(getActivity(), ChatWindowActivity.class);
            // The chat screen receives the group id and licence number as string extras under
            // these keys.
            String group_id = "0";
            String licence_number = "YOUR_LIVECHAT_LICENCE_NUMBER";
            chatIntent.putExtra("KEY_GROUP_ID", group_id);
            chatIntent.putExtra("KEY_LICENCE_NUMBER", licence_number);
            getActivity().startActivity(chatIntent);
        }
    }
    private void contactUs(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        firstName1 = txtFirstName.getText().toString();
        lastName1 = txtLastName.getText().toString();
        country1 = txtCountry.getText().toString();
        email1 = txtEmail.getText().toString();
        phone1 = txtPhone.getText().toString();
        skyfb1 = txtSkyFb.getText().toString();
        comment1 = txtComment.getText().toString();

        try{
            String fname = URLEncoder.encode(firstName1, "UTF-8");
            String lname = URLEncoder.encode(lastName1, "UTF-8");
            String country = URLEncoder.encode(country1, "UTF-8");
            String email = URLEncoder.encode(email1,"UTF-8");
            String phone = URLEncoder.encode(phone1, "UTF-8");
            String skype = URLEncoder.encode(skyfb1,"UTF-8");
            String comment = URLEncoder.encode(comment1, "UTF-8");

            String finalUrl = Constant.BASE_URL+"contactus.php?FName="+fname+"&LName="+lname+"&Email="+email+"&Phone="+phone+"&Country="+country+"&Skype="+skype+"&comment="+comment;

            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(activity);
            }

            mStringRequest = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseGet) {

                    Log.d("ContactUsFragment", "onResponse: "+responseGet);

                    // The reply is kept in the field so the parsing below and any later inspection
                    // see the same text.
                    ContactUsFragment.this.responseGet = responseGet;
                    try {
                        if(ContactUsFragment.this.responseGet != null)
                        {

                            // The reply is parsed as XML; the first root element is looked up,
                            // then the text of its first status element. A reply that is not XML
                            // throws, is caught below, and only the dialog is dismissed.
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(ContactUsFragment.this.responseGet));
                            Document doc = db.parse(is);
                            // If the reply has no root element this is null, and getValueFromNode
                            // then returns an empty status, which leads to the failure alert.
                            Element element = (Element) doc.getElementsByTagName("root").item(0);

                            String status = getValueFromNode(element, "status");

                            // Any status containing "Successfully", such as "Sent Successfully",
                            // counts as success and starts the follow-up page request; any other
                            // text, including an empty one, is shown to the user in an alert.
                            if(status.contains("Successfully"))
                            {
                                dismissProgress();
                                getDataAfterContactUs();
                            }
                            else
                            {
                                dismissProgress();
                                alertDialog = new AlertDialogManager(getActivity(),"Status",status);
                                // Showing Alert Message
                                alertDialog.showDialog();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgress();
                    Log.i("TAG", "Error :" + error.toString());
                }
            });
            // A 10000 ms timeout with one retry and multiplier 1.0: Volley adds timeout times
            // multiplier before the retry, so the retry waits up to 20000 ms and an unresponsive
            // server keeps the dialog up for about 30 seconds in all.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    1,
                    1.0f));
            mRequestQueue.add(mStringRequest);
        } catch (Exception e) {
            // Failures while encoding or building the request dismiss the dialog so the screen is
            // not left blocked.
            e.printStackTrace();
            dismissProgress();
        }
    }
    /**
     * Concatenates the values of every child node of the first element named key, returning ""
     * when the element is missing. Element children have a null value, and concat(null) throws;
     * for <status>Sent <b>ok</b></status> the loop stops after "Sent " and that partial text is
     * returned.
     */
    String getValueFromNode(Element rootElement, String key) {

        String element = "";

        try {
            Element e = (Element) rootElement.getElementsByTagName(key).item(0);

            for (int i = 0; i < e.getChildNodes().getLength(); i++) {
                element = element.concat(e.getChildNodes().item(i).getNodeValue());
            }
        } catch (Exception e) {

        }
        return element;
    }
    /**
     * Safe to call repeatedly: the null check skips an absent dialog, and nulling the field stops
     * a second cancel.
     */
    private void dismissProgress()
    {
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Only the first element of the list is used, so the list must hold at least one entry for
     * either code.
     */
    public void setResponseFromRequest(int requestCode, ArrayList<DataContainer> response)
    {
     if (requestCode == Constant.contactfragment){
         contactustxt.setText(Html.fromHtml(response.get(0).page_constant));
         // Stored statically so getResponse can show this text straight away on its next fresh
         // request.
         Constant.contactUs_pageConstant = response.get(0).page_constant;
         System.out.println(response.get(0).page_constant);
     }
     else if (requestCode == Constant.contactafter_fragment){
         try {
             String title = response.get(0).page_title;
             String message = response.get(0).page_constant;
             // A custom one-button dialog: the negative button is hidden, so Ok is the visible way
             // to close it.
             final Dialog dis = new Dialog(getActivity());
             dis.requestWindowFeature(Window.FEATURE_NO_TITLE);
             dis.setContentView(R.layout.custom_alert);
             final Button btn_positive = dis.findViewById(R.id.btn_positive);
             final Button btn_negative = dis.findViewById(R.id.btn_Negative);
             TextView txttitle = dis.findViewById(R.id.txt_dialog_title);
             TextView txtMessage = dis.findViewById(R.id.txtDilogMessage);
             // Auto-linking plus LinkMovementMethod make web addresses, emails and phone numbers
             // in the message tappable.
             txtMessage.setAutoLinkMask(Linkify.ALL);
             txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
             if(title != null)
                 txttitle.setText(title);
             if(message!=null)
                 txtMessage.setText(Html.fromHtml(message));
             btn_positive.setText("Ok");
             btn_negative.setVisibility(View.GONE);
             // Ok clears the cached home value, selects tab1, replaces the tab content with a new
             // home fragment on the back stack, and swaps the tab icons; any exception is printed
             // so the dialog still closes.
             btn_positive.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dis.cancel();
                     storeUserData.setString(Constant.HomeFrag,"");
                     try {
                         TabContainerActivity.radioTabBar.check(R.id.tab1);
                         HomeFragmentActivity homeTabFragment = new HomeFragmentActivity();
                         FragmentManager manager = getFragmentManager();
                         FragmentTransaction transaction = manager.beginTransaction();
                         transaction.replace(R.id.realtabcontent, homeTabFragment);
                         transaction.addToBackStack("HomeFragmentActivity");
                         transaction.commit();
                         TabContainerActivity.imgHome.setImageResource(R.drawable.home_selected);
                         TabContainerActivity.imgContact.setImageResource(R.drawable.radio_contactus);
                         TabContainerActivity.tab1.setBackgroundResource(R.drawable.home_selected);

                     } catch (Exception e) {
                         e.printStackTrace();
                     }

                 }
             });
             btn_negative.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     dis.cancel();
                 }
             });
             dis.show();
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting an error only on that
     * field. For example, with an empty last name and a bad email, only the last name is marked.
     * The email must match Patterns.EMAIL_ADDRESS after trimming. Returns true only when every
     * check passes.
     */
    boolean checkValidation() {
        String s_email = txtEmail.getText().toString();
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
        final Matcher matcher = pattern.matcher(s_email);

        if(txtFirstName.getText().toString().equals(""))
            txtFirstName.setError(Constant.error_first_name);
        else if(txtLastName.getText().toString().equals(""))
            txtLastName.setError(Constant.error_last_name);
        else if(txtCountry.getText().toString().equals(""))
            txtCountry.setError(Constant.error_country_name);
        else if(txtEmail.getText().toString().equals("")) {
            txtEmail.setError(Constant.error_email_name);
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(txtEmail.getText().toString().trim()).matches()) {
            txtEmail.setError(Constant.error_validemail_name);
        }
        else if(txtPhone.getText().toString().equals(""))
            txtPhone.setError(Constant.error_phone_name);
        else if (txtSkyFb.getText().toString().equals(""))
            txtSkyFb.setError(Constant.error_skype_name);
        else if (txtComment.getText().toString().equals(""))
            txtComment.setError(Constant.error_comment_name);
        else
            return true;

        return false;
    }
    /**
     * Performs the same submission as contactUs, split across AsyncTask steps: onPreExecute shows
     * the dialog and reads the fields on the UI thread, and doInBackground builds the URL and
     * enqueues the Volley request. doInBackground returns null right after enqueueing, because
     * Volley performs the request and delivers its reply itself.
     */
    class ContactUs extends AsyncTask<String,Void,String>{

        /**
         * These fields shadow the fragment's fields of the same names, so this task leaves the
         * outer copies untouched.
         */
        String responseGet = null;
        String firstName1 = "", lastName1 = "", country1 = "", email1 = "", phone1 = "", skyfb1 = "", comment1 = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Field text is read here on the UI thread, before doInBackground runs.
            firstName1 = txtFirstName.getText().toString();
            lastName1 = txtLastName.getText().toString();
            country1 = txtCountry.getText().toString();
            email1 = txtEmail.getText().toString();
            phone1 = txtPhone.getText().toString();
            skyfb1 = txtSkyFb.getText().toString();
            comment1 = txtComment.getText().toString();
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                String fname = URLEncoder.encode(firstName1, "UTF-8");
                String lname = URLEncoder.encode(lastName1, "UTF-8");
                String country = URLEncoder.encode(country1, "UTF-8");
                String email = URLEncoder.encode(email1,"UTF-8");
                String phone = URLEncoder.encode(phone1, "UTF-8");
                String skype = URLEncoder.encode(skyfb1,"UTF-8");
                String comment = URLEncoder.encode(comment1, "UTF-8");

                String finalUrl = Constant.BASE_URL+"contactus.php?FName="+fname+"&LName="+lname+"&Email="+email+"&Phone="+phone+"&Country="+country+"&Skype="+skype+"&comment="+comment;

                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(activity);
                }

                mStringRequest = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseGet) {

                        Log.d("ContactUsFragment", "onResponse: "+responseGet);

                        // Assigns the task's own responseGet, not the fragment's.
                        ContactUs.this.responseGet = responseGet;
                        try {
                            if(ContactUs.this.responseGet != null)
                            {

                                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                DocumentBuilder db = dbf.newDocumentBuilder();
                                InputSource is = new InputSource();
                                is.setCharacterStream(new StringReader(ContactUs.this.responseGet));
                                Document doc = db.parse(is);
                                Element element = (Element) doc.getElementsByTagName("root").item(0);

                                // Resolves to the task's own getValueFromNode, which behaves like
                                // the fragment's version.
                                String status = getValueFromNode(element, "status");

                                if(status.contains("Successfully"))
                                {
                                    dismissProgress();
                                    getDataAfterContactUs();
                                }
                                else
                                {
                                    dismissProgress();
                                    alertDialog = new AlertDialogManager(getActivity(),"Status",status);
                                    // Showing Alert Message
                                    alertDialog.showDialog();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                        Log.i("TAG", "Error :" + error.toString());
                    }
                });
                mRequestQueue.add(mStringRequest);
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgress();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        /**
         * Same logic as the fragment's getValueFromNode: child node values are concatenated, and
         * "" or partial text is returned when the lookup or a concat throws.
         */
        String getValueFromNode(Element rootElement, String key) {

            String element = "";

            try {
                Element e = (Element) rootElement.getElementsByTagName(key).item(0);

                for (int i = 0; i < e.getChildNodes().getLength(); i++) {
                    element = element.concat(e.getChildNodes().item(i).getNodeValue());
                }
            } catch (Exception e) {

            }
            return element;
        }
    }
}
