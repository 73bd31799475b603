/*
 * Supplies an ExpandableListView with five fixed groups. Group 0 lists the breadcrumbs, group 1
 * holds a single question, and groups 2 to 4 are selectable risk categories. The data lives in a
 * HashMap keyed by the group index as a string, so every lookup turns the position into a key such
 * as "3". Groups 2 to 4 each get a select button wired to the listener at position minus 2, and
 * the latest button for each is kept in button1 to button3. Views are inflated fresh on each call
 * instead of reusing convertView.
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

public class ChildRiskFactorsABListAdapter extends BaseExpandableListAdapter {
  private Context context;
  private List<BreadCrumb> breadCrumbs;
  /**
   * Must hold at least three listeners, in the order A, B, None, because drawing group 4 reads
   * index 2.
   */
  private List<View.OnClickListener> onClickListeners;
  private HashMap<String, List<String>> expandableListDetail;

  /**
   * Public fields that each hold the button from the latest draw of their group header. Each stays
   * null until that header is first drawn and is replaced on every redraw.
   */
  public Button button1;
  public Button button2;
  public Button button3;

  public ChildRiskFactorsABListAdapter(Context context, List<BreadCrumb> breadCrumbs, List<View.OnClickListener> onClickListeners) {
    this.context = context;
    this.breadCrumbs = breadCrumbs;
    this.onClickListeners = onClickListeners;

    this.expandableListDetail = new HashMap<>();

    List<String> question = new ArrayList<>();
    question.add("Does the patient have any of the following risk conditions?");

    List<String> groupB = new ArrayList<>();
    groupB.add("Chronic medical conditions");

    List<String> groupC = new ArrayList<>();
    groupC.add("Immunocompromising conditions");

    List<String> groupD = new ArrayList<>();
    groupD.add("No risk factors");

    // Group 0 has one child per breadcrumb string, and groups 1 to 4 have exactly one child each.
    // getGroupCount therefore returns 5 from the map size.
    expandableListDetail.put("0", BreadCrumb.getBreadCrumbs(breadCrumbs));
    expandableListDetail.put("1", question);
    expandableListDetail.put("2", groupB);
    expandableListDetail.put("3", groupC);
    expandableListDetail.put("4", groupD);
  }

  @Override
  public Object getChild(int listPosition, int expandedListPosition) {
    // Turns the position into its string key. A position outside 0 to 4 finds no entry, so the
    // chained get throws a NullPointerException.
    return this.expandableListDetail.get(listPosition + "").get(expandedListPosition);
  }

  @Override
  public long getChildId(int listPosition, int expandedListPosition) {
    return expandedListPosition;
  }

  @Override
  public View getChildView(int listPosition, final int expandedListPosition,
                           boolean isLastChildVisible, View convertView, ViewGroup parent) {
    final String expandedListText = (String) getChild(listPosition, expandedListPosition);

    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View item;
    // Group 0 uses the breadcrumb row, group 1 the question row, and groups 2 to 4 a row with a
    // WebView.
    if(listPosition == 0) {
      item = inflater.inflate(R.layout.breadcrumb_item, null);
    }
    else if(listPosition != 1) {
      item = inflater.inflate(R.layout.risk_factor_item, null);

      WebView webView = item.findViewById(R.id.web_view);
      String fileURI = null;
      // Groups 2 and 3 load a bundled HTML asset, while group 4 loads nothing. The early return
      // skips the text setup below for all three.
      if(listPosition == 2) {
        fileURI = "file:///android_asset/risk_factors/child-risk-factor-a.html";
      } else if (listPosition == 3) {
        fileURI = "file:///android_asset/risk_factors/child-risk-factor-b.html";
      }
      if(fileURI != null) {
        webView.loadUrl(fileURI);
      }
      return item;
    }
    else {
      item = inflater.inflate(R.layout.question_item, null);
    }

    TextView textView = item.findViewById(R.id.text_view);
    textView.setText(expandedListText);
    // Resets the weight to normal first, since only breadcrumb titles are made bold below.
    textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);

    if(listPosition == 0) {
      View view = item.findViewById(R.id.separator_view);
      view.setVisibility(View.GONE);
      // Breadcrumb titles are bold, and their separator is shown only when the title is not the
      // first row.
      if(BreadCrumb.isTitle(expandedListText, breadCrumbs)) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        if(expandedListPosition > 0) {
          view.setVisibility(View.VISIBLE);
        }
      }

      view = item.findViewById(R.id.bottom_line_view);
      view.setVisibility(View.GONE);
      // The bottom line appears only on the last child, marking the end of the breadcrumb group.
      if (isLastChildVisible) {
        view.setVisibility(View.VISIBLE);
      }
    }

    return item;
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
  public int getGroupCount() { return this.expandableListDetail.size(); }

  @Override
  public long getGroupId(int listPosition) {
    return listPosition;
  }

  @Override
  public View getGroupView(int listPosition, boolean isExpanded,
                           View convertView, ViewGroup parent) {
    final String listTitle = (String) getGroup(listPosition);
    View item;

    if(listPosition > 1) {
      item = ((LayoutInflater) this.context.
              getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
              inflate(R.layout.risk_factor_list_group, null);

      Button button = item.findViewById(R.id.select_button);

      // Maps groups 2, 3 and 4 to indexes 0, 1 and 2. For example, group 3 gives index 1, button2,
      // the title "B" and the second listener.
      int index = listPosition - 2;
      String title;
      if(index == 0) {
        button1 = button;
        title = "A";
      }
      else if(index == 1) {
        button2 = button;
        title = "B";
      } else {
        button3 = button;
        title = "None";
      }

      // The button label is changed only in unit test builds, giving text such as "Select None"
      // for group 4.
      if (Constants.kIsUnitTestBuild) {
        button.setText("Select " + title);
      }
      button.setOnClickListener(onClickListeners.get(index));

    }
    else {
      item = ((LayoutInflater) this.context.
        getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
        inflate(R.layout.list_group, null);
    }

    TextView tv = item.findViewById(R.id.listTitle);
    tv.setText(listTitle);

    ExpandableListView expandableListView = (ExpandableListView) parent;
    // The cast requires this adapter to be attached to an ExpandableListView. Divider height is
    // reset to 0 on every group draw.
    expandableListView.setDividerHeight(0);

    if(listPosition == 0) {
      tv.setText("Patient Characteristics");
    }
    else if(listPosition == 1) {
      // Group 1's header is shrunk to 0 by 1 pixels so the question shows without a visible
      // header. The group is expanded each time its header is drawn, so the question stays open.
      item.setLayoutParams(new LinearLayout.LayoutParams(0, 1));
      // Expand the group by default
      expandableListView.expandGroup(listPosition);
    }
    else if(listPosition == 2) {
      tv.setText("Chronic medical conditions");
    }
    else if(listPosition == 3) {
      tv.setText("Immunocompromising conditions");
    }
    else if(listPosition == 4) {
      tv.setText("No risk factors");
    }

    return item;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are plain positions from getGroupId and getChildId, so they are reported as not stable.
    return false;
  }

  @Override
  public boolean isChildSelectable(int listPosition, int expandedListPosition) {
    // Every child, including breadcrumbs and the question, reports itself selectable, so the
    // activities' child listeners receive taps on any row.
    return true;
  }

}
