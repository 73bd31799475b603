/*
 * Binds the recommendation screen layout to typed fields: a bottom bar, a continue button and the
 * expandable list. inflate creates the layout and passes its root to bind. bind checks each
 * required child in a fixed order and throws on the first one missing. The container field is the
 * root view rather than a looked-up child.
 */
package gov.pelraro.pneumorecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gov.pelraro.pneumorecs.R;

public final class ActivityRecommendationBinding implements ViewBinding {
  /**
   * The layout root. container refers to this same RelativeLayout.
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
  public final ExpandableListView expandableListView;

  private ActivityRecommendationBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar, @NonNull RelativeLayout container,
      @NonNull Button continueButton, @NonNull ExpandableListView expandableListView) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.container = container;
    this.continueButton = continueButton;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent's layout params still apply, then added by hand only
    // when asked. A null parent with attachToParent set throws.
    View root = inflater.inflate(R.layout.activity_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup. Breaking out leaves it set to the missing view's id for
    // the message below.
    missingId: {
      id = R.id.bottomNavigationBar;
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      // The root doubles as the container. A root of another type fails here with a
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.expandable_list_view;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      return new ActivityRecommendationBinding((RelativeLayout) rootView, bottomNavigationBar,
          container, continueButton, expandableListView);
    }
    // Reached only through a break. If the list is absent, for example, the message names the
    // resource ending in "id/expandable_list_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
