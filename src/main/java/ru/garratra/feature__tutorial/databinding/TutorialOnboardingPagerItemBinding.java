/*
 * Gives typed access to the tutorial__onboarding___pager__item layout. It holds an image that
 * shares its id with the other tutorial page layouts, an onboarding title and a line image.
 * inflate ends in bind, which looks each view up by id below a LinearLayout root and throws,
 * naming the first id it cannot find.
 */
package ru.garratra.feature__tutorial.databinding;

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

import ru.garratra.feature__tutorial.R;

/**
 * View binding for the tutorial__onboarding___pager__item layout.
 */
public final class TutorialOnboardingPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialPagerItemImage;

  @NonNull
  public final TextView onboardingPagerItemTitle;

  @NonNull
  public final ImageView onboardingPagerItemLine;

  /**
   * Reached only through bind, so all three views are non-null.
   */
  private TutorialOnboardingPagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutorialPagerItemImage, @NonNull TextView onboardingPagerItemTitle, @NonNull ImageView onboardingPagerItemLine) {
    this.rootView = rootView;
    this.tutorialPagerItemImage = tutorialPagerItemImage;
    this.onboardingPagerItemTitle = onboardingPagerItemTitle;
    this.onboardingPagerItemLine = onboardingPagerItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialOnboardingPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialOnboardingPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial__onboarding___pager__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOnboardingPagerItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name it.
    int id;
    missingId: {
      id = R.id.tutorial___pager__item__image;
      ImageView tutorialPagerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemImage == null) {
        break missingId;
      }

      id = R.id.onboarding___pager__item__title;
      TextView onboardingPagerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerItemTitle == null) {
        break missingId;
      }

      // Last required view; after it the binding is built.
      id = R.id.onboarding___pager__item__line;
      ImageView onboardingPagerItemLine = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerItemLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new TutorialOnboardingPagerItemBinding((LinearLayout) rootView, tutorialPagerItemImage, onboardingPagerItemTitle, onboardingPagerItemLine);
    }
    // Full resource name of the first missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
