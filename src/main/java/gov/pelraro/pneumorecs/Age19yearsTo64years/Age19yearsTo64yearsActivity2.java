/*
 * Collects the risk-factor answer for patients with no prior conjugate doses and routes them
 * either to a further risk-factor screen or to a fixed recommendation. The
 * AdultRiskFactorsListAdapter exposes button1 and button4, which updateButton keeps mutually
 * exclusive. A button whose text is empty counts as selected. The continue button starts disabled
 * and dimmed, and updateButton enables it whenever numSelections reports at least one choice. When
 * continue is pressed, the state of button1 alone decides where the user goes next.
 */
package gov.pelraro.pneumorecs.Age19yearsTo64years;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultGroupBActivity;
import gov.pelraro.pneumorecs.AdultRiskFactors.AdultRiskFactorsListAdapter;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class Age19yearsTo64yearsActivity2 extends PneumococcalBaseActivity {
    Button continueButton;
    AdultRiskFactorsListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        // Assigned before getBreadCrumbs() is handed to the adapter below.
        breadCrumbTitle = "PCV15, PCV20, or PCV21";
        breadCrumbText = "No prior doses";

        setContentView(R.layout.controller_view);
        continueButton = findViewById(R.id.continue_button);
        continueButton.setEnabled(false);
        // ARGB with alpha 0x80 is white at about half opacity, the dimmed look of the disabled
        // state; updateButton switches to opaque 0xFFFFFFFF when it enables the button.
        continueButton.setTextColor(0x80FFFFFF);
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pButton) {

                // Empty text marks button1 as selected. Continue is only enabled once something is
                // selected, so the else branch runs when button4 is the chosen one.
                if (expandableListAdapter.button1.getText().length() == 0) {
                    // Yes button was selected
                    Intent i = new Intent(Age19yearsTo64yearsActivity2.this, AdultGroupBActivity.class);
                    i.putExtra("isGroupB", false);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "Yes");
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
                }
                else {
                    // No risk factors selected
                    Intent i = new Intent(Age19yearsTo64yearsActivity2.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "No risk factors");
                    // The recommendation to show is named by this file name, passed under the
                    // "endpoint" key.
                    String jsonFile = "endpoint-115.json";
                    i.putExtra("endpoint", jsonFile);
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
                }

            }
        });

        mExpandableListView = findViewById(R.id.expandable_list_view);
        View.OnClickListener buttonClickListener1 = new View.OnClickListener() {
            public void onClick(View pButton) {
                Button button = (Button) pButton;
                updateButton(button);
            }
        };
        View.OnClickListener buttonClickListener2 = new View.OnClickListener() {
            public void onClick(View pButton) {
                Button button = (Button) pButton;
                updateButton(button);
            }
        };
        View.OnClickListener buttonClickListener3 = new View.OnClickListener() {
            public void onClick(View pButton) {
                Button button = (Button) pButton;
                updateButton(button);
            }
        };
        View.OnClickListener buttonClickListener4 = new View.OnClickListener() {
            public void onClick(View pButton) {
                Button button = (Button) pButton;
                updateButton(button);
            }
        };
        // Only the second and fourth listeners are handed to the adapter, in this order; each one
        // passes the tapped button to updateButton.
        List<View.OnClickListener> buttonClickListeners = new ArrayList<>();
        buttonClickListeners.add(buttonClickListener2);
        buttonClickListeners.add(buttonClickListener4);

        expandableListAdapter = new AdultRiskFactorsListAdapter(this, getBreadCrumbs(), buttonClickListeners);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, leaving group 0 collapsed.
        boolean expandThisSection = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);
        if (expandThisSection) {
            mExpandableListView.expandGroup(0);
        }
        // Group 2 is expanded on every launch, unlike group 0, which depends on the saved setting.
        mExpandableListView.expandGroup(2);

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

    }

    /**
     * Counts which of button1 and button4 have empty text, so the result is between 0 and 2;
     * updateButton uses it to decide whether continue is enabled.
     */
    private int numSelections() {
        int numSelections = 0;
        if (expandableListAdapter.button1.getText().length() == 0) {
            ++numSelections;
        }
        if (expandableListAdapter.button4.getText().length() == 0) {
            ++numSelections;
        }
        return numSelections;
    }

    /**
     * Toggles the tapped button. Non-empty text means it is unselected, so it is selected and its
     * partner is cleared. Empty text means it is selected, so it is unselected. Example: with
     * button1 selected, tapping button4 selects button4 and unselects button1, the count is 1 and
     * continue stays enabled. Tapping button4 again brings the count to 0 and disables continue.
     */
    private void updateButton(Button pButton) {
        // Update the selected state of this button
        if (pButton.getText().length() > 0) {
            selectButton(pButton);
            if (pButton == expandableListAdapter.button4) {
                unselectButton(expandableListAdapter.button1);
            }
            else if (expandableListAdapter.button4 != null) {
                unselectButton(expandableListAdapter.button4);
            }
        } else {
            unselectButton(pButton);
        }

        // After processing the button press, check whether the continue button should be enabled
        if (numSelections() == 0) {
            continueButton.setEnabled(false);
            continueButton.setTextColor(0x80FFFFFF);
        }
        else {
            // Opaque white restores full contrast once a choice exists.
            continueButton.setEnabled(true);
            continueButton.setTextColor(0xFFFFFFFF);
        }
    }

}
