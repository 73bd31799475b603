/*
 * Collects the risk factors of a child aged 24 to 59 months and routes to the next screen. Three
 * toggle buttons owned by ChildRiskFactorsABListAdapter share one rule: a button whose text is
 * empty counts as selected. updateButton keeps button3 ("No risk factors") exclusive of button1
 * and button2, and it enables the continue button only while at least one button is selected. The
 * continue handler checks button2 first, then button1, and otherwise opens
 * Age24monthsTo59monthsActivity2. The age breadcrumb comes from the "Date" intent extra.
 */
package gov.pelraro.pneumorecs.Age24monthsTo59months;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupABActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildRiskFactorsABListAdapter;
import gov.pelraro.pneumorecs.DateHelper;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Age24monthsTo59monthsActivity extends PneumococcalBaseActivity {

    /**
     * Enabled and disabled only by updateButton, after each toggle, based on the current selection
     * count.
     */
    private Button continueButton;

    ExpandableListView mExpandableListView;
    ChildRiskFactorsABListAdapter expandableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");
        
        Intent intent = getIntent();
        // Read before the breadcrumb is built, because getAgeBreadCrumb formats this value.
        date = (Date)intent.getSerializableExtra("Date");
             
        /**
         * Initialize variables
         */
        breadCrumbTitle = "Age";  
        breadCrumbText = DateHelper.getAgeBreadCrumb(date);
        
        /**
         * Setup layout
         */
        setContentView(R.layout.controller_view);

        continueButton = findViewById(R.id.continue_button);
        // The button starts disabled because nothing is selected yet. The colour 0x80FFFFFF is
        // white at alpha 0x80 (128 of 255), so it looks greyed out until updateButton sets full
        // alpha.
        continueButton.setEnabled(false);
        continueButton.setTextColor(0x80FFFFFF);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// button2 is tested before button1, so when both are selected the
            	// immunocompromising path wins.
            	if(expandableListAdapter.button2.getText().length() == 0) // Immunocompromising conditions selected
            	{
                	// If button2 is selected and the count is above one, then button1 is also
                	// selected, because updateButton never lets button3 stay selected alongside
                	// button2. For example, button1 and button2 both empty gives a count of 2, so
                	// the dialog is shown and navigation waits for Ok.
                	if (numSelections() > 1) // more than one selected
                	{
                		new AlertDialog.Builder(Age24monthsTo59monthsActivity.this)
                		.setTitle("Please Note")
                		.setMessage(Html.fromHtml(
                				"Recommendations will be based on the leading risk factor selected:<p><b>Immunocompromising conditions</b></p>"
                				))
                		.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                       // Start next activity
                                    	Intent i = new Intent(Age24monthsTo59monthsActivity.this, ChildGroupABActivity.class);
                                        // true marks the immunocompromising branch for
                                        // ChildGroupABActivity. The chronic branch below passes
                                        // false.
                                        i.putExtra("isGroupB", true);
                                        i.putExtra("breadCrumbTitle", "Risk Factors");  
                                        i.putExtra("breadCrumbText", "Immunocompromising conditions");  
                                        startActivity(i);
                                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                    }
                                })
                          .setIcon(android.R.drawable.ic_dialog_alert).show();
                		            		
                	}
                	else
                	{	// Start next activity
                        // With a single selection, the same extras are sent without the dialog.
                        Intent i = new Intent(Age24monthsTo59monthsActivity.this, ChildGroupABActivity.class);
                        i.putExtra("isGroupB", true);
                        i.putExtra("breadCrumbTitle", "Risk Factors");
                        i.putExtra("breadCrumbText", "Immunocompromising conditions");
                        startActivity(i);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                 	}
               
            	}
            	else if(expandableListAdapter.button1.getText().length() == 0)
            	{
                    Intent i = new Intent(Age24monthsTo59monthsActivity.this, ChildGroupABActivity.class);
                    i.putExtra("isGroupB", false);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "Chronic medical conditions");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

            	}
            	else // neither
            	{
            		
                    // Only breadcrumb extras are passed here. No isGroupB extra is sent, so the
                    // next screen reads its default of false.
                    Intent i = new Intent(Age24monthsTo59monthsActivity.this, Age24monthsTo59monthsActivity2.class);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "No risk factors");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

            	}
            }

        });

        mExpandableListView = findViewById(R.id.expandable_list_view);
        

    	// All three handlers are identical and pass the clicked view to updateButton, which tells
    	// the buttons apart by reference.
    	View.OnClickListener button1Handler = new View.OnClickListener()
    	{
                @Override
                public void onClick(View v) 
                {
                	updateButton((Button)v);

                }
    	 };

    	 View.OnClickListener button2Handler = new View.OnClickListener()
    	 {
                @Override
                public void onClick(View v) 
                {
                	updateButton((Button)v);

                }
    	 };

    	 View.OnClickListener button3Handler = new View.OnClickListener()
    	 {
                @Override
                public void onClick(View v) 
                {
                    updateButton((Button)v);
 
                }
    	 };
    	
    	List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener> ();
    	buttonListeners.add(button1Handler);
    	buttonListeners.add(button2Handler);
    	buttonListeners.add(button3Handler);
    	
        // The click handlers and numSelections read button1, button2 and button3 from this
        // adapter.
        expandableListAdapter = new ChildRiskFactorsABListAdapter(this, getBreadCrumbs(), buttonListeners );
        mExpandableListView.setAdapter(expandableListAdapter);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Group 0 is expanded only when the stored preference is true. The default is false.
        if (prefs.getBoolean("shouldExpandPatientCharacteristics", false)) {
            mExpandableListView.expandGroup(0);
        }
        // Groups 2 and 3 are always expanded, whatever the preference says.
        mExpandableListView.expandGroup(2);
        mExpandableListView.expandGroup(3);
        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
    }
    
    // A button with empty text counts as selected
    private int numSelections()
    {
    	// The result ranges from 0 to 3, but the exclusivity in updateButton keeps it at 2 or
    	// less.
    	int count = 0;
    	if (expandableListAdapter.button1.getText().length() == 0)
    			count++;
    	
    	if (expandableListAdapter.button2.getText().length() == 0)
			count++;
    	
    	if (expandableListAdapter.button3.getText().length() == 0)
			count++;
    	
    	return count;

    }
    
    /**
     * Toggles the clicked button, enforces the rule that button3 excludes the other two, then
     * refreshes the continue button.
     */
    private void updateButton(Button button)
    {
		// Non-empty text means the button is currently unselected, so this click selects it.
		if (button.getText().length() > 0) // Currently unselected
		{
			selectButton(button);
			if (button == expandableListAdapter.button3) // "No risk factors" chosen
			{
				unselectButton(expandableListAdapter.button1);
				unselectButton(expandableListAdapter.button2);
			}
			else if (expandableListAdapter.button3 != null) // A risk factor chosen
			{
				unselectButton(expandableListAdapter.button3);
			}
		}
		else
		{
			unselectButton(button);
		}
		
    	// The count is recomputed after every toggle. Unselecting the only selected button gives
    	// 0, which greys out continue again.
    	if (numSelections() == 0)
    	{
    		continueButton.setEnabled(false);
    		continueButton.setTextColor(0x80FFFFFF);
    		
    	}
    	else
    	{
    		continueButton.setEnabled(true);
    		continueButton.setTextColor(0xFFFFFFFF);
    		
    	}


    }
    
}
