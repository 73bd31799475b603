/*
 * Covers what question and recommendation screens share. The Patient Characteristics header, group
 * 0 of the expandable list, opens and closes. Its state is stored under a key in the default
 * SharedPreferences, and the next screen reads that key. Further tests cover the answer highlight
 * in a scrolled list, a header view reused from a hidden group, crumbs grouped by title, bottom
 * bar fragments shown over the screen, and the back slide animation. Screens are reached through
 * bornAgo and answerNext, or started directly with crumb extras.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupCActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** What every question and recommendation screen shares: the crumbs header and the bottom bar. */
public class FlowScreenTest extends AppTest {
    static ExpandableListView list(Activity screen) {
        return screen.findViewById(R.id.expandable_list_view);
    }

    static void tapHeader(Activity screen) {
        ExpandableListView list = list(screen);
        // With the list scrolled to the top, child view 0 is the group 0 header at flat position
        // 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
    }

    static boolean stored(Activity screen) {
        // false is the default when the key is absent, matching a header that starts closed.
        return PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("shouldExpandPatientCharacteristics", false);
    }

    @Test
    public void patientCharacteristicsHeaderTogglesAndTheNextScreenFollows() {
        Activity first = bornAgo(0, 8, 0);
        assertFalse(list(first).isGroupExpanded(0));
        tapHeader(first);
        assertTrue(list(first).isGroupExpanded(0));
        assertTrue(stored(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.arrow_up_image_view).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.arrow_down_image_view).getVisibility());

        // The second screen opens already expanded because the first screen stored true.
        Activity second = answerNext(first, 1);
        assertTrue(list(second).isGroupExpanded(0));
        tapHeader(second);
        assertFalse(list(second).isGroupExpanded(0));
        assertFalse(stored(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.arrow_down_image_view).getVisibility());
        // After the second screen closes the header, the screen opened next starts closed.
        assertFalse(list(answerNext(second, 0)).isGroupExpanded(0));

        // The second screen is answered again, and this recommendation is asserted to start
        // expanded even though the stored flag is false at this point; closing it still stores
        // false.
        RecommendationActivity recommendation = answerNext(second, 1);
        assertTrue(list(recommendation).isGroupExpanded(0));
        tapHeader(recommendation);
        assertFalse(list(recommendation).isGroupExpanded(0));
        assertFalse(stored(recommendation));
    }

    /** On a short screen with the crumbs open, the list is scrolled before an answer is tapped. */
    @Test
    @Config(qualifiers = "h400dp")
    public void theTappedAnswerIsHighlightedInAScrolledList() {
        Activity screen = bornAgo(0, 8, 0);
        tapHeader(screen);
        ExpandableListView list = list(screen);
        // Selecting the last row scrolls the list. answer() subtracts getFirstVisiblePosition from
        // the flat position to reach the row's child view.
        list.setSelection(list.getCount() - 1);
        idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        answer(screen, 1);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
        // The same flat-minus-first mapping finds the tapped row, whose background must be the
        // highlight color.
        assertEquals(0xffd0d0d0, ((ColorDrawable) list.getChildAt(flat - list.getFirstVisiblePosition()).getBackground()).getColor());
    }

    /** A hidden group's 0x1 header, handed back for group 0, is full size again. */
    @Test
    public void aHeaderRecycledFromAHiddenGroupShowsPatientCharacteristics() {
        // A question screen at 8 months and a newborn recommendation at 10 days are both checked.
        for (Activity screen : Arrays.<Activity>asList(bornAgo(0, 8, 0), bornAgo(0, 0, 10))) {
            ExpandableListView list = list(screen);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            // The view built for group 1 is passed as convertView for group 0, as a list does when
            // it reuses a view.
            View header = adapter.getGroupView(0, false, adapter.getGroupView(1, true, null, list), list);
            assertNotEquals(1, header.getLayoutParams().height);
        }
    }

    static Activity crumb(String title, String text) {
        // ChildGroupCActivity is started without the flow; each start adds the crumb title and
        // text from its extras.
        return start(ChildGroupCActivity.class, new Intent().putExtra("breadCrumbTitle", title).putExtra("breadCrumbText", text));
    }

    @Test
    public void crumbsGroupByTitleInTheOrderTitlesFirstShow() {
        // home() finishes earlier screens, so only these four starts add crumbs.
        home();
        crumb("A", "x");
        crumb(null, "skipped");
        crumb("B", "y");
        Activity last = crumb("A", "z");
        // The entry with a null title is skipped, and the second A text joins the first A group,
        // so A stays ahead of B.
        assertEquals(Arrays.asList("A", "x", "z", "B", "y"), crumbs(last));
    }

    @Test
    public void bottomBarShowsAboutAndDisclaimerOverTheScreenAndHomeGoesBack() {
        PneumococcalBaseActivity screen = bornAgo(3, 0, 0);
        // Copied before the tab taps so that the final loop checks exactly these screens.
        List<Activity> flow = new ArrayList<>(PneumococcalApplication.mActivityList);
        // Two entries, matching the birthday screen and the age screen that bornAgo started after
        // Home.
        assertEquals(2, flow.size());
        assertEquals(View.VISIBLE, continueButton(screen).getVisibility());

        tab(screen, R.id.bottomNavigationBar, R.id.navigation_about);
        assertTrue(shown(screen, "AboutFragment"));
        // Continue is hidden while the About fragment covers the screen.
        assertEquals(View.GONE, continueButton(screen).getVisibility());
        tab(screen, R.id.bottomNavigationBar, R.id.navigation_disclaimer);
        assertTrue(shown(screen, "DisclaimerFragment"));
        assertFalse(shown(screen, "AboutFragment"));
        // The first Home tap only hides the shown fragment, brings Continue back and keeps the
        // screen open.
        tab(screen, R.id.bottomNavigationBar, R.id.navigation_home);
        assertFalse(shown(screen, "DisclaimerFragment"));
        assertEquals(View.VISIBLE, continueButton(screen).getVisibility());
        assertFalse(screen.isFinishing());

        // With no fragment shown, Home finishes every flow screen and leaves MainActivity running.
        tab(screen, R.id.bottomNavigationBar, R.id.navigation_home);
        for (Activity open : flow) assertTrue(open.isFinishing());
        assertFalse(MainActivity.sharedInstance.isFinishing());
    }

    @Test
    public void backClosesTheScreenWithTheReverseSlide() {
        Activity screen = bornAgo(0, 3, 0);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back uses slide_from_left to enter and slide_to_right to exit.
        assertEquals(R.animator.slide_from_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.animator.slide_to_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }
}
