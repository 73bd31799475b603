/*
 * Asks whether a patient with no prior PCV15, PCV20, or PCV21 dose has ever received PPSV23.
 * No/Unknown goes to Age65yearsOrMoreActivity2 and Yes goes to Age65yearsOrMoreActivity5. It
 * follows the same order as the other question screens: fixed breadcrumb values, a two-child
 * QuestionListAdapter, an optional expansion of group 0 from the shared preference, and a
 * child-click handler that disables the list until onResume.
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

import java.util.ArrayList;
import java.util.List;

public class Age65yearsOrMoreActivity0 extends PneumococcalBaseActivity
{
	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");
				
        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        breadCrumbText = "No prior doses";					
        setContentView(R.layout.controller_view);        
		mExpandableListView = findViewById(R.id.expandable_list_view);
		List<String> childList = new ArrayList<>();
		
		// Position 0 groups No and Unknown together, so an unknown PPSV23 history takes the same
		// route as a recorded No.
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
			public boolean onChildClick(ExpandableListView parent, View v,int questionIndex, int answerindex, long id) 
			{ 
				if(questionIndex<=1) //clicks on the first two rows are ignored
					return false;
				// Blocks repeated taps until onResume runs again after the launched screen is
				// left.
				mExpandableListView.setEnabled(false);
				
				expandableListAdapter.setItemSelected(parent,questionIndex,answerindex);
				
				Intent intent = null;
				
//				0 — If [Has the patient ever received PPSV23?] = No/Unknown
//				1 — If [Has the patient ever received PPSV23?] = Yes
				if(answerindex == 0)
				{
					// Age65yearsOrMoreActivity2 reads breadCrumbTitle and breadCrumbText from its
					// starting intent, so the extras set here and below are the breadcrumb it
					// shows.
					intent = new Intent(Age65yearsOrMoreActivity0.this, Age65yearsOrMoreActivity2.class);
					intent.putExtra("breadCrumbText", "No prior doses");
				}
				else
				{
					intent = new Intent(Age65yearsOrMoreActivity0.this, Age65yearsOrMoreActivity5.class);
					intent.putExtra("breadCrumbText", "Has received prior doses");
				}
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
		mExpandableListView.setEnabled(true);
	}
}
