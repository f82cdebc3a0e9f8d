/*
 * Logs a user into the Threads chat library, opens its chat screen, and builds the ChatStyle that
 * themes that screen. loginUserToChatBot keeps the last logged-in user id in default shared
 * preferences. When a different id arrives, it logs the previous client out, then initialises the
 * new user and stores that id. loginUserAndStartChatBotActivity runs that login and then starts
 * ChatActivity, while startChatBotActivity only starts it. getChatStyle builds a new ChatStyle on
 * every call from app resources and a single font asset.
 */
package ru.garratra.utils

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import im.threads.business.UserInfoBuilder
import im.threads.business.core.ThreadsLibBase
import im.threads.ui.ChatStyle
import im.threads.ui.activities.ChatActivity
import im.threads.ui.core.ThreadsLib
import ru.garratra.R

class EdnaChatBotHelper {

    /**
     * Passed to the library with every user login through setAppMarker.
     */
    private val appMarker = "mt_android"
    /**
     * Asset path handed to every font setter in getChatStyle, so bold, light, regular and all
     * other chat text share this one font file.
     */
    private val fontPath = "fonts/inter_regular.ttf"

    /**
     * Preference key holding the id of the user last logged in through this helper.
     */
    private val EDNA_CHAT_PREF = "EDNA_CHAT_PREF"

    fun loginUserToChatBot(userId: String, context: Context) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Null means no id has been stored yet, as on the first login.
        val prefsUserId = prefs.getString(EDNA_CHAT_PREF, null)

        // Example: stored "a" with incoming "b" logs the client out first. Stored null, or stored
        // "b" with incoming "b", skips logout and goes straight to initUser.
        if (prefsUserId != userId && prefsUserId != null) {
            logoutUserFromChatBot()
        }

        (ThreadsLib.getInstance() as ThreadsLibBase).initUser(UserInfoBuilder(userId).setAppMarker(appMarker))

        // Saved after initUser, so the next call compares against this user. apply updates the
        // in-memory preferences at once and writes to disk in the background.
        with(prefs.edit()) {
            putString(EDNA_CHAT_PREF, userId)
            apply()
        }
    }

    /**
     * Leaves the stored preference id in place. A later login with any other id will therefore run
     * logout again before initUser.
     */
    fun logoutUserFromChatBot() {
        ThreadsLib.getInstance().logoutClient()
    }

    /**
     * Performs no login first. It only opens the library's chat activity with the given context.
     */
    fun startChatBotActivity(context: Context) {

        context.startActivity(Intent(context, ChatActivity::class.java))
    }

    /**
     * The id comes second here but first in loginUserToChatBot. Keep this in mind when changing
     * either signature.
     */
    fun loginUserAndStartChatBotActivity(context: Context, userLoginId: String) {

        loginUserToChatBot(userLoginId, context)
        context.startActivity(Intent(context, ChatActivity::class.java))
    }

    /**
     * Every argument is a resource id (drawable, string, color, dimen, bool or style) or a plain
     * flag. Each is matched to the library's parameter by position alone, so reordering values
     * inside any call silently changes which screen element gets which resource.
     */
    fun getChatStyle(): ChatStyle {
        // setChatBodyStyle passes each bubble background drawable twice. The outgoing image border
        // setter reuses incomingImageBordersSize on all four sides, the same as the incoming one.
        return ChatStyle()
            .setPushNotificationStyle(
                R.drawable.splash_logo,
                R.string.status,
                R.color.white,
                android.R.color.transparent,
                R.color.white,
                R.color.black
            )
            .setWelcomeScreenStyle(
                R.drawable.chat_bot__edna_default_operator_icon,
                R.string.ecc_welcome_screen_title_text,
                R.string.ecc_welcome_screen_subtitle_text,
                R.color.ecc_welcome_screen_title,
                R.color.ecc_welcome_screen_subtitle,
                R.dimen.ecc_welcome_screen_title,
                R.dimen.ecc_welcome_screen_subtitle,
                R.dimen.ecc_welcome_logo_width,
                R.dimen.ecc_welcome_logo_height
            )
            .setVisibleChatTitleShadow(R.bool.isChatTitleShadowVisible)
            .setChatBodyStyle(
                R.color.ecc_chat_background,
                R.color.ecc_chat_highlighting,
                R.color.ecc_chat_incoming_message_bubble,
                R.color.ecc_chat_outgoing_message_bubble,
                R.drawable.thread_incoming_bubble_bg,
                R.drawable.thread_outgoing_bubble_bg,
                R.color.ecc_incoming_message_text,
                R.color.ecc_outgoing_message_text,
                R.color.ecc_operator_message_timestamp,
                R.color.ecc_user_message_timestamp,
                R.drawable.thread_outgoing_bubble_bg,
                R.color.ecc_outgoing_message_time,
                R.color.ecc_outgoing_time_underlay,
                R.drawable.thread_incoming_bubble_bg,
                R.color.ecc_incoming_message_time,
                R.color.ecc_incoming_time_underlay,
                R.color.ecc_incoming_message_link,
                R.color.ecc_outgoing_message_link,
                R.color.ecc_chat_icons_tint,
                R.color.ecc_chat_connection_message,
                R.color.ecc_files_medias_screen_background,
                R.color.ecc_files_list,
                R.color.ecc_icon_and_separators_color,
                R.drawable.chat_bot__edna_default_operator_icon,
                R.dimen.alt_threads_operator_photo_size,
                R.dimen.alt_threads_system_operator_photo_size,
                R.drawable.chat_bot__edna__no_image_loaded_icon_square,
                R.style.ecc_Chat_MessageText,
                true,
                true
            )
            .setOutgoingPadding(
                R.dimen.bubbleOutgoingPaddingLeft,
                R.dimen.bubbleOutgoingPaddingTop,
                R.dimen.bubbleOutgoingPaddingRight,
                R.dimen.bubbleOutgoingPaddingBottom
            )
            .setIngoingPadding(
                R.dimen.bubbleIncomingPaddingLeft,
                R.dimen.bubbleIncomingPaddingTop,
                R.dimen.bubbleIncomingPaddingRight,
                R.dimen.bubbleIncomingPaddingBottom
            )
            .setIncomingImageBordersSize(
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize
            )
            .setOutgoingImageBordersSize(
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize,
                R.dimen.incomingImageBordersSize
            )
            .setInputFieldPadding(
                R.dimen.input_field_padding_left,
                R.dimen.input_field_padding_top,
                R.dimen.input_field_padding_right,
                R.dimen.input_field_padding_bottom,
            )
            .setInputFieldMargin(
                R.dimen.input_field_margin_left,
                R.dimen.input_field_margin_top,
                R.dimen.input_field_margin_right,
                R.dimen.input_field_margin_bottom,
            )
            .setOutgoingTimeTextSize(R.dimen.outgoingTimeTextSize)
            .setIncomingTimeTextSize(R.dimen.incomingTimeTextSize)
            .setDefaultFontBold(fontPath)
            .setDefaultFontLight(fontPath)
            .setDefaultFontRegular(fontPath)
            .setToolbarTitleFont(fontPath)
            .setToolbarSubtitleFont(fontPath)
            .setPlaceholderTitleFont(fontPath)
            .setPlaceholderSubtitleFont(fontPath)
            .setInputQuotedMessageAuthorFont(fontPath)
            .setInputQuotedMessageFont(fontPath)
            .setBubbleMessageFont(fontPath)
            .setBubbleTimeFont(fontPath)
            .setQuoteAuthorFont(fontPath)
            .setQuoteMessageFont(fontPath)
            .setQuoteTimeFont(fontPath)
            .setMessageHeaderFont(fontPath)
            .setSpecialistConnectTitleFont(fontPath)
            .setSpecialistConnectSubtitleFont(fontPath)
            .setTypingFont(fontPath)
            .setScheduleAlertFont(fontPath)
            .setInputTextFont(fontPath)
            .setSystemMessageFont(fontPath)
    }
}
