// Stand-in for LiveChat's in-app chat window, a chat service that can't be had here: a plain
// screen showing the chat group and licence it was opened with.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatWindowActivity extends Activity {

    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Live chat\nGroup: " + getIntent().getStringExtra(KEY_GROUP_ID)
                + "\nLicence: " + getIntent().getStringExtra(KEY_LICENCE_NUMBER));
        setContentView(text);
    }
}
