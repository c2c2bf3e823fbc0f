/*
 * Stand-in for the support library's ActionBar under its obfuscated name (a): hands a(title) on to
 * the framework action bar's setTitle.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
