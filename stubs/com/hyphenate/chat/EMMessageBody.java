// Stand-in for com.hyphenate.chat.EMMessageBody of the chat SDK io.hyphenate:hyphenate-chat, which
// cannot start on this host (see README.md). Only the members the app calls.
package com.hyphenate.chat;

/**
 * The content of an EMMessage: text, image or custom.
 */
public abstract class EMMessageBody {
}
