// Stand-in for the push service's PushManager: there is no push server, so start-up registers nothing.
package com.arellomobile.android.push;

import android.content.Context;

public class PushManager {

	public PushManager(Context context, String appId, String projectNumber) {
	}

	public void onStartup(Context context) {
	}
}
