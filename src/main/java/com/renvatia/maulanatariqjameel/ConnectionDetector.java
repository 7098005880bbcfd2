/*
 * Reports whether an active, connected network exists, asking the connectivity service fetched
 * once in the constructor.
 */
package com.renvatia.maulanatariqjameel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private ConnectivityManager cm;

	public ConnectionDetector(Context context) {
		cm = context.getSystemService(ConnectivityManager.class);
	}

	public boolean isConnectingToInternet() {
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network yields false.
		return info != null && info.isConnected();
	}
}
