/*
 * Asks how many doses were given at or since age 24 months and opens RecommendationActivity with
 * the endpoint file that matches the answer ("0 doses" gives endpoint-029, "1 dose" gives
 * endpoint-030). It reads isGroupB and the breadcrumb from the incoming intent. The list is
 * disabled on a tap and re-enabled in onResume.
 */
package gov.pelraro.pneumorecs.Age24monthsTo59months;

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

import java.util.Arrays;

public class Age24monthsTo59monthsActivity10 extends PneumococcalBaseActivity {

	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");

		/**
		 * Get Intent
		 */
		Intent intent = getIntent();
		// isGroupB defaults to false when the previous screen did not send it.
		isGroupB = intent.getBooleanExtra("isGroupB", false);
		breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
		breadCrumbText = intent.getStringExtra("breadCrumbText");

		/**
		 * Setup layout
		 */
		setContentView(R.layout.controller_view);

		mExpandableListView = findViewById(R.id.expandable_list_view);

		// The order of these options must match the childPosition cases in the handler below.
		String[] options = { "0 doses", "1 dose" };

		String question = "How many doses were given at or since age 24 months?";

		expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), question, Arrays.asList(options));
		mExpandableListView.setAdapter(expandableListAdapter);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (prefs.getBoolean("shouldExpandPatientCharacteristics", false)) {
			mExpandableListView.expandGroup(0);
		}
		mExpandableListView.setOnGroupClickListener(onGroupClickListener);
		/**
		 * Expandable List Select handler
		 */
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Taps in groups 0 and 1 fall through to default list handling. The answer options
				// sit in a later group.
				if (groupPosition < 2) {
					return false;
				}

				// Disabling the list blocks a second tap from starting a duplicate activity.
				// onResume re-enables it.
				mExpandableListView.setEnabled(false);
				Intent i = null;
				// The answer is marked as selected before navigating, so it still shows if the
				// user comes back.
				expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

				switch (childPosition) {
					case 0:
						i = new Intent(Age24monthsTo59monthsActivity10.this, RecommendationActivity.class);
						i.putExtra("endpoint", "endpoint-029.json");
						i.putExtra("breadCrumbText", "0 doses at or since age 24 months");
						break;
					case 1:
						i = new Intent(Age24monthsTo59monthsActivity10.this, RecommendationActivity.class);
						i.putExtra("endpoint", "endpoint-030.json");
						i.putExtra("breadCrumbText", "1 dose at or since age 24 months");
						break;
					// With two options this branch is not reached, but if it were, i stays null
					// and the null check below skips navigation.
					default:
						break;
				}

				if (i != null) {
					// Start next activity
					i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
					startActivity(i);
					overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});

	}

	/**
	 * Runs when the user returns from the next screen, undoing the disable done on the tap.
	 */
	protected void onResume() {
		super.onResume();
		mExpandableListView.setEnabled(true);
	}
}
