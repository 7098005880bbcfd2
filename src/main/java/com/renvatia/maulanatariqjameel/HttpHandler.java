/*
 * Downloads a URL's whole body as one UTF-8 string, since the "\A" delimiter makes all input a
 * single token.
 */
package com.renvatia.maulanatariqjameel;

import android.util.Log;

import java.net.URL;
import java.util.Scanner;

public class HttpHandler {

	public String makeServiceCall(String reqUrl) {
		try (Scanner s = new Scanner(new URL(reqUrl).openStream(), "UTF-8").useDelimiter("\\A")) {
			// An empty body gives "", and any failure is logged and gives null.
			return s.hasNext() ? s.next() : "";
		} catch (Exception e) {
			Log.e("HttpHandler", "Exception: " + e.getMessage());
			return null;
		}
	}
}
