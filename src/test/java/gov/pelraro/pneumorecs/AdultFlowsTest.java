/*
 * Walks the adult flows: from the 19 through 64 and the 65 or more buttons on Home, and from a
 * birth date for these ages. Every entry first shows a serotype note dialog, which must be
 * dismissed with Ok before the screen can be used. The tests step through the flows with the
 * AppTest helpers. answerNext taps an answer and opens the screen it leads to, endpoint and
 * riskEndpoint read the endpoint extra without opening it, and endpoints collects every endpoint
 * reachable through nested screens. One screen is often answered several times; each tap starts a
 * new intent, which is read in order.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupBActivity;
import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupCActivity;
import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupCActivity3;
import gov.pelraro.pneumorecs.Age19yearsTo64years.Age19yearsTo64yearsActivity;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity;

import java.util.Arrays;

import org.junit.Test;

public class AdultFlowsTest extends AppTest {
    /** Taps a Home button, reads the serotype note and closes it with Ok. */
    static <T extends Activity> T fromHome(int button) {
        MainActivity main = home();
        tap(main, button);
        T screen = next(main);
        // dialog() returns only the newest dialog, so the note has to be showing right after the
        // new screen starts.
        assertTrue(dialog().isShowing());
        assertTrue(message(dialog()).startsWith("Please Note\nClinical Guidance: Serotype 4"));
        ok(dialog());
        return screen;
    }

    @Test
    public void nineteenToSixtyFourYears() {
        Age19yearsTo64yearsActivity screen = fromHome(R.id.enter_age16_button);
        // Answer 0 opens the risk factor screen; selecting index 1 and tapping Continue ends on
        // endpoint 115.
        assertEquals("endpoint-115.json", riskEndpoint(answerNext(screen, 0), 1));
        Activity pcv15 = answerNext(screen, 1);
        assertEquals("endpoint-115-A.json", endpoint(pcv15, 1));
        Activity ppsv23 = answerNext(pcv15, 0);
        assertEquals("endpoint-115-C.json", endpoint(ppsv23, 1));
        // Each answerNext on the same PPSV23 screen starts a fresh risk screen, so the selections
        // on 145 and 146 are tested apart from each other.
        assertEquals("endpoint-115-B.json", riskEndpoint(answerNext(ppsv23, 0), 0));
        assertEquals("endpoint-115-D.json", riskEndpoint(answerNext(ppsv23, 0), 1));

        // A route through the birth date shows the same note; at 30 years the age crumb names the
        // 19 through 49 band.
        Age19yearsTo64yearsActivity born = bornAgoWithNote(30);
        assertEquals(Arrays.asList("Age", "19 through 49 years"), crumbs(born).subList(0, 2));
    }

    /**
     * Unlike bornAgo, this helper also taps Ok on the note dialog that adult screens show.
     */
    static <T extends Activity> T bornAgoWithNote(int years) {
        T screen = bornAgo(years, 0, 0);
        ok(dialog());
        return screen;
    }

    @Test
    public void adultRiskGroups() {
        Age19yearsTo64yearsActivity screen = fromHome(R.id.enter_age16_button);
        AdultGroupBActivity groupB = riskNext(answerNext(screen, 0), 0);
        assertEquals(Arrays.asList("118", "121-A"), endpoints(answerNext(groupB, 0)));
        Activity hadPpsv23 = answerNext(groupB, 1);
        assertEquals("endpoint-120.json", endpoint(hadPpsv23, 0));
        AdultGroupCActivity groupC = answerNext(hadPpsv23, 1);
        assertEquals("endpoint-123-A.json", riskEndpoint(groupC, 0));
        // With a leading risk factor given, continueWith asserts that the dialog names it and taps
        // Ok; the endpoint intent is only started after that Ok.
        continueWith(groupC, "CSF leak or cochlear implant", 1);
        assertEquals("endpoint-123-B.json", nextIntent(groupC).getStringExtra("endpoint"));
        // Selecting index 2 on the same screen makes the dialog name immunocompromising conditions
        // as the leading factor, and Continue then opens the dose screen instead of a
        // recommendation.
        continueWith(groupC, "Immunocompromising conditions", 2);
        AdultGroupCActivity3 doses = next(groupC);
        assertEquals(Arrays.asList("124-A", "124-B"), endpoints(doses));
        RecommendationActivity recommendation = answerNext(doses, 1);
        // The crumbs keep every title and choice along the path, from Risk Factors through to the
        // dose count.
        assertTrue(crumbs(recommendation).containsAll(Arrays.asList("Risk Factors", "Immunocompromising conditions", "PPSV23", "2 doses")));
    }

    @Test
    public void sixtyFiveOrOlder() {
        Age65yearsOrMoreActivity screen = fromHome(R.id.enter_age65_button);
        // Answer 1 reaches its three endpoints through nested question screens, which endpoints()
        // opens in turn.
        assertEquals(Arrays.asList("128-A", "128-B", "128-C"), endpoints(answerNext(screen, 1)));
        Activity ppsv23 = answerNext(screen, 0);
        assertEquals(Arrays.asList("128", "142"), endpoints(answerNext(ppsv23, 0)));
        Activity pcv13 = answerNext(ppsv23, 1);
        assertEquals("endpoint-132.json", endpoint(pcv13, 0));
        Activity when = answerNext(pcv13, 1);
        assertEquals("endpoint-136-C.json", endpoint(when, 1));
        // PPSV23 before age 65 only: the risk-factor screen decides.
        assertEquals("endpoint-136-A.json", riskEndpoint(answerNext(when, 0), 0));
        assertEquals("endpoint-136-B.json", riskEndpoint(answerNext(when, 0), 1));
        // At 70 years the birth date route opens the 65 or more screen; BirthdayTest places the
        // switch at 50 years.
        assertEquals(Age65yearsOrMoreActivity.class, bornAgoWithNote(70).getClass());
    }
}
