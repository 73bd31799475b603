/*
 * Asks how many PPSV23 doses the child had and opens RecommendationActivity with the matching
 * endpoint file. This is the last question on the path through ChildGroupDEActivity2. The
 * hasReceivedPCVbeforeage72 flag comes from the launching intent, and the click listener captures
 * it as a local. Three answers, "0 doses", "1 dose" and "2 doses", take the place of the usual
 * No/Yes pair. The list is disabled on tap and re-enabled in onResume.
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
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildGroupEActivity2 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        // Defaults to false when the extra is absent, which selects the "-A" files for the 0-dose
        // and 1-dose answers.
        boolean hasReceivedPCVbeforeage72 = intent.getBooleanExtra("hasReceivedPCVbeforeage72",false);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> answerList = new ArrayList<String>();
        answerList.add("0 doses");
        answerList.add("1 dose");
        answerList.add("2 doses");
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "How many prior doses of PPSV23?", answerList);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false when never stored, leaving group 0 collapsed.
        boolean shouldExpandPatientCharacteristics = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }



        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Rows in groups 0 and 1 do not navigate; only the dose answers from group 2
                // onward pick an endpoint.
                if(groupPosition < 2) {
                    return false;
                }

                // Disable the list view
                mExpandableListView.setEnabled(false);

                // Mark the item as selected
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = new Intent(ChildGroupEActivity2.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle","PPSV23");

                // For 0 or 1 dose, the flag picks between two files. With the flag true, "1 dose"
                // gives endpoint-114.json; with the flag false, it gives endpoint-114-A.json. Any
                // other position, here "2 doses", uses endpoint-110.json whatever the flag says.
                if (childPosition == 0) {
                    String endpoint;
                    if (hasReceivedPCVbeforeage72) {
                        endpoint = "endpoint-113.json";
                    } else {
                        endpoint = "endpoint-113-A.json";
                    }
                    intent.putExtra("breadCrumbText", "0 prior dose");
                    intent.putExtra("endpoint", endpoint);
                } else if(childPosition == 1) {
                    String endpoint;
                    if (hasReceivedPCVbeforeage72) {
                        endpoint = "endpoint-114.json";
                    } else {
                        endpoint = "endpoint-114-A.json";
                    }
                    intent.putExtra("breadCrumbText","1 prior dose");
                    intent.putExtra("endpoint", endpoint);
                } else {
                    intent.putExtra("breadCrumbText","2 prior doses");
                    intent.putExtra("endpoint", "endpoint-110.json");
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
        // Re-enables the list that the tap handler disabled, so a different dose count can be
        // chosen after returning.
        mExpandableListView.setEnabled(true);
    }
}
