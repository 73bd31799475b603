/*
 * Drives the recommendation screen's ExpandableListView. It follows the same pattern as
 * QuestionListAdapter but has no answers group. The constructor builds group 0 from
 * BreadCrumb.getBreadCrumbs and group 1 from a single asset path, keyed "0" and "1" in a HashMap.
 * Breadcrumbs render as text rows with separator and bottom-line views, and group 1 renders its
 * path in a WebView loaded from the app's assets. Only group 0 gets a visible header; group 1's
 * header is shrunk to one pixel and kept expanded.
 */
package gov.pelraro.pneumorecs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.pneumorecs.Models.BreadCrumb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendationListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Keys are "0" and "1", the decimal form of each group position.
     */
    private HashMap<String, List<String>> expandableListDetail;
    private List<BreadCrumb> breadCrumbs;

    public RecommendationListAdapter(Context context, List<BreadCrumb> breadCrumbs, String fileName) {
        this.context = context;
        this.breadCrumbs = breadCrumbs;
        expandableListDetail = new HashMap<>();

        List<String> q = new ArrayList<>();
        // fileName is the asset-relative path chosen by RecommendationActivity, such as
        // "recommendations/r1.html"; group 1 always has exactly this one child.
        q.add(fileName);

        this.expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        this.expandableListDetail.put("1", q);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.expandableListDetail.get("" + listPosition).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String expandedListText = (String) getChild(listPosition, expandedListPosition);

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ExpandableListView expandableListView = (ExpandableListView) parent;
        // Divider height is zeroed on every child bind so rows sit flush.
        expandableListView.setDividerHeight(0);

        if (listPosition == 0) {

            // A new view is inflated for every row instead of reusing convertView, so a breadcrumb
            // row never reuses the WebView layout of group 1.
            View view = layoutInflater.inflate(R.layout.breadcrumb_item, null);

            TextView txtListChild = view.findViewById(R.id.text_view);
            // Normal weight is set first, and title lines are switched to bold below.
            txtListChild.setTypeface(txtListChild.getTypeface(), Typeface.NORMAL);
            txtListChild.setText(expandedListText);

            View v = view.findViewById(R.id.separator_view);
            v.setVisibility(View.GONE);

            // Title lines are bold, with a separator above them except at position 0, so the first
            // row has no line above it.
            if (BreadCrumb.isTitle(expandedListText, breadCrumbs)) {
                txtListChild.setTypeface(txtListChild.getTypeface(), Typeface.BOLD);
                if (expandedListPosition > 0) {
                    v.setVisibility(View.VISIBLE);
                }
            }

            v = view.findViewById(R.id.bottom_line_view);
            v.setVisibility(View.GONE);

            // Only the last breadcrumb shows the bottom line, which closes off the block.
            if (isLastChild) {
                v.setVisibility(View.VISIBLE);
            }

            return view;
        } else if (listPosition == 1) {
            View view = layoutInflater.inflate(R.layout.recommendation_item, null);

            WebView recommendationWebView = view.findViewById(R.id.webview);
            recommendationWebView.loadUrl("file:///android_asset/" + expandedListText);

            return view;
        }


        // Reached only for positions other than 0 and 1, which getGroupCount, at 2, never reports.
        return null;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Group 0 counts the breadcrumb lines and group 1 always counts 1.
        return this.expandableListDetail.get("" + listPosition).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // The group object is the position as a string, the same form as the map key.
        return "" + listPosition;
    }

    @Override
    public int getGroupCount() {
        // This is 2 after construction, one for each key the constructor puts.
        return this.expandableListDetail.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }

        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(listTitle);

        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
            // A view recycled from group 1 keeps its 0x1 size until it is reset here.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Group 1's header is shrunk to 0 by 1 pixels and expanded on every bind, so the
            // WebView stays shown with no visible header to collapse it.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
            ExpandableListView expandableListView = (ExpandableListView) parent;
            expandableListView.expandGroup(listPosition);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every row reports selectable, breadcrumbs included, so child clicks in both groups reach
        // the list's listener.
        return true;
    }
}
