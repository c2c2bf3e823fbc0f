/*
 * Stand-in for the support library's Fragment under the obfuscated name the code uses (h): a
 * framework android.app.Fragment whose onCreateView hands on to a(...), whose onResume and onPause
 * call q() and r(), with h() giving the host Activity and a(Intent) starting an activity.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public final Activity h() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void q() {
    }

    public void r() {
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onPause() {
        r();
        super.onPause();
    }
}
