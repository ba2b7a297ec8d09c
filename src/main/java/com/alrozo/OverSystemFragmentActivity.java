/*
 * Shows the "our system" page as HTML with clickable links, loaded from the server's
 * page_content.php and cached. Merlin's onConnect drives loading through getResponse, and
 * callbacks are bound in onResume and unbound in onPause. getResponse uses the reply stored under
 * Constant.OverSystem in StoreUserData when there is one. Otherwise it posts a Volley request for
 * the current language, stores the reply, and passes it to WebAPIHelperNew along with this
 * fragment and Constant.oursystemfragment; setResponseFromRequest renders results that carry that
 * code. With no network, a dialog offers a retry that runs getResponse again.
 */
package com.alrozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class OverSystemFragmentActivity extends Fragment implements View.OnClickListener {

    TextView txtHeader, txtOurSystem,btnLivechat;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    ProgressDialog progressDialog;
    private Activity activity;
    /**
     * Connectivity watcher whose onConnect callback triggers loading.
     */
    Merlin merlin;
    /**
     * The no-network dialog. It is kept as a field so getResponse can cancel it before showing the
     * progress dialog, and so the retry button can dismiss it.
     */
    AlertDialog dialog;
    private StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oversys_fragment, null);
        activity = getActivity();
        // Built with connectable callbacks enabled, which registerConnectable below needs.
        merlin = new Merlin.Builder().withConnectableCallbacks().build(activity);
        storeUserData = new StoreUserData(activity);
        initializeView(view);
        setListenerView();

        // onCreateView starts no request itself; the page loads from this onConnect callback.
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
        // Merlin delivers connection callbacks only between bind and unbind, so connection changes
        // are ignored while the fragment is paused.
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

    private void setListenerView() {
        txtHeader.setOnClickListener(this);
        btnLivechat.setOnClickListener(this);
        // LinkMovementMethod lets links inside the HTML page text be tapped.
        txtOurSystem.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initializeView(View view) {
        txtHeader = view.findViewById(R.id.txtHeader);
        txtOurSystem = view.findViewById(R.id.txtOutSystem);
        btnLivechat = view.findViewById(R.id.btnLiveChat);
        txtHeader.setText(Constant.oursystem_header);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLiveChat) {
            Intent intent = new Intent(getActivity(), ChatWindowActivity.class);
            intent.putExtra("KEY_GROUP_ID",  "0");                     // set chat group (optional)
            intent.putExtra("KEY_LICENCE_NUMBER",  "YOUR_LICENCE_NUMBER");    // enter your license
            getActivity().startActivity(intent);
        }
    }

    /**
     * Acts only for Constant.oursystemfragment and reads the first element's page_constant, so
     * responseList must hold at least one item. The HTML is shown and also kept in
     * Constant.ourSystem_PageConstant, which MoreFragmentActivity empties on a language change.
     */
    public void setResponseFromRequest(int constantCode, ArrayList<DataContainer> responseList) {
        if (Constant.oursystemfragment == constantCode) {

            System.out.println("\n\n\n Page Constant"+responseList.get(0).page_constant);
            txtOurSystem.setText(Html.fromHtml(responseList.get(0).page_constant));
            Constant.ourSystem_PageConstant = responseList.get(0).page_constant;
        }
    }

    private void getResponse() {
        // An empty stored string means nothing is cached yet, or MoreFragmentActivity cleared it
        // on a language change; only then is the network used.
        if (storeUserData.getString(Constant.OverSystem).equals("")){
            if (isNetworkAvailable()){
                // Any earlier progress dialog is dismissed before the field is replaced, so it is
                // not left on screen with no reference.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                if (dialog != null && dialog.isShowing()){
                    dialog.cancel();
                }
                progressDialog.show();
                String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("Android ID"+android_id);
                String finalUrl = null;
                try {
                    // page_title is URL-encoded with UTF-8, so the space becomes "+" and the query
                    // starts "page_title=our+system&lang=". lang is the Constant.language_constant
                    // entry at MoreFragmentActivity.position_language. finalUrl stays null only if
                    // the encoding exception is thrown.
                    finalUrl = Constant.BASE_URL +"page_content.php?page_title="+ URLEncoder.encode("our system", "UTF-8")+"&lang="+Constant.language_constant[MoreFragmentActivity.position_language];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A copy assigned once, so the anonymous Runnable below can capture it.
                String finalUrl1 = finalUrl;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One queue is created on first use and reused for later loads, then
                        // stopped in onDestroy.
                        if (mRequestQueue == null) {
                            mRequestQueue = Volley.newRequestQueue(getActivity());
                        }
                        mStringRequest = new StringRequest(Request.Method.POST, finalUrl1, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("OverSystemFragmentActivity", "onResponse: "+response);
                                // The raw reply is stored before it is handed on, so later
                                // getResponse calls take the cached branch.
                                storeUserData.setString(Constant.OverSystem , response);
                                new WebAPIHelperNew(Constant.oursystemfragment, OverSystemFragmentActivity.this, "Please Wait...", response);
                                // Both the success and error paths close the progress dialog and
                                // null the field, so the next load starts without one.
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                    progressDialog = null;
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("TAG", "Error :" + error.toString());
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                    progressDialog = null;
                                }
                            }
                        });
                        mRequestQueue.add(mStringRequest);
                        // While the request is in flight, text already held in
                        // Constant.ourSystem_PageConstant is shown straight away.
                        if (!Constant.ourSystem_PageConstant.trim().equals("")) {
                            txtOurSystem.setText(Html.fromHtml(Constant.ourSystem_PageConstant));
                        }
                    }
                });
            }else {
                networkDialog();
            }
        }else {
            // The cached reply goes through the same WebAPIHelperNew call as a fresh one, with no
            // progress dialog and no network access.
            String ourSystem_response = storeUserData.getString(Constant.OverSystem);
            new WebAPIHelperNew(Constant.oursystemfragment, OverSystemFragmentActivity.this, "Please Wait...", ourSystem_response);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports a connection only when an active network exists and says it is connected; a null
        // network means offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a non-cancelable dialog with a transparent background. Its try button dismisses the
     * dialog and calls getResponse, which shows this dialog again if still offline. Does nothing
     * without an activity, and prints any exception.
     */
    public void networkDialog(){
        try {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogView = layoutInflater.inflate(R.layout.network_alert, null);
                builder.setView(dialogView);
                dialog = builder.create();
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btn_try = dialogView.findViewById(R.id.btn_try);
                btn_try.setOnClickListener(new View.OnClickListener() {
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
}
