/*
 * Starts the adult flow by asking whether the patient has ever had one of the listed conjugate
 * vaccines, then opens one of two follow-up screens. onCreate builds a single two-answer question
 * through QuestionListAdapter and wires child clicks to choose the next activity. It also shows an
 * advisory dialog on top of the list. When an answer is tapped, the list is disabled so that one
 * tap starts one screen, and onResume enables it again for when the user comes back. The
 * breadcrumb fields set at the start of onCreate are assigned before getBreadCrumbs() is handed to
 * the adapter.
 */
package gov.pelraro.pneumorecs.Age19yearsTo64years;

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

public class Age19yearsTo64yearsActivity extends PneumococcalBaseActivity {
    /**
     * Built in onCreate from the question text and the two answer labels; the child click handler
     * tells it which answer to mark as selected.
     */
    QuestionListAdapter expandableListAdapter;
    ExpandableListView mExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("PneumoRecs VaxAdvisor");

        breadCrumbTitle = "Age";
        breadCrumbText = "19 through 49 years";

        setContentView(R.layout.controller_view);
        mExpandableListView = findViewById(R.id.expandable_list_view);
        // Order matters: index 0 is the negative answer and index 1 the positive, matching the
        // childPosition test in the click handler below.
        List<String> buttonNames = new ArrayList<>();
        buttonNames.add("No");
        buttonNames.add("Yes");

        String questionText = "Has the patient ever received PCV15, PCV20, or PCV21?";
        expandableListAdapter = new QuestionListAdapter(this, getBreadCrumbs(), questionText, buttonNames);
        mExpandableListView.setAdapter(expandableListAdapter);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so group 0 stays collapsed unless the setting was saved as
        // true.
        boolean expandThisSection = sharedPreferences.getBoolean("shouldExpandPatientCharacteristics", false);
        if (expandThisSection) {
            mExpandableListView.expandGroup(0);
        }

        mExpandableListView.setOnGroupClickListener(onGroupClickListener);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Groups 0 and 1 hold no answers to this question; returning false leaves their
                // clicks unconsumed, so the list handles them as usual.
                if (groupPosition < 2) {
                    return false;
                }
                // Disabled before launching, so a second quick tap cannot start another screen;
                // onResume turns the list back on.
                mExpandableListView.setEnabled(false);
                expandableListAdapter.setItemSelected(parent, groupPosition, childPosition);

                Intent i;

                // childPosition 0 is "No" and leads to the no-prior-doses screen; any other child,
                // here only index 1, goes to the prior-doses screen.
                if (childPosition == 0) {
                    // Has not received PCV15, PCV20, or PCV21
                    i = new Intent(Age19yearsTo64yearsActivity.this, Age19yearsTo64yearsActivity2.class);
                    i.putExtra("breadCrumbText", "No prior doses");
                }
                else {
                    // Has received PCV15, PCV20, or PCV21
                    i = new Intent(Age19yearsTo64yearsActivity.this, Age19yearsTo64yearsActivity3.class);
                    i.putExtra("breadCrumbText", "Has received prior doses");
                }
                // Both branches share this title, while the text set above records which answer
                // was picked.
                i.putExtra("breadCrumbTitle", "PCV15, PCV20, or PCV21");
                startActivity(i);
                overridePendingTransition(R.animator.slide_from_right,R.animator.slide_to_left);

                // Returning false leaves the click unconsumed even though it was handled here.
                return false;
            }
        });

        TextView textView1 = new TextView(this);
        // HTML markup rendered by Html.fromHtml below; the less-than sign is written as an entity
        // so it is shown as text rather than read as the start of a tag.
        String text1 =
                "<p><b>Clinical Guidance: Serotype 4</b></p>" +
                "<p>PCV21 contains eight new pneumococcal serotypes not included in PCV15, PCV20, or PPSV23. However, PCV21 doesn\u2019t contain certain pneumococcal serotypes (e.g., serotype 4) included in other pneumococcal vaccines.</p>" +
                "<p>In certain adult populations in the Western United States with data (Alaska*, Colorado, New Mexico, Navajo Nation, and Oregon), serotype 4 has caused high percentages (i.e., \u226530%) of invasive pneumococcal disease (IPD). We currently don\u2019t know if this is seen in other parts of the Western United States that don\u2019t routinely monitor IPD data.</p>" +
                "<p>Typically, individuals living within these geographic areas who develop serotype 4 IPD are adults aged &lt;65 years with specific underlying conditions or risk factors such as alcoholism, chronic lung disease, cigarette smoking, homelessness, and injection drug use. Importantly, these individuals usually haven\u2019t received a PCV containing serotype 4. In such populations, other recommended pneumococcal vaccines (e.g., PCV20 alone or both PCV15 and PPSV23) are expected to provide broader serotype coverage against locally circulating strains compared to PCV21 alone.</p>" +
                "<p>Footnote<br/>*The Alaska Department of Health encourages administration of PCV20 in most circumstances as serotype 4 has been responsible for almost a third of Alaska IPD cases. <a href='https://epi.alaska.gov/bulletins/docs/b2024_11.pdf'>Read Alaska-specific guidance</a>.</p>";
        textView1.setText(Html.fromHtml(text1));
        // Without this movement method, the anchor in the text would be drawn but would not
        // respond to taps.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());

        // Built and shown inside onCreate, so the note appears again whenever the activity is
        // created anew.
        new AlertDialog.Builder(this)
                .setTitle("Please Note")
                .setView(textView1)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reverses the disable done on an answer tap, so after pressing Back the user can pick
        // again.
        mExpandableListView.setEnabled(true);
    }
}
