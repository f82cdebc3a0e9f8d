package ru.garratra.ui.conversation.messages

/**
 * Top-level, so every file in this package shares this TAG.
 */
const val TAG = "ConversationMessagesViewModel"
