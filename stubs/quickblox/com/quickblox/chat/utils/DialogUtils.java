// Stand-in for the QuickBlox SDK (not the real SDK): builds an unsaved one-to-one dialog.
package com.quickblox.chat.utils;

import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /** A dialog with the other user; creating it adds the session's user. */
    public static QBChatDialog buildPrivateDialog(Integer opponentId) {
        List<Integer> occupants = new ArrayList<>();
        occupants.add(opponentId);
        return new QBChatDialog(null, null, occupants, null, null);
    }
}
