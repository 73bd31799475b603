/*
 * Starts the 12 to 23 month branch. It takes the Date passed in the "Date" extra, shows the
 * patient's age as this screen's breadcrumb, and asks whether PCV13, PCV15 or PCV20 was ever
 * given. A "No" answer opens RecommendationActivity with a JSON endpoint file name. One dose opens
 * Age12monthsTo23monthsActivity2, and two or more doses open Age12monthsTo23monthsActivity3. Each
 * next screen receives a crumb title and an answer text as extras, which it reads into its own
 * breadcrumb fields.
 */
package gov.pelraro.pneumorecs.Age12monthsTo23months;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.DateHelper;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.QuestionListAdapter;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Age12monthsTo23monthsActivity extends PneumococcalBaseActivity {

    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // The "Date" extra must be present as a Date, because DateHelper derives the age crumb
        // text from it just below.
        date = (Date) intent.getSerializableExtra("Date");

        // These inherited fields are set before getBreadCrumbs() is called further down.
        breadCrumbTitle = "Age";
        breadCrumbText = DateHelper.getAgeBreadCrumb(date);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);


        List<String> patientCharacteristics = new ArrayList<String>();
        patientCharacteristics.add("No");
        patientCharacteristics.add("Yes, 1 dose");
        patientCharacteristics.add("Yes, 2 or more doses");

        // The three answers become child positions 0, 1 and 2 in this order, which is what the
        // cPOS checks in onChildClick rely on.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PCV13, PCV15, or PCV20?", patientCharacteristics);

        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When the "shouldExpandPatientCharacteristics" preference is on, group 0 starts expanded;
        // an absent key reads as false, leaving it collapsed.
        if (mSharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false)) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int gPos, int cPOS, long l) {
                // Taps in groups 0 and 1 are ignored; only taps from group 2 onward are treated as
                // answers.
                if (gPos < 2) {
                    return false;
                }

                // The list is disabled before navigating and re-enabled in onResume, so it stays
                // off while the next screen opens and works again after the user comes back.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(expandableListView, gPos, cPOS);

                Intent intent = null;
                // For example, "Yes, 1 dose" is child 1, which opens
                // Age12monthsTo23monthsActivity2 with breadcrumb text "1 prior dose".
                if (cPOS == 0) {
                    intent = new Intent(Age12monthsTo23monthsActivity.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-011.json");
                    intent.putExtra("breadCrumbText", "No prior doses" );
                } else if (cPOS == 1) {
                    intent = new Intent(Age12monthsTo23monthsActivity.this, Age12monthsTo23monthsActivity2.class);
                    intent.putExtra("breadCrumbText", "1 prior dose" );
                } else if (cPOS == 2) {
                    intent = new Intent(Age12monthsTo23monthsActivity.this, Age12monthsTo23monthsActivity3.class);
                    intent.putExtra("breadCrumbText", "2 or more doses" );
                }

                if (intent != null) {
                    // All three branches share this title, so the next screen's crumb pairs it
                    // with the answer text set above.
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    Age12monthsTo23monthsActivity.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left); //slide animation
                }

                // Returning false leaves the tap unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disable done in onChildClick when this screen comes back to the front.
        mExpandableListView.setEnabled(true);
    }
}
