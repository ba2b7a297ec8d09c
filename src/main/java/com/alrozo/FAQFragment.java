/*
 * Loads the FAQ page as HTML from the server and shows it in a text view whose links can be
 * tapped. onCreateView builds the views, one reusable progress dialog and a Merlin connectivity
 * monitor, then calls getResponse, either directly (guarded by a stored flag) or whenever Merlin
 * reports a connection while the fragment is resumed. getResponse posts a Volley request and
 * passes the body, with the faqfragment flag and this fragment, to WebAPIHelperNew;
 * setResponseFromRequest is the entry that renders a list for that flag. The last HTML is kept in
 * the static Constant.faq_pageConstant, so a new request can show it at once. Without a network,
 * an alert offers a retry that runs getResponse again.
 */
package com.alrozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;

import forexcopy.trading.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FAQFragment extends Fragment implements View.OnClickListener{

	/**
	 * Built once in onCreateView and reused by every getResponse call, which dismisses it if it is
	 * showing and then shows it again.
	 */
	ProgressDialog progressDialog;
	TextView txtFaqText,txtHeader;
	StoreUserData storeUserData;
	Activity activity;
	Merlin merlin;
	/**
	 * Kept so that a later successful getResponse can cancel an offline alert that is still open.
	 */
	AlertDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity=getActivity();
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.faq_fragment, null);
		storeUserData =new StoreUserData(activity);
		initializeView(view);
		setListenerView();

		// Connectable callbacks reach this fragment only while Merlin is bound, and onResume and
		// onPause control that.
		merlin = new Merlin.Builder().withConnectableCallbacks().build(activity);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);

		// The flag lives in StoreUserData and is set before the first load. Once it is stored as
		// true, later creations skip this direct load and wait for Merlin's onConnect.
		if (!storeUserData.getBoolean("GetResponse")){
			storeUserData.setBoolean("GetResponse",true);
			getResponse();
		}

		merlin.registerConnectable(new Connectable() {
			@Override
			public void onConnect() {

				// getResponse shows dialogs and sets view text, so the call is posted to the UI
				// thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getResponse();
					}
				});
			}

		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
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
		// Lets links in the HTML set by Html.fromHtml respond to taps.
		txtFaqText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initializeView(View view) {
		txtFaqText = view.findViewById(R.id.faqText);
		txtHeader=view.findViewById(R.id.txtHeader);
		txtHeader.setText(Constant.faq_header);
	}

	public void setResponseFromRequest(int flag, ArrayList<DataContainer> responseList) {
		// Other flags are ignored. Only the first list element is read, so the list must not be
		// empty. Its HTML is stored so the next getResponse can show it before the server answers.
		if(Constant.faqfragment==flag){
			System.out.println("\n\n\n"+responseList.get(0).page_constant);
			txtFaqText.setText(Html.fromHtml(responseList.get(0).page_constant));
			Constant.faq_pageConstant=responseList.get(0).page_constant;
		}
	}

	private void getResponse() {
		boolean isInternet = isNetworkAvailable();
		if (isInternet) {
			// Dismissing first keeps a single progress dialog on screen when requests overlap.
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			// An offline alert left from an earlier attempt is closed once a network is found.
			if(dialog!=null){
				if(dialog.isShowing()){
					dialog.cancel();
				}
			}
			progressDialog.show();

			String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			System.out.println("Android ID" + android_id);
			String requestUrl = null;
			try {
				// The lang value is the code in Constant.language_constant at
				// MoreFragmentActivity.position_language, the spinner position that the home page
				// sets.
				requestUrl = Constant.BASE_URL +"page_content.php?page_title="
						+ URLEncoder.encode("FAQ", "UTF-8") + "&lang=" + Constant.language_constant[MoreFragmentActivity.position_language];
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final String finalUrl = requestUrl;

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The queue is created on first use, reused for later requests and stopped in
					// onDestroy.
					if (mRequestQueue == null) {
						mRequestQueue = Volley.newRequestQueue(getActivity());
					}
					// Both the success and the error callback cancel the progress dialog.
					mStringRequest = new StringRequest(Request.Method.POST, finalUrl,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Log.d("FAQFragment", "onResponse: " + response);
									new WebAPIHelperNew(Constant.faqfragment, FAQFragment.this, "Please Wait...", response);
									if (progressDialog != null)
										progressDialog.cancel();
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.i("TAG", "Error :" + error.toString());
							if (progressDialog != null)
								progressDialog.cancel();
						}
					});
					mRequestQueue.add(mStringRequest);

					// Show the previously loaded page while the request runs
					if (!Constant.faq_pageConstant.trim().equals("")){
						// The home page's language switch empties this field, so text in the old
						// language is not put back from the cache.
						txtFaqText.setText(Html.fromHtml(Constant.faq_pageConstant));
					}

				}
			});
		} else {
			networkDialog();
		}
	}

	/**
	 * getActiveNetworkInfo gives null when there is no default network, which counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(  Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * The alert cannot be dismissed by the user. Its try button closes it and calls getResponse,
	 * which opens a new alert if the device is still offline.
	 */
	public void networkDialog() {

		try{
			if (getActivity() != null) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
				View dialogView = getLayoutInflater().inflate(R.layout.network_alert, null);
				dialogBuilder.setView(dialogView);
				dialog = dialogBuilder.create();
				dialog.setCancelable(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				View btn = dialogView.findViewById(R.id.btn_try);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						getResponse();
					}
				});

				dialog.show();

			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// Switches the shared tab bar to tab5.
		if (v.getId()==R.id.txtHeader){
			TabContainerActivity.radioTabBar.check(R.id.tab5);
		}
	}

	/**
	 * Shared between getResponse and onDestroy.
	 */
	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
}
