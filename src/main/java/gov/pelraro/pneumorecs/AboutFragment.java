/*
 * Shows the app's version name above a fixed list of six rows, and opens a bundled HTML page in
 * WebViewActivity when a row is tapped. onCreateView builds the row titles and attaches the inner
 * adapter. The adapter inflates each row and stores its position on the holder, and the holder's
 * click listener reads that position to choose the page. Each page comes in a phone and a tablet
 * variant, picked by the device's reported phone type. The order of titles in listItems must match
 * the position-to-file chain in the click listener, or rows open the wrong page.
 */
package gov.pelraro.pneumorecs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AboutFragment extends Fragment {
    /**
     * Row titles in display order; each index is the position the click handler maps to a page.
     */
    private ArrayList<String> listItems;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Binds each string of the list to one row; it holds the list itself, so the title list and
     * the adapter stay in step.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        Activity mContext;
        ArrayList<String> mListItems;

        public RecyclerViewAdapter(Activity context, ArrayList<String> listItems) {
            this.mContext = context;
            this.mListItems = listItems;
        }

        /**
         * Inflates with the parent for layout params but with attachToRoot false, since
         * RecyclerView adds the row view itself.
         */
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.list_item_about, parent, false));
        }

        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            String row = (String) this.mListItems.get(position);
            // Holders are reused for other rows, so the position is written again on every bind so
            // that a click sees the row currently shown.
            holder.mPosition = position;
            holder.mTitleTextView.setText(row);
        }

        public int getItemCount() {
            return this.mListItems.size();
        }
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mFrameLayout;
        /**
         * Written by onBindViewHolder and read by the click listener when the row is tapped.
         */
        public int mPosition;
        public View mSeparatorView;
        public TextView mTitleTextView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.mSeparatorView = itemView.findViewById(R.id.separatorView);
            this.mTitleTextView = itemView.findViewById(R.id.titleTextView);
            this.mFrameLayout = itemView.findViewById(R.id.list_item_about);
            // The listener is set once when the holder is created, not on each bind; it reads
            // mPosition only when the row is tapped.
            this.mFrameLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String fileName = "";
                    // Needs the fragment to be attached, since the service is looked up through
                    // getActivity().
                    TelephonyManager tManager = (TelephonyManager) AboutFragment.this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // A device without telephony (phone type NONE) is treated as a tablet
                    boolean handset = tManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
                    // For example, position 3 on a device reporting a GSM phone type gives
                    // terms.html, and on one reporting no phone type gives terms_tablet.html.
                    if (RecyclerViewHolder.this.mPosition == 0) {
                        fileName = handset ? "file:///android_asset/about_app.html" : "file:///android_asset/about_app_tablet.html";
                    } else if (RecyclerViewHolder.this.mPosition == 1) {
                        fileName = handset ? "file:///android_asset/resources.html" : "file:///android_asset/resources_tablet.html";
                    } else if (RecyclerViewHolder.this.mPosition == 2) {
                        fileName = handset ? "file:///android_asset/about_cdc.html" : "file:///android_asset/about_cdc_tablet.html";
                    } else if (RecyclerViewHolder.this.mPosition == 3) {
                        fileName = handset ? "file:///android_asset/terms.html" : "file:///android_asset/terms_tablet.html";
                    } else if (RecyclerViewHolder.this.mPosition == 4) {
                        fileName = handset ? "file:///android_asset/privacy_policy.html" : "file:///android_asset/privacy_policy_tablet.html";
                    } else if (RecyclerViewHolder.this.mPosition == 5) {
                        fileName = handset ? "file:///android_asset/contact.html" : "file:///android_asset/contact_tablet.html";
                    }
                    Intent webView = new Intent(AboutFragment.this.getActivity(), WebViewActivity.class);
                    // The asset path travels to WebViewActivity under the extra key "fileName".
                    webView.putExtra("fileName", fileName);
                    AboutFragment.this.startActivity(webView);
                    // Called right after startActivity so the slide animation applies to this
                    // transition.
                    AboutFragment.this.getActivity().overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
                }
            });
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // Reads versionName from the package manager; any exception is ignored and the text view
        // keeps its layout text.
        try {
            ((TextView) rootView.findViewById(R.id.textView)).setText(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (Exception ignored) {

        }
        this.mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // Lays the rows out in a single vertical list.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The order of these adds fixes the positions 0 to 5 used by the click handler.
        this.listItems = new ArrayList<>();
        this.listItems.add("About the App");
        this.listItems.add("Resources");
        this.listItems.add("About CDC");
        this.listItems.add("Terms of Use");
        this.listItems.add("Privacy Policy");
        this.listItems.add("Contact Us");
        this.mRecyclerViewAdapter = new RecyclerViewAdapter(getActivity(), this.listItems);
        this.mRecyclerView.setAdapter(this.mRecyclerViewAdapter);
        return rootView;
    }
}
