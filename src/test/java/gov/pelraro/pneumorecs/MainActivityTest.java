/*
 * Drives MainActivity through the AppTest helpers (launch, home, tap, tab) and checks which
 * fragment is shown, which page the web view loads and whether the bottom-bar items are enabled.
 * Together the tests cover the disclaimer gate. Until Agree is tapped, only the disclaimer tab
 * responds. Acceptance is stored in the default shared preferences, so every later launch opens
 * straight on Home.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void firstLaunchShowsDisclaimerWithAgreeAndLocksTabs() {
        MainActivity main = launch();
        assertTrue(shown(main, "DisclaimerFragment"));
        assertFalse(shown(main, "HomeFragment"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.agree_button).getVisibility());
        // The same web view loads a different asset once the disclaimer is accepted
        // (disclaimer_accepted.html in the next test), so this URL shows the gate is still closed.
        assertEquals("file:///android_asset/disclaimer.html", loaded(main, R.id.webView));
        assertFalse(main.bottomBar.getMenu().findItem(R.id.navigation_home).isEnabled());
        assertFalse(main.bottomBar.getMenu().findItem(R.id.navigation_about).isEnabled());
    }

    @Test
    public void agreeUnlocksAndOpensHomeOnEveryLaunchAfter() {
        // home() must leave the activity past the disclaimer; the preference check on the next
        // line shows that acceptance was actually stored and not only displayed.
        MainActivity main = home();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("disclaimer_accepted", false));
        assertTrue(main.bottomBar.getMenu().findItem(R.id.navigation_home).isEnabled());
        assertTrue(main.bottomBar.getMenu().findItem(R.id.navigation_about).isEnabled());
        assertEquals(R.id.navigation_home, main.bottomBar.getSelectedItemId());
        assertTrue(shown(main, "HomeFragment"));
        assertTrue(main.findViewById(R.id.enter_child_button).isShown());
        assertTrue(main.findViewById(R.id.enter_age16_button).isShown());
        assertTrue(main.findViewById(R.id.enter_age65_button).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.agree_button).getVisibility());
        assertEquals("file:///android_asset/disclaimer_accepted.html", loaded(main, R.id.webView));

        // A second launch in the same test reads the preference written above, so it starts on
        // Home without another tap.
        MainActivity again = launch();
        assertTrue(shown(again, "HomeFragment"));
        assertFalse(shown(again, "DisclaimerFragment"));
    }

    @Test
    public void tabsSwitchFragmentsOnlyAfterAcceptance() {
        MainActivity main = launch();
        // Taps on the locked tabs must be ignored: the selection stays on the disclaimer item and
        // neither fragment appears.
        tab(main, R.id.bottomBar, R.id.navigation_about);
        tab(main, R.id.bottomBar, R.id.navigation_home);
        assertEquals(R.id.navigation_disclaimer, main.bottomBar.getSelectedItemId());
        assertTrue(shown(main, "DisclaimerFragment"));
        assertFalse(shown(main, "AboutFragment"));
        assertFalse(shown(main, "HomeFragment"));

        tap(main, R.id.agree_button);
        tab(main, R.id.bottomBar, R.id.navigation_about);
        assertTrue(shown(main, "AboutFragment"));
        assertFalse(shown(main, "HomeFragment"));
        // The disclaimer tab stays reachable after acceptance, and each switch replaces the
        // previous fragment.
        tab(main, R.id.bottomBar, R.id.navigation_disclaimer);
        assertTrue(shown(main, "DisclaimerFragment"));
        assertFalse(shown(main, "AboutFragment"));
        tab(main, R.id.bottomBar, R.id.navigation_home);
        assertTrue(shown(main, "HomeFragment"));
        assertFalse(shown(main, "DisclaimerFragment"));
    }
}
