/*
 * Gives typed access to the views of the fragment__tutorial layout. Both inflate overloads end in
 * bind, which looks up every required view by id below the root. It either returns a binding
 * holding all of them or throws, naming the first id it could not find. The root must be a
 * LinearLayout. The fields are public and final, so callers read the views directly, and the views
 * never change after bind.
 */
package ru.garratra.feature__tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import ru.garratra.feature__tutorial.custom.TutorialDotsView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__tutorial.R;

/**
 * View binding for the fragment__tutorial layout.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tutorialClose;

  @NonNull
  public final TextView tutorialConfirm;

  @NonNull
  public final TutorialDotsView tutorialDots;

  @NonNull
  public final LinearLayout tutorialLoyaltyProgramGroup;

  @NonNull
  public final Button tutorialLoyaltyProgramButtonConfirm;

  @NonNull
  public final TextView tutorialLoyaltyProgramTextDisclaimer;

  @NonNull
  public final ViewPager2 tutorialPager;

  @NonNull
  public final TextView tutorialSkip;

  /**
   * Private: instances come only from bind, after each view was found, so no field is null.
   */
  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView tutorialClose, @NonNull TextView tutorialConfirm, @NonNull TutorialDotsView tutorialDots, @NonNull LinearLayout tutorialLoyaltyProgramGroup, @NonNull Button tutorialLoyaltyProgramButtonConfirm, @NonNull TextView tutorialLoyaltyProgramTextDisclaimer, @NonNull ViewPager2 tutorialPager, @NonNull TextView tutorialSkip) {
    this.rootView = rootView;
    this.tutorialClose = tutorialClose;
    this.tutorialConfirm = tutorialConfirm;
    this.tutorialDots = tutorialDots;
    this.tutorialLoyaltyProgramGroup = tutorialLoyaltyProgramGroup;
    this.tutorialLoyaltyProgramButtonConfirm = tutorialLoyaltyProgramButtonConfirm;
    this.tutorialLoyaltyProgramTextDisclaimer = tutorialLoyaltyProgramTextDisclaimer;
    this.tutorialPager = tutorialPager;
    this.tutorialSkip = tutorialSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from XML are not applied, since
    // LayoutInflater needs a parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the parent only supplies layout
    // parameters here; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment__tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that is missing.
    int id;
    // Labelled block: any missing view breaks out to the throw below, and only a complete set
    // reaches the return.
    missingId: {
      id = R.id.tutorialClose;
      // Searches the root's descendants for the id; null means the layout lacks it.
      TextView tutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClose == null) {
        break missingId;
      }

      id = R.id.tutorial___confirm;
      TextView tutorialConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tutorialConfirm == null) {
        break missingId;
      }

      id = R.id.tutorial___dots;
      TutorialDotsView tutorialDots = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDots == null) {
        break missingId;
      }

      id = R.id.tutorialLoyaltyProgramGroup;
      LinearLayout tutorialLoyaltyProgramGroup = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLoyaltyProgramGroup == null) {
        break missingId;
      }

      // Each remaining lookup repeats the same find-or-break step, in the order of the fields.
      id = R.id.tutorialLoyaltyProgramButtonConfirm;
      Button tutorialLoyaltyProgramButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLoyaltyProgramButtonConfirm == null) {
        break missingId;
      }

      id = R.id.tutorialLoyaltyProgramTextDisclaimer;
      TextView tutorialLoyaltyProgramTextDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLoyaltyProgramTextDisclaimer == null) {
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

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTutorialBinding((LinearLayout) rootView, tutorialClose, tutorialConfirm, tutorialDots, tutorialLoyaltyProgramGroup, tutorialLoyaltyProgramButtonConfirm, tutorialLoyaltyProgramTextDisclaimer, tutorialPager, tutorialSkip);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
