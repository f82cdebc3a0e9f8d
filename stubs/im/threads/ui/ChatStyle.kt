// Stand-in for the edna chat SDK's theme (im.threads, not served by a reachable registry). The chat
// screen is not rebuilt, so the style only keeps each setting the app makes, by name, in call order.
package im.threads.ui

/**
 * Records each setter call in settings under the setting's name, with the call's arguments copied
 * into a list, and returns the same ChatStyle so calls chain. Calling a setter again replaces its
 * stored arguments, but the entry keeps its first position, since LinkedHashMap order does not
 * change when a key is reinserted.
 */
class ChatStyle {
    val settings = LinkedHashMap<String, List<Any>>()

    private fun set(name: String, values: Array<out Any>): ChatStyle {
        settings[name] = values.toList()
        return this
    }

    fun setPushNotificationStyle(vararg values: Any) = set("pushNotificationStyle", values)
    fun setWelcomeScreenStyle(vararg values: Any) = set("welcomeScreenStyle", values)
    fun setVisibleChatTitleShadow(vararg values: Any) = set("visibleChatTitleShadow", values)
    fun setChatBodyStyle(vararg values: Any) = set("chatBodyStyle", values)
    fun setOutgoingPadding(vararg values: Any) = set("outgoingPadding", values)
    fun setIngoingPadding(vararg values: Any) = set("ingoingPadding", values)
    fun setIncomingImageBordersSize(vararg values: Any) = set("incomingImageBordersSize", values)
    fun setOutgoingImageBordersSize(vararg values: Any) = set("outgoingImageBordersSize", values)
    fun setInputFieldPadding(vararg values: Any) = set("inputFieldPadding", values)
    fun setInputFieldMargin(vararg values: Any) = set("inputFieldMargin", values)
    fun setOutgoingTimeTextSize(vararg values: Any) = set("outgoingTimeTextSize", values)
    fun setIncomingTimeTextSize(vararg values: Any) = set("incomingTimeTextSize", values)
    fun setDefaultFontBold(vararg values: Any) = set("defaultFontBold", values)
    fun setDefaultFontLight(vararg values: Any) = set("defaultFontLight", values)
    fun setDefaultFontRegular(vararg values: Any) = set("defaultFontRegular", values)
    fun setToolbarTitleFont(vararg values: Any) = set("toolbarTitleFont", values)
    fun setToolbarSubtitleFont(vararg values: Any) = set("toolbarSubtitleFont", values)
    fun setPlaceholderTitleFont(vararg values: Any) = set("placeholderTitleFont", values)
    fun setPlaceholderSubtitleFont(vararg values: Any) = set("placeholderSubtitleFont", values)
    fun setInputQuotedMessageAuthorFont(vararg values: Any) = set("inputQuotedMessageAuthorFont", values)
    fun setInputQuotedMessageFont(vararg values: Any) = set("inputQuotedMessageFont", values)
    fun setBubbleMessageFont(vararg values: Any) = set("bubbleMessageFont", values)
    fun setBubbleTimeFont(vararg values: Any) = set("bubbleTimeFont", values)
    fun setQuoteAuthorFont(vararg values: Any) = set("quoteAuthorFont", values)
    fun setQuoteMessageFont(vararg values: Any) = set("quoteMessageFont", values)
    fun setQuoteTimeFont(vararg values: Any) = set("quoteTimeFont", values)
    fun setMessageHeaderFont(vararg values: Any) = set("messageHeaderFont", values)
    fun setSpecialistConnectTitleFont(vararg values: Any) = set("specialistConnectTitleFont", values)
    fun setSpecialistConnectSubtitleFont(vararg values: Any) = set("specialistConnectSubtitleFont", values)
    fun setTypingFont(vararg values: Any) = set("typingFont", values)
    fun setScheduleAlertFont(vararg values: Any) = set("scheduleAlertFont", values)
    fun setInputTextFont(vararg values: Any) = set("inputTextFont", values)
    fun setSystemMessageFont(vararg values: Any) = set("systemMessageFont", values)
}
