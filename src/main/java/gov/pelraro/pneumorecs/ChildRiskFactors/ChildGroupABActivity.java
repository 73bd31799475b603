/*
 * Asks whether PCV13, PCV15 or PCV20 was ever given. No opens ChildGroupABActivity2 and Yes opens
 * ChildGroupABActivity3. The isGroupB flag and both breadcrumb strings arrive as intent extras and
 * are stored in base-class fields. The flag is forwarded so later screens can choose endpoints
 * that depend on the group. Tapping an answer disables the list until onResume runs again when the
 * user comes back.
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

public class ChildGroupABActivity extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();
        // A missing extra leaves isGroupB false and the breadcrumb strings null. All three are
        // assigned before getBreadCrumbs() is called for the adapter.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        String question = "Has the patient ever received PCV13, PCV15, or PCV20?";
        List<String> answers = new ArrayList<String>();
        // No is child position 0 and Yes is position 1, matching the branches in the click
        // handler.
        answers.add("No");
        answers.add("Yes");

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, answers);
        mExpandableListView.setAdapter(expandableListAdapter);

        //Get preference value
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = pref.getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Rows in groups 0 and 1 are not treated as answers and fall through to the list's
                // default behaviour.
                if(groupPosition < 2) {
                    return false;
                }
                // The list stays disabled until onResume, which blocks repeated taps while the
                // next screen opens.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // The intent stays null for any child position other than 0 or 1, and then nothing
                // is started.
                Intent intent = null;

                if(childPosition == 0) {
                    intent = new Intent(ChildGroupABActivity.this, ChildGroupABActivity2.class);
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    intent.putExtra("breadCrumbText", "No prior doses");
                } else if(childPosition == 1) {
                    intent = new Intent(ChildGroupABActivity.this, ChildGroupABActivity3.class);
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
                    intent.putExtra("breadCrumbText", "Has received prior doses");
                }

                if(intent != null) {
                    // isGroupB is added after the branch so that both destinations receive it. For
                    // example, Yes with isGroupB true opens ChildGroupABActivity3 carrying true.
                    intent.putExtra("isGroupB", isGroupB);
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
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
