/*
 * Binds the birthday screen layout to typed fields so callers can reach its views without lookups.
 * inflate creates the layout and passes its root to bind. bind finds each required child by id and
 * throws if one is absent. The container field is the root view itself, not a separate child.
 */
package gov.pelraro.pneumorecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gov.pelraro.pneumorecs.R;

public final class ActivityBirthdayBinding implements ViewBinding {
  /**
   * This is the layout root, and container points to the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView pickerHint;

  private ActivityBirthdayBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar, @NonNull RelativeLayout container,
      @NonNull Button continueButton, @NonNull DatePicker datePicker,
      @NonNull TextView listTitle, @NonNull TextView pickerHint) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.container = container;
    this.continueButton = continueButton;
    this.datePicker = datePicker;
    this.listTitle = listTitle;
    this.pickerHint = pickerHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards only when asked. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are looked up in a fixed order, and id is set before each lookup. When the block is
    // left early, id still holds the first missing view's id.
    missingId: {
      id = R.id.bottomNavigationBar;
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      // No lookup happens here: the root serves as the container. A root that is not a
      // RelativeLayout fails with a ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.pickerHint;
      TextView pickerHint = ViewBindings.findChildViewById(rootView, id);
      if (pickerHint == null) {
        break missingId;
      }

      return new ActivityBirthdayBinding((RelativeLayout) rootView, bottomNavigationBar, container,
          continueButton, datePicker, listTitle, pickerHint);
    }
    // Reached only through a break. For example, a layout without the date picker produces a
    // message whose resource name ends in "id/datePicker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
