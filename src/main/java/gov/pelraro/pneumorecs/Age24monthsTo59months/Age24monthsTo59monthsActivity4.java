/*
 * Asks how many doses were given between ages 12 and 23 months and either ends at a recommendation
 * or asks a further question. "0 doses" opens RecommendationActivity with endpoint-020, "2 doses"
 * opens it with endpoint-023, and "1 dose" continues to Age24monthsTo59monthsActivity7. The
 * breadcrumb and isGroupB arrive via the intent. The list is disabled during navigation and
 * re-enabled in onResume.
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

public class Age24monthsTo59monthsActivity4 extends PneumococcalBaseActivity {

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
		// Defaults to false if the previous screen omitted the extra.
		isGroupB = intent.getBooleanExtra("isGroupB", false);
		breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
		breadCrumbText = intent.getStringExtra("breadCrumbText");

		/**
		 * Setup layout
		 */
		setContentView(R.layout.controller_view);

		mExpandableListView = findViewById(R.id.expandable_list_view);

		// The position of each option is the case label used in the switch below.
		String[] options = { "0 doses", "1 dose", "2 doses" };

		String question = "How many doses were given between the ages of 12 and 23 months?";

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
				// Groups 0 and 1 are not answer groups, so their clicks are ignored here.
				if (groupPosition < 2) {
					return false;
				}

				// Blocks further taps until onResume, which prevents duplicate launches.
				mExpandableListView.setEnabled(false);
				Intent i = null;
				// Marks the tapped answer in the adapter before leaving the screen.
				expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

				switch (childPosition) {
					case 0:
						i = new Intent(Age24monthsTo59monthsActivity4.this, RecommendationActivity.class);
						i.putExtra("endpoint", "endpoint-020.json");
						i.putExtra("breadCrumbText", "0 doses between age 12 through 23 months");
						break;
					// A single dose here needs another question, so no endpoint is attached yet.
					case 1:
						i = new Intent(Age24monthsTo59monthsActivity4.this, Age24monthsTo59monthsActivity7.class);
						i.putExtra("breadCrumbText", "1 dose between age 12 through 23 months");
						break;
					case 2:
						i = new Intent(Age24monthsTo59monthsActivity4.this, RecommendationActivity.class);
						i.putExtra("endpoint", "endpoint-023.json");
						i.putExtra("breadCrumbText", "2 doses between age 12 through 23 months");
						break;
					// An unexpected position leaves i null and the screen stays put, although the
					// list is still disabled until onResume runs.
					default:
						break;
				}

				if (i != null) {
					// Start next activity
					i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
					startActivity(i);
					overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

				}
				// Returning false lets the list apply its default click handling.
				return false;
			}
		});
	}

	/**
	 * Runs on return from the next screen and re-enables the list disabled by the tap.
	 */
	protected void onResume() {
		super.onResume();
		mExpandableListView.setEnabled(true);
	}
}
