/*
 * Opens or creates a private QuickBlox chat dialog between the signed-in user and one patient,
 * then shows its message history and any new messages as a stack of child fragments. When the
 * status is "1" or "2" the SDK is initialised and a REST session and chat login run first;
 * otherwise the flow goes straight to the dialog lookup. The lookup tries the dialog id saved in
 * preferences under "chat_" plus the patient email, then falls back to finding the patient user by
 * email, scanning existing dialogs for one with the same two occupants, and finally creating one.
 * Whichever route finds the dialog then registers message listeners, loads history and enables the
 * send and image buttons, in that order except after creation. Typed messages and uploaded photos
 * are sent through the same dialog, and every message is drawn by getchatfrags into a new frame
 * placed below the previous one.
 */
package com.dormetia.edoc.activities.quickblox.chatfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.quickblox.chatModel;
import com.dormetia.edoc.activities.quickblox.fragments.leftchatFragment;
import com.dormetia.edoc.activities.quickblox.fragments.rightchatFragment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.BaseService;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatMessageFragment extends Fragment {
    Activity activity;
    String chatstatus;
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;

    ImageButton sendButton;
    EditText message_text;
    String patientEmail, patientName, patientPic;
    private static final int CONTENT_REQUEST = 1337;
    /**
     * Authority handed to FileProvider.getUriForFile when the camera is given an output file; the
     * app's file provider has to be registered under this same authority for the lookup to
     * succeed.
     */
    private static final String CAPTURE_IMAGE_FILE_PROVIDER = "com.salus.patient";
    /**
     * Absolute path of the file the camera writes into. Set by getPictureFile before the camera
     * starts and read in onActivityResult; onSaveInstanceState keeps it, so a result that arrives
     * after the fragment is recreated still finds the file.
     */
    String pictureFilePath;
    private ArrayList<chatModel> ChatModelArrayList;
    private File output = null;
    String loadingStatus = "loading";
    /**
     * Id of the next message frame and counter of drawn messages; starts at 1 and is raised by
     * getchatfrags after each frame it adds.
     */
    int chatcoun = 1;
    int open_count = 0;

    /**
     * The dialog all sends, listeners and history loads act on; set by getDialogueBYID,
     * Loadchatdialogues or createDialogue before any of those steps runs.
     */
    QBChatDialog qbChatDialog_main;
    RelativeLayout msg_content;
    private chatModel chatmodel;
    ImageButton smilly;
    ProgressBar messageprogress;
    LinearLayout imageloader;
    TextView updatestatus, loadingtest;
    public ChatMessageFragment() {

    }
    /**
     * The patient entity gets a "doc_" prefix, so entity "42" becomes "doc_42", used both as the
     * email searched in getrecipientid and in the preference key "chat_doc_42". Both values also
     * go into the arguments so a recreated fragment can read them back.
     */
    public ChatMessageFragment(Activity activity, String patiententity, String patientName, String patientPic, String status) {
        this.patientEmail = "doc_" + patiententity;
        this.patientName = patientName;
        this.patientPic = patientPic;
        this.activity = activity;
        this.chatstatus = status;
        Bundle args = new Bundle();
        args.putString("patientEmail", this.patientEmail);
        args.putString("chatstatus", status);
        setArguments(args);
    }
    View myView;
    NestedScrollView scrollchat;
    /**
     * The two listeners InitChatDialogue last added. They hold this fragment and its views, so
     * onDestroyView removes them.
     */
    QBChatDialogMessageListener incomingListener, dialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Recreated by the system through the no-argument constructor: the values come back from
        // the arguments.
        if (activity == null) {
            activity = getActivity();
        }
        // Values set through the five-argument constructor win; the arguments only fill fields
        // that are still null.
        if (patientEmail == null) {
            patientEmail = getArguments().getString("patientEmail");
        }
        if (chatstatus == null) {
            chatstatus = getArguments().getString("chatstatus");
        }
        if (savedInstanceState != null) {
            pictureFilePath = savedInstanceState.getString("pictureFilePath");
        }
        myView = inflater.inflate(R.layout.fragment_chat_message, container, false);
        Log.e("patient login", patientEmail);
        initviews();
        // Status "1" or "2" needs a fresh SDK setup and chat login before any dialog call; any
        // other status assumes an existing session and goes directly to the dialog lookup.
        if (chatstatus.equals("1") || chatstatus.equals("2")) {
            initializeQuickBlox();
            createQuickbloxsession();
            getunreadMessageCount();
        } else {
            // A saved dialog id means the dialog was found or created on an earlier visit, so it
            // is fetched by id instead of being searched again.
            if (!PrefernceManager.getaData(activity, "chat_" + patientEmail).equals("")) {
                Log.e("dialogueBYID********", "here 1");
                getDialogueBYID();
            } else {
                getrecipientid();
                Log.e("dialogueBYID********", "here 2");
            }
        }
        // Scrolls the still empty list; messages added later scroll again through getchatfrags.
        scrollbottom();
        return myView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pictureFilePath", pictureFilePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // InitChatDialogue assigns both listeners together, so a non-null dialogListener means
        // incomingListener is set as well.
        if (dialogListener != null) {
            QBChatService.getInstance().getIncomingMessagesManager().removeDialogMessageListrener(incomingListener);
            qbChatDialog_main.removeMessageListrener(dialogListener);
        }
    }

    /**
     * Requests the total unread count for a set holding only the saved dialog id.
     */
    private void getunreadMessageCount() {
        Set<String> ids = new HashSet<String>();
        ids.add(PrefernceManager.getaData(activity, "chat_" + patientEmail));

        QBRestChatService.getTotalUnreadMessagesCount(ids, null)
                .performAsync(new QBEntityCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer, Bundle bundle) {

                    }

                    @Override
                    public void onError(QBResponseException e) {

                    }
                });
    }

    /**
     * Must run before createQuickbloxsession, because the session request depends on these
     * application and account settings.
     */
    public void initializeQuickBlox() {
        // Initialize QuickBlox
        QBSettings.getInstance().init(activity, "YOUR_QUICKBLOX_APP_ID", "YOUR_QUICKBLOX_AUTH_KEY", "YOUR_QUICKBLOX_AUTH_SECRET");
        QBSettings.getInstance().setAccountKey("YOUR_QUICKBLOX_ACCOUNT_KEY");
        Log.e("quickblox initialized", "true");
    }

    /**
     * Creates a REST session for the user whose email is the stored profile email, then logs that
     * user into chat; the dialog lookup starts from the login callbacks.
     */
    private void createQuickbloxsession() {
        QBUser qbUsers = new QBUser(PrefernceManager.getprofile_pref_email(activity), "YOUR_QUICKBLOX_USER_PASSWORD");
        QBAuth.createSession(qbUsers).performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                // The chat login needs the user id, which is only known once the session exists,
                // and it is given the session token as its password.
                qbUsers.setId(qbSession.getUserId());
                try {
                    qbUsers.setPassword(BaseService.getBaseService().getToken());
                } catch (BaseServiceException e) {
                    e.printStackTrace();
                }
                QBChatService.getInstance().login(qbUsers, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        Log.e("session created", "true");
                        // An error continues to the same dialog lookup only while chat is still
                        // logged in: without a chat user there is no id to match dialogs or send as.
                        if (!PrefernceManager.getaData(activity, "chat_" + patientEmail).equals("")) {
                            Log.e("dialogueBYID********", "here 1");
                            getDialogueBYID();
                        } else {
                            getrecipientid();
                            Log.e("dialogueBYID********", "here 2");
                        }
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("session cr error", e.toString());
                        // Chat not logged in means no user id to match dialogs or send as, so the
                        // user just sees a toast and the lookup never starts.
                        if (!QBChatService.getInstance().isLoggedIn()) {
                            Utils.showtoast(activity, "Chatting option currently not available for chat");
                        } else if (!PrefernceManager.getaData(activity, "chat_" + patientEmail).equals("")) {
                            Log.e("dialogueBYID********", "here 1");
                            getDialogueBYID();
                        } else {
                            getrecipientid();
                            Log.e("dialogueBYID********", "here 2");
                        }

                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("erroror", e.toString());
            }
        });
    }

    private void initviews() {
        message_text = (EditText) myView.findViewById(R.id.message_text);
        sendButton = (ImageButton) myView.findViewById(R.id.send);
        msg_content = (RelativeLayout) myView.findViewById(R.id.msg_content);
        smilly = (ImageButton) myView.findViewById(R.id.smily);
        messageprogress = (ProgressBar) myView.findViewById(R.id.messageprogress);
        loadingtest = (TextView) myView.findViewById(R.id.loadingtest);
        imageloader = (LinearLayout) myView.findViewById(R.id.imgloader);
        updatestatus = (TextView) myView.findViewById(R.id.uploading);
        scrollchat = (NestedScrollView) myView.findViewById(R.id.scrollchat);
        ChatModelArrayList = new ArrayList<>();
    }

    /**
     * Fetches the dialog by the saved id and, on success, registers listeners, loads history and
     * enables the buttons. Any error, such as a dialog deleted on the server, falls back to the
     * search by email in getrecipientid.
     */
    private void getDialogueBYID() {

        QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
        customObjectRequestBuilder.setLimit(100);

        QBRestChatService.getChatDialogById(PrefernceManager.getaData(activity, "chat_" + patientEmail))
                .performAsync(new QBEntityCallback<QBChatDialog>() {
                    @Override
                    public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                        qbChatDialog_main = qbChatDialog;
                        Log.e("dialogue id********", qbChatDialog_main.getDialogId());
                        InitChatDialogue();
                        retriveMessages();
                        initbuttonviews();
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("dialogueBYID********", e.toString());
                        getrecipientid();
                    }
                });
        loadingStatus = "commit";
    }

    /**
     * Looks through the user's dialogs for a private one between the current chat user and the
     * patient id, and opens it; creates a new dialog when the list is empty or nothing matches.
     */
    public void Loadchatdialogues(Integer id, QBUser qbUsers) {
        // Both occupant orders are prepared as digit strings. For patient id 12 and own id 345,
        // recentid is "12345" and barid is "34512".
        String recentid = "" + id + (QBChatService.getInstance().getUser().getId());
        String barid = "" + (QBChatService.getInstance().getUser().getId()) + id;


        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);

        // Null dialog filter, at most 100 dialogs, so only the first 100 returned are searched.
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                if (qbChatDialogs.isEmpty()) {
                    Log.e("dialogue not exist 3434", "true");
                    createDialogue(qbUsers);
                } else {
                    boolean dialogueavailable = false;
                    for (QBChatDialog chatdialogues : qbChatDialogs) {
                        List<Integer> occupidlist;
                        occupidlist = chatdialogues.getOccupants();
                        Log.e("occupent string", String.valueOf(occupidlist));
                        String occupent_id = "";
                        // Occupant ids are joined with no separator in list order, giving the same
                        // digit form as recentid and barid for comparison.
                        for (Integer item : occupidlist) {
                            occupent_id += item;
                        }
                        Log.e("occupent id", occupent_id + " and the user id=" + QBChatService.getInstance().getUser().getId());
                        if (occupent_id.equals(recentid) || occupent_id.equals(barid)) {
                            Log.e("dialogue exist", "true");
                            qbChatDialog_main = chatdialogues;
                            // Storing the id lets the next opening take the shorter
                            // getDialogueBYID route.
                            PrefernceManager.saveaData(activity, "chat_" + patientEmail, qbChatDialog_main.getDialogId());
                            Log.e("dialogue id********", qbChatDialog_main.getDialogId());
                            InitChatDialogue();
                            retriveMessages();
                            initbuttonviews();
                            dialogueavailable = true;
                        }
                    }
                    if (!dialogueavailable) {
                        Log.e("dialogue not exist 234", "true");
                        createDialogue(qbUsers);
                    }
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("dialogue list error", e.toString());
            }
        });
    }

    /**
     * Called once the dialog is known: hides the loading indicators and attaches the send and
     * image handlers that use qbChatDialog_main.
     */
    public void initbuttonviews() {
        messageprogress.setVisibility(View.GONE);
        loadingtest.setVisibility(View.GONE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty text sends nothing, but the field is still cleared and the keyboard hidden
                // below.
                if (!message_text.getText().toString().equals("")) {
                    QBChatMessage chatMessage = new QBChatMessage();
                    chatMessage.setBody(message_text.getText().toString());
                    chatMessage.setSenderId(QBChatService.getInstance().getUser().getId());
                    // A text message carries the literal string "null" as its image parameter, the
                    // same text String.valueOf yields when the property is absent, so the bubble
                    // fragments see both cases alike.
                    chatMessage.setProperty("customParams", "null");
                    chatMessage.setSaveToHistory(true);
                    try {
                        qbChatDialog_main.sendMessage(chatMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("smily error", String.valueOf(e));
                        Utils.showtoast(activity, "Message not send, Try again");
                        return;
                    }
                    // Only a message sendMessage accepted is drawn; a failed one stays in the field.
                    getchatfrags(chatMessage, chatcoun);
                }
                message_text.setText("");
                message_text.setFocusable(true);
                Utils.hideKeyBoard(activity);
            }
        });

        smilly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showImageSelectionDialog(activity);
            }
        });
    }

    public void createDialogue(QBUser users) {
        // Only the user whose email equals patientEmail exactly gets a dialog; for anyone else
        // just a log line is written.
        if (users.getEmail().equals(patientEmail)) {
            QBChatDialog dialog = DialogUtils.buildPrivateDialog(users.getId());
            QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                    Log.e("dialogue created new", "true");
                    qbChatDialog_main = qbChatDialog;
                    // The new dialog id is saved at once so later openings fetch it by id rather
                    // than creating another one.
                    PrefernceManager.saveaData(activity, "chat_" + patientEmail, qbChatDialog_main.getDialogId());
                    retriveMessages();
                    InitChatDialogue();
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
     * Each call registers a new pair of listeners, and onDestroyView removes the last pair.
     * Incoming messages for this dialog are rendered through the second listener.
     */
    public void InitChatDialogue() {
        // Registered on the global incoming message manager; its processMessage is empty, so it
        // only logs errors and does not draw anything.
        QBChatService.getInstance().getIncomingMessagesManager().addDialogMessageListener(incomingListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {
            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("error 6", e.toString());
            }
        });
        // Messages that arrive in this dialog while the view exists are drawn through getchatfrags
        // as they come in.
        qbChatDialog_main.addMessageListener(dialogListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("array file 2", String.valueOf(qbChatMessage));
                System.out.println("array file 2" + qbChatMessage + "3030");
                getchatfrags(qbChatMessage, chatcoun);
            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("error 7", e.toString());
            }
        });
    }

    /**
     * Loads up to 500 stored messages of the dialog and draws them one by one in the order
     * returned; nothing is requested while qbChatDialog_main is still null.
     */
    public void retriveMessages() {
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        messageGetBuilder.setLimit(500);
        if (qbChatDialog_main != null) {
            QBRestChatService.getDialogMessages(qbChatDialog_main, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
                @Override
                public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                    Log.e("array file", String.valueOf(qbChatMessages));
                    try {
                        // A failure inside the loop stops the remaining messages from being drawn;
                        // messages already drawn stay.
                        for (QBChatMessage chatMessage : qbChatMessages) {
                            getchatfrags(chatMessage, chatcoun);
                        }
                        System.out.println("array file" + qbChatMessages + "3030");
                        loadingStatus = "commit";
                    } catch (Exception e) {
                        Log.e("exception 1", e.toString());
                    }
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("exception 2", e.toString());
                    Utils.showtoast(activity, activity.getResources().getString(R.string.CommonErrormsg));
                }
            });
        }
        // Runs when the request is issued, before the history arrives; each drawn message triggers
        // its own scroll later.
        scrollbottom();
    }


    /**
     * Maps a message to a chatModel: body, the customParams property as image and the sender id.
     * The result is kept in the chatmodel field, so after an exception the returned model holds
     * whatever was set before it.
     */
    private chatModel getchat(QBChatMessage chatMessage) {
        try {
            chatmodel = new chatModel();
            chatmodel.setChatBody(chatMessage.getBody());
            chatmodel.setChatImage(String.valueOf(chatMessage.getProperty("customParams")));
            chatmodel.setChatSenderid(String.valueOf(chatMessage.getSenderId()));
        } catch (Exception e) {
            Log.e("array error", e.toString());
        }
        return chatmodel;
    }



    /**
     * Shows a dialog with camera, gallery and cancel choices; the remove button is hidden. The
     * camera and gallery results return through onActivityResult by request code.
     */
    protected void showImageSelectionDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);

        Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnCamera.setText(getResources().getString(R.string.Camera));
        Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);
        Button btnremove = (Button) dialog.findViewById(R.id.btnremove);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);

        btnremove.setVisibility(View.GONE);


        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can handle image capture, no file is created and the dialog simply
                // closes.
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    File pictureFile = getPictureFile();
                    if (pictureFile != null) {
                        // The camera app gets a content URI from the FileProvider rather than a
                        // file path, and writes the full picture into that file instead of
                        // returning a thumbnail.
                        Uri uri = FileProvider.getUriForFile(activity,
                                CAPTURE_IMAGE_FILE_PROVIDER, pictureFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(takePictureIntent, CAMERA_REQUESTCODE);
                    }
                }
                dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picks from the external image store; the returned content URI is turned into a
                // file path in onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                dialog.dismiss();

            }
        });

        btnremove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates an empty jpg in the app's external Pictures folder and remembers its path for the
     * camera result. Returns null and shows a toast when the file can't be created, which makes
     * the camera click do nothing.
     */
    private File getPictureFile() {
        // The timestamp follows the pattern yyyyMMddHHmmss, and createTempFile adds its own unique
        // part after the prefix, so two shots in the same second still get separate files.
        String filename = "spark_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imagefile = null;
        try {
            imagefile = File.createTempFile(filename, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();

        }
        if (imagefile != null) {
            pictureFilePath = imagefile.getAbsolutePath();
        }
        return imagefile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes to the file prepared in getPictureFile, so the result intent is not
        // read; the saved path is used instead.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            File imgFile = new File(pictureFilePath);
            uploadPhoto(imgFile);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns a content URI, which is resolved to a file path through the
            // MediaStore DATA column before upload. A pick with no file path can't be uploaded.
            String imgPath = getRealPathFromURI(data.getData());
            Log.e("image path********", "" + imgPath);
            if (imgPath == null) {
                Toast.makeText(activity, getResources().getString(R.string.imageload), Toast.LENGTH_LONG).show();
            } else {
                uploadPhoto(new File(imgPath));
            }
        }
    }

    // uploads the image and sends it to the dialog as a photo attachment
    private void uploadPhoto(File f) {
        imageloader.setVisibility(View.VISIBLE);
        Boolean isPublic = true;
        String tag_1 = "tag_1";
        String tag_2 = "tag_2";
        String[] allTags = {tag_1, tag_2};
        // The file is uploaded as public so its URL can be put into the message; the progress
        // callback updates the upload text from 0 to 100 percent.
        QBContent.uploadFileTask(f, isPublic, String.valueOf(allTags), new QBProgressCallback() {
            @Override
            public void onProgressUpdate(int progress) {
                updatestatus.setText("Uploading " + progress + "%");
            }
        }).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile qbFile, Bundle bundle) {
                // The attachment refers to the uploaded file by its server id, while the bubble
                // fragments read the image from the public URL in customParams.
                QBAttachment attachment = new QBAttachment("photo");
                attachment.setId(qbFile.getId().toString());

                QBChatMessage message1 = new QBChatMessage();
                // Whatever text is in the input field at upload end is sent along with the photo
                // as its body, and the field is cleared once the send succeeds.
                message1.setBody(message_text.getText().toString());
                message1.setProperty("customParams", String.valueOf(qbFile.getPublicUrl()));
                message1.setSenderId(QBChatService.getInstance().getUser().getId());
                message1.addAttachment(attachment);
                message1.setSaveToHistory(true);
                try {
                    qbChatDialog_main.sendMessage(message1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("smily error", String.valueOf(e));
                    imageloader.setVisibility(View.GONE);
                    Utils.showtoast(activity, "Message not send, Try again");
                    return;
                }
                // The loader is hidden on both send outcomes; only a sent photo is drawn in the
                // list.
                imageloader.setVisibility(View.GONE);
                getchatfrags(message1, chatcoun);
                message_text.setText("");
                message_text.setFocusable(true);
                Log.e("smily img id", qbFile.getId().toString());
            }


            @Override
            public void onError(QBResponseException e) {
                Log.e("smily error 3", String.valueOf(e));
            }
        });
        scrollbottom();
    }


    /**
     * Queries the MediaStore DATA column for the picked content URI and returns the first row's
     * value, which can be null when the item has no file path on disk.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(activity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Searches the server users by the patient email and hands each exact email match to
     * Loadchatdialogues; an empty result or an error tells the user that chat is not available.
     */
    public void getrecipientid() {

        // define query filters
        QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        // Only the first page of up to 50 users is read; a single email normally returns at most
        // one user.
        pagedRequestBuilder.setPage(1);
        pagedRequestBuilder.setPerPage(50);

        ArrayList<String> tags = new ArrayList<>();
        tags.add(patientEmail);

        QBUsers.getUsersByEmails(tags, pagedRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                if (!users.isEmpty()) {
                    for (QBUser user : users) {
                        // Users whose email differs from patientEmail only produce a log line and
                        // start no dialog lookup.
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
                    Utils.showtoast(activity, "Chatting option currently not available for chat");
                }
            }

            @Override
            public void onError(QBResponseException errors) {
                Log.e("dialogue 234 error", errors.toString());
                Utils.showtoast(activity, "Chatting option currently not available for chat");
            }
        });

    }

    /**
     * Draws one message: adds a FrameLayout with id chatcoun below the previous frame and commits
     * a child fragment into it, chosen by sender. Any exception is logged and leaves the counter
     * unchanged for that message.
     */
    private void getchatfrags(QBChatMessage qbChatMessage, int chatid) {
        try {
            String chatbody = String.valueOf(qbChatMessage.getBody());
            String chatsender = String.valueOf(qbChatMessage.getSenderId());
            String chatimage = String.valueOf(qbChatMessage.getProperty("customParams"));
            // The "read" property and the read and delivered id lists feed the status shown on the
            // user's own messages.
            String readcount = String.valueOf(qbChatMessage.getProperty("read"));
            Collection<Integer> readIds = qbChatMessage.getReadIds();
            Collection<Integer> deliveredIds = qbChatMessage.getDeliveredIds();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            FrameLayout frame = new FrameLayout(activity);
            // The frame id doubles as the container id for the child fragment transaction below,
            // so every frame needs its own chatcoun value.
            frame.setId(chatcoun);
            // Stacks frames vertically: frame 5 is placed below frame 4, and so on.
            params.addRule(RelativeLayout.BELOW, chatcoun - 1);
            msg_content.addView(frame, params);
            // Sender ids are compared as strings against the logged-in chat user's id to decide
            // between the user's own bubble and the other side's bubble.
            if (chatsender.equals(String.valueOf(QBChatService.getInstance().getUser().getId()))) {
                final String[] status = new String[1];
                try {
                    // Status rules, checked in order: "read" property "0" gives send; more than
                    // one reader and at most one delivery gives delivered; exactly two readers and
                    // two deliveries gives read; anything else gives send. For example readIds {7,
                    // 9} with deliveredIds {7} gives delivered, and readIds {7, 9} with
                    // deliveredIds {7, 9} gives read.
                    if (readcount.equals("0")) {
                        status[0] = "send";
                        Log.e("3", status[0]);
                    } else if (readIds.size() > 1 && deliveredIds.size() <= 1) {
                        status[0] = "delivered";
                    } else if (readIds.size() == 2 && deliveredIds.size() == 2) {
                        status[0] = "read";
                    } else {
                        status[0] = "send";
                        Log.e("2", status[0]);
                    }
                } catch (Exception e) {
                    status[0] = "send";
                }
                Log.e("array error", "//////////********" + chatbody + "---" + chatimage);
                FragmentManager fm = getChildFragmentManager();
                // Own messages go into leftchatFragment along with their delivery status.
                leftchatFragment fragment = new leftchatFragment(chatbody, chatimage, activity, 1, status[0]);
                fm.beginTransaction().add(chatcoun, fragment).commit();

            } else {
                Log.e("array error", "********//////////" + chatbody + "---" + chatimage);
                FragmentManager fm = getChildFragmentManager();
                // Messages from the other occupant go into rightchatFragment, which gets no
                // status.
                rightchatFragment fragment = new rightchatFragment(chatbody, chatimage, activity, 1);
                fm.beginTransaction().add(chatcoun, fragment).commit();
            }
            // Raised only after the frame and fragment are added, so the next frame is placed
            // below this one.
            chatcoun++;
        } catch (Exception e) {
            Log.e("array error", e.toString());
        }
        scrollbottom();
    }

    /**
     * Scrolls the chat to its end about 100 ms after the call, on the thread that created the
     * Handler.
     */
    public void scrollbottom() {
        // The Handler binds to the calling thread's looper, so called from the main thread the
        // scroll runs back on the main thread even though the wait happens on a background thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {

                // short delay so the newly added views are laid out before scrolling
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                handler.post(new Runnable() {
                    public void run() {
                        // fullScroll with FOCUS_DOWN moves to the bottom edge of the content,
                        // where the newest frame was added.
                        scrollchat.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }).start();
    }
}
