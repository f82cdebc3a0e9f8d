/*
 * Holds the edit-name screen state, seeded from the repository's user data, where missing values
 * become empty strings. Text edits update the state directly. SaveChanges arrives through
 * processAction and runs saveChanges. Saving checks only that the first name is non-empty, sets
 * isSaving around the repository call and reports the result as a one-off event.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.core.launchUI
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.feature__profile.data.repository.ProfileRepository
import kotlinx.coroutines.flow.update

class FacePayEditNameViewModel(
    private val _profileRepository: ProfileRepository,
) : BaseStateFlowViewModel<FacePayEditNameState, FacePayEditNameAction>(
    FacePayEditNameState(
        firstName = _profileRepository.getUserData()?.firstName.orEmpty(),
        lastName = _profileRepository.getUserData()?.lastName.orEmpty(),
        firstNameShowError = false,
        isSaving = false,
    )
) {
    fun changeFirstName(value: String) {
        // Editing the first name clears its validation error
        mutableState.update {
            it.copy(
                firstName = value,
                firstNameShowError = false,
            )
        }
    }

    fun changeLastName(value: String) {
        mutableState.update {
            it.copy(lastName = value)
        }
    }

    override suspend fun processAction(action: FacePayEditNameAction) {
        when (action) {
            is FacePayEditNameAction.SaveChanges -> saveChanges()
        }
    }

    private fun saveChanges() {
        // Both names are captured before launching, so edits typed during the save are not sent.
        val firstName = mutableState.value.firstName
        val lastName = mutableState.value.lastName
        // Only the first name is required; an empty last name is still saved.
        if (firstName.isNotEmpty()) {
            launchUI(
                createExceptionHandler {
                    mutableState.update {
                        it.copy(isSaving = false)
                    }
                    sendEventSync(FacePayEditNameEvent.NameSavingError)
                }
            ) {
                mutableState.update {
                    it.copy(isSaving = true)
                }

                // Awaiting the deferred keeps isSaving true until the update has finished.
                _profileRepository.updateUserProfile(
                    UserEdit(
                        firstName = firstName,
                        lastName = lastName,
                    ),
                ).toDeferred().await()

                mutableState.update {
                    it.copy(isSaving = false)
                }

                sendEvent(FacePayEditNameEvent.NameSaved)
            }
        } else {
            mutableState.update {
                it.copy(firstNameShowError = true)
            }
        }
    }
}
