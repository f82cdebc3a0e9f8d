/*
 * Binds the views of a screen layout with a scrolling root to fourteen typed, non-null fields for
 * the code that drives it. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. bind looks up each child by id and stops at
 * the first one that is absent, throwing a NullPointerException with that id's resource name. When
 * all fourteen are found, the private constructor stores them. From then on the fields and getRoot
 * refer to the same views for the life of the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentPaymentListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to NestedScrollView; getRoot returns it unchanged, so it is the
   * view to add to a container or return from a fragment.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout addEmailContainer;

  @NonNull
  public final ImageView clearEditPaymentEmail;

  @NonNull
  public final EditText editPaymentEmail;

  @NonNull
  public final LinearLayout editPaymentEmailContainer;

  @NonNull
  public final TextView editPaymentEmailDescription;

  @NonNull
  public final TextView editPaymentEmailValidationError;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final Button paymentCardCheckButton;

  @NonNull
  public final LinearLayout paymentCardListAddContainer;

  @NonNull
  public final ImageView paymentCardListClose;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it, so
   * the caller must do so before items can show.
   */
  @NonNull
  public final RecyclerView paymentCardListRV;

  @NonNull
  public final TextView paymentCardListTitle;

  @NonNull
  public final ProgressBar paymentCardListTitleProgressBar;

  @NonNull
  public final TextView paymentValidationError;

  /**
   * Private so that instances come only from bind, whose null checks guarantee that each of the
   * fifteen arguments is a real view.
   */
  private FragmentPaymentListBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addEmailContainer, @NonNull ImageView clearEditPaymentEmail,
      @NonNull EditText editPaymentEmail, @NonNull LinearLayout editPaymentEmailContainer,
      @NonNull TextView editPaymentEmailDescription,
      @NonNull TextView editPaymentEmailValidationError, @NonNull ImageView imageView30,
      @NonNull Button paymentCardCheckButton, @NonNull LinearLayout paymentCardListAddContainer,
      @NonNull ImageView paymentCardListClose, @NonNull RecyclerView paymentCardListRV,
      @NonNull TextView paymentCardListTitle, @NonNull ProgressBar paymentCardListTitleProgressBar,
      @NonNull TextView paymentValidationError) {
    this.rootView = rootView;
    this.addEmailContainer = addEmailContainer;
    this.clearEditPaymentEmail = clearEditPaymentEmail;
    this.editPaymentEmail = editPaymentEmail;
    this.editPaymentEmailContainer = editPaymentEmailContainer;
    this.editPaymentEmailDescription = editPaymentEmailDescription;
    this.editPaymentEmailValidationError = editPaymentEmailValidationError;
    this.imageView30 = imageView30;
    this.paymentCardCheckButton = paymentCardCheckButton;
    this.paymentCardListAddContainer = paymentCardListAddContainer;
    this.paymentCardListClose = paymentCardListClose;
    this.paymentCardListRV = paymentCardListRV;
    this.paymentCardListTitle = paymentCardListTitle;
    this.paymentCardListTitleProgressBar = paymentCardListTitleProgressBar;
    this.paymentValidationError = paymentValidationError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the inflated root then has no parent until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, because attaching here would make inflate
    // return the parent instead of the layout root that bind expects. The parent, when given,
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_payment_list, parent, false);
    // Attaching is done by hand after inflation; a null parent combined with true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentListBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that after a break it names the view that was
    // missing.
    int id;
    missingId: {
      // The order of these fourteen lookups decides which id is reported when more than one view
      // is absent. Each local's declared type is checked against the found view, so a view with a
      // matching id but a different class causes ClassCastException rather than the missing-view
      // error.
      id = R.id.addEmailContainer;
      LinearLayout addEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (addEmailContainer == null) {
        break missingId;
      }

      id = R.id.clearEditPaymentEmail;
      ImageView clearEditPaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (clearEditPaymentEmail == null) {
        break missingId;
      }

      id = R.id.editPaymentEmail;
      EditText editPaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentEmail == null) {
        break missingId;
      }

      id = R.id.editPaymentEmailContainer;
      LinearLayout editPaymentEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentEmailContainer == null) {
        break missingId;
      }

      id = R.id.editPaymentEmailDescription;
      TextView editPaymentEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentEmailDescription == null) {
        break missingId;
      }

      id = R.id.editPaymentEmailValidationError;
      TextView editPaymentEmailValidationError = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentEmailValidationError == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.paymentCardCheckButton;
      Button paymentCardCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardCheckButton == null) {
        break missingId;
      }

      id = R.id.paymentCardListAddContainer;
      LinearLayout paymentCardListAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardListAddContainer == null) {
        break missingId;
      }

      id = R.id.paymentCardListClose;
      ImageView paymentCardListClose = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardListClose == null) {
        break missingId;
      }

      id = R.id.paymentCardListRV;
      RecyclerView paymentCardListRV = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardListRV == null) {
        break missingId;
      }

      id = R.id.paymentCardListTitle;
      TextView paymentCardListTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardListTitle == null) {
        break missingId;
      }

      id = R.id.paymentCardListTitleProgressBar;
      ProgressBar paymentCardListTitleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardListTitleProgressBar == null) {
        break missingId;
      }

      id = R.id.paymentValidationError;
      TextView paymentValidationError = ViewBindings.findChildViewById(rootView, id);
      if (paymentValidationError == null) {
        break missingId;
      }

      // Only reached after every lookup above returned a view; the cast to NestedScrollView fails
      // with ClassCastException if the layout's root is another class.
      return new FragmentPaymentListBinding((NestedScrollView) rootView, addEmailContainer,
          clearEditPaymentEmail, editPaymentEmail, editPaymentEmailContainer,
          editPaymentEmailDescription, editPaymentEmailValidationError, imageView30,
          paymentCardCheckButton, paymentCardListAddContainer, paymentCardListClose,
          paymentCardListRV, paymentCardListTitle, paymentCardListTitleProgressBar,
          paymentValidationError);
    }
    // Converts the failing id to its resource name for the message; control reaches here only
    // through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
