/*
 * Asks whether the patient has ever received PPSV23 and passes the answer as a boolean to
 * AdultGroupBActivity2, which asks the follow-up PCV13 question. Breadcrumbs come from the
 * launching intent before the adapter is built. The list is disabled once an answer is chosen, and
 * onResume enables it again when the user comes back.
 */
package gov.pelraro.pneumorecs.AdultRiskFactors;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.QuestionListAdapter;
import gov.pelraro.pneumorecs.R;

import java.util.ArrayList;
import java.util.List;

public class AdultGroupBActivity extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // These fields are set before getBreadCrumbs() is called to build the adapter below.
        isGroupB = i.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> list = new ArrayList<>();
        list.add("No/Unknown");
        list.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PPSV23?", list);
        mExpandableListView.setAdapter(expandableListAdapter);

        boolean shouldExpand = PreferenceManager.
                getDefaultSharedPreferences(this).
                getBoolean("shouldExpandPatientCharacteristics", false);

        // Group 0 is expanded only when the stored preference is true, and the preference defaults
        // to false.
        if(shouldExpand){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Children of groups 0 and 1 are ignored and left unconsumed; only group 2 onward
                // moves to the next question.
                if(groupPosition < 2){
                    return false;
                }

                // Disabling the list keeps a quick second tap from launching another screen before
                // this one is covered.
                mExpandableListView.setEnabled(false);

                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);


                Intent i = new Intent(AdultGroupBActivity.this, AdultGroupBActivity2.class);

                i.putExtra("breadCrumbTitle", "PPSV23");

                // Only child 0 means no prior dose. The default branch treats every other position
                // as a prior dose, so "No/Unknown" at 0 sends false and "Yes" at 1 sends true.
                switch(childPosition){
                    case 0:
                        i.putExtra("hasReceivedPPSV23", false);
                        i.putExtra("breadCrumbText", "No prior doses");
                        break;
                    default:
                        i.putExtra("hasReceivedPPSV23", true);
                        i.putExtra("breadCrumbText", "Has received prior doses");
                        break;
                }

                startActivity(i);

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
