/*
 * Launches the app in Robolectric against the backend replacement and prints what Home shows. main
 * runs this class as a JUnit test and exits with 0 on success or 1 on failure. The test finds the
 * launcher activity from the manifest and builds it, then takes the intent that activity starts
 * and builds that activity. It waits for Home's text from the backend and prints the tab labels,
 * header, page text and button label.
 */
package com.alrozo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import forexcopy.trading.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the backend replacement, runs the app in Robolectric from
 * the manifest's launcher and prints what the Home screen then shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    /**
     * Runs this class in-process through JUnitCore, printing each failure's trace to standard
     * error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets a caller tell a failed start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so whichever activity is declared as launcher
        // is started.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent[] next = new Intent[1];
        // The splash's next started intent names the following activity, which is then built with
        // that same intent.
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity tabs = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup().get();
        TextView page = tabs.findViewById(R.id.txtHomeText);
        // Home's text arrives from the backend asynchronously, so printing waits until it is
        // non-empty.
        await(() -> page.getText().length() > 0);

        // Tab labels are printed in order, each in brackets, after a line naming the activity
        // class.
        StringBuilder screen = new StringBuilder("\n===== " + tabs.getClass().getSimpleName() + " =====\nTabs:");
        for (int id : new int[]{R.id.txttab1, R.id.txttab2, R.id.txttab3, R.id.txttab4, R.id.txttab5}) {
            screen.append(" [").append(((TextView) tabs.findViewById(id)).getText()).append(']');
        }
        screen.append("\nHeader: ").append(((TextView) tabs.findViewById(R.id.txtHeader)).getText())
                .append("\nPage:\n").append(page.getText().toString().trim())
                .append("\nButton: [").append(((TextView) tabs.findViewById(R.id.btnSend)).getText()).append("]\n");
        System.out.println(screen);
    }
}
