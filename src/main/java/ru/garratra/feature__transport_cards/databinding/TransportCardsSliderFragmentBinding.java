/*
 * Gives typed access to the slider screen's pager, dot indicator and its two text controls.
 * Inflation goes through one path: expand the layout detached, attach to the parent only if asked,
 * then bind. bind requires all four views and stops at the first missing ID with a
 * NullPointerException naming it. The holder keeps the LinearLayout root for getRoot.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garratra.feature__transport_cards.R;
import ru.garratra.feature__transport_cards.utils.slider.SliderDotsView;

/**
 * View binding for the transport_cards___slider__fragment layout.
 */
public final class TransportCardsSliderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tutorialConfirm;

  /**
   * Found by ID and assigned to the SliderDotsView type, so the view under that ID must be of that
   * class.
   */
  @NonNull
  public final SliderDotsView tutorialDots;

  /**
   * ViewPager2 instance from the layout; the binding only holds the reference and sets no adapter.
   */
  @NonNull
  public final ViewPager2 tutorialPager;

  @NonNull
  public final TextView tutorialSkip;

  private TransportCardsSliderFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tutorialConfirm, @NonNull SliderDotsView tutorialDots, @NonNull ViewPager2 tutorialPager, @NonNull TextView tutorialSkip) {
    this.rootView = rootView;
    this.tutorialConfirm = tutorialConfirm;
    this.tutorialDots = tutorialDots;
    this.tutorialPager = tutorialPager;
    this.tutorialSkip = tutorialSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsSliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsSliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.transport_cards___slider__fragment, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsSliderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run confirm, dots, pager, skip; the first null breaks out with id naming that view.
    missingId: {
      id = R.id.tutorial___confirm;
      TextView tutorialConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tutorialConfirm == null) {
        break missingId;
      }

      id = R.id.tutorial___dots;
      SliderDotsView tutorialDots = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDots == null) {
        break missingId;
      }

      id = R.id.tutorial___pager;
      ViewPager2 tutorialPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPager == null) {
        break missingId;
      }

      id = R.id.tutorial___skip;
      TextView tutorialSkip = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSkip == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new TransportCardsSliderFragmentBinding((LinearLayout) rootView, tutorialConfirm, tutorialDots, tutorialPager, tutorialSkip);
    }
    // Builds the error text from the resource name of the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
