package ru.garratra.base.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.utils.bundler.Bundler

interface TutorialRouter {
    fun tutorialOnResult(fragment: Fragment, tag: String, bundler: Bundler): Observable<TutorialResult>
    /**
     * By default a tutorial is treated as unseen and meant to show only once. Pass
     * isToBeShownOnlyOnce = false to allow repeats.
     */
    fun showTutorial(screenTag: String, requestCode: String, bundler: Bundler,
                     fragmentManager: FragmentManager, type: TutorialType,
                     seen: Boolean = false,
                     isToBeShownOnlyOnce: Boolean = true)

    companion object {
        enum class TutorialType {
            Onboarding,
            TutorialCppk,
            TutorialFacePayInitial,
            TutorialFacePayRepeat,
            UniversalScooterShort,
            UniversalScooterFull, //Онбординг аренды самоката
            TutorialElectricStation,
            LoyaltyProgram,
            Carsharing,
        }
    }
}
