/*
 * Shows one question about prior PPSV23 doses in an expandable list. When the user picks an
 * answer, it opens the recommendation screen with the endpoint file for that answer. onCreate
 * reads the breadcrumb values from the launching intent, builds the adapter and sets the click
 * handlers. The list is disabled while the next screen launches and is enabled again in onResume.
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

public class AdultGroupAActivity extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        // Breadcrumb state is read from the intent before getBreadCrumbs() is called to build the
        // adapter below.
        isGroupB = i.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);

        // The order matters: "No" at index 0 and "Yes" at index 1 are the child positions that the
        // switch below maps to endpoints.
        List<String> list = new ArrayList<>();
        list.add("No");
        list.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient received PPSV23?", list);
        mExpandableListView.setAdapter(expandableListAdapter);

        boolean shouldExpand = PreferenceManager.
                getDefaultSharedPreferences(this).
                getBoolean("shouldExpandPatientCharacteristics", false);

        // Group 0 starts expanded only when the stored preference is true; if the preference is
        // absent, the group stays collapsed.
        if(shouldExpand){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Clicks in groups 0 and 1 return false, so they are not consumed and lead
                // nowhere; only group 2 onward navigates.
                if(groupPosition < 2){
                    return false;
                }

                // Disabling the list stops further taps from starting a second screen; onResume
                // turns it back on when the user returns.
                mExpandableListView.setEnabled(false);

                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);


                Intent i = new Intent(AdultGroupAActivity.this, RecommendationActivity.class);

                i.putExtra("breadCrumbTitle", "PPSV23");

                // Child 0 maps to endpoint-116.json and child 1 to endpoint-117.json; any other
                // position would start the screen with no endpoint and no breadcrumb text.
                switch(childPosition){
                    case 0:
                        i.putExtra("endpoint", "endpoint-116.json");
                        i.putExtra("breadCrumbText", "No prior doses");
                        break;
                    case 1:
                        i.putExtra("endpoint", "endpoint-117.json");
                        i.putExtra("breadCrumbText", "Has received prior doses");
                        break;
                }

                startActivity(i);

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
