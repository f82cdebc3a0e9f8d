/*
 * Wraps the metro_bottom_information layout: a ConstraintLayout root plus six child views found by
 * id, three ImageViews, two TextViews and one CardView. inflate creates the tree from the layout
 * and calls bind. bind checks the views in the order the fields are declared, then either returns
 * a fully filled binding or throws NullPointerException naming the first absent id. Every field is
 * final and set once by the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroBottomInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView metroBottomCloseIcon;

  @NonNull
  public final TextView metroBottomMessageDescription;

  @NonNull
  public final ImageView metroBottomMessageIcon;

  @NonNull
  public final ImageView metroBottomMessageImage;

  /**
   * Declared as CardView, so the view with this id must be a CardView or a subclass, or bind fails
   * with ClassCastException at its lookup.
   */
  @NonNull
  public final CardView metroBottomMessageImageContainer;

  @NonNull
  public final TextView metroBottomMessageTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private MetroBottomInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView metroBottomCloseIcon,
      @NonNull TextView metroBottomMessageDescription, @NonNull ImageView metroBottomMessageIcon,
      @NonNull ImageView metroBottomMessageImage, @NonNull CardView metroBottomMessageImageContainer,
      @NonNull TextView metroBottomMessageTitle) {
    this.rootView = rootView;
    this.metroBottomCloseIcon = metroBottomCloseIcon;
    this.metroBottomMessageDescription = metroBottomMessageDescription;
    this.metroBottomMessageIcon = metroBottomMessageIcon;
    this.metroBottomMessageImage = metroBottomMessageImage;
    this.metroBottomMessageImageContainer = metroBottomMessageImageContainer;
    this.metroBottomMessageTitle = metroBottomMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the new root unattached for the caller to add.
   */
  @NonNull
  public static MetroBottomInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root, not the parent, is bound. A true
    // attachToParent then needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.metro_bottom_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it, and all six ids must
   * be found under it.
   */
  @NonNull
  public static MetroBottomInformationBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // id is written before each lookup; if metroBottomMessageIcon were the first missing view,
      // the block would end with id equal to R.id.metroBottomMessageIcon.
      id = R.id.metroBottomCloseIcon;
      ImageView metroBottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomCloseIcon == null) {
        break missingId;
      }

      id = R.id.metroBottomMessageDescription;
      TextView metroBottomMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomMessageDescription == null) {
        break missingId;
      }

      id = R.id.metroBottomMessageIcon;
      ImageView metroBottomMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomMessageIcon == null) {
        break missingId;
      }

      id = R.id.metroBottomMessageImage;
      ImageView metroBottomMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomMessageImage == null) {
        break missingId;
      }

      id = R.id.metroBottomMessageImageContainer;
      CardView metroBottomMessageImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomMessageImageContainer == null) {
        break missingId;
      }

      id = R.id.metroBottomMessageTitle;
      TextView metroBottomMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroBottomMessageTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new MetroBottomInformationBinding((ConstraintLayout) rootView, metroBottomCloseIcon,
          metroBottomMessageDescription, metroBottomMessageIcon, metroBottomMessageImage,
          metroBottomMessageImageContainer, metroBottomMessageTitle);
    }
    // getResourceName gives the id's full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
