/*
 * Checks how BirthdayActivity routes a picked date of birth. A date the given years, months and
 * days before today, followed by Continue, starts either the newborn recommendation or one of the
 * age band question screens. route() starts BirthdayActivity directly, without Home, and reads
 * only the class of the started intent, so a boundary case costs a single screen. bornAgo goes
 * through Home and opens the resulting screen, so its crumbs can be checked.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import gov.pelraro.pneumorecs.Age12monthsTo23months.Age12monthsTo23monthsActivity;
import gov.pelraro.pneumorecs.Age19yearsTo64years.Age19yearsTo64yearsActivity;
import gov.pelraro.pneumorecs.Age24monthsTo59months.Age24monthsTo59monthsActivity;
import gov.pelraro.pneumorecs.Age60monthsTo18years.Age60monthsTo18yearsActivity;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity;
import gov.pelraro.pneumorecs.Age7monthsTo11months.Age7monthsTo11monthsActivity;
import gov.pelraro.pneumorecs.Age7weeksTo6months.Age7weeksTo6monthsActivity;

import java.util.Arrays;

import org.junit.Test;

public class BirthdayTest extends AppTest {
    @Test
    public void continueOpensTheNewbornRecommendationOrTheAgeScreen() {
        // 30 days falls inside the newborn range, which ageBoundaries puts at up to 42 days.
        RecommendationActivity newborn = bornAgo(0, 0, 30);
        assertEquals("endpoint-001.json", newborn.getIntent().getStringExtra("endpoint"));
        assertEquals("file:///android_asset/recommendations/rec001.html", page(newborn));
        assertEquals("Age", crumbs(newborn).get(0));

        Activity infant = bornAgo(0, 3, 0);
        assertEquals(Age7weeksTo6monthsActivity.class, infant.getClass());
        assertEquals("Age", crumbs(infant).get(0));
        // The crumb is passed as the assertion message, so a failure shows the whole text and not
        // only its months prefix.
        assertTrue(crumbs(infant).get(1), crumbs(infant).get(1).startsWith("3 months, "));
    }

    /** The screen that Continue opens for a birth date this long before today. */
    static String route(int years, int months, int days) {
        BirthdayActivity birthday = start(BirthdayActivity.class, new Intent());
        pickAndContinue(birthday, years, months, days);
        return nextIntent(birthday).getComponent().getClassName();
    }

    @Test
    public void ageBoundaries() {
        // Each row gives years, months and days before today, then the expected screen. The rows
        // are pairs on either side of each boundary: 42 and 43 days, 6 and 7 months, 11 and 12, 23
        // and 24, 59 and 60, 18 and 19 years, 49 and 50 years. At 50 years the 65 or more screen
        // already opens.
        Object[][] cases = {
                {0, 0, 42, RecommendationActivity.class}, {0, 0, 43, Age7weeksTo6monthsActivity.class},
                {0, 6, 0, Age7weeksTo6monthsActivity.class}, {0, 7, 0, Age7monthsTo11monthsActivity.class},
                {0, 11, 0, Age7monthsTo11monthsActivity.class}, {0, 12, 0, Age12monthsTo23monthsActivity.class},
                {0, 23, 0, Age12monthsTo23monthsActivity.class}, {0, 24, 0, Age24monthsTo59monthsActivity.class},
                {0, 59, 0, Age24monthsTo59monthsActivity.class}, {0, 60, 0, Age60monthsTo18yearsActivity.class},
                {18, 0, 0, Age60monthsTo18yearsActivity.class}, {19, 0, 0, Age19yearsTo64yearsActivity.class},
                {49, 0, 0, Age19yearsTo64yearsActivity.class}, {50, 0, 0, Age65yearsOrMoreActivity.class},
        };
        for (Object[] c : cases) {
            // Arrays.toString of the case is the assertion message, so a failure names the date
            // that routed wrongly.
            assertEquals(Arrays.toString(c), ((Class<?>) c[3]).getName(), route((int) c[0], (int) c[1], (int) c[2]));
        }
    }
}
