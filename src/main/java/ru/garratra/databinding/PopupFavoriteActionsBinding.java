/*
 * Binds the popup_favorite_actions layout, a ConstraintLayout root holding five TextViews, a
 * FrameLayout, a LinearLayout and two plain Views. Callers either use inflate or pass an existing
 * root straight to bind. bind first takes the root itself as favoriteActionsContainer, then looks
 * up the other nine views by id in a fixed order and hands all ten, plus the root, to the private
 * constructor. Any lookup that returns null ends binding with a NullPointerException naming that
 * view's resource name, so a returned binding never has a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PopupFavoriteActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: it comes from a cast of the root, not from a findChildViewById
   * lookup.
   */
  @NonNull
  public final ConstraintLayout favoriteActionsContainer;

  @NonNull
  public final TextView favoriteDeleteAction;

  @NonNull
  public final TextView favoriteEditAction;

  @NonNull
  public final TextView favoriteRoadFromAction;

  @NonNull
  public final TextView favoriteRoadToAction;

  @NonNull
  public final TextView favoriteShareAction;

  @NonNull
  public final View headDivider;

  @NonNull
  public final FrameLayout headerViewHolder;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * Private: instances are built only by bind, which has already checked each looked-up argument
   * for null.
   */
  private PopupFavoriteActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout favoriteActionsContainer,
      @NonNull TextView favoriteDeleteAction, @NonNull TextView favoriteEditAction,
      @NonNull TextView favoriteRoadFromAction, @NonNull TextView favoriteRoadToAction,
      @NonNull TextView favoriteShareAction, @NonNull View headDivider,
      @NonNull FrameLayout headerViewHolder, @NonNull LinearLayout linearLayout,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.favoriteActionsContainer = favoriteActionsContainer;
    this.favoriteDeleteAction = favoriteDeleteAction;
    this.favoriteEditAction = favoriteEditAction;
    this.favoriteRoadFromAction = favoriteRoadFromAction;
    this.favoriteRoadToAction = favoriteRoadToAction;
    this.favoriteShareAction = favoriteShareAction;
    this.headDivider = headDivider;
    this.headerViewHolder = headerViewHolder;
    this.linearLayout = linearLayout;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFavoriteActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFavoriteActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, which bind needs. The
    // parent, when given, only supplies layout params here, and attaching happens next through
    // addView.
    View root = inflater.inflate(R.layout.popup_favorite_actions, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFavoriteActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists. id is still unassigned at this point, but
      // no break can occur before the first lookup assigns it.
      ConstraintLayout favoriteActionsContainer = (ConstraintLayout) rootView;

      id = R.id.favoriteDeleteAction;
      // Lookup order decides which id the error reports. If favoriteDeleteAction and linearLayout
      // are both missing, only favoriteDeleteAction is named.
      TextView favoriteDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDeleteAction == null) {
        break missingId;
      }

      id = R.id.favoriteEditAction;
      TextView favoriteEditAction = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEditAction == null) {
        break missingId;
      }

      id = R.id.favoriteRoadFromAction;
      TextView favoriteRoadFromAction = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRoadFromAction == null) {
        break missingId;
      }

      id = R.id.favoriteRoadToAction;
      TextView favoriteRoadToAction = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRoadToAction == null) {
        break missingId;
      }

      id = R.id.favoriteShareAction;
      TextView favoriteShareAction = ViewBindings.findChildViewById(rootView, id);
      if (favoriteShareAction == null) {
        break missingId;
      }

      id = R.id.headDivider;
      View headDivider = ViewBindings.findChildViewById(rootView, id);
      if (headDivider == null) {
        break missingId;
      }

      id = R.id.headerViewHolder;
      FrameLayout headerViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerViewHolder == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every field is non-null and the
      // constructor runs.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and favoriteActionsContainer end
      // up as the same object.
      return new PopupFavoriteActionsBinding((ConstraintLayout) rootView, favoriteActionsContainer,
          favoriteDeleteAction, favoriteEditAction, favoriteRoadFromAction, favoriteRoadToAction,
          favoriteShareAction, headDivider, headerViewHolder, linearLayout,
          viewRoutesListItemFirstDivider);
    }
    // Reached only by a break, with id left at the failing lookup. getResourceName turns that id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
