/*
 * Binds a payment list screen layout whose root scrolls. It maps nineteen child views to typed,
 * non-null fields, including a bar icon and a custom block with title and description. Callers
 * either inflate the layout through one of the inflate overloads or hand an inflated root to bind.
 * bind searches for each view by id in a fixed order and gives up at the first absent one,
 * throwing a NullPointerException that names it. Otherwise it passes all views to the private
 * constructor, so every field is set once and getRoot returns the view bind was given.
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

public final class FragmentPaymentListNewDesignBinding implements ViewBinding {
  /**
   * The view given to bind, cast to NestedScrollView; it is what getRoot returns and what the
   * caller attaches to the screen.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout addEmailContainer;

  /**
   * Looked up under the id bar_icon, so a missing-view message for this field shows that
   * snake_case name rather than the field name.
   */
  @NonNull
  public final ImageView barIcon;

  @NonNull
  public final ImageView clearEditPaymentEmail;

  /**
   * customBlockContainer, customBlockDescription and customBlockTitle are bound like the other
   * fields; this class only stores them and sets no text or visibility on them.
   */
  @NonNull
  public final LinearLayout customBlockContainer;

  @NonNull
  public final TextView customBlockDescription;

  @NonNull
  public final TextView customBlockTitle;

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
   * The list view is bound without an adapter or layout manager; the caller supplies both.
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
   * Reachable only through bind, which has already rejected null for each of these nineteen views,
   * so the fields can be trusted as non-null.
   */
  private FragmentPaymentListNewDesignBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addEmailContainer, @NonNull ImageView barIcon,
      @NonNull ImageView clearEditPaymentEmail, @NonNull LinearLayout customBlockContainer,
      @NonNull TextView customBlockDescription, @NonNull TextView customBlockTitle,
      @NonNull EditText editPaymentEmail, @NonNull LinearLayout editPaymentEmailContainer,
      @NonNull TextView editPaymentEmailDescription,
      @NonNull TextView editPaymentEmailValidationError, @NonNull ImageView imageView30,
      @NonNull Button paymentCardCheckButton, @NonNull LinearLayout paymentCardListAddContainer,
      @NonNull ImageView paymentCardListClose, @NonNull RecyclerView paymentCardListRV,
      @NonNull TextView paymentCardListTitle, @NonNull ProgressBar paymentCardListTitleProgressBar,
      @NonNull TextView paymentValidationError) {
    this.rootView = rootView;
    this.addEmailContainer = addEmailContainer;
    this.barIcon = barIcon;
    this.clearEditPaymentEmail = clearEditPaymentEmail;
    this.customBlockContainer = customBlockContainer;
    this.customBlockDescription = customBlockDescription;
    this.customBlockTitle = customBlockTitle;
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
  public static FragmentPaymentListNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentListNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: doing so would make it return the parent, while bind
    // must receive the inflated layout root. A non-null parent still gives the root layout params.
    View root = inflater.inflate(R.layout.fragment_payment_list_new_design, parent, false);
    // Attaching happens here instead, and requires a non-null parent; true with null throws
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentListNewDesignBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, once a lookup breaks out, it still carries the id
    // that was not found.
    int id;
    missingId: {
      // Views are sought in this order, and the first absent one ends the search, so with two
      // missing views only the earlier one is reported. A found view of the wrong class under an
      // id raises ClassCastException at its assignment, not the missing-view error.
      id = R.id.addEmailContainer;
      LinearLayout addEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (addEmailContainer == null) {
        break missingId;
      }

      // The id's entry name is bar_icon while the local and field are called barIcon; both refer
      // to the same view.
      id = R.id.bar_icon;
      ImageView barIcon = ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      id = R.id.clearEditPaymentEmail;
      ImageView clearEditPaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (clearEditPaymentEmail == null) {
        break missingId;
      }

      id = R.id.customBlockContainer;
      LinearLayout customBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (customBlockContainer == null) {
        break missingId;
      }

      id = R.id.customBlockDescription;
      TextView customBlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (customBlockDescription == null) {
        break missingId;
      }

      id = R.id.customBlockTitle;
      TextView customBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (customBlockTitle == null) {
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

      // Only reached after all nineteen lookups found a view. The root is cast here, so a layout
      // whose root is not a NestedScrollView fails with ClassCastException at this point.
      return new FragmentPaymentListNewDesignBinding((NestedScrollView) rootView, addEmailContainer,
          barIcon, clearEditPaymentEmail, customBlockContainer, customBlockDescription,
          customBlockTitle, editPaymentEmail, editPaymentEmailContainer,
          editPaymentEmailDescription, editPaymentEmailValidationError, imageView30,
          paymentCardCheckButton, paymentCardListAddContainer, paymentCardListClose,
          paymentCardListRV, paymentCardListTitle, paymentCardListTitleProgressBar,
          paymentValidationError);
    }
    // Only reached through a break; getResourceName converts the remembered id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
