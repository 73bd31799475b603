/*
 * Base class for the flow screens. It pads content for the system bars and adds hidden About and
 * Disclaimer fragments to the container. It also wires a bottom bar whose home item shows the
 * subclass's own content and continue button, while the other items overlay one of those
 * fragments. Grouped breadcrumbs are built from every activity tracked in
 * PneumococcalApplication's list. The expanded state of the breadcrumb list's first group is saved
 * in SharedPreferences, and subclasses get helpers to style buttons as selected or unselected.
 */
package gov.pelraro.pneumorecs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gov.pelraro.pneumorecs.Models.BreadCrumb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PneumococcalBaseActivity extends AppCompatActivity {
    public Date date;
    public final String isGroupBKey = "isGroupB";
    public boolean isGroupB;
    public final String breadCrumbTextKey = "breadCrumbText";
    public String breadCrumbText;
    public final String breadCrumbTitleKey = "breadCrumbTitle";
    /**
     * getBreadCrumbs groups activities by this title and includes an activity only when both title
     * and text are non-null.
     */
    public String breadCrumbTitle;
    /**
     * Stays null until the first onResume finds it; that check makes the navigation setup run once
     * per activity instance.
     */
    private BottomNavigationView bottomBar;
    private AboutFragment aboutFragment;
    private DisclaimerFragment disclaimerFragment;

    // Fragment tags
    private static final String ABOUT_FRAGMENT_TAG = "AboutFragment";
    private static final String DISCLAIMER_FRAGMENT_TAG = "DisclaimerFragment";
    private static final String TAG = "PneumoBaseActivity";


    /**
     * Found together with the bar in onResume; it is hidden whenever a non-home item is selected.
     */
    public Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        // Pads the content by the system bar insets and consumes them so child views do not apply
        // them again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        initializeFragments(savedInstanceState);
    }

    private void initializeFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // A fresh start creates both fragments and adds them hidden, so the subclass's own content
        // shows first. On recreation they are fetched back by tag instead of being added twice.
        if (savedInstanceState == null) {
            aboutFragment = new AboutFragment();
            disclaimerFragment = new DisclaimerFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, disclaimerFragment, DISCLAIMER_FRAGMENT_TAG);
            transaction.hide(disclaimerFragment);
            transaction.add(R.id.container, aboutFragment, ABOUT_FRAGMENT_TAG);
            transaction.hide(aboutFragment);
            transaction.commit();
        } else {
            // Re-assign fragment instances if activity is being recreated
            aboutFragment = (AboutFragment) fragmentManager.findFragmentByTag(ABOUT_FRAGMENT_TAG);
            disclaimerFragment = (DisclaimerFragment) fragmentManager.findFragmentByTag(DISCLAIMER_FRAGMENT_TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBottomNavigationBar();
    }

    private void setupBottomNavigationBar() {
        // Later resumes skip this block because bottomBar is already set. If the layout has no
        // bar, the method logs and returns with bottomBar still null, so the lookup is tried again
        // on the next resume.
        if (bottomBar == null) {
            bottomBar = findViewById(R.id.bottomNavigationBar);
            continueButton = findViewById(R.id.continue_button);

            if (bottomBar == null) {
                Log.e(TAG, "BottomNavigationBar not found. Ensure ID 'bottomNavigationBar' exists in the layout.");
                return;
            }

            // Tapping home while it is already selected finishes every tracked base activity,
            // leaving whatever activity sits below them.
            bottomBar.setOnItemReselectedListener(tappedItem -> {
                if (tappedItem.getItemId() == R.id.navigation_home) {
                    Log.d(TAG, "Home reselected");
                    if (this.getApplication() instanceof PneumococcalApplication) {
                        ((PneumococcalApplication) this.getApplication()).finishAllActivities();
                    }
                }
            });

            // Each selection hides both fragments and the continue button, then reveals only what
            // the tapped item needs. Home shows no fragment, so the subclass layout underneath
            // becomes visible again along with its continue button.
            bottomBar.setOnItemSelectedListener(tappedItem -> {
                Log.d(TAG, "Item selected: " + tappedItem.getTitle());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // Hide all potentially visible fragments from this activity level
                if (aboutFragment != null && aboutFragment.isAdded()) {
                    transaction.hide(aboutFragment);
                }
                if (disclaimerFragment != null && disclaimerFragment.isAdded()) {
                    transaction.hide(disclaimerFragment);
                }

                if (continueButton != null) {
                    continueButton.setVisibility(View.GONE); // Default to hiding continue button
                }

                int itemId = tappedItem.getItemId();

                if (itemId == R.id.navigation_home) {
                    Log.d(TAG, "Navigating to Home content");
                    if(continueButton != null) continueButton.setVisibility(View.VISIBLE);

                } else if (itemId == R.id.navigation_disclaimer) {
                    Log.d(TAG, "Navigating to Disclaimer");
                    if (disclaimerFragment != null) {
                        // A fragment that exists but is not in the manager is added in the same
                        // transaction, just before it is shown.
                        if (!disclaimerFragment.isAdded()) {
                            Log.w(TAG, "DisclaimerFragment not added, attempting to add now.");
                            transaction.add(R.id.container, disclaimerFragment, DISCLAIMER_FRAGMENT_TAG);
                        }
                        transaction.show(disclaimerFragment);
                    } else {
                        Log.e(TAG, "disclaimerFragment is null and cannot be shown.");
                    }
                } else if (itemId == R.id.navigation_about) {
                    Log.d(TAG, "Navigating to About");
                    if (aboutFragment != null) {
                        if (!aboutFragment.isAdded()) {
                            Log.w(TAG, "AboutFragment not added, attempting to add now.");
                            transaction.add(R.id.container, aboutFragment, ABOUT_FRAGMENT_TAG);
                        }
                        transaction.show(aboutFragment);
                    } else {
                        Log.e(TAG, "aboutFragment is null and cannot be shown.");
                    }
                }

                transaction.commit();
                return true;
            });

            // Default selected item logic
            if (bottomBar.getSelectedItemId() == 0 || bottomBar.getSelectedItemId() != R.id.navigation_home) {
                if ((aboutFragment == null || !aboutFragment.isVisible()) &&
                        (disclaimerFragment == null || !disclaimerFragment.isVisible())) {
                    // If no specific fragment is visible, default to home.
                    Log.d(TAG, "Setting Home as default selected tab.");
                    bottomBar.setSelectedItemId(R.id.navigation_home);
                }
            }
        }
    }

    /**
     * Walks the tracked activities in creation order and groups their breadcrumb text by title.
     * For example, activities holding (A, x), (B, y) and (A, z) give [A: x, z] and [B: y]. An
     * empty list comes back when the application list has not been created.
     */
    public List<BreadCrumb> getBreadCrumbs() {
        List<BreadCrumb> breadCrumbs = new ArrayList<>();
        if (PneumococcalApplication.mActivityList == null) {
            return breadCrumbs;
        }

        for (int i = 0; i < PneumococcalApplication.mActivityList.size(); i++) {
            Object activity = PneumococcalApplication.mActivityList.get(i);
            if (activity instanceof PneumococcalBaseActivity) {
                PneumococcalBaseActivity baseActivity = (PneumococcalBaseActivity) activity;
                if (baseActivity.breadCrumbTitle == null || baseActivity.breadCrumbText == null) {
                    continue;
                }

                boolean found = false;
                for (BreadCrumb breadCrumb : breadCrumbs) {
                    if (breadCrumb.title.equals(baseActivity.breadCrumbTitle)) {
                        breadCrumb.crumbs.add(baseActivity.breadCrumbText);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    List<String> crumbs = new ArrayList<>();
                    crumbs.add(baseActivity.breadCrumbText);
                    breadCrumbs.add(new BreadCrumb(baseActivity.breadCrumbTitle, crumbs));
                }
            }
        }
        return breadCrumbs;
    }

    /**
     * Returning false lets ExpandableListView toggle group 0 as usual; returning true for any
     * other group consumes the click so that group never expands or collapses.
     */
    public ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (groupPosition == 0) {// Only the first group expands and collapses; clicks on other groups are consumed
                handleBreadcrumbExpansion(parent);
                return false;
            }
            return true;
        }
    };

    /**
     * Called before the list toggles the group, so isGroupExpanded reports the state before the
     * click. If the group is expanded it is about to collapse, so the down arrow shows and false
     * is saved. The arrows are searched among the list's current child views, and apply writes the
     * preference asynchronously.
     */
    public void handleBreadcrumbExpansion(ExpandableListView parent) {
        ImageView arrowDown = parent.findViewById(R.id.arrow_down_image_view);
        ImageView arrowUp = parent.findViewById(R.id.arrow_up_image_view);

        if (arrowDown == null || arrowUp == null) {
            Log.w(TAG, "Breadcrumb arrow ImageViews not found.");
            return;
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        if (parent.isGroupExpanded(0)) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            editor.putBoolean("shouldExpandPatientCharacteristics", false);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            editor.putBoolean("shouldExpandPatientCharacteristics", true);
        }
        editor.apply();
    }

    /**
     * Restores the unselected look: "Select" text, no background, and the parent FrameLayout sized
     * to its content. The new params are LinearLayout params, so the FrameLayout must sit inside a
     * LinearLayout. The 16 dp end margin is 32 px at density 2.0.
     */
    protected void unselectButton(Button button) {
        if (button == null || !(button.getParent() instanceof FrameLayout)) {
            Log.w(TAG, "Cannot unselect button, button or parent FrameLayout is null.");
            return;
        }
        FrameLayout parent = (FrameLayout) button.getParent();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        button.setText("Select");
        button.setBackgroundResource(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        params.setMarginEnd((int) (16 * metrics.density));
        parent.setLayoutParams(params);
    }

    /**
     * Selected look: a checkmark drawable with no text, and the parent fixed at 50 dp wide. At
     * density 3.0 that is 150 px wide with a 48 px end margin.
     */
    protected void selectButton(Button button) {
        if (button == null || !(button.getParent() instanceof FrameLayout)) {
            Log.w(TAG, "Cannot select button, button or parent FrameLayout is null.");
            return;
        }
        FrameLayout parent = (FrameLayout) button.getParent();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        button.setText("");
        button.setBackgroundResource(R.drawable.checkmark);
        int pixels = (int) (50 * metrics.density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                pixels,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        params.setMarginEnd((int) (16 * metrics.density));
        parent.setLayoutParams(params);
    }

    /**
     * After the default back handling, if it finished this activity, the slide runs in the reverse
     * direction to the one used when screens open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFinishing()) {
             overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
        }
    }
}
