/*
 * Collects the risk-factor answer for patients with neither prior conjugate doses nor PPSV23. Both
 * outcomes end at RecommendationActivity, and each uses its own endpoint file. The
 * AdultRiskFactorsListAdapter exposes button1 and button4, which updateButton keeps mutually
 * exclusive, and a button with empty text counts as selected. The continue button starts disabled
 * and dimmed, and it is enabled whenever numSelections reports a choice. When continue is pressed,
 * button1's state picks the endpoint.
 */
package gov.pelraro.pneumorecs.Age19yearsTo64years;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultRiskFactorsListAdapter;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class Age19yearsTo64yearsActivity5 extends PneumococcalBaseActivity {
    Button continueButton;
    AdultRiskFactorsListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        breadCrumbTitle = "PPSV23";
        // Assigned before getBreadCrumbs() is handed to the adapter below.
        breadCrumbText = "No prior doses";

        setContentView(R.layout.controller_view);
        continueButton = findViewById(R.id.continue_button);
        continueButton.setEnabled(false);
        // Half-transparent white (alpha 0x80) gives the disabled look; updateButton switches to
        // opaque white when a choice exists.
        continueButton.setTextColor(0x80FFFFFF);
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pButton) {

                // Empty text means button1 is selected. Continue is only enabled with a selection,
                // so the else branch runs when button4 is the one chosen.
                if (expandableListAdapter.button1.getText().length() == 0) {
                    // Yes button was selected
                    Intent i = new Intent(Age19yearsTo64yearsActivity5.this, RecommendationActivity.class);
                    // Sent along with the endpoint even though this branch ends at the
                    // recommendation screen.
                    i.putExtra("isGroupB", false);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "Yes");
                    // Each branch passes its own endpoint file, so the two answers lead to
                    // different recommendations on the same activity.
                    String jsonFile = "endpoint-115-B.json";
                    i.putExtra("endpoint", jsonFile);
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);
                }
                else {
                    // No risk factors selected
                    Intent i = new Intent(Age19yearsTo64yearsActivity5.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "No risk factors");
                    // Endpoint for the branch reached through button4.
                    String jsonFile = "endpoint-115-D.json";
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
        List<View.OnClickListener> buttonClickListeners = new ArrayList<>();
        // Only the second and fourth listeners go to the adapter, in this order; each forwards the
        // tapped button to updateButton.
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
        // Group 2 is expanded every time, independent of the saved setting.
        mExpandableListView.expandGroup(2);

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

    }

    /**
     * Counts button1 and button4 with empty text, so the result is between 0 and 2; zero disables
     * continue.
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
     * Toggles the tapped button. Non-empty text means unselected, so it is selected and the other
     * of the pair is cleared. Empty text means selected, so it is unselected. Example: with
     * nothing selected, tapping button1 selects it, the count becomes 1 and continue is enabled.
     * Tapping button1 again clears it, the count returns to 0 and continue is disabled.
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
            // Full opacity (0xFF alpha) marks continue as usable.
            continueButton.setEnabled(true);
            continueButton.setTextColor(0xFFFFFFFF);
        }
    }

}
