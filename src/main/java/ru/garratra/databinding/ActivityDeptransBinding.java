/*
 * Binds the views of the activity_deptrans layout to typed fields, with a LinearLayout root that
 * is also exposed as its own field. inflate creates the tree and forwards its root to bind; bind
 * checks each required id in a fixed order and passes the found views to the private constructor.
 * The constructor only stores references, so the returned binding shares the live views with
 * whatever hierarchy holds the root. A layout that lacks any of the twenty-four looked-up ids
 * makes bind throw instead of returning a partial binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.spacer.StatusBarSpacer;

public final class ActivityDeptransBinding implements ViewBinding {
  /**
   * The same object as activityDeptrans; getRoot returns it through this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id but taken from the root itself by a cast, so the layout's top element must
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout activityDeptrans;

  @NonNull
  public final MaterialTextView activityEscortTopBarTitle;

  @NonNull
  public final TextView contactCenterMT;

  @NonNull
  public final LinearLayout deptransCall1;

  @NonNull
  public final LinearLayout deptransCall2;

  @NonNull
  public final LinearLayout deptransWeb1;

  @NonNull
  public final LinearLayout deptransWeb2;

  @NonNull
  public final LinearLayout ecooBtn;

  @NonNull
  public final LinearLayout escortBtn2;

  /**
   * An empty FrameLayout that the layout offers as a host; nothing in this class fills it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView goBackButton;

  @NonNull
  public final LinearLayout newsBtn1;

  @NonNull
  public final LinearLayout qrBtn;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew1;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew2;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew3;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew4;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew5;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew6;

  @NonNull
  public final LinearLayout serviceWindowsAddressNew7;

  /**
   * Like the other button-like rows, this is typed as a LinearLayout, so click handling is
   * attached to the row container rather than to a Button widget.
   */
  @NonNull
  public final LinearLayout socTaxiBtn;

  /**
   * A type from the project's core__android module; the lookup only needs the view with this id to
   * be an instance of it.
   */
  @NonNull
  public final StatusBarSpacer statusBarSpacer;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView textView6;

  /**
   * The toolbar is found as a descendant of the root, independent of the title and back-button
   * lookups that also sit under it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Parameter order matches the field order, and both fields rootView and activityDeptrans receive
   * the same reference from bind.
   */
  private ActivityDeptransBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityDeptrans,
      @NonNull MaterialTextView activityEscortTopBarTitle, @NonNull TextView contactCenterMT,
      @NonNull LinearLayout deptransCall1, @NonNull LinearLayout deptransCall2,
      @NonNull LinearLayout deptransWeb1, @NonNull LinearLayout deptransWeb2,
      @NonNull LinearLayout ecooBtn, @NonNull LinearLayout escortBtn2,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView goBackButton,
      @NonNull LinearLayout newsBtn1, @NonNull LinearLayout qrBtn,
      @NonNull LinearLayout serviceWindowsAddressNew1,
      @NonNull LinearLayout serviceWindowsAddressNew2,
      @NonNull LinearLayout serviceWindowsAddressNew3,
      @NonNull LinearLayout serviceWindowsAddressNew4,
      @NonNull LinearLayout serviceWindowsAddressNew5,
      @NonNull LinearLayout serviceWindowsAddressNew6,
      @NonNull LinearLayout serviceWindowsAddressNew7, @NonNull LinearLayout socTaxiBtn,
      @NonNull StatusBarSpacer statusBarSpacer, @NonNull TextView text4,
      @NonNull TextView textView6, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.activityDeptrans = activityDeptrans;
    this.activityEscortTopBarTitle = activityEscortTopBarTitle;
    this.contactCenterMT = contactCenterMT;
    this.deptransCall1 = deptransCall1;
    this.deptransCall2 = deptransCall2;
    this.deptransWeb1 = deptransWeb1;
    this.deptransWeb2 = deptransWeb2;
    this.ecooBtn = ecooBtn;
    this.escortBtn2 = escortBtn2;
    this.fragmentContainer = fragmentContainer;
    this.goBackButton = goBackButton;
    this.newsBtn1 = newsBtn1;
    this.qrBtn = qrBtn;
    this.serviceWindowsAddressNew1 = serviceWindowsAddressNew1;
    this.serviceWindowsAddressNew2 = serviceWindowsAddressNew2;
    this.serviceWindowsAddressNew3 = serviceWindowsAddressNew3;
    this.serviceWindowsAddressNew4 = serviceWindowsAddressNew4;
    this.serviceWindowsAddressNew5 = serviceWindowsAddressNew5;
    this.serviceWindowsAddressNew6 = serviceWindowsAddressNew6;
    this.serviceWindowsAddressNew7 = serviceWindowsAddressNew7;
    this.socTaxiBtn = socTaxiBtn;
    this.statusBarSpacer = statusBarSpacer;
    this.text4 = text4;
    this.textView6 = textView6;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptransBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the root then has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeptransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens by addView below so
    // bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_deptrans, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptransBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any id check and outside the lookups, so a non-LinearLayout root
      // throws ClassCastException before any missing-view error can be reported.
      LinearLayout activityDeptrans = (LinearLayout) rootView;

      id = R.id.activity__escort__top_bar__title;
      // Each lookup assigns id first, so at any break id identifies the view that was not found.
      MaterialTextView activityEscortTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityEscortTopBarTitle == null) {
        break missingId;
      }

      id = R.id.contactCenterMT;
      TextView contactCenterMT = ViewBindings.findChildViewById(rootView, id);
      if (contactCenterMT == null) {
        break missingId;
      }

      id = R.id.deptrans_call_1;
      LinearLayout deptransCall1 = ViewBindings.findChildViewById(rootView, id);
      if (deptransCall1 == null) {
        break missingId;
      }

      id = R.id.deptrans_call_2;
      LinearLayout deptransCall2 = ViewBindings.findChildViewById(rootView, id);
      if (deptransCall2 == null) {
        break missingId;
      }

      id = R.id.deptrans_web_1;
      LinearLayout deptransWeb1 = ViewBindings.findChildViewById(rootView, id);
      if (deptransWeb1 == null) {
        break missingId;
      }

      id = R.id.deptrans_web_2;
      LinearLayout deptransWeb2 = ViewBindings.findChildViewById(rootView, id);
      if (deptransWeb2 == null) {
        break missingId;
      }

      id = R.id.ecoo_btn;
      LinearLayout ecooBtn = ViewBindings.findChildViewById(rootView, id);
      if (ecooBtn == null) {
        break missingId;
      }

      id = R.id.escort_btn2;
      LinearLayout escortBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (escortBtn2 == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.go_back_button;
      ImageView goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.news_btn1;
      LinearLayout newsBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (newsBtn1 == null) {
        break missingId;
      }

      id = R.id.qr_btn;
      LinearLayout qrBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrBtn == null) {
        break missingId;
      }

      // The seven address rows are separate lookups with separate ids; dropping any one of them
      // from the layout makes the whole bind fail, not just that row.
      id = R.id.service_windows_address_new_1;
      LinearLayout serviceWindowsAddressNew1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew1 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_2;
      LinearLayout serviceWindowsAddressNew2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew2 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_3;
      LinearLayout serviceWindowsAddressNew3 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew3 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_4;
      LinearLayout serviceWindowsAddressNew4 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew4 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_5;
      LinearLayout serviceWindowsAddressNew5 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew5 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_6;
      LinearLayout serviceWindowsAddressNew6 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew6 == null) {
        break missingId;
      }

      id = R.id.service_windows_address_new_7;
      LinearLayout serviceWindowsAddressNew7 = ViewBindings.findChildViewById(rootView, id);
      if (serviceWindowsAddressNew7 == null) {
        break missingId;
      }

      id = R.id.soc_taxi_btn;
      LinearLayout socTaxiBtn = ViewBindings.findChildViewById(rootView, id);
      if (socTaxiBtn == null) {
        break missingId;
      }

      id = R.id.statusBar_spacer;
      // The generic lookup casts on assignment, so a view with this id that is not a
      // StatusBarSpacer throws ClassCastException.
      StatusBarSpacer statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The last check; once it passes, all twenty-four lookups have succeeded and the binding can
      // be built.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; both arguments end up the same
      // LinearLayout instance.
      return new ActivityDeptransBinding((LinearLayout) rootView, activityDeptrans,
          activityEscortTopBarTitle, contactCenterMT, deptransCall1, deptransCall2, deptransWeb1,
          deptransWeb2, ecooBtn, escortBtn2, fragmentContainer, goBackButton, newsBtn1, qrBtn,
          serviceWindowsAddressNew1, serviceWindowsAddressNew2, serviceWindowsAddressNew3,
          serviceWindowsAddressNew4, serviceWindowsAddressNew5, serviceWindowsAddressNew6,
          serviceWindowsAddressNew7, socTaxiBtn, statusBarSpacer, text4, textView6, toolbar);
    }
    // Only a break leads here: for example, if every row up to news_btn1 is found but qr_btn is
    // missing, id holds R.id.qr_btn and the message ends with a name of the form
    // package:id/qr_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
