/*
 * Asks how many doses were given at or since 24 months, and routes both answers to
 * RecommendationActivity. 0 doses uses endpoint-026.json and 1 dose uses endpoint-027.json.
 * onCreate copies the breadcrumb extras and group flag into inherited fields, sets up the question
 * adapter, and attaches a child-click listener. That listener disables the list before launching,
 * and onResume re-enables it. Outgoing intents carry the answer's breadcrumb text and the fixed
 * title "PCV13, PCV15, or PCV20".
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

public class Age24monthsTo59monthsActivity9 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // These fields are filled before getBreadCrumbs() is called for the adapter.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        // The list order defines the child indexes checked in the listener.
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
        boolean shouldExpandPatientCharacteristics = mySharedPrefrences.getBoolean("shouldExpandPatientCharacteristics", false);
        // The preference defaults to false, so group 0 stays collapsed unless enabled.
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Only groups at position 2 or later navigate; earlier groups return false and
                // keep default behavior.
                if (groupPosition < 2) {
                    return false;
                }
                // Disabling here prevents a second launch from a fast repeat tap.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = null;
                // Example: childPosition 1 ("1 dose") opens RecommendationActivity with
                // endpoint-027.json.
                if(childPosition == 0) {
                    intent = new Intent(Age24monthsTo59monthsActivity9.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-026.json");
                    intent.putExtra("breadCrumbText", "0 doses at or since age 24 months");
                } else if(childPosition == 1) {
                    intent = new Intent(Age24monthsTo59monthsActivity9.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-027.json");
                    intent.putExtra("breadCrumbText", "1 dose at or since age 24 months");
                }

                // Nothing is launched when the child index matched neither branch.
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
     * Restores clicking after returning from the launched screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
