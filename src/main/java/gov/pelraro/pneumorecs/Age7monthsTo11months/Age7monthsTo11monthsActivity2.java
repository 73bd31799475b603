/*
 * Second screen of the 7-to-11-month flow; it asks how many doses were given before age 7 months.
 * Its breadcrumb title and text come unchanged from the intent that Age7monthsTo11monthsActivity
 * fills in. A count of zero continues to Age7monthsTo11monthsActivity3, which asks a follow-up
 * question. Counts of one, two or three end at an endpoint file passed to RecommendationActivity.
 * As on the neighbouring screens, a selection disables the list until onResume enables it again.
 */
package gov.pelraro.pneumorecs.Age7monthsTo11months;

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

public class Age7monthsTo11monthsActivity2 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // Both extras come from the previous screen; if either is absent the field becomes null.
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> childList = new ArrayList<String>();
        childList.add("0 doses");
        childList.add("1 dose");
        childList.add("2 doses");
        childList.add("3 doses");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many doses were given before age 7 months?", childList);
        mExpandableListView.setAdapter(expandableListAdapter);

        // Set whether to expand the patient characteristics based on what they last said they want to do
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Age7monthsTo11monthsActivity2.this);
        boolean shouldExpandPatientCharacteristics = preferences.getBoolean("shouldExpandPatientCharacteristics",false);
        if (shouldExpandPatientCharacteristics){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
                // Clicks in groups 0 and 1 return false here and are left to the list's default
                // handling.
                if (groupPosition < 2) return false;

                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Only indices 0 to 3 match the four answers; any other index leaves this null and
                // nothing is launched.
                Intent i = null;

                // Here the index equals the dose count: "0 doses" is index 0 and "3 doses" is
                // index 3.
                if(childPosition == 0) {
                    // 0 doses
                    i = new Intent(Age7monthsTo11monthsActivity2.this, Age7monthsTo11monthsActivity3.class);
                    // No endpoint is chosen yet; the number of doses given after age 7 months
                    // decides it on the next screen.
                    i.putExtra("breadCrumbText", "0 doses before age 7 months");
                }
                else if(childPosition == 1) {
                    // 1 dose
                    i = new Intent(Age7monthsTo11monthsActivity2.this, RecommendationActivity.class);
                    // One and two prior doses share endpoint-009.json, and only the breadcrumb
                    // text tells them apart; for example, index 2 sends endpoint-009.json with "2
                    // doses before age 7 months".
                    i.putExtra("endpoint", "endpoint-009.json");
                    i.putExtra("breadCrumbText", "1 dose before age 7 months");
                }
                else if(childPosition == 2) {
                    // 2 doses
                    i = new Intent(Age7monthsTo11monthsActivity2.this, RecommendationActivity.class);
                    i.putExtra("endpoint", "endpoint-009.json");
                    i.putExtra("breadCrumbText", "2 doses before age 7 months");
                }
                else if(childPosition == 3) {
                    // 3 doses
                    i = new Intent(Age7monthsTo11monthsActivity2.this, RecommendationActivity.class);
                    // Three prior doses is the only count that leads to endpoint-010.json.
                    i.putExtra("endpoint", "endpoint-010.json");
                    i.putExtra("breadCrumbText", "3 doses before age 7 months");
                }

                if (i != null) {
                    // One title for every branch, so the next screen's breadcrumb keeps the
                    // vaccine names.
                    i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }

                // False leaves the click unconsumed whichever branch ran.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Also reached when coming back from RecommendationActivity or
        // Age7monthsTo11monthsActivity3, which lifts the disable made in the child handler.
        super.onResume();

        // Re-enable the list on return in order to make further clicks possible
        mExpandableListView.setEnabled(true);
    }
}
