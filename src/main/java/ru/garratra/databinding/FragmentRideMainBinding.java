/*
 * Declares the typed holder for a data-binding layout. Its views are exposed as final fields, and
 * its RideMainViewModel variable is stored in mViewModel. Unlike the plain view bindings, it is
 * abstract: setViewModel has no body here. Inflation and binding are handed to ViewDataBinding and
 * DataBindingUtil, which produce the concrete binding for the layout id. Each non-deprecated
 * inflate and bind overload passes DataBindingUtil's default component to its deprecated
 * counterpart.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;
import ru.garratra.ui.bike.start_ride.main_fragment.RideMainViewModel;

public abstract class FragmentRideMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewBikeContractsItemBinding contractContainer;

  @NonNull
  public final Button instructionButton;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ProgressBar pinProgressBar;

  @NonNull
  public final TextView rideLogin;

  @NonNull
  public final TextView rideLoginTitle;

  @NonNull
  public final TextView ridePin;

  @NonNull
  public final TextView ridePinTitle;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView35;

  @Bindable
  protected RideMainViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the remaining arguments become the
   * public view fields.
   */
  protected FragmentRideMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBikeContractsItemBinding contractContainer, Button instructionButton,
      LinearLayout linearLayout5, ProgressBar pinProgressBar, TextView rideLogin,
      TextView rideLoginTitle, TextView ridePin, TextView ridePinTitle, TextView textView26,
      TextView textView27, TextView textView35) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractContainer = contractContainer;
    this.instructionButton = instructionButton;
    this.linearLayout5 = linearLayout5;
    this.pinProgressBar = pinProgressBar;
    this.rideLogin = rideLogin;
    this.rideLoginTitle = rideLoginTitle;
    this.ridePin = ridePin;
    this.ridePinTitle = ridePinTitle;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView35 = textView35;
  }

  /**
   * Abstract, so the concrete binding for this layout decides how the new view model is stored and
   * pushed to the views.
   */
  public abstract void setViewModel(@Nullable RideMainViewModel viewModel);

  @Nullable
  public RideMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was installed
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_ride_main and returns its binding. Unlike the
    // view-binding classes, attachToRoot is handed to the inflater directly.
    return ViewDataBinding.<FragmentRideMainBinding>inflateInternal(inflater, R.layout.fragment_ride_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRideMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, matching the single-argument overload above.
    return ViewDataBinding.<FragmentRideMainBinding>inflateInternal(inflater, R.layout.fragment_ride_main, null, false, component);
  }

  @NonNull
  public static FragmentRideMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind, which binds the existing view against this
    // layout id. The cast assumes the result is a FragmentRideMainBinding.
    return (FragmentRideMainBinding)bind(component, view, R.layout.fragment_ride_main);
  }
}
