/*
 * Asks whether the patient already received one or two PPSV23 doses and opens the matching
 * recommendation. onCreate reads only the breadcrumb title and text from the incoming intent and
 * builds a two-answer list with QuestionListAdapter. A tap on an answer disables the list and
 * starts RecommendationActivity with a "PPSV23" breadcrumb and an endpoint of either
 * endpoint-124-A.json or endpoint-124-B.json. onResume enables the list again so the user can
 * choose after returning.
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

public class AdultGroupCActivity3 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        Intent response = getIntent();
        // The breadcrumb fields must be filled before getBreadCrumbs() runs further down, because
        // the adapter is built from them.
        breadCrumbTitle = response.getStringExtra("breadCrumbTitle");
        breadCrumbText = response.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Child 0 means "1 dose". The listener treats every other child position as "2 doses".
        List<String> list = new ArrayList<>();
        list.add("1 dose");
        list.add("2 doses");
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has your patient already received 1 or 2 doses of PPSV23?", list);
        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The first group starts expanded only when the shared preference is true; the default is
        // false.
        boolean shouldExpandPatientCharacteristics = sharedPrefs.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpandPatientCharacteristics) {
            mExpandableListView.expandGroup(0);
        }
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Groups 0 and 1 do not navigate, and false lets the list handle those clicks
                // normally.
                if (groupPosition < 2) { return false; }
                // This blocks repeated taps from launching several recommendation screens;
                // onResume undoes it.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);
                Intent intent;
                // For example, childPosition 0 sends breadcrumb "1 dose" with endpoint-124-A.json,
                // and childPosition 1 sends "2 doses" with endpoint-124-B.json.
                if (childPosition == 0) {
                    intent = new Intent(AdultGroupCActivity3.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "PPSV23");
                    intent.putExtra("breadCrumbText", "1 dose");
                    intent.putExtra("endpoint", "endpoint-124-A.json");
                } else {
                    intent = new Intent(AdultGroupCActivity3.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "PPSV23");
                    intent.putExtra("breadCrumbText", "2 doses");
                    intent.putExtra("endpoint", "endpoint-124-B.json");
                }
                startActivity(intent);
                // The slide transition must follow startActivity to apply to this launch.
                AdultGroupCActivity3.this.overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the list again after returning, because onChildClick disabled it.
        mExpandableListView.setEnabled(true);
    }
}
