/*
 * Robolectric tests for the Setting list of six rows: titles with a checkbox only on Charger, the
 * feedback mail or a toast when no mail app exists, the About dialog, the two store pages, the
 * share chooser and its result, and the Charger row that flips ChargerShow. Each test builds the
 * activity and idles the looper so the list has laid out its rows; rows are reached with
 * getChildAt and tapped through performItemClick.
 */
package com.solvano.fast.power.battery.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Setting setting;
    private ListView list;

    @Before
    public void open() {
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        list = (ListView) setting.findViewById(R.id.settingList);
        ShadowLooper.idleMainLooper();
    }

    private View row(int position) {
        // getChildAt counts laid-out rows, so it matches the list position only while the first
        // row is at the top, as it is here.
        return list.getChildAt(position);
    }

    private void tap(int position) {
        // performItemClick hands the row view and position to the item click listener, with id 0.
        list.performItemClick(row(position), position, 0);
        ShadowLooper.idleMainLooper();
    }

    private Intent started(int position) {
        tap(position);
        return shadowOf(setting).getNextStartedActivity();
    }

    private boolean chargerShow() {
        // An unwritten ChargerShow reads as true, the same default PowerConnectedReceiver uses.
        return PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("ChargerShow", true);
    }

    @Test
    public void listsSixRowsWithOnlyTheChargerCheckbox() {
        String[] titles = {"Feedback", "About us", "Rate us", "Share", "More apps", "Charger"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.title_texts)).getText().toString());
            CheckBox checkBox = (CheckBox) row(i).findViewById(R.id.checkbox_unchecked_enabled);
            assertEquals(i == 5 ? View.VISIBLE : View.GONE, checkBox.getVisibility());
        }
        // With no preference written yet the Charger box starts checked.
        assertTrue(((CheckBox) row(5).findViewById(R.id.checkbox_unchecked_enabled)).isChecked());
    }

    @Test
    public void feedbackSendsMailWithModelAndReleaseOrToastsWithoutMailApp() {
        Intent mail = started(0);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The subject carries the device model and Android release from Build.
        assertEquals("Feedback - Charger Booster [" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checking on, Robolectric resolves started intents and throws
        // ActivityNotFoundException when nothing handles them, so this tap exercises the toast
        // branch.
        shadowOf(setting.getApplication()).checkActivities(true);
        tap(0);
        assertEquals("Plz Install app for email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAboutLinesWithAnOkButton() {
        tap(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About us", shadowOf(dialog).getTitle().toString());
        assertEquals("Battery Saver 1.0\nCopyright 2014 easy logics\nAll Rights Reserved",
                shadowOf(dialog).getMessage().toString());
        // A click on the one positive button is enough to close the dialog.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStorePages() {
        Intent rate = started(2);
        // Both store rows use plain VIEW intents carrying the page address as data.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.charger.booster", rate.getDataString());
        Intent more = started(4);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps", more.getDataString());
    }

    @Test
    public void shareOpensChooserAndConfirmsOnlyASentShare() {
        tap(3);
        ShadowActivity.IntentForResult share = shadowOf(setting).getNextStartedActivityForResult();
        // Share is started for a result with request code 1000, which is how the returning result
        // is matched.
        assertEquals(1000, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());

        // A cancelled share must leave no toast at all, so getLatestToast stays null; only
        // RESULT_OK shows the confirmation.
        shadowOf(setting).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        shadowOf(setting).receiveResult(share.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargerRowFlipsItsCheckboxAndChargerShow() {
        CheckBox checkBox = (CheckBox) row(5).findViewById(R.id.checkbox_unchecked_enabled);
        tap(5);
        // Each tap flips both the box and the stored preference, and a second tap returns both to
        // on.
        assertFalse(checkBox.isChecked());
        assertFalse(chargerShow());
        tap(5);
        assertTrue(checkBox.isChecked());
        assertTrue(chargerShow());
    }
}
