/*
 * Handles patients with one dose before 12 months by asking how many doses followed between 12 and
 * 23 months. Both answers end the branch at RecommendationActivity. "1 dose" and "2 doses" each
 * pass their own endpoint file name and breadcrumb text, under the title "PCV13, PCV15, or PCV20".
 * The list is disabled while the result opens and re-enabled in onResume.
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

public class Age12monthsTo23monthsActivity4 extends PneumococcalBaseActivity {

    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // Taken from the extras set by Age12monthsTo23monthsActivity3. getStringExtra gives null
        // for a missing one.
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");


        setContentView(R.layout.controller_view);


        mExpandableListView = findViewById(R.id.expandable_list_view);


        List<String> patientCharacteristics = new ArrayList<String>();
        patientCharacteristics.add("1 dose");
        patientCharacteristics.add("2 doses");

        // Two answers at child positions 0 and 1; onChildClick maps them to two different endpoint
        // files.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many doses were given between the ages of 12 and 23 months?", patientCharacteristics);

        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Expands group 0 at start only if the preference is set; an absent key counts as false.
        if (mSharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false)) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int gPos, int cPOS, long l) {
                // Groups 0 and 1 are not answer groups, so their taps pass through untouched.
                if (gPos < 2) {
                    return false;
                }

                // Turned off until onResume so the list is inactive while RecommendationActivity
                // starts.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(expandableListView, gPos, cPOS);

                Intent intent = null;
                // Child positions other than 0 and 1 leave intent null, so nothing is started.
                if (cPOS == 0) {
                    intent = new Intent(Age12monthsTo23monthsActivity4.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-015.json");
                    intent.putExtra("breadCrumbText", "1 dose between age 12 through 23 months" );
                } else if (cPOS == 1) {
                    intent = new Intent(Age12monthsTo23monthsActivity4.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-016.json");
                    intent.putExtra("breadCrumbText", "2 doses between age 12 through 23 months" );
                }

                if (intent != null) {
                    // The same title is attached for either answer, so the result screen's crumb
                    // differs only in its text.
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    Age12monthsTo23monthsActivity4.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left); //slide animation
                }

                // The tap is not consumed, so the list's default handling still applies.
                return false;
            }
        });




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reverses the disable done when an answer was tapped, once this screen is shown again.
        mExpandableListView.setEnabled(true);
    }
}
