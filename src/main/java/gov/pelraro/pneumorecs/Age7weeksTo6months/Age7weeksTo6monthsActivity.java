/*
 * Shows one question about prior PCV13, PCV15 or PCV20 doses in an expandable list, and sends the
 * chosen answer on to RecommendationActivity. onCreate reads the Date extra, turns it into the age
 * breadcrumb through DateHelper, then builds a QuestionListAdapter from getBreadCrumbs(), the
 * question and four answers. Tapping an answer disables the list, marks the row through the
 * adapter and starts RecommendationActivity with an endpoint file name and a breadcrumb. onResume
 * turns the list back on when the user returns.
 */
package gov.pelraro.pneumorecs.Age7weeksTo6months;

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

public class Age7weeksTo6monthsActivity extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // The caller must put a Date under the key "Date", because the cast assumes that type; the
        // age breadcrumb below is derived from it.
        date = (Date) intent.getSerializableExtra("Date");

        // The breadcrumb fields are set before getBreadCrumbs() is called for the adapter further
        // down.
        breadCrumbTitle = "Age";
        breadCrumbText  = DateHelper.getAgeBreadCrumb(date);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        String question = "Has the patient ever received PCV13, PCV15, or PCV20?";
        List<String> answers = new ArrayList<String>();
        answers.add("No");
        answers.add("Yes, 1 dose");
        answers.add("Yes, 2 doses");
        answers.add("Yes, 3 doses");

        // The order of the answers fixes the child positions used in the click handler: No is 0
        // and Yes, 3 doses is 3.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, answers);
        mExpandableListView.setAdapter(expandableListAdapter);

        //Get preference value
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = pref.getBoolean("shouldExpandPatientCharacteristics", false);

        // Group 0 starts expanded only when the shared preference
        // shouldExpandPatientCharacteristics is true; it reads as false when it was never set.
        if(shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Child taps in groups 0 and 1 are left to the list's default handling; only rows
                // in group 2 or later count as answers.
                if(groupPosition < 2) {
                    return false;
                }
                // Disabling the list before the next screen opens stops a second tap from
                // launching another activity; onResume enables it again.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = new Intent(Age7weeksTo6monthsActivity.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");

                // Each answer picks its own endpoint file. For example, Yes, 2 doses at child
                // position 2 sends endpoint-004.json with the breadcrumb 2 prior doses.
                if(childPosition == 0) {
                    intent.putExtra("endpoint", "endpoint-002.json");
                    intent.putExtra("breadCrumbText", "No prior doses");
                } else if(childPosition == 1) {
                    intent.putExtra("endpoint", "endpoint-003.json");
                    intent.putExtra("breadCrumbText", "1 prior dose");
                } else if(childPosition == 2) {
                    intent.putExtra("endpoint", "endpoint-004.json");
                    intent.putExtra("breadCrumbText", "2 prior doses");
                } else if(childPosition == 3) {
                    intent.putExtra("endpoint", "endpoint-005.json");
                    intent.putExtra("breadCrumbText", "3 prior doses");
                }

                startActivity(intent);
                overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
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
