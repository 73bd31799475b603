/*
 * Shows the first question of this branch, whether the patient has ever received PCV15, PCV20, or
 * PCV21, as a two-answer expandable list, and sends each answer on to the next question screen.
 * onCreate sets the breadcrumb fields, builds the QuestionListAdapter from getBreadCrumbs(), wires
 * the child-click handler, and then shows a modal note about serotype 4 coverage. The list is
 * disabled when an answer is accepted and re-enabled in onResume, so a visit launches only one
 * next screen.
 */
package gov.pelraro.pneumorecs.Age65yearsOrMore;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.QuestionListAdapter;
import gov.pelraro.pneumorecs.R;

import java.util.ArrayList;
import java.util.List;

public class Age65yearsOrMoreActivity extends PneumococcalBaseActivity
{
	/**
	 * Assigned in onCreate and used again in onResume, so onCreate must have run before the list
	 * can be re-enabled.
	 */
	ExpandableListView mExpandableListView;
	QuestionListAdapter expandableListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("PneumoRecs VaxAdvisor");
        // Both breadcrumb fields are assigned before getBreadCrumbs() is called for the adapter
        // below, so whatever that call reads from them is already set.
        breadCrumbTitle = "Age";
        breadCrumbText = "≥50 years";					
        setContentView(R.layout.controller_view);        
		mExpandableListView = findViewById(R.id.expandable_list_view);
		// The order of the children fixes the meaning of answerindex in the click handler:
		// position 0 is No and position 1 is Yes.
		List<String> childList = new ArrayList<>();
		childList.add("No");
		childList.add("Yes");
		expandableListAdapter = new QuestionListAdapter(this,getBreadCrumbs(),"Has the patient ever received PCV15, PCV20, or PCV21?",childList);
		mExpandableListView.setAdapter(expandableListAdapter);
		
		// The stored flag defaults to false, so with no saved value group 0 stays collapsed. It is
		// read only here, so a changed setting shows on the next screen created.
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
				// Only groups at position 2 or higher lead anywhere. Returning false for groups 0
				// and 1 leaves those clicks to the list's default handling.
				if(questionIndex<=1)
					return false;
				// Disabling the list stops a second quick tap from launching another screen while
				// this one starts. onResume turns it back on when the user returns.
				mExpandableListView.setEnabled(false);				
				expandableListAdapter.setItemSelected(parent, questionIndex, answerindex);
				
				Intent intent = null;
				
//				0 — If [Has the patient ever received PCV15, PCV20, or PCV21?] = No
//				1 — If [Has the patient ever received PCV15, PCV20, or PCV21?] = Yes
				if(answerindex == 0)
				{
					intent = new Intent(Age65yearsOrMoreActivity.this, Age65yearsOrMoreActivity0.class);
					intent.putExtra("breadCrumbText", "No prior doses");
				}
				else
				{
					intent = new Intent(Age65yearsOrMoreActivity.this, Age65yearsOrMoreActivity1.class);
					intent.putExtra("breadCrumbText", "Has received prior doses");
				}				
				// Set for both branches, so the next screen gets this title together with the
				// breadCrumbText chosen above.
				intent.putExtra("breadCrumbTitle", "PPSV23");

				startActivity(intent);
				overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
				return false;
			}
		});

        // The dialog is built in onCreate, so it appears each time the activity is created,
        // including when Android recreates it after a configuration change.
        TextView wv = new TextView(this);
		
		// The string is parsed as HTML, so a literal less-than sign must stay escaped as &lt; or
		// it would be read as a tag.
		String html = "<p><b>Clinical Guidance: Serotype 4</b></p>"
                + "<p>PCV21 contains eight new pneumococcal serotypes not included in PCV15, PCV20, or PPSV23. However, PCV21 doesn’t contain certain pneumococcal serotypes (e.g., serotype 4) included in other pneumococcal vaccines.</p>"
                + "<p>In certain adult populations in the Western United States with data (Alaska*, Colorado, New Mexico, Navajo Nation, and Oregon), serotype 4 has caused high percentages (i.e., ≥30%) of invasive pneumococcal disease (IPD). We currently don’t know if this is seen in other parts of the Western United States that don’t routinely monitor IPD data.</p>"
                + "<p>Typically, individuals living within these geographic areas who develop serotype 4 IPD are adults aged &lt;65 years with specific underlying conditions or risk factors such as alcoholism, chronic lung disease, cigarette smoking, homelessness, and injection drug use. Importantly, these individuals usually haven’t received a PCV containing serotype 4. In such populations, other recommended pneumococcal vaccines (e.g., PCV20 alone or both PCV15 and PPSV23) are expected to provide broader serotype coverage against locally circulating strains compared to PCV21 alone.</p>"
				+ "<p>Footnote<br/>*The Alaska Department of Health encourages administration of PCV20 in most circumstances as serotype 4 has been responsible for almost a third of Alaska IPD cases. <a href='https://epi.alaska.gov/bulletins/docs/b2024_11.pdf'>Read Alaska-specific guidance</a>."
                + "</p>";
        wv.setText(Html.fromHtml(html));
        // LinkMovementMethod makes the footnote's anchor tappable. Without it the link shows as
        // plain styled text.
        wv.setMovementMethod(LinkMovementMethod.getInstance());

        // The Ok button only dismisses the dialog, and the question list can be used once the
        // dialog has closed.
        new AlertDialog.Builder(this)
                .setTitle("Please Note")
                .setView(wv)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restores taps after the user comes back from a screen launched by the click handler.
		mExpandableListView.setEnabled(true);
	}
}
