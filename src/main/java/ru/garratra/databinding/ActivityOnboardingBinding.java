/*
 * Provides typed fields for the activity_onboarding layout: a back image, a circles container,
 * next and skip controls, a ViewPager and an included toolbar bound through ViewToolbarBinding.
 * Both inflate overloads end in bind, which looks up the ids in field order. It binds the included
 * toolbar before searching for pager and builds the holder only when all six are present. A
 * missing view stops the search and raises an exception carrying that view's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout circles;

  @NonNull
  public final Button next;

  /**
   * Holds a binding rather than a view, so the toolbar's own children come from the fields of
   * ViewToolbarBinding.
   */
  @NonNull
  public final ViewToolbarBinding onBoardingToolbar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView skip;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout circles, @NonNull Button next,
      @NonNull ViewToolbarBinding onBoardingToolbar, @NonNull ViewPager pager,
      @NonNull TextView skip) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.circles = circles;
    this.next = next;
    this.onBoardingToolbar = onBoardingToolbar;
    this.pager = pager;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached, and the caller adds getRoot() to the screen
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.circles;
      LinearLayout circles = ViewBindings.findChildViewById(rootView, id);
      if (circles == null) {
        break missingId;
      }

      id = R.id.next;
      // next is a Button and skip is a TextView; each generic lookup must match the view class the
      // layout declares for that id, or the assignment throws ClassCastException.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.onBoardingToolbar;
      View onBoardingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingToolbar == null) {
        break missingId;
      }
      // Binding of the included layout goes to ViewToolbarBinding.bind right after its root is
      // found, ahead of the pager and skip searches.
      ViewToolbarBinding binding_onBoardingToolbar = ViewToolbarBinding.bind(onBoardingToolbar);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, backButton, circles, next,
          binding_onBoardingToolbar, pager, skip);
    }
    // If pager is absent, for example, every earlier lookup succeeds, id is R.id.pager at the
    // break, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
