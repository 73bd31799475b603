/*
 * Lets the user mark risk factors on option buttons from the adapter, then sends a Continue tap to
 * the destination for the highest-ranked factor selected. The PPSV23 flag from the intent picks
 * between paired endpoints. A button whose text is empty counts as selected: updateButton toggles
 * that state and enables Continue once any button counts. The Continue handler checks button3,
 * then button2, then button1. When several are selected and the leader is button3 or button2, an
 * alert names the leading factor before navigating.
 */
package gov.pelraro.pneumorecs.AdultRiskFactors;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import gov.pelraro.pneumorecs.PneumococcalBaseActivity;
import gov.pelraro.pneumorecs.R;
import gov.pelraro.pneumorecs.RecommendationActivity;

import java.util.ArrayList;
import java.util.List;

public class AdultGroupCActivity extends PneumococcalBaseActivity {


    /**
     * Supplies button1 to button3, which numSelections and the Continue handler read. It is
     * assigned later in onCreate, after the Continue listener is set; this works because that
     * listener reads it only on click.
     */
    AdultRiskFactorsListAdapterBC expandableListAdapter;
    ExpandableListView mExpandableListView;
    Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("PneumoRecs VaxAdvisor");

        Intent i = getIntent();
        isGroupB = i.getBooleanExtra("isGroupB", false);
        breadCrumbTitle = i.getStringExtra("breadCrumbTitle");
        breadCrumbText = i.getStringExtra("breadCrumbText");


        // Final so the listeners can read it, and false when the extra is absent. False selects
        // the 121 and 122 endpoints; true selects the 123 endpoints or AdultGroupCActivity3.
        final boolean hasReceivedPPSV23 = i.getBooleanExtra("hasReceivedPPSV23", false);


        setContentView(R.layout.controller_view);


        continueButton = findViewById(R.id.continue_button);
        // Continue starts disabled, with white text at alpha 128 of 255 so it looks dimmed, until
        // updateButton sees a selection.
        continueButton.setEnabled(false);
        continueButton.setTextColor(Color.argb(128, 255, 255, 255));
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;

                // Priority order: button3 is checked first, then button2, then button1, and the
                // first with empty text decides the route. Example: with button1 and button3
                // selected, numSelections() is 2, so the immunocompromising alert shows, then
                // endpoint-122.json opens if there is no prior PPSV23.
                if(expandableListAdapter.button3.getText().length() == 0) {
                    // The alert only informs. Navigation happens only in its Ok handler, so
                    // closing it any other way leaves the user on this screen.
                    if(numSelections() > 1) {
                        builder = new AlertDialog.Builder(AdultGroupCActivity.this)
                                .setTitle("Please Note")
                                .setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:" +
                                        "<p><b>Immunocompromising conditions</b></p>"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!hasReceivedPPSV23) {
                                            Intent i = new Intent(AdultGroupCActivity.this, RecommendationActivity.class);
                                            i.putExtra("endpoint", "endpoint-122.json");
                                            i.putExtra("breadCrumbTitle", "Risk Factors");
                                            i.putExtra("breadCrumbText", "Immunocompromising conditions");
                                            startActivity(i);
                                            overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                        } else {
                                            // With a prior PPSV23 dose this route opens
                                            // AdultGroupCActivity3 instead of a fixed endpoint,
                                            // and no endpoint extra is passed.
                                            Intent i = new Intent(AdultGroupCActivity.this, AdultGroupCActivity3.class);
                                            i.putExtra("breadCrumbTitle", "Risk Factors");
                                            i.putExtra("breadCrumbText", "Immunocompromising conditions");
                                            startActivity(i);
                                            overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                        }
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        // show() returns at once, so this handler ends before the user answers the
                        // alert.
                        builder.show();
                    } else {
                        if(!hasReceivedPPSV23) {
                            Intent i = new Intent(AdultGroupCActivity.this, RecommendationActivity.class);
                            i.putExtra("endpoint", "endpoint-122.json");
                            i.putExtra("breadCrumbTitle", "Risk Factors");
                            i.putExtra("breadCrumbText", "Immunocompromising conditions");
                            startActivity(i);
                            overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                        } else {
                            Intent i = new Intent(AdultGroupCActivity.this, AdultGroupCActivity3.class);
                            i.putExtra("breadCrumbTitle", "Risk Factors");
                            i.putExtra("breadCrumbText", "Immunocompromising conditions");
                            startActivity(i);
                            overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                        }
                    }
                } else if (expandableListAdapter.button2.getText().length() == 0){

                    if(numSelections() > 1) {
                        builder = new AlertDialog.Builder(AdultGroupCActivity.this)
                                .setTitle("Please Note")
                                .setMessage(Html.fromHtml("Recommendations will be based on the leading risk factor selected:" +
                                        "<p><b>CSF leak or cochlear implant</b></p>"))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(AdultGroupCActivity.this, RecommendationActivity.class);
                                        i.putExtra("breadCrumbTitle", "Risk Factors");
                                        i.putExtra("breadCrumbText", "CSF leak or cochlear implant");
                                        // The endpoint is 121-B without a prior PPSV23 dose and
                                        // 123-B with one.
                                        if (!hasReceivedPPSV23) {
                                            i.putExtra("endpoint", "endpoint-121-B.json");
                                        } else {
                                            i.putExtra("endpoint", "endpoint-123-B.json");
                                        }
                                        startActivity(i);
                                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        builder.show();
                    } else {
                        Intent i = new Intent(AdultGroupCActivity.this, RecommendationActivity.class);
                        i.putExtra("breadCrumbTitle", "Risk Factors");
                        i.putExtra("breadCrumbText", "CSF leak or cochlear implant");
                        if(!hasReceivedPPSV23) {
                            i.putExtra("endpoint", "endpoint-121-B.json");
                        } else {
                            i.putExtra("endpoint", "endpoint-123-B.json");
                        }
                        startActivity(i);
                        overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                    }

                } else if (expandableListAdapter.button1.getText().length() == 0){

                    Intent i = new Intent(AdultGroupCActivity.this, RecommendationActivity.class);
                    i.putExtra("breadCrumbTitle", "Risk Factors");
                    i.putExtra("breadCrumbText", "Chronic health conditions");
                    // Same pairing as the other routes: 121-A without a prior PPSV23 dose, 123-A
                    // with one.
                    if(!hasReceivedPPSV23) {
                        i.putExtra("endpoint", "endpoint-121-A.json");
                    } else {
                        i.putExtra("endpoint", "endpoint-123-A.json");
                    }
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);

                }

            }

        });

        mExpandableListView = findViewById(R.id.expandable_list_view);

        // Each of the four listeners passes the tapped button to updateButton; they go to the
        // adapter in this order.
        View.OnClickListener option1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };

        View.OnClickListener option2Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };

        View.OnClickListener option3Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };

        View.OnClickListener option4Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton((Button) v);
            }
        };

        List<View.OnClickListener> list = new ArrayList<>();
        list.add(option1Listener);
        list.add(option2Listener);
        list.add(option3Listener);
        list.add(option4Listener);

        // Built after the breadcrumb fields are read from the intent, since getBreadCrumbs() is
        // called here.
        expandableListAdapter = new AdultRiskFactorsListAdapterBC(this, getBreadCrumbs(), list);
        mExpandableListView.setAdapter(expandableListAdapter);

        boolean shouldExpand = PreferenceManager.
                getDefaultSharedPreferences(this).
                getBoolean("shouldExpandPatientCharacteristics", false);

        // Group 0 follows the stored preference, while groups 2, 3 and 4 are always expanded
        // whatever the preference says.
        if(shouldExpand){
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.expandGroup(2);
        mExpandableListView.expandGroup(3);
        mExpandableListView.expandGroup(4);

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);

    }

    /**
     * Counts as selected each of button1, button2 and button3 whose text is empty, giving a result
     * from 0 to 3. Any fourth option button is not counted.
     */
    private int numSelections(){
        int result = 0;
        if(expandableListAdapter.button1.getText().length() == 0){
            result++;
        }
        if(expandableListAdapter.button2.getText().length() == 0){
            result++;
        }
        if(expandableListAdapter.button3.getText().length() == 0){
            result++;
        }
        return result;
    }

    /**
     * Toggles one option: a button with text goes to selectButton and an empty one to
     * unselectButton. The Continue state is then recomputed from numSelections(), so it reflects
     * every counted button, not just the one tapped.
     */
    private void updateButton(Button button){
        if(button.getText().length() > 0){
            selectButton(button);
            if(button != expandableListAdapter.button2 ){
                Button button2 = expandableListAdapter.button2;
            }
        } else {
            unselectButton(button);
        }

        // With zero selections Continue is disabled and dimmed to alpha 128; any selection enables
        // it at full alpha 255.
        if(numSelections() == 0){
            continueButton.setEnabled(false);
            continueButton.setTextColor(Color.argb(128, 255, 255, 255));
        } else {
            continueButton.setEnabled(true);
            continueButton.setTextColor(Color.argb(255, 255, 255, 255));
        }
    }

}
