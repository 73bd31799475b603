/*
 * Builds the six groups of the adult risk-factor screen's expandable list, stored in
 * expandableListDetail under the decimal strings "0" to "5". Group 0 lists the breadcrumb strings.
 * Group 1 holds one question row, and its header is shrunk and force-expanded. Groups 2 to 5 each
 * have a header with a select button plus one row, and groups 2 to 4 load a local HTML page into
 * that row's WebView. The caller's click listeners are attached to the select buttons by position,
 * and each button is kept in a public field as its header is built.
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

public class AdultRiskFactorsListAdapterBC extends BaseExpandableListAdapter {

    private Context _context;
    private List<BreadCrumb> breadCrumbs;
    /**
     * Indexed by group position minus 2, so it must hold at least four listeners: index 0 serves
     * group 2 and index 3 serves group 5.
     */
    private List<View.OnClickListener> onClickListeners;

    /**
     * Maps a group position, as a string, to its child rows. getChild, getChildrenCount and
     * getGroupCount all read it, so its six entries fix the group count at six.
     */
    private HashMap<String, List<String>> expandableListDetail;

    public AdultRiskFactorsListAdapterBC(Context context,
                                         List<BreadCrumb> breadCrumbs,
                                         List<View.OnClickListener> onClickListeners) {
        _context = context;
        this.breadCrumbs = breadCrumbs;
        this.onClickListeners = onClickListeners;

        this.expandableListDetail = new HashMap<>();

        List<String> patientCharacteristics = new ArrayList<>();
        patientCharacteristics.add("Which of the following risk conditions does your patient have?");

        List<String> chronicHealthConditions = new ArrayList<>();
        chronicHealthConditions.add("Chronic health conditions");

        List<String> csfLeakOrCochlear = new ArrayList<>();
        csfLeakOrCochlear.add("CSF leak or cochlear implant");

        List<String> immunocompromisingConditions = new ArrayList<>();
        immunocompromisingConditions.add("Immunocompromising conditions");

        List<String> noRiskFactor = new ArrayList<>();
        noRiskFactor.add("No risk factors");


        // Group 0's rows come from BreadCrumb.getBreadCrumbs, so its child count follows the
        // breadcrumbs passed in, while groups 1 to 5 always have exactly one row.
        this.expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
        this.expandableListDetail.put("1", patientCharacteristics);
        this.expandableListDetail.put("2", chronicHealthConditions);
        this.expandableListDetail.put("3", csfLeakOrCochlear);
        this.expandableListDetail.put("4", immunocompromisingConditions);
        this.expandableListDetail.put("5", noRiskFactor);


    }

    @Override
    public Object getChild(int listPosition, int childPosition) {
        // The int position becomes the map key by string concatenation; for example, group 3 reads
        // key "3", and child 0 there is "CSF leak or cochlear implant".
        return this.expandableListDetail.get("" + listPosition).get(childPosition);
    }

    @Override
    public long getChildId(int listPosition, int childPosition) {
        // Ids are just child positions and repeat across groups, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    /**
     * getGroupView fills these in as the headers for groups 2, 3, 4 and 5 are built. Each field
     * holds the most recently built button and stays null until that group's header has been
     * drawn.
     */
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;

    @Override
    public View getChildView(int listPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        String expandedListText = (String) getChild(listPosition, childPosition);
        LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call and convertView is never reused, so a row never
        // carries over a layout of another row type whose ids differ.
        if (listPosition == 0) {
            convertView = layoutInflater.inflate(R.layout.breadcrumb_item, null);
        } else if (listPosition == 1) {
            convertView = layoutInflater.inflate(R.layout.question_item, null);
        } else {
            convertView = layoutInflater.inflate(R.layout.risk_factor_item, null);
            // Groups 2, 3 and 4 map to the a, b and c HTML pages. Group 5 gets the same layout,
            // but url stays null, so its WebView loads nothing.
            WebView webView = convertView.findViewById(R.id.web_view);
            String url = null;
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

            // Returning here skips the text setup below, because risk_factor_item rows are filled
            // only through the WebView.
            return convertView;
        }
        TextView expandedListTextView = convertView.findViewById(R.id.text_view);
        expandedListTextView.setText(expandedListText);
        // Resetting to normal first matters because the bold style below is applied only to
        // breadcrumb titles.
        expandedListTextView.setTypeface(expandedListTextView.getTypeface(), Typeface.NORMAL);


        // For breadcrumb rows, titles are bold and show the separator, except for the first row.
        // Only the last breadcrumb shows the bottom line.
        if (listPosition == 0) {
            View separatorView = convertView.findViewById(R.id.separator_view);
            separatorView.setVisibility(View.GONE);
            if (BreadCrumb.isTitle(expandedListText, breadCrumbs)) {
                expandedListTextView.setTypeface(expandedListTextView.getTypeface(), Typeface.BOLD);
                if (childPosition > 0) {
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
    public int getChildrenCount(int listPosition) {
        // Group 0 returns the breadcrumb count; every other group returns 1.
        return this.expandableListDetail.get("" + listPosition).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // The group object is its position as a string. getGroupView uses it as the default title
        // and then overrides it for groups 0 and 2 to 5.
        return "" + listPosition;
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
    public View getGroupView(final int listPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        String listTitle = (String) getGroup(listPosition);

        // Groups 2 to 5 get the header with a select button; groups 0 and 1 use the plain
        // list_group layout.
        if (listPosition > 1) {
            convertView = ((LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.risk_factor_list_group, null);

            Button selectButton = convertView.findViewById(R.id.select_button);

            String selectionText = null;
            // listPosition - 2 turns groups 2 to 5 into 0 to 3. That value picks the button field,
            // the test label letter and the listener index; for example, group 3 stores button2,
            // uses "B" and gets listener 1.
            if (listPosition -2 == 0) {
                button1 = selectButton;
                selectionText = "A";

            } else if (listPosition-2 == 1) {
                button2 = selectButton;
                selectionText = "B";

            } else if (listPosition-2 == 2) {
                button3 = selectButton;
                selectionText = "C";
            } else {
                button4 = selectButton;
                selectionText = "None";
                selectButton.setText("");
            }

            // Only test builds give the button a label, for example "Select C" for group 4; group
            // 5's is cleared again below.
            if (Constants.kIsUnitTestBuild) {
                selectButton.setText("Select " + selectionText);
            }
            // This lookup is why onClickListeners needs four entries: group 5 reads index 3.
            selectButton.setOnClickListener(this.onClickListeners.get(listPosition-2));


        } else {
            convertView = ((LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_group, null);
        }


        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);





        listTitleTextView.setText(listTitle);


        // The parent is cast to ExpandableListView, so this adapter only works inside one. The
        // divider is removed each time a header is built.
        ExpandableListView expandableListView = (ExpandableListView) viewGroup;
        expandableListView.setDividerHeight(0);
        if (listPosition == 0) {
            listTitleTextView.setText("Patient Characteristics");
        } else if (listPosition == 1) {
            // Group 1's header is collapsed to a 0-by-1 layout and the group is expanded here, so
            // the question row always shows, with no visible header, and cannot stay collapsed.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
            expandableListView.expandGroup(listPosition);
        } else if (listPosition == 2) {
            listTitleTextView.setText("Chronic health conditions");
        } else if (listPosition == 3) {
            listTitleTextView.setText("CSF leak or cochlear implant");
        } else if (listPosition == 4) {
            listTitleTextView.setText("Immunocompromising conditions");
        } else if (listPosition == 5) {
            // Group 5's header gets no title. button4, assigned earlier in this same call, is
            // cleared again so that even test builds show no "Select None" label.
            listTitleTextView.setText("");
            this.button4.setText("");
        }

        return convertView;


    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not kept stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Every row reports itself selectable, so taps on any child reach the child click listener
        // set by the host screen.
        return true;
    }
}
