package com.dormetia.edoc.activities.quickblox.chatServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.quickblox.chatHistory.Hmodels.ChatHistoryModel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.google.gson.Gson;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.BaseService;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Historyservice extends Service {

    Context mActivity;
    private ArrayList<ChatHistoryModel> chatHistoryModels;
    String startcount = "0";
    String[] fallbackColors;
    private static QBChatDialogMessageListener dialogMessageListener;

    @Override
    public void onCreate() {
        Log.e("History Service", "Started");
        mActivity = this;
    }


    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Runs on every start request, so settings are re-initialised and a new session is created
     * each time. getMessageStatus indexes fallbackColors, so the array must be set before any session
     * callback reaches that point.
     */
    public void onStart(Intent intent, int startId) {
        initializeQuickBlox();
        createQuickbloxsession();
        fallbackColors = new String[]{"#00796B", "#512DA8", "#0097A7", "#1976D2", "#455A64",
                "#5D4037", "#616161", "#689F38", "#9E9D24", "#C62828"};
    }


    /**
     * Logs out only if chat is logged in. destroy() runs in the success callback, so teardown
     * waits for the logout to finish.
     */
    public void onDestroy() {

        QBChatService chatService = QBChatService.getInstance();
        if (!chatService.isLoggedIn()) {
            return;
        }
        chatService.logout(new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                chatService.destroy();

                Log.e("History Service", "Destroyed");
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("History Service", "Destroy False");
            }
        });

    }

    public void initializeQuickBlox() {
        QBSettings.getInstance().init(mActivity, "YOUR_QB_APP_ID", "YOUR_QB_AUTH_KEY", "YOUR_QB_AUTH_SECRET");


        QBSettings.getInstance().setAccountKey("YOUR_QB_ACCOUNT_KEY");
        Log.e("Service initialized", "true");
    }

    /**
     * Session creation, then chat login, then listener registration and dialog load. Each step
     * runs only in the previous step's success callback.
     */
    private void createQuickbloxsession() {

        Log.e("Service user", PrefernceManager.getprofile_pref_email(mActivity));


        final QBUser qbUsers;

        // Providers log in with a "doc_" prefixed login
        if (PrefernceManager.get_user_roll(mActivity).equals("provider")) {
            qbUsers = new QBUser("doc_" + PrefernceManager.getprofile_pref_email(mActivity), "YOUR_PROVIDER_PASSWORD");
        } else {
            qbUsers = new QBUser(PrefernceManager.getprofile_pref_email(mActivity), "YOUR_USER_PASSWORD");
        }
        QBAuth.createSession(qbUsers).performAsync(new QBEntityCallback<QBSession>() {

            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                // The session supplies the user id used for the chat login below.
                qbUsers.setId(qbSession.getUserId());
                try {
                    // The session token is used as the chat login password
                    qbUsers.setPassword(BaseService.getBaseService().getToken());
                } catch (BaseServiceException e) {
                    // If the token cannot be read, login continues with the password set when the
                    // user was built.
                    e.printStackTrace();
                }

                QBChatService.getInstance().login(qbUsers, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        Log.e("Chatservice  user", PrefernceManager.getprofile_pref_email(mActivity));
                        createChatSection();
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("Service session", e.toString());

                    }
                });

            }

            // Runs once per successful login. Each run replaces the listener on the shared
            // incoming-messages manager, then reloads the dialog list.
            private void createChatSection() {
                Log.e("Service session created", "true");

                if (dialogMessageListener != null) {
                    QBChatService.getInstance().getIncomingMessagesManager().removeDialogMessageListrener(dialogMessageListener);
                }
                dialogMessageListener = new QBChatDialogMessageListener() {
                    @Override

                    public void processMessage(String s, final QBChatMessage qbChatMessage, Integer integer) {
                        Log.e("ServiceMessage here1", s);
                        Log.e("ServiceMessage here2", String.valueOf(qbChatMessage));
                        // Only handle messages for dialogs that are not currently open
                        if (!PrefernceManager.getaData(mActivity, "currentChat").equals(s)) {
                            try {
                                // Sent before the dialog fetch, so receivers hear of the message
                                // even if that fetch fails.
                                Intent intent = new Intent("New_Message_Received");
                                intent.putExtra("dialogue_id", s);
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                            } catch (Exception e) {
                                Log.e("BradcastException", e.toString());
                            }
                            // The listener supplies only the dialog id, so the dialog is fetched
                            // to get its name and occupants.
                            QBRestChatService.getChatDialogById(s).performAsync(new QBEntityCallback<QBChatDialog>() {
                                @Override
                                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                                    Log.e("ServiceMessage here3", qbChatDialog.getName());
                                    LoadMessages(qbChatDialog, qbChatMessage);
                                }

                                @Override
                                public void onError(QBResponseException e) {

                                }
                            });


                        }


                    }

                    @Override
                    public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                    }

                };
                QBChatService.getInstance().getIncomingMessagesManager().addDialogMessageListener(dialogMessageListener);

                PrefernceManager.get_chat_history(mActivity);

                LoadChatDialogues();


            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("ServiceMe*****", e.toString());
            }
        });
    }

    /**
     * Re-caches all of the dialog's messages from page 0, then updates the summary list. A stored
     * history of "reload" rebuilds the list from the server instead. Any other value must be a
     * JSON array or the marker "empty", which counts as a list with no matching row. Other text
     * throws JSONException, and only a stack trace is printed. An empty array changes nothing.
     */
    private void LoadMessages(final QBChatDialog dialog, final QBChatMessage qbChatMessage) {
        ArrayList<chatmodel> ChatModel = new ArrayList<>();
        SaveChatMessages(dialog, 0, ChatModel);

        String DBhistory = PrefernceManager.get_chat_history(mActivity);

        if (DBhistory.equals("reload")) {
            LoadChatDialogues();
        } else {
            Log.e("ghere 0", "**********");
            chatHistoryModels = new ArrayList<>();
            try {

                JSONArray jsonArray1 = new JSONArray(DBhistory.equals("empty") ? "[]" : DBhistory);
                if (jsonArray1.length() != 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        chatHistoryModels.add(getChatPref(jsonObject1));
                    }

                }

                if (chatHistoryModels.size() > 0 || DBhistory.equals("empty")) {
                    Log.e("ghere 2", "**********");

                    String status = "not_found";

                    // The loop does not stop at the first match. Every row with this dialog id is
                    // incremented, saved and alerted.
                    for (int i = 0; i < chatHistoryModels.size(); i++) {


                        if (chatHistoryModels.get(i).getDialogueID().equalsIgnoreCase(dialog.getDialogId())) {


                            Log.e("ghere 3", dialog.getDialogId());


                            // Chatcount must parse as an int. For example, "3" becomes "4".
                            int count = Integer.parseInt(chatHistoryModels.get(i).getChatcount());

                            count = count + 1;

                            Log.e("String.valueOf(count)", String.valueOf(count));
                            String Count = String.valueOf(count);

                            chatHistoryModels.get(i).setLastMessage(qbChatMessage.getBody());
                            chatHistoryModels.get(i).setChatcount(Count);

                            // The list is saved before the dashboard alert, so the stored count
                            // already includes this message.
                            Gson gson = new Gson();

                            String json = gson.toJson(chatHistoryModels);
                            PrefernceManager.save_chat_history(mActivity, json);
                            String message_body = qbChatMessage.getBody();

                            try {
                                // Passes the new count as the last argument. The not-found branch
                                // passes "new_dialogue" there instead.
                                HomeDashboardActivity.AlertMessage(dialog.getName(), message_body, dialog.getDialogId(), Count);
                            } catch (Exception e) {
                                Log.e("DashException", e.toString());
                            }


                            status = "found";


                        }

                    }

                    // The first other occupant leads to getMessageStatus, which appends one row
                    // asynchronously.
                    if (status.equalsIgnoreCase("not_found")) {
                        Log.e("ghere 4", "**********");

                        Collection<Integer> occupants = dialog.getOccupants();

                        for (Integer integer : occupants) {

                            String userID = String.valueOf(integer);


                            Log.e("id is", (PrefernceManager.getaData(mActivity, "QBID") + "---" + userID));
                            // Skips the signed-in user, whose QuickBlox id is stored under "QBID".
                            // The comparison uses the decimal string form.
                            if (!userID.equals(PrefernceManager.getaData(mActivity, "QBID"))) {
                                getMessageStatus(dialog, integer);
                                break;


                            }

                        }
                        try {
                            String message_body = qbChatMessage.getBody();

                            HomeDashboardActivity.AlertMessage(dialog.getName(), message_body, dialog.getDialogId(), "new_dialogue");
                        } catch (Exception e) {
                            Log.e("DashException", e.toString());
                        }


                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * optString returns "" for a missing key, so absent fields become empty strings rather than
     * null.
     */
    public ChatHistoryModel getChatPref(JSONObject j) {
        ChatHistoryModel chatHistoryModel = new ChatHistoryModel();
        chatHistoryModel.setChatName(j.optString("ChatName"));
        chatHistoryModel.setLastMessage(j.optString("LastMessage"));
        chatHistoryModel.setDialogueID(j.optString("DialogueID"));
        chatHistoryModel.setReadStatus(j.optString("ReadStatus"));
        chatHistoryModel.setPhotostatus(j.optString("photostatus"));
        chatHistoryModel.setDatesend(j.optString("datesend"));
        chatHistoryModel.setImgStatus(j.optString("ImgStatus"));
        chatHistoryModel.setColors(j.optString("colors"));
        chatHistoryModel.setChatcount(j.optString("Chatcount"));

        return chatHistoryModel;
    }

    /**
     * Rebuilds the summary list. The list is replaced before the request is sent. Rows are
     * appended later by getMessageStatus callbacks, and the list is saved after each one. When
     * there are no dialogs, the marker "empty" is saved instead of JSON.
     */
    private void LoadChatDialogues() {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();

        // Only one page of up to 100 dialogs is requested.
        requestBuilder.setLimit(100);
        chatHistoryModels = new ArrayList<>();
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                Log.e("Service qbChatDialogs", String.valueOf(qbChatDialogs));

                if (qbChatDialogs.isEmpty()) {

                    PrefernceManager.save_chat_history(mActivity, "empty");
                    Log.e("Service dialogue exist", "true");

                    try {
                        HomeDashboardActivity.AlertMessage("Hay", "Your chat sessions are restored", "", "restoreSession");
                    } catch (Exception e) {
                        Log.e("RestoreException", e.toString());
                    }
                } else {


                    for (QBChatDialog qbChatDialog : qbChatDialogs) {
                        ArrayList<chatmodel> ChatModel = new ArrayList<>();
                        // Each dialog's full message history is cached separately from its summary
                        // row.
                        SaveChatMessages(qbChatDialog, 0, ChatModel);
                        Collection<Integer> occupants = qbChatDialog.getOccupants();

                        for (Integer integer : occupants) {

                            String userID = String.valueOf(integer);


                            Log.e("id is", (PrefernceManager.getaData(mActivity, "QBID") + "---" + userID));
                            if (!userID.equals(PrefernceManager.getaData(mActivity, "QBID"))) {
                                getMessageStatus(qbChatDialog, integer);
                                break;


                            }


                        }


                    }
                    try {
                        // This alert is sent once per reload, after every dialog is queued.
                        HomeDashboardActivity.AlertMessage("Hay", "Your chat sessions are restored", "", "restoreSession");
                    } catch (Exception e) {
                        Log.e("RestoreException", e.toString());
                    }
                }

            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("Service error 5", e.toString());
            }
        });
    }

    /**
     * Builds one summary row for a dialog as seen by another occupant. Two requests run in
     * parallel: the newest message gives the read status and date, and the occupant's profile
     * gives the avatar. Results pass through one-element arrays because anonymous callbacks need
     * effectively final locals. The row is written once both callbacks have answered, and not at
     * all if the user lookup fails.
     */
    public void getMessageStatus(final QBChatDialog qbChatDialogs, final int userId) {
        final String[] status = {"null"};
        final String[] photostatus = {"null"};
        final String[] imag = new String[1];
        final String[] imgstatus = new String[1];
        final String[] datesend = new String[1];
        final int[] pending = {2};

        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();

        // Only the newest message is needed. markAsRead(false) keeps this lookup from marking it
        // read.
        messageGetBuilder.sortDesc("date_sent");

        messageGetBuilder.markAsRead(false);
        messageGetBuilder.setLimit(1);
        QBRestChatService.getDialogMessages(qbChatDialogs, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                Log.e("Service array file", String.valueOf(qbChatMessages));
                try {

                    for (QBChatMessage qbChatMessage : qbChatMessages) {

                        System.out.println("array file" + qbChatMessage + "3030");
                        Collection<Integer> Readids = qbChatMessage.getReadIds();
                        Collection<Integer> delids;

                        delids = qbChatMessage.getDeliveredIds();
                        String message_status = String.valueOf(qbChatMessage.getProperty("read"));
                        qbChatMessage.getBody();


                        Log.e("Servicechat file", Readids + "--" + delids + "--" + message_status);
                        // String.valueOf turns a null property into the text "null".
                        datesend[0] = String.valueOf(qbChatMessage.getProperty("updated_at"));

                        // A status is derived only for messages the logged-in user sent. Anything
                        // else is "rec".
                        if (String.valueOf(qbChatMessage.getSenderId()).equals(String.valueOf(QBChatService.getInstance().getUser().getId()))) {

                            // Branch order matters. 2 read ids and 1 delivered id give
                            // "delivered". 2 and 2 give "read". 3 read and 2 delivered match
                            // neither and fall to "sent".
                            if (message_status.equals("0")) {


                                status[0] = "sent";

                                Log.e("3", status[0]);
                            } else if (Readids.size() > 1 && delids.size() <= 1) {
                                status[0] = "delivered";
                            } else if (Readids.size() == 2 && delids.size() == 2) {
                                status[0] = "read";
                            } else {
                                status[0] = "sent";
                                Log.e("2", status[0]);
                            }

                            Log.e("4", status[0]);

                        } else {
                            Log.e("1", status[0]);

                            status[0] = "rec";
                        }
                    }
                } catch (Exception e) {
                    Log.e("Serviceexception 1", e.toString());
                }
                if (--pending[0] == 0) {
                    saveStatusRow(qbChatDialogs, status, photostatus, datesend, imag, imgstatus);
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("Serviceexception 2", e.toString());
                if (--pending[0] == 0) {
                    saveStatusRow(qbChatDialogs, status, photostatus, datesend, imag, imgstatus);
                }
            }
        });


        // Looks up only this occupant: one page of one user.
        QBPagedRequestBuilder requestBuilder2 = new QBPagedRequestBuilder();
        requestBuilder2.setPage(1);
        requestBuilder2.setPerPage(1);

        final ArrayList<Integer> fOccupantsId = new ArrayList<>();
        fOccupantsId.add(userId);
        Log.e("Serviceuserid", String.valueOf((userId)));
        QBUsers.getUsersByIDs(fOccupantsId, requestBuilder2).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> qbUsers, Bundle bundle) {
                Log.e("Serviceuserlist", String.valueOf(qbUsers));
                for (QBUser user : qbUsers) {
                    // The user's website field holds the avatar; otherwise pick a random colour
                    if (!TextUtils.isEmpty(user.getWebsite())) {
                        Log.e("Servicewebsite", user.getWebsite());
                        imag[0] = user.getWebsite();
                        imgstatus[0] = "true";
                    } else {
                        Random random = new Random();
                        imag[0] = fallbackColors[random.nextInt(fallbackColors.length)];
                        imgstatus[0] = "false";

                    }

                    try {
                        // The value is "photo" only when the last message is "user uploaded image"
                        // (case ignored) and the occupant has a website value. An empty or "null"
                        // last message gives "no data", and any other text leaves "null". A null
                        // last message throws here, and the catch sets "no data".
                        if (qbChatDialogs.getLastMessage().equalsIgnoreCase("user uploaded image") && imgstatus[0].equals("true")) {
                            photostatus[0] = "photo";
                        } else if (TextUtils.isEmpty(qbChatDialogs.getLastMessage()) || qbChatDialogs.getLastMessage().equals("null")) {
                            photostatus[0] = "no data";
                        }
                    } catch (Exception e) {
                        Log.e("imageException", e.toString());
                        photostatus[0] = "no data";
                    }

                    // Appended and saved once both requests have answered, so the stored list is
                    // rewritten after each row.
                    if (--pending[0] == 0) {
                        saveStatusRow(qbChatDialogs, status, photostatus, datesend, imag, imgstatus);
                    }
                }
            }

            // On lookup failure, no row is added for this occupant.
            @Override
            public void onError(QBResponseException e) {
                Log.e("ServiceuserlistExcep", String.valueOf((e)));
                Random random = new Random();
                imag[0] = fallbackColors[random.nextInt(fallbackColors.length)];
                imgstatus[0] = "false";
            }
        });

    }

    private void saveStatusRow(QBChatDialog qbChatDialogs, String[] status, String[] photostatus, String[] datesend, String[] imag, String[] imgstatus) {
        chatHistoryModels.add(setDataForControl(qbChatDialogs, status[0], photostatus[0], datesend[0], imag[0], imgstatus[0]));
        Gson gson = new Gson();

        String json2 = gson.toJson(chatHistoryModels);
        PrefernceManager.save_chat_history(mActivity, json2);
    }

    /**
     * Avatar data, either the website value or a hex colour, goes into colors. Chatcount starts
     * from the server's unread count.
     */
    private ChatHistoryModel setDataForControl(QBChatDialog qbChatDialog, String status, String photostatus, String datesend, String imag, String imgstatus) {
        ChatHistoryModel Hmodel = new ChatHistoryModel();
        Hmodel.setChatName(qbChatDialog.getName());
        Hmodel.setLastMessage(qbChatDialog.getLastMessage());
        Hmodel.setDialogueID(qbChatDialog.getDialogId());
        Hmodel.setReadStatus(status);
        Hmodel.setPhotostatus(photostatus);
        Hmodel.setDatesend(datesend);
        Hmodel.setImgStatus(imgstatus);
        Hmodel.setColors(imag);
        Hmodel.setChatcount(String.valueOf(qbChatDialog.getUnreadMessageCount()));
        return Hmodel;
    }

    // Fetches the dialog's messages 100 per page and caches them once the last page is reached
    public void SaveChatMessages(final QBChatDialog qbChatDialogs, final int page, final ArrayList<chatmodel> ChatModel) {
        final String chatID = qbChatDialogs.getDialogId();
        QBMessageGetBuilder getBuilder = new QBMessageGetBuilder();
        getBuilder.setLimit(100);
        // page is zero-based. Page 2 skips 200 messages and asks for the next 100.
        getBuilder.setSkip(page * 100);
        getBuilder.sortAsc("date_sent");
        final int[] msg_up = {page};
        QBRestChatService.getDialogMessages(qbChatDialogs, getBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                Log.e("array file", String.valueOf(qbChatMessages));
                try {

                    for (QBChatMessage qbChatMessag : qbChatMessages) {
                        ChatModel.add(getChatmodel(qbChatMessag));

                    }
                    // A page with fewer than 100 messages marks the end. A full page recurses, so
                    // a dialog with exactly 200 messages needs a third, empty request. The
                    // accumulated list is stored once, under the dialog id followed by
                    // "123ChatData". A failed page stores nothing.
                    if (qbChatMessages.size() < 100 || qbChatMessages.size() == 0) {
                        Gson gson = new Gson();


                        String json = gson.toJson(ChatModel);

                        Log.e("chat data", json);
                        PrefernceManager.saveaData(mActivity, chatID + "123ChatData", json);
                        Log.e("chat id", chatID + "123ChatData");

                    } else {

                        msg_up[0] = msg_up[0] + 1;
                        SaveChatMessages(qbChatDialogs, msg_up[0], ChatModel);

                    }
                } catch (Exception e) {
                    Log.e("exception 1", e.toString());
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("exception 2", e.toString());
            }
        });
    }

    /**
     * String.valueOf turns a null body, sender or property into the text "null", which is what
     * gets cached.
     */
    private chatmodel getChatmodel(QBChatMessage qbChatMessag) {
        chatmodel chatmodel = new chatmodel();
        chatmodel.setChat(String.valueOf(qbChatMessag.getBody()));
        chatmodel.setChatid(String.valueOf(qbChatMessag.getSenderId()));
        chatmodel.setImage(String.valueOf(qbChatMessag.getProperty("customParams")));
        chatmodel.setReadStatus(String.valueOf(qbChatMessag.getProperty("read")));
        chatmodel.setReadIds(qbChatMessag.getReadIds());
        chatmodel.setDeliveredIds(qbChatMessag.getDeliveredIds());
        return chatmodel;
    }


}
