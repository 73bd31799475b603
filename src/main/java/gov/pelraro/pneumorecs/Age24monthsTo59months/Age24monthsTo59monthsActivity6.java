/*
 * Asks how many doses were given between 12 and 23 months, with two answers. 0 doses opens
 * Activity10, and 1 or more doses opens RecommendationActivity with endpoint-031.json. onCreate
 * stores the incoming breadcrumb extras and group flag in inherited fields, builds the question
 * adapter and registers a child-click listener. onResume re-enables the list that the listener
 * disables before navigating. Both outgoing intents carry the answer's breadcrumb text and the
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

public class Age24monthsTo59monthsActivity6 extends PneumococcalBaseActivity {
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");
        Intent intent = getIntent();
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        // The layout must be inflated before the findViewById lookup below, or that lookup finds
        // no list view.
        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Indexes 0 and 1 match childPosition 0 and 1 in the listener; "1 or more" sends every
        // nonzero count down one branch.
        List<String> questionList = new ArrayList<String>();
        questionList.add("0 doses");
        questionList.add("1 or more doses");


        expandableListAdapter = new QuestionListAdapter(
                this,
                this.getBreadCrumbs(),
                "How many doses were given between the ages of 12 and 23 months?",
                questionList);

        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences mySharedPrefrences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpandPatientCharacteristics = mySharedPrefrences.getBoolean("shouldExpandPatientCharacteristics", false);
        // Expanding group 0 only works after setAdapter above has supplied the groups.
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Only children of group 2 or later navigate; earlier groups fall through with
                // false so default click handling continues.
                if (groupPosition < 2) {
                    return false;
                }
                // The list is disabled before startActivity so repeated taps during the slide
                // transition cannot open duplicate screens.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent intent = null;
                if(childPosition == 0) {
                    intent = new Intent(Age24monthsTo59monthsActivity6.this, Age24monthsTo59monthsActivity10.class);
                    intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                } else if(childPosition == 1) {
                    intent = new Intent(Age24monthsTo59monthsActivity6.this, RecommendationActivity.class);
                    intent.putExtra("endpoint", "endpoint-031.json");
                    intent.putExtra("breadCrumbText", "1 or more doses between age 12 through 23 months");
                }

                // Only child indexes 0 and 1 build an intent; any other index launches nothing.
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
     * Runs on first start and each time the user navigates back here, restoring clicks the
     * listener switched off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }
}
