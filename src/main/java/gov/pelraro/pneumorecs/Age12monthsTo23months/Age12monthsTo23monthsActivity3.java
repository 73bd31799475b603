/*
 * Asks how many doses were given before age 12 months, for patients who reported two or more doses
 * on the first screen. Zero doses ends at RecommendationActivity with an endpoint file name. One
 * dose continues to Age12monthsTo23monthsActivity4, and two or more to
 * Age12monthsTo23monthsActivity5, both of which ask about doses between 12 and 23 months. Each
 * next screen receives the shared title and an answer-specific text to show as its breadcrumb.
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

public class Age12monthsTo23monthsActivity3 extends PneumococcalBaseActivity {

    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // Filled from the extras Age12monthsTo23monthsActivity put on its intent. If they are
        // missing, the fields stay null.
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");


        setContentView(R.layout.controller_view);


        mExpandableListView = findViewById(R.id.expandable_list_view);


        List<String> patientCharacteristics = new ArrayList<String>();
        patientCharacteristics.add("0 doses");
        patientCharacteristics.add("1 dose");
        patientCharacteristics.add("2 or more doses ");

        // Answers are child positions 0, 1 and 2 in this order, and the branches in onChildClick
        // follow that order.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many doses were given before age 12 months?", patientCharacteristics);

        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "shouldExpandPatientCharacteristics" preference, false by default, decides whether
        // group 0 opens on arrival.
        if (mSharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false)) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int gPos, int cPOS, long l) {
                // Only groups from 2 onward carry answers, so taps in the first two groups return
                // early.
                if (gPos < 2) {
                    return false;
                }

                // The list stays disabled until onResume, covering the time the chosen screen
                // takes to open.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(expandableListView, gPos, cPOS);

                Intent intent = null;
                // For example, "1 dose" is child 1, which opens Age12monthsTo23monthsActivity4
                // with breadcrumb text "1 dose before age 12 months".
                if (cPOS == 0) {
                    intent = new Intent(Age12monthsTo23monthsActivity3.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-014.json");
                    intent.putExtra("breadCrumbText", "0 doses before age 12 months" );
                } else if (cPOS == 1) {
                    intent = new Intent(Age12monthsTo23monthsActivity3.this, Age12monthsTo23monthsActivity4.class);
                    intent.putExtra("breadCrumbText", "1 dose before age 12 months" );
                } else if (cPOS == 2) {
                    intent = new Intent(Age12monthsTo23monthsActivity3.this, Age12monthsTo23monthsActivity5.class);
                    intent.putExtra("breadCrumbText", "2 or more doses before age 12 months" );
                }

                if (intent != null) {
                    // All three branches share this title, so only the breadcrumb text tells the
                    // next screen which answer was picked.
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    Age12monthsTo23monthsActivity3.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left); //slide animation
                }

                // Returning false leaves the click unconsumed for the list's default handling.
                return false;
            }
        });




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the list usable again when the user navigates back to this screen.
        mExpandableListView.setEnabled(true);
    }
}
