/*
 * Starts each child age band from a date of birth via bornAgo. endpoints() then taps every answer
 * depth first and lists the recommendation endpoints in answer order, opening nested question
 * screens as it goes. From 24 months upward, riskNext first selects a risk factor on the risk
 * screen: index 0 leads to group A or D, index 1 to group B or E, and index 2 to no risk factors,
 * with the age choosing between the groups. Duplicates in the expected lists are kept on purpose,
 * because two answers can end on the same endpoint.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import gov.pelraro.pneumorecs.Age24monthsTo59months.Age24monthsTo59monthsActivity2;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupABActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupDActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupEActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Each child flow from its age, through every answer, to the endpoints that it ends on. */
public class ChildFlowsTest extends AppTest {
    /**
     * Returns a fixed-size list, which equals() compares element by element with the ArrayList
     * that endpoints() builds.
     */
    static List<String> list(String... endpoints) {
        return Arrays.asList(endpoints);
    }

    @Test
    public void sevenWeeksToSixMonths() {
        Activity screen = bornAgo(0, 3, 0);
        // The four answers here each end directly on a recommendation, without a nested screen.
        assertEquals(list("002", "003", "004", "005"), endpoints(screen));
        RecommendationActivity oneDose = answerNext(screen, 1);
        // Endpoint 003 shows the asset page of the same number.
        assertEquals("file:///android_asset/recommendations/rec003.html", page(oneDose));
        assertTrue(crumbs(oneDose).containsAll(list("PCV13, PCV15, or PCV20", "1 prior dose")));
        assertEquals("file:///android_asset/recommendations/rec005.html", page(answerNext(screen, 3)));
    }

    @Test
    public void sevenToElevenMonths() {
        // 009 appears twice because two different answers end on the same endpoint.
        assertEquals(list("006", "007", "008", "009", "009", "010"), endpoints(bornAgo(0, 8, 0)));
    }

    @Test
    public void twelveToTwentyThreeMonths() {
        assertEquals(list("011", "012", "013", "014", "015", "016", "017", "018"), endpoints(bornAgo(1, 3, 0)));
    }

    @Test
    public void twentyFourToFiftyNineMonthsWithoutRiskFactors() {
        // Index 2 is the no-risk-factors choice, and it is recorded as a Risk Factors crumb.
        Age24monthsTo59monthsActivity2 screen = riskNext(bornAgo(3, 0, 0), 2);
        assertTrue(crumbs(screen).containsAll(list("Risk Factors", "No risk factors")));
        assertEquals(list("019", "020", "021", "022", "023", "024", "025", "026", "027", "028", "029", "030", "031"), endpoints(screen));
    }

    @Test
    public void sixtyMonthsToEighteenYears() {
        // At 5 years 6 months with no risk factors, the risk screen starts the recommendation for
        // 104 directly, which is read from the started activity's intent.
        assertEquals("endpoint-104.json", riskNext(bornAgo(5, 6, 0), 2).getIntent().getStringExtra("endpoint"));
        ChildGroupABActivity groupA = riskNext(bornAgo(5, 6, 0), 0);
        assertFalse(groupA.isGroupB);
        // The same index 0 that opens group A at 5 years 6 months opens group D at 10 years, so
        // the age alone picks the group screen.
        assertEquals(ChildGroupDActivity.class, riskNext(bornAgo(10, 0, 0), 0).getClass());
        assertEquals(ChildGroupEActivity.class, riskNext(bornAgo(10, 0, 0), 1).getClass());
        assertEquals("endpoint-104.json", riskNext(bornAgo(10, 0, 0), 2).getIntent().getStringExtra("endpoint"));
    }

    @Test
    public void childGroupsAAndB() {
        ChildGroupABActivity groupA = riskNext(bornAgo(3, 0, 0), 0);
        assertFalse(groupA.isGroupB);
        // Endpoints from nested screens are listed where their answer sits, which is why 066, 067
        // and 146 to 151 break the numeric run.
        assertEquals(list("032", "033", "034", "035", "036", "037", "038", "039", "040", "041", "042", "043", "066", "067",
                "044", "045", "046", "047", "048", "049", "146", "147", "148", "149", "150", "151", "050", "051", "052", "053",
                "054", "055", "056", "057", "058", "059", "060", "061", "062", "063", "064", "065"), endpoints(groupA));
        ChildGroupABActivity groupB = riskNext(bornAgo(3, 0, 0), 1);
        assertTrue(groupB.isGroupB);
        // The group B list follows group A's pattern, with its own endpoint numbers in the same
        // positions.
        assertEquals(list("068", "069", "070", "071", "072", "073", "074", "075", "076", "077", "078", "079", "102", "103",
                "080", "081", "082", "083", "084", "085", "152", "153", "154", "155", "156", "157", "086", "087", "088", "089",
                "090", "091", "092", "093", "094", "095", "096", "097", "098", "099", "100", "101"), endpoints(groupB));
    }

    @Test
    public void childGroupsDAndE() {
        assertEquals(list("107", "108", "109", "110"), endpoints(riskNext(bornAgo(10, 0, 0), 0)));
        // Group E reaches suffixed and plain forms of 113 and 114, and 110 twice, the same 110
        // that group D ends on.
        assertEquals(list("111", "112", "113-A", "114-A", "110", "113", "114", "110"), endpoints(riskNext(bornAgo(10, 0, 0), 1)));
    }
}
