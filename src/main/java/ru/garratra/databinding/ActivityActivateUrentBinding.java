/*
 * Binds the views of the activity_activate_urent layout to typed fields so callers can reach them
 * directly. Both inflate overloads end in bind, and callers can also pass an already inflated root
 * to bind. bind looks up nineteen child views in a fixed order and wraps the toolbar's view in its
 * own nested binding. Only when all nineteen are found does it call the private constructor; the
 * first view it cannot find ends bind with an exception naming that ID. The fields are final, so a
 * binding keeps the same view objects for its whole life.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.ui.scooters.custom_view.ScooterInfoCardView;

public final class ActivityActivateUrentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ConstraintLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activateUrentButton;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedActivateUrent;

  @NonNull
  public final FrameLayout containerPaymentUrent;

  @NonNull
  public final TextView informationActivateUrent;

  @NonNull
  public final ConstraintLayout informationContainerActivateUrent;

  @NonNull
  public final Button inputButtonActivateUrent;

  @NonNull
  public final ConstraintLayout instructionActivateUrent;

  @NonNull
  public final ConstraintLayout insuranceContainerActivateUrent;

  @NonNull
  public final TextView insuranceCostActivateUrent;

  @NonNull
  public final SwitchCompat insuranceSwitchActivateUrent;

  @NonNull
  public final PaymentMethodView paymentActivateUrent;

  @NonNull
  public final Button scanButtonActivateUrent;

  @NonNull
  public final ScooterInfoCardView scooterInfoCardView;

  @NonNull
  public final ConstraintLayout scooterSuccessActivateUrentContainer;

  @NonNull
  public final ConstraintLayout setScooterCodeActivateUrentContainer;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView55;

  /**
   * This is a nested binding, not a view: bind finds the toolbar's root view and hands it to
   * ViewToolbarBinding.bind, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ViewToolbarBinding toolbarActivateUrent;

  /**
   * Private so instances come only from bind, which has null-checked every view first; the
   * constructor itself only stores the references.
   */
  private ActivityActivateUrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activateUrentButton, @NonNull ArrowAnimatedView arrowAnimatedActivateUrent,
      @NonNull FrameLayout containerPaymentUrent, @NonNull TextView informationActivateUrent,
      @NonNull ConstraintLayout informationContainerActivateUrent,
      @NonNull Button inputButtonActivateUrent, @NonNull ConstraintLayout instructionActivateUrent,
      @NonNull ConstraintLayout insuranceContainerActivateUrent,
      @NonNull TextView insuranceCostActivateUrent,
      @NonNull SwitchCompat insuranceSwitchActivateUrent,
      @NonNull PaymentMethodView paymentActivateUrent, @NonNull Button scanButtonActivateUrent,
      @NonNull ScooterInfoCardView scooterInfoCardView,
      @NonNull ConstraintLayout scooterSuccessActivateUrentContainer,
      @NonNull ConstraintLayout setScooterCodeActivateUrentContainer,
      @NonNull TextView textView53, @NonNull TextView textView54, @NonNull TextView textView55,
      @NonNull ViewToolbarBinding toolbarActivateUrent) {
    this.rootView = rootView;
    this.activateUrentButton = activateUrentButton;
    this.arrowAnimatedActivateUrent = arrowAnimatedActivateUrent;
    this.containerPaymentUrent = containerPaymentUrent;
    this.informationActivateUrent = informationActivateUrent;
    this.informationContainerActivateUrent = informationContainerActivateUrent;
    this.inputButtonActivateUrent = inputButtonActivateUrent;
    this.instructionActivateUrent = instructionActivateUrent;
    this.insuranceContainerActivateUrent = insuranceContainerActivateUrent;
    this.insuranceCostActivateUrent = insuranceCostActivateUrent;
    this.insuranceSwitchActivateUrent = insuranceSwitchActivateUrent;
    this.paymentActivateUrent = paymentActivateUrent;
    this.scanButtonActivateUrent = scanButtonActivateUrent;
    this.scooterInfoCardView = scooterInfoCardView;
    this.scooterSuccessActivateUrentContainer = scooterSuccessActivateUrentContainer;
    this.setScooterCodeActivateUrentContainer = setScooterCodeActivateUrentContainer;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.textView55 = textView55;
    this.toolbarActivateUrent = toolbarActivateUrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateUrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateUrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater uses parent only to build
    // layout params and returns the layout's own top view. With true it would return parent, and
    // bind would then search the wrong view; the method attaches the root itself below.
    View root = inflater.inflate(R.layout.activity_activate_urent, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateUrentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Labeled block: a full pass returns from inside it, so the code after the block runs only
    // after a break, with id holding the ID that was not found.
    missingId: {
      id = R.id.activateUrentButton;
      Button activateUrentButton = ViewBindings.findChildViewById(rootView, id);
      if (activateUrentButton == null) {
        break missingId;
      }

      // For example, if activateUrentButton is found but this view is absent, id equals
      // R.id.arrowAnimatedActivateUrent at the break and none of the seventeen later lookups run.
      id = R.id.arrowAnimatedActivateUrent;
      ArrowAnimatedView arrowAnimatedActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedActivateUrent == null) {
        break missingId;
      }

      id = R.id.containerPaymentUrent;
      FrameLayout containerPaymentUrent = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentUrent == null) {
        break missingId;
      }

      id = R.id.informationActivateUrent;
      TextView informationActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (informationActivateUrent == null) {
        break missingId;
      }

      id = R.id.informationContainerActivateUrent;
      ConstraintLayout informationContainerActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (informationContainerActivateUrent == null) {
        break missingId;
      }

      id = R.id.inputButtonActivateUrent;
      Button inputButtonActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (inputButtonActivateUrent == null) {
        break missingId;
      }

      id = R.id.instructionActivateUrent;
      ConstraintLayout instructionActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (instructionActivateUrent == null) {
        break missingId;
      }

      id = R.id.insuranceContainerActivateUrent;
      ConstraintLayout insuranceContainerActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (insuranceContainerActivateUrent == null) {
        break missingId;
      }

      id = R.id.insuranceCostActivateUrent;
      TextView insuranceCostActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCostActivateUrent == null) {
        break missingId;
      }

      id = R.id.insuranceSwitchActivateUrent;
      SwitchCompat insuranceSwitchActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSwitchActivateUrent == null) {
        break missingId;
      }

      id = R.id.paymentActivateUrent;
      PaymentMethodView paymentActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (paymentActivateUrent == null) {
        break missingId;
      }

      id = R.id.scanButtonActivateUrent;
      Button scanButtonActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (scanButtonActivateUrent == null) {
        break missingId;
      }

      id = R.id.scooterInfoCardView;
      ScooterInfoCardView scooterInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (scooterInfoCardView == null) {
        break missingId;
      }

      id = R.id.scooterSuccessActivateUrentContainer;
      ConstraintLayout scooterSuccessActivateUrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scooterSuccessActivateUrentContainer == null) {
        break missingId;
      }

      id = R.id.setScooterCodeActivateUrentContainer;
      ConstraintLayout setScooterCodeActivateUrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (setScooterCodeActivateUrentContainer == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.toolbarActivateUrent;
      // Found as a plain View because only its nested binding is stored; the null check comes
      // first so ViewToolbarBinding.bind never receives null.
      View toolbarActivateUrent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivateUrent == null) {
        break missingId;
      }
      // The toolbar's own child views are looked up by ViewToolbarBinding.bind, not by this
      // method.
      ViewToolbarBinding binding_toolbarActivateUrent = ViewToolbarBinding.bind(toolbarActivateUrent);

      // The cast assumes the layout's top element is a ConstraintLayout; any other root class
      // fails here with ClassCastException, after all lookups have passed.
      return new ActivityActivateUrentBinding((ConstraintLayout) rootView, activateUrentButton,
          arrowAnimatedActivateUrent, containerPaymentUrent, informationActivateUrent,
          informationContainerActivateUrent, inputButtonActivateUrent, instructionActivateUrent,
          insuranceContainerActivateUrent, insuranceCostActivateUrent,
          insuranceSwitchActivateUrent, paymentActivateUrent, scanButtonActivateUrent,
          scooterInfoCardView, scooterSuccessActivateUrentContainer,
          setScooterCodeActivateUrentContainer, textView53, textView54, textView55,
          binding_toolbarActivateUrent);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/textView54 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so bind never returns a binding that breaks the @NonNull
    // contract of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
