/*
 * A message dialog with a title, a message and one button that closes it.
 */
package com.solvano.fast.power.battery.charging.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {
    private final AlertDialog.Builder builder;

    public MessageDialog(Context context, int titleId, int buttonId) {
        builder = new AlertDialog.Builder(context).setTitle(titleId).setPositiveButton(buttonId, null);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public AlertDialog create() {
        return builder.create();
    }
}
