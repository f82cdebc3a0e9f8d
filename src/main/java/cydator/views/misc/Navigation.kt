/*
 * Fragment extensions over the fragment's NavController, for moving between destinations, back
 * handling and fragment results. Both navigate overloads act only while the controller's current
 * destination is this fragment's own class, as a fragment or dialog destination. That drops
 * repeated or late calls from a fragment that is no longer on top.
 */
package cydator.views.misc

import android.os.Bundle
import androidx.activity.addCallback
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(@IdRes destinationId: Int) {
    val navController = findNavController()

    val currentDestinationFragmentClass: String? =
        (navController.currentDestination as? FragmentNavigator.Destination)?.className
            ?: (navController.currentDestination as? DialogFragmentNavigator.Destination)?.className

    // If the current destination is of another navigator type, the class name is null and nothing
    // happens. For example, a second tap after the first one already navigated away is ignored.
    if (currentDestinationFragmentClass == javaClass.name) {
        navController.navigate(destinationId)
    }
}

fun Fragment.navigate(
    directions: NavDirections,
    navOptions: NavOptions? = null
) {
    val navController = findNavController()

    val currentDestinationFragmentClass: String? =
        (navController.currentDestination as? FragmentNavigator.Destination)?.className
            ?: (navController.currentDestination as? DialogFragmentNavigator.Destination)?.className

    if (currentDestinationFragmentClass == javaClass.name) {
        navController.navigate(directions, navOptions)
    }
}

fun Fragment.navigateUp(): Boolean {
    // Returns false when there is no destination to go up to.
    return findNavController().navigateUp()
}

fun Fragment.popBackStack(): Boolean {
    return findNavController().popBackStack()
}

fun Fragment.addOnBackPressedCallback(block: () -> Unit) {
    // The callback is bound to the view lifecycle owner, so it is removed when the view is
    // destroyed. While it is active, it replaces the default back handling.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        block.invoke()
    }
}

fun Fragment.setFragmentResultListener(
    requestKey: String,
    result: (Bundle) -> Unit
) {
    // The listener is registered on childFragmentManager with this fragment as owner, so only
    // results that child fragments set under this key reach it.
    childFragmentManager.setFragmentResultListener(
        requestKey,
        this
    ) { _, bundle ->
        result.invoke(bundle)
    }
}
