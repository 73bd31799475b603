/*
 * Supplies the expandable list for the question "Does the patient have any of the following risk
 * factors?". It has six groups keyed "0" to "5": breadcrumbs, the question, three risk categories
 * and a no-risk choice. Group views for positions 2 to 5 carry a select button that is stored in
 * button1 to button4 and wired to onClickListeners at index (group minus 2). Each risk category's
 * child loads its own HTML asset into a WebView, while the no-risk child loads none. The question
 * group's header is shrunk and force-expanded so its text appears as a plain row. All views are
 * newly inflated on every call.
 */
package gov.pelraro.pneumorecs.AdultRiskFactors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.pneumorecs.Models.BreadCrumb;
import gov.pelraro.pneumorecs.Models.Constants;
import gov.pelraro.pneumorecs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdultRiskFactorsListAdapterAll extends BaseExpandableListAdapter {

    /**
     * Keys are the group positions as strings. The lookups concatenate the position with "", so
     * the keys must remain "0" to "5" with no gaps.
     */
    private HashMap<String, List<String>> expandableListDetail;
    private Context context;
    /**
     * Groups 2, 3, 4 and 5 fill button1, button2, button3 and button4 when they are drawn. Each
     * button stays null until its group has been rendered.
     */
    public Button button1, button2, button3, button4;
    /**
     * Must contain four listeners in group order: chronic conditions, CSF leak or cochlear
     * implant, immunocompromising conditions, and no risk factors.
     */
    private List<View.OnClickListener> onClickListeners;
    /**
     * Checked by BreadCrumb.isTitle to bold title rows.
     */
    private List<BreadCrumb> breadCrumbs;


    public AdultRiskFactorsListAdapterAll(Context context, List<BreadCrumb> breadCrumbs, List<View.OnClickListener> onClickListeners) {
        this.context = context;
        this.breadCrumbs = breadCrumbs;
        this.onClickListeners = onClickListeners;

        this.expandableListDetail = new HashMap<>();
        List<String> question = new ArrayList<String>();
        question.add("Does the patient have any of the following risk factors?");
        List<String> riskA = new ArrayList<String>();
        riskA.add("Chronic health conditions");
        List<String> riskB = new ArrayList<String>();
        riskB.add("CSF leak or cochlear implant");
        List<String> riskC = new ArrayList<String>();
        riskC.add("Immunocompromising conditions");
        List<String> noRisk = new ArrayList<String>();
        noRisk.add("No risk factors");
        // The breadcrumb strings fill group 0. Groups 1 to 5 each have a single child.
        expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        expandableListDetail.put("1", question);
        expandableListDetail.put("2", riskA);
        expandableListDetail.put("3", riskB);
        expandableListDetail.put("4", riskC);
        expandableListDetail.put("5", noRisk);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // listPosition must be 0 to 5; no other key exists in the map.
        return expandableListDetail.get(listPosition+"").get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Uses the index within the group, so ids repeat across groups. hasStableIds reports
        // false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String url = null;
        // Group 0 uses the breadcrumb layout, group 1 the question layout, and groups 2 to 5 the
        // web-content layout.
        if (listPosition == 0) {
            convertView = layoutInflater.inflate(R.layout.breadcrumb_item, null);
        } else if (listPosition == 1) {
            convertView = layoutInflater.inflate(R.layout.question_item, null);
        } else {
            convertView = layoutInflater.inflate(R.layout.risk_factor_item, null);
            WebView webView = convertView.findViewById(R.id.web_view);
            // Groups 2, 3 and 4 map to the a, b and c assets. Group 5 leaves url null, so its
            // WebView loads nothing.
            if (listPosition == 2) {
                url = "file:///android_asset/risk_factors/adult-risk-factor-a.html";
            } else if (listPosition == 3) {
                url = "file:///android_asset/risk_factors/adult-risk-factor-b.html";
            } else if (listPosition == 4) {
                url = "file:///android_asset/risk_factors/adult-risk-factor-c.html";
            }
            if (url != null) {
                webView.loadUrl(url);
            }
            // Web-content rows return here, before any TextView text is set.
            return convertView;
        }
        TextView txtTitle = convertView.findViewById(R.id.text_view);
        txtTitle.setText(expandedListText);
        // The weight is reset to normal first, so that only title rows become bold below.
        txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.NORMAL);
        // For breadcrumb rows, a title that is not the first row shows the separator. For example,
        // with title, text, title, only row 2 gets one. The bottom line appears only on the last
        // child.
        if (listPosition == 0) {
            View separatorView = convertView.findViewById(R.id.separator_view);
            separatorView.setVisibility(View.GONE);
            if (BreadCrumb.isTitle(expandedListText, breadCrumbs)) {
                txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
                if (expandedListPosition > 0) {
                    separatorView.setVisibility(View.VISIBLE);
                }
            }
            View bottomLineView = convertView.findViewById(R.id.bottom_line_view);
            bottomLineView.setVisibility(View.GONE);
            if (isLastChild) {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return expandableListDetail.get(listPosition+"").size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // The position string is a placeholder title that getGroupView replaces for every group
        // from 0 to 5.
        return listPosition+"";
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public int getGroupCount() {
        return this.expandableListDetail.size();
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String listTitle = (String) getGroup(listPosition);
        if (listPosition <= 1) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.risk_factor_list_group, null);
            Button button = convertView.findViewById(R.id.select_button);
            // For example, group 4 gives index 2, which sets button3 with the name "C" and
            // attaches listener 2. Group 5 gives index 3, which sets button4 with the name "None".
            int buttonIndex = listPosition-2;
            String name;
            if (buttonIndex == 0) {
                button1 = button;
                name = "A";
            } else if (buttonIndex == 1) {
                button2 = button;
                name = "B";
            } else if (buttonIndex == 2) {
                button3 = button;
                name = "C";
            } else {
                button4 = button;
                name = "None";
            }
            // Unit-test builds set the text to "Select A", "Select B", "Select C" or "Select
            // None".
            if (Constants.kIsUnitTestBuild) {
                button.setText("Select " + name);
            }
            // A fresh listener is attached because the header view is newly inflated each time.
            button.setOnClickListener(onClickListeners.get(buttonIndex));
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);
        ExpandableListView expandableListView = (ExpandableListView) parent;
        // Dividers are set to zero height whenever a group is drawn.
        expandableListView.setDividerHeight(0);
        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
        } else if (listPosition == 1) {
            // The 0 by 1 size hides the question header, and expandGroup keeps its question row on
            // screen without a tap.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
            expandableListView.expandGroup(listPosition);
        } else if (listPosition == 2) {
            listTitleTextView.setText("Chronic health conditions");
        } else if (listPosition == 3) {
            listTitleTextView.setText("CSF leak or cochlear implant");
        } else if (listPosition == 4) {
            listTitleTextView.setText("Immunocompromising conditions");
        } else if (listPosition == 5) {
            listTitleTextView.setText("No risk factors");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because child ids are only per-group indexes.
        return false;
    }

}
