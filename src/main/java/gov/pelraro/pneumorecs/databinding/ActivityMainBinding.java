/*
 * Binds the main screen layout to typed fields: the bottom bar, a container frame, and the root
 * coordinator. inflate creates the layout and passes its root to bind, which looks up the two
 * required children by id and fails with the first missing id's name. rootConstraintLayout is
 * simply the root view itself.
 */
package gov.pelraro.pneumorecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gov.pelraro.pneumorecs.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final FrameLayout container;

  /**
   * The same object as the root, exposed under a second name.
   */
  @NonNull
  public final CoordinatorLayout rootConstraintLayout;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomBar, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.container = container;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only on request. A null parent with attachToParent set
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first. A break leaves id naming the first child that was not found.
    missingId: {
      id = R.id.bottomBar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup: this reuses the root, and a root of any other type throws a ClassCastException.
      CoordinatorLayout rootConstraintLayout = (CoordinatorLayout) rootView;

      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomBar, container,
          rootConstraintLayout);
    }
    // Reached only through a break. A layout without the bottom bar, for example, reports a
    // resource name ending in "id/bottomBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
