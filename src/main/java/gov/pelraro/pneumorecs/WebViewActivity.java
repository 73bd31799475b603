/*
 * Shows one page in a WebView, loaded from the URL passed as the "fileName" extra. Any navigation
 * the page starts is taken over and turned into an email intent filled in with device and app
 * details. The bottom navigation bar shows the about item for this screen. Its first selection
 * event, fired by the setSelectedItemId call at the end of onCreate, is accepted, and each later
 * one closes this activity and moves MainActivity's bar to the chosen tab. System bar insets are
 * applied as padding to the content root.
 */
package gov.pelraro.pneumorecs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class WebViewActivity extends AppCompatActivity {

    /**
     * The default recipient; kCDCEmailAddress replaces it when the URL contains the domain that
     * shouldOverrideUrlLoading tests for.
     */
    private String kGTRIEmailAddress = "support@mobile-app.example";
    private String kCDCEmailAddress = "feedback@health-agency.example";
    private BottomNavigationView bottomBar;
    /**
     * Cleared by the first selection event, so only that call returns true; nothing sets it back
     * to true.
     */
    private boolean firstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        // Pads the content root by the system bar sizes and consumes the insets, so child views
        // receive none.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");

        WebView webview = findViewById(R.id.webView);
        webview.loadUrl(fileName);

        WebViewClient clientURL = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted. The URL only chooses the recipient, and both
                // the normal path and the catch return true, so the WebView never loads the link
                // itself.
                try {
                    String emailAddress = kGTRIEmailAddress;
                    if (url.contains("health-agency.example")) {
                        emailAddress = kCDCEmailAddress;
                    }
                    // A failed package lookup jumps to the catch, and no email is sent.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String emailBody = "Device Type: " + "Android" + "\n"
                            + "Model: " + Build.MODEL + "\n"
                            + "OS Version: " + Build.VERSION.RELEASE + "\n"
                            + "App Version: " + packageInfo.versionName;
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Pneumo Recs App" + " Feedback");
                    email.putExtra(Intent.EXTRA_TEXT, emailBody);

                    email.setType("text/plain");
                    // When no app handles ACTION_SEND, startActivity throws
                    // ActivityNotFoundException, which the catch absorbs.
                    startActivity(email);
                } catch(Exception e) {
                    return true;
                }
                return true;
            }
        };
        webview.setWebViewClient(clientURL);

        // Set up the home navigation
        bottomBar = findViewById(R.id.bottomNavigationBar);
        // Set up the item click listener
        bottomBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            /**
             * Set up the listener for the bottom navigation bar
             * @param item current active item
             * @return true only for the initial selection on launch, false otherwise
             */
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if(firstLaunch) {
                    firstLaunch = false;
                    return true;
                }
                // A later selection closes this screen with a slide-back animation and passes the
                // chosen tab to MainActivity's bar through its static sharedInstance.
                finish();
                overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_disclaimer) {
                    MainActivity.sharedInstance.bottomBar.setSelectedItemId(R.id.navigation_disclaimer);
                } else if (itemId == R.id.navigation_home) {
                    MainActivity.sharedInstance.bottomBar.setSelectedItemId(R.id.navigation_home);
                }
                // Reselecting home also closes the screen and switches MainActivity's bar to home.
                bottomBar.setOnItemReselectedListener(reselectedItem -> {
                    int reselectedItemId = reselectedItem.getItemId();
                    if(reselectedItemId == R.id.navigation_home) {
                        finish();
                        overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
                        MainActivity.sharedInstance.bottomBar.setSelectedItemId(R.id.navigation_home);
                    }
                } );

                // Back closes the screen with the same slide animation pair used for tab changes.
                OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        // Handle the back button event
                        finish();
                        overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
                    }
                };
                getOnBackPressedDispatcher().addCallback(WebViewActivity.this, callback);

                // Returning false leaves this bar's selection unchanged, so about stays
                // highlighted while the activity finishes.
                return false;
            }
        });
        // Selected after the listener is attached, so this is the initial selection it accepts.
        bottomBar.setSelectedItemId(R.id.navigation_about);
    }

}
