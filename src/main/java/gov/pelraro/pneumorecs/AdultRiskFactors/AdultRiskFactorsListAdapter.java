/*
 * Supplies an expandable list with four groups keyed "0" to "3": the breadcrumb lines, a single
 * question, a risk-conditions choice and a no-risk choice. getGroupView inflates a plain header
 * for the first two groups. It inflates a select-button header for the last two and wires each
 * button to onClickListeners by index, group position minus 2. The question group's header is
 * shrunk to almost nothing and forced open, so only its question row shows. The risk-conditions
 * child shows an HTML asset in a WebView. Each call inflates a new view instead of reusing
 * convertView.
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

public class AdultRiskFactorsListAdapter extends BaseExpandableListAdapter {

    /**
     * Keys are group positions written as strings. getChild, getChildrenCount and getGroupCount
     * all depend on the keys running "0" to "3" with no gaps.
     */
    private HashMap<String, List<String>> expandableListDetail;
    private Context context;
    /**
     * button1 and button4 are assigned only after getGroupView has drawn groups 2 and 3; they are
     * null before that.
     */
    public Button button1, button2, button3, button4;
    /**
     * Must hold at least two listeners: index 0 for the risk-conditions button and index 1 for the
     * no-risk button.
     */
    private List<View.OnClickListener> onClickListeners;
    /**
     * Used by BreadCrumb.isTitle to decide which breadcrumb rows are shown in bold.
     */
    private List<BreadCrumb> breadCrumbs;


    public AdultRiskFactorsListAdapter(Context context, List<BreadCrumb> breadCrumbs, List<View.OnClickListener> onClickListeners) {
        this.context = context;
        this.breadCrumbs = breadCrumbs;
        this.onClickListeners = onClickListeners;

        this.expandableListDetail = new HashMap<>();
        List<String> question = new ArrayList<String>();
        question.add("Does the patient have any of the following risk conditions?");
        List<String> risk = new ArrayList<String>();
        risk.add("Risk conditions");
        List<String> noRisk = new ArrayList<String>();
        noRisk.add("No risk conditions");
        // Group 0's children are the breadcrumb strings. Groups 1 to 3 each hold exactly one
        // string.
        expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        expandableListDetail.put("1", question);
        expandableListDetail.put("2", risk);
        expandableListDetail.put("3", noRisk);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // listPosition must be one of the keys 0 to 3; any other value finds no list in the map.
        return expandableListDetail.get(listPosition+"").get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is just the index inside its group, so ids repeat across groups.
        // hasStableIds returns false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = (String) getChild(listPosition, expandedListPosition);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String url = null;
        // The layout is chosen by group: breadcrumb row, question row, or a web-content row for
        // groups 2 and up.
        if (listPosition == 0) {
            convertView = layoutInflater.inflate(R.layout.breadcrumb_item, null);
        } else if (listPosition == 1) {
            convertView = layoutInflater.inflate(R.layout.question_item, null);
        } else {
            convertView = layoutInflater.inflate(R.layout.risk_factor_item, null);
            WebView webView = convertView.findViewById(R.id.web_view);
            // Only group 2 gets a URL. Group 3's child inflates risk_factor_item, but its WebView
            // loads nothing because url stays null.
            if (listPosition == 2) {
                url = "file:///android_asset/risk_factors/adult-risk-factor-All.html";
            }
            if (url != null) {
                webView.loadUrl(url);
            }
            // Returns early, so web-content rows skip the TextView setup below.
            return convertView;
        }
        TextView txtTitle = convertView.findViewById(R.id.text_view);
        txtTitle.setText(expandedListText);
        // The text is reset to normal weight first, so that only breadcrumb titles end up bold.
        txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.NORMAL);
        // For breadcrumb rows, the separator shows only above title rows that are not the first
        // row. For example, with the rows title, text, title, the separator appears on row 2 only.
        // The bottom line shows only on the last child.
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
        // The position string is only a placeholder title; getGroupView overwrites the text for
        // each known group.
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
            // Group 2 gives index 0, which sets button1 with the name "B". Group 3 gives index 1,
            // which sets button4 with the name "None". Any other index would also fall to button4.
            int buttonIndex = listPosition-2;
            String name;
            if (buttonIndex == 0) {
                button1 = button;
                name = "B";
            } else {
                button4 = button;
                name = "None";
            }
            // In unit-test builds the button text becomes "Select B" or "Select None".
            if (Constants.kIsUnitTestBuild) {
                button.setText("Select " + name);
            }
            // A new listener is attached on each render, since the view is freshly inflated.
            button.setOnClickListener(onClickListeners.get(buttonIndex));
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);
        ExpandableListView expandableListView = (ExpandableListView) parent;
        // Row dividers are switched off every time a group is drawn.
        expandableListView.setDividerHeight(0);
        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
        } else if (listPosition == 1) {
            // Making the question header 0 by 1 hides it. Expanding the group here keeps the
            // question row visible without a tap.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
            expandableListView.expandGroup(listPosition);
        } else if (listPosition == 2) {
            listTitleTextView.setText("Yes, one of these risk conditions");
        } else if (listPosition == 3) {
            listTitleTextView.setText("No risk conditions");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
