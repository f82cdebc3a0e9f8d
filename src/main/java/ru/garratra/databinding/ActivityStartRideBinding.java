/*
 * Declares the typed holder for the activity_start_ride data-binding layout. Because the class is
 * abstract, the data-binding runtime supplies a subclass that does the actual binding. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Unlike the ViewBinding classes here, this class performs
 * no child lookup and no null check.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;

public abstract class ActivityStartRideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomPanelContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageButton profileButton;

  @NonNull
  public final ProgressBar rideProgressBar;

  @NonNull
  public final ScrollView scrollView5;

  /**
   * The superclass keeps the root view, the component and the count of observable local fields;
   * the five views arrive already found, and this constructor stores them without checks.
   */
  protected ActivityStartRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomPanelContainer, ImageView closeButton, ImageButton profileButton,
      ProgressBar rideProgressBar, ScrollView scrollView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanelContainer = bottomPanelContainer;
    this.closeButton = closeButton;
    this.profileButton = profileButton;
    this.rideProgressBar = rideProgressBar;
    this.scrollView5 = scrollView5;
  }

  @NonNull
  public static ActivityStartRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is handed straight to inflateInternal, so unlike the ViewBinding inflate
    // methods, the inflater itself may attach the returned binding's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartRideBinding>inflateInternal(inflater, R.layout.activity_start_ride, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStartRideBinding>inflateInternal(inflater, R.layout.activity_start_ride, null, false, component);
  }

  @NonNull
  public static ActivityStartRideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartRideBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because ViewDataBinding.bind returns the base type; the layout id decides
    // which binding class gets instantiated.
    return (ActivityStartRideBinding)bind(component, view, R.layout.activity_start_ride);
  }
}
