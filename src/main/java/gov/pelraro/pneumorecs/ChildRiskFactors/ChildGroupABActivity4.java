/*
 * Asks how many PCV doses were given between 12 and 23 months. The answers are shaped by the
 * before-12-months count received from ChildGroupABActivity3, and the reply routes to
 * ChildGroupABActivity5 or ChildGroupABActivity7. The count is read once into a final local, so
 * the answer list built in onCreate and the click listener use the same value. The listener
 * forwards both counts, isGroupB and a breadcrumb title and text. The list is disabled during the
 * transition and enabled again in onResume.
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

public class ChildGroupABActivity4 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        final Intent intent = getIntent();
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");
        // The count defaults to 0 when absent, which gives the three-answer list and the case 0
        // routing.
        final int numDosesPCV13before12months = intent.getIntExtra("numDosesPCV13before12months", 0);

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);

        String question = "How many doses were given between the ages of 12 and 23 months?";
        List<String> answers = new ArrayList<String>();
        answers.add("0 doses");

        // Answers by prior dose count: 0 or 1 gives 0, 1 and 2 doses; 2 gives 0 doses and 1 or
        // more doses; 3 gives 0 doses and 1 dose. A count above 3 leaves only 0 doses, and the
        // switch below has no case for it.
        if(numDosesPCV13before12months <= 1) {
            answers.add("1 dose");
            answers.add("2 doses");
        }else if(numDosesPCV13before12months == 2) {
            answers.add("1 or more doses");
        }else if(numDosesPCV13before12months == 3) {
            answers.add("1 dose");
        }

        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, answers);
        mExpandableListView.setAdapter(expandableListAdapter);

        //Get preference value
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = pref.getBoolean("shouldExpandPatientCharacteristics", false);

        if(shouldExpand) {
            // Group 0 is expanded at start only when the user preference says so.
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Child taps in groups 0 and 1 are not answers and keep the list's default
                // handling.
                if(groupPosition < 2) {
                    return false;
                }
                // Disabled so that repeated taps cannot launch the next screen twice; onResume
                // enables it again.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // The intent stays null when the tapped position has no branch for the current
                // count, so no activity starts.
                Intent intent = null;

                // The child position is forwarded as numDosesPCV13between12and23months. In case 2,
                // position 1 therefore passes 1 even though its label reads 1 or more doses.
                switch(numDosesPCV13before12months) {
                    case 0:
                        // With 0 prior doses, 0 or 1 later doses go to ChildGroupABActivity5 and 2
                        // later doses go to ChildGroupABActivity7. For example, position 2 sends
                        // counts 0 and 2 to ChildGroupABActivity7.
                        if(childPosition == 0 || childPosition == 1) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity5.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            if(childPosition == 0) {
                                intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                            } else {
                                intent.putExtra("breadCrumbText", "1 dose between age 12 through 23 months");
                            }
                        } else if(childPosition == 2) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity7.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "2 doses between age 12 through 23 months");
                        }
                        break;
                    // The routing is the same as in case 0; only the forwarded before-12-months
                    // count differs. For example, 1 before and 2 between reaches
                    // ChildGroupABActivity7 with 1 and 2.
                    case 1:
                        if(childPosition == 0 || childPosition == 1) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity5.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                                    if(childPosition == 0) {
                                        intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                                    } else {
                                        intent.putExtra("breadCrumbText", "1 dose between age 12 through 23 months");
                                    }
                        } else if(childPosition == 2){
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity7.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "2 doses between age 12 through 23 months");
                        }
                        break;
                    case 2:
                        // With 2 prior doses only positions 0 and 1 exist: 0 goes to
                        // ChildGroupABActivity5 and 1 goes to ChildGroupABActivity7.
                        if(childPosition == 0) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity5.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                        } else if(childPosition == 1) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity7.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "1 or more doses between age 12 through 23 months");
                        }
                        break;
                    case 3:
                        // The split is the same as in case 2, but the breadcrumb for position 1
                        // reads 1 dose, matching the answer shown for 3 prior doses.
                        if(childPosition == 0) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity5.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
                        } else if(childPosition == 1) {
                            intent = new Intent(ChildGroupABActivity4.this, ChildGroupABActivity7.class);
                            intent.putExtra("numDosesPCV13before12months", numDosesPCV13before12months);
                            intent.putExtra("numDosesPCV13between12and23months", childPosition);
                            intent.putExtra("breadCrumbText", "1 dose between age 12 through 23 months");
                    }
                }

                // The title and isGroupB are added once here for whichever destination was chosen,
                // since none of the branches set the title.
                if(intent != null) {
                    intent.putExtra("isGroupB", isGroupB);
                    intent.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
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
