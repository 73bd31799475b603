/*
 * Asks how many doses were given at or since 24 months, and both answers end at
 * RecommendationActivity. 0 doses loads endpoint-021.json and 1 dose loads endpoint-022.json.
 * onCreate copies the breadcrumb extras and group flag into inherited fields before building the
 * adapter, and attaches the child-click listener. That listener disables the list before
 * launching, and onResume enables it again. Every outgoing intent gets the answer's breadcrumb
 * text plus the fixed title "PCV13, PCV15, or PCV20".
 */
package gov.pelraro.pneumorecs.Age24monthsTo59months;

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

public class Age24monthsTo59monthsActivity7 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // The incoming title is replaced on this screen only; outgoing intents set their own fixed
        // title below.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Label order fixes child indexes: "0 doses" is childPosition 0 and "1 dose" is
        // childPosition 1.
        List<String> questionList = new ArrayList<String>();
        questionList.add("0 doses");
        questionList.add("1 dose");

        expandableListAdapter = new QuestionListAdapter(
                this,
                this.getBreadCrumbs(),
                "How many doses were given at or since age 24 months?",
                questionList);

        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences mySharedPrefrences = PreferenceManager.getDefaultSharedPreferences(this);
        // Absent preference yields false, leaving the groups collapsed.
        boolean shouldExpandPatientCharacteristics = mySharedPrefrences.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Group positions 0 and 1 never navigate; the click is left unconsumed.
                if (groupPosition < 2) {
                    return false;
                }
                // Without this, a double tap could start RecommendationActivity twice before this
                // screen is covered.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Example: tapping "1 dose" gives childPosition 1, so RecommendationActivity opens
                // with endpoint-022.json.
                Intent intent = null;
                if(childPosition == 0) {
                    intent = new Intent(Age24monthsTo59monthsActivity7.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-021.json");
                    intent.putExtra("breadCrumbText", "0 doses at or since age 24 months");
                } else if(childPosition == 1) {
                    intent = new Intent(Age24monthsTo59monthsActivity7.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-022.json");
                    intent.putExtra("breadCrumbText", "1 dose at or since age 24 months");
                }

                if(intent != null) {
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
                return false;
            }
        });
    }

    /**
     * Re-enables the list on return, since the listener left it disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
