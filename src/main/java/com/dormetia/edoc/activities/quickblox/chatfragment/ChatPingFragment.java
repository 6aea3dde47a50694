/*
 * Shows a single-message form for writing to the patient or provider named by email, and sends
 * each message over a one-to-one QuickBlox chat dialog. onCreateView sets up the views, may sign
 * in to QuickBlox, and then resolves the dialog. It first tries a dialog id cached in preferences
 * under "chat_" plus the email; failing that, it looks up the recipient user and scans the current
 * user's dialogs for one with matching occupants, or else creates a private dialog. The send
 * button gets its handler only once qbChatDialog_main is set, so tapping it does nothing before
 * then. After a send succeeds, the dialog's messages are paged into preferences as JSON, and the
 * stored chat-history entry for that dialog gets the new last message and a zero count.
 */
package com.dormetia.edoc.activities.quickblox.chatfragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.quickblox.chatHistory.Hmodels.ChatHistoryModel;
import com.dormetia.edoc.activities.quickblox.chatModel;
import com.dormetia.edoc.activities.quickblox.chatServices.chatmodel;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.google.gson.Gson;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.BaseService;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every network step is asynchronous and chained through callbacks, so fields such as
 * qbChatDialog_main are written from those callbacks rather than in onCreateView.
 */
public class ChatPingFragment extends Fragment {

    View myView;
    Activity activity;
    ImageButton sendButton;
    EditText message_text;
    LinearLayout imageloader;
    RelativeLayout msg_content;
    TextView messageHeader, loadingtest;

    ProgressBar messageprogress;
    String patientEmail,patientName,patientPic;

    private ArrayList<chatModel>ChatModelArrayList;
    /**
     * Collects converted messages across every SaveChatMessages page; it is reset to an empty list
     * before each save run starts.
     */
    private ArrayList<chatmodel> ChatModel;
    /**
     * The dialog that messages are sent through. It is set by getDialogueBYID, Loadchatdialogues
     * or createDialogue, and stays null until one of them succeeds.
     */
    QBChatDialog qbChatDialog_main;
    private chatModel chatmodel;

    private static final String CAPTURE_IMAGE_FILE_PROVIDER = "com.dormetia.liberty";
    private static final int RESULT_LOAD_IMAGE = 1001;
    private File output = null;
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int CONTENT_REQUEST = 1337;
    NestedScrollView scrollchat;
    ImageButton smilly;
    TextView message_status,updatestatus;
    String loadingStatus="loading";
    String pictureFilePath;


    int chatcoun=1;
    String chatstatus;
    int open_count=0;

    public ChatPingFragment() {
    }

    /**
     * Stores the arguments in fields, and the email and status also in a Bundle for when the
     * system recreates the fragment. chatstatus decides whether a chat session is created before
     * the dialog lookup.
     */
    public ChatPingFragment(Activity activity,String patientEmail,String patientName,String patientPic,String chatstatus){
        this.patientEmail = patientEmail;
        this.patientName = patientName;
        this.patientPic = patientPic;
        this.activity = activity;
        this.chatstatus = chatstatus;
        Bundle args = new Bundle();
        args.putString("patientEmail", patientEmail);
        args.putString("chatstatus", chatstatus);
        setArguments(args);
    }
    /**
     * Values from the parameterized constructor take priority. After the system recreates the
     * fragment, only the email and the status come back from the arguments, while patientName and
     * patientPic stay null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        if (patientEmail == null) {
            patientEmail = getArguments().getString("patientEmail");
        }
        if (chatstatus == null) {
            chatstatus = getArguments().getString("chatstatus");
        }
        myView = inflater.inflate(R.layout.fragment_chat_ping,container,false);

        // Both paths set up the views. Only "1" and "2" sign in. Any other value goes straight to
        // finding the dialog, assuming a session already exists.
        if(chatstatus.equals("1") || chatstatus.equals("2")){

            initviews();
            initializeQuickBlox();
            createQuickbloxsession();

        }else {
            initviews();
            //checks if the dialogue data is already available
            if(!PrefernceManager.getaData(activity,"chat_"+ patientEmail).equals("")){
                Log.e("dialogueBYID********","here 1");
                getDialogueBYID();
            }else {
                getrecipientid();
                Log.e("dialogueBYID********","here 2");
            }
        }


        return myView;
    }

    /**
     * The header text depends on the stored user role. Tapping the message box hides the
     * confirmation from the previous send, so it does not stay on screen while a new message is
     * typed.
     */
    private void initviews() {
        message_text = myView.findViewById(R.id.message_text);
        messageHeader = myView.findViewById(R.id.messageHeader);
        sendButton = myView.findViewById(R.id.send);
        if (PrefernceManager.get_user_roll(activity).equals("patient")) {
            messageHeader.setText("Message Doctor");
        } else {
            messageHeader.setText("Message Patient");
        }
        message_status = myView.findViewById(R.id.message_status);

        message_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message_status.setText("");
                message_status.setVisibility(View.GONE);

            }
        });

    }

    //Apis section

    public void initializeQuickBlox(){

        // Initialize QuickBox credentials
        QBSettings.getInstance().init(activity ,"YOUR_APP_ID" , "YOUR_AUTH_KEY" , "YOUR_AUTH_SECRET" );
        // These settings must be in place before createQuickbloxsession, because QBAuth and the
        // chat login read them.
        QBSettings.getInstance().setAccountKey("YOUR_ACCOUNT_KEY");
        Log.e("quickblox initialized", "true");
    }

    /**
     * Signs in as the current app user: a patient by the profile email, a provider by that email
     * with a "doc_" prefix, so the two roles log in under different names even with the same
     * email. A REST session is created first, then the chat login, then the dialog lookup.
     */
    private void createQuickbloxsession(){

        QBUser user;
        if (PrefernceManager.get_user_roll(activity).equals("patient")) {
            //for patient
            user = new QBUser(PrefernceManager.getprofile_pref_email(activity), "YOUR_PATIENT_PASSWORD");
        } else {
            //for provider
            user = new QBUser("doc_" + PrefernceManager.getprofile_pref_email(activity), "YOUR_PROVIDER_PASSWORD");
        }
        final QBUser qbUsers = user;

        QBAuth.createSession(qbUsers).performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {

                // The chat login needs the user id, which only the session supplies. The session
                // token then replaces the password for that login. If reading the token throws,
                // the stack trace is printed and login goes ahead with the original password.
                qbUsers.setId(qbSession.getUserId());
                try {
                    qbUsers.setPassword(BaseService.getBaseService().getToken());
                } catch (BaseServiceException e) {
                    e.printStackTrace();
                }
                QBChatService.getInstance().login(qbUsers, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {

                        Log.e("session created","true");
                        // The dialog lookup runs after success, and after failure only while chat is
                        // still logged in: matching dialogs and sending need the chat user's id.
                        if(!PrefernceManager.getaData(activity,"chat_"+ patientEmail).equals("")){
                            Log.e("dialogueBYID********","here 1");
                            getDialogueBYID();
                        }else {
                            getrecipientid();
                            Log.e("dialogueBYID********","here 2");
                        }

                    }

                    @Override
                    public void onError(QBResponseException e) {

                        Log.e("session cr error",e.toString());

                        if(!QBChatService.getInstance().isLoggedIn()){
                            Utils.showtoast(activity,"Chatting option currently not available for chat");
                        }else if(!PrefernceManager.getaData(activity,"chat_"+ patientEmail).equals("")){
                            Log.e("dialogueBYID********","here 1");
                            getDialogueBYID();
                        }else {
                            getrecipientid();
                            Log.e("dialogueBYID********","here 2");
                        }
                    }
                });

            }

            // When the session fails, no lookup runs, so the send button is never given a handler.
            @Override
            public void onError(QBResponseException e) {
                Log.e("erroror",e.toString());

            }
        });

    }

    /**
     * Fetches the dialog whose id was cached under "chat_" plus the email. If the fetch fails, it
     * falls back to the full lookup by email, which may find or create a dialog and cache a new
     * id.
     */
    private void getDialogueBYID() {

        QBRequestGetBuilder requestGetBuilder = new QBRequestGetBuilder();
        requestGetBuilder.setLimit(100);

        QBRestChatService.getChatDialogById(PrefernceManager.getaData(activity,"chat_"+ patientEmail)).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {

                qbChatDialog_main = qbChatDialog;

                Log.e("dialogue id********",qbChatDialog_main.getDialogId());

                initbuttonviews();

            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("dialogueBYID********",e.toString());
                    getrecipientid();
            }
        });
        loadingStatus= "commit";

    }

    //looks up the recipient's chat user by email
    public void getrecipientid() {
        // Requests a single page of up to 50 users matching the one email in tags.
        QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        pagedRequestBuilder.setPage(1);
        pagedRequestBuilder.setPerPage(50);

        final ArrayList<String> tags = new ArrayList<>();
        tags.add(patientEmail);

        QBUsers.getUsersByEmails(tags, pagedRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> qbUsers, Bundle bundle) {
                if (!qbUsers.isEmpty()) {
                    for (QBUser user : qbUsers) {
                        // Only a user whose email matches exactly goes on, and each such match
                        // starts its own dialog search.
                        if (user.getEmail().equals(patientEmail)) {

                            DialogUtils.buildPrivateDialog(user.getId());
                            Log.e("here is the no patient", String.valueOf(user.getId()));
                            Loadchatdialogues(user.getId(), user);

                        } else {
                            Log.e("no patient", "oops !****");

                        }
                    }

                } else {
                    Log.e("no patient", "oops !");
                    // No user with that email means there is no one to chat with, so the user is
                    // told and nothing is wired.
                    Utils.showtoast(activity,"Chatting option currently not available for chat");
                }

            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("dialogue 234 error", e.toString());
                Utils.showtoast(activity,"Chatting option currently not available for chat");
            }

        });

    }

    /**
     * Calling this again just replaces the listener. qbChatDialog_main is read when the button is
     * tapped, so a later dialog change is picked up. Empty text is never sent, but the box is
     * still cleared and the keyboard hidden.
     */
    public void initbuttonviews() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!message_text.getText().toString().equals("")) {
                    final QBChatMessage chatMessage = new QBChatMessage();
                    chatMessage.setBody(message_text.getText().toString());
                    // The sender id comes from the chat login, so this needs the chat session from
                    // createQuickbloxsession or an earlier one.
                    chatMessage.setSenderId(QBChatService.getInstance().getUser().getId());
                    // The literal string "null" in customParams marks a message with no image; the
                    // adapter likewise treats the text "null" as no image.
                    chatMessage.setProperty("customParams", "null");
                    chatMessage.setSaveToHistory(true);

                    try {
                        qbChatDialog_main.sendMessage(chatMessage, new QBEntityCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid, Bundle bundle) {
                                // Resetting the list before paging makes the saved JSON hold only
                                // this run's pages.
                                ChatModel = new ArrayList<>();
                                SaveChatMessages(qbChatDialog_main,0);
                                SaveHistory(qbChatDialog_main,chatMessage);
                            }

                            @Override
                            public void onError(QBResponseException e) {
                                Utils.showtoast(activity,"Message not send, Try again");
                            }
                        });
                        // The confirmation appears as soon as sendMessage returns, before the
                        // server callback. A later failure adds a toast on top of it.
                        if(PrefernceManager.get_user_roll(activity).equals("patient")){
                            message_status.setText("Thank you. Your message has been sent to the Provider");
                        }else {
                            message_status.setText("Thank you. Your message has been sent to the Patient");
                        }
                        message_status.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("smily error", String.valueOf(e));
                        Utils.showtoast(activity,"Message not send, Try again");
                        return;
                    }
                }
                message_text.setText("");
                message_text.setFocusable(true);
                Utils.hideKeyBoard(activity);
            }
        });
    }

    /**
     * Searches up to 100 of the current user's dialogs for one whose occupants are exactly this
     * user and the given id, comparing occupant ids joined as digit strings. If none is found, it
     * creates one.
     */
    public void Loadchatdialogues(final Integer id, final QBUser qbUser) {
        try {

            // The occupant order is not known, so both orders are built. Example: with recipient
            // 12 and current user 345, recentid is "12345" and barid is "34512".
            final String recentid = "" + id + QBChatService.getInstance().getUser().getId();
            final String barid = "" + QBChatService.getInstance().getUser().getId() + id;

            QBRequestGetBuilder requestGetBuilder = new QBRequestGetBuilder();
            requestGetBuilder.setLimit(100);
            QBRestChatService.getChatDialogs(null, requestGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
                @Override
                public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {

                    if (qbChatDialogs.isEmpty()) {
                        Log.e("dialogue not exist 3434", "true");
                        createDialogue(qbUser);

                    } else {

                        boolean dialogueCheck = false;
                        for (QBChatDialog chatDialog : qbChatDialogs) {
                            List<Integer> ids = chatDialog.getOccupants();
                            Log.e("occupent string", String.valueOf(ids));

                            String occupantIds = "";
                            // Joins the ids with no separator, so occupants [345, 12] become
                            // "34512", which matches barid above.
                            for (Integer number : ids) {
                                occupantIds = occupantIds + number;
                            }
                            Log.e("occupent id", occupantIds + " and the user id=" + QBChatService.getInstance().getUser().getId());

                            // Every matching dialog is taken, cached and wired, so if several
                            // match, the last one in the list wins.
                            if (occupantIds.equals(recentid) || occupantIds.equals(barid)) {
                                Log.e("dialogue exist", "true");
                                qbChatDialog_main = chatDialog;
                                PrefernceManager.saveaData(activity,"chat_"+ patientEmail,qbChatDialog_main.getDialogId());
                                //initialize the buttons
                                Log.e("dialogue id********",qbChatDialog_main.getDialogId());
                                initbuttonviews();
                                dialogueCheck = true;
                            }
                        }

                        // Reached when the list is not empty but none of its dialogs matched.
                        if (!dialogueCheck) {
                            Log.e("dialogue not exist 234", "true");
                            createDialogue(qbUser);
                        }

                    }


                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("dialogue list error", e.toString());
                }
            });

        }catch (Exception e){
            // Only exceptions thrown before the request is queued end up here; failures inside the
            // callback are logged instead.
            Utils.showtoast(activity,"Please check your internet connection");
        }

    }

    /**
     * Creates the private dialog only if the user's email still equals patientEmail. Caching the
     * new dialog id lets later opens go straight through getDialogueBYID.
     */
    public void createDialogue(QBUser user) {

        if (user.getEmail().equals(patientEmail)) {

            QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(user.getId())).performAsync(new QBEntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {

                    Log.e("dialogue created new", "true");
                    qbChatDialog_main = qbChatDialog;
                    PrefernceManager.saveaData(activity,"chat_"+ patientEmail,qbChatDialog_main.getDialogId());
                    initbuttonviews();

                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("dialogue cr error", e.toString());
                }
            });

        } else {
            Log.e("no patient", "oops !****");
        }

    }

    /**
     * Pages through the dialog's messages 100 at a time, where page n skips n*100. A full page
     * triggers the next one; a shorter page saves everything collected as JSON under the dialog id
     * plus "123ChatData". Example: 250 messages give pages of 100, 100 and 50, and the third page
     * saves.
     */
    public void SaveChatMessages(QBChatDialog qbChatDialog, int chatcount) {
        final String chatID = qbChatDialog.getDialogId();
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        messageGetBuilder.setLimit(100);
        messageGetBuilder.setSkip(chatcount * 100);
        messageGetBuilder.sortAsc(Utils.getCurrentDate());

        QBRestChatService.getDialogMessages(qbChatDialog, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                Log.e("array file", String.valueOf(qbChatMessages));
                try {
                    for (QBChatMessage ChatMessage : qbChatMessages) {
                        ChatModel.add(getChatmodel(ChatMessage));
                    }

                    if (qbChatMessages.size() >= 100 && qbChatMessages.size() != 0) {
                        int k = chatcount + 1;
                        // The recursion runs from the callback, so pages are fetched one after
                        // another and keep adding to the same ChatModel list.
                        SaveChatMessages(qbChatDialog, k);
                    } else {
                        Gson gson = new Gson();
                        String json = gson.toJson(ChatModel);
                        Log.e("chat data", json);
                        PrefernceManager.saveaData(activity, chatID + "123ChatData", json);
                        Log.e("chat id", chatID + "123ChatData");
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
     * Updates the cached chat list in preferences unless it holds "reload". Each entry whose
     * dialog id matches, ignoring case, gets the message body as its last message, or empty text
     * plus "photo" when there is no body. Its count is reset to "0" and the whole list is written
     * back.
     */
    public void SaveHistory(QBChatDialog qbChatDialog, QBChatMessage message) {
        ChatModel = new ArrayList<chatmodel>();
        String chathistory = PrefernceManager.get_chat_history(activity);
        if (!chathistory.equals("reload")) {
            Log.e("ghere 0", "**********");
            ArrayList<ChatHistoryModel> ExistHistoryModels = new ArrayList<ChatHistoryModel>();
            try {
                // A malformed history string throws here and the catch is empty, so the stored
                // history stays as it was.
                JSONArray jsonArray = new JSONArray(chathistory);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChatHistoryModel mMessage = getChatPref(jsonArray.getJSONObject(i));
                        ExistHistoryModels.add(mMessage);
                    }
                }
                if (ExistHistoryModels.size() > 0) {
                    Log.e("ghere 2", "**********");
                    for (int i = 0; i < ExistHistoryModels.size(); i++) {
                        if (ExistHistoryModels.get(i).getDialogueID().equalsIgnoreCase(qbChatDialog.getDialogId())) {
                            Log.e("ghere 3", qbChatDialog.getDialogId());

                            String chatCount = String.valueOf(0);
                            String finalIndex = String.valueOf(i);


                            if (!TextUtils.isEmpty(message.getBody())) {
                                ExistHistoryModels.get(i).setLastMessage(message.getBody());
                            } else {
                                ExistHistoryModels.get(i).setLastMessage("");
                                ExistHistoryModels.get(i).setPhotostatus("photo");
                            }

                            ExistHistoryModels.get(i).setChatcount(chatCount);


                            Gson gson = new Gson();

                            // The full list is serialized and saved inside the loop, once for each
                            // matching entry.
                            String chatpref = gson.toJson(ExistHistoryModels);
                            PrefernceManager.save_chat_history(activity, chatpref);


                        }
                    }


                }


            } catch (Exception e) {


            }

        }

    }

    /**
     * optString returns empty text for a missing key, so an entry that lacks some fields still
     * converts.
     */
    public ChatHistoryModel getChatPref(JSONObject jsonObject) {
        ChatHistoryModel chatHistoryModel = new ChatHistoryModel();
        chatHistoryModel.setChatName(jsonObject.optString("ChatName"));
        chatHistoryModel.setLastMessage(jsonObject.optString("LastMessage"));
        chatHistoryModel.setDialogueID(jsonObject.optString("DialogueID"));
        chatHistoryModel.setReadStatus(jsonObject.optString("ReadStatus"));
        chatHistoryModel.setPhotostatus(jsonObject.optString("photostatus"));
        chatHistoryModel.setDatesend(jsonObject.optString("datesend"));
        chatHistoryModel.setImgStatus(jsonObject.optString("ImgStatus"));
        chatHistoryModel.setColors(jsonObject.optString("colors"));
        chatHistoryModel.setChatcount(jsonObject.optString("Chatcount"));

        return chatHistoryModel;
    }

    /**
     * String.valueOf turns a null body or property into the text "null", so a message without an
     * image stores "null" as its image.
     */
    private chatmodel getChatmodel(QBChatMessage chatMessage) {
        chatmodel mMessage = new chatmodel();
        mMessage.setChat(String.valueOf(chatMessage.getBody()));
        mMessage.setChatid(String.valueOf(chatMessage.getSenderId()));
        mMessage.setImage(String.valueOf(chatMessage.getProperty("customParams")));
        mMessage.setReadStatus(String.valueOf(chatMessage.getProperty("read")));
        mMessage.setReadIds(chatMessage.getReadIds());
        mMessage.setDeliveredIds(chatMessage.getDeliveredIds());
        return mMessage;
    }

}
