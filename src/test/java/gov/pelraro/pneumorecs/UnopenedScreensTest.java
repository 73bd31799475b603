/*
 * Starts screens directly with hand-built intent extras. It first checks that each screen is
 * declared in the manifest, then verifies the endpoints it offers or the screen it opens next. The
 * extras chosen in each call decide which branch each screen takes.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupAActivity;
import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupCActivity2;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity3;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity4;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity5;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupCActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Screens that no other screen opens: registered, and working when an intent starts them. */
public class UnopenedScreensTest extends AppTest {
    /**
     * Every call adds the same two breadcrumb extras on top of the caller's extras.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException for an undeclared activity; the result
        // itself is unused.
        app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
        return start(screen, extras.putExtra("breadCrumbTitle", "Risk Factors").putExtra("breadCrumbText", "Tested"));
    }

    @Test
    public void eachStartsFromItsExtrasAndLeadsOn() throws Exception {
        // The isGroupB extra selects endpoints 116 and 117.
        assertEquals(Arrays.asList("116", "117"), endpoints(open(AdultGroupAActivity.class, new Intent().putExtra("isGroupB", true))));
        // numPPSV23doses 1 and 2 lead to different endpoint pairs, 124/125 and 126/127.
        assertEquals(Arrays.asList("124", "125"), endpoints(open(AdultGroupCActivity2.class, new Intent().putExtra("numPPSV23doses", 1))));
        assertEquals(Arrays.asList("126", "127"), endpoints(open(AdultGroupCActivity2.class, new Intent().putExtra("numPPSV23doses", 2))));
        assertEquals(Arrays.asList("105", "106"), endpoints(open(ChildGroupCActivity.class, new Intent())));
        Activity ppsv23 = open(Age65yearsOrMoreActivity4.class, new Intent());
        // Answering with option 1 leads on to Age65yearsOrMoreActivity5.
        answer(ppsv23, 1);
        assertEquals(Age65yearsOrMoreActivity5.class.getName(), nextIntent(ppsv23).getComponent().getClassName());

        // With hasReceivedPCV13 set, risk row 0 maps to endpoint 143; without it, row 3 maps to
        // 142.
        Activity risk = open(Age65yearsOrMoreActivity3.class, new Intent().putExtra("hasReceivedPCV13", true));
        assertEquals("endpoint-143.json", riskEndpoint(risk, 0));
        assertEquals("endpoint-142.json", riskEndpoint(open(Age65yearsOrMoreActivity3.class, new Intent()), 3));
    }
}
