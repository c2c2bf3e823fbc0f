/*
 * Settings screen that lists six entries and acts on a tap by its position: a feedback email, an
 * about dialog, two store pages, a share chooser and a stored on/off switch. onCreate locks the
 * screen to portrait, loads a banner and an interstitial ad, and binds SettingsAdapter to the list
 * with the activity itself as click listener. The share entry is the only one started for a
 * result, and onActivityResult matches its request code 1000 to show a confirmation toast. The
 * switch entry writes the ChargerShow flag to the default shared preferences.
 */
package com.solvano.fast.power.battery.charging;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.solvano.fast.power.battery.charging.adapter.SettingsAdapter;
import com.solvano.fast.power.battery.charging.ui.dialog.MessageDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends android.support.v7.app.c implements OnItemClickListener
{
	/**
	 * Created in onCreate and read on back press; it is null until onCreate runs, which is why
	 * onBackPressed checks it.
	 */
	InterstitialAd interstitialAd;
	private SettingsAdapter settingsAdapter;
	private ListView settingList;

	/**
	 * osVersion and deviceModel are filled only when the feedback entry is tapped, and are used
	 * right away to build the email subject.
	 */
	private String osVersion;
	private String deviceModel;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				// 1000 is the request code passed with the share chooser in onItemClick.
				switch (requestCode) {
				case 1000:
					if (resultCode == Activity.RESULT_OK) {
						Toast.makeText(getApplicationContext(), "Send Successfully", Toast.LENGTH_LONG).show();
					}
					break;

				}
			}
		});

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Any exception from the ad calls is printed and swallowed, so back handling does not
		// crash on it.
		try {
			if (interstitialAd != null && interstitialAd.a()) {
				interstitialAd.b();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.setting_activity);

		// Wraps the app name in a white font tag; Html.fromHtml turns it into styled text before
		// it is handed to f().a.
		if (f() != null)
			f().a(
					Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.app_name)
							+ "</font>"));

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void a()
			{
				super.a();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				// Every failed load starts a new request at once, so each failure leads to another
				// attempt.
				interstitialAd.loadAd(new AdRequest.Builder().build());

			}

			@Override
			public void b()
			{
				super.b();
			}
		});
		// First load; later loads come only from the failure callback above.
		interstitialAd.loadAd(new AdRequest.Builder().build());

		((AdView) findViewById(R.id.Ads)).loadAd(new AdRequest.Builder().build());

		settingList = (ListView) this.findViewById(R.id.settingList);
		// Taps come back to onItemClick, which switches on the row position, so the adapter's row
		// order must match cases 0 to 5.
		settingList.setOnItemClickListener(this);
		settingList.setFocusable(true);
		settingsAdapter = new SettingsAdapter(this);
		settingList.setAdapter(settingsAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
	{

		switch (position) {
		case 0:

			// startActivity throws ActivityNotFoundException when no app handles message/rfc822;
			// the catch turns that into a toast.
			try {
				osVersion = Build.VERSION.RELEASE;
				deviceModel = Build.MODEL;
				Intent localIntent = new Intent(Intent.ACTION_SEND);
				localIntent.setType("message/rfc822");
				localIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
				// The subject ends with the device model and OS release in brackets; model X1 on
				// release 8.1 gives [X1-8.1].
				localIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Charger Booster ["
						+ this.deviceModel + "-" + this.osVersion + "]");
				localIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(localIntent);
			} catch (Exception e) {
				Toast.makeText(this, "Plz Install app for email", Toast.LENGTH_LONG).show();
			}

			break;
		case 1:

			// The about text is three string resources joined with newlines.
			MessageDialog messageDialog = new MessageDialog(this, R.string.AboutUs, R.string.OK);
			messageDialog.setMessage(getString(R.string.Battery_Saver_1_0) + "\n"
					+ getString(R.string.Copyright_2014_easy_logics) + "\n"
					+ getString(R.string.All_Rights_Reserved));
			messageDialog.create().show();

			break;

		case 2:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.charger.booster")));

			break;

		case 3:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent
					.putExtra(Intent.EXTRA_TEXT,
							" https://play.google.com/store/apps/details?id=com.example.charger.booster");
			// Request code 1000 ties this launch to the toast in onActivityResult.
			startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 1000);
			break;

		case 4:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps")));
			break;

		case 5:
			// The checkbox is looked up in the tapped row view, not in the activity layout.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_unchecked_enabled);
			// Flips the row's checkbox and stores the new state under ChargerShow; commit writes
			// synchronously before returning.
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				final SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(this).edit();

				editor.putBoolean("ChargerShow", false);

				editor.commit();
			} else {
				checkBox.setChecked(true);
				final SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(this).edit();

				editor.putBoolean("ChargerShow", true);

				editor.commit();

			}

			break;

		default:
			break;
		}

	}

}
