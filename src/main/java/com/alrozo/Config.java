/*
 * Interface fields are implicitly public static final, so these are shared string constants.
 */
package com.alrozo;

public interface  Config {

	  String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
	String MESSAGE_KEY = "message";

	     String DISPLAY_MESSAGE_ACTION =
			"com.signalstrading.DISPLAY_MESSAGE";

	String TAG = "Signals Trading";

}
