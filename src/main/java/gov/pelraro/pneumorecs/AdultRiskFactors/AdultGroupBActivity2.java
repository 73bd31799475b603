/*
 * Asks the PCV13 question and combines its answer with the PPSV23 answer carried in the intent to
 * pick one of four destinations. Three of the combinations open the recommendation screen with a
 * fixed endpoint file. When both vaccines were received, it opens AdultGroupCActivity to ask about
 * risk factors and passes hasReceivedPPSV23 as true. The list is disabled during navigation and
 * enabled again in onResume.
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
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class AdultGroupBActivity2 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        isGroupB = i.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        // Declared final so the click listener below can read it. A missing extra reads as false,
        // the same as choosing "No/Unknown" on the previous screen.
        final boolean hasReceivedPPSV23 = i.getBooleanExtra("hasReceivedPPSV23", false);

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);

        List<String> list = new ArrayList<>();
        list.add("No/Unknown");
        list.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PCV13?", list);
        mExpandableListView.setAdapter(expandableListAdapter);

        boolean shouldExpand = PreferenceManager.
                getDefaultSharedPreferences(this).
                getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpand){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Groups 0 and 1 are not answer groups here; their clicks return false without
                // navigating.
                if(groupPosition < 2){
                    return false;
                }

                // Disabled before launching so repeated taps cannot stack screens; onResume
                // restores it.
                mExpandableListView.setEnabled(false);

                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);


                // Collapses the position to 0 or 1, so any position after the first is treated as
                // Yes.
                int childIndex = (childPosition == 0) ? 0 : 1;

                // Mapping: PPSV23 no and PCV13 no gives endpoint-118.json; no and yes gives
                // endpoint-121-A.json; yes and no gives endpoint-120.json; yes and yes goes to
                // AdultGroupCActivity.
                if(!hasReceivedPPSV23) {
                    if (childIndex == 0) {
                        Intent i1 = new Intent(AdultGroupBActivity2.this, RecommendationActivity.class);
                        i1.putExtra("breadCrumbTitle", "PCV13");
                        i1.putExtra("breadCrumbText", "No prior doses");
                        i1.putExtra("endpoint", "endpoint-118.json");
                        startActivity(i1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    } else {
                        Intent i1 = new Intent(AdultGroupBActivity2.this, RecommendationActivity.class);
                        i1.putExtra("breadCrumbTitle", "PPSV23");
                        i1.putExtra("breadCrumbText", "No prior doses");
                        // An Intent keeps one value per key, so these puts replace the two just
                        // above, and the receiver gets "PCV13" and "Has received prior doses".
                        i1.putExtra("breadCrumbTitle", "PCV13");
                        i1.putExtra("breadCrumbText", "Has received prior doses");
                        i1.putExtra("hasReceivedPPSV23", false);
                        i1.putExtra("endpoint", "endpoint-121-A.json");
                        startActivity(i1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }
                } else {
                    if(childIndex == 0){
                        Intent i1 = new Intent(AdultGroupBActivity2.this, RecommendationActivity.class);
                        i1.putExtra("breadCrumbTitle", "PCV13");
                        i1.putExtra("breadCrumbText", "No prior doses");
                        i1.putExtra("endpoint", "endpoint-120.json");
                        startActivity(i1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    } else {
                        Intent i1 = new Intent(AdultGroupBActivity2.this, AdultGroupCActivity.class);
                        i1.putExtra("breadCrumbTitle", "PPSV23");
                        i1.putExtra("breadCrumbText", "Has received prior doses");
                        // As above, these later puts replace the PPSV23 breadcrumb values set just
                        // before.
                        i1.putExtra("breadCrumbTitle", "PCV13");
                        i1.putExtra("breadCrumbText", "Has received prior doses");
                        // AdultGroupCActivity reads this flag to choose between its no-PPSV23 and
                        // prior-PPSV23 destinations.
                        i1.putExtra("hasReceivedPPSV23", true);
                        startActivity(i1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }
                }

                // Returning false leaves the click unconsumed, the same as the early return above.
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
