/*
 * Gives typed access to the named children of a row laid out in a ConstraintLayout: an icon and a
 * name, a connect button text, a chevron icon, a constraint barrier, a divider, and an info card
 * with its body text. Callers get a holder from an inflate overload, which ends in bind, or by
 * calling bind on a row view they already have. bind resolves the IDs one after another in field
 * order, throws a NullPointerException naming the first absent one, and otherwise passes all
 * references to the private constructor. The container field is the root itself, so getRoot and
 * that field return the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingRedesignServiceListOperatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a View subclass from ConstraintLayout, so bind finds it by ID like the other
   * children.
   */
  @NonNull
  public final Barrier carsharingServiceListOperatorItemChevronConnectBarrier;

  @NonNull
  public final ImageView carsharingServiceListOperatorItemChevronIcon;

  @NonNull
  public final MaterialTextView carsharingServiceListOperatorItemConnectBtn;

  @NonNull
  public final ConstraintLayout carsharingServiceListOperatorItemContainer;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View carsharingServiceListOperatorItemDivider;

  @NonNull
  public final ImageView carsharingServiceListOperatorItemIcon;

  /**
   * The info card and its body text are separate fields, so callers can change the card's
   * visibility or styling and the text independently.
   */
  @NonNull
  public final MaterialCardView carsharingServiceListOperatorItemInfoContainer;

  @NonNull
  public final MaterialTextView carsharingServiceListOperatorItemInfoTextBody;

  @NonNull
  public final MaterialTextView carsharingServiceListOperatorItemName;

  /**
   * Takes its arguments in the same order bind resolves them, and each is already non-null when it
   * runs.
   */
  private CarsharingRedesignServiceListOperatorItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Barrier carsharingServiceListOperatorItemChevronConnectBarrier,
      @NonNull ImageView carsharingServiceListOperatorItemChevronIcon,
      @NonNull MaterialTextView carsharingServiceListOperatorItemConnectBtn,
      @NonNull ConstraintLayout carsharingServiceListOperatorItemContainer,
      @NonNull View carsharingServiceListOperatorItemDivider,
      @NonNull ImageView carsharingServiceListOperatorItemIcon,
      @NonNull MaterialCardView carsharingServiceListOperatorItemInfoContainer,
      @NonNull MaterialTextView carsharingServiceListOperatorItemInfoTextBody,
      @NonNull MaterialTextView carsharingServiceListOperatorItemName) {
    this.rootView = rootView;
    this.carsharingServiceListOperatorItemChevronConnectBarrier = carsharingServiceListOperatorItemChevronConnectBarrier;
    this.carsharingServiceListOperatorItemChevronIcon = carsharingServiceListOperatorItemChevronIcon;
    this.carsharingServiceListOperatorItemConnectBtn = carsharingServiceListOperatorItemConnectBtn;
    this.carsharingServiceListOperatorItemContainer = carsharingServiceListOperatorItemContainer;
    this.carsharingServiceListOperatorItemDivider = carsharingServiceListOperatorItemDivider;
    this.carsharingServiceListOperatorItemIcon = carsharingServiceListOperatorItemIcon;
    this.carsharingServiceListOperatorItemInfoContainer = carsharingServiceListOperatorItemInfoContainer;
    this.carsharingServiceListOperatorItemInfoTextBody = carsharingServiceListOperatorItemInfoTextBody;
    this.carsharingServiceListOperatorItemName = carsharingServiceListOperatorItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row gets no LayoutParams from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row LayoutParams of the parent's
    // type; with attachToParent true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.carsharing_redesign_service_list_operator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.carsharingServiceListOperatorItemChevronConnectBarrier;
      // The barrier is checked first, so a layout that lacks it fails here before any visible
      // child is looked up.
      Barrier carsharingServiceListOperatorItemChevronConnectBarrier = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemChevronConnectBarrier == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemChevronIcon;
      ImageView carsharingServiceListOperatorItemChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemChevronIcon == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemConnectBtn;
      // findChildViewById is generic, so the cast to MaterialTextView happens at this assignment:
      // a view with this ID but of another type throws ClassCastException instead of being
      // reported as missing.
      MaterialTextView carsharingServiceListOperatorItemConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemConnectBtn == null) {
        break missingId;
      }

      // The container is the root cast, not a lookup result, because the lookup searches only
      // below rootView; if the root is not a ConstraintLayout, this throws ClassCastException
      // after the first three lookups have passed.
      ConstraintLayout carsharingServiceListOperatorItemContainer = (ConstraintLayout) rootView;

      id = R.id.carsharingServiceListOperatorItemDivider;
      // The target type here is just View, so any view that carries this ID is accepted without a
      // type check.
      View carsharingServiceListOperatorItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemDivider == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemIcon;
      ImageView carsharingServiceListOperatorItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemIcon == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemInfoContainer;
      MaterialCardView carsharingServiceListOperatorItemInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemInfoContainer == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemInfoTextBody;
      MaterialTextView carsharingServiceListOperatorItemInfoTextBody = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemInfoTextBody == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorItemName;
      MaterialTextView carsharingServiceListOperatorItemName = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorItemName == null) {
        break missingId;
      }

      return new CarsharingRedesignServiceListOperatorItemBinding((ConstraintLayout) rootView,
          carsharingServiceListOperatorItemChevronConnectBarrier,
          carsharingServiceListOperatorItemChevronIcon, carsharingServiceListOperatorItemConnectBtn,
          carsharingServiceListOperatorItemContainer, carsharingServiceListOperatorItemDivider,
          carsharingServiceListOperatorItemIcon, carsharingServiceListOperatorItemInfoContainer,
          carsharingServiceListOperatorItemInfoTextBody, carsharingServiceListOperatorItemName);
    }
    // Reached only through a break, with id still set to the ID that failed; getResourceName turns
    // it into a readable resource name, so the exception names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
