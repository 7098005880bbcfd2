/*
 * Android fragment that downloads a JSON array of lecture titles and URLs off the UI thread and
 * shows the titles in a list. The Load_lectures task parses the response into its own lists, then
 * appends them on the UI thread to the public static lec_title and lec_url lists, which back the
 * adapter. Tapping a row requests an interstitial ad and opens media_player with the row position
 * as trackindex. Without a connection a no-internet panel is shown, and tapping it re-checks
 * connectivity and starts the load.
 */
package com.renvatia.maulanatariqjameel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class load_artist  extends Fragment {

	Boolean isloading=false;
    String urlJsonArry="http://bayan-server.example/android_bayan/m_tariq_jameel.php?act=bayan_list";
	ProgressDialog pDialog;
    ArrayAdapter<String> arrayAdapter;
    public static ArrayList<String> lec_title=new ArrayList<String>();
	public static ArrayList<String> lec_url=new ArrayList<String>();

    boolean _areLecturesLoaded = false;
    int total_record=0;
    Boolean isInternetPresent = false;
    int current_record=0;
    private ListView lv;
    ConnectionDetector cd;
    LinearLayout nointernet;
    Boolean loading = false;
    Handler h = new Handler();
    int delay = 2*60*1000;
    Runnable runnable;
    AsyncTask<Void, Void, Void> task;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, but each new view still
        // clears the lists and reloads them.
        setRetainInstance(true);
        View v = inflater.inflate(R.layout.audio,container, false);
        pDialog = new ProgressDialog(getActivity());
        lv = v.findViewById(R.id.listView);
        // The adapter wraps lec_title itself, so adding to that list and calling
        // notifyDataSetChanged refreshes the rows.
        arrayAdapter= new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.list_item,R.id.textView, lec_title);
        lv.setAdapter(arrayAdapter);
        // Clearing the static lists on every view creation keeps a reload from appending duplicate
        // entries.
        lec_title.clear();
        lec_url.clear();
		nointernet=v.findViewById(R.id.nointernet);

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad is shown as soon as it finishes loading, so an ad requested on a row tap
				// can appear over the player.
				if (interstitial.isLoaded()) {

					interstitial.show();
				}
			}
		});
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        if(isInternetPresent) {
            task = new Load_lectures().execute();
        }
        else
        {

			nointernet.setVisibility(LinearLayout.VISIBLE);

        }

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				interstitial.loadAd(adRequest);
				Bundle bundle = new Bundle();
				bundle.putString("audiotype", "tracklist");
				bundle.putString("status", "online");
				// The list position lines up with indexes in lec_title and lec_url because titles
				// and urls are appended in the same loop order.
				bundle.putInt("trackindex", position);
				Intent in = new Intent(getActivity(), media_player.class);
				in.putExtras(bundle);
				startActivity(in);
				}
		});

		nointernet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A fresh connectivity check runs on each tap; the panel stays visible until a
				// check succeeds.
				cd = new ConnectionDetector(getActivity());
				isInternetPresent = cd.isConnectingToInternet();
				// check for Internet status
				if (isInternetPresent) {

					// getting JSON string from URL
					task = new Load_lectures().execute();
					nointernet.setVisibility(LinearLayout.GONE);

				}


			}
		});
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the pending onPostExecute, so it cannot touch the adapter or dialog
        // after the view is gone.
        if (task != null) task.cancel(true);
        pDialog.dismiss();
    }

	AdRequest adRequest;
	InterstitialAd interstitial;
    Boolean addstatus = false;
    int addcount = 1;
    private class Load_lectures extends AsyncTask<Void, Void, Void> {
        /**
         * Results gather here on the background thread; the shared lists are only changed later,
         * on the UI thread.
         */
        ArrayList<String> titles = new ArrayList<String>(), urls = new ArrayList<String>();





        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("Start", "Start");
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute or
            // onDestroyView closes it.
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading Bayan List....!");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlJsonArry);
            // A null response adds nothing, but onPostExecute still runs and dismisses the dialog.
            if (jsonStr != null) {
                try {
                    JSONArray bayans = new JSONArray(jsonStr);

                    // current_record is a running total across loads, e.g. two loads of 10 items
                    // leave it at 20.
                    current_record = current_record + bayans.length();
                    for (int i = 0; i < bayans.length(); i++) {
                        JSONObject bayan = bayans.getJSONObject(i);

                        // If any element lacks a key, the exception ends the loop and only entries
                        // read before it are kept.
                        urls.add(bayan.getString("url"));
                        titles.add(bayan.getString("title"));
                    }

                } catch (final JSONException e) {

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            lec_title.addAll(titles);
            lec_url.addAll(urls);
            arrayAdapter.notifyDataSetChanged();
            if (pDialog.isShowing())
                pDialog.dismiss();
        }

    }



}
