/*
 * Hosts the profile deletion flow: it loads the delete_profile navigation graph, opens
 * deleteProfileSupport, observes the activity-scoped MainProfileViewModel, and closes itself when
 * deletion succeeds or stops. Outcomes that need a dialog are not shown here. Each one is stored
 * in DeleteProfileMessageHelper just before finish(), so a later openPopUp call can show it. Only
 * a successful deletion returns RESULT_OK to the caller. A metro reconnection screen may be
 * launched partway through, and its result decides whether deletion goes ahead or stops with the
 * active-session message.
 */
package ru.garratra.profile.ui.delete_profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.profile.data.model.SessionAggregationStatus
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.auth.AuthActivity

class DeleteProfileActivity : BaseActivity(
    layoutRes = R.layout.main__profile__delete_profile,
    screenName = "profile",
    navHostFragmentId = R.id.main__delete_profile__navigation_host_fragment
) {

    companion object{
        /**
         * The requestCode argument is passed to startActivityForResult, and the caller's
         * onActivityResult receives it back as requestCode.
         */
        fun startActivity(context: Activity, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, DeleteProfileActivity::class.java),
                requestCode
            )
        }
    }

    // Activity-scoped view model, created by the factory bound in the DI container
    private val _viewModel: MainProfileViewModel by ViewModelLazy(
        MainProfileViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    /**
     * Returns None, so this screen asks for no custom toolbar by default.
     */
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.WHITE
        super.onCreate(savedInstanceState)
        setupNavigation()
        setupListeners()
    }

    private fun setupListeners(){
        // Opens the metro reconnection screen with the session data. Its answer comes back through
        // onActivityResult under the same request code.
        _viewModel.metroSession.observe(this) { data ->
            // 1031: request code of the metro account reconnection screen
            AuthActivity.showMetroLkReConnect(this, ActivityRequestHandler.RC_SHOW_METRO_RE_CONNECT, data!!)
        }

        // Any error message ends the flow. Only the ERROR type is stored, and the message value
        // itself is not used. This replaces the DELETE_USER type set in deleteUserMe, so a failed
        // deletion shows the error dialog instead.
        _viewModel.profileDeleteErrorMessage.observe(this){
            DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.ERROR)
            finish()
        }

        // A false result leaves the activity open. Only true sets RESULT_OK and closes it, and the
        // DELETE_USER type stored earlier stays pending for the popup.
        _viewModel.deleteUser.observe(this){ result ->
            if (result) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // Only HasActiveSessions and Error end the flow, each with its own message type. Every
        // other status is ignored and the current screen stays open.
        _viewModel.sessionAggregationStatus.observe(this){ data ->
            when (data) {
                SessionAggregationStatus.HasActiveSessions -> {
                    DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.ACTIVE_SESSION)
                    finish()
                }
                SessionAggregationStatus.Error -> {
                    DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.ERROR)
                    finish()
                }
                else -> {}
            }
        }
    }

    private fun setupNavigation() {
        navigation.setGraph(R.navigation.delete_profile)
        navigation.navigate(R.id.deleteProfileSupport)
    }

    /**
     * Both branches need the reconnection request code. RESULT_OK retries deletion, and
     * RESULT_SESSIONS_EXIST stops with the active-session message. Any other result, such as a
     * cancel, keeps the activity open and stores nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestHandler.RC_SHOW_METRO_RE_CONNECT && resultCode == Activity.RESULT_OK) {
            deleteUserMe()
        } else if (requestCode == ActivityRequestHandler.RC_SHOW_METRO_RE_CONNECT && resultCode == SessionAggregationResponse.RESULT_SESSIONS_EXIST){
            DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.ACTIVE_SESSION)
            finish()
        }
    }
    
    /**
     * Public so hosted screens can start deletion. The type is set before the request: a later
     * error replaces it with ERROR, while success leaves DELETE_USER pending.
     */
    fun deleteUserMe(){
        DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.DELETE_USER)
        _viewModel.deleteUser()
    }

    /**
     * Forwards the SMS code request to the view model. No observer in this activity reacts to its
     * result.
     */
    fun getSmsCode() {
        _viewModel.getSmsCode()
    }
}
