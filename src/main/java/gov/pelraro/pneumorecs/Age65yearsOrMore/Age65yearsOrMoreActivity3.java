/*
 * Risk-factor screen for patients aged 65 or older, where the user marks one or more conditions
 * and then taps Continue to open a recommendation. Each of the four option buttons uses the same
 * handler, updateButton. It keeps "None of the above" (button4) apart from the other options and
 * turns Continue on or off. The Continue handler reads which buttons are selected and picks one
 * endpoint file by priority: immunocompromising, then cochlear implant or CSF leak, then chronic
 * disease, then no risk factors. A selected button is detected by its text being empty, so
 * numSelections, updateButton and the Continue handler all depend on that convention.
 */
package gov.pelraro.pneumorecs.Age65yearsOrMore;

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

import gov.pelraro.pneumorecs.AdultRiskFactors.AdultRiskFactorsListAdapterAll;
import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class Age65yearsOrMoreActivity3 extends PneumococcalBaseActivity{
    /**
     * The adapter's button1 to button4 fields are read directly in this class, so the adapter must
     * have created those buttons before numSelections or the Continue handler runs.
     */
    ExpandableListView mExpandableListView;
    AdultRiskFactorsListAdapterAll expandableListAdapter;
    Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("PneumoRecs VaxAdvisor");

        Intent intent = getIntent();

        // These inherited fields must be set before getBreadCrumbs() is passed to the adapter
        // further down, or the breadcrumb rows would be built from nulls.
        isGroupB = intent.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = intent.getStringExtra("breadCrumbTitle");
        breadCrumbText = intent.getStringExtra("breadCrumbText");

        setContentView(R.layout.controller_view);

        continueButton = findViewById(R.id.continue_button);
        // Continue starts disabled and shown as half-transparent white (alpha 0x80). It is enabled
        // only by updateButton once at least one option is selected.
        continueButton.setEnabled(false);
        continueButton.setTextColor(0x80FFFFFF);
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are checked from most to least severe, so the first selected option
                // in that order decides the endpoint. An empty button text means the option is
                // selected.
                if (expandableListAdapter.button3.getText().length() == 0) {   // immunocompromising
                    // A dialog tells the user that other selections are ignored. For example, with
                    // button3 and button1 both selected, numSelections() is 2, so the dialog names
                    // immunocompromising conditions before opening endpoint-145.
                    if (numSelections() > 1) {
                        new AlertDialog.Builder(Age65yearsOrMoreActivity3.this)
                                .setTitle("Please Note")
                                .setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:<p><b>Immunocompromising conditions</b></p>"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    // Navigation happens only when Ok is tapped. Dismissing the
                                    // dialog in any other way leaves the user on this screen.
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                                        intent.putExtra("breadCrumbTitle", "Risk Factors");
                                        intent.putExtra("breadCrumbText", "Immunocompromising conditions");
                                        intent.putExtra("endpoint", "endpoint-145.json");
                                        startActivity(intent);
                                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        // Only one option is selected here, so the recommendation opens directly
                        // with no dialog.
                        Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                        intent.putExtra("breadCrumbTitle", "Risk Factors");
                        intent.putExtra("breadCrumbText", "Immunocompromising conditions");
                        intent.putExtra("endpoint", "endpoint-145.json");
                        startActivity(intent);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }
                } else if (expandableListAdapter.button2.getText().length() == 0) {     // cochlear implants
                    if (numSelections() > 1) {
                        new AlertDialog.Builder(Age65yearsOrMoreActivity3.this)
                                .setTitle("Please Note")
                                .setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:<p><b>Cochlear implants and CSF leaks</b></p>"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                                        intent.putExtra("breadCrumbTitle", "Risk Factors");
                                        intent.putExtra("breadCrumbText", "CSF leak or cochlear implant");
                                        intent.putExtra("endpoint", "endpoint-144.json");
                                        startActivity(intent);
                                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                        intent.putExtra("breadCrumbTitle", "Risk Factors");
                        intent.putExtra("breadCrumbText", "CSF leak or cochlear implant");
                        intent.putExtra("endpoint", "endpoint-144.json");
                        startActivity(intent);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }
                } else if (expandableListAdapter.button1.getText().length() == 0) {     // chronic disease
                    Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "Risk Factors");
                    intent.putExtra("breadCrumbText", "Chronic health conditions");
                    intent.putExtra("endpoint", "endpoint-143.json");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                } else {
                    Intent intent = new Intent(Age65yearsOrMoreActivity3.this, RecommendationActivity.class);
                    intent.putExtra("breadCrumbTitle", "Risk Factors");
                    intent.putExtra("breadCrumbText", "No risk factors");
                    intent.putExtra("endpoint", "endpoint-142.json");
                    startActivity(intent);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
            }
        });

        mExpandableListView = findViewById(R.id.expandable_list_view);

        // All four listeners do the same thing. Each passes the clicked view to updateButton,
        // which decides from the button's identity and text what to change.
        View.OnClickListener leftButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener rightButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener forthButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        View.OnClickListener fifthButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };
        List<View.OnClickListener> buttonListeners = new ArrayList<>();
        buttonListeners.add(leftButtonListener);
        buttonListeners.add(rightButtonListener);
        buttonListeners.add(forthButtonListener);
        buttonListeners.add(fifthButtonListener);

        // The adapter receives the listeners in list order and exposes the buttons it builds as
        // button1 to button4.
        expandableListAdapter = new AdultRiskFactorsListAdapterAll(Age65yearsOrMoreActivity3.this, getBreadCrumbs(), buttonListeners);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Age65yearsOrMoreActivity3.this);
        // Group 0 is expanded only when the shared preference asks for it. The default is
        // collapsed.
        boolean shouldExpand = sp.getBoolean("shouldExpandPatientCharacteristics", false);
        if (shouldExpand) {
            mExpandableListView.expandGroup(0);
        }

        // Groups 2, 3 and 4 are always opened so the risk-factor options can be seen without
        // tapping.
        mExpandableListView.expandGroup(2);
        mExpandableListView.expandGroup(3);
        mExpandableListView.expandGroup(4);

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * Counts the buttons whose text is empty, that is, the selected options, across all four
     * buttons. The result is 0 to 4.
     */
    private int numSelections() {
        int n = 0;
        if (expandableListAdapter.button1.getText().length() == 0)
            n++;
        if (expandableListAdapter.button2.getText().length() == 0)
            n++;
        if (expandableListAdapter.button3.getText().length() == 0)
            n++;
        if (expandableListAdapter.button4.getText().length() == 0)
            n++;
        return n;
    }

    /**
     * Toggles the tapped option. Non-empty text means it is currently unselected, so a tap selects
     * it. Choosing button4 clears buttons 1 to 3, and choosing any other option clears button4.
     * Example: with button2 selected, tapping button4 leaves only button4 selected and
     * numSelections() returns 1.
     */
    private void updateButton(Button b) {
        if (b.getText().length() > 0) { // selecting button
            selectButton(b);
            if (b == expandableListAdapter.button4) { // user selected a "None of the above" button
                // deselect all other selected options
                unselectButton(expandableListAdapter.button1);
                unselectButton(expandableListAdapter.button2);
                unselectButton(expandableListAdapter.button3);
            } else if (expandableListAdapter.button4 != null) { // deselect None of the above if some other button is selected;
                unselectButton(expandableListAdapter.button4);
            }
        } else {    // unselect button
            unselectButton(b);
        }

        // The Continue state is recalculated after every tap, so clearing the last selection
        // disables the button again.
        if (numSelections() == 0) {   // nothing selected
            continueButton.setEnabled(false);
            continueButton.setTextColor(0x80FFFFFF);
        } else {                            // something selected
            continueButton.setEnabled(true);
            continueButton.setTextColor(0xFFFFFFFF);
        }
    }

}
