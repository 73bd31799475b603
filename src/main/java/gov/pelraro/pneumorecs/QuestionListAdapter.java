/*
 * Feeds an ExpandableListView three fixed groups, all built once in the constructor: group 0 holds
 * the breadcrumb lines from BreadCrumb.getBreadCrumbs, group 1 holds the single question, and
 * group 2 holds the answer choices. Each group is stored in a HashMap under the decimal string of
 * its position, so getChild and getChildrenCount turn an int position into "0", "1" or "2" before
 * the lookup. getGroupView gives only group 0 a visible header, and it shrinks and expands the
 * others so that only their rows show. setItemSelected repaints answer rows among those the list
 * currently has on screen.
 */
package gov.pelraro.pneumorecs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.pelraro.pneumorecs.Models.BreadCrumb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Keys are "0", "1" and "2", one for each group position; a position outside 0 to 2 has no
     * entry here.
     */
    private HashMap<String, List<String>> expandableListDetail;
    /**
     * Kept so that getChildView can ask BreadCrumb.isTitle whether a breadcrumb line is a title.
     */
    private List<BreadCrumb> breadCrumbs;

    public QuestionListAdapter(Context context, List<BreadCrumb> breadCrumbs, String question, List<String> answers) {
        this.context = context;
        this.breadCrumbs = breadCrumbs;
        expandableListDetail = new HashMap<>();

        // The question is wrapped in a one-element list so it has the same List<String> shape as
        // the other groups; group 1 therefore always has exactly one child.
        List<String> q = new ArrayList<>();
        q.add(question);

        this.expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        this.expandableListDetail.put("1", q);
        // Stored as given, so the size of the answers list is the child count of group 2.
        this.expandableListDetail.put("2", answers);
    }

    /**
     * Clears the background of every child in the group, then highlights childPos in opaque light
     * gray. 0xffffff has a zero alpha byte, so the cleared color is fully transparent.
     * getChildAt counts only the rows on screen, from the first visible one; a row off screen has
     * no view to clear and is inflated anew when it scrolls in.
     */
    public void setItemSelected(ExpandableListView expListView, int groupPos, int childPos) {
        // Flat positions count every group header and every child of an expanded group, so
        // subtracting the first visible flat position gives a getChildAt index. For example, with
        // group 0 collapsed, answer 1 sits at flat position 5 (headers at 0, 1 and 3, the question
        // at 2, answer 0 at 4); if position 2 is the first on screen, its row is getChildAt(3).
        int first = expListView.getFirstVisiblePosition();
        for (int i = 0; i < getChildrenCount(groupPos); i++) {
            View row = expListView.getChildAt(expListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPos, i)) - first);
            if (row != null) row.setBackgroundColor(0xffffff);
        }
        // Runs after the clearing loop, so the chosen row ends up highlighted even though the loop
        // reset it too.
        expListView.getChildAt(expListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPos, childPos)) - first).setBackgroundColor(0xffd0d0d0);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // The position becomes its map key by string concatenation, so 2 becomes "2", and that
        // group's list is then indexed by the child position.
        return this.expandableListDetail.get("" + listPosition).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids repeat across groups: child 0 of every group has id 0.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String expandedListText = (String) getChild(listPosition, expandedListPosition);

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // Each group 0 to 2 inflates a fresh view on every call and ignores convertView, so a row
        // never reuses a view built from another group's layout.
        if (listPosition == 0) {
            view = layoutInflater.inflate(R.layout.breadcrumb_item, null);
        } else if (listPosition == 1) {
            view = layoutInflater.inflate(R.layout.question_item, null);
        } else if (listPosition == 2){
            view = layoutInflater.inflate(R.layout.answer_item, null);
        } else {
            view = convertView;
        }

        TextView txtListChild = view.findViewById(R.id.text_view);
        txtListChild.setText(expandedListText);
        // Normal weight is set first because breadcrumb title rows are switched to bold below.
        txtListChild.setTypeface(txtListChild.getTypeface(), Typeface.NORMAL);

        if (listPosition == 0) {
            View v = view.findViewById(R.id.separator_view);
            v.setVisibility(View.GONE);

            // Title lines are bold, and the separator above them is shown only when the line is
            // not at position 0, so the first row never has a line above it.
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
        }

        return view;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Group 0 counts the breadcrumb lines, group 1 always counts 1, and group 2 counts the
        // answers.
        return this.expandableListDetail.get("" + listPosition).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // The group object is the position as a string, the same form as the map key.
        return "" + listPosition;
    }

    @Override
    public int getGroupCount() {
        // This is 3 after construction, one for each key the constructor puts.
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

        ExpandableListView expandableListView = (ExpandableListView) parent;
        // Dividers are switched off on every group bind so rows sit flush.
        expandableListView.setDividerHeight(0);

        // Group 0 gets a visible header, full size again when the view was recycled from a hidden
        // one. Every other header is shrunk to 0x1 pixels and forced open on each bind, so only
        // its children appear.
        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            convertView.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
            // Because groups 1 and 2 are expanded each time they are bound and have only a 0x1
            // header, nothing visible can be tapped to collapse them.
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
        // Every row reports selectable, breadcrumbs and the question included, so a child click in
        // any group reaches the list's listener.
        return true;
    }
}
