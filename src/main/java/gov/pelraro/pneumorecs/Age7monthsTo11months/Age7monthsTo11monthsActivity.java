/*
 * Entry screen for the 7-to-11-month age band: it asks whether the patient ever had PCV13, PCV15
 * or PCV20 and routes on the answer. onCreate reads the date extra, sets a fixed "Age" breadcrumb
 * title with text derived from that date, fills the adapter and installs the handlers. The child
 * handler either targets a recommendation endpoint or the dose-count screen. It then adds a shared
 * breadcrumb title and starts the chosen activity. The list stays disabled from the click until
 * onResume.
 */
package gov.pelraro.pneumorecs.Age7monthsTo11months;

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

public class Age7monthsTo11monthsActivity extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // The "Date" extra is cast straight to Date; DateHelper.getAgeBreadCrumb turns it into
        // this screen's breadcrumb text.
        date = (Date) i.getSerializableExtra("Date");
        breadCrumbTitle = "Age";
        breadCrumbText = DateHelper.getAgeBreadCrumb(date);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> childList = new ArrayList<String>();
        childList.add("No");
        childList.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PCV13, PCV15, or PCV20?", childList);
        mExpandableListView.setAdapter(expandableListAdapter);

        // Set whether to expand the patient characteristics based on what they last said they want to do
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Age7monthsTo11monthsActivity.this);
        boolean shouldExpandPatientCharacteristics = preferences.getBoolean("shouldExpandPatientCharacteristics",false);
        if (shouldExpandPatientCharacteristics){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
                // Groups 0 and 1 are not answer rows for this handler; returning false leaves
                // their clicks to the list.
                if (groupPosition < 2) return false;

                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Stays null for any child index other than 0 or 1, and then nothing is started.
                Intent i = null;

                // Example: tapping "No" (index 0) goes straight to RecommendationActivity with
                // endpoint-006.json and breadcrumb "No prior doses".
                if(childPosition == 0) {
                    // endpoint-006.json
                    i = new Intent(Age7monthsTo11monthsActivity.this, RecommendationActivity.class);
                    i.putExtra("endpoint", "endpoint-006.json");
                    i.putExtra("breadCrumbText", "No prior doses");
                }
                else if(childPosition == 1) {
                    // yes
                    i = new Intent(Age7monthsTo11monthsActivity.this, Age7monthsTo11monthsActivity2.class);
                    // Age7monthsTo11monthsActivity2 reads this text, and the title added below, as
                    // its own breadcrumb.
                    i.putExtra("breadCrumbText", "Has received prior doses");
                }

                if (i != null) {
                    // Added once after the branch, so both targets get the same title.
                    i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }

                // Always false, so the list treats the click as unhandled.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enable the list on return in order to make further clicks possible
        mExpandableListView.setEnabled(true);
    }
}
