/*
 * Asks whether the child's PCV13, PCV15, or PCV20 doses were all given before age 72 months. It
 * forwards the answer to ChildGroupEActivity2 as the hasReceivedPCVbeforeage72 extra. onCreate
 * reads only the breadcrumb title and text from the launching intent. Tapping an answer disables
 * the list, marks the row selected and starts the next screen with a slide transition; onResume
 * enables the list again on return.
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
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

    public class ChildGroupDEActivity2 extends PneumococcalBaseActivity {
        ExpandableListView mExpandableListView;
        QuestionListAdapter expandableListAdapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("PneumoRecs VaxAdvisor");

            Intent intent = getIntent();
            breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
            breadCrumbText = intent.getStringExtra("breadCrumbText");

            setContentView(R.layout.controller_view);

            mExpandableListView = findViewById(R.id.expandable_list_view);

            List<String> answerList = new ArrayList<String>();
            answerList.add("No");
            answerList.add("Yes");
            expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Did the patient only receive PCV13, PCV15, or PCV20 before age 72 months?", answerList);
            mExpandableListView.setAdapter(expandableListAdapter);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to false when never stored, leaving group 0 collapsed.
            boolean shouldExpandPatientCharacteristics = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);

            if(shouldExpandPatientCharacteristics) {
                mExpandableListView.expandGroup(0);
            }



            mExpandableListView.setOnGroupClickListener(onGroupClickListener);

            mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Rows in groups 0 and 1 do not navigate; only answer rows from group 2 onward
                    // lead to the next question.
                    if(groupPosition < 2) {
                        return false;
                    }

                    // Disable the list view
                    mExpandableListView.setEnabled(false);

                    // Mark the item as selected
                    expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                    Intent intent = new Intent(ChildGroupDEActivity2.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle","PCV Before age 72 months");

                    // Child 0 is "No"; any other position counts as yes. Both branches open the
                    // same screen and differ only in the flag and breadcrumb text. For example,
                    // "Yes" sends true with "Has received prior doses".
                    boolean hasReceivedPCVbeforeage72 = (childPosition != 0);
                    if (!hasReceivedPCVbeforeage72) {
                        // Has NOT received PCV before age 72 months
                        Intent intent1 = new Intent(ChildGroupDEActivity2.this, ChildGroupEActivity2.class);
                        intent1.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20 before age 72 months");
                        // ChildGroupEActivity2 uses this flag to choose between the plain and "-A"
                        // endpoint files for its 0-dose and 1-dose answers.
                        intent1.putExtra("hasReceivedPCVbeforeage72", false);
                        intent1.putExtra("breadCrumbText", "No prior doses");
                        startActivity(intent1);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    } else {
                        // Has received PCV before age 72 months
                        Intent intent2 = new Intent(ChildGroupDEActivity2.this, ChildGroupEActivity2.class);
                        intent2.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20 before age 72 months");
                        intent2.putExtra("hasReceivedPCVbeforeage72", true);
                        intent2.putExtra("breadCrumbText", "Has received prior doses");
                        startActivity(intent2);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }

                    return false;
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Re-enables the list disabled on tap, so the question can be answered again after
            // navigating back.
            mExpandableListView.setEnabled(true);
        }
    }
