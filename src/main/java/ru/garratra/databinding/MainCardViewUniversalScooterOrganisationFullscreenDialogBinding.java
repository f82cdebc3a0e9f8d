/*
 * Gives typed access to the full-screen organisation dialog layout: a ConstraintLayout root with
 * title and body texts, a close icon, a confirm button and a RecyclerView of organisations.
 * inflate builds the tree from its layout resource and hands the root to bind. bind looks up the
 * five children in a fixed order and either stores them all in a new instance or throws for the
 * first missing ID, so callers never see a partly filled binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class MainCardViewUniversalScooterOrganisationFullscreenDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final RecyclerView organisations;

  @NonNull
  public final MaterialTextView title;

  private MainCardViewUniversalScooterOrganisationFullscreenDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView body, @NonNull ImageView close,
      @NonNull MaterialButton confirm, @NonNull RecyclerView organisations,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.close = close;
    this.confirm = confirm;
    this.organisations = organisations;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganisationFullscreenDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes are not applied; the caller supplies
    // layout params when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganisationFullscreenDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout attributes while
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__organisation_fullscreen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganisationFullscreenDialogBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // IDs are tried in alphabetical order by name: body, close, confirm, organisations, title.
      // That order decides which ID the exception reports when several are absent.
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // R.id.close is the same ID resource the insurance binding looks up, but each search is
      // scoped to its own rootView, so the shared name does not mix the two layouts.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.organisations;
      // The RecyclerView is bound as it is and no adapter is attached here, so callers must supply
      // one before it can show items.
      RecyclerView organisations = ViewBindings.findChildViewById(rootView, id);
      if (organisations == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout succeeds only if that is the layout's root element; otherwise
      // it throws ClassCastException after all lookups have passed.
      return new MainCardViewUniversalScooterOrganisationFullscreenDialogBinding((ConstraintLayout) rootView,
          body, close, confirm, organisations, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
