/*
 * Asks whether a child patient has ever received PCV13, PCV15, or PCV20 and forwards the answer to
 * ChildGroupDEActivity. onCreate copies the breadcrumb extras into inherited fields, builds a
 * QuestionListAdapter with the answers "No" and "Yes", and wires the group and child listeners.
 * Tapping an answer disables the list, marks the row selected and starts the next screen with
 * hasReceivedPCV13 set from the answer. onResume enables the list again when the user comes back.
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

public class ChildGroupDActivity extends PneumococcalBaseActivity {
  ExpandableListView mExpandableListView;
  QuestionListAdapter expandableListAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle("PneumoRecs VaxAdvisor");

    Intent intent = getIntent();
    // Stored in an inherited field; it defaults to false when the extra is absent and is not read
    // again in this screen.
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
    // Defaults to false when nothing was stored, so group 0 stays collapsed unless the preference
    // was saved as true.
    boolean shouldExpandPatientCharacteristics = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);

    if(shouldExpandPatientCharacteristics) {
      mExpandableListView.expandGroup(0);
    }



    mExpandableListView.setOnGroupClickListener(onGroupClickListener);

    mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rows in groups 0 and 1 do not navigate; only answer rows from group 2 onward start the
        // next screen.
        if(groupPosition < 2) {
          return false;
        }

        // Disable the list view
        mExpandableListView.setEnabled(false);

        // Mark the item as selected
        expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

        Intent intent = new Intent(ChildGroupDActivity.this, ChildGroupDEActivity.class);
        intent.putExtra("breadCrumbTitle","PCV13, PCV15, or PCV20");
        // Child 0 is the first answer, "No"; any other position counts as having prior doses.
        if(childPosition == 0) {
          intent.putExtra("hasReceivedPCV13",false);
          intent.putExtra("breadCrumbText","No prior doses");
        } else {
          intent.putExtra("hasReceivedPCV13",true);
          intent.putExtra("breadCrumbText","Has received prior doses");
        }

        startActivity(intent);
        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
        // Returning false reports the click as not consumed, so the list keeps its default
        // handling.
        return false;
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-enables the list that was disabled on tap, so the user can answer again after navigating
    // back.
    mExpandableListView.setEnabled(true);
  }
}
