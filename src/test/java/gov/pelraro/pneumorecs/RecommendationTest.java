/*
 * Covers one answer path end to end: a recommendation page, its breadcrumbs and the start-over
 * intent. It also checks statically that assets exist by scanning the text of every file under
 * src/main/java for asset references and opening each one. A missing asset makes AssetManager.open
 * throw, which fails the test.
 */
package gov.pelraro.pneumorecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecommendationTest extends AppTest {
    @Test
    public void showsTheEndpointsPageUnderTheCrumbsAndStartsOver() {
        // bornAgo(0, 8, 0) followed by the first answer leads to rec006.
        RecommendationActivity recommendation = answerNext(bornAgo(0, 8, 0), 0);
        assertEquals("file:///android_asset/recommendations/rec006.html", page(recommendation));
        assertEquals("Age", crumbs(recommendation).get(0));
        assertTrue(crumbs(recommendation).containsAll(Arrays.asList("PCV13, PCV15, or PCV20", "No prior doses")));

        tap(recommendation, R.id.continue_button);
        Intent startOver = nextIntent(recommendation);
        assertEquals(MainActivity.class.getName(), startOver.getComponent().getClassName());
        // The flag is tested with a mask, so other flags may also be set on the intent.
        assertTrue((startOver.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Every endpoint and page that the code names is shipped, and each endpoint names a page. */
    @Test
    public void everyEndpointNamesAPageThatExists() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String code;
        // The relative path resolves against the working directory, so this test must run from the
        // module directory.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Files are joined with no separator. The quote that ends each string literal still
            // bounds every match, so names cannot run across files.
            code = files.filter(Files::isRegularFile).map(file -> {
                try {
                    return new String(Files.readAllBytes(file));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }).collect(Collectors.joining());
        }
        Matcher page = Pattern.compile("file:///android_asset/([^\"]+)").matcher(code);
        while (page.find()) assets.open(page.group(1)).close();
        // Each "endpoint-..." literal in the code must have a matching end_points/<name>.json
        // asset.
        Matcher named = Pattern.compile("\"(endpoint-[0-9A-Za-z-]+)").matcher(code);
        while (named.find()) assets.open("end_points/" + named.group(1) + ".json").close();
        List<String> endpoints = Arrays.asList(assets.list("end_points"));
        // The count is pinned, so adding or removing an endpoint file means updating this number.
        assertEquals(161, endpoints.size());
        for (String endpoint : endpoints) {
            try (InputStream json = assets.open("end_points/" + endpoint)) {
                // The "\A" delimiter makes the scanner return the whole stream as one token, which
                // is the full JSON text.
                String recommendation = new JSONObject(new Scanner(json).useDelimiter("\\A").next()).getString("recommendation");
                assets.open("recommendations/" + recommendation + ".html").close();
            }
        }
    }
}
