/*
 * Tests the About tab of MainActivity and the WebViewActivity pages it opens. about() reaches the
 * tab through Home and the bottom bar. row() taps one About row and starts the activity that the
 * tap started, so each call reads one started intent from MainActivity. The tests check which
 * asset page each row loads and that contact links turn into ACTION_SEND intents carrying the app
 * version. They also check that the page's own bottom bar, or back, closes the page, and that a
 * tab tapped there is then selected on MainActivity.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class AboutAndWebPageTest extends AppTest {
    /**
     * Asset names in row order, positions 0 to 5; position 5 is the contact page, which the other
     * tests open by that index.
     */
    static final String[] PAGES = {"about_app", "resources", "about_cdc", "terms", "privacy_policy", "contact"};

    static MainActivity about() {
        // home() first finishes every open activity and taps Agree, so the About tab is reached on
        // a fresh MainActivity.
        MainActivity main = home();
        tab(main, R.id.bottomBar, R.id.navigation_about);
        return main;
    }

    /** Taps About row position and starts the WebViewActivity that it opens. */
    static WebViewActivity row(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // line relies on the tall screen set on AppTest.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_about).performClick();
        idle();
        return next(main);
    }

    @Test
    public void aboutShowsVersionAndEachRowOpensItsPage() {
        MainActivity main = about();
        // The version shown under About is the same text that tapLink expects in the email body.
        assertEquals("4.2", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int i = 0; i < PAGES.length; i++) {
            WebViewActivity page = row(main, i);
            assertEquals("file:///android_asset/" + PAGES[i] + ".html", loaded(page, R.id.webView));
        }
        // With the phone type set to none after the loop, the contact row is tapped again so that
        // a new WebViewActivity loads the tablet variant of the page.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertEquals("file:///android_asset/contact_tablet.html", loaded(row(main, 5), R.id.webView));
    }

    static Intent tapLink(WebViewActivity page, String url) {
        WebView webView = page.findViewById(R.id.webView);
        // A true result means the WebView does not load the URL itself; instead the activity has
        // started an email intent, which nextIntent reads next.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        Intent email = nextIntent(page);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 4.2"));
        return email;
    }

    @Test
    public void contactLinksStartAnEmailToTheAgencyOrToSupport() {
        // The same contact page sends the two link hosts to two different recipients.
        WebViewActivity contact = row(about(), 5);
        assertArrayEquals(new String[]{"feedback@health-agency.example"},
                tapLink(contact, "https://www.health-agency.example/contact").getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"support@mobile-app.example"},
                tapLink(contact, "https://support.mobile-app.example/").getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void bottomBarClosesThePageOnTheFirstTapAndSelectsThatTab() {
        MainActivity main = about();
        WebViewActivity page = row(main, 5);
        // tab() taps only an enabled item, so a disabled Home item would leave the page open and
        // fail the isFinishing check.
        tab(page, R.id.bottomNavigationBar, R.id.navigation_home);
        assertTrue(page.isFinishing());
        assertEquals(R.id.navigation_home, main.bottomBar.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());

        // A second round with the Disclaimer item checks that a tab other than Home also closes
        // the page and is selected.
        page = row(main, 0);
        tab(page, R.id.bottomNavigationBar, R.id.navigation_disclaimer);
        assertTrue(page.isFinishing());
        assertEquals(R.id.navigation_disclaimer, main.bottomBar.getSelectedItemId());

        page = row(main, 1);
        // Without a tab tap the page stays open until back is sent through its
        // OnBackPressedDispatcher.
        assertFalse(page.isFinishing());
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }
}
