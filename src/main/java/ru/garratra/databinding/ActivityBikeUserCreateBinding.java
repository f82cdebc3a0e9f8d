/*
 * Declares the data-binding form of the bike user creation layout: typed view fields plus a
 * bindable view model slot. It extends ViewDataBinding instead of implementing ViewBinding. Its
 * static inflate and bind go through ViewDataBinding.inflateInternal and ViewDataBinding's bind
 * with a binding component, defaulting to DataBindingUtil.getDefaultComponent(). The class is
 * abstract, so the object those factories return is a concrete subclass that implements
 * setViewModel.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.garratra.R;
import ru.garratra.ui.bike.user_create.BikeUserCreateViewModel;

public abstract class ActivityBikeUserCreateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionButtonContainer;

  @NonNull
  public final LinearLayout bikeUserEmail;

  @NonNull
  public final LinearLayout bikeUserLastName;

  @NonNull
  public final LinearLayout bikeUserName;

  @NonNull
  public final ImageButton createProfileButton;

  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final TextView oferText;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView47;

  @Bindable
  protected BikeUserCreateViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding's constructor together with the component and root;
   * this class only stores the view references.
   */
  protected ActivityBikeUserCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionButtonContainer, LinearLayout bikeUserEmail,
      LinearLayout bikeUserLastName, LinearLayout bikeUserName, ImageButton createProfileButton,
      ViewTitleCustomBinding includeToolbar, TextView oferText, TextView phoneTitle,
      ProgressBar progressBar, TextView textView47) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.bikeUserEmail = bikeUserEmail;
    this.bikeUserLastName = bikeUserLastName;
    this.bikeUserName = bikeUserName;
    this.createProfileButton = createProfileButton;
    this.includeToolbar = includeToolbar;
    this.oferText = oferText;
    this.phoneTitle = phoneTitle;
    this.progressBar = progressBar;
    this.textView47 = textView47;
  }

  /**
   * Abstract, so how the model is stored and pushed into the views is defined by the concrete
   * subclass.
   */
  public abstract void setViewModel(@Nullable BikeUserCreateViewModel viewModel);

  /**
   * Returns the stored model, or null if none has been set.
   */
  @Nullable
  public BikeUserCreateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBikeUserCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Unlike the plain view bindings, attachToRoot is passed through
    // to the inflater rather than handled with addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBikeUserCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_bike_user_create and builds the binding for it, with component as
    // the binding component.
    return ViewDataBinding.<ActivityBikeUserCreateBinding>inflateInternal(inflater, R.layout.activity_bike_user_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBikeUserCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBikeUserCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBikeUserCreateBinding>inflateInternal(inflater, R.layout.activity_bike_user_create, null, false, component);
  }

  @NonNull
  public static ActivityBikeUserCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBikeUserCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is checked against R.layout.activity_bike_user_create; its result is cast to
    // this class.
    return (ActivityBikeUserCreateBinding)bind(component, view, R.layout.activity_bike_user_create);
  }
}
