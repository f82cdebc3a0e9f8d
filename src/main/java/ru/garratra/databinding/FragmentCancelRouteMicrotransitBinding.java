/*
 * Binds the cancel-route layout's views to typed, final references so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree and
 * hands it to bind, or they call bind directly on a tree that already exists. bind looks up twenty
 * child views by id in a fixed order and constructs the object only when every lookup succeeds.
 * Otherwise it throws an exception that names the first id it could not find. After construction
 * the object only holds references, and getRoot returns the top ConstraintLayout that all the
 * lookups searched under.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentCancelRouteMicrotransitBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and reached only through getRoot, as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor from a lookup that bind has already checked
   * for null, so none of them is null on a constructed instance.
   */
  @NonNull
  public final TextView alertDialogFalseButton;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView alertDialogTrueButton;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout cancelLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editTextReason;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final Button reasonButton;

  @NonNull
  public final RecyclerView reasonCancel;

  @NonNull
  public final ConstraintLayout reasonLayout;

  @NonNull
  public final ConstraintLayout reasonText;

  @NonNull
  public final TextView successButton;

  @NonNull
  public final TextView successDialogText;

  @NonNull
  public final ConstraintLayout successLayout;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed its null
   * check before it arrives here.
   */
  private FragmentCancelRouteMicrotransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogFalseButton, @NonNull TextView alertDialogText,
      @NonNull TextView alertDialogTitle, @NonNull TextView alertDialogTrueButton,
      @NonNull View bottomLine, @NonNull ConstraintLayout cancelLayout, @NonNull ImageView close,
      @NonNull EditText editTextReason, @NonNull LinearLayout linearLayout9,
      @NonNull ProgressBar progressBar3, @NonNull ConstraintLayout progressLayout,
      @NonNull Button reasonButton, @NonNull RecyclerView reasonCancel,
      @NonNull ConstraintLayout reasonLayout, @NonNull ConstraintLayout reasonText,
      @NonNull TextView successButton, @NonNull TextView successDialogText,
      @NonNull ConstraintLayout successLayout, @NonNull TextView textLength,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertDialogFalseButton = alertDialogFalseButton;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.alertDialogTrueButton = alertDialogTrueButton;
    this.bottomLine = bottomLine;
    this.cancelLayout = cancelLayout;
    this.close = close;
    this.editTextReason = editTextReason;
    this.linearLayout9 = linearLayout9;
    this.progressBar3 = progressBar3;
    this.progressLayout = progressLayout;
    this.reasonButton = reasonButton;
    this.reasonCancel = reasonCancel;
    this.reasonLayout = reasonLayout;
    this.reasonText = reasonText;
    this.successButton = successButton;
    this.successDialogText = successDialogText;
    this.successLayout = successLayout;
    this.textLength = textLength;
    this.title = title;
  }

  /**
   * Returns the same root object that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the inflater has no container from which to derive the
   * root's layout params.
   */
  @NonNull
  public static FragmentCancelRouteMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false and adds the root by hand afterwards, so bind
   * always receives the layout's own root rather than the parent. Passing parent still lets the
   * inflater create layout params suited to that container. When attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentCancelRouteMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancel_route_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, because it is cast without a check, and
   * any other root type fails with ClassCastException once all lookups succeed.
   */
  @NonNull
  public static FragmentCancelRouteMicrotransitBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the throw below can name
    // exactly the view that was missing.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw; the
    // block cannot finish normally because it ends in return.
    missingId: {
      id = R.id.alertDialogFalseButton;
      // findChildViewById searches the children of rootView and returns null when no view carries
      // the id; a view with the id but of another class fails the cast on this assignment instead.
      TextView alertDialogFalseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFalseButton == null) {
        break missingId;
      }

      id = R.id.alertDialogText;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.alertDialogTrueButton;
      TextView alertDialogTrueButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTrueButton == null) {
        break missingId;
      }

      // Typed as plain View, so any widget class at this id is accepted.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      ConstraintLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editTextReason;
      EditText editTextReason = ViewBindings.findChildViewById(rootView, id);
      if (editTextReason == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.reasonButton;
      Button reasonButton = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton == null) {
        break missingId;
      }

      id = R.id.reasonCancel;
      RecyclerView reasonCancel = ViewBindings.findChildViewById(rootView, id);
      if (reasonCancel == null) {
        break missingId;
      }

      id = R.id.reasonLayout;
      ConstraintLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.reasonText;
      ConstraintLayout reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.successButton;
      TextView successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.successDialogText;
      TextView successDialogText = ViewBindings.findChildViewById(rootView, id);
      if (successDialogText == null) {
        break missingId;
      }

      id = R.id.successLayout;
      ConstraintLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.textLength;
      TextView textLength = ViewBindings.findChildViewById(rootView, id);
      if (textLength == null) {
        break missingId;
      }

      // Last lookup. Because the checks run in this order, a layout missing several ids reports
      // the earliest one; for example, if both close and title are absent, the message names
      // close.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new FragmentCancelRouteMicrotransitBinding((ConstraintLayout) rootView,
          alertDialogFalseButton, alertDialogText, alertDialogTitle, alertDialogTrueButton,
          bottomLine, cancelLayout, close, editTextReason, linearLayout9, progressBar3,
          progressLayout, reasonButton, reasonCancel, reasonLayout, reasonText, successButton,
          successDialogText, successLayout, textLength, title);
    }
    // Converts the numeric id into its full resource name (package, type and entry) so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of inflate and
    // bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
