/*
 * Hosts the top-level screen, where home, about and disclaimer fragments share one container and a
 * bottom navigation bar switches between them by hiding and showing. Whether the disclaimer has
 * been accepted is read from the default SharedPreferences under "disclaimer_accepted" each time
 * it matters. Until that flag is true, home and about are disabled and selections are steered back
 * to the disclaimer. onCreate must add or recover the fragments before the three navigation setup
 * calls run, because the listener and the default selection act on those fragment fields.
 */
package gov.pelraro.pneumorecs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import gov.pelraro.pneumorecs.Metrics.MetricsManager;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned the newest instance in onCreate so other code can reach this activity statically.
     */
    public static MainActivity sharedInstance;
    private HomeFragment homeFragment;
    private AboutFragment aboutFragment;
    private DisclaimerFragment disclaimerFragment;
    /**
     * Public so other classes can reach the bar; it is assigned in onCreate only after the content
     * view exists.
     */
    public BottomNavigationView bottomBar;
    private boolean isFirstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedInstance = this;
        setTitle("");
        setContentView(R.layout.activity_main);

        // Pads the root content view by the system bar insets so the layout clears the status and
        // navigation bars; returning CONSUMED stops child views from applying the same insets
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null bundle means a fresh start, so the fragments are created and added. On recreation
        // the FragmentManager has already restored them, and adding them again would stack
        // duplicates in the container.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            aboutFragment = new AboutFragment();
            disclaimerFragment = new DisclaimerFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Add order sets drawing order in the container, so home, added last, draws on top if
            // several are visible.
            transaction.add(R.id.container, disclaimerFragment, "DisclaimerFragment");
            transaction.add(R.id.container, aboutFragment, "AboutFragment");
            transaction.add(R.id.container, homeFragment, "HomeFragment");

            boolean disclaimerAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("disclaimer_accepted", false);

            // Exactly one fragment stays visible: the disclaimer when it is not yet accepted,
            // otherwise home. About starts hidden in both cases.
            if (!disclaimerAccepted) {
                transaction.hide(homeFragment);
                transaction.hide(aboutFragment);
            } else {
                transaction.hide(disclaimerFragment);
                transaction.hide(aboutFragment);
            }
            transaction.commit();
        } else {
            // These tags must match the ones used when adding; otherwise the lookups return null
            // and the navigation listener's null checks skip that fragment.
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("HomeFragment");
            aboutFragment = (AboutFragment) fragmentManager.findFragmentByTag("AboutFragment");
            disclaimerFragment = (DisclaimerFragment) fragmentManager.findFragmentByTag("DisclaimerFragment");
        }

        bottomBar = findViewById(R.id.bottomBar);
        setupBottomNavigation();
        updateBottomNavigationItemsState();
        setDefaultSelectedBottomNavItem();
    }

    private void setupBottomNavigation() {
        // Each selection builds one transaction that first hides every added fragment and then
        // shows at most one, so two fragments never show at once.
        bottomBar.setOnItemSelectedListener(item -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (homeFragment != null && homeFragment.isAdded()) transaction.hide(homeFragment);
            if (aboutFragment != null && aboutFragment.isAdded()) transaction.hide(aboutFragment);
            if (disclaimerFragment != null && disclaimerFragment.isAdded()) transaction.hide(disclaimerFragment);

            boolean disclaimerAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("disclaimer_accepted", false);
            int itemId = item.getItemId();

            // Example: before acceptance, tapping About hides everything, reselects the disclaimer
            // item and shows only the disclaimer. Setting the selected item re-enters this
            // listener with the disclaimer id, which passes this check and takes the normal path.
            if (!disclaimerAccepted && itemId != R.id.navigation_disclaimer) {
                bottomBar.setSelectedItemId(R.id.navigation_disclaimer);
                if (disclaimerFragment != null && disclaimerFragment.isAdded())
                    transaction.show(disclaimerFragment);
                transaction.commit();
                return true;
            }

            Fragment fragmentToShow = null;
            if (itemId == R.id.navigation_home) {
                // The section change is reported to MetricsManager for home and about; choosing
                // the disclaimer sends nothing.
                MetricsManager.sharedInstance().navigateSection(this, "Home Page", "Home Page");
                fragmentToShow = homeFragment;
            } else if (itemId == R.id.navigation_disclaimer) {
                fragmentToShow = disclaimerFragment;
            } else if (itemId == R.id.navigation_about) {
                MetricsManager.sharedInstance().navigateSection(this, "About Page", "About Page");
                fragmentToShow = aboutFragment;
            }

            // An unknown item id leaves fragmentToShow null, so the commit only hides and the
            // container ends up empty.
            if (fragmentToShow != null && fragmentToShow.isAdded()) transaction.show(fragmentToShow);
            transaction.commit();
            return true;
        });
    }

    /**
     * Home and about follow the acceptance flag, while the disclaimer item is always enabled so it
     * can always be reached. Within this class the state is set only from onCreate.
     */
    private void updateBottomNavigationItemsState() {
        boolean disclaimerAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("disclaimer_accepted", false);
        Menu menu = bottomBar.getMenu();

        MenuItem homeItem = menu.findItem(R.id.navigation_home);
        if (homeItem != null) {
            homeItem.setEnabled(disclaimerAccepted);
        }

        MenuItem aboutItem = menu.findItem(R.id.navigation_about);
        if (aboutItem != null) {
            aboutItem.setEnabled(disclaimerAccepted);
        }

        MenuItem disclaimerItem = menu.findItem(R.id.navigation_disclaimer);
        if (disclaimerItem != null) {
            disclaimerItem.setEnabled(true);
        }
    }

    /**
     * Selecting an item from code runs the listener installed by setupBottomNavigation, so this
     * must be called after it. That call shows the starting fragment and, when the disclaimer is
     * accepted, sends the first home metrics event.
     */
    private void setDefaultSelectedBottomNavItem() {
        boolean disclaimerAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("disclaimer_accepted", false);
        if (!disclaimerAccepted) {
            bottomBar.setSelectedItemId(R.id.navigation_disclaimer);
        } else {
            // When home page is loaded and disclaimer is accepted, ensure it's the selected tab.
            bottomBar.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs only while bottomBar is unset. It fetches the bar and disables home and about
        // when the disclaimer is unaccepted. It then installs a listener that switches screens by
        // setting each fragment's root view visibility directly instead of using fragment
        // transactions.
        if (bottomBar == null) { // Should have been found in onCreate already
            bottomBar = findViewById(R.id.bottomBar);
            boolean disclaimerAccepted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("disclaimer_accepted", false);
            if (!disclaimerAccepted) {
                Menu menu = bottomBar.getMenu();
                MenuItem homeItem = menu.findItem(R.id.navigation_home);
                if (homeItem != null) {
                    homeItem.setEnabled(false);
                }

                MenuItem aboutItem = menu.findItem(R.id.navigation_about);
                if (aboutItem != null) {
                    aboutItem.setEnabled(false);
                }
            }

            bottomBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    int selectedItemId = item.getItemId();

                    // Hide all fragments initially
                    if (homeFragment.getView() != null)
                        homeFragment.getView().setVisibility(View.GONE);
                    if (aboutFragment.getView() != null)
                        aboutFragment.getView().setVisibility(View.GONE);
                    // The acceptance check runs only when the disclaimer view exists. If the
                    // disclaimer is unaccepted, the listener redirects to the disclaimer item and
                    // returns before making any view visible.
                    if (disclaimerFragment.getView() != null) {
                        SharedPreferences sharedPref = PreferenceManager
                                .getDefaultSharedPreferences(MainActivity.this);
                        boolean disclaimerAccepted = sharedPref.getBoolean("disclaimer_accepted", false);

                        if (!disclaimerAccepted) {
                            bottomBar.setSelectedItemId(R.id.navigation_disclaimer);
                            return true; // Prevent selecting other tabs
                        } else {
                            disclaimerFragment.getView().setVisibility(View.GONE);
                        }
                    }

                    if (selectedItemId == R.id.navigation_home) {
                        MetricsManager.sharedInstance().navigateSection(MainActivity.this, "Home Page", "Home Page");
                        homeFragment.getView().setVisibility(View.VISIBLE);
                    } else if (selectedItemId == R.id.navigation_about) {
                        MetricsManager.sharedInstance().navigateSection(MainActivity.this, "About Page", "About Page");
                        aboutFragment.getView().setVisibility(View.VISIBLE);
                    } else if (selectedItemId == R.id.navigation_disclaimer) {
                        disclaimerFragment.getView().setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
        }
    }
}
