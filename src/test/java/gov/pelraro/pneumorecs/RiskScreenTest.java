/*
 * Checks the risk-factor screens. It covers toggling the select buttons, how the None choice
 * excludes the others, and when Continue is enabled. It also covers the dialog that picks the
 * leading factor and the age boundary between the two risk lists. Buttons are found by collecting
 * every select_button view under the expandable list and picking one by index.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupABActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The select buttons, Continue and the leading-risk-factor dialog of the risk screens. */
public class RiskScreenTest extends AppTest {
    /**
     * The index counts buttons in the order find adds them to the list.
     */
    static Button button(Activity screen, int index) {
        return (Button) find(screen.findViewById(R.id.expandable_list_view), R.id.select_button, new ArrayList<>()).get(index);
    }

    static boolean selected(Activity screen, int index) {
        Button button = button(screen, index);
        // Both are required: a selected button has its label cleared and its background inflated
        // from the checkmark drawable.
        return button.getText().length() == 0
                && shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.checkmark;
    }

    @Test
    public void selectShowsTheCheckmarkAndNoneExcludesTheOthers() {
        Activity screen = bornAgo(3, 0, 0);
        assertEquals("Select", button(screen, 0).getText().toString());
        assertFalse(continueButton(screen).isEnabled());

        select(screen, 0);
        select(screen, 1);
        assertTrue(selected(screen, 0) && selected(screen, 1));
        assertTrue(continueButton(screen).isEnabled());

        // Index 2 acts as an exclusive choice: selecting it resets 0 and 1 back to "Select".
        select(screen, 2);
        assertTrue(selected(screen, 2));
        assertEquals("Select", button(screen, 0).getText().toString());
        assertEquals("Select", button(screen, 1).getText().toString());

        // Selecting 0 clears 2. Selecting 0 again toggles it off, leaving nothing selected, so
        // Continue is disabled.
        select(screen, 0);
        assertFalse(selected(screen, 2));
        select(screen, 0);
        assertFalse(continueButton(screen).isEnabled());
    }

    @Test
    public void severalRiskFactorsLeadWithImmunocompromisingAfterTheDialog() {
        Activity screen = bornAgo(3, 0, 0);
        select(screen, 0);
        select(screen, 1);
        tap(screen, R.id.continue_button);
        assertTrue(message(dialog()).contains("leading risk factor selected:\n\nImmunocompromising conditions"));
        // Nothing is started while the dialog is open; navigation waits for OK.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        ok(dialog());
        ChildGroupABActivity groupB = next(screen);
        assertTrue(groupB.isGroupB);
        List<String> crumbs = crumbs(groupB);
        assertTrue(crumbs.contains("Immunocompromising conditions"));
        // Only the leading factor is carried into the next screen's breadcrumbs.
        assertFalse(crumbs.contains("Chronic medical conditions"));
    }

    @Test
    public void listUpTo71MonthsOffersGroupsAAndBThenCAndE() {
        // 5 years 11 months is 71 months and still gets the A/B page; 6 years (72 months) gets the
        // C page.
        Activity young = bornAgo(5, 11, 0);
        assertEquals("file:///android_asset/risk_factors/child-risk-factor-a.html", loaded(young, R.id.web_view));
        Activity older = bornAgo(6, 0, 0);
        assertEquals("file:///android_asset/risk_factors/child-risk-factor-c.html", loaded(older, R.id.web_view));
    }
}
