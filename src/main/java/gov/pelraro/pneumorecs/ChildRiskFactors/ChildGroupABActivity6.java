/*
 * Asks whether the child has had any PPSV23 dose, then picks a recommendation file and opens
 * RecommendationActivity with it. The choice uses that answer, the three PCV13 dose counts and the
 * Group B flag carried in the intent. onCreate stores the intent values, shows a No/Yes question
 * and installs the child click listener. The listener holds the whole decision table as nested
 * ifs, checked in this order: doses before 12 months, then 12 to 23 months, then 24 to 71 months,
 * then prior PPSV23, then group. Combinations the table does not list leave the file name null,
 * and no screen opens. onResume enables the list again after the listener disables it.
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

/** Question 6 for older children Group A and B */
public class ChildGroupABActivity6 extends PneumococcalBaseActivity {
    
    /**
     * Built in onCreate; the listener marks the tapped row through it.
     */
    QuestionListAdapter expandableListAdapter;
    
    /**
     * Kept as a field so the listener can disable it and onResume can enable it again.
     */
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle("PneumoRecs VaxAdvisor");

        // The base-class fields are filled from the intent before getBreadCrumbs() is called to
        // build the adapter.
        Intent response = getIntent();
        isGroupB = response.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = response.getStringExtra("breadCrumbTitle");
        breadCrumbText = response.getStringExtra("breadCrumbText");

        // Each count defaults to 0 when its extra is absent. ChildGroupABActivity5 sends the 24 to
        // 71 month count as 0, 1 or 2.
        final int numDosesPCV13before12months = response.getIntExtra("numDosesPCV13before12months", 0);
        final int numDosesPCV13between12and23months = response.getIntExtra("numDosesPCV13between12and23months", 0);
        final int numDosesPCV13between24and71months = response.getIntExtra("numDosesPCV13between24and71months", 0);

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id
                .expandable_list_view);
        // Row order matters: the listener treats position 0 as No and any other position as Yes.
        List<String> answerList = new ArrayList<>();
        answerList.add("No");
        answerList.add("Yes");
        
        // The adapter receives the breadcrumbs, the question text and the two answers in one call.
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), "Any prior dose of PPSV23?", answerList);
        
        mExpandableListView.setAdapter(expandableListAdapter);
        
        // The first group opens expanded only when the stored flag is true. A missing flag means
        // collapsed.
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
                    // Groups before index 2 are not answers. Returning false reports the click as
                    // not handled.
                    if (groupPosition < 2)
                        return false;
                    // Turned off here and back on in onResume.
                    mExpandableListView.setEnabled(false);        
                    expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                    // Answer is Yes: received prior dose
                    int anyPriorDose = 1;
                    // Only position 0 gives 0. Every other position keeps the value 1.
                    if (childPosition == 0) {
                        // Answer is No: no prior doses
                        anyPriorDose = 0;
                    }

                    // The target is always RecommendationActivity. The intent is built first but
                    // launched only once a file is found.
                    Intent nextQuestion = new Intent(ChildGroupABActivity6.this, RecommendationActivity.class);

                    // Labels this answer in the breadcrumb handed to the next screen.
                    nextQuestion.putExtra("breadCrumbTitle", "PPSV23");

                    // The breadcrumb text depends on the answer alone, so it is set before the
                    // table is searched.
                    if (anyPriorDose == 0) {
                        nextQuestion.putExtra("breadCrumbText", "No prior doses");
                    } else {
                        nextQuestion.putExtra("breadCrumbText", "Has received prior doses");
                    }

                    // Stays null for any combination the table below does not cover, which stops
                    // the launch at the end.
                    String recommendationFile = null;

                    // In each leaf the Yes file number is the No file number plus one. In most
                    // branches the Group B number is the Group A number plus 36, for example
                    // endpoint-034 and endpoint-070. The block with one dose before 12 months and
                    // one at 12 to 23 months uses plus 6 instead.
                    if (numDosesPCV13before12months == 0) {
                        if (numDosesPCV13between12and23months == 0) {
                            // With no PCV13 dose in any age range no file is chosen, so tapping an
                            // answer opens nothing.
                            if (numDosesPCV13between24and71months == 0) {
                                // Nothing to do
                            } else if (numDosesPCV13between24and71months == 1) {
                                // Example: counts 0, 0 and 1 with answer No give endpoint-070 for
                                // Group B and endpoint-034 otherwise.
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-070";
                                    } else {
                                        recommendationFile = "endpoint-034";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-071";
                                    } else {
                                        recommendationFile = "endpoint-035";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 2) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-072";
                                    } else {
                                        recommendationFile = "endpoint-036";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-073";
                                    } else {
                                        recommendationFile = "endpoint-037";
                                    }
                                }
                            } // Older children cannot receive more than 2 doses of PCV13 between 24-71 months
                        } else if (numDosesPCV13between12and23months == 1) {
                            // One dose at 12 to 23 months with none before 12 months handles each
                            // later count of 0, 1 or 2.
                            if (numDosesPCV13between24and71months == 0) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-074";
                                    } else {
                                        recommendationFile = "endpoint-038";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-075";
                                    } else {
                                        recommendationFile = "endpoint-039";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 1) {
                                // Example: counts 0, 1 and 1 with answer No give endpoint-076 for
                                // Group B and endpoint-040 for Group A.
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-076";
                                    } else {
                                        recommendationFile = "endpoint-040";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-077";
                                    } else {
                                        recommendationFile = "endpoint-041";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 2) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-078";
                                    } else {
                                        recommendationFile = "endpoint-042";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-079";
                                    } else {
                                        recommendationFile = "endpoint-043";
                                    }
                                }
                            } // Older children cannot receive more than 2 doses of PCV13 between 24-71 months
                        }
                    } else if (numDosesPCV13before12months == 1) {
                        // With one dose before 12 months, only 12 to 23 month counts of 0 or 1 are
                        // handled. Any higher count leaves the file null.
                        if (numDosesPCV13between12and23months == 0) {
                            if (numDosesPCV13between24and71months == 0) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-080";
                                    } else {
                                        recommendationFile = "endpoint-044";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-081";
                                    } else {
                                        recommendationFile = "endpoint-045";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 1) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-082";
                                    } else {
                                        recommendationFile = "endpoint-046";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-083";
                                    } else {
                                        recommendationFile = "endpoint-047";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 2) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-084";
                                    } else {
                                        recommendationFile = "endpoint-048";
                                    }
                                } else {
                                    // Trace: counts 1, 0 and 2 with answer Yes reach here, giving
                                    // endpoint-085 for Group B and endpoint-049 for Group A.
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-085";
                                    } else {
                                        recommendationFile = "endpoint-049";
                                    }
                                }
                            } // Older children cannot receive more than 2 doses of PCV13 between 24-71 months
                        } else if (numDosesPCV13between12and23months == 1) {
                            // This block uses files 146 to 157, where the Group B number is the
                            // Group A number plus 6.
                            if (numDosesPCV13between24and71months == 0) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-152";
                                    } else {
                                        recommendationFile = "endpoint-146";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-153";
                                    } else {
                                        recommendationFile = "endpoint-147";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 1) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-154";
                                    } else {
                                        recommendationFile = "endpoint-148";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-155";
                                    } else {
                                        recommendationFile = "endpoint-149";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 2) {
                                // Counts 1, 1 and 2: No gives endpoint-156 or endpoint-150, and
                                // Yes gives endpoint-157 or endpoint-151, Group B first in each
                                // pair.
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-156";
                                    } else {
                                        recommendationFile = "endpoint-150";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-157";
                                    } else {
                                        recommendationFile = "endpoint-151";
                                    }
                                }
                            } // Older children cannot receive more than 2 doses of PCV13 between 24-71 months
                        }
                    } else if (numDosesPCV13before12months == 2) {
                        // After two doses before 12 months, only a 12 to 23 month count of 0 is
                        // handled. Any other count yields no file.
                        if (numDosesPCV13between12and23months == 0) {
                            if (numDosesPCV13between24and71months == 0) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-088";
                                    } else {
                                        recommendationFile = "endpoint-052";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-089";
                                    } else {
                                        recommendationFile = "endpoint-053";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 1) {
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-090";
                                    } else {
                                        recommendationFile = "endpoint-054";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-091";
                                    } else {
                                        recommendationFile = "endpoint-055";
                                    }
                                }
                            } else if (numDosesPCV13between24and71months == 2) {
                                // Counts 2, 0 and 2 close this block: endpoint-092 or endpoint-056
                                // for No, endpoint-093 or endpoint-057 for Yes.
                                if (anyPriorDose == 0) {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-092";
                                    } else {
                                        recommendationFile = "endpoint-056";
                                    }
                                } else {
                                    if (isGroupB) {
                                        recommendationFile = "endpoint-093";
                                    } else {
                                        recommendationFile = "endpoint-057";
                                    }
                                }
                            } // Older children cannot receive more than 2 doses of PCV13 between 24-71 months
                        }
                    } else if (numDosesPCV13before12months == 3) {
                        // Three doses before 12 months skip the 12 to 23 month count entirely.
                        // Only 0 or 1 later doses are handled, matching the two rows
                        // ChildGroupABActivity5 offers in this case.
                        if (numDosesPCV13between24and71months == 0) {
                            if (anyPriorDose == 0) {
                                if (isGroupB) {
                                    recommendationFile = "endpoint-096";
                                } else {
                                    recommendationFile = "endpoint-060";
                                }
                            } else {
                                if (isGroupB) {
                                    recommendationFile = "endpoint-097";
                                } else {
                                    recommendationFile = "endpoint-061";
                                }
                            }
                        } else if (numDosesPCV13between24and71months == 1) {
                            // One later dose after three early ones: endpoint-098 or endpoint-062
                            // for No, endpoint-099 or endpoint-063 for Yes, Group B first in each
                            // pair.
                            if (anyPriorDose == 0) {
                                if (isGroupB) {
                                    recommendationFile = "endpoint-098";
                                } else {
                                    recommendationFile = "endpoint-062";
                                }
                            } else {
                                if (isGroupB) {
                                    recommendationFile = "endpoint-099";
                                } else {
                                    recommendationFile = "endpoint-063";
                                }
                            }
                        } // Older children cannot receive more than 1 dose of PCV13 between 24-71 months
                    }

                    // Counts outside the branches above, such as 4 doses before 12 months, also
                    // arrive here with null, and nothing is started.
                    if (recommendationFile != null) {
                        // The chosen name gets a .json suffix and travels under the "endpoint"
                        // extra.
                        nextQuestion.putExtra("endpoint", recommendationFile + ".json");
                        
                        startActivity(nextQuestion);
                        // Slides the new screen in from the right, the same transition the other
                        // question screens use.
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }

                    // Returns false even after launching, so the click is reported as not handled.
                    return false;
                }
            }
        );
    }

    /**
     * Runs when the user comes back from the recommendation, so an answer can be tapped again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mExpandableListView.setEnabled(true);
    }
}
