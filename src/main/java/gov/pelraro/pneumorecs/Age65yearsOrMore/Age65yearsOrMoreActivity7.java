/*
 * Presents one question about when PPSV23 was given, as an expandable list, and launches the
 * screen that matches the chosen answer. onCreate first copies the group flag and the breadcrumb
 * strings from the launching intent into inherited fields. It then builds the adapter from
 * getBreadCrumbs(), expands group 0 if a saved preference asks for it, and installs the group and
 * child click handlers. A child click disables the list before starting the next activity, and
 * onResume enables it again, so no further selection can be made until this screen is shown again.
 */
package gov.pelraro.pneumorecs.Age65yearsOrMore;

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

/**
 * Asks when PPSV23 was given. Before age 65 only leads to the risk-factor screen, Activity6; at or
 * after age 65 passes the answer to RecommendationActivity as an endpoint file name.
 */
public class Age65yearsOrMoreActivity7 extends PneumococcalBaseActivity {
    /**
     * Looked up in onCreate; the child handler disables it and onResume re-enables it, which
     * relies on onCreate having assigned it first.
     */
    ExpandableListView mExpandableListView;
    /**
     * Holds the breadcrumbs, the question and its two answers; the child handler calls it to mark
     * the chosen row.
     */
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // A missing flag reads as false, and missing breadcrumb extras leave null; these inherited
        // fields are assigned before getBreadCrumbs() is called below.
        isGroupB = i.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> childList = new ArrayList<String>();
        childList.add("Before age 65 years only");
        childList.add("At or after age 65 years");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Did your patient receive PPSV23 before age 65 or at/after age 65 years?", childList);
        mExpandableListView.setAdapter(expandableListAdapter);

        // Set whether to expand the patient characteristics based on what they last said they want to do
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Age65yearsOrMoreActivity7.this);
        // An absent key reads as false, which leaves group 0 collapsed.
        boolean shouldExpandPatientCharacteristics = preferences.getBoolean("shouldExpandPatientCharacteristics",false);
        if (shouldExpandPatientCharacteristics){
            mExpandableListView.expandGroup(0);
        }

        // Group clicks go to the listener inherited from the base activity.
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only groups at position 2 or higher count as answers here; clicks in groups 0
                // and 1 return false untouched and keep the list's default behaviour.
                if (groupPosition < 2) return false;

                // Disabled before anything launches, so another tap cannot start a second screen
                // while the transition runs.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);


                // Index 0 is the first child added, "Before age 65 years only"; every other index,
                // in practice 1, takes the else branch.
                if(childPosition == 0) {
                    // Activity6 asks about risk factors: endpoint-136-A.json or endpoint-136-B.json
                    Intent i = new Intent(Age65yearsOrMoreActivity7.this, Age65yearsOrMoreActivity6.class);
                    i.putExtra("breadCrumbTitle", "PPSV23");
                    i.putExtra("hasReceivedPPSV23beforeAge65","yes");
                    String childListItem = "Before age 65 years only";
                    i.putExtra("breadCrumbText", childListItem);
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
                else{
                    // endpoint-136-C.json
                    Intent i = new Intent(Age65yearsOrMoreActivity7.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbTitle", "PPSV23");
                    i.putExtra("hasReceivedPPSV23beforeAge65","yes");
                    String childListItem = "At or after age 65 years";
                    i.putExtra("breadCrumbText", childListItem);
                    i.putExtra("endpoint", "endpoint-136-C.json");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }

                // Both branches end here; false tells the list the click was not consumed.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on first display, when enabling changes nothing, and again on return from the next
        // screen, when it undoes the disable made in the child handler.
        super.onResume();

        // Re-enable the list on return in order to make further clicks possible
        mExpandableListView.setEnabled(true);
    }

}
