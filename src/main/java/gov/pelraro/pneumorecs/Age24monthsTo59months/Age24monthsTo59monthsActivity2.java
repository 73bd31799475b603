/*
 * Asks whether the patient has ever received PCV13, PCV15 or PCV20. "No" opens
 * RecommendationActivity with endpoint-019, and "Yes" opens Age24monthsTo59monthsActivity3 to ask
 * about earlier doses. The breadcrumb and isGroupB come from the incoming intent. The list is
 * disabled while navigating and re-enabled in onResume.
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

public class Age24monthsTo59monthsActivity2 extends PneumococcalBaseActivity {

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
		// isGroupB is false unless the caller supplied it.
		isGroupB = intent.getBooleanExtra("isGroupB", false);
		breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
		breadCrumbText = intent.getStringExtra("breadCrumbText");

		/**
		 * Setup layout
		 */
		setContentView(R.layout.controller_view);

		mExpandableListView = findViewById(R.id.expandable_list_view);

		// The index order matters: position 0 is "No" and every other position counts as "Yes".
		String[] options = { "No", "Yes" };

		String question = "Has the patient ever received PCV13, PCV15, or PCV20?";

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
				// Clicks in groups 0 and 1 are ignored here and left to default handling.
				if (groupPosition < 2) {
					return false;
				}

				// Disabled so that a rapid second tap cannot launch the next screen twice.
				mExpandableListView.setEnabled(false);
				Intent i = null;
				expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

				// Because this is an if/else, i is never null, unlike the switch-based screens.
				if (childPosition == 0) {
					i = new Intent(Age24monthsTo59monthsActivity2.this, RecommendationActivity.class);
					i.putExtra("breadCrumbText", "No prior doses");
					i.putExtra("endpoint", "endpoint-019.json");
				} else {
					i = new Intent(Age24monthsTo59monthsActivity2.this, Age24monthsTo59monthsActivity3.class);
					// No endpoint is set here. The next question screen decides the endpoint
					// later.
					i.putExtra("breadCrumbText", "Has received prior doses");
				}

				// Start next activity
				i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
				startActivity(i);
				overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

				// false keeps the list's default click behaviour.
				return false;
			}
		});
	}

	/**
	 * Re-enables the list that the tap handler disabled once the user navigates back.
	 */
	protected void onResume() {
		super.onResume();
		mExpandableListView.setEnabled(true);
	}
}
