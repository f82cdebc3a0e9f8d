/*
 * Gives typed access to an inflated layout whose root must be a ConstraintLayout, holding 29
 * descendants found by id. Both inflate overloads inflate the layout, attach it if asked, and pass
 * the root to bind. bind looks up every descendant in alphabetical order of the id names and
 * either hands all 29 to the private constructor or throws NullPointerException naming the first
 * id it could not find. The root has no public field of its own and is reached only through
 * getRoot. Fields are final, so each binding is tied to the one tree it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/** Binding for {@code R.layout.fragment_check_pass_auto}. */
public final class FragmentCheckPassAutoBinding implements ViewBinding {
  /**
   * The only reference to the root; bind casts the view it receives and stores it here.
   */
  @NonNull private final ConstraintLayout rootView;

  /** View: {@code R.id.attentionText}. */
  @NonNull public final TextView attentionText;

  /** View: {@code R.id.autoInfo}. */
  @NonNull public final ConstraintLayout autoInfo;

  /** View: {@code R.id.autoNumber}. */
  @NonNull public final TextView autoNumber;

  /** View: {@code R.id.autoScrollView}. */
  @NonNull public final ScrollView autoScrollView;

  /** View: {@code R.id.cardView2}. */
  @NonNull public final CardView cardView2;

  /** View: {@code R.id.checkButton}. */
  @NonNull public final Button checkButton;

  /** View: {@code R.id.clearText}. */
  @NonNull public final ImageView clearText;

  /** View: {@code R.id.details}. */
  @NonNull public final TextView details;

  /** View: {@code R.id.editNumberText}. */
  @NonNull public final EditText editNumberText;

  /** View: {@code R.id.falseValidation}. */
  @NonNull public final ScrollView falseValidation;

  /** View: {@code R.id.imageView24}. */
  @NonNull public final ImageView imageView24;

  /** View: {@code R.id.mistake}. */
  @NonNull public final TextView mistake;

  /** View: {@code R.id.moreDetails}. */
  @NonNull public final TextView moreDetails;

  /** View: {@code R.id.numberText}. */
  @NonNull public final TextView numberText;

  /** View: {@code R.id.quarantineProgressBar}. */
  @NonNull public final ProgressBar quarantineProgressBar;

  /** View: {@code R.id.removeAuto}. */
  @NonNull public final ImageView removeAuto;

  /** View: {@code R.id.scanPass}. */
  @NonNull public final Button scanPass;

  /** View: {@code R.id.sitePass}. */
  @NonNull public final Button sitePass;

  /** View: {@code R.id.smsPass}. */
  @NonNull public final Button smsPass;

  /** View: {@code R.id.textEditLayout}. */
  @NonNull public final ConstraintLayout textEditLayout;

  /** View: {@code R.id.textView13}. */
  @NonNull public final TextView textView13;

  /** View: {@code R.id.textView14}. */
  @NonNull public final TextView textView14;

  /** View: {@code R.id.textView16}. */
  @NonNull public final TextView textView16;

  /** View: {@code R.id.textView18}. */
  @NonNull public final TextView textView18;

  /** View: {@code R.id.textView19}. */
  @NonNull public final TextView textView19;

  /** View: {@code R.id.textView21}. */
  @NonNull public final TextView textView21;

  /** View: {@code R.id.textView22}. */
  @NonNull public final TextView textView22;

  /** View: {@code R.id.textView23}. */
  @NonNull public final TextView textView23;

  /** View: {@code R.id.trueValidation}. */
  @NonNull public final ScrollView trueValidation;

  /**
   * Private, so instances come only from bind, which passes views it has already found; the
   * constructor stores them as given, in the same order as the lookups.
   */
  private FragmentCheckPassAutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attentionText, @NonNull ConstraintLayout autoInfo,
      @NonNull TextView autoNumber, @NonNull ScrollView autoScrollView,
      @NonNull CardView cardView2, @NonNull Button checkButton, @NonNull ImageView clearText,
      @NonNull TextView details, @NonNull EditText editNumberText,
      @NonNull ScrollView falseValidation, @NonNull ImageView imageView24, @NonNull TextView mistake,
      @NonNull TextView moreDetails, @NonNull TextView numberText,
      @NonNull ProgressBar quarantineProgressBar, @NonNull ImageView removeAuto,
      @NonNull Button scanPass, @NonNull Button sitePass, @NonNull Button smsPass,
      @NonNull ConstraintLayout textEditLayout, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull ScrollView trueValidation) {
    // Each assignment stores a reference, so the binding and the view tree share the same view
    // objects and changes made through a field act on the displayed views.
    this.rootView = rootView;
    this.attentionText = attentionText;
    this.autoInfo = autoInfo;
    this.autoNumber = autoNumber;
    this.autoScrollView = autoScrollView;
    this.cardView2 = cardView2;
    this.checkButton = checkButton;
    this.clearText = clearText;
    this.details = details;
    this.editNumberText = editNumberText;
    this.falseValidation = falseValidation;
    this.imageView24 = imageView24;
    this.mistake = mistake;
    this.moreDetails = moreDetails;
    this.numberText = numberText;
    this.quarantineProgressBar = quarantineProgressBar;
    this.removeAuto = removeAuto;
    this.scanPass = scanPass;
    this.sitePass = sitePass;
    this.smsPass = smsPass;
    this.textEditLayout = textEditLayout;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.trueValidation = trueValidation;
  }

  /**
   * Satisfies ViewBinding, so callers that only know the interface still get the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCheckPassAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes get no layout params and the root is not
    // attached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentCheckPassAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself instead of parent, which bind
    // requires; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_check_pass_auto, parent, false);
    if (attachToParent) {
      // Attaches before binding, so if bind then throws, the root is left inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPassAutoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Only the first failure is reported: with attentionText and trueValidation both missing, the
    // block exits at the very first check, so trueValidation is never searched and the message
    // names attentionText.
    missingId: {
      id = R.id.attentionText;
      // findChildViewById walks the views below rootView and returns the first match, never
      // rootView itself; the result is cast to the declared type on assignment.
      TextView attentionText = ViewBindings.findChildViewById(rootView, id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.autoInfo;
      // A nested ConstraintLayout is found like any other view; only the root's class is forced,
      // by the cast in the return statement.
      ConstraintLayout autoInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoInfo == null) {
        break missingId;
      }

      id = R.id.autoNumber;
      TextView autoNumber = ViewBindings.findChildViewById(rootView, id);
      if (autoNumber == null) {
        break missingId;
      }

      id = R.id.autoScrollView;
      ScrollView autoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      // The declared type is the androidx CardView, so only that class or a subclass of it, such
      // as MaterialCardView, passes the cast.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.checkButton;
      // Any subclass of Button passes the cast, so a layout element inflated as a Button subclass
      // still binds here.
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.editNumberText;
      // The view with this id must be an EditText or a subclass; a plain TextView would throw
      // ClassCastException here instead of reaching the break.
      EditText editNumberText = ViewBindings.findChildViewById(rootView, id);
      if (editNumberText == null) {
        break missingId;
      }

      id = R.id.falseValidation;
      // Like autoScrollView and trueValidation, this needs a ScrollView or a subclass; a
      // NestedScrollView does not extend ScrollView and would fail the cast.
      ScrollView falseValidation = ViewBindings.findChildViewById(rootView, id);
      if (falseValidation == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.mistake;
      TextView mistake = ViewBindings.findChildViewById(rootView, id);
      if (mistake == null) {
        break missingId;
      }

      id = R.id.moreDetails;
      TextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.quarantineProgressBar;
      ProgressBar quarantineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quarantineProgressBar == null) {
        break missingId;
      }

      id = R.id.removeAuto;
      ImageView removeAuto = ViewBindings.findChildViewById(rootView, id);
      if (removeAuto == null) {
        break missingId;
      }

      id = R.id.scanPass;
      // A view hidden with visibility GONE is still found by id, so hiding scanPass, sitePass or
      // smsPass is harmless, but removing any of these ids from the layout makes bind throw.
      Button scanPass = ViewBindings.findChildViewById(rootView, id);
      if (scanPass == null) {
        break missingId;
      }

      id = R.id.sitePass;
      Button sitePass = ViewBindings.findChildViewById(rootView, id);
      if (sitePass == null) {
        break missingId;
      }

      id = R.id.smsPass;
      Button smsPass = ViewBindings.findChildViewById(rootView, id);
      if (smsPass == null) {
        break missingId;
      }

      id = R.id.textEditLayout;
      ConstraintLayout textEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEditLayout == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.trueValidation;
      // Last of 29 lookups: a layout missing only this id runs all 28 earlier searches before
      // failing here.
      ScrollView trueValidation = ViewBindings.findChildViewById(rootView, id);
      if (trueValidation == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast to ConstraintLayout only
      // here, so a root of another class throws ClassCastException after all 29 lookups succeed.
      return new FragmentCheckPassAutoBinding((ConstraintLayout) rootView, attentionText, autoInfo,
          autoNumber, autoScrollView, cardView2, checkButton, clearText, details, editNumberText,
          falseValidation, imageView24, mistake, moreDetails, numberText, quarantineProgressBar,
          removeAuto, scanPass, sitePass, smsPass, textEditLayout, textView13, textView14,
          textView16, textView18, textView19, textView21, textView22, textView23, trueValidation);
    }
    // id holds the id of the view whose lookup returned null, e.g. giving "Missing required view
    // with ID: ru.garratra:id/trueValidation" when the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: every missing view ends the call with this exception, so each field
    // of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
