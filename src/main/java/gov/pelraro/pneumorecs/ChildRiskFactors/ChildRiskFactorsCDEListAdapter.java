/*
 * Drives an ExpandableListView with five fixed groups, keyed by the strings "0" to "4": a
 * breadcrumb trail, one question whose header is hidden and kept open, and three risk option
 * groups that each have a select button. The constructor builds every child list once.
 * getGroupCount, getChildrenCount and getChild find a group by turning its position into the
 * string key. getGroupView hands each option group's button the caller's listener at the same
 * offset and keeps the button in a public field. getChildView inflates a new row on every call and
 * fills it with either text or a page from the app's assets.
 */
package gov.pelraro.pneumorecs.ChildRiskFactors;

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

public class ChildRiskFactorsCDEListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<BreadCrumb> breadCrumbs;
    /**
     * Maps a group key (the position as a string) to that group's child texts. Its size is the
     * group count.
     */
    private HashMap<String, List<String>> expandableListDetail;
    /**
     * Listeners for the option groups, in order. Indexes 0 to 2 are read for groups 2 to 4, so the
     * list needs at least three entries.
     */
    private List<View.OnClickListener> onClickListeners;
    /**
     * These stay null until getGroupView first builds the matching option header. Each rebuild of
     * that header replaces the field with the newest button.
     */
    public Button button1;
    public Button button2;
    public Button button3;

    public ChildRiskFactorsCDEListAdapter(Context context, List<BreadCrumb> breadCrumbs,
                          List<View.OnClickListener> onClickListeners) {
        this.context = context;
        this.breadCrumbs = breadCrumbs;
        this.onClickListeners = onClickListeners;
        expandableListDetail = new HashMap<String, List<String>>();

        List<String> questionHeader = new ArrayList<String>();
        // Only one question
        questionHeader.add("Does the patient have any of the following risk conditions?");
        List<String> risk1 = new ArrayList<String>();
        risk1.add("Chronic medical conditions");
        List<String> risk2 = new ArrayList<String>();
        risk2.add("Immunocompromising conditions");
        List<String> risk3 = new ArrayList<String>();
        risk3.add("No risk factors");

        // The breadcrumb group's children are the flattened sections, each title followed by its
        // crumbs, so its size depends on the caller's data.
        expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        expandableListDetail.put("1", questionHeader);
        // Each option group holds one child. getChildView returns option rows before any text is
        // set, so that child's text is never shown.
        expandableListDetail.put("2", risk1);
        expandableListDetail.put("3", risk2);
        expandableListDetail.put("4", risk3);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Position 3 becomes key "3". A key with no list, or an index past the end of the list,
        // throws instead of returning null.
        return this.expandableListDetail.get(listPosition + "").get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String expandedListText = (String) getChild(listPosition, expandedListPosition);
        LayoutInflater layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View returnedView;
        // convertView is never reused, so the typeface and visibility set below always start from
        // the layout's defaults.
        if (listPosition == 0) {
            returnedView = layoutInflater.inflate(R.layout.breadcrumb_item, null);
        } else if (listPosition == 1) {
            returnedView = layoutInflater.inflate(R.layout.question_item, null);
        } else {
            // Option rows show a local HTML page instead of text. Group 4 gets no URL, so its web
            // view stays empty.
            returnedView = layoutInflater.inflate(R.layout.risk_factor_item, null);
            WebView webView = returnedView.findViewById(R.id.web_view);
            String url = null;
            if (listPosition == 2) {
                url = "file:///android_asset/risk_factors/child-risk-factor-c.html";
            } else if (listPosition == 3) {
                url = "file:///android_asset/risk_factors/child-risk-factor-e.html";
            }

            if (url != null) {
                webView.loadUrl(url);
            }

            // Returning here means the text view lookup below runs only for the breadcrumb and
            // question layouts.
            return returnedView;
        }

        TextView textView = returnedView.findViewById(R.id.text_view);
        textView.setText(expandedListText);
        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL); // default is regular format
        // A title row is bold, and it shows its separator unless it is the first row. Crumb rows
        // never show the separator.
        if (listPosition == 0) {
            View horizontalLineView = returnedView.findViewById(R.id.separator_view);
            horizontalLineView.setVisibility(View.GONE);
            if (BreadCrumb.isTitle(expandedListText, breadCrumbs)) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                if (expandedListPosition > 0) {
                    horizontalLineView.setVisibility(View.VISIBLE);
                }
            }

            View bottomLine = returnedView.findViewById(R.id.bottom_line_view);
            bottomLine.setVisibility(View.GONE);
            if (isLastChild) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        return returnedView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.expandableListDetail.get(listPosition + "").size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return listPosition + "";
    }

    @Override
    public int getGroupCount() {
        return this.expandableListDetail.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        View groupView = null;
        if (listPosition <= 1) {
            groupView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_group, null);
        } else {
            groupView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.risk_factor_list_group, null);
            Button button = groupView.findViewById(R.id.select_button);
            String title = "";
            // The offset from the first option group picks the button field, the label and the
            // listener. Group 2 maps to index 0, group 3 to 1, and group 4 to 2.
            if (listPosition - 2 == 0) {
                button1 = button;
                title = "C";
            } else if (listPosition - 2 == 1) {
                button2 = button;
                title = "E";
            } else {
                button3 = button;
                title = "None";
            }
            // The "Select" label is applied only when this flag is set. Otherwise the button keeps
            // the text it was inflated with.
            if (Constants.kIsUnitTestBuild)
                button.setText("Select " + title);
            button.setOnClickListener(onClickListeners.get(listPosition - 2));
        }

        TextView listTitleTextView = groupView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);

        // The parent must be the ExpandableListView this adapter serves. The divider height is
        // reset to zero each time a header is built.
        ExpandableListView expandableListView = (ExpandableListView) parent;
        expandableListView.setDividerHeight(0);

        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
        } else if (listPosition == 1) {
            // Shrinks the question header to zero width and one pixel high, and opens its group
            // again each time the header is rebuilt. The question therefore reads as a standalone
            // line.
            groupView.setLayoutParams(new LinearLayout.LayoutParams( 0 , 1));
            expandableListView.expandGroup(listPosition);
        } else if (listPosition == 2) {
            listTitleTextView.setText("Chronic medical conditions");
        } else if (listPosition == 3) {
            listTitleTextView.setText("Immunocompromising conditions");
        } else if (listPosition == 4) {
            listTitleTextView.setText("No risk factors");
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
