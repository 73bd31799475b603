/*
 * Asks whether the patient has ever had PPSV23 and opens RecommendationActivity with one of two
 * fixed recommendation files, chosen by the answer alone. onCreate copies the intent values into
 * base-class fields, shows a No/Yes question and installs the click listener. onResume enables the
 * list again after the listener disables it.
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

/** Question for Group C children. */
public class ChildGroupCActivity extends PneumococcalBaseActivity {
    
    QuestionListAdapter expandableListAdapter;
    
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle("PneumoRecs VaxAdvisor");

        Intent response = getIntent();
        // isGroupB is read from the intent, but the file choice below does not use it.
        isGroupB = response.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = response.getStringExtra("breadCrumbTitle");
        breadCrumbText = response.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id
                .expandable_list_view);
        // Row 0 is No and row 1 is Yes; the listener depends on this order.
        List<String> answerList = new ArrayList<>();
        answerList.add("No");
        answerList.add("Yes");
        
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PPSV23?", answerList);
        
        mExpandableListView.setAdapter(expandableListAdapter);
        
        SharedPreferences preferredCharacteristics = PreferenceManager.getDefaultSharedPreferences(this);
        // The first group opens expanded only when the stored flag is true; a missing flag means
        // collapsed.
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
                        // Groups 0 and 1 are not answers and are left unhandled.
                        if (groupPosition < 2)
                            return false;
                        // Turned off here and back on in onResume.
                        mExpandableListView.setEnabled(false);
                        expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                        Intent nextQuestion = new Intent(ChildGroupCActivity.this, RecommendationActivity.class);

                        nextQuestion.putExtra("breadCrumbTitle", "PPSV23");

                        // No leads to endpoint-105.json and Yes to endpoint-106.json, the same for
                        // every group and dose history.
                        if (childPosition == 0) {
                            nextQuestion.putExtra("endpoint", "endpoint-105.json");
                            nextQuestion.putExtra("breadCrumbText", "No prior doses");
                        } else if (childPosition == 1) {
                            nextQuestion.putExtra("endpoint", "endpoint-106.json");
                            nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                        }

                        // Unlike the table-driven screens, this one starts the next screen for any
                        // answer tap that passes the group check.
                        startActivity(nextQuestion);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

                        return false;
                    }
                }
        );

    }

    /**
     * Enables the answers again when the user comes back from the recommendation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mExpandableListView.setEnabled(true);
    }
}
