/*
 * Runs a free-trial sign-up form inside a Fragment. It loads a page text for the info area, loads
 * a country list for the country picker, checks the entered fields, then fetches an FCM token and
 * posts the registration to the server as query parameters. All network calls share one Volley
 * queue, which whichever path runs first creates. The page text is cached in StoreUserData under
 * Constant.TrialVersion and reused until Send or Live Chat clears it. A successful registration
 * then loads a thank-you page, whose Ok button switches the tab host back to the home tab.
 */
package com.alrozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;

import forexcopy.trading.R;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * One click handler serves the header, Send and Live Chat views, registered in setListenerView;
 * onClick tells them apart by view id.
 */
public class FreeTrialFragmentActivity extends Fragment implements
        View.OnClickListener {
    /**
     * progressDialog is shared by getResponse and getDataRegistration, which set it to null after
     * cancelling it; proDialog is used only by registerToServer and its listeners.
     */
    ProgressDialog progressDialog, proDialog;
    Activity activity;

    /**
     * Holds the no-network alert built by networkDialog, so getResponse can cancel it once a
     * connection is back.
     */
    AlertDialog dialog;
    /**
     * pref is the app-private preferences file named after the package; edit is its single editor,
     * used by registerToServer to store the token.
     */
    SharedPreferences pref;
    Merlin merlin;
    Button btnRegister;
    TextView txtHeader, txtRegInfo;
    TextView btnLiveChat;
    public static GoogleCloudMessaging gcm;
    AsyncTask<Void, Void, String> shareRegidTask;
    Spinner spnLanguage;
    EditText txtFirstName, txtLastName, txtEmail, txtPhone, txtSkyFb,
            txtBrokerName;
    TextView txtCountry;
    SharedPreferences.Editor edit;
    /**
     * Preference key under which registerToServer keeps the latest FCM token.
     */
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";
    static final String TAG = "Register Activity";
    private Spinner spinner;
    private LinearLayout dropLang;
    private Spinner spnSignalBy;
    private LinearLayout signalBy;
    private TextView title_sig;

    /**
     * Latest FCM token; registerToServer sets it before it builds the request URL, and the
     * response listener reads it for analytics.
     */
    String regId = "";

    private LinearLayout country_list;
    private TextView country_code;
    private TextView error_country;
    /**
     * Parallel lists: the same index names the same channel in both, and signalListSec must stay
     * in the same order as signalList.
     */
    private final ArrayList<String> signalList = new ArrayList<>();
    private final ArrayList<String> signalListSec = new ArrayList<>();
    private SelectCountryAdapter selectCountryAdapter;
    /**
     * Country dialling-code text, taken from country_code and put in front of the phone number
     * when the registration is sent.
     */
    private String countryC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so selectCountryDialog and setResponseFromRequest can build dialogs from a fixed
        // Activity reference.
        activity = getActivity();
        // With a null parent, the layout_ attributes on the root of the XML are not applied
        // against the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.freetrial_fragment, null);
        // Views must be looked up before setListenerView attaches listeners to them.
        initializeView(rootView);
        setListenerView();
        merlin = new Merlin.Builder().withConnectableCallbacks().build(activity);
        // storeUserData must exist before Merlin can call getResponse; Merlin is only bound later,
        // in onResume.
        storeUserData = new StoreUserData(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Each time Merlin reports a connection while bound, the page text is loaded again, from
        // the cache or from the server.
        merlin.registerConnectable(new Connectable() {
            @Override
            public void onConnect() {
                getResponse();
            }
        });
        // Until CountyCode's response arrives, country_list has no click listener, so tapping it
        // does nothing.
        new CountyCode().execute();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding in onResume and unbinding in onPause limits connectivity callbacks to the time
        // the page is visible.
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
     * All three views route to onClick; the wrapper layouts get their own lambdas in
     * initializeView.
     */
    private void setListenerView() {
        txtHeader.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnLiveChat.setOnClickListener(this);

    }

    private void initializeView(View rootView) {
        pref = getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);
        edit = pref.edit();

        txtHeader = rootView.findViewById(R.id.txtHeader);
        txtRegInfo = rootView.findViewById(R.id.txtRegInfo);
        btnLiveChat = rootView.findViewById(R.id.btnLiveChat);
        txtFirstName = rootView.findViewById(R.id.txtFirstName);
        txtLastName = rootView.findViewById(R.id.txtLastName);
        txtCountry = rootView.findViewById(R.id.txtCountry);
        txtEmail = rootView.findViewById(R.id.txtEmail);
        txtPhone = rootView.findViewById(R.id.txtPhone);
        txtSkyFb = rootView.findViewById(R.id.txtSkyFb);
        txtBrokerName = rootView.findViewById(R.id.txtBrokerName);
        // Hint texts come from Constant fields rather than from string resources.
        txtFirstName.setHint(Constant.first_name);
        txtLastName.setHint(Constant.last_name);
        txtCountry.setHint(Constant.country_name);
        txtEmail.setHint(Constant.email_name);
        txtPhone.setHint(Constant.phone_name);
        txtSkyFb.setHint(Constant.skype_name);
        txtBrokerName.setHint(Constant.broker_name);
        spinner = rootView.findViewById(R.id.spinner);
        dropLang = rootView.findViewById(R.id.dropLang);
        spnSignalBy = rootView.findViewById(R.id.spnSignalBy);
        signalBy = rootView.findViewById(R.id.signalBy);
        title_sig = rootView.findViewById(R.id.title_sig);
        country_list = rootView.findViewById(R.id.country_list);
        country_code = rootView.findViewById(R.id.country_code);
        error_country = rootView.findViewById(R.id.error_country);

        btnRegister = rootView.findViewById(R.id.btnSend);
        btnRegister.setText(Constant.btn_send);
        txtHeader.setText(Constant.freetrial_header);
        spnLanguage = rootView.findViewById(R.id.spnLanguage);
        // Uses the same index that getResponse and getDataRegistration use to pick the lang
        // parameter from Constant.language_constant.
        spnLanguage.setSelection(MoreFragmentActivity.position_language);
        // Taps on the wrapper layouts open the spinners, so the whole row reacts, not just the
        // arrow.
        dropLang.setOnClickListener(view -> spnLanguage.performClick());

        // getSelectedItem returns these long labels, so the value posted as signalBy is, for
        // example, "Email (Check your spam folder)", URL-encoded.
        signalList.add("WhatsApp (Best way to contact us)");
        signalList.add("Email (Check your spam folder)");
        signalList.add("MetaTrater (Automatic trading)");

        signalListSec.add("WhatsApp");
        signalListSec.add("Email");
        signalListSec.add("MetaTrater");

        // The closed spinner shows the short label, the drop-down the long one
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                activity, android.R.layout.simple_spinner_item, signalList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                TextView tv = v.findViewById(android.R.id.text1);

                tv.setText(" " + signalListSec.get(position));

                return v;
            }
        };
        spnSignalBy.setSelection(0);
        arrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSignalBy.setAdapter(arrayAdapter);
        // Both the row and its title open the same spinner.
        signalBy.setOnClickListener(view -> spnSignalBy.performClick());
        title_sig.setOnClickListener(view -> spnSignalBy.performClick());
    }

    /**
     * An empty cached value means nothing is cached yet, so the page is fetched. Otherwise the
     * cached raw response is handed over without any network call.
     */
    private void getResponse() {
        String responce = storeUserData.getString(Constant.TrialVersion);
        if (responce.equals("")) {
            if (isNetworkAvailable()) {
                // Dismisses any earlier dialog before the field is replaced; otherwise the old
                // dialog would stay on screen with no reference left to close it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                // A no-network alert left over from an earlier attempt is closed, since the device
                // is connected now.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
                progressDialog.show();
                String android_id = Secure.getString(getActivity().getContentResolver(),
                        Secure.ANDROID_ID);
                System.out.println("Android ID" + android_id);
                String url = null;
                try {
                    // "Free trial Registration" is form-encoded to "Free+trial+Registration".
                    // UTF-8 is always supported in Java, so url is never left null by the catch.
                    url = Constant.BASE_URL + "page_content.php?page_title="
                            + URLEncoder.encode("Free trial Registration", "UTF-8")
                            + "&lang=" + Constant.language_constant[MoreFragmentActivity.position_language];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Anonymous classes can only capture effectively final locals, and url is assigned
                // inside the try.
                String finalUrl = url;
                // Builds and queues the request on the UI thread; Volley then calls the listeners
                // on the main thread as well.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mRequestQueue == null) {
                            mRequestQueue = Volley.newRequestQueue(getActivity());
                        }
                        mStringRequest = new StringRequest(Method.POST, finalUrl,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("FreeTrialFragmentActivity", "onResponse: " + response);
                                        // Caching the raw body lets later calls skip the network
                                        // until the cache is cleared by Send or Live Chat.
                                        storeUserData.setString(Constant.TrialVersion,
                                                response);
                                        // Uses the same Constant.freetrialmsg code that
                                        // setFreeTrialMsg checks before it fills txtRegInfo.
                                        new WebAPIHelperNew(Constant.freetrialmsg,
                                                FreeTrialFragmentActivity.this, "Please Wait...",
                                                response);
                                        // Setting the field to null after cancel stops later
                                        // checks from touching a closed dialog.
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
                });
            } else {
                // With no connection, the retry dialog takes over, and its button runs this method
                // again.
                networkDialog();
            }

        } else {
            String response = storeUserData.getString(Constant.TrialVersion);
            new WebAPIHelperNew(Constant.freetrialmsg, this, "Please Wait...",
                    response);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The alert cannot be cancelled, so its try button is the only way out. That button closes the
     * alert and runs getResponse again, which shows a new alert if the device is still offline. A
     * detached fragment (getActivity null) gets no dialog.
     */
    public void networkDialog() {
        try {
            if (getActivity() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = getLayoutInflater().inflate(R.layout.network_alert, null);
                builder.setView(view);
                dialog = builder.create();
                dialog.setCancelable(false);
                // A transparent window background lets the custom layout's own shape show instead
                // of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                view.findViewById(R.id.btn_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getResponse();
                    }
                });
                dialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtHeader) {
        } else if (v.getId() == R.id.btnSend) {
            // Hides the country error from an earlier press so that only the current failure is
            // shown.
            error_country.setVisibility(View.GONE);
            System.out.println(txtFirstName.getText().toString());
            System.out.println(txtLastName.getText().toString());
            System.out.println(txtCountry.getText().toString());
            System.out.println(txtEmail.getText().toString());
            System.out.println(txtPhone.getText().toString());
            System.out.println(spnLanguage.getSelectedItem().toString());
            System.out.println(txtBrokerName.getText().toString());
            boolean status = checkValidation();
            // On valid input the cached page text is cleared so the next connect refetches it.
            // Registration then starts only while Constant.first_username is empty; otherwise the
            // already-registered dialog is shown.
            if (status) {
                storeUserData.setString(Constant.TrialVersion, "");
                if (Constant.first_username.equals("")) {
                    registerServerForGetNotificationToken();

                } else {
                    Log.d("msg", "Already Register : " + Constant.already_register);
                    new AlertDialogManager(getActivity(), "Already Register",
                            Constant.already_register).showDialog();
                }
            }
        } else if (v.getId() == R.id.btnLiveChat) {
            // Opening chat also clears the cached page text. The chat screen gets group "0" and
            // the licence value through intent extras.
            storeUserData.setString(Constant.TrialVersion, "");
            Intent intentChat = new Intent(getActivity(), ChatWindowActivity.class);
            intentChat.putExtra("KEY_GROUP_ID", "0");
            intentChat.putExtra("KEY_LICENCE_NUMBER", "YOUR_LIVECHAT_LICENCE_NUMBER"); //add your chat account licence number here
            getActivity().startActivity(intentChat);
        }
    }

    /**
     * Runs only after the server answers "User added". It fetches the "Thank you for your
     * registration" page in the current language and passes it on with Constant.registrationAfter,
     * the code setResponseFromRequest reacts to. Unlike getResponse, it does not cache the result.
     */
    private void getDataRegistration() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String android_id = Secure.getString(getActivity().getContentResolver(),
                Secure.ANDROID_ID);
        System.out.println("Android ID" + android_id);
        String url = null;
        try {
            url = Constant.BASE_URL + "page_content.php?page_title="
                    + URLEncoder.encode("Thank you for your registration", "UTF-8")
                    + "&lang=" + Constant.language_constant[MoreFragmentActivity.position_language];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Same lazily created queue as the other requests, so onDestroy can stop all of them
        // through one field.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }
        mStringRequest = new StringRequest(Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("FreeTrialFragmentActivity", "onResponse: " + response);
                        new WebAPIHelperNew(Constant.registrationAfter,
                                FreeTrialFragmentActivity.this, "Please Wait...", response);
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
     * The token arrives asynchronously. If fetching it fails, the failure is logged and nothing is
     * sent, and no dialog appears.
     */
    private void registerServerForGetNotificationToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }
            registerToServer(task.getResult());
        });
    }

    /**
     * Last registration reply, written by registerToServer's listener; CountyCode declares its own
     * field with the same name.
     */
    String responseGet = null;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    private StoreUserData storeUserData;
    /**
     * Filled in registerToServer and read again by its response listener, so analytics receive the
     * encoded forms; for example, "Ann Lee" is logged as "Ann+Lee".
     */
    String firstName = "", lastName = "", country = "", email = "", phone = "", skyFb = "", age = "", brokerName = "", accNumber = "", accSize = "", language = "", signalBys = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stores the token, encodes the form values, sends them as query parameters on a POST, and
     * reads a status out of the XML reply to choose the next step.
     */
    private void registerToServer(String tkn) {
        try {
            regId = tkn;
            // commit writes synchronously, so the token is on disk before the request is built.
            edit.putString(REG_ID, regId);
            edit.commit();

            Log.d("FCMTOKEN", "Data : " + regId);

            firstName = URLEncoder.encode(txtFirstName.getText().toString(), "UTF-8");
            lastName = URLEncoder.encode(txtLastName.getText().toString(), "UTF-8");
            country = URLEncoder.encode(txtCountry.getText().toString(), "UTF-8");
            email = URLEncoder.encode(txtEmail.getText().toString(), "UTF-8");
            countryC = country_code.getText().toString();

            // The code text is prefixed before encoding; for example, "+1" and "5550100" become
            // "%2B15550100", because URLEncoder turns '+' into %2B.
            phone = URLEncoder.encode(countryC + txtPhone.getText().toString(), "UTF-8");
            // The Skype, age, broker, account number and account size parameters carry fixed
            // values rather than form input.
            skyFb = "F.copy";
            skyFb = URLEncoder.encode(skyFb, "UTF-8");
            age = "0";
            brokerName = "";
            brokerName = URLEncoder.encode(brokerName, "UTF-8");
            accNumber = "12345";
            accSize = "0";

            language = spnLanguage.getSelectedItem().toString();
            // Encodes the long drop-down label, since it contains spaces and parentheses.
            signalBys = URLEncoder.encode(spnSignalBy.getSelectedItem().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A separate dialog from progressDialog, so getDataRegistration can start its own dialog
        // without replacing this one; both listeners close it.
        proDialog = new ProgressDialog(getActivity());
        proDialog.setTitle("");
        proDialog.setMessage("Please wait Loading");
        proDialog.setIndeterminate(false);
        proDialog.setCancelable(false);
        proDialog.show();
        String android_id = Secure.getString(getActivity().getContentResolver(),
                Secure.ANDROID_ID);
        System.out.println("Android ID" + android_id);
        // Every form value except language is already URL-encoded, so characters such as '&' or
        // '=' in a name cannot split the query into extra parameters.
        String url = Constant.BASE_URL + "register_android.php?FName=" + firstName + "&LName="
                + lastName + "&Email=" + email + "&Phone=" + phone + "&Country=" + country + "&Skype=" + skyFb + "&age=" + age + "&Brokername="
                + brokerName + "&Acno=" + accNumber + "&Acsize=" + accSize + "&language=" + language + "&signalBy=" + signalBys + "&android_id=" + android_id + "&DToken="
                + regId + "&devise=android";

        Log.d("msg", "Registration details : " + url);
        System.out.println("device Registration" + regId);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(requireActivity());
        }
        mStringRequest = new StringRequest(Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("FreeTrialFragmentActivity", "onResponse: " + response);
                        responseGet = response;
                        Bundle bundle = new Bundle();
                        bundle.putString("First_Name", firstName);
                        bundle.putString("Last_Name", lastName);
                        bundle.putString("Email", email);
                        bundle.putString("Phone", phone);
                        bundle.putString("Country", country);
                        bundle.putString("BrokerName", brokerName);
                        bundle.putString("android_id", android_id);
                        bundle.putString("DToken", regId);
                        // Logs the sign-up together with the encoded fields, and uses the FCM
                        // token as the analytics user id.
                        mFirebaseAnalytics.logEvent("free_trial", bundle);
                        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                        mFirebaseAnalytics.setUserId(String.valueOf(regId));
                        mFirebaseAnalytics.setUserProperty("User_Dana_Propertiy", "YesRegister");

                        try {
                            if (responseGet != null) {
                                // Entity expansion is turned off before the server's reply is
                                // parsed.
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                factory.setExpandEntityReferences(false);
                                DocumentBuilder builder = factory.newDocumentBuilder();
                                InputSource inputSource = new InputSource();
                                inputSource.setCharacterStream(new StringReader(responseGet));
                                Document doc = builder.parse(inputSource);
                                // Takes the first <root> element and the text of its first
                                // <status>. <root><status>User added</status></root> gives "User
                                // added"; a reply without <root> gives "", which falls through to
                                // a dialog with an empty message.
                                Element rootNode = (Element) doc.getElementsByTagName("root").item(0);
                                String nodeValue = getValueFromNode(rootNode, "status");
                                // Matching is by substring, so a status such as "User added
                                // successfully" also counts as success.
                                if (nodeValue.contains("User added")) {
                                    // After success the global name is reset to "", and the
                                    // thank-you page is requested.
                                    Constant.first_username = "";
                                    getDataRegistration();
                                } else if (nodeValue.contains("User already exists")) {
                                    new AlertDialogManager(getActivity(), "Already Register", Constant.already_register).showDialog();

                                } else {
                                    new AlertDialogManager(getActivity(), "Registration Status",
                                            nodeValue).showDialog();
                                }

                                System.out.println(nodeValue);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is closed once the reply has been handled, whatever the
                        // status was; parse errors are only printed.
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                Log.i("TAG", "Error :" + error.toString());
            }
        });
        // Timeout of 10000 ms, with Volley's default retry count (1) and backoff multiplier (1.0),
        // so a retry waits up to 20000 ms.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 10,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Joins the values of all child nodes of the first element with the given tag. Text and CDATA
     * nodes add their content. A child element has a null value, and concat throws on it, so
     * "<status>a<b/>c</status>" yields "a". A missing element yields "".
     */
    String getValueFromNode(Element rootNode, String nodeName) {
        String text = "";
        try {
            Element istTextNode = (Element) rootNode.getElementsByTagName(nodeName).item(0);
            for (int i = 0; i < istTextNode.getChildNodes().getLength(); i++) {
                text = text.concat(istTextNode.getChildNodes().item(i).getNodeValue());
            }
        } catch (Exception ex) {

        }
        return text;
    }

    /**
     * Returns this package's versionCode. A missing package is turned into a RuntimeException, not
     * a default value.
     */
    private static int getAppVersion(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RegisterActivity",
                    "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new picker dialog on every tap. The adapter is given this dialog and the txtCountry
     * and country_code views, which registerToServer reads later. The local dialog hides the field
     * of the same name, so getResponse never cancels it.
     */
    private void selectCountryDialog(ArrayList<CountyCodeModel> countyCodeModelList) {
        try {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                View view = getLayoutInflater().inflate(
                        R.layout.dropdown_dialog_new, null);
                builder.setView(view);

                TextView txtTitle = view.findViewById(R.id.dTitle);
                RecyclerView it_recycler = view.findViewById(R.id.it_recycler);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                txtTitle.setText("Select Country");

                it_recycler.setLayoutManager(new LinearLayoutManager(activity));
                selectCountryAdapter = new SelectCountryAdapter(activity, countyCodeModelList,dialog,
                        txtCountry,country_code);
                it_recycler.setAdapter(selectCountryAdapter);
                selectCountryAdapter.notifyDataSetChanged();
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each press shows one error at
     * most. With an empty first name and an empty email, only the first-name error appears.
     * Country has no EditText, so its error is shown through the separate error_country view.
     */
    boolean checkValidation() {
        boolean ret = true;
        if (txtFirstName.getText().toString().equals("")) {
            ret = false;
            txtFirstName.setError(Constant.error_first_name);
        } else if (txtLastName.getText().toString().equals("")) {
            ret = false;
            txtLastName.setError(Constant.error_last_name);
        } else if (txtCountry.getText().toString().equals("")) {
            ret = false;
            error_country.setVisibility(View.VISIBLE);
        } else if (txtEmail.getText().toString().equals("")) {
            ret = false;
            txtEmail.setError(Constant.error_email_name);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(
                txtEmail.getText().toString().trim()).matches()) {
            ret = false;
            txtEmail.setError(Constant.error_validemail_name);
        } else if (txtPhone.getText().toString().equals("")) {
            ret = false;
            txtPhone.setError(Constant.error_phone_name);
        }

        return ret;
    }

    /**
     * Acts only on Constant.registrationAfter. It shows the first entry's title and HTML body in a
     * custom dialog; an empty list throws inside the try, and then no dialog is shown.
     */
    public void setResponseFromRequest(int requestCode,
                                       ArrayList<DataContainer> aryList) {
        if (Constant.registrationAfter == requestCode) {
            try {
                String page_title = aryList.get(0).page_title;
                String page_constant = aryList.get(0).page_constant;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = getLayoutInflater().inflate(
                        R.layout.custom_alert, null);
                builder.setView(view);
                final AlertDialog alert = builder.create();

                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button btn_positive = view.findViewById(R.id.btn_positive);
                Button btnNegative = view.findViewById(R.id.btn_Negative);
                TextView txt_dialog_title = view
                        .findViewById(R.id.txt_dialog_title);
                TextView txtDilogMessage = view
                        .findViewById(R.id.txtDilogMessage);
                // setAutoLinkMask only applies when text is set, so it must come before setText
                // below; LinkMovementMethod makes the found links tappable.
                txtDilogMessage.setAutoLinkMask(Linkify.WEB_URLS
                        | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS
                        | Linkify.MAP_ADDRESSES);
                txtDilogMessage.setMovementMethod(LinkMovementMethod
                        .getInstance());

                // Null title or body fields leave the text the layout already has.
                if (page_title != null) {

                    txt_dialog_title.setText(page_title);
                }
                if (page_constant != null) {
                    txtDilogMessage.setText(Html.fromHtml(page_constant));
                }
                btn_positive.setText("Ok");
                // Only the Ok button is visible, so this dialog closes through Ok alone.
                btnNegative.setVisibility(View.GONE);
                // Ok clears the HomeFrag cache, checks the first tab, swaps the home fragment into
                // realtabcontent with a back-stack entry, and updates the tab host's static icons.
                // Failures here are only printed, after the alert has already closed.
                btn_positive.setOnClickListener(view1 -> {
                    alert.cancel();
                    storeUserData.setString(Constant.HomeFrag, "");
                    try {
                        TabContainerActivity.radioTabBar.check(R.id.tab1);
                        Fragment newContent = new HomeFragmentActivity();
                        FragmentManager frg = getFragmentManager();
                        FragmentTransaction transaction = frg.beginTransaction();
                        transaction.replace(R.id.realtabcontent,
                                newContent);
                        transaction
                                .addToBackStack("HomeFragmentActivity");
                        transaction.commit();

                        TabContainerActivity.imgHome.setImageResource(R.drawable.home_selected);
                        TabContainerActivity.imgFreeTrial.setImageResource(R.drawable.freetrial_unselected);
                        TabContainerActivity.tab1.setBackgroundResource(R.drawable.home_selected);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                btnNegative.setOnClickListener(view12 -> alert.cancel());

                alert.show();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Acts only on Constant.freetrialmsg. It renders the first entry's HTML into txtRegInfo and
     * keeps the raw HTML in Constant.freeTrial_PageMessage; unlike setResponseFromRequest, it has
     * no try, so an empty list throws to the caller.
     */
    public void setFreeTrialMsg(int requestCode,
                                ArrayList<DataContainer> aryList) {
        if (Constant.freetrialmsg == requestCode) {
            System.out.println("setREsponse after REsi");
            txtRegInfo.setText(Html.fromHtml(aryList.get(0).page_constant));
            Constant.freeTrial_PageMessage = aryList.get(0).page_constant;
        }
    }

    /**
     * doInBackground only queues a Volley GET, so onPostExecute runs before the reply arrives. The
     * reply then comes on the main thread, where the listener parses it and closes the dialog. The
     * task shares mRequestQueue and mStringRequest with the outer fragment.
     */
    @SuppressLint("StaticFieldLeak")
    class CountyCode extends AsyncTask<String, Void, String> {

        String responseGet = null;
        /**
         * Its own dialog, separate from the fragment's progressDialog, so getResponse cannot close
         * it by mistake.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("");
            progressDialog.setMessage("Please wait Loading");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                String android_id = Secure.getString(getActivity().getContentResolver(),
                        Secure.ANDROID_ID);
                System.out.println("Android ID" + android_id);
                String url = Constant.COUNTRY_LIST_URL;

                Log.d("msg", "Registration details : " + url);

                System.out.println("device Registration" + regId);
                // Same lazy shared queue as the outer methods; whichever request runs first
                // creates it.
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(getActivity());
                }
                mStringRequest = new StringRequest(Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("FreeTrialFragmentActivity", "onResponse: " + response);
                                responseGet = response;
                                Log.d("FreeTrialFragmentActivity", "onResponse: " + responseGet);

                                // A TypeToken is needed because of erasure: Gson must know the
                                // element type to build CountyCodeModel objects for a JSON array.
                                Type listType = new TypeToken<List<CountyCodeModel>>() {
                                }.getType();
                                ArrayList<CountyCodeModel> countyCodeModelList = new Gson()
                                        .fromJson(responseGet, listType);

                                Log.d(TAG, "onResponse: " + countyCodeModelList);
                                // The listener holds this list, so every later tap opens a picker
                                // with the same data without fetching it again.
                                country_list.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        error_country.setVisibility(View.GONE);
                                        selectCountryDialog(countyCodeModelList);
                                    }
                                });


                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("TAG", "Error :" + error.toString());
                    }
                });

                mRequestQueue.add(mStringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used, since the result comes through the Volley listener.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
        }

        /**
         * Follows the same rule as the outer getValueFromNode: it joins the child values of the
         * first matching element and stops at the first child that has no value.
         */
        String getValueFromNode(Element rootNode, String nodeName) {
            String text = "";
            try {
                Element istTextNode = (Element) rootNode.getElementsByTagName(nodeName).item(0);
                for (int i = 0; i < istTextNode.getChildNodes().getLength(); i++) {
                    text = text.concat(istTextNode.getChildNodes().item(i).getNodeValue());
                }
            } catch (Exception ex) {

            }
            return text;
        }

    }
}
