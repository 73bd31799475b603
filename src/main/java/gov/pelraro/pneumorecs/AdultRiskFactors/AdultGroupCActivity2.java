/*
 * Shows the question of whether the patient has ever received PCV13 and turns the answer into a
 * recommendation screen. onCreate first reads the incoming extras: the group flag, the breadcrumb
 * title and text, and how many PPSV23 doses were given before. It then builds a No/Yes question
 * list with QuestionListAdapter. A tap on an answer uses that dose count and the chosen answer to
 * pick one of six endpoint files, then starts RecommendationActivity with matching breadcrumb
 * extras. The list is disabled on the tap and enabled again in onResume, so only one launch
 * happens per visit.
 */
package gov.pelraro.pneumorecs.AdultRiskFactors;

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

public class AdultGroupCActivity2 extends PneumococcalBaseActivity {

    /**
     * Kept as a field so that onResume can enable the list again after the child listener has
     * disabled it.
     */
    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // These fields come from the base activity, and they must be set before getBreadCrumbs()
        // is called below. A missing isGroupB extra reads as false.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        // A missing extra reads as 0 doses. The value is final so the anonymous listener can
        // capture it.
        final int numPPSV23doses = intent.getIntExtra("numPPSV23doses", 0);

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Order matters: child 0 is "No" and child 1 is "Yes". The listener treats any non-zero
        // child position as a prior dose.
        List<String> list = new ArrayList<>();
        list.add("No");
        list.add("Yes");
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PCV13?", list);
        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored preference decides whether the first group starts expanded. It defaults to
        // collapsed.
        boolean shouldExpandPatientCharacteristics = sharedPrefs.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        // The group click handling is inherited from PneumococcalBaseActivity.
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Taps in groups 0 and 1 do not navigate. Returning false leaves those clicks to
                // the list's default handling.
                if (groupPosition < 2) { return false; }
                // Disabling the list before startActivity stops a quick second tap from opening
                // another recommendation screen.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);
                String endpoint = null;
                Intent intent = new Intent(AdultGroupCActivity2.this, RecommendationActivity.class);
                intent.putExtra("breadCrumbTitle", "PCV13");
                // For example, childPosition 1 ("Yes") gives true and childPosition 0 ("No") gives
                // false.
                boolean reveivedPriorDose = childPosition != 0;
                // The endpoint is chosen as follows: 0 doses gives 122 (No) or 123 (Yes), 1 dose
                // gives 124 or 125, and any other count, 2 or higher or negative, gives 126 or
                // 127. For example, numPPSV23doses 1 with "Yes" sends endpoint-125.json with the
                // text "Has received prior doses".
                switch (numPPSV23doses) {

                    case 0:
                        if (!reveivedPriorDose) {
                            intent.putExtra("breadCrumbText", "No prior doses");
                            endpoint = "endpoint-122.json";
                        } else {
                            intent.putExtra("breadCrumbText", "Has received prior doses");
                            endpoint = "endpoint-123.json";
                        }
                        break;

                    case 1:
                        if (!reveivedPriorDose) {
                            intent.putExtra("breadCrumbText", "No prior doses");
                            endpoint = "endpoint-124.json";
                        } else {
                            intent.putExtra("breadCrumbText", "Has received prior doses");
                            endpoint = "endpoint-125.json";
                        }
                        break;

                    default:
                        if (!reveivedPriorDose) {
                            intent.putExtra("breadCrumbText", "No prior doses");
                            endpoint = "endpoint-126.json";
                        } else {
                            intent.putExtra("breadCrumbText", "Has received prior doses");
                            endpoint = "endpoint-127.json";
                        }
                        break;
                }
                // Every switch branch assigns endpoint, so it is never null here.
                intent.putExtra("endpoint", endpoint);
                startActivity(intent);
                // The slide animation is applied right after startActivity, so it affects this
                // transition.
                AdultGroupCActivity2.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables taps again when the user comes back from the recommendation screen.
        mExpandableListView.setEnabled(true);
    }
}
