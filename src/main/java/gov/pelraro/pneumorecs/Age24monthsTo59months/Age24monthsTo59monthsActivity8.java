/*
 * Asks how many doses were given at or since 24 months, sending both answers to
 * RecommendationActivity. 0 doses selects endpoint-024.json and 1 dose selects endpoint-025.json.
 * onCreate records the breadcrumb extras and group flag in inherited fields, builds the question
 * adapter, and wires the child-click listener. The listener disables the list before each launch,
 * and onResume turns it back on. Each outgoing intent carries a breadcrumb text and the title
 * "PCV13, PCV15, or PCV20".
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

public class Age24monthsTo59monthsActivity8 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        // Defaults apply when extras are missing: false for the flag, null for the strings.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        // The content view is set first so the expandable list can be found by id.
        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Positions here become childPosition values: 0 for "0 doses", 1 for "1 dose".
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
        // Group 0 opens at start only when the shared preference is true.
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Children under the first two groups are ignored, and false lets the list handle
                // the click normally.
                if (groupPosition < 2) {
                    return false;
                }
                // Blocks further taps until onResume, so only one screen is started per selection.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = null;
                // Example: childPosition 0 opens RecommendationActivity with endpoint-024.json.
                if(childPosition == 0) {
                    intent = new Intent(Age24monthsTo59monthsActivity8.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-024.json");
                    intent.putExtra("breadCrumbText", "0 doses at or since age 24 months");
                } else if(childPosition == 1) {
                    intent = new Intent(Age24monthsTo59monthsActivity8.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-025.json");
                    intent.putExtra("breadCrumbText", "1 dose since age 24 months");
                }

                // intent is null only for an index outside 0 and 1, and then nothing starts.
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
     * Called when the user comes back from the launched screen, making the list clickable again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
