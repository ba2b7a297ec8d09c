/*
 * Shows the "more" menu: a language spinner, entries that swap the shared tab content area to the
 * settings, FAQ, call-us or contact pages, and a button that opens the live chat screen. Labels
 * come from static strings on Constant. The chosen spinner index is kept in the static
 * position_language, so it outlives each fragment and other pages can read it;
 * OverSystemFragmentActivity uses it when building its request URL. Picking a different language
 * clears cached page text in Constant and in StoreUserData, reapplies the language through
 * TabContainerActivity, pops the back stack and shows the home page. Each navigation step also
 * updates TabContainerActivity's static tab bar, tab background or icons, and third-tab label.
 */
package com.alrozo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.livechatinc.inappchat.ChatWindowActivity;

import forexcopy.trading.R;

public class MoreFragmentActivity extends Fragment implements View.OnClickListener {

    LinearLayout more;
    TextView btnLiveChat,txtSettingTab, txtFAQTab, txtCallUsTab, txtContactTab,txtLanguage;
    TextView txtHeader;
    StoreUserData storeUserData;
    Spinner spinerLanguage;
    /**
     * Index into R.array.lang_list of the chosen language, and also the index into
     * Constant.language_constant when OverSystemFragmentActivity builds its URL. setMoreTabText
     * reads 0, 1 and 2 as English, Portuguese and Turkish; it stays 0 until the user picks
     * something.
     */
    static int position_language = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment, null);
        storeUserData = new StoreUserData(getActivity());
        // initializeView must run before setListenerView and before the spinner listener is
        // attached, because both use the view fields it fills.
        initializeView(view);
        setListenerView();
        spinerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                position_language = position;
                String[] arr = getResources().getStringArray(R.array.lang_list);
                // Only a language different from Constant.current_language, compared after
                // trimming both, resets caches and navigation. Choosing the language already in
                // use, such as a spinner callback for the restored selection, skips the block and
                // only records the name. Example: if arr[1] differs from current_language,
                // choosing position 1 runs the whole reset.
                if (!arr[position].trim().equals(Constant.current_language.trim())){
                    // Emptying the cached page texts means a page that shows cached text only when
                    // it is non-empty, as OverSystemFragmentActivity does, no longer shows text in
                    // the old language.
                    Constant.home_pageConstant = "";
                    Constant.ourSystem_PageConstant = "";
                    Constant.faq_pageConstant = "";
                    Constant.contactUs_pageConstant = "";
                    Constant.freeTrial_PageMessage = "";
                    // Apply the selected app language
                    TabContainerActivity.setLanguageApps(position, getResources());
                    // Set after setLanguageApps, so the header reads Constant.more_header as it
                    // stands after the switch.
                    txtHeader.setText(Constant.more_header);
                    // Clearing the stored responses sends a page that fetches only when its stored
                    // entry is empty back to the server. OverSystemFragmentActivity does this with
                    // Constant.OverSystem, so it requests its content again with the new lang
                    // value.
                    storeUserData.setString(Constant.HomeFrag, "");
                    storeUserData.setString(Constant.OverSystem, "");
                    storeUserData.setString(Constant.ContactUS, "");
                    storeUserData.setString(Constant.TrialVersion, "");
                    // Earlier back stack entries are popped before the new home page is pushed, so
                    // older screens are not left beneath it.
                    clearBackStack();
                    Fragment fragment1 = new HomeFragmentActivity();
                    FragmentManager frgmanager = getFragmentManager();
                    FragmentTransaction ft = frgmanager.beginTransaction();
                    ft.replace(R.id.realtabcontent, fragment1);
                    ft.addToBackStack("HomeFragmentActivity");
                    ft.commit();
                    // Keeps TabContainerActivity's static tab bar in step with the page just
                    // shown: tab1 is checked, the home icon is selected and the more icon is
                    // unselected.
                    TabContainerActivity.radioTabBar.check(R.id.tab1);
                    TabContainerActivity.imgHome.setImageResource(R.drawable.home_selected);
                    TabContainerActivity.imgMore.setImageResource(R.drawable.more_unselected);
                }
                // Recorded on every selection, changed or not, so the next callback compares
                // against the latest choice.
                Constant.current_language = arr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping this "<<"-prefixed header goes through onClick, which clears the back stack and
        // checks tab1.
        txtHeader.setText("<<"+ Constant.more_header);
        return view;
    }

    void initializeView(View view) {

        more = view.findViewById(R.id.ll_more);
        txtSettingTab = view.findViewById(R.id.txtSettingTab);
        txtFAQTab = view.findViewById(R.id.txtFAQTab);
        // The call-us entry is bound to R.id.txtForgetPassTab, and onClick matches that same id
        // for it.
        txtCallUsTab = view.findViewById(R.id.txtForgetPassTab);
        txtContactTab = view.findViewById(R.id.txtContactTab);
        txtHeader = view.findViewById(R.id.txtHeader);
        txtLanguage = view.findViewById(R.id.txtLanguage);
        btnLiveChat = view.findViewById(R.id.btnLiveChat);

        //Labels languages set
        txtLanguage.setText(Constant.languages);
        txtSettingTab.setText(Constant.setting_header);
        txtFAQTab.setText(Constant.faq_header);
        txtCallUsTab.setText(Constant.callus_header);
        txtContactTab.setText(Constant.contactus_header);
        spinerLanguage = view.findViewById(R.id.spnLanguage);
        ArrayAdapter aa2 = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.lang_list));
        spinerLanguage.setAdapter(aa2);
        // Both adapters list R.array.lang_list, the same array onItemSelected indexes, so spinner
        // positions line up with position_language.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), R.layout.spin_listitem, R.id.txtSpinnItem, getResources().getStringArray(R.array.lang_list));
        spinerLanguage.setAdapter(adapter);
        // Restores the earlier choice from the static index when the fragment is recreated.
        spinerLanguage.setSelection(position_language);
    }

    private void setListenerView() {
        txtSettingTab.setOnClickListener(this);
        txtFAQTab.setOnClickListener(this);
        txtCallUsTab.setOnClickListener(this);
        txtContactTab.setOnClickListener(this);
        txtHeader.setOnClickListener(this);
        btnLiveChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The transaction is begun before the branch and is added to the back stack and committed
        // after it, whichever branch ran.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The settings, FAQ, call-us and contact branches each check tab3, give it a page-specific
        // background and set its label through setMoreTabText with codes 5, 6, 7 and 3.
        if (v.getId() == R.id.txtSettingTab) {
            Fragment fragment1 = new SettingFragmentActivity();
            ft.replace(R.id.realtabcontent, fragment1, "settingFragmentActivity");
            TabContainerActivity.radioTabBar.check(R.id.tab3);
            TabContainerActivity.tab3.setBackgroundResource(R.drawable.radio_setting);
            setMoreTabText(5);
        } else if (v.getId() == R.id.txtFAQTab) {
            Fragment fragment1 = new FAQFragment();
            ft.replace(R.id.realtabcontent, fragment1, "fAQFragment");
            TabContainerActivity.radioTabBar.check(R.id.tab3);
            TabContainerActivity.tab3.setBackgroundResource(R.drawable.radio_faq);
            setMoreTabText(6);
        } else if (v.getId() == R.id.txtForgetPassTab) {
            Fragment fragment1 = new CallUsFragment();
            ft.replace(R.id.realtabcontent, fragment1, "forgetFragment");
            TabContainerActivity.radioTabBar.check(R.id.tab3);
            TabContainerActivity.tab3.setBackgroundResource(R.drawable.radio_callme);
            setMoreTabText(7);
        } else if (v.getId() == R.id.txtContactTab) {
            Fragment fragment1 = new ContactUsFragment();
            ft.replace(R.id.realtabcontent, fragment1, "contactFragment");
            TabContainerActivity.tab3.setBackgroundResource(R.drawable.radio_contactus);
            TabContainerActivity.radioTabBar.check(R.id.tab3);
            setMoreTabText(3);
        } else if (v.getId() == R.id.txtHeader) {
            clearBackStack();
            TabContainerActivity.radioTabBar.check(R.id.tab1);
        } else if (v.getId() == R.id.btnLiveChat) {
            // Starts the chat screen as its own activity and passes the group and licence values
            // as string extras.
            Intent intent = new Intent(getActivity(), ChatWindowActivity.class);
            intent.putExtra("KEY_GROUP_ID",  "0");                     // set chat group (optional)
            intent.putExtra("KEY_LICENCE_NUMBER",  "YOUR_LICENCE_NUMBER");              // enter your license
            getActivity().startActivity(intent);
        }

        ft.addToBackStack(null);
        ft.commit();
        System.out.println(getFragmentManager().getBackStackEntryCount());
    }

    /**
     * With POP_BACK_STACK_INCLUSIVE, each call pops the given entry and every entry above it.
     * FragmentManager.popBackStack queues the pop rather than running it at once.
     */
    private void clearBackStack() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry backStackEntry = getActivity().getSupportFragmentManager().getBackStackEntryAt(i);
                manager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }
    }

    /**
     * Picks tab3's label from the language index and the page code: codes 5, 6, 7 and 3 mean
     * settings, FAQ, call-us and contact. Example: position_language 1 with code 6 gives
     * R.string.tab_faq_portuguese. Any other language index or code leaves the label unchanged.
     */
    void setMoreTabText(int index) {
        if (position_language == 0) {
            if (index == 5) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_setting_english));
            } else if (index == 6) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_faq_english));
            } else if (index == 7) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_callus_english));
            } else if (index == 3) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_contactus_english));
            }
        } else if (position_language == 1) {
            if (index == 5) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_setting_portuguese));
            } else if (index == 6) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_faq_portuguese));
            } else if (index == 7) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_callus_portuguese));
            } else if (index == 3) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_contactus_portuguese));
            }
        } else if (position_language == 2) {
            if (index == 5) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_setting_turkish));
            } else if (index == 6) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_faq_turkish));
            } else if (index == 7) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_callus_turkish));
            } else if (index == 3) {
                TabContainerActivity.txttab3.setText(getResources().getString(R.string.tab_contactus_turkish));
            }
        }
    }
}
