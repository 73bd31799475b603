/*
 * Asks whether PPSV23 was given at or since age 65, using a single-question list. Tapping an
 * answer passes a boolean flag and a breadcrumb describing the answer to
 * Age65yearsOrMoreActivity5. The list is disabled when an answer is tapped and enabled again in
 * onResume, so it accepts taps again when the user comes back to this screen.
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

import java.util.ArrayList;
import java.util.List;

public class Age65yearsOrMoreActivity4 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();

        // The extras are copied into inherited fields before getBreadCrumbs() is called for the
        // adapter, so the breadcrumb rows show the previous step.
        isGroupB = intent.getBooleanExtra("isGroupB", false);

        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        List<String> ppsvQuestionAnswerPool = new ArrayList<>();
        ppsvQuestionAnswerPool.add("No, PPSV23 was given before age 65 years");
        ppsvQuestionAnswerPool.add("Yes, PPSV23 was given at or since age 65 years");
        expandableListAdapter = new QuestionListAdapter(Age65yearsOrMoreActivity4.this, getBreadCrumbs(), "Was PPSV23 given at or since age 65 years?", ppsvQuestionAnswerPool);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Age65yearsOrMoreActivity4.this);
        boolean shouldExpand = sp.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Rows in groups 0 and 1 are not answers. Returning false there leaves those
                // clicks to the list's default handling.
                if (groupPosition < 2) {
                    return false;
                }

                // Disabling the list stops a second tap from starting another screen while the
                // transition runs.
                mExpandableListView.setEnabled(false);

                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Answer 0 is "No, before age 65", so childPosition 0 sets the flag to true and
                // childPosition 1 sets it to false.
                boolean hasReceivedPPSV23beforeAge65 = childPosition == 0;
                Intent intent = new Intent(Age65yearsOrMoreActivity4.this, Age65yearsOrMoreActivity5.class);
                intent.putExtra("breadCrumbTitle", "PPSV23");
                intent.putExtra("hasReceivedPPSV23beforeAge65", hasReceivedPPSV23beforeAge65);
                intent.putExtra("breadCrumbText", hasReceivedPPSV23beforeAge65 ? "Was given before age 65" : "Was given at or since age 65");
                startActivity(intent);
                overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                return false;
            }
        });
    }

    /**
     * This runs when the user returns from the next screen, so the list that was disabled on tap
     * accepts answers again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
