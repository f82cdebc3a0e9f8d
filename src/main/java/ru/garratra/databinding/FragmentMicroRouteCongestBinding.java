/*
 * Binds the views of the fragment_micro_route_congest layout, which has a LinearLayout root, to
 * public final fields. These include a nested ViewCardMicrotransitNoRoutesFoundBinding for the
 * microtrasit__card__no_routes_found child and a PaymentMethodView found by id. inflate builds the
 * tree and calls bind. bind checks each id under the root in turn, builds the nested binding right
 * after its view is found, and then calls the private constructor. An absent id ends in a
 * NullPointerException naming it, so a returned binding never has null fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;

public final class FragmentMicroRouteCongestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookRouteLayout;

  @NonNull
  public final Button changeRouteDetailsButton;

  @NonNull
  public final Button departureButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionReload;

  @NonNull
  public final ImageView imageView42;

  @NonNull
  public final ProgressBar loadProgressBar;

  /**
   * Holds a binding instead of a view, so the card's inner views are reached through it.
   */
  @NonNull
  public final ViewCardMicrotransitNoRoutesFoundBinding microtrasitCardNoRoutesFound;

  /**
   * Typed as the project's PaymentMethodView; the lookup requires the view with this id to be that
   * class or a subclass.
   */
  @NonNull
  public final PaymentMethodView paymentMethodView;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final CardView reloadLayout;

  @NonNull
  public final RecyclerView routeRecycler;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleReload;

  /**
   * Parameters follow the order bind passes them, and nothing is checked here, so only bind
   * produces instances.
   */
  private FragmentMicroRouteCongestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookRouteLayout, @NonNull Button changeRouteDetailsButton,
      @NonNull Button departureButton, @NonNull TextView description,
      @NonNull TextView descriptionReload, @NonNull ImageView imageView42,
      @NonNull ProgressBar loadProgressBar,
      @NonNull ViewCardMicrotransitNoRoutesFoundBinding microtrasitCardNoRoutesFound,
      @NonNull PaymentMethodView paymentMethodView, @NonNull Button reloadButton,
      @NonNull CardView reloadLayout, @NonNull RecyclerView routeRecycler,
      @NonNull ConstraintLayout searchLayout, @NonNull LinearLayout selectionLayout,
      @NonNull LinearLayout shortView, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView title, @NonNull TextView titleReload) {
    this.rootView = rootView;
    this.bookRouteLayout = bookRouteLayout;
    this.changeRouteDetailsButton = changeRouteDetailsButton;
    this.departureButton = departureButton;
    this.description = description;
    this.descriptionReload = descriptionReload;
    this.imageView42 = imageView42;
    this.loadProgressBar = loadProgressBar;
    this.microtrasitCardNoRoutesFound = microtrasitCardNoRoutesFound;
    this.paymentMethodView = paymentMethodView;
    this.reloadButton = reloadButton;
    this.reloadLayout = reloadLayout;
    this.routeRecycler = routeRecycler;
    this.searchLayout = searchLayout;
    this.selectionLayout = selectionLayout;
    this.shortView = shortView;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.title = title;
    this.titleReload = titleReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentMicroRouteCongestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroRouteCongestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root and parent only shapes its
    // layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_micro_route_congest, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // the view is attached before bind, so it stays attached if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroRouteCongestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block exits normally only through its final return; code after it runs only after a
    // break, with id holding the first absent view's id.
    missingId: {
      // Checks follow alphabetical field order, so if both loadProgressBar and title are absent,
      // the error names loadProgressBar.
      id = R.id.bookRouteLayout;
      LinearLayout bookRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookRouteLayout == null) {
        break missingId;
      }

      id = R.id.changeRouteDetailsButton;
      Button changeRouteDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (changeRouteDetailsButton == null) {
        break missingId;
      }

      id = R.id.departureButton;
      Button departureButton = ViewBindings.findChildViewById(rootView, id);
      if (departureButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionReload;
      TextView descriptionReload = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReload == null) {
        break missingId;
      }

      id = R.id.imageView42;
      ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
      if (imageView42 == null) {
        break missingId;
      }

      id = R.id.loadProgressBar;
      ProgressBar loadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressBar == null) {
        break missingId;
      }

      id = R.id.microtrasit__card__no_routes_found;
      // Found as a plain View because only its presence is needed; the nested binding built next
      // gives typed access.
      View microtrasitCardNoRoutesFound = ViewBindings.findChildViewById(rootView, id);
      if (microtrasitCardNoRoutesFound == null) {
        break missingId;
      }
      // Built before paymentMethodView and the later ids are checked; an exception from the nested
      // bind propagates as is, so later missing ids go unreported.
      ViewCardMicrotransitNoRoutesFoundBinding binding_microtrasitCardNoRoutesFound = ViewCardMicrotransitNoRoutesFoundBinding.bind(microtrasitCardNoRoutesFound);

      id = R.id.paymentMethodView;
      // A different view class carrying this id fails with ClassCastException on this assignment,
      // not through the missing-id path.
      PaymentMethodView paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.reloadLayout;
      CardView reloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadLayout == null) {
        break missingId;
      }

      id = R.id.routeRecycler;
      RecyclerView routeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (routeRecycler == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleReload;
      TextView titleReload = ViewBindings.findChildViewById(rootView, id);
      if (titleReload == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // shows up here as ClassCastException.
      return new FragmentMicroRouteCongestBinding((LinearLayout) rootView, bookRouteLayout,
          changeRouteDetailsButton, departureButton, description, descriptionReload, imageView42,
          loadProgressBar, binding_microtrasitCardNoRoutesFound, paymentMethodView, reloadButton,
          reloadLayout, routeRecycler, searchLayout, selectionLayout, shortView, textView8,
          textView9, title, titleReload);
    }
    // getResourceName gives the id's package:type/entry name; for example, an absent titleReload,
    // with all earlier checks passed, produces a message ending in :id/titleReload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
