/*
 * Asks whether the single prior PCV dose was given before age 12 months. It reads its own
 * breadcrumb title and text from the extras set by Age12monthsTo23monthsActivity. Both answers end
 * the branch: each opens RecommendationActivity with its own endpoint file name and breadcrumb
 * text, under the shared title "PCV13, PCV15, or PCV20". The list is disabled while that screen
 * opens and re-enabled in onResume.
 */
package gov.pelraro.pneumorecs.Age12monthsTo23months;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.QuestionListAdapter;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class Age12monthsTo23monthsActivity2 extends PneumococcalBaseActivity {

    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // Both values come from the calling screen's extras; if a launch lacks them,
        // getStringExtra leaves these fields null.
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);


        mExpandableListView = findViewById(R.id.expandable_list_view);


        List<String> patientCharacteristics = new ArrayList<String>();
        patientCharacteristics.add("Yes, it was given before age 12 months");
        patientCharacteristics.add("No, it was given at age 12 months or after");

        // The answer order fixes the child positions tested below: 0 means before 12 months, and 1
        // means at or after.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Was the dose given before age 12 months?", patientCharacteristics);

        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Group 0 is opened on arrival only when the shared "shouldExpandPatientCharacteristics"
        // preference is true.
        if (mSharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false)) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int gPos, int cPOS, long l) {
                // Taps in groups below 2 are not answers and fall through without navigation.
                if (gPos < 2) {
                    return false;
                }

                // Disabling the list here keeps it off while RecommendationActivity opens;
                // onResume turns it back on.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(expandableListView, gPos, cPOS);

                Intent intent = null;
                // A cPOS other than 0 or 1 leaves intent null, so no screen is started.
                if (cPOS == 0) {
                    intent = new Intent(Age12monthsTo23monthsActivity2.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-012.json");
                    intent.putExtra("breadCrumbText", "Given before age 12 months" );
                } else if (cPOS == 1) {
                    intent = new Intent(Age12monthsTo23monthsActivity2.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-013.json");
                    intent.putExtra("breadCrumbText", "Given at or since age 12 months" );
                }

                if (intent != null) {
                    // The result screen gets the same title as every other answer, with the text
                    // chosen above.
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    Age12monthsTo23monthsActivity2.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left); //slide animation
                }

                // Returning false does not consume the tap, so the list's own handling still runs.
                return false;
            }
        });




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the list disabled in onChildClick once the user is back on this screen.
        mExpandableListView.setEnabled(true);
    }
}
