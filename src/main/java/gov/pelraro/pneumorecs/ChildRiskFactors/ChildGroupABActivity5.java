/*
 * Asks how many PCV13 doses the child got between 24 and 71 months and passes the chosen count on
 * to ChildGroupABActivity6. The answers offered depend on the two earlier dose counts carried in
 * the intent. onCreate reads the Group B flag, the breadcrumb strings and those counts, builds the
 * answer rows and installs the child click listener. The listener maps the tapped row back to a
 * dose count. The list is disabled once an answer is taken and enabled again in onResume.
 */
package gov.pelraro.pneumorecs.ChildRiskFactors;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.QuestionListAdapter;
import gov.pelraro.pneumorecs.R;

import java.util.ArrayList;
import java.util.List;

/** Question 5 for older children Group A and B */
public class ChildGroupABActivity5 extends PneumococcalBaseActivity {

    /**
     * Built in onCreate and used by the click listener to mark the chosen row.
     */
    QuestionListAdapter expandableListAdapter;

    /**
     * Kept as a field so the listener can disable it and onResume can enable it again.
     */
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        // isGroupB, breadCrumbTitle and breadCrumbText are base-class fields, filled here before
        // getBreadCrumbs() is called for the adapter.
        Intent response = getIntent();
        isGroupB = response.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = response.getStringExtra("breadCrumbTitle");
        breadCrumbText = response.getStringExtra("breadCrumbText");

        // A missing extra counts as zero doses. Both counts are final so the anonymous listener
        // can read them.
        final int numDosesPCV13before12months = response.getIntExtra("numDosesPCV13before12months", 0);

        final int numDosesPCV13between12and23months = response.getIntExtra("numDosesPCV13between12and23months", 0);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id
                .expandable_list_view);

        // Row index equals dose count except in the first case, where row 0 means one dose. The
        // listener depends on this layout, so the two must change together.
        List<String> answerList = new ArrayList<String>();
        if (numDosesPCV13before12months == 0 && numDosesPCV13between12and23months == 0) {
            answerList.add("1 dose");
            answerList.add("2 doses");
        }
        else if (numDosesPCV13before12months == 3) {
            answerList.add("0 doses");
            answerList.add("1 dose");
        }
        else {
            answerList.add("0 doses");
            answerList.add("1 dose");
            answerList.add("2 doses");
        }

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many doses were given between the ages of 24 and 71 months?", answerList);

        mExpandableListView.setAdapter(expandableListAdapter);

        // The first group opens expanded only when the stored flag is true. A missing flag leaves
        // it collapsed.
        SharedPreferences preferredCharacteristics = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = preferredCharacteristics.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        //Parent listener
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        //Children listener
        mExpandableListView.setOnChildClickListener(new
                ExpandableListView.OnChildClickListener() {
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Only children of group 2 or later are taken as answers. Earlier groups
                        // return false, so the click is reported as not handled.
                        if (groupPosition < 2) {
                            return false;
                        }
                        // Turned off before the next screen opens and turned back on in onResume
                        // when the user returns.
                        mExpandableListView.setEnabled(false);

                        expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                        // The "0 doses" answer is not offered in this case, so positions start at 1 dose
                        if (numDosesPCV13before12months == 0 && numDosesPCV13between12and23months == 0) {
                            childPosition = childPosition + 1;
                        }

                        Intent nextQuestion = new Intent(ChildGroupABActivity5.this, ChildGroupABActivity6.class);


                        nextQuestion.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                        nextQuestion.putExtra("isGroupB", isGroupB);

                        // Example: with no earlier doses, tapping the second row makes
                        // childPosition 2, and the breadcrumb reads "2 doses between age 24
                        // through 71 months". A count of 1 gets the singular wording.
                        if (childPosition == 1) {
                            nextQuestion.putExtra("breadCrumbText", "1 dose between age 24 through 71 months");
                        }
                        else {
                            nextQuestion.putExtra("breadCrumbText", childPosition + " doses between age 24 through 71 months");
                        }

                        nextQuestion.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                        nextQuestion.putExtra("numDosesPCV13between12and23months", numDosesPCV13between12and23months);
                        // The adjusted position is the dose count, 0 to 2, that
                        // ChildGroupABActivity6 uses in its decision table.
                        nextQuestion.putExtra("numDosesPCV13between24and71months", childPosition);

                        startActivity(nextQuestion);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);


                        return false;
                    }
                }
        );
    }

    /**
     * Runs when the user comes back from the next question, so an answer can be tapped again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mExpandableListView.setEnabled(true);
    }
}
