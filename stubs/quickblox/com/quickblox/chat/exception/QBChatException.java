// Stand-in for the QuickBlox SDK (not the real SDK): a chat error.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
}
