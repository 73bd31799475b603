/*
 * Asks whether the child has ever received PCV13, PCV15, or PCV20 and splits the flow. "No"
 * continues to ChildGroupDEActivity and "Yes" continues to ChildGroupDEActivity2. Both intents
 * carry isGroupE set to true, hasReceivedPCV13 matching the answer, and a breadcrumb describing
 * the answer. Tapping an answer disables the list until onResume runs after the user returns.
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

import java.util.ArrayList;
import java.util.List;

public class ChildGroupEActivity extends PneumococcalBaseActivity {
  ExpandableListView mExpandableListView;
  QuestionListAdapter expandableListAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle("PneumoRecs VaxAdvisor");

    Intent intent = getIntent();
    // Stored in an inherited field; it defaults to false when absent and is not read again in this
    // screen.
    isGroupB = intent.getBooleanExtra("isGroupB",false);
    breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
    breadCrumbText = intent.getStringExtra("breadCrumbText");

    setContentView(R.layout.controller_view);

    mExpandableListView = findViewById(R.id.expandable_list_view);

    List<String> answerList = new ArrayList<String>();
    answerList.add("No");
    answerList.add("Yes");
    expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Has the patient ever received PCV13, PCV15, or PCV20?", answerList);
    mExpandableListView.setAdapter(expandableListAdapter);

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Defaults to false when never stored, so group 0 starts collapsed.
    boolean shouldExpandPatientCharacteristics = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);

    if(shouldExpandPatientCharacteristics) {
      mExpandableListView.expandGroup(0);
    }



    mExpandableListView.setOnGroupClickListener(onGroupClickListener);

    mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rows in groups 0 and 1 do not navigate; only answer rows from group 2 onward branch.
        if(groupPosition < 2) {
          return false;
        }

        // Disable the list view
        mExpandableListView.setEnabled(false);

        // Mark the item as selected
        expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

        // With "No", ChildGroupDEActivity receives isGroupE true and hasReceivedPCV13 false. It
        // then picks endpoint-111.json or endpoint-112.json from its PPSV23 answer.
        if (childPosition == 0) {
          Intent intent0 = new Intent(ChildGroupEActivity.this, ChildGroupDEActivity.class);
          intent0.putExtra("breadCrumbTitle","PCV13, PCV15, or PCV20");
          intent0.putExtra("isGroupE",true);
          intent0.putExtra("hasReceivedPCV13",false);
          intent0.putExtra("breadCrumbText","No prior doses");
          startActivity(intent0);
        } else {
          Intent intent1 = new Intent(ChildGroupEActivity.this, ChildGroupDEActivity2.class);
          intent1.putExtra("breadCrumbTitle","PCV13, PCV15, or PCV20");
          intent1.putExtra("isGroupE",true);
          intent1.putExtra("hasReceivedPCV13",true);
          intent1.putExtra("breadCrumbText","Has received prior doses");
          startActivity(intent1);
        }
        // One transition call covers both branches because it runs after whichever startActivity
        // was taken.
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
