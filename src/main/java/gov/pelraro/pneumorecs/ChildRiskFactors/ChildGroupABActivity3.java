/*
 * Asks how many PCV doses were given before 12 months and passes the count on to
 * ChildGroupABActivity4. The child position of the answer is itself the count sent as
 * numDosesPCV13before12months, so the answers must stay in order from 0 to 3 doses. isGroupB and
 * the breadcrumbs are read from the incoming intent, and isGroupB is forwarded unchanged.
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

public class ChildGroupABActivity3 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;
    /**
     * This field is declared here as well as being inherited, so this class reads and writes its
     * own field rather than the one in the base class.
     */
    boolean isGroupB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // A missing extra gives false, and that false is what gets forwarded to the next screen.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        String question = "How many doses were given before age 12 months?";
        List<String> answers = new ArrayList<String>();
        answers.add("0 doses");
        answers.add("1 dose");
        answers.add("2 doses");
        answers.add("3 doses");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, answers);
        mExpandableListView.setAdapter(expandableListAdapter);

        //Get preference value
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = pref.getBoolean("shouldExpandPatientCharacteristics", false);

        // The list opens with group 0 expanded only when the stored preference asks for it.
        if(shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Taps in groups 0 and 1 are ignored here and handled by the list itself.
                if(groupPosition < 2) {
                    return false;
                }
                // The list is disabled for the transition and comes back on in onResume.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = new Intent(ChildGroupABActivity3.this, ChildGroupABActivity4.class);
                intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                // The raw child position is sent as the count. Tapping 2 doses at position 2
                // passes 2, which ChildGroupABActivity4 uses to build its answers and choose its
                // routing.
                intent.putExtra("numDosesPCV13before12months", childPosition);
                intent.putExtra("isGroupB", isGroupB);

                // Only the breadcrumb text depends on the branch; a position outside 0 to 3 leaves
                // that extra unset.
                if(childPosition == 0) {
                    intent.putExtra("breadCrumbText", "0 doses before age 12 months");
                } else if(childPosition == 1) {
                    intent.putExtra("breadCrumbText", "1 dose before age 12 months");
                } else if(childPosition == 2) {
                    intent.putExtra("breadCrumbText", "2 doses before age 12 months");
                } else if(childPosition == 3) {
                    intent.putExtra("breadCrumbText", "3 doses before age 12 months");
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
