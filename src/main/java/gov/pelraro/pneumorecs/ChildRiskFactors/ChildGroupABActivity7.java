/*
 * Asks whether the child has had any PPSV23 dose and opens RecommendationActivity with a
 * recommendation file. The file is chosen from that answer, the Group B flag and the two PCV13
 * dose counts for before 12 months and 12 to 23 months. onCreate reads the intent, shows a No/Yes
 * question and installs the click listener that holds the decision table. Unlike
 * ChildGroupABActivity6, it never reads a 24 to 71 month count. The breadcrumb text is set only
 * inside branches that pick a file, and combinations without a file open nothing. onResume enables
 * the list again after the listener disables it.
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

/** Question 7 for older children Group A and B */
public class ChildGroupABActivity7 extends PneumococcalBaseActivity {
    
    /**
     * Kept as a field so the listener can mark the tapped row.
     */
    QuestionListAdapter expandableListAdapter;
    
    /**
     * Disabled by the listener when an answer is chosen and enabled again in onResume.
     */
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle("PneumoRecs VaxAdvisor");

        // The base-class fields are filled from the intent before getBreadCrumbs() is called for
        // the adapter.
        Intent response = getIntent();
        isGroupB = response.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = response.getStringExtra("breadCrumbTitle");
        breadCrumbText = response.getStringExtra("breadCrumbText");

        // Absent extras count as zero doses. Both counts are final so the listener can read them.
        final int numDosesPCV13before12months = response.getIntExtra("numDosesPCV13before12months", 0);
        final int numDosesPCV13between12and23months = response.getIntExtra("numDosesPCV13between12and23months", 0);

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id
                .expandable_list_view);
        // The listener maps position 0 (No) to no prior dose and every other position to a prior
        // dose.
        List<String> answerList = new ArrayList<>();
        answerList.add("No");
        answerList.add("Yes");
        
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Any prior dose of PPSV23?", answerList);
        
        mExpandableListView.setAdapter(expandableListAdapter);
        
        // The first group opens expanded only when the stored flag is true. A missing flag leaves
        // it collapsed.
        SharedPreferences preferredCharacteristics = PreferenceManager.getDefaultSharedPreferences(this);
        boolean shouldExpand = preferredCharacteristics.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }
        
        //Parent listener
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        
        //Children listener
        mExpandableListView.setOnChildClickListener(new
                ExpandableListView.OnChildClickListener() {
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Groups 0 and 1 are not answers. Returning false leaves the click
                        // unhandled.
                        if (groupPosition < 2) {
                            return false;
                        }
                        // Turned off here and back on in onResume.
                        mExpandableListView.setEnabled(false);
                        expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                        // Answer is Yes: received prior dose
                        int anyPriorDose = 1;
                        if (childPosition == 0) {
                            // Answer is No: no prior doses
                            anyPriorDose = 0;
                        }

                        // The target screen is fixed. Only the extras added below vary.
                        Intent nextQuestion = new Intent(ChildGroupABActivity7.this, RecommendationActivity.class);

                        nextQuestion.putExtra("breadCrumbTitle", "PPSV23");

                        // Null means no branch below matched, and the launch at the end is then
                        // skipped.
                        String recommendationFile = null;

                        // In each pair the Yes file is the No file plus one, and the Group B file
                        // is the Group A file plus 36, for example endpoint-066 and endpoint-102.
                        if (numDosesPCV13before12months == 0) {
                            // With no doses before 12 months, only a 12 to 23 month count of 2
                            // picks a file. Counts of 0 or 1 fall through with no file.
                            if (numDosesPCV13between12and23months == 0) {
                                // Nothing to do
                            } else if (numDosesPCV13between12and23months == 1) {
                                // Nothing to do
                            }
                            else if (numDosesPCV13between12and23months == 2) {
                                if (anyPriorDose == 0) {
                                    nextQuestion.putExtra("breadCrumbText", "No prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-102";
                                    } else {
                                        recommendationFile = "endpoint-066";
                                    }
                                }
                                else {
                                    nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-103";
                                    } else {
                                        recommendationFile = "endpoint-067";
                                    }
                                }
                            }
                        }
                        else if (numDosesPCV13before12months == 1) {
                            // Same shape with one dose before 12 months: only 2 doses at 12 to 23
                            // months lead to a file, endpoint-050 or endpoint-051 for Group A and
                            // endpoint-086 or endpoint-087 for Group B.
                            if (numDosesPCV13between12and23months == 0) {
                                // Nothing to do
                            } else if (numDosesPCV13between12and23months == 1) {
                                // Nothing to do
                            }
                            else if (numDosesPCV13between12and23months == 2) {
                                if (anyPriorDose == 0) {
                                    nextQuestion.putExtra("breadCrumbText", "No prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-086";
                                    } else {
                                        recommendationFile = "endpoint-050";
                                    }
                                }
                                else {
                                    nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-087";
                                    } else {
                                        recommendationFile = "endpoint-051";
                                    }
                                }
                            }
                        }
                        else if (numDosesPCV13before12months == 2) {
                            // After two early doses, a 12 to 23 month count of 0 gives no file.
                            if (numDosesPCV13between12and23months == 0) {
                                // Nothing to do
                            } else if (numDosesPCV13between12and23months == 1) {
                                // Counts of 1 and 2 at 12 to 23 months pick the same four files
                                // here, so the two branches give identical results.
                                if (anyPriorDose == 0) {
                                    nextQuestion.putExtra("breadCrumbText", "No prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-094";
                                    } else {
                                        recommendationFile = "endpoint-058";
                                    }
                                }
                                else {
                                    nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-095";
                                    } else {
                                        recommendationFile = "endpoint-059";
                                    }
                                }
                            }
                            else if (numDosesPCV13between12and23months == 2) {
                                if (anyPriorDose == 0) {
                                    nextQuestion.putExtra("breadCrumbText", "No prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-094";
                                    } else {
                                        recommendationFile = "endpoint-058";
                                    }
                                }
                                else {
                                    nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-095";
                                    } else {
                                        recommendationFile = "endpoint-059";
                                    }
                                }
                            }
                        }
                        else if (numDosesPCV13before12months == 3) {
                            // Three early doses pick a file whatever the 12 to 23 month count is.
                            // For example, Yes for Group A gives endpoint-065.
                            if (anyPriorDose == 0) {
                                nextQuestion.putExtra("breadCrumbText", "No prior doses");
                                if (isGroupB) {
                                    recommendationFile = "endpoint-100";
                                } else {
                                    recommendationFile = "endpoint-064";
                                }
                            }
                            else {
                                nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                                if (isGroupB) {
                                    recommendationFile = "endpoint-101";
                                } else {
                                    recommendationFile = "endpoint-065";
                                }
                            }
                        }

                        // Counts outside 0 to 3 before 12 months, or above 2 at 12 to 23 months,
                        // also arrive here with null, and nothing is started.
                        if (recommendationFile != null) {
                            // The chosen name gets a .json suffix under the "endpoint" extra.
                            nextQuestion.putExtra("endpoint", recommendationFile + ".json");

                            startActivity(nextQuestion);
                            overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                        }

                        // Returns false even after launching, so the click is reported as not
                        // handled.
                        return false;
                    }
                }
        );

    }

    /**
     * Runs when the user returns from the recommendation, so an answer can be tapped again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mExpandableListView.setEnabled(true);
    }
}
