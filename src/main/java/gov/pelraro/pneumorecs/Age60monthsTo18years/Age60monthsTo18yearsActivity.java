/*
 * Lets the user pick risk-factor categories for a child whose birth date arrives in the launching
 * Intent, then opens the next screen. onCreate reads the date, builds one of two list adapters
 * based on age in months, and wires each category button to updateButton. updateButton toggles the
 * clicked button and enables the continue button only while numSelections counts at least one
 * pick. A selected button is one whose text is empty, and all three methods read that state
 * straight from the adapter's buttons. onCreate sets exactly one of the two typed adapter fields,
 * and every later step tests the AB field for null to know which adapter is in use.
 */
package gov.pelraro.pneumorecs.Age60monthsTo18years;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupABActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupDActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildGroupEActivity;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildRiskFactorsABListAdapter;
import gov.pelraro.pneumorecs.ChildRiskFactors.ChildRiskFactorsCDEListAdapter;
import gov.pelraro.pneumorecs.DateHelper;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Age60monthsTo18yearsActivity extends PneumococcalBaseActivity {

	ExpandableListView mExpandableListView;
    /**
     * Holds whichever of the two typed adapters was built, so setAdapter works the same in both
     * age branches.
     */
    ExpandableListAdapter expandableListAdapter;
	ChildRiskFactorsABListAdapter childRiskFactorsABListAdapter; // age up to 71 months
	ChildRiskFactorsCDEListAdapter childRiskFactorsCDEListAdapter; // age over 71 months
	Button continueButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("PneumoRecs VaxAdvisor");
		
		Intent intent = getIntent();
		// The birth date extra drives both the age breadcrumb and the choice of adapter further
		// down.
		date = (Date)intent.getSerializableExtra("Date");
		
		breadCrumbTitle = "Age";
		breadCrumbText = DateHelper.getAgeBreadCrumb(date);
		
		this.setContentView(R.layout.controller_view);
		
		continueButton = findViewById(R.id.continue_button);
		// Starts disabled and half-transparent white (alpha 0x80 of 0xFF) because nothing is
		// selected yet; updateButton enables it once a pick exists.
		continueButton.setEnabled(false);
		continueButton.setTextColor(0x80FFFFFF);
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null AB adapter means the child was 71 months or younger; otherwise the
				// CDE adapter is in use.
				if (childRiskFactorsABListAdapter != null) {
					// Button2 (immunocompromising) is checked first, so it takes precedence over
					// button1 when both are selected.
					if (childRiskFactorsABListAdapter.button2.getText().length() == 0) {
						int nSelections = numSelections();
						// With more than one pick, for example button1 and button2 both selected
						// giving 2, a warning says only immunocompromising conditions will be
						// used; navigation then happens only from the Ok handler.
						if (nSelections > 1) {
							// display warning with group B selected
							new AlertDialog.Builder(Age60monthsTo18yearsActivity.this)
							.setTitle("Please Note")
							.setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:<p><b>Immunocompromising conditions</b></p>"))
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupABActivity.class);
									intent.putExtra("isGroupB", true); // Immunocompromising
									intent.putExtra("breadCrumbTitle", "Risk Factors");
									intent.putExtra("breadCrumbText", "Immunocompromising conditions");
									startActivity(intent);
									// Replaces the default transition with a slide from the right
									// for the activity just started.
									overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
								}
							})
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();							
						}
						else {
							// just group B, Immunocompromising
							Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupABActivity.class);
							intent.putExtra("isGroupB", true); // Immunocompromising
							intent.putExtra("breadCrumbTitle", "Risk Factors");
							intent.putExtra("breadCrumbText", "Immunocompromising conditions");
							startActivity(intent);
							overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
						}
					}
					else if (childRiskFactorsABListAdapter.button1.getText().length() == 0) {
						Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupABActivity.class);
						intent.putExtra("isGroupB", false); // Chronic medical conditions
						intent.putExtra("breadCrumbTitle", "Risk Factors");
						intent.putExtra("breadCrumbText", "Chronic medical conditions");
						startActivity(intent);
						overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
					} 
					else {
						// No risk factors, 104
						Intent intent = new Intent(Age60monthsTo18yearsActivity.this, RecommendationActivity.class);			
						// Reached when neither button1 nor button2 is selected, which in this
						// branch leaves button3 as the pick.
						intent.putExtra("breadCrumbTitle", "Risk Factors");
						intent.putExtra("breadCrumbText", "No risk factors");
						intent.putExtra("endpoint", "endpoint-104.json");												
						startActivity(intent);
						overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
					}
				}
				else {
					// Same order of checks as the AB branch, but group E handles
					// immunocompromising and group D handles chronic conditions, and no isGroupB
					// extra is sent.
					if (childRiskFactorsCDEListAdapter.button2.getText().length() == 0) {
						int nSelections = numSelections();
						if (nSelections > 1) {
							// display warning with group E selected
							new AlertDialog.Builder(Age60monthsTo18yearsActivity.this)
							.setTitle("Please Note")
							.setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:<p><b>Immunocompromising conditions</b></p>"))
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupEActivity.class); // group E
									intent.putExtra("breadCrumbTitle", "Risk Factors");
									intent.putExtra("breadCrumbText", "Immunocompromising conditions");
									startActivity(intent);
									overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
								}
							})
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
						}
						else {
							// just group E, Immunocompromising
							Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupEActivity.class); // group E
							intent.putExtra("breadCrumbTitle", "Risk Factors");
							intent.putExtra("breadCrumbText", "Immunocompromising conditions");
							startActivity(intent);
							overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
						}
					}
					else if (childRiskFactorsCDEListAdapter.button1.getText().length() == 0) {
						Intent intent = new Intent(Age60monthsTo18yearsActivity.this, ChildGroupDActivity.class); // group D
						intent.putExtra("breadCrumbTitle", "Risk Factors");
						intent.putExtra("breadCrumbText", "Chronic medical conditions");
						startActivity(intent);
						overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
					}
					else {
						// No risk factors, 104
						Intent intent = new Intent(Age60monthsTo18yearsActivity.this, RecommendationActivity.class);			
						intent.putExtra("breadCrumbTitle", "Risk Factors");
						intent.putExtra("breadCrumbText", "No risk factors");
						intent.putExtra("endpoint", "endpoint-104.json");												
						startActivity(intent);
						overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
					}
				}
			}
		});
		
		mExpandableListView = findViewById(R.id.expandable_list_view);
		
		// Seven listeners with identical bodies are created; only the three or four added to
		// buttonHandlers are used, and each passes the clicked view to updateButton.
		View.OnClickListener abButtonListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};
		View.OnClickListener abButtonListener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};
		
		View.OnClickListener cdeButtonListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};
		View.OnClickListener cdeButtonListener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};
		View.OnClickListener cdeButtonListener3 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};	
		View.OnClickListener abButtonListener3 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};
		View.OnClickListener cdeButtonListener4 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateButton((Button)v);			
			}
		};		
		
		// The adapter receives the handlers in the order they are added here.
		List<View.OnClickListener> buttonHandlers = new ArrayList<View.OnClickListener>();
		
		// Example: 65 months takes the AB branch with three handlers; 72 months takes the CDE
		// branch with four.
		int monthsOfAge = DateHelper.monthsFromDate(date);
		if (monthsOfAge <= 71) { // AB group				
			buttonHandlers.add(abButtonListener1);
			buttonHandlers.add(abButtonListener2);
			buttonHandlers.add(abButtonListener3);
			// The chained assignment points both the generic and the typed field at the same
			// adapter.
			expandableListAdapter = childRiskFactorsABListAdapter = new ChildRiskFactorsABListAdapter(this, getBreadCrumbs(), buttonHandlers);
		}
		else { // CDE group
			buttonHandlers.add(cdeButtonListener1);
			buttonHandlers.add(cdeButtonListener2);
			buttonHandlers.add(cdeButtonListener3);				
			buttonHandlers.add(cdeButtonListener4);				
			expandableListAdapter = childRiskFactorsCDEListAdapter = new ChildRiskFactorsCDEListAdapter(this, getBreadCrumbs(), buttonHandlers);
		}
		// The adapter must be set before the expandGroup calls below, because they act on its
		// groups.
		mExpandableListView.setAdapter(expandableListAdapter);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Group 0 is expanded only when the stored flag is true; if the key is absent it defaults
		// to false and the group stays collapsed.
		boolean shouldExpand = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);
		if (shouldExpand) {
			mExpandableListView.expandGroup(0);
		}
		
		// Groups 2 and 3 are always expanded, whatever the preference says.
		mExpandableListView.expandGroup(2);
		mExpandableListView.expandGroup(3);
		
		mExpandableListView.setOnGroupClickListener(onGroupClickListener);				
	}

	// a button with empty text is a selected one
	private int numSelections() {
		// Counts the empty-text buttons among button1 to button3 of the adapter in use, so the
		// result ranges from 0 to 3.
		int nSelections = 0;
		if (childRiskFactorsABListAdapter != null) {
			if (childRiskFactorsABListAdapter.button1.getText().length() == 0) nSelections++;
			if (childRiskFactorsABListAdapter.button2.getText().length() == 0) nSelections++;
			if (childRiskFactorsABListAdapter.button3.getText().length() == 0) nSelections++;
		}
		else {
			if (childRiskFactorsCDEListAdapter.button1.getText().length() == 0) nSelections++;
			if (childRiskFactorsCDEListAdapter.button2.getText().length() == 0) nSelections++;
			if (childRiskFactorsCDEListAdapter.button3.getText().length() == 0) nSelections++;
		}
		return nSelections;
	}
	   
   /**
    * Toggles the clicked button and keeps button3 exclusive: selecting button3 unselects button1
    * and button2, and selecting any other button unselects button3. Clicking a button that is
    * already selected (empty text) unselects it.
    */
   private void updateButton(Button button) {

	   if (childRiskFactorsABListAdapter != null) {

		   // Non-empty text means the button is currently unselected, so this click selects it.
		   if (button.getText().length() > 0) {
			   selectButton(button);
			   // is this button a NONE_OF_THE_ABOVE
			   if (button == childRiskFactorsABListAdapter.button3) {
				   // unselect all others
				   unselectButton(childRiskFactorsABListAdapter.button1);
				   unselectButton(childRiskFactorsABListAdapter.button2);
			   } else {
				   // is there a NONE_OF_THE_ABOVE?
				   if (childRiskFactorsABListAdapter.button3 != null) {
					   // unselect it
					   unselectButton(childRiskFactorsABListAdapter.button3);
				   }
			   }
		   } else {
			   // An empty-text button was selected, so a second click clears it.
			   unselectButton(button);
		   }
	   }
	   else {

		   // Mirrors the AB logic, using the CDE adapter's buttons.
		   if (button.getText().length() > 0) {
			   selectButton(button);
			   // is this button a NONE_OF_THE_ABOVE
			   if (button == childRiskFactorsCDEListAdapter.button3) {
				   // unselect all others
				   unselectButton(childRiskFactorsCDEListAdapter.button1);
				   unselectButton(childRiskFactorsCDEListAdapter.button2);
			   } else {
				   // is there a NONE_OF_THE_ABOVE?
				   if (childRiskFactorsCDEListAdapter.button3 != null) {
					   // unselect it
					   unselectButton(childRiskFactorsCDEListAdapter.button3);
				   }
			   }
		   } else {
			   unselectButton(button);
		   }
	   }
	   // Recounts after the toggles. For example, selecting button3 while button1 and button2 were
	   // selected leaves 1, so continue stays enabled; unselecting the last pick gives 0 and
	   // disables it.
	   int nSelections = numSelections();
	   if (nSelections == 0) {
		   continueButton.setEnabled(false);
		   // Same half-transparent white as the initial disabled state; 0xFFFFFFFF below is fully
		   // opaque white.
		   continueButton.setTextColor(0x80FFFFFF);
	   }
	   else {
		   continueButton.setEnabled(true);
		   continueButton.setTextColor(0xFFFFFFFF);
	   }
   }
}
