/*
 * Risk-factor screen for patients whose PPSV23 was given only before age 65. It offers two
 * options, immunocompromising conditions (button1) and button4, and Continue opens a
 * recommendation. Selection is read from the button text: empty text means selected. updateButton
 * keeps the two options mutually exclusive and enables Continue once either one is selected. The
 * Continue handler then picks endpoint-136-A when button1 is selected and endpoint-136-B
 * otherwise.
 */
package gov.pelraro.pneumorecs.Age65yearsOrMore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultRiskFactorsListAdapter65;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class Age65yearsOrMoreActivity6 extends PneumococcalBaseActivity {

    ExpandableListView mExpandableListView;
    AdultRiskFactorsListAdapter65 expandableListAdapter;
    Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();

        isGroupB = intent.getBooleanExtra("isGroupB", false);
        // The breadcrumb is fixed here rather than read from the intent, so this screen shows the
        // same PPSV23 crumb however it was reached.
        breadCrumbTitle = "PPSV23";
        breadCrumbText = "Before age 65 years only";

        setContentView(R.layout.controller_view);

        continueButton = findViewById(R.id.continue_button);
        // Continue stays disabled and drawn at half alpha until updateButton finds at least one
        // selection.
        continueButton.setEnabled(false);
        continueButton.setTextColor(0x80FFFFFF);
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // button1 takes priority. Since updateButton keeps button1 and button4 exclusive,
                // this test alone decides the route.
                if (expandableListAdapter.button1.getText().length() == 0) {    // immunocompromising conditions

                    Intent intent = new Intent(Age65yearsOrMoreActivity6.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "Risk Factors");
                    intent.putExtra("breadCrumbText", "Immunocompromising conditions");
                    // isGroupB is set to false explicitly on this route only. The other route
                    // passes no isGroupB extra.
                    intent.putExtra("isGroupB", false);
                    intent.putExtra("endpoint", "endpoint-136-A.json");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                } else {
                    Intent intent = new Intent(Age65yearsOrMoreActivity6.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "Risk Factors");
                    intent.putExtra("breadCrumbText", "No Risk Factors");
                    intent.putExtra("endpoint", "endpoint-136-B.json");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
            }
        });

        mExpandableListView = findViewById(R.id.expandable_list_view);

        // Each listener only forwards the clicked button to updateButton. Only the two added to
        // buttonListeners below reach the adapter.
        View.OnClickListener noRiskFactorsButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener immunocompromisingConditionsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener cochlearImplantButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener chronicDiseaseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };

        // The adapter receives two listeners in this order. The rest of the class reads the
        // options it builds as button1 and button4.
        List<View.OnClickListener> buttonListeners = new ArrayList<>();
        buttonListeners.add(immunocompromisingConditionsListener);
        buttonListeners.add(chronicDiseaseClickListener);

        expandableListAdapter = new AdultRiskFactorsListAdapter65(Age65yearsOrMoreActivity6.this, getBreadCrumbs(), buttonListeners);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Age65yearsOrMoreActivity6.this);
        boolean shouldExpand = sp.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        // Group 2 is always expanded so both options can be seen without tapping.
        mExpandableListView.expandGroup(2);

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * Counts only button1 and button4, the two options on this screen. The result is 0, 1 or 2,
     * and updateButton keeps it at 1 or less.
     */
    private int numSelections() {
        int n = 0;
        if (expandableListAdapter.button1.getText().length() == 0)
            n++;
        if (expandableListAdapter.button4.getText().length() == 0)
            n++;
        return n;
    }

    /**
     * A tap on an unselected option (non-empty text) selects it and clears the other option. A tap
     * on a selected option clears it. Example: with button1 selected, tapping button4 leaves only
     * button4 selected, and Continue then routes to endpoint-136-B.
     */
    private void updateButton(Button b) {

        if (b.getText().length() > 0) { // selecting button
            selectButton(b);
            // Choosing button4 clears button1, the only other option counted here.
            if (b == expandableListAdapter.button4) { // user selected a "None of the above" button
                // deselect all other selected options
                unselectButton(expandableListAdapter.button1);
            } else if (expandableListAdapter.button4 != null) { // deselect None of the above if some other button is selected;
                unselectButton(expandableListAdapter.button4);
            }
        } else {    // unselect button
            unselectButton(b);
        }

        // The Continue state is rebuilt after every tap, so clearing the only selection disables
        // it again.
        if (numSelections() == 0) {   // nothing selected
            continueButton.setEnabled(false);
            continueButton.setTextColor(0x80FFFFFF);
        } else {                            // something selected
            continueButton.setEnabled(true);
            continueButton.setTextColor(0xFFFFFFFF);
        }
    }
}
