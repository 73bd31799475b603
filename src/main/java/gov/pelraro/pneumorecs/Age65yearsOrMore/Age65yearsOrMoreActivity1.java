/*
 * Asks which of PCV15, PCV20, or PCV21 a previously vaccinated patient received. A PCV15 answer
 * leads to a further PPSV23 question in Age65yearsOrMoreActivity1A. A PCV20 or PCV21 answer ends
 * the path at RecommendationActivity with the endpoint file endpoint-128-C.json. The list is
 * disabled on each accepted click and re-enabled in onResume.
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

public class Age65yearsOrMoreActivity1 extends PneumococcalBaseActivity
{
	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");
		
        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        breadCrumbText = "Has received prior doses";					
        setContentView(R.layout.controller_view);        
		mExpandableListView = findViewById(R.id.expandable_list_view);
		List<String> childList = new ArrayList<>();

		childList.add("PCV15");
		// PCV20 and PCV21 share one answer because both lead to the same endpoint in the click
		// handler.
		childList.add("PCV20 or PCV21");
		
		expandableListAdapter = new QuestionListAdapter(this,getBreadCrumbs(),"Did the patient receive PCV15, PCV20, or PCV21?",childList);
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
				// Only groups at position 2 and up reach the branch below. The earlier ones fall
				// through to the list's default handling.
				if(questionindex<=1) //clicks on the first two rows are ignored
					return false;
				mExpandableListView.setEnabled(false);				
				expandableListAdapter.setItemSelected(parent,questionindex,answerindex);
				
				Intent intent = null;
//				0 — If [Did the patient receive PCV15, PCV20, or PCV21?] = PCV15
//				1 — If [Did the patient receive PCV15, PCV20, or PCV21?] = PCV20 or PCV21
				if(answerindex == 0)
				{
					// Age65yearsOrMoreActivity1A assigns its breadcrumb fields itself in onCreate
					// and does not read this extra.
					intent = new Intent(Age65yearsOrMoreActivity1.this, Age65yearsOrMoreActivity1A.class);
					intent.putExtra("breadCrumbText", "PCV15");
					startActivity(intent);
					overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
				}
				else
				{
					// This branch ends the questions. RecommendationActivity receives the
					// breadcrumb pair and the name of the endpoint JSON file. Each branch starts
					// its own activity and transition.
					intent = new Intent(Age65yearsOrMoreActivity1.this, RecommendationActivity.class);
					intent.putExtra("breadCrumbTitle", "PCV15, PCV20, or PCV21");
					intent.putExtra("breadCrumbText", "PCV20 or PCV21");
					intent.putExtra("endpoint", "endpoint-128-C.json");
					startActivity(intent);
					overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
				}
				// Returned for both answers, so the click is never reported as consumed.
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
