/*
 * Binds the main__card_view__carsharing_car__common__about_view layout, whose root is a
 * LinearLayout, to four LinearLayout fields. inflate creates the tree and optionally attaches it.
 * bind then looks up the four ids in order and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Every field is final and non-null once built. The root field holds the cast layout root, which
 * is not one of the four containers.
 */
public final class MainCardViewCarsharingCarCommonAboutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewDocumentationContainer;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewRideZonesContainer;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewSupportContainer;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewTutorialContainer;

  private MainCardViewCarsharingCarCommonAboutViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainCarsharingCarCardViewDocumentationContainer,
      @NonNull LinearLayout mainCarsharingCarCardViewRideZonesContainer,
      @NonNull LinearLayout mainCarsharingCarCardViewSupportContainer,
      @NonNull LinearLayout mainCarsharingCarCardViewTutorialContainer) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewDocumentationContainer = mainCarsharingCarCardViewDocumentationContainer;
    this.mainCarsharingCarCardViewRideZonesContainer = mainCarsharingCarCardViewRideZonesContainer;
    this.mainCarsharingCarCardViewSupportContainer = mainCarsharingCarCardViewSupportContainer;
    this.mainCarsharingCarCardViewTutorialContainer = mainCarsharingCarCardViewTutorialContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAboutViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAboutViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.main__card_view__carsharing_car__common__about_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAboutViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The four lookups run in declaration order: documentation, ride zones, support, tutorial.
    // break leaves the block with id set to the failing lookup, and the return is the only other
    // exit.
    missingId: {
      id = R.id.main__carsharing_car___card_view__documentation__container;
      LinearLayout mainCarsharingCarCardViewDocumentationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewDocumentationContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__ride_zones__container;
      LinearLayout mainCarsharingCarCardViewRideZonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewRideZonesContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__support__container;
      LinearLayout mainCarsharingCarCardViewSupportContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewSupportContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__tutorial__container;
      LinearLayout mainCarsharingCarCardViewTutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewTutorialContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Another class throws ClassCastException here, after all
      // four children were found.
      return new MainCardViewCarsharingCarCommonAboutViewBinding((LinearLayout) rootView,
          mainCarsharingCarCardViewDocumentationContainer,
          mainCarsharingCarCardViewRideZonesContainer, mainCarsharingCarCardViewSupportContainer,
          mainCarsharingCarCardViewTutorialContainer);
    }
    // For example, if only the support container is missing, the first two lookups succeed, id
    // holds R.id.main__carsharing_car___card_view__support__container, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
