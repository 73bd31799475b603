/*
 * Inflates the home screen and wires its three entry buttons. Each button opens a different
 * activity: BirthdayActivity, Age19yearsTo64yearsActivity or Age65yearsOrMoreActivity. The host
 * activity is captured once when the view is created. Every click listener then uses it both as
 * the Intent context and to swap in a right-to-left slide animation.
 */
package gov.pelraro.pneumorecs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import gov.pelraro.pneumorecs.Age19yearsTo64years.Age19yearsTo64yearsActivity;
import gov.pelraro.pneumorecs.Age65yearsOrMore.Age65yearsOrMoreActivity;

public class HomeFragment extends Fragment {

    /**
     * These are looked up again from the freshly inflated layout on every onCreateView call, so
     * they always refer to the current view hierarchy.
     */
    Button mEnterChildButton, mEnterAdult16Button, mEnterAdult65Button;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mEnterChildButton = view.findViewById(R.id.enter_child_button);
        mEnterAdult16Button = view.findViewById(R.id.enter_age16_button);
        mEnterAdult65Button = view.findViewById(R.id.enter_age65_button);

        // Held as final so the anonymous listeners can use it; it is the activity attached when
        // the view was created.
        final Activity activity = getActivity();

        mEnterChildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BirthdayActivity.class);
                startActivity(intent);
                // This runs right after startActivity so the slide pair replaces the default
                // transition for the launch just requested; all three buttons use the same pair.
                activity.overridePendingTransition(R.animator.slide_from_right,
                        R.animator.slide_to_left);
            }
        });

        mEnterAdult16Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Age19yearsTo64yearsActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.animator.slide_from_right,
                        R.animator.slide_to_left);
            }
        });

        mEnterAdult65Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Age65yearsOrMoreActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.animator.slide_from_right,
                        R.animator.slide_to_left);
            }
        });

        return view;
    }

}
