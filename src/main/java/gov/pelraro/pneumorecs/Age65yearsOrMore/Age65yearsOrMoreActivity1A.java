/*
 * Asks whether a patient who received PCV15 has ever received PPSV23, and sends either answer
 * straight to RecommendationActivity. No/Unknown uses endpoint-128-A.json and Yes uses
 * endpoint-128-B.json. The setup matches the other question screens: fixed breadcrumb values, a
 * two-child adapter, an optional expansion of group 0 from the shared preference, and a list that
 * stays disabled from the click until onResume.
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

public class Age65yearsOrMoreActivity1A extends PneumococcalBaseActivity
{
	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");
		
        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        breadCrumbText = "PCV15";					
        setContentView(R.layout.controller_view);
        
		mExpandableListView = findViewById(R.id.expandable_list_view);
		List<String> childList = new ArrayList<>();
		// The child order maps to the endpoint files: position 0 goes to the -A file and position
		// 1 to the -B file.
		childList.add("No/Unknown");
		childList.add("Yes");
		
		expandableListAdapter = new QuestionListAdapter(this,getBreadCrumbs(),"Has the patient ever received PPSV23?",childList);
		mExpandableListView.setAdapter(expandableListAdapter);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean shouldExpandPatientCharacteristics = prefs.getBoolean("shouldExpandPatientCharacteristics", false);
		if(shouldExpandPatientCharacteristics)
			mExpandableListView.expandGroup(0);

	     //listening to single list row on click
		mExpandableListView.setOnGroupClickListener(onGroupClickListener);
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int questionindex, int answerindex, long id) 
			{ 
				if(questionindex<=1) //clicks on the first two rows are ignored
					return false;
				// Disabling the list here keeps quick repeated taps from starting two
				// recommendation screens.
				mExpandableListView.setEnabled(false);				
				expandableListAdapter.setItemSelected(parent,questionindex,answerindex);
				
				Intent intent = null;
				
//				0 — If [Has the patient ever received PPSV23?] = No/Unknown
//				1 — If [Has the patient ever received PPSV23?] = Yes
				if(answerindex == 0)
				{
					intent = new Intent(Age65yearsOrMoreActivity1A.this, RecommendationActivity.class);
					intent.putExtra("breadCrumbTitle", "PPSV23");
					intent.putExtra("breadCrumbText", "No prior doses");				
					// Only the file name travels in the intent. The two answers differ by this
					// value and by breadCrumbText.
					intent.putExtra("endpoint", "endpoint-128-A.json");
				}
				else
				{
					intent = new Intent(Age65yearsOrMoreActivity1A.this, RecommendationActivity.class);
					intent.putExtra("breadCrumbTitle", "PPSV23");
					intent.putExtra("breadCrumbText", "Has received prior doses");			
					intent.putExtra("endpoint", "endpoint-128-B.json");
				}
				// Writes the same title already set in both branches, so the breadcrumb title is
				// PPSV23 whichever answer was chosen.
				intent.putExtra("breadCrumbTitle", "PPSV23");
				startActivity(intent);
				overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
				return false;
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-enables the list after the recommendation screen is left, so another answer can be
		// picked.
		mExpandableListView.setEnabled(true);
	}
}
