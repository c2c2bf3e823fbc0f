/*
 * Stand-in for the support library's AppCompatActivity under the obfuscated name the code uses
 * (c): a framework Activity whose f() gives the window's action bar, or null when it has none.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class c extends Activity {

    public a f() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
