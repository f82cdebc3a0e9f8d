/*
 * Binds the bus item fragment layout: two LinearLayouts, a nested ConstraintLayout, several
 * TextViews, two plain View dividers, an MGPTabBar with a ViewPager, and an included progress bar
 * layout held as a ViewProgressBarBinding. Both inflate overloads pass the inflated tree to bind.
 * bind looks up eleven required children in the same order as the fields. Each found view is
 * assigned to its declared type, so a view of another class fails with ClassCastException. The
 * first absent child stops bind with a NullPointerException naming its resource.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.custom.MGPTabBar;

public final class FragmentBusItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, narrowing the ViewBinding return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout busContainer;

  /**
   * Holds the result of ViewProgressBarBinding.bind on the included view, not the view itself.
   */
  @NonNull
  public final ViewProgressBarBinding busProgressBar;

  /**
   * A child found by id, so it is a different object from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout directionContainer;

  @NonNull
  public final TextView directionText;

  @NonNull
  public final LinearLayout disclousure;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast at the call site.
   */
  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final TextView errorMessage;

  /**
   * Typed as the project's MGPTabBar; the lookup result is assigned to this type in bind.
   */
  @NonNull
  public final MGPTabBar tablayoutBusItem;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ViewPager viewpagerBusItem;

  /**
   * Only stores references; every null check happens in bind before this is called.
   */
  private FragmentBusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout busContainer, @NonNull ViewProgressBarBinding busProgressBar,
      @NonNull ConstraintLayout directionContainer, @NonNull TextView directionText,
      @NonNull LinearLayout disclousure, @NonNull View divider8, @NonNull View divider9,
      @NonNull TextView errorMessage, @NonNull MGPTabBar tablayoutBusItem,
      @NonNull TextView textView4, @NonNull ViewPager viewpagerBusItem) {
    this.rootView = rootView;
    this.busContainer = busContainer;
    this.busProgressBar = busProgressBar;
    this.directionContainer = directionContainer;
    this.directionText = directionText;
    this.disclousure = disclousure;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.errorMessage = errorMessage;
    this.tablayoutBusItem = tablayoutBusItem;
    this.textView4 = textView4;
    this.viewpagerBusItem = viewpagerBusItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_bus_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.busContainer;
      LinearLayout busContainer = ViewBindings.findChildViewById(rootView, id);
      if (busContainer == null) {
        break missingId;
      }

      id = R.id.busProgressBar;
      // Fetched as a plain View and null-checked first, so ViewProgressBarBinding.bind never
      // receives null.
      View busProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (busProgressBar == null) {
        break missingId;
      }
      // This runs before the nine lookups that follow, so any exception it raises comes before a
      // later missing view could be reported.
      ViewProgressBarBinding binding_busProgressBar = ViewProgressBarBinding.bind(busProgressBar);

      id = R.id.directionContainer;
      ConstraintLayout directionContainer = ViewBindings.findChildViewById(rootView, id);
      if (directionContainer == null) {
        break missingId;
      }

      id = R.id.directionText;
      TextView directionText = ViewBindings.findChildViewById(rootView, id);
      if (directionText == null) {
        break missingId;
      }

      id = R.id.disclousure;
      LinearLayout disclousure = ViewBindings.findChildViewById(rootView, id);
      if (disclousure == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The layout ids tablayout_bus_item and viewpager_bus_item use underscores while their
      // fields use camel case, so a search for one name misses the other.
      id = R.id.tablayout_bus_item;
      MGPTabBar tablayoutBusItem = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutBusItem == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.viewpager_bus_item;
      ViewPager viewpagerBusItem = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerBusItem == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentBusItemBinding((ConstraintLayout) rootView, busContainer,
          binding_busProgressBar, directionContainer, directionText, disclousure, divider8, divider9,
          errorMessage, tablayoutBusItem, textView4, viewpagerBusItem);
    }
    // id holds the last id tried: if every view through divider8 is found but divider9 is not, the
    // message names divider9 and nothing after it is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
