/*
 * Asks whether the patient has ever received PCV13, using a single-question list, and routes the
 * answer. "No/Unknown" opens RecommendationActivity with endpoint-132, and "Yes" continues to
 * Age65yearsOrMoreActivity7. Like the previous question screen, it disables the list when an
 * answer is tapped and enables it again in onResume.
 */
package gov.pelraro.pneumorecs.Age65yearsOrMore;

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

public class Age65yearsOrMoreActivity5 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    QuestionListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();

        // The extras are read into inherited fields before getBreadCrumbs() builds the adapter's
        // breadcrumb rows.
        isGroupB = intent.getBooleanExtra("isGroupB", false);

        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        mExpandableListView = findViewById(R.id.expandable_list_view);
        List<String> pcvQuestionAnswerPool = new ArrayList<>();
        pcvQuestionAnswerPool.add("No/Unknown");
        pcvQuestionAnswerPool.add("Yes");
        expandableListAdapter = new QuestionListAdapter(Age65yearsOrMoreActivity5.this, getBreadCrumbs(), "Has the patient ever received PCV13?", pcvQuestionAnswerPool);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Age65yearsOrMoreActivity5.this);
        boolean shouldExpand = sp.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Only groups from index 2 onward hold answer rows. Clicks above that are left to
                // the list's default handling.
                if (groupPosition < 2) {
                    return false;
                }

                // The list is disabled before navigating so a quick second tap cannot start a
                // second screen. onResume enables it again.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                // Answer 0 is "No/Unknown", so an unknown history is treated the same as no prior
                // PCV13 dose.
                boolean hasNeverReceivedPCV13 = (childPosition == 0);

                if (hasNeverReceivedPCV13) {
                    Intent intent = new Intent(Age65yearsOrMoreActivity5.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "PCV13");
                    intent.putExtra("breadCrumbText", "No prior doses");
                    intent.putExtra("endpoint", "endpoint-132.json");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

                } else {
                    // Any prior PCV13 dose leads to a further question screen instead of a direct
                    // recommendation, and no endpoint extra is passed.
                    Intent intent = new Intent(Age65yearsOrMoreActivity5.this, Age65yearsOrMoreActivity7.class);
                    intent.putExtra("breadCrumbTitle", "PCV13");
                    intent.putExtra("breadCrumbText", "Has received prior doses");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

                }
                // Returning false leaves the click to the list's default handling after the
                // selection has been marked.
                return false;
            }
        });
    }

    /**
     * Runs when the user comes back from the next screen and re-enables the list that was disabled
     * on tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mExpandableListView.setEnabled(true);
    }

}
