/*
 * Asks whether the patient has ever received PCV13, and sends either answer to
 * RecommendationActivity with a different endpoint file plus a hasReceivedPCV13 flag. Unlike the
 * other screens in this package, it takes its breadcrumb title and text from the launching intent,
 * so the caller's extras decide what the breadcrumb shows. It also reads isGroupB from the intent.
 * As elsewhere, the list is disabled on an accepted click and re-enabled in onResume.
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

public class Age65yearsOrMoreActivity2 extends PneumococcalBaseActivity
{
	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");
				
		Intent intentThatStartedThisActivity = getIntent();
		// A missing extra gives false, so a launcher such as Age65yearsOrMoreActivity0, which sets
		// no isGroupB value, leaves the field false.
		isGroupB = intentThatStartedThisActivity.getBooleanExtra("isGroupB", false);
		
		// getStringExtra returns null when the caller sets no such extra, so these fields depend
		// on the launcher supplying both keys. Age65yearsOrMoreActivity0 passes PPSV23 and No
		// prior doses.
		breadCrumbTitle = intentThatStartedThisActivity.getStringExtra("breadCrumbTitle");
		breadCrumbText = intentThatStartedThisActivity.getStringExtra("breadCrumbText");				
		setContentView(R.layout.controller_view);
        
		mExpandableListView = findViewById(R.id.expandable_list_view);
		List<String> childList = new ArrayList<>();
		childList.add("No/Unknown");
		childList.add("Yes");
		
		expandableListAdapter = new QuestionListAdapter(this,getBreadCrumbs(),"Has the patient ever received PCV13?",childList);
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
				mExpandableListView.setEnabled(false);				
				expandableListAdapter.setItemSelected(parent, questionIndex, answerindex);
				// Starts as true and is cleared only in the No/Unknown branch, so every other
				// answer position reports true.
				boolean hasReceivedPCV13 = true;
				Intent intent = null;
				
//				0 — If [Has the patient ever received PCV13?] = No/Unknown
//				1 — If [Has the patient ever received PCV13?] = Yes
				if(answerindex == 0)
				{
					intent = new Intent(Age65yearsOrMoreActivity2.this, RecommendationActivity.class);
					intent.putExtra("breadCrumbText", "No prior doses");
					// No/Unknown uses endpoint-128.json, while a prior PCV13 dose uses
					// endpoint-142.json.
					intent.putExtra("endpoint", "endpoint-128.json");
					hasReceivedPCV13 = false;
				}
				else
				{
					intent = new Intent(Age65yearsOrMoreActivity2.this, RecommendationActivity.class);
					intent.putExtra("breadCrumbText", "Has received prior doses");
					intent.putExtra("endpoint", "endpoint-142.json");		
				}
				intent.putExtra("breadCrumbTitle", "PCV13");
				// Sent for both answers, so RecommendationActivity always gets the flag along with
				// the endpoint name.
				intent.putExtra("hasReceivedPCV13", hasReceivedPCV13);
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
