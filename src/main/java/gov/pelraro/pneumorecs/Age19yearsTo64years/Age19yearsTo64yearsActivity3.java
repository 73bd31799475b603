/*
 * Asks which conjugate vaccine a patient with prior doses received, then sends them either to a
 * further question or straight to a recommendation. It follows the pattern of the first screen in
 * this flow. A QuestionListAdapter holds two answers, and a child click handler disables the list,
 * marks the choice and starts the next activity. onResume enables the list again when the user
 * returns.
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

public class Age19yearsTo64yearsActivity3 extends PneumococcalBaseActivity {
    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        // Assigned before getBreadCrumbs() is handed to the adapter below.
        breadCrumbText = "Has received prior doses";

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);
        List<String> buttonNames = new ArrayList<>();
        buttonNames.add("PCV15");
        // Index 0 leads to another question and index 1 to a recommendation; the click handler
        // relies on this order.
        buttonNames.add("PCV20 or PCV21");

        String questionText = "Did the patient receive PCV15, PCV20, or PCV21?";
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
                // Groups 0 and 1 hold no answers here; returning false lets the list handle those
                // clicks normally.
                if (groupPosition < 2) {
                    return false;
                }
                // Blocks further taps while the next screen starts; onResume reverses this.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent i;

                // Only the first answer needs another step; any other child ends the flow with a
                // fixed endpoint file passed to RecommendationActivity.
                if (childPosition == 0) {
                    // Did not receive PCV20 or PCV21
                    i = new Intent(Age19yearsTo64yearsActivity3.this, Age19yearsTo64yearsActivity4.class);
                    i.putExtra("breadCrumbText", "PCV15");
                }
                else {
                    // Received either PCV20 or PCV21
                    i = new Intent(Age19yearsTo64yearsActivity3.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbText", "PCV20 or PCV21");
                    String jsonFile = "endpoint-115-A.json";
                    i.putExtra("endpoint", jsonFile);
                }
                // Set for both branches, while each branch sets its own breadcrumb text above.
                i.putExtra("breadCrumbTitle", "PCV15, PCV20, or PCV21");
                startActivity(i);
                overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the user choose again after coming back to this screen.
        mExpandableListView.setEnabled(true);
    }
}
