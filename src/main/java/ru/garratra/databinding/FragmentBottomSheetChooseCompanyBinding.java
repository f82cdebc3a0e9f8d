/*
 * Binds the company-choice bottom sheet layout: an EditText inside a TextInputLayout, a
 * RecyclerView with a TextView shown by name for no results, an ImageView and a Button, plus two
 * included sub-layouts held as their own bindings. Both inflate overloads hand the inflated tree
 * to bind. bind looks up eight required children in a fixed order, passing the two included views
 * to ViewProgressBarBinding.bind and ViewDividerBinding.bind. It builds the instance only when
 * every lookup succeeds. The first absent child stops the search and is reported by resource name
 * in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.R;

public final class FragmentBottomSheetChooseCompanyBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, narrowing the ViewBinding return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the result of ViewProgressBarBinding.bind on the included view, not the view itself.
   */
  @NonNull
  public final ViewProgressBarBinding companiesProgressBar;

  @NonNull
  public final Button okayButton;

  @NonNull
  public final TextView resultsNotFoundLayout;

  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final EditText searchCompanyView;

  @NonNull
  public final TextInputLayout searchCompanyViewLayout;

  /**
   * Likewise holds the result of ViewDividerBinding.bind, not the found view.
   */
  @NonNull
  public final ViewDividerBinding viewSearchListItemDivider;

  /**
   * Only stores references; every null check happens in bind before this is called.
   */
  private FragmentBottomSheetChooseCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ViewProgressBarBinding companiesProgressBar,
      @NonNull Button okayButton, @NonNull TextView resultsNotFoundLayout,
      @NonNull RecyclerView resultsRecyclerView, @NonNull EditText searchCompanyView,
      @NonNull TextInputLayout searchCompanyViewLayout,
      @NonNull ViewDividerBinding viewSearchListItemDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.companiesProgressBar = companiesProgressBar;
    this.okayButton = okayButton;
    this.resultsNotFoundLayout = resultsNotFoundLayout;
    this.resultsRecyclerView = resultsRecyclerView;
    this.searchCompanyView = searchCompanyView;
    this.searchCompanyViewLayout = searchCompanyViewLayout;
    this.viewSearchListItemDivider = viewSearchListItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetChooseCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetChooseCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_choose_company, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetChooseCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.companiesProgressBar;
      // Fetched as a plain View and null-checked first, so ViewProgressBarBinding.bind never
      // receives null.
      View companiesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (companiesProgressBar == null) {
        break missingId;
      }
      // This runs before the remaining six lookups, so any exception it raises surfaces before a
      // later missing view could be reported.
      ViewProgressBarBinding binding_companiesProgressBar = ViewProgressBarBinding.bind(companiesProgressBar);

      id = R.id.okayButton;
      Button okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      id = R.id.resultsNotFoundLayout;
      TextView resultsNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.resultsRecyclerView;
      RecyclerView resultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchCompanyView;
      EditText searchCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (searchCompanyView == null) {
        break missingId;
      }

      id = R.id.searchCompanyViewLayout;
      TextInputLayout searchCompanyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchCompanyViewLayout == null) {
        break missingId;
      }

      // The layout id is view_search_list_item__divider while the field is
      // viewSearchListItemDivider, so a search for one name will not find the other.
      id = R.id.view_search_list_item__divider;
      View viewSearchListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemDivider == null) {
        break missingId;
      }
      ViewDividerBinding binding_viewSearchListItemDivider = ViewDividerBinding.bind(viewSearchListItemDivider);

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and runs
      // only after all eight lookups succeed.
      return new FragmentBottomSheetChooseCompanyBinding((ConstraintLayout) rootView, closeButton,
          binding_companiesProgressBar, okayButton, resultsNotFoundLayout, resultsRecyclerView,
          searchCompanyView, searchCompanyViewLayout, binding_viewSearchListItemDivider);
    }
    // id holds the last id tried: if closeButton and companiesProgressBar are found but okayButton
    // is not, the message names okayButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
