/*
 * Turns a JSON array reply into a list of DataContainer records and hands it to the screen that
 * asked for it. Each constructor with arguments stores one target plus the request code and
 * loading message, then runs onPostExecute at once, so parsing and delivery happen during
 * construction. onPostExecute picks the branch by request code, builds one DataContainer per array
 * element and calls the target's setResponseFromRequest, or setFreeTrialMsg for the free-trial
 * message. Parse or delivery errors are caught and logged, and the screen then gets no result.
 */
package com.alrozo;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebAPIHelperNew {
    private ProgressDialog progressDlg;
    private String loadingMessage;
    private JSONArray jArray;
    Context context;
    private HomeFragmentActivity homeFragmentActivity;
    private int requestNumber;
    private OverSystemFragmentActivity ourSystemFragment;
    private ContactUsFragment contactUsFragment;
    private FAQFragment faqFragment;
    private FreeTrialFragmentActivity freeTrialFragment;

    /**
     * Sets no target screen, so an onPostExecute call on this instance has no screen to deliver
     * to.
     */
    public WebAPIHelperNew() {
    }

    /**
     * Only this constructor creates progressDlg; the others leave it null, so it is not dismissed.
     */
    public WebAPIHelperNew(int requestNumber, Context context, String loadingMessage, String message) {
        this.context = context;
        this.progressDlg = new ProgressDialog(context);
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);
    }

    /**
     * Each screen constructor stores only its own screen, so the requestCode passed must be one
     * whose branch calls that screen; other target fields stay null, and calling one throws into
     * the catch in onPostExecute.
     */
    public WebAPIHelperNew(int requestNumber, HomeFragmentActivity homeFragmentActivity, String loadingMessage, String message) {

        this.homeFragmentActivity = homeFragmentActivity;
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);
    }


    public WebAPIHelperNew(int requestNumber, OverSystemFragmentActivity activity, String loadingMessage, String message) {
        this.ourSystemFragment = activity;
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);

    }

    public WebAPIHelperNew(int requestNumber, FAQFragment faqFragment, String loadingMessage, String message) {
        this.faqFragment = faqFragment;
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);
    }

    public WebAPIHelperNew(int requestNumber, ContactUsFragment contactUsFragment, String loadingMessage, String message) {
        this.contactUsFragment = contactUsFragment;
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);
    }

    public WebAPIHelperNew(int requestNumber, FreeTrialFragmentActivity freeTrialFragment, String loadingMessage, String message) {
        this.freeTrialFragment = freeTrialFragment;
        this.requestNumber = requestNumber;
        this.loadingMessage = loadingMessage;
        onPostExecute(requestNumber, message);
    }

    /**
     * The ifs are separate checks rather than an else chain, so every branch whose constant equals
     * requestCode runs; a code that matches none delivers nothing, and only the dismiss check at
     * the end runs.
     */
    public void onPostExecute(int requestCode, String message) {

        try {
            // message must be the text of a JSON array. Anything else throws, is logged in the
            // catch below, and no screen receives a result.
            jArray = new JSONArray(message);
            // Home replies read the page_cont key rather than page_constant, and also first_name,
            // which defaults to empty text.
            if (requestCode == com.alrozo.Constant.homefragment) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "homefragment Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        // getInt throws if id is missing or not a number, which aborts the whole
                        // reply; optString gives empty text for a missing key. Example:
                        // {"id":3,"page_title":"About"} yields id 3, page_title "About", and empty
                        // page_constant and first_name.
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_cont");
                        home.first_name = subObj.optString("first_name","");
                        container.add(home);
                    }
                    // The list goes out only after every element has parsed, so one bad element
                    // means the screen gets no list at all.
                    homeFragmentActivity.setResponseFromRequest(requestCode, container);

                }

                // This dismiss applies only to home replies; the check at the end of the try also
                // runs afterwards.
                if (progressDlg != null && !"".equals(loadingMessage)) {
                    progressDlg.dismiss();
                }

            }

            if (requestCode == Constant.oursystemfragment) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "oursystemfragment Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    // The other branches read id, page_title and page_constant from each element
                    // and differ only in their log tag and the screen they call.
                    ourSystemFragment.setResponseFromRequest(requestCode, container);

                }
            }
            if (requestCode == Constant.faqfragment) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "faqfragment Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    faqFragment.setResponseFromRequest(requestCode, container);

                }
            }
            if (requestCode == Constant.contactfragment) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "contactfragment Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    contactUsFragment.setResponseFromRequest(requestCode, container);

                }
            }
            // Parsed like contactfragment and sent to the same ContactUsFragment; that screen
            // tells the two apart by the requestCode it receives.
            if (requestCode == Constant.contactafter_fragment) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "contactafter_fragment Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    contactUsFragment.setResponseFromRequest(requestCode, container);

                }
            }
            if (requestCode == Constant.registrationAfter) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "registrationAfter Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    // Both registrationAfter and freetrialmsg go to FreeTrialFragmentActivity,
                    // this one through setResponseFromRequest and the free-trial message through
                    // setFreeTrialMsg.
                    freeTrialFragment.setResponseFromRequest(requestCode, container);

                }
            }
            if (requestCode == Constant.freetrialmsg) {
                ArrayList<DataContainer> container = new ArrayList<DataContainer>();
                System.out.println(jArray);
                if (jArray != null) {
                    Log.d("msg", "Free Trial Json Array : " + jArray);

                    for (int i = 0; i < jArray.length(); i++) {
                        DataContainer home = new DataContainer();
                        JSONObject subObj = jArray.getJSONObject(i);
                        home.id = subObj.getInt("id");
                        home.page_title = subObj.optString("page_title");
                        home.page_constant = subObj.optString("page_constant");
                        container.add(home);
                    }
                    freeTrialFragment.setFreeTrialMsg(requestCode, container);

                }
            }

            // Runs after any branch, and dismisses only when the Context constructor created the
            // dialog and loadingMessage is non-empty.
            if (progressDlg != null && !"".equals(loadingMessage)) {
                progressDlg.dismiss();
            }
        } catch (Exception e) {
            // Catches JSON errors and any failure thrown by the target's callback alike; after
            // logging, the reply is dropped.
            Log.e("WebAPIHelperNew", "Could not handle the reply to request " + requestCode, e);
        }
    }
}
