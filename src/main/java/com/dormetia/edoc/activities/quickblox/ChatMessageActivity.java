/*
 * Runs a one-to-one QuickBlox chat between the signed-in user and one patient, whose email gets a
 * "doc_" prefix and is used to find the patient's QuickBlox user. onCreate either fetches a dialog
 * id cached in preferences under "chat_" plus that email, or looks the user up by email, searches
 * the current user's dialogs for a private one with that occupant, and creates one if none
 * matches; a failed cached fetch falls back to that lookup. Each successful path stores the dialog
 * in qbChatDialog_main and then runs InitChatDialogue, retriveMessages and initbuttonviews, all of
 * which read that field. Typed text and uploaded photos are sent through the dialog and appended
 * to ChatModelArrayList, which backs the list view through an adapter rebuilt on each change.
 * loadingStatus holds the back button until loading ends.
 */
package com.dormetia.edoc.activities.quickblox;

import android.app.Activity;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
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
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageActivity extends AppCompatActivity {

    /**
     * The activity itself, set first in onCreate; the anonymous callbacks pass it as the Context
     * for toasts, preferences and adapters.
     */
    Activity activity;
    /**
     * Holds "doc_" plus the intent's patient_email extra, so a missing extra gives "doc_null". It
     * is both the email searched for and part of the preference key "chat_" + email that caches
     * the dialog id.
     */
    String patientEmail;
    String patientName;
    String patientPic;

    /**
     * Request codes that tell the gallery and camera results apart in onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE = 1001;
    private static final int CAMERA_REQUESTCODE = 1000;
    /**
     * Scratch field that each getchat call overwrites; each list entry is the object it held at
     * that call.
     */
    private chatModel chatmodel;
    /**
     * Backs the message list. History, incoming and sent messages are all appended to it, and
     * nothing in this class removes entries.
     */
    private ArrayList<chatModel> ChatModelArrayList;
    EditText message_text;
    ListView msg_content;
    /**
     * Null until a cached fetch, a dialog search or a dialog creation succeeds; sending, uploading
     * and listener removal all dereference it.
     */
    QBChatDialog qbChatDialog_main;
    ImageButton sendButton, smilly;
    ProgressBar messageprogress;
    TextView loadingtest, updatestatus;
    LinearLayout imageloader;
    ChatMessageConstAdapter adapter;
    /**
     * Absolute path of the file the camera writes into, set by getPictureFile and kept in the
     * saved state so onActivityResult can find the photo.
     */
    String pictureFilePath;
    /**
     * Stays "loading" until a dialog lookup starts, history loads or fails, a message arrives, or the
     * user or dialog lookup fails, which set it to "commit". onBackPressed checks it.
     */
    String loadingStatus = "loading";
    /**
     * The two listeners InitChatDialogue last added. They hold this screen, so onDestroy removes
     * them.
     */
    QBChatDialogMessageListener incomingListener, dialogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        activity = this;
        // Restores the path that onSaveInstanceState stored, so a camera result delivered to a
        // recreated activity still finds its file.
        if (savedInstanceState != null) {
            pictureFilePath = savedInstanceState.getString("pictureFilePath");
        }

        patientEmail = "doc_" + getIntent().getStringExtra("patient_email");
        patientName = getIntent().getStringExtra("patient_name");
        patientPic = getIntent().getStringExtra("patient_pic");

        // setActionBar reads patientName and patientPic, so it has to run after both are read from
        // the intent.
        setActionBar();
        Log.e("patient login", patientEmail);
        // initviews runs before either lookup starts, because their callbacks write to these views
        // and to the list it creates.
        initviews();
        // A stored dialog id skips the user search. An empty value takes the full path: find the
        // user, then search for or create the dialog.
        if (!PrefernceManager.getaData(activity, "chat_" + patientEmail).equals("")) {
            Log.e("dialogueBYID********", "here 1");
            getDialogueBYID();
        } else {
            getrecipientid();
            Log.e("dialogueBYID********", "here 2");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target path, which exists only in this field while the camera app is in
        // front.
        outState.putString("pictureFilePath", pictureFilePath);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    private void initviews() {
        message_text = findViewById(R.id.message_text);
        sendButton = (ImageButton) findViewById(R.id.send);
        msg_content = findViewById(R.id.msg_content);
        smilly = (ImageButton) findViewById(R.id.smily);
        messageprogress = findViewById(R.id.messageprogress);
        loadingtest = findViewById(R.id.loadingtest);
        imageloader = findViewById(R.id.imgloader);
        updatestatus = findViewById(R.id.uploading);
        ChatModelArrayList = new ArrayList<>();
    }


    /**
     * Fills the custom header with the patient's name and picture. For Arabic the back arrow is
     * scaled by -1 on both axes; otherwise both scales are reset to 1.
     */
    public void setActionBar() {

        TextView txtName = findViewById(R.id.custom);
        txtName.setText(patientName);

        ImageView ivBack = findViewById(R.id.custom_header_iv_left);
        ImageView pro_pic = findViewById(R.id.dr_like_profile);
        Utils.setImageProfileNoProgress(activity, patientPic, pro_pic);

        if (PrefernceManager.getLanguage(this).equals("ar")) {
            ivBack.setScaleX(-1);
            ivBack.setScaleY(-1);
        } else {
            ivBack.setScaleX(1);
            ivBack.setScaleY(1);
        }

        // The back arrow goes through onBackPressed, so the loading guard applies to it too.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Fetches the cached dialog by id and, on success, wires it up the same way the search path
     * does. On error it falls back to getrecipientid, which may find or create a dialog and
     * overwrite the cached id.
     */
    private void getDialogueBYID() {
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);
        QBRestChatService.getChatDialogById(PrefernceManager.getaData(activity, "chat_" + patientEmail)).performAsync(new QBEntityCallback<QBChatDialog>() {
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
     * Searches up to 100 of the current user's dialogs for a private dialog with the recipient.
     * Both ids are joined as decimal strings in both orders: recipient 57 and self 12 give "5712"
     * and "1257". A dialog whose occupant ids, joined in list order, equal either string counts as
     * a match. It reads the current user from QBChatService, so that user has to be set before
     * this runs.
     */
    public void Loadchatdialogues(Integer recipents, QBUser user) {
        final String recentid = recipents + "" + QBChatService.getInstance().getUser().getId();
        final String barid = QBChatService.getInstance().getUser().getId() + "" + recipents;
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        requestBuilder.setLimit(100);
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                if (!qbChatDialogs.isEmpty()) {
                    Boolean ischatdialogue_exit = false;
                    for (QBChatDialog qbChatDialog : qbChatDialogs) {
                        List<Integer> users_id = qbChatDialog.getOccupants();
                        String id = "";
                        Log.e("occupent string", String.valueOf(users_id));
                        // Joined occupant ids match this private dialog in either order
                        for (Integer aa : users_id) {
                            id = id + "" + aa;
                        }
                        Log.e("occupent id", id + " and the user id=" + QBChatService.getInstance().getUser().getId());

                        // A match caches the dialog id under the patient's key, so the next
                        // onCreate fetches it directly through getDialogueBYID.
                        if (id.equals(recentid) || id.equals(barid)) {
                            Log.e("dialogue exist", "true");
                            ischatdialogue_exit = true;
                            qbChatDialog_main = qbChatDialog;
                            PrefernceManager.saveaData(activity, "chat_" + patientEmail, qbChatDialog_main.getDialogId());
                            Log.e("dialogue id********", qbChatDialog_main.getDialogId());
                            InitChatDialogue();
                            retriveMessages();
                            initbuttonviews();
                        }
                    }
                    // A new dialog is created only when no dialog in the page matched, or when the
                    // page was empty.
                    if (ischatdialogue_exit.equals(false)) {
                        Log.e("dialogue not exist 234", "true");
                        createDialogue(user);
                    }
                } else {
                    Log.e("dialogue not exist 3434", "true");
                    createDialogue(user);
                }
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("dialogue list error", e.toString());
                Utils.showtoast(activity, "Chatting option currently not available for chat");
                loadingStatus = "commit";
                onBackPressed();
            }
        });
    }

    /**
     * Hides the loading indicators and attaches the send and image handlers. It runs only after
     * qbChatDialog_main is set, which both handlers need; until then the buttons have no click
     * listeners.
     */
    public void initbuttonviews() {
        messageprogress.setVisibility(View.GONE);
        loadingtest.setVisibility(View.GONE);
        Log.e("user id chat", String.valueOf(QBChatService.getInstance().getUser().getId()));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBChatMessage chatMessage = new QBChatMessage();
                chatMessage.setBody(message_text.getText().toString());
                chatMessage.setSenderId(QBChatService.getInstance().getUser().getId());
                // Text messages carry the string "null" in customParams, while photo messages
                // carry the uploaded file id. getchat copies this value into the model's image
                // field.
                chatMessage.setProperty("customParams", "null");
                // Saving to history lets retriveMessages return this message the next time the
                // screen opens.
                chatMessage.setSaveToHistory(true);
                try {
                    // Only a message sendMessage accepted is added to the list; a failed one stays
                    // in the field.
                    qbChatDialog_main.sendMessage(chatMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("smily error", String.valueOf(e));
                    Utils.showtoast(activity, "Message not send, Try again");
                    return;
                }
                ChatModelArrayList.add(getchat(chatMessage));
                // A new adapter over the same list is set on every change, so the list view
                // rebuilds from ChatModelArrayList.
                adapter = new ChatMessageConstAdapter(activity, ChatModelArrayList);
                msg_content.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                message_text.setText("");
                message_text.setFocusable(true);
            }
        });
        smilly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSelectionDialog(activity);
            }
        });
    }

    /**
     * Creates a private dialog with the given user only when the user's email equals patientEmail.
     * Otherwise it only logs, and loadingStatus and the loading indicators stay as they were.
     */
    public void createDialogue(QBUser user) {

        if (user.getEmail().equals(patientEmail)) {
            int opponentIds = user.getId();
            QBChatDialog dialog = DialogUtils.buildPrivateDialog(opponentIds);
            QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                    Log.e("dialogue created new", "true");
                    qbChatDialog_main = qbChatDialog;
                    // Caching the new id means later opens fetch this dialog by id instead of
                    // searching again.
                    PrefernceManager.saveaData(activity, "chat_" + patientEmail, qbChatDialog_main.getDialogId());
                    retriveMessages();
                    InitChatDialogue();
                    initbuttonviews();
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("dialogue cr error", e.toString());
                    Utils.showtoast(activity, "Chatting option currently not available for chat");
                    loadingStatus = "commit";
                    onBackPressed();
                }
            });
        } else {
            Log.e("no patient", "oops !****");
        }
    }

    /**
     * Registers two listeners and keeps them in the fields onDestroy reads. The global
     * incoming-message listener only logs errors. The messages shown on screen come from the
     * listener on qbChatDialog_main, which appends each message to the list. Each call adds a new
     * pair of listeners, and the fields keep only the latest pair.
     */
    public void InitChatDialogue() {
        QBChatService.getInstance().getIncomingMessagesManager().addDialogMessageListener(incomingListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {

            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("error 6", e.toString());

            }
        });
        qbChatDialog_main.addMessageListener(dialogListener = new QBChatDialogMessageListener() {
            @Override
            public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {

                Log.e("array file 2", String.valueOf(qbChatMessage));
                System.out.println("array file 2" + qbChatMessage + "3030");
                // Each delivered message is appended to the end of the list, and the list view is
                // rebuilt.
                ChatModelArrayList.add(getchat(qbChatMessage));
                adapter = new ChatMessageConstAdapter(activity, ChatModelArrayList);
                msg_content.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                loadingStatus = "commit";
            }

            @Override
            public void processError(String s, QBChatException e, QBChatMessage qbChatMessage, Integer integer) {
                Log.e("error 7", e.toString());
            }
        });
    }

    /**
     * Requests up to 500 messages of the current dialog and appends them after anything already in
     * the list, then shows them. It does nothing when qbChatDialog_main is null. If building the
     * models or the adapter throws, the exception is logged and loadingStatus is left unchanged.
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
                        for (QBChatMessage chatMessage : qbChatMessages) {
                            ChatModelArrayList.add(getchat(chatMessage));
                        }

                        adapter = new ChatMessageConstAdapter(activity, ChatModelArrayList);
                        msg_content.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        System.out.println("array file" + qbChatMessages + "3030");
                        loadingStatus = "commit";
                    } catch (Exception e) {
                        Log.e("exception 1", e.toString());
                    }

                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("exception 2", e.toString());
                    Utils.showtoast(activity, getResources().getString(R.string.CommonErrormsg));
                    loadingStatus = "commit";
                }
            });
        }
    }

    /**
     * Builds a list entry from the message body, the customParams property and the sender id.
     * String.valueOf turns an absent property or sender into the text "null". The result is also
     * kept in chatmodel; if a getter throws, the model as filled so far is returned.
     */
    private chatModel getchat(QBChatMessage obj) {
        try {
            chatmodel = new chatModel();
            chatmodel.setChatBody(obj.getBody());
            chatmodel.setChatImage(String.valueOf(obj.getProperty("customParams")));
            chatmodel.setChatSenderid(String.valueOf(obj.getSenderId()));
        } catch (Exception e) {
            Log.e("array error", e.toString());
        }
        return chatmodel;
    }

    @Override
    public void onBackPressed() {

        // While loading, back only shows a toast. The error paths of the user and dialog lookups
        // end the loading first, so their call closes the screen.
        if (loadingStatus.equals("loading")) {
            Toast.makeText(activity, "Please wait chat is loading", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
            Utils.hideKeyBoard(activity);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, including when the camera or gallery
        // opens.
        Utils.hideKeyBoard(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the listeners InitChatDialogue stored. The check uses dialogListener because both
     * listener fields are set together in that method, and each of its callers sets
     * qbChatDialog_main first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogListener != null) {
            QBChatService.getInstance().getIncomingMessagesManager().removeDialogMessageListrener(incomingListener);
            qbChatDialog_main.removeMessageListrener(dialogListener);
        }
    }

    /**
     * Shows the camera/gallery chooser. The remove button is hidden and, like cancel, only
     * dismisses the dialog. Each real choice starts an activity for result, and its request code
     * selects the branch in onActivityResult.
     */
    protected void showImageSelectionDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);

        final Button button_capture = (Button) dialog.findViewById(R.id.btnCamera);
        button_capture.setText(this.getResources().getString(R.string.Camera));

        final Button button_gallery = (Button) dialog.findViewById(R.id.btnGallery);

        final Button button_cancel = (Button) dialog.findViewById(R.id.btncancel);

        final Button button_remove = (Button) dialog.findViewById(R.id.btnremove);
        button_remove.setVisibility(View.GONE);

        button_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that can take pictures, the chooser only closes.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = getPictureFile();
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority must match a FileProvider declared for the app whose paths
                        // cover the pictures directory; otherwise getUriForFile throws.
                        Uri photoURI = FileProvider.getUriForFile(activity,
                                "com.salus.patient",
                                photoFile);
                        // With EXTRA_OUTPUT the camera writes the image into this file, and the
                        // result intent need not carry it, so the path is kept in pictureFilePath.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAMERA_REQUESTCODE);
                    }
                }
                dialog.dismiss();
            }
        });

        button_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                dialog.dismiss();
            }
        });
        button_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. Its name is "spark_" plus a
     * 14-digit yyyyMMddHHmmss timestamp, and createTempFile adds a random part before ".jpg". On
     * an IOException it shows a toast and returns null, leaving pictureFilePath as it was.
     */
    private File getPictureFile() {
        File photo = null;
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "spark_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            photo = File.createTempFile(fileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
        }
        if (photo != null) {
            pictureFilePath = photo.getAbsolutePath();
        }
        return photo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            // The camera branch reads the file at pictureFilePath because the camera wrote its
            // output there, not into the result data.
            File file = new File(pictureFilePath);
            uploadPhoto(file);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // A gallery pick returns a content URI. It is turned into a file path so it can be
            // uploaded as a File. A pick with no file path can't be uploaded.
            String filepathlib = getRealPathFromURI(data.getData());
            Log.e("image path********", "" + filepathlib);
            if (filepathlib == null) {
                Toast.makeText(activity, getResources().getString(R.string.imageload), Toast.LENGTH_LONG).show();
            } else {
                File file = new File(filepathlib);
                uploadPhoto(file);
            }
        }
    }

    /**
     * Uploads the file as public content and shows progress in updatestatus. On success it sends a
     * chat message with a "photo" attachment holding the uploaded file id. The same id goes into
     * customParams, which getchat copies into the model's image field. Any text in the input is
     * sent as the body and then cleared. An upload error is only logged.
     */
    private void uploadPhoto(File file) {

        imageloader.setVisibility(View.VISIBLE);

        Boolean isPublic = true;
        final String tag_1 = "tag_1";
        final String tag_2 = "tag_2";
        String[] tags = {tag_1, tag_2};
        QBContent.uploadFileTask(file, isPublic, String.valueOf(tags), new QBProgressCallback() {
            @Override
            public void onProgressUpdate(int i) {
                // The percentage i is shown as text, so 40 becomes "Uploading 40%".
                updatestatus.setText("Uploading " + i + "%");
            }
        }).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile qbFile, Bundle bundle) {
                QBAttachment attachment = new QBAttachment("photo");
                attachment.setId(qbFile.getId().toString());
                QBChatMessage chatMessage = new QBChatMessage();
                chatMessage.setBody(message_text.getText().toString());
                chatMessage.setProperty("customParams", String.valueOf(qbFile.getId()));
                chatMessage.setSenderId(QBChatService.getInstance().getUser().getId());
                chatMessage.addAttachment(attachment);
                chatMessage.setSaveToHistory(true);
                try {
                    qbChatDialog_main.sendMessage(chatMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("smily error", String.valueOf(e));
                    imageloader.setVisibility(View.GONE);
                    Utils.showtoast(activity, "Message not send, Try again");
                    return;
                }
                // The loader overlay is hidden on both the failed-send and the successful-send
                // path.
                imageloader.setVisibility(View.GONE);
                ChatModelArrayList.add(getchat(chatMessage));
                adapter = new ChatMessageConstAdapter(activity, ChatModelArrayList);
                msg_content.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                message_text.setText("");
                message_text.setFocusable(true);
                Log.e("smily img id", qbFile.getId().toString());
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("smily error 3", String.valueOf(e));
            }
        });
    }

    /**
     * Queries the MediaStore DATA column for the picked URI and returns the value in the first
     * row, which is null when the provider has no file path for it. Because loadInBackground is
     * called directly, the query runs on the calling thread.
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
     * Looks up QuickBlox users by patientEmail, taking the first page of up to 50. Each returned
     * user whose email equals patientEmail exactly goes on to Loadchatdialogues; users with other
     * emails are only logged. If users come back but none match, nothing further happens. An empty
     * result or an error ends loading and closes the screen with a toast.
     */
    public void getrecipientid() {
        QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
        requestBuilder.setPage(1);
        requestBuilder.setPerPage(50);
        ArrayList<String> tags = new ArrayList<>();
        tags.add(patientEmail);
        QBUsers.getUsersByEmails(tags, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> users, Bundle params) {
                if (!users.isEmpty()) {
                    for (QBUser user : users) {
                        if (user.getEmail().equals(patientEmail)) {
                            DialogUtils.buildPrivateDialog(user.getId());
                            Log.e("here is the no patient", String.valueOf(user.getId()));
                            Loadchatdialogues(user.getId(), user);
                        } else {
                            Log.e("no patient", "oops !****");
                        }
                    }
                } else {
                    // When no user has this email, the user is told chat is unavailable and the
                    // screen closes.
                    Log.e("no patient", "oops !");
                    Utils.showtoast(activity, "Chatting option currently not available for chat");
                    loadingStatus = "commit";
                    onBackPressed();
                }
            }

            @Override
            public void onError(QBResponseException errors) {
                Log.e("dialogue 234 error", errors.toString());
                Utils.showtoast(activity, "Chatting option currently not available for chat");
                loadingStatus = "commit";
                onBackPressed();
            }
        });
    }
}
