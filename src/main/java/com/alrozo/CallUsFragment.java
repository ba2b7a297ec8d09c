/*
 * Shows a call-back request form for name, country, phone and email, labelled from Constant
 * strings, and sends it to the backend. Tapping the header checks the fifth tab of
 * TabContainerActivity; tapping Send validates the fields in order and, if all pass, runs a new
 * CallUs task. The task reads the fields and shows a progress dialog on the main thread, then in
 * the background URL-encodes them into the query string of a Volley POST to call_us.php. Volley's
 * callbacks dismiss the progress dialog and, on success, show an AlertDialogManager message; the
 * request queue is created on first use and stopped in onDestroy.
 */
package com.alrozo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import forexcopy.trading.R;

import java.net.URLEncoder;

import org.w3c.dom.Element;

public class CallUsFragment extends Fragment implements View.OnClickListener {

TextView txtHeader,txtName,txtCountry,txtPhone,txtEmail;
EditText edtName,edtCountry,edtPhone,edtEmail;
Button btnSend;
TextView callMeTxt;
/**
 * Replaced with a new manager for each successful response.
 */
AlertDialogManager  alertDialog;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

      // The view is inflated with a null root, so the layout's root ignores container layout
      // params.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.forget_fragment,null);
      // Must run before setListenerView, which uses the fields assigned here.
      initializeView(view);
      setListenerView();

        return view;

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
 * Hints and labels come from Constant's static strings, so the form shows whatever they hold at
 * this moment, which is empty text if nothing has assigned them.
 */
private void initializeView(View view) {

          callMeTxt = view.findViewById(R.id.callMeTxt);
          txtHeader = view.findViewById(R.id.txtHeader);
          edtName = view.findViewById(R.id.edtName);
          edtCountry = view.findViewById(R.id.edtCountry);
          edtPhone = view.findViewById(R.id.edtPhone);
          edtEmail = view.findViewById(R.id.edtEmail);
          btnSend = view.findViewById(R.id.btnSend);

          edtName.setHint(Constant.first_name);
          edtCountry.setHint(Constant.country_name);
          edtPhone.setHint(Constant.phone_name);
          edtEmail.setHint(Constant.email_name);
          btnSend.setText(Constant.btn_send);
          txtHeader.setText(Constant.callus_header);


          txtName = view.findViewById(R.id.txtName);
          txtCountry = view.findViewById(R.id.txtCountry);
          txtPhone = view.findViewById(R.id.txtPhone);
          txtEmail = view.findViewById(R.id.txtEmail);

          txtName.setText(Constant.callus_name);
          txtCountry.setText(Constant.callus_country);
          txtPhone.setText(Constant.callus_phone);
          txtEmail.setText(Constant.callus_email);

          // The mask is set before setText because linkifying happens when text is set.
          callMeTxt.setAutoLinkMask(Linkify.ALL);
          callMeTxt.setText(Constant.callMeTxt);

          }

private void setListenerView() {

          txtHeader.setOnClickListener(this);
          btnSend.setOnClickListener(this);
          }

@Override
public void onClick(View view) {

          if(view.getId() == R.id.txtHeader) {
                    TabContainerActivity.radioTabBar.check(R.id.tab5);
                    }
          else {
                    if(view.getId() == R.id.btnSend) {



                              // A new CallUs is made per tap because an AsyncTask instance can run
                              // only once; a second execute on it throws IllegalStateException.
                              if (checkValidation()) {
                                        CallUs callUs = new CallUs();
                                        callUs.execute();
                              }
                    }
          }

}

/**
 * Checks run in a fixed order and stop at the first failure, so one tap marks at most one field.
 * Example: name "A", country empty, email "bad" marks only the country field. The emptiness checks
 * do not trim, so a name of a single space passes.
 */
private boolean checkValidation() {

          boolean chk ;
          if(edtName.getText().toString().equals("")) {
                    chk = false;
                    edtName.setError(Constant.error_first_name);
                    }
          else if(edtCountry.getText().toString().equals("")) {
                    chk = false;
                    edtCountry.setError(Constant.error_country_name);
                    }
          else if(edtPhone.getText().toString().equals("")) {
                    chk = false;
                    edtPhone.setError(Constant.error_phone_name);
                    }
          else if(edtEmail.getText().toString().equals("")) {
                    chk = false;
                    edtEmail.setError(Constant.error_email_name);
                    }
          else if(!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches()) {
                    chk = false;
                    edtEmail.setError(Constant.error_validemail_name);
                    }


          else {

                    chk = true;
                    }
          return chk;
          }

/**
 * Shared by onPreExecute and the Volley callbacks; each send replaces it with a new dialog.
 */
ProgressDialog progressDialog;

/**
 * Created on the first send and reused for later ones, so all requests from this page go through
 * one queue.
 */
private RequestQueue mRequestQueue;
private StringRequest mStringRequest;

/**
 * doInBackground only queues the request and returns null; the server's answer arrives later
 * through the Volley listeners, not through onPostExecute.
 */
class CallUs extends AsyncTask<String, Void, String> {

          /**
           * Set to the response body by the success listener.
           */
          String responseGet = null;
          String nameString = "";
          String countryString = "";
          String phoneString = "";
          String emailString = "";

          /**
           * Runs on the main thread before doInBackground, so the EditText values are read here
           * rather than from the background thread.
           */
          protected void onPreExecute() {
                    super.onPreExecute();

                    nameString = edtName.getText().toString();
                    countryString = edtCountry.getText().toString();
                    phoneString = edtPhone.getText().toString();
                    emailString = edtEmail.getText().toString();

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Loading");
                    progressDialog.setMessage("Please Wait ...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    }

          @Override
          protected String doInBackground(String... params) {

                    try {

                              // Encoding keeps each value inside its own parameter: "John Doe"
                              // becomes "John+Doe" and "&" becomes "%26". The
                              // UnsupportedEncodingException this can throw is caught below.
                              String FIRST_NAME = URLEncoder.encode(nameString, "UTF-8");
                              String COUNTRY = URLEncoder.encode(countryString, "UTF-8");
                              String PHONE = URLEncoder.encode(phoneString, "UTF-8");
                              String EMAIL = URLEncoder.encode(emailString, "UTF-8");

                              //create string url
                              String url = Constant.BASE_URL+"call_us.php?name="+FIRST_NAME+"&country="+COUNTRY+"&phone="+PHONE+"&email="+EMAIL;

                              if (mRequestQueue == null) {
                                        mRequestQueue = Volley.newRequestQueue(getActivity());
                                        }
                              // The fields travel only in the URL query string, since this request
                              // sets no body parameters.
                              mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                                  Log.d("CallUsFragment", "onResponse: "+response);


                                                  // Any successful response shows the success dialog,
                                                  // whatever its body holds, while the fragment is
                                                  // still in its activity. Volley runs this callback
                                                  // on the main thread, so the UI calls are allowed
                                                  // here.
                                                  responseGet = response;


                                                  if (getActivity() != null) {
                                                            alertDialog = new AlertDialogManager(getActivity(), Constant.callus_header, Constant.success_alert_message);
                                                            alertDialog.showDialog();
                                                            }
                                                  // The progress dialog is dismissed after the success
                                                  // dialog is shown.
                                                  if (progressDialog.isShowing()) {

                                                            progressDialog.dismiss();
                                                            }
                                                  }
                              }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                                  // The error path only logs and closes the progress
                                                  // dialog; the user gets no message dialog.
                                                  Log.i("TAG", "Error :" + volleyError.toString());
                                                  if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                            }
                                                  }
                              });

                              // Queuing returns at once; Volley performs the network call on its
                              // own threads and posts the listeners to the main thread.
                              mRequestQueue.add(mStringRequest);
                              }
                    catch (Exception e) {
                              // Any failure while building the request is only printed, leaving
                              // the progress dialog showing.
                              e.printStackTrace();
                              }
                    // Returns null before the network call finishes.
                    return null;
                    }

          @Override
          protected void onProgressUpdate(Void... values) {
                    super.onProgressUpdate(values);
                    }
          @Override
          protected void onPostExecute(String result) {

                    // Runs as soon as the request is queued, not when a response arrives.
                    super.onPostExecute(result);
                    }
          /**
           * Concatenates the values of all child nodes of the first element with the given tag.
           * Example: for <msg>Hi</msg> and tag "msg" it returns "Hi". A missing tag makes n null;
           * the resulting exception is swallowed and "" is returned.
           */
          String getValueFromNode(Element e, String Tag) {

                    String data = "";

                    try {
                              Element n = (Element) e.getElementsByTagName(Tag).item(0);
                              for(int i = 0;
                                  i < n.getChildNodes().getLength();
                                  i++) {
                                        // An element child has a null node value, so concat throws
                                        // and the text gathered so far is returned.
                                        data = data.concat(n.getChildNodes().item(i).getNodeValue());
                                        }

                              }
                    catch (Exception ee) {

                              }
                    return data;
                    }
          }

}
