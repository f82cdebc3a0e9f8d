package ru.garratra.base.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.utils.bundler.Bundler

interface TutorialRouter {
    fun tutorialOnResult(fragment: Fragment, tag: String, bundler: Bundler): Observable<TutorialResult>
    /**
     * By default the user may close the tutorial and it closes itself when done. Pass
     * canBeClosedByUser = false to keep it open until its last page.
     */
    fun showTutorial(requestCode: String, screenName: String, bundler: Bundler,
                     fragmentManager: FragmentManager, tutorialType: TutorialType,
                     canBeClosedByUser: Boolean = true,
                     dismissOnComplete: Boolean = true)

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
