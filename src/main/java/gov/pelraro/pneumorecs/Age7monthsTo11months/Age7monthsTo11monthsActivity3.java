/*
 * Final question on the zero-doses-before-7-months path: it asks how many doses were given after
 * age 7 months and always ends at a recommendation. The breadcrumb title and text arrive from
 * Age7monthsTo11monthsActivity2 and are shown unchanged. Each of the two answers maps to its own
 * endpoint file, which is sent to RecommendationActivity along with a new breadcrumb. The list is
 * disabled on selection and enabled again in onResume.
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

public class Age7monthsTo11monthsActivity3 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // Age7monthsTo11monthsActivity2 sets these to the vaccine title and "0 doses before age 7
        // months"; an absent extra gives null.
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> childList = new ArrayList<String>();
        // The choices start at one dose, so each list index is one less than its count.
        childList.add("1 dose");
        childList.add("2 doses");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many doses were given after age 7 months?", childList);
        mExpandableListView.setAdapter(expandableListAdapter);

        // Set whether to expand the patient characteristics based on what they last said they want to do
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Age7monthsTo11monthsActivity3.this);
        boolean shouldExpandPatientCharacteristics = preferences.getBoolean("shouldExpandPatientCharacteristics",false);
        if (shouldExpandPatientCharacteristics){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
                // Only groups at position 2 or higher are answers; lower groups return false
                // untouched.
                if (groupPosition < 2) return false;

                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Left null for any index other than 0 or 1, in which case no activity starts.
                Intent i = null;

                // Example: tapping "2 doses" gives index 1 and sends endpoint-008.json, while
                // index 0 ("1 dose") sends endpoint-007.json.
                if(childPosition == 0) {
                    // 1 dose
                    i = new Intent(Age7monthsTo11monthsActivity3.this, RecommendationActivity.class);
                    i.putExtra("endpoint", "endpoint-007.json");
                    i.putExtra("breadCrumbText", "1 dose at or since age 7 months");
                }
                else if(childPosition == 1) {
                    // 2 doses
                    i = new Intent(Age7monthsTo11monthsActivity3.this, RecommendationActivity.class);
                    i.putExtra("endpoint", "endpoint-008.json");
                    i.putExtra("breadCrumbText", "2 doses at or since age 7 months");
                }

                if (i != null) {
                    // Shared title added after the branch, matching the earlier screens in this
                    // flow.
                    i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }

                // False reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Undoes the disable from the child handler when the user comes back from
        // RecommendationActivity; on first display it has no effect.
        super.onResume();

        // Re-enable the list on return in order to make further clicks possible
        mExpandableListView.setEnabled(true);
    }
}
