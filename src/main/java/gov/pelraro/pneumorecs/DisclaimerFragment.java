/*
 * Shows the disclaimer page and an agree button, and records acceptance as the
 * "disclaimer_accepted" flag in default shared preferences. onCreateView wires the button only
 * while the flag is unset. The click saves the flag, enables the home and about items on
 * MainActivity's bottom bar, selects home, and reruns onResume. onResume picks one of four assets
 * by phone or tablet and by the flag, and hides the button once the flag is set.
 */
package gov.pelraro.pneumorecs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class DisclaimerFragment extends Fragment {
    /**
     * Set in onCreateView and read by the click listener and by onResume, so onResume must run
     * after the view exists.
     */
    private Button agreeButton;

    class AgreeClickListener implements View.OnClickListener {
        public void onClick(View v) {
            DisclaimerFragment.this.agreeButton.setVisibility(View.GONE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DisclaimerFragment.this.getActivity());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("disclaimer_accepted", true);
            // commit writes synchronously, so the onResume call below already reads the new value.
            edit.commit();
            // Relies on MainActivity.sharedInstance and its bottom bar already being set.
            Menu menu = MainActivity.sharedInstance.bottomBar.getMenu();
            MenuItem item = menu.findItem(R.id.navigation_home);
            // findItem returns null when the menu has no item with that id, so each item is
            // checked before it is enabled.
            if (item != null) {
                item.setEnabled(true);
            }
            item = menu.findItem(R.id.navigation_about);
            if (item != null) {
                item.setEnabled(true);
            }
            MainActivity.sharedInstance.bottomBar.setSelectedItemId(R.id.navigation_home);
            // A direct call, not a lifecycle event; it reloads the page in its accepted variant.
            DisclaimerFragment.this.onResume();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        this.agreeButton = rootView.findViewById(R.id.agree_button);
        boolean disclaimer_accepted = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("disclaimer_accepted", false);
        // Once the flag is set no listener is attached; onResume hides the button in that case.
        if (!disclaimer_accepted) {
            this.agreeButton.setOnClickListener(new AgreeClickListener());
        }
        return rootView;
    }

    public void onResume() {
        super.onResume();
        String url = "";
        TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony (phone type NONE) is treated as a tablet
        boolean handset = tManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        boolean disclaimer_accepted = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("disclaimer_accepted", false);
        // Four cases: phone or tablet, each with the accepted or the plain page.
        if (handset) {
            if (disclaimer_accepted) {
                this.agreeButton.setVisibility(View.GONE);
                url = "file:///android_asset/disclaimer_accepted.html";
            } else {
                url = "file:///android_asset/disclaimer.html";
            }
        } else if (disclaimer_accepted) {
            this.agreeButton.setVisibility(View.GONE);
            url = "file:///android_asset/disclaimer_accepted_tablet.html";
        } else {
            url = "file:///android_asset/disclaimer_tablet.html";
        }
        ((WebView) getView().findViewById(R.id.webView)).loadUrl(url);
    }
}
