/*
 * Wraps the transport_bottom_information layout, a RelativeLayout holding sixteen child views of
 * mixed types, and exposes each child as a typed field. The inflate overloads inflate the layout
 * and pass its root to bind, which fetches the children one after another and builds the object
 * only when all are present. The first absent child stops the search and becomes a
 * NullPointerException naming its resource id. Fields are final and set once in the private
 * constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("KotlinInternalInJava")
public final class TransportBottomInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot; the only field not found by id, since it is the inflated root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomCloseIcon;

  @NonNull
  public final TextView bottomMessageDescription;

  @NonNull
  public final ImageView bottomMessageImage;

  @NonNull
  public final TextView bottomMessageTitle;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView nameStation;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final LinearLayout sharePanel;

  @NonNull
  public final LinearLayout sourceButton;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView viewsCount;

  @NonNull
  public final ImageView viewsIcon;

  /**
   * Only bind calls this, and only after every child lookup has returned a view.
   */
  private TransportBottomInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomCloseIcon, @NonNull TextView bottomMessageDescription,
      @NonNull ImageView bottomMessageImage, @NonNull TextView bottomMessageTitle,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView nameStation,
      @NonNull LinearLayout routeLayout, @NonNull ImageView shareButton,
      @NonNull LinearLayout sharePanel, @NonNull LinearLayout sourceButton,
      @NonNull LinearLayout sourceContainer, @NonNull ImageView sourceIcon,
      @NonNull TextView sourceText, @NonNull LinearLayout stopLayout, @NonNull TextView viewsCount,
      @NonNull ImageView viewsIcon) {
    this.rootView = rootView;
    this.bottomCloseIcon = bottomCloseIcon;
    this.bottomMessageDescription = bottomMessageDescription;
    this.bottomMessageImage = bottomMessageImage;
    this.bottomMessageTitle = bottomMessageTitle;
    this.contentContainer = contentContainer;
    this.nameStation = nameStation;
    this.routeLayout = routeLayout;
    this.shareButton = shareButton;
    this.sharePanel = sharePanel;
    this.sourceButton = sourceButton;
    this.sourceContainer = sourceContainer;
    this.sourceIcon = sourceIcon;
    this.sourceText = sourceText;
    this.stopLayout = stopLayout;
    this.viewsCount = viewsCount;
    this.viewsIcon = viewsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportBottomInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a parent can provide layout parameters without the
   * inflater adding the view; attachToParent true then calls addView, which requires a non-null
   * parent.
   */
  @NonNull
  public static TransportBottomInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_bottom_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportBottomInformationBinding bind(@NonNull View rootView) {
    // Records which lookup is running so the throw after the labelled block can report it.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are missing: with both
      // viewsCount and viewsIcon absent, the error names viewsCount, checked fifteenth, before
      // viewsIcon, checked sixteenth.
      id = R.id.bottomCloseIcon;
      ImageView bottomCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomCloseIcon == null) {
        break missingId;
      }

      id = R.id.bottomMessageDescription;
      TextView bottomMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageDescription == null) {
        break missingId;
      }

      id = R.id.bottomMessageImage;
      ImageView bottomMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageImage == null) {
        break missingId;
      }

      id = R.id.bottomMessageTitle;
      TextView bottomMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageTitle == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      // findChildViewById is generic, so this assignment casts the found view; a view with this id
      // that is not a ConstraintLayout throws ClassCastException instead of breaking out.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sharePanel;
      // Three LinearLayout children in a row are looked up by separate ids; a layout edit that
      // merges any two would make one of these checks fail.
      LinearLayout sharePanel = ViewBindings.findChildViewById(rootView, id);
      if (sharePanel == null) {
        break missingId;
      }

      id = R.id.sourceButton;
      LinearLayout sourceButton = ViewBindings.findChildViewById(rootView, id);
      if (sourceButton == null) {
        break missingId;
      }

      id = R.id.sourceContainer;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.sourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.viewsCount;
      TextView viewsCount = ViewBindings.findChildViewById(rootView, id);
      if (viewsCount == null) {
        break missingId;
      }

      id = R.id.viewsIcon;
      ImageView viewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewsIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast to RelativeLayout is the
      // last check and fails with ClassCastException for any other root type.
      return new TransportBottomInformationBinding((RelativeLayout) rootView, bottomCloseIcon,
          bottomMessageDescription, bottomMessageImage, bottomMessageTitle, contentContainer,
          nameStation, routeLayout, shareButton, sharePanel, sourceButton, sourceContainer,
          sourceIcon, sourceText, stopLayout, viewsCount, viewsIcon);
    }
    // Runs only after a break, with id set to the child that was missing; for example, if only
    // shareButton is absent, seven lookups succeed, the eighth breaks out, and the message ends
    // with package:id/shareButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
