/*
 * Asks how many doses were given between 12 and 23 months and routes the answer onward. 0 doses
 * opens Activity8, 1 dose opens Activity9, and 2 doses opens RecommendationActivity with
 * endpoint-028.json. onCreate copies the incoming breadcrumb extras and group flag into inherited
 * fields, builds the question adapter and installs a child-click listener. onResume re-enables the
 * list that the listener disables before navigating. Each outgoing intent carries a breadcrumb
 * text for the chosen answer and the fixed title "PCV13, PCV15, or PCV20".
 */
package gov.pelraro.pneumorecs.Age24monthsTo59months;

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

public class Age24monthsTo59monthsActivity5 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // Missing extras fall back to false for the flag and null for the two strings; all three
        // are set before getBreadCrumbs() is called below.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        // A label's index here is the childPosition the listener branches on, so reordering labels
        // means reordering the branches too.
        List<String> questionList = new ArrayList<String>();
        questionList.add("0 doses");
        questionList.add("1 dose");
        questionList.add("2 doses");

        expandableListAdapter = new QuestionListAdapter(
                this,
                this.getBreadCrumbs(),
                "How many doses were given between the ages of 12 and 23 months?",
                questionList);

        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences mySharedPrefrences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference reads false when absent, so group 0 starts collapsed unless it was stored
        // as true.
        boolean shouldExpandPatientCharacteristics = mySharedPrefrences.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Clicks on children under groups 0 and 1 are ignored; returning false leaves the
                // click unconsumed, so the list's default handling still runs.
                if (groupPosition < 2) {
                    return false;
                }
                // Disabling the list before launching stops a quick second tap from starting
                // another screen; onResume turns it back on.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = null;
                if(childPosition == 0) {
                    intent = new Intent(Age24monthsTo59monthsActivity5.this, Age24monthsTo59monthsActivity8.class);
                    intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                } else if(childPosition == 1) {
                    intent = new Intent(Age24monthsTo59monthsActivity5.this, Age24monthsTo59monthsActivity9.class);
                    intent.putExtra("breadCrumbText", "1 dose between age 12 through 23 months");
                } else if(childPosition == 2) {
                    intent = new Intent(Age24monthsTo59monthsActivity5.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-028.json");
                    intent.putExtra("breadCrumbText", "2 doses between age 12 through 23 months");
                }

                // intent stays null only for a child index other than 0, 1 or 2, and then nothing
                // is launched.
                if(intent != null) {
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
