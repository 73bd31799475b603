/*
 * Asks how many doses were given before age 12 months and branches to one of three follow-up
 * screens: 0 doses goes to Age24monthsTo59monthsActivity4, 1 dose to
 * Age24monthsTo59monthsActivity5, and 2 or more to Age24monthsTo59monthsActivity6. No endpoint is
 * chosen here. The breadcrumb and isGroupB are taken from the incoming intent. The list is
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

import java.util.Arrays;

public class Age24monthsTo59monthsActivity3 extends PneumococcalBaseActivity {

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
		// false when the intent does not carry isGroupB.
		isGroupB = intent.getBooleanExtra("isGroupB", false);
		breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
		breadCrumbText = intent.getStringExtra("breadCrumbText");

		/**
		 * Setup layout
		 */
		setContentView(R.layout.controller_view);

		mExpandableListView = findViewById(R.id.expandable_list_view);

		// The list index doubles as the switch key, so reordering these options changes the
		// routing.
		String[] options = { "0 doses", "1 dose", "2 or more doses" };

		String question = "How many doses were given before age 12 months?";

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
				// Only taps in group 2 or later count as answers.
				if (groupPosition < 2) {
					return false;
				}

				// Disabled until onResume so repeated taps do not stack activities.
				mExpandableListView.setEnabled(false);
				Intent i = null;
				// Records the chosen row before the next screen opens.
				expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

				switch (childPosition) {
					case 0:
						i = new Intent(Age24monthsTo59monthsActivity3.this, Age24monthsTo59monthsActivity4.class);
						i.putExtra("breadCrumbText", "0 doses before age 12 months");
						break;
					case 1:
						i = new Intent(Age24monthsTo59monthsActivity3.this, Age24monthsTo59monthsActivity5.class);
						i.putExtra("breadCrumbText", "1 dose before age 12 months");
						break;
					// The third option covers 2 or more doses, and all of them route to the same
					// screen.
					case 2:
						i = new Intent(Age24monthsTo59monthsActivity3.this, Age24monthsTo59monthsActivity6.class);
						i.putExtra("breadCrumbText", "2 doses before age 12 months");
						break;
					// Any position beyond 2 leaves i null, so nothing is launched.
					default:
						break;
				}

				if (i != null) {
					// Start next activity
					i.putExtra("breadCrumbTitle", "PCV13, PCV15, or PCV20");
					startActivity(i);
					overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

				}
				// The click is not consumed, so default list handling continues.
				return false;
			}
		});
	}

	/**
	 * Restores interaction after returning from a follow-up screen.
	 */
	protected void onResume() {
		super.onResume();
		mExpandableListView.setEnabled(true);
	}
}
