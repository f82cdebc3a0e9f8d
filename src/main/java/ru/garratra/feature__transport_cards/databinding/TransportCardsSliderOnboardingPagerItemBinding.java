/*
 * Gives typed access to the five child views of the onboarding pager item layout. The field set,
 * the IDs and the lookup order match the left-aligned slider body item binding, so the two layouts
 * must share those view IDs. inflate expands the layout detached, optionally adds it to the
 * parent, and calls bind. bind throws NullPointerException naming the first missing ID, so every
 * returned holder has all fields set and a LinearLayout root.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___slider__onboarding___pager__item layout.
 */
public final class TransportCardsSliderOnboardingPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookups start with this view, so a layout missing several views reports this ID first if it is
   * among them.
   */
  @NonNull
  public final ImageView onboardingPagerItemLine;

  @NonNull
  public final TextView onboardingPagerItemTitle;

  @NonNull
  public final TextView tutorialPagerItemBody;

  @NonNull
  public final ImageView tutorialPagerItemImage;

  /**
   * Distinct from onboardingPagerItemTitle: it is resolved from the tutorial title ID, not the
   * onboarding one.
   */
  @NonNull
  public final TextView tutorialPagerItemTitle;

  private TransportCardsSliderOnboardingPagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView onboardingPagerItemLine, @NonNull TextView onboardingPagerItemTitle, @NonNull TextView tutorialPagerItemBody, @NonNull ImageView tutorialPagerItemImage, @NonNull TextView tutorialPagerItemTitle) {
    this.rootView = rootView;
    this.onboardingPagerItemLine = onboardingPagerItemLine;
    this.onboardingPagerItemTitle = onboardingPagerItemTitle;
    this.tutorialPagerItemBody = tutorialPagerItemBody;
    this.tutorialPagerItemImage = tutorialPagerItemImage;
    this.tutorialPagerItemTitle = tutorialPagerItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, leaving the root detached and without parent layout
   * params.
   */
  @NonNull
  public static TransportCardsSliderOnboardingPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsSliderOnboardingPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.transport_cards___slider__onboarding___pager__item, parent, false);
    // The parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsSliderOnboardingPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.onboarding___pager__item__line;
      ImageView onboardingPagerItemLine = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerItemLine == null) {
        break missingId;
      }

      id = R.id.onboarding___pager__item__title;
      TextView onboardingPagerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerItemTitle == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__body;
      TextView tutorialPagerItemBody = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemBody == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__image;
      ImageView tutorialPagerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemImage == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__title;
      TextView tutorialPagerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemTitle == null) {
        break missingId;
      }

      // Only reached after all five views resolve; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new TransportCardsSliderOnboardingPagerItemBinding((LinearLayout) rootView, onboardingPagerItemLine, onboardingPagerItemTitle, tutorialPagerItemBody, tutorialPagerItemImage, tutorialPagerItemTitle);
    }
    // The numeric ID is turned into its resource name so the message identifies the view, e.g. the
    // image ID when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
