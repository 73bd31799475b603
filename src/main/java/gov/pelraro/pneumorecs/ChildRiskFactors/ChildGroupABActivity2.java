/*
 * Asks whether PPSV23 was ever given, then opens RecommendationActivity with an endpoint chosen
 * from both the answer and the isGroupB flag. The flag and the breadcrumbs come in as extras from
 * the previous screen. The adapter is built from the breadcrumbs, the question and its two
 * answers. The list is disabled when an answer is tapped and enabled again in onResume.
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

public class ChildGroupABActivity2 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // The flag defaults to false when the extra is absent, which selects the endpoints for the
        // false case below.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        String question = "Has the patient ever received PPSV23?";
        List<String> answers = new ArrayList<String>();
        answers.add("No");
        answers.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, answers);
        mExpandableListView.setAdapter(expandableListAdapter);

        //Get preference value
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = pref.getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpand) {
            // Group 0 is expanded at start only when the user preference is on.
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Only taps in group 2 or later are handled as answers; earlier groups keep the
                // default click behaviour.
                if(groupPosition < 2) {
                    return false;
                }
                // Turned off so that a quick second tap cannot start a second
                // RecommendationActivity.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = new Intent(ChildGroupABActivity2.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle", "PPSV23");

                // The choice is two by two. No gives endpoint-068.json when isGroupB is true and
                // endpoint-032.json otherwise. Yes gives endpoint-069.json or endpoint-033.json in
                // the same way.
                if(childPosition == 0) {
                    intent.putExtra("endpoint", (isGroupB ? "endpoint-068.json" : "endpoint-032.json"));
                    intent.putExtra("breadCrumbText", "No prior doses");
                } else if(childPosition == 1) {
                    intent.putExtra("endpoint", (isGroupB ? "endpoint-069.json" : "endpoint-033.json"));
                    intent.putExtra("breadCrumbText", "Has received prior doses");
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
