/*
 * Asks whether a patient whose earlier dose was PCV15 has ever had PPSV23, then routes to either a
 * risk-factor screen or a recommendation. A QuestionListAdapter holds the two answers. The child
 * click handler disables the list, marks the chosen answer and starts the next activity, and
 * onResume enables the list again. The "Yes" answer ends the flow with a fixed endpoint file,
 * while the other answer leads to one more screen.
 */
package gov.pelraro.pneumorecs.Age19yearsTo64years;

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

public class Age19yearsTo64yearsActivity4 extends PneumococcalBaseActivity {
    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        breadCrumbText = "PCV15";

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);
        List<String> buttonNames = new ArrayList<>();
        // "No/Unknown" sits at index 0, so an unknown history follows the same path as a plain no.
        buttonNames.add("No/Unknown");
        buttonNames.add("Yes");

        String questionText = "Has the patient ever received PPSV23?";
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), questionText, buttonNames);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, leaving group 0 collapsed.
        boolean expandThisSection = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);
        if (expandThisSection) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Groups 0 and 1 hold no answers here; returning false leaves those clicks to the
                // list.
                if (groupPosition < 2) {
                    return false;
                }
                // Prevents a double tap from starting two screens; onResume enables the list
                // again.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent i;

                // Index 0 covers both "No" and "Unknown" and leads to the risk-factor screen;
                // index 1 goes straight to a recommendation.
                if (childPosition == 0) {
                    // Did not receive PPSV23
                    i = new Intent(Age19yearsTo64yearsActivity4.this, Age19yearsTo64yearsActivity5.class);
                    // Unlike the previous screens, each branch sets the breadcrumb title itself,
                    // with the same value in both.
                    i.putExtra("breadCrumbTitle", "PPSV23");
                    i.putExtra("breadCrumbText", "No prior doses");
                }
                else {
                    // Received PPSV23
                    i = new Intent(Age19yearsTo64yearsActivity4.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbTitle", "PPSV23");
                    i.putExtra("breadCrumbText", "Has received prior doses");
                    // Names the recommendation content handed to RecommendationActivity under the
                    // "endpoint" key.
                    String jsonFile = "endpoint-115-C.json";
                    i.putExtra("endpoint", jsonFile);
                }
                startActivity(i);
                overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the list that was disabled when an answer was tapped.
        mExpandableListView.setEnabled(true);
    }
}
