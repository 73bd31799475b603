/*
 * Asks whether the child had prior PPSV23 doses and picks a recommendation file from that answer
 * and two flags in the launching intent. onCreate reads hasReceivedPCV13 and isGroupE once into
 * locals, and the child click listener captures them, so they stay fixed for the life of the
 * screen. The chosen file name goes to RecommendationActivity as the "endpoint" extra, along with
 * a new breadcrumb title and text. The list is disabled on tap and enabled again in onResume.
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

public class ChildGroupDEActivity extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // Missing extras default to false. ChildGroupDActivity sends no isGroupE, so a launch from
        // there takes the non-E endpoints.
        boolean isGroupE = intent.getBooleanExtra("isGroupE",false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        boolean hasReceivedPCV13 = intent.getBooleanExtra("hasReceivedPCV13",false);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> answerList = new ArrayList<String>();
        answerList.add("No");
        answerList.add("Yes");
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Any prior doses of PPSV23?", answerList);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false when never stored, which leaves group 0 collapsed.
        boolean shouldExpandPatientCharacteristics = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }



        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children of groups 0 and 1 are ignored; only answer rows from group 2 onward
                // select an endpoint.
                if(groupPosition < 2) {
                    return false;
                }

                // Disable the list view
                mExpandableListView.setEnabled(false);

                // Mark the item as selected
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = new Intent(ChildGroupDEActivity.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle","PPSV23");

                // Child 0 is "No"; any other position counts as having prior PPSV23 doses.
                boolean hasPriorDosesOfPPSV23 = (childPosition != 0);
                String endpoint;
                // The two intent flags and the answer choose one of eight files. Without E, the
                // cases map to 107, 108, 109 and 110; with E, they map to 111, 112, 113 and 114.
                // The order of cases is no PCV13 and no PPSV23, no PCV13 with PPSV23, PCV13
                // without PPSV23, then both. For example, hasReceivedPCV13 true, isGroupE false
                // and the answer "Yes" give endpoint-110.json.
                if(!hasReceivedPCV13) {
                    // Has not received PCV13
                    if(!hasPriorDosesOfPPSV23) {
                        // Zero prior doses of PPSV23
                        if(!isGroupE) {
                            endpoint = "endpoint-107.json";
                        } else {
                            endpoint = "endpoint-111.json";
                        }
                        intent.putExtra("breadCrumbText","No prior doses");
                    } else {
                        // Has received prior doses of PPSV23
                        if(!isGroupE) {
                            endpoint = "endpoint-108.json";
                            intent.putExtra("breadCrumbText","Has received prior doses");
                        } else {
                            endpoint = "endpoint-112.json";
                            intent.putExtra("breadCrumbText","Has received prior doses");
                        }
                    }
                } else {
                    // Has received PCV13
                    if(!hasPriorDosesOfPPSV23) {
                        // No prior doses of PPSV23
                        if(isGroupE) {
                            endpoint = "endpoint-113.json";
                        } else {
                            endpoint = "endpoint-109.json";
                        }
                        intent.putExtra("breadCrumbText","No prior doses");
                    } else {
                        // Has received prior doses of PPSV23
                        if(isGroupE) {
                            endpoint = "endpoint-114.json";
                            intent.putExtra("breadCrumbText","Has received prior doses");
                        } else {
                            endpoint = "endpoint-110.json";
                            intent.putExtra("breadCrumbText","Has received prior doses");
                        }
                    }
                }
                // Every branch above assigns endpoint, so this extra is always set before the
                // recommendation screen starts.
                intent.putExtra("endpoint",endpoint);
                startActivity(intent);
                overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the list that the tap handler disabled, so a new answer can be chosen after
        // returning.
        mExpandableListView.setEnabled(true);
    }
}
