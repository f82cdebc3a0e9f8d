/*
 * Gives typed access to the views of the fragment_full_stop_card layout: a ConstraintLayout root
 * holding a LinearLayout, a TabLayout and a ViewPager. Both inflate methods end in bind, and bind
 * can also take a tree that was inflated elsewhere. bind looks up the three children in a fixed
 * order and builds the object only if all of them exist; otherwise it throws, naming the first
 * missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

public final class FragmentFullStopCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fullStopContainer;

  @NonNull
  public final TabLayout tablayoutNewFullStopCardFragment;

  @NonNull
  public final ViewPager viewpagerNewFullStopCardFragment;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentFullStopCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fullStopContainer,
      @NonNull TabLayout tablayoutNewFullStopCardFragment,
      @NonNull ViewPager viewpagerNewFullStopCardFragment) {
    this.rootView = rootView;
    this.fullStopContainer = fullStopContainer;
    this.tablayoutNewFullStopCardFragment = tablayoutNewFullStopCardFragment;
    this.viewpagerNewFullStopCardFragment = viewpagerNewFullStopCardFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullStopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullStopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by hand below, so bind gets the layout root rather
    // than the parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_stop_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullStopCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so after an early break it names the view that was not found.
    missingId: {
      id = R.id.fullStopContainer;
      LinearLayout fullStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullStopContainer == null) {
        break missingId;
      }

      id = R.id.tablayout_new_full_stop_card_fragment;
      TabLayout tablayoutNewFullStopCardFragment = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutNewFullStopCardFragment == null) {
        break missingId;
      }

      id = R.id.viewpager_new_full_stop_card_fragment;
      ViewPager viewpagerNewFullStopCardFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerNewFullStopCardFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentFullStopCardBinding((ConstraintLayout) rootView, fullStopContainer,
          tablayoutNewFullStopCardFragment, viewpagerNewFullStopCardFragment);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
