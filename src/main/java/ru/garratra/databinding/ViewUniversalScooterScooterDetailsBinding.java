/*
 * Wraps the scooter details layout, whose root is a LinearLayout, in an object holding typed
 * references to that root and to six child views. inflate builds the tree and forwards the root to
 * bind, and bind also accepts a root inflated elsewhere. The rootView field and infoContainer
 * refer to the same root object, so either one can be used to work on the outer container.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewUniversalScooterScooterDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it from the root itself instead of
   * searching the children for it.
   */
  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView scooterChargeIcon;

  @NonNull
  public final TextView scooterChargeText;

  @NonNull
  public final TextView scooterCost;

  @NonNull
  public final ImageView scooterIcon;

  @NonNull
  public final TextView scooterNumber;

  @NonNull
  public final TextView scooterOrg;

  private ViewUniversalScooterScooterDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoContainer, @NonNull ImageView scooterChargeIcon,
      @NonNull TextView scooterChargeText, @NonNull TextView scooterCost,
      @NonNull ImageView scooterIcon, @NonNull TextView scooterNumber,
      @NonNull TextView scooterOrg) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.scooterChargeIcon = scooterChargeIcon;
    this.scooterChargeText = scooterChargeText;
    this.scooterCost = scooterCost;
    this.scooterIcon = scooterIcon;
    this.scooterNumber = scooterNumber;
    this.scooterOrg = scooterOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUniversalScooterScooterDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller has to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUniversalScooterScooterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets LayoutParams from it, but never attaches here.
    // Attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.view__universal_scooter__scooter_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUniversalScooterScooterDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is taken as infoContainer with no lookup and no null check. If the root is not a
      // LinearLayout, this cast fails with ClassCastException, and no ID is recorded for it.
      LinearLayout infoContainer = (LinearLayout) rootView;

      // From here on, each ID is stored before its lookup, so a break leaves id pointing at the
      // missing view. For example, with scooterCost and scooterOrg both absent, only scooterCost
      // is reported.
      id = R.id.scooterChargeIcon;
      ImageView scooterChargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterChargeIcon == null) {
        break missingId;
      }

      id = R.id.scooterChargeText;
      TextView scooterChargeText = ViewBindings.findChildViewById(rootView, id);
      if (scooterChargeText == null) {
        break missingId;
      }

      id = R.id.scooterCost;
      TextView scooterCost = ViewBindings.findChildViewById(rootView, id);
      if (scooterCost == null) {
        break missingId;
      }

      id = R.id.scooterIcon;
      ImageView scooterIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterIcon == null) {
        break missingId;
      }

      id = R.id.scooterNumber;
      TextView scooterNumber = ViewBindings.findChildViewById(rootView, id);
      if (scooterNumber == null) {
        break missingId;
      }

      id = R.id.scooterOrg;
      TextView scooterOrg = ViewBindings.findChildViewById(rootView, id);
      if (scooterOrg == null) {
        break missingId;
      }

      return new ViewUniversalScooterScooterDetailsBinding((LinearLayout) rootView, infoContainer,
          scooterChargeIcon, scooterChargeText, scooterCost, scooterIcon, scooterNumber,
          scooterOrg);
    }
    // Reached only through a break. The resource name of the stored ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
