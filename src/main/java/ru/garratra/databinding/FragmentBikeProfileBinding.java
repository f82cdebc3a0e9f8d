/*
 * Declares the view references and the view-model slot for the bike profile screen, leaving
 * setViewModel and the binding logic to the concrete FragmentBikeProfileBindingImpl. Every static
 * factory ends in ViewDataBinding, which inflates or binds the fragment_bike_profile layout and
 * returns the binding built for it. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one. Two
 * fields, rideItem and ticketInfo, are nested bindings rather than plain views, so their own
 * fields reach the views inside the item layouts.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;
import ru.garratra.ui.bike.profile.profile_fragment.BikeProfileFragmentViewModel;

public abstract class FragmentBikeProfileBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat accessSwitcher;

  @NonNull
  public final LinearLayout accessSwitcherAction;

  @NonNull
  public final LinearLayout activeSessionContainer;

  @NonNull
  public final Button bikeNearButton;

  @NonNull
  public final FrameLayout bikeProfileProgressBar;

  @NonNull
  public final LinearLayout bonusContainer;

  @NonNull
  public final TextView bonusCount;

  @NonNull
  public final TextView buyTicket;

  @NonNull
  public final TextView callSupport;

  @NonNull
  public final TextView debtAction;

  @NonNull
  public final LinearLayout debtContainer;

  @NonNull
  public final TextView debtCount;

  @NonNull
  public final LinearLayout instructionContainer;

  @NonNull
  public final LinearLayout offerContainer;

  @NonNull
  public final SwitchCompat pushSwitcher;

  @NonNull
  public final LinearLayout pushSwitcherContainer;

  @NonNull
  public final LinearLayout rideHistoryContainer;

  /**
   * The concrete constructor wraps a plain view here by calling ViewActiveBikeRideItemBinding.bind
   * on it. ticketInfo, by contrast, arrives already built by the include machinery.
   */
  @NonNull
  public final ViewActiveBikeRideItemBinding rideItem;

  @NonNull
  public final LinearLayout ticketContainer;

  @NonNull
  public final ViewBikeContractsItemBinding ticketInfo;

  @Bindable
  protected BikeProfileFragmentViewModel mViewModel;

  /**
   * _localFieldCount sizes ViewDataBinding's table of watched observables. The subclass passes 7,
   * one for each local field id from 0 to 6 that it handles.
   */
  protected FragmentBikeProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat accessSwitcher, LinearLayout accessSwitcherAction,
      LinearLayout activeSessionContainer, Button bikeNearButton,
      FrameLayout bikeProfileProgressBar, LinearLayout bonusContainer, TextView bonusCount,
      TextView buyTicket, TextView callSupport, TextView debtAction, LinearLayout debtContainer,
      TextView debtCount, LinearLayout instructionContainer, LinearLayout offerContainer,
      SwitchCompat pushSwitcher, LinearLayout pushSwitcherContainer,
      LinearLayout rideHistoryContainer, ViewActiveBikeRideItemBinding rideItem,
      LinearLayout ticketContainer, ViewBikeContractsItemBinding ticketInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessSwitcher = accessSwitcher;
    this.accessSwitcherAction = accessSwitcherAction;
    this.activeSessionContainer = activeSessionContainer;
    this.bikeNearButton = bikeNearButton;
    this.bikeProfileProgressBar = bikeProfileProgressBar;
    this.bonusContainer = bonusContainer;
    this.bonusCount = bonusCount;
    this.buyTicket = buyTicket;
    this.callSupport = callSupport;
    this.debtAction = debtAction;
    this.debtContainer = debtContainer;
    this.debtCount = debtCount;
    this.instructionContainer = instructionContainer;
    this.offerContainer = offerContainer;
    this.pushSwitcher = pushSwitcher;
    this.pushSwitcherContainer = pushSwitcherContainer;
    this.rideHistoryContainer = rideHistoryContainer;
    this.rideItem = rideItem;
    this.ticketContainer = ticketContainer;
    this.ticketInfo = ticketInfo;
  }

  /**
   * Null is accepted. The implementation stores the model, marks every view value dirty and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable BikeProfileFragmentViewModel viewModel);

  @Nullable
  public BikeProfileFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBikeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the application-wide component, which is null
    // unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBikeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_bike_profile under root and builds the concrete binding
    // mapped to that layout, so the result is the Impl class.
    return ViewDataBinding.<FragmentBikeProfileBinding>inflateInternal(inflater, R.layout.fragment_bike_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBikeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBikeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the returned root is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<FragmentBikeProfileBinding>inflateInternal(inflater, R.layout.fragment_bike_profile, null, false, component);
  }

  @NonNull
  public static FragmentBikeProfileBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBikeProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's own bind resolves the binding for the given layout id. The cast holds only
    // if the view really came from fragment_bike_profile.
    return (FragmentBikeProfileBinding)bind(component, view, R.layout.fragment_bike_profile);
  }
}
