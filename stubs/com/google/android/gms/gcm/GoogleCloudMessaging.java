// Stand-in for Google Cloud Messaging, which no registry serves: the app only declares a field of
// this type.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
