/*
 * Wraps the fragment_cppk_ticket_input_check view tree: a LinearLayout root plus ten required
 * children, seven of them TextViews, along with one Button, one ProgressBar and one EditText. The
 * inflate overloads create the tree, attach it only on request, and pass it to bind. bind looks
 * the ten ids up in a fixed order. It either returns a binding whose public fields are all
 * non-null or throws a NullPointerException naming the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the fragment_cppk_ticket_input_check layout.
 */
public final class FragmentCppkTicketInputCheckBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureDateTv;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureDirectionReversableTv;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureRouteNameTv;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureTariffTypeTv;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureTicketCntTv;

  @NonNull
  public final TextView cppkTicketConfigurationDepartureTicketsTotalPriceTv;

  /**
   * The id cppkTicketConfigurationGoToNextStepButton is also looked up by the ticket configuration
   * binding. Each binding resolves it only inside its own inflated tree.
   */
  @NonNull
  public final Button cppkTicketConfigurationGoToNextStepButton;

  /**
   * Required like every other view, so the layout must always contain the progress bar even when
   * it is not shown, since lookup by id ignores visibility.
   */
  @NonNull
  public final ProgressBar cppkTicketConfigurationProgressBar;

  @NonNull
  public final TextView cppkTicketConfigurationTicketTypeTv;

  /**
   * Typed as EditText even though the name suggests an icon. The assignment in bind casts the
   * found view to EditText, so the layout element with this id must be one.
   */
  @NonNull
  public final EditText cppkTicketInputCheckCloseCardIcon;

  /**
   * Only bind calls this constructor, and only after all ten lookups returned non-null views,
   * which is what the NonNull annotations rely on.
   */
  private FragmentCppkTicketInputCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView cppkTicketConfigurationDepartureDateTv, @NonNull TextView cppkTicketConfigurationDepartureDirectionReversableTv, @NonNull TextView cppkTicketConfigurationDepartureRouteNameTv, @NonNull TextView cppkTicketConfigurationDepartureTariffTypeTv, @NonNull TextView cppkTicketConfigurationDepartureTicketCntTv, @NonNull TextView cppkTicketConfigurationDepartureTicketsTotalPriceTv, @NonNull Button cppkTicketConfigurationGoToNextStepButton, @NonNull ProgressBar cppkTicketConfigurationProgressBar, @NonNull TextView cppkTicketConfigurationTicketTypeTv, @NonNull EditText cppkTicketInputCheckCloseCardIcon) {
    this.rootView = rootView;
    this.cppkTicketConfigurationDepartureDateTv = cppkTicketConfigurationDepartureDateTv;
    this.cppkTicketConfigurationDepartureDirectionReversableTv = cppkTicketConfigurationDepartureDirectionReversableTv;
    this.cppkTicketConfigurationDepartureRouteNameTv = cppkTicketConfigurationDepartureRouteNameTv;
    this.cppkTicketConfigurationDepartureTariffTypeTv = cppkTicketConfigurationDepartureTariffTypeTv;
    this.cppkTicketConfigurationDepartureTicketCntTv = cppkTicketConfigurationDepartureTicketCntTv;
    this.cppkTicketConfigurationDepartureTicketsTotalPriceTv = cppkTicketConfigurationDepartureTicketsTotalPriceTv;
    this.cppkTicketConfigurationGoToNextStepButton = cppkTicketConfigurationGoToNextStepButton;
    this.cppkTicketConfigurationProgressBar = cppkTicketConfigurationProgressBar;
    this.cppkTicketConfigurationTicketTypeTv = cppkTicketConfigurationTicketTypeTv;
    this.cppkTicketInputCheckCloseCardIcon = cppkTicketInputCheckCloseCardIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCppkTicketInputCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCppkTicketInputCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view manually afterwards. A true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cppk_ticket_input_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCppkTicketInputCheckBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before searching, so a break leaves id naming
    // the failed view. With the route name and the progress bar both absent, the message names
    // cppkTicketConfigurationDepartureRouteNameTv, the earlier check.
    missingId: {
      id = R.id.cppkTicketConfigurationDepartureDateTv;
      // A view found under this id but of another class throws ClassCastException at the
      // assignment instead of the missing-view exception.
      TextView cppkTicketConfigurationDepartureDateTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureDateTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDepartureDirectionReversableTv;
      TextView cppkTicketConfigurationDepartureDirectionReversableTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureDirectionReversableTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDepartureRouteNameTv;
      TextView cppkTicketConfigurationDepartureRouteNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureRouteNameTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDepartureTariffTypeTv;
      TextView cppkTicketConfigurationDepartureTariffTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureTariffTypeTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDepartureTicketCntTv;
      TextView cppkTicketConfigurationDepartureTicketCntTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureTicketCntTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDepartureTicketsTotalPriceTv;
      TextView cppkTicketConfigurationDepartureTicketsTotalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDepartureTicketsTotalPriceTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationGoToNextStepButton;
      Button cppkTicketConfigurationGoToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationGoToNextStepButton == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationProgressBar;
      ProgressBar cppkTicketConfigurationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationProgressBar == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketTypeTv;
      TextView cppkTicketConfigurationTicketTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketTypeTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketInputCheckCloseCardIcon;
      EditText cppkTicketInputCheckCloseCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketInputCheckCloseCardIcon == null) {
        break missingId;
      }

      // The root is cast last, so a root of a type other than LinearLayout throws
      // ClassCastException after every child was already found.
      return new FragmentCppkTicketInputCheckBinding((LinearLayout) rootView, cppkTicketConfigurationDepartureDateTv, cppkTicketConfigurationDepartureDirectionReversableTv, cppkTicketConfigurationDepartureRouteNameTv, cppkTicketConfigurationDepartureTariffTypeTv, cppkTicketConfigurationDepartureTicketCntTv, cppkTicketConfigurationDepartureTicketsTotalPriceTv, cppkTicketConfigurationGoToNextStepButton, cppkTicketConfigurationProgressBar, cppkTicketConfigurationTicketTypeTv, cppkTicketInputCheckCloseCardIcon);
    }
    // Reached only through a break. getResourceName gives a full name like
    // ru.garratra:id/cppkTicketConfigurationProgressBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
