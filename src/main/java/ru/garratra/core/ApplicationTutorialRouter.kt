/*
 * Opens tutorials as a TutorialDialogFragment and exposes that fragment's results as an RxJava
 * Observable, passing the caller's arguments straight through.
 */
package ru.garratra.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.base.router.TutorialRouter
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment
import ru.garratra.utils.bundler.Bundler

class ApplicationTutorialRouter : TutorialRouter {
    override fun showTutorial(
        requestCode: String,
        screenName: String,
        bundler: Bundler,
        fragmentManager: FragmentManager,
        tutorialType: TutorialRouter.Companion.TutorialType,
        canBeClosedByUser: Boolean,
        dismissOnComplete: Boolean
    ) {
        // The argument order differs from this method's own: tutorialType goes before screenName,
        // and the dialog is shown with no fragment tag.
        TutorialDialogFragment.create(
            requestCode,
            tutorialType,
            screenName,
            canBeClosedByUser,
            dismissOnComplete,
            bundler
        ).show(fragmentManager, null)
    }

    override fun tutorialOnResult(
        receiver: Fragment,
        requestCode: String,
        bundler: Bundler
    ): Observable<TutorialResult> {
        // Results come from TutorialDialogFragment.onResult for the given receiving fragment,
        // request code and bundler.
        return TutorialDialogFragment.onResult(receiver, requestCode, bundler)
    }
}
