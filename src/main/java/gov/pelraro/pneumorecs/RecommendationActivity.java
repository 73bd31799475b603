/*
 * Shows a recommendation page. onCreate reads the "endpoint" extra and loads the JSON asset at
 * end_points/<endpoint> to find which recommendation HTML to show. It passes that asset path and
 * the breadcrumbs to RecommendationListAdapter, whose group 0 lists the breadcrumbs and whose
 * group 1 renders the HTML. Clicking group 0 calls handleBreadcrumbExpansion, and the continue
 * button goes back to MainActivity.
 */
package gov.pelraro.pneumorecs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.Metrics.MetricsManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONObject;

public class RecommendationActivity extends PneumococcalBaseActivity {

    ExpandableListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommendation);

        Intent intent = getIntent();

        String end_point = intent.getStringExtra("endpoint");
        String fileName = getRecommendationFileName("end_points/" + end_point);
        // The endpoint must contain a hyphen, or get(1) throws. The part between the first and
        // second hyphen is split at its first dot: for "a-12.json", path is "12.json" and recNum
        // is "12".
        String path = Arrays.asList(end_point.split("-")).get(1);
        String recNum = Arrays.asList(path.split("\\.")).get(0);

        setTitle("PneumoRecs VaxAdvisor");
        MetricsManager.sharedInstance().navigateSection(this, "Recommendation Page", "Recommendation Page");

        // These fields are not declared in this class; they are set from the intent before the
        // adapter is built with getBreadCrumbs().
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");

        mExpandableListView = findViewById(R.id.expandable_list_view);

        expandableListAdapter = new RecommendationListAdapter(this, getBreadCrumbs(), fileName);
        mExpandableListView.setAdapter(expandableListAdapter);
        // Both groups are opened at start; the adapter's getGroupView also expands group 1 each
        // time it binds it.
        mExpandableListView.expandGroup(0);
        mExpandableListView.expandGroup(1);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition == 0) {
                    handleBreadcrumbExpansion(parent);
                }
                // Returning false lets the list carry out its own expand or collapse of group 0
                // after handleBreadcrumbExpansion runs.
                return false;
            }
        });


        // Returns to the main screen, clearing the activities above it
        Button questionButton = findViewById(R.id.continue_button);
        questionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RecommendationActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    //This function returns a string filename of the recommendation associated to the endpoint that is passed in
    private String getRecommendationFileName(String endpoint){
        try {

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(endpoint)));

            StringBuffer sb = new StringBuffer("");
            String mLine;
            // Lines are joined without newlines, which JSONObject accepts because whitespace
            // between tokens is optional.
            while ((mLine = reader.readLine()) != null) {
                sb.append( mLine );
            }

            reader.close();

            JSONObject obj = new JSONObject(sb.toString());
            // The "recommendation" value names an HTML file under recommendations/; a value of
            // "r1" yields "recommendations/r1.html".
            return "recommendations/" + obj.getString("recommendation") + ".html";

        } catch(Exception e) {
            e.printStackTrace();
        }
        // A missing asset, malformed JSON or a missing "recommendation" key is printed, and null
        // is returned; that null becomes the adapter's group 1 child.
        return null;
    }
}
