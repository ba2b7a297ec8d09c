/*
 * Shows the home page content returned by check_user.php, lets the user pick the app language, and
 * routes the send and live-chat buttons. The server response is stored in StoreUserData under
 * Constant.HomeFrag. getResponse replays that stored response through WebAPIHelperNew, and
 * otherwise requests it with the stored regId, the ANDROID_ID and the language code. Picking a
 * different language in the spinner empties the static page caches and the stored responses, then
 * reloads. setResponseFromRequest fills the page and stores the returned first name in
 * Constant.first_username, which later decides where the send button leads. Merlin triggers
 * getResponse on each connection while the fragment is resumed.
 */
package com.alrozo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;

import forexcopy.trading.R;

import java.util.ArrayList;

public class HomeFragmentActivity extends Fragment implements View.OnClickListener {

	ProgressDialog progressDialog;
	Button btnSend;
	Merlin merlin;
	SharedPreferences pref;
	/**
	 * Recreated by the language listener before it clears the stored responses.
	 */
	private StoreUserData storeUserData;
	TextView txtHomeText, txtHomeLanguage;
	AlertDialog dialog;
	Spinner spinHomeLanguage;
	TextView txtHeader;
	private Activity activity;
	TextView btnLiveChat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		final View view = LayoutInflater.from(requireActivity()).inflate(R.layout.home_fragment, null);

		storeUserData = new StoreUserData(activity);
		merlin = new Merlin.Builder().withConnectableCallbacks().build(activity);

		initializationView(view);

		progressDialog = new ProgressDialog(requireActivity());
		FirebaseAnalytics.getInstance(requireActivity());
		setListenerView();

		spinHomeLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// clearing all instance of previous response.

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is saved even when the language does not change, because it indexes
				// Constant.language_constant for the requests on this page and the FAQ page.
				MoreFragmentActivity.position_language = position;
				String lang[] = getResources().getStringArray(R.array.lang_list);
				// When the chosen entry's trimmed text equals Constant.current_language, nothing
				// is reset. This covers selecting the language already in use.
				if (!lang[position].trim().equals(Constant.current_language.trim())) {
					// Emptying the static page caches stops the other pages from showing text in
					// the previous language.
					Constant.home_pageConstant = "";
					Constant.ourSystem_PageConstant = "";
					Constant.faq_pageConstant = "";
					Constant.contactUs_pageConstant = "";
					Constant.freeTrial_PageMessage = "";
					TabContainerActivity.setLanguageApps(position, getResources());
					Constant.current_language = lang[position];
					txtHomeLanguage.setText(Constant.languages);

					storeUserData = new StoreUserData(activity);

					// Emptying the HomeFrag entry is what makes the getResponse call below fetch
					// from the server instead of replaying the stored response.
					storeUserData.setString(Constant.HomeFrag, "");
					storeUserData.setString(Constant.OverSystem, "");
					storeUserData.setString(Constant.ContactUS, "");
					storeUserData.setString(Constant.TrialVersion, "");
					getResponse();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		merlin.registerConnectable(new Connectable() {
			@Override
			public void onConnect() {
				// When a stored response exists, this only re-renders it and does not use the
				// network.
				getResponse();
			}

		});
		return view;
	}

	void initializationView(View view) {
		txtHomeLanguage = view.findViewById(R.id.txtLanguageHome);
		spinHomeLanguage = view.findViewById(R.id.spnLanguageHome);
		btnSend = view.findViewById(R.id.btnSend);
		txtHomeText = view.findViewById(R.id.txtHomeText);
		txtHeader = view.findViewById(R.id.txtHeader);
		txtHeader.setText(Constant.home_header);
		btnSend.setText(Constant.home_button);
		btnLiveChat = view.findViewById(R.id.btnLiveChat);

		// The selection is restored from the static position, so the spinner matches the language
		// used in requests.
		ArrayAdapter languageAdapter = new ArrayAdapter(getActivity(), R.layout.spin_listitem, R.id.txtSpinnItem, getResources().getStringArray(R.array.lang_list));

		spinHomeLanguage.setAdapter(languageAdapter);
		spinHomeLanguage.setSelection(MoreFragmentActivity.position_language);
		txtHomeLanguage.setText(Constant.languages);
		// Private preferences named after the package, read by getResponse for "regId".
		pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
	}

	private void setListenerView() {
		btnSend.setOnClickListener(this);
		btnLiveChat.setOnClickListener(this);
		txtHomeText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setResponseFromRequest(int flag, ArrayList<DataContainer> responseList) {
		// The list must hold at least one element, and only the first is used.
		if (Constant.homefragment == flag) {
			System.out.println(responseList.get(0).page_constant);
			txtHomeText.setText(Html.fromHtml(responseList.get(0).page_constant));
			Constant.home_pageConstant = responseList.get(0).page_constant;
			// With an empty first_name, the header is plain and the send button is shown. With
			// header "H" and name "N", the header reads "H(N)", the name is kept for onClick, and
			// the button is hidden.
			if (responseList.get(0).first_name.equals("")) {
				txtHeader.setText(Constant.home_header);
				btnSend.setVisibility(View.VISIBLE);
			} else {
				txtHeader.setText(Constant.home_header + "(" + responseList.get(0).first_name + ")");
				Constant.first_username = responseList.get(0).first_name;
				btnSend.setVisibility(View.GONE);
			}
			System.out.println("Response to home Fragment ::::::::" + Constant.home_pageConstant + "\n" + responseList.get(0).page_constant);
			// The button label is read from Constant.home_button after setLanguageApps has run for
			// the current position.
			TabContainerActivity.setLanguageApps(MoreFragmentActivity.position_language, getResources());
			btnSend.setText(Constant.home_button);
		}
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

	private void getResponse() {
		// A stored response is reused; the server is only asked when none is cached
		if (storeUserData.getString(Constant.HomeFrag).equals("")) {
			boolean isInternet = isNetworkAvailable();
			if (isInternet) {
				// progressCancel sets the field to null, so each request builds a new dialog.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();

				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage("Please Wait...");
				progressDialog.setCancelable(false);

				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.cancel();
					}
				}
				progressDialog.show();

				// The token comes from the private preferences. An empty value is sent as "Wrong".
				String deviceId = pref.getString("regId", "");
				if (deviceId.equals("")) {
					deviceId = "Wrong";
				}

				String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
				System.out.println("Android ID" + android_id);

				// All values are joined into the query string without URL encoding.
				final String strUrl = Constant.BASE_URL + "check_user.php?token_id=" + deviceId + "&android_id=" + android_id + "&lang=" + Constant.language_constant[MoreFragmentActivity.position_language];
				activity.runOnUiThread(() -> {
					if (mRequestQueue == null) {
						mRequestQueue = Volley.newRequestQueue(requireActivity());
					}
					// The body is stored before it is handed on, so the next getResponse takes the
					// stored branch.
					mStringRequest = new StringRequest(Request.Method.POST, strUrl, response -> {
						Log.d("HomeFragmentActivity", "onResponse: " + response);
						storeUserData.setString(Constant.HomeFrag, response);
						new WebAPIHelperNew(Constant.homefragment, this, "Please Wait...", response);
						progressCancel();
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On error nothing is stored, so the next call goes to the network
							// again.
							progressCancel();
							Log.i("TAG", "Error :" + error.toString());
						}
					});
					mRequestQueue.add(mStringRequest);
				});
			} else {
				// Offline with nothing stored: the progress dialog is closed and the retry alert
				// is shown.
				progressCancel();
				networkDialog();
			}
		} else {
			// The stored body goes through the same helper as a fresh one, so the page renders the
			// same way.
			String data = storeUserData.getString(Constant.HomeFrag);
			new WebAPIHelperNew(Constant.homefragment, this, "Please Wait...", data);
			progressCancel();
		}
		// Runs on every path, but the permission request is made at most once per fragment
		// instance.
		checkNotificationPermission();
	}

	/**
	 * The dialog is cancelled and then cleared, so repeated calls do nothing and getResponse's
	 * null check stays valid.
	 */
	private void progressCancel() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The alert cannot be dismissed by the user. Its try button closes it and calls getResponse
	 * again, and any exception is printed.
	 */
	public void networkDialog() {

		try {
			if (activity != null) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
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

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons empty the stored response, so the next getResponse asks the server again.
		if (v.getId() == R.id.btnSend) {
			storeUserData.setString(Constant.HomeFrag, "");
			// A non-empty name, set by setResponseFromRequest, opens the subscribe page in an
			// outside viewer. Otherwise the free-trial fragment replaces the tab content.
			if (!Constant.first_username.equals("")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/content/subscribe?v=home"));
				startActivity(intent);
			} else {
				FreeTrialFragmentActivity freeTrialFragmentActivity = new FreeTrialFragmentActivity();
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.realtabcontent, freeTrialFragmentActivity);
				// The back-stack entry lets Back return to the home page, and tab4 is checked so
				// the tab bar matches.
				fragmentTransaction.addToBackStack("FreeTrialFragmentActivity");
				fragmentTransaction.commit();
				TabContainerActivity.radioTabBar.check(R.id.tab4);
			}
		}

		if (v.getId() == R.id.btnLiveChat) {
			storeUserData.setString(Constant.HomeFrag, "");

			// Opens the chat screen with a group id, a licence extra and a custom parameter.
			Intent intent = new Intent(getActivity(), ChatWindowActivity.class);
			intent.putExtra("KEY_GROUP_ID", "0");
			intent.putExtra("KEY_LICENCE_NUMBER", "LIVECHAT_LICENCE_NUMBER");
			intent.putExtra("myParam", "Androidcopy");
			getActivity().startActivity(intent);
		}
	}

	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
	/**
	 * A per-instance flag, so a new fragment instance asks again.
	 */
	private boolean isNotificationPermissionAsked = false;
	public void checkNotificationPermission(){
		if (!isNotificationPermissionAsked){
			isNotificationPermissionAsked = true;
			try {
				// POST_NOTIFICATIONS is a runtime permission only from API 33. The request uses
				// code 1, and any failure is printed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

}
