package com.dormetia.edoc.activities.quickblox.chatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.quickblox.chatServices.Historyservice;
import com.dormetia.edoc.activities.quickblox.chatfragment.ChatMessageFragment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * Chat screen with one provider: a header with the other party's name and picture, and
 * ChatMessageFragment for the conversation. Extras: patient_email (the other party's email, without
 * the "doc_" chat prefix), patient_name, patient_pic, dialogue_id ("no_value" unless the caller
 * knows the dialog) and chatstatus ("1" or "2" signs in to chat first; so does a chat not yet signed in).
 */
public class chatActivity extends AppCompatActivity {

    String patientEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        patientEmail = getIntent().getStringExtra("patient_email");
        String patientName = getIntent().getStringExtra("patient_name");
        String patientPic = getIntent().getStringExtra("patient_pic");
        String dialogueId = getIntent().getStringExtra("dialogue_id");
        // A dialog the caller names (the chat history) is the one ChatMessageFragment opens by id.
        if (dialogueId != null && !dialogueId.equals("no_value")) {
            PrefernceManager.saveaData(this, "chat_doc_" + patientEmail, dialogueId);
        }

        ((TextView) findViewById(R.id.custom)).setText(patientName);
        Utils.setImageProfileNoProgress(this, patientPic, (ImageView) findViewById(R.id.dr_like_profile));
        findViewById(R.id.custom_header_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Chat not signed in on this device: the fragment signs in first ("1"), and a patient who never
        // chatted ("first_login") gets her chat account first, as the doctor profile's first-login path does.
        if (QBChatService.getInstance().isLoggedIn()) {
            openChat(patientName, patientPic, String.valueOf(getIntent().getStringExtra("chatstatus")));
        } else if (PrefernceManager.getaData(this, "QBID").equals("first_login")) {
            quickbloxSignup(patientName, patientPic);
        } else {
            openChat(patientName, patientPic, "1");
        }
    }

    private void openChat(String patientName, String patientPic, String chatstatus) {
        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, new ChatMessageFragment(this,
                patientEmail, patientName, patientPic, chatstatus)).commit();
    }

    /** Signs the patient up to chat under her e-mail, keeps her chat id under "QBID", starts her chat service, then opens the chat. */
    private void quickbloxSignup(final String patientName, final String patientPic) {
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession session, Bundle params) {
                String email = PrefernceManager.getprofile_pref_email(chatActivity.this);
                QBUser user = new QBUser(email, "CHAT_USER_PASSWORD");
                StringifyArrayList<String> tagList = new StringifyArrayList<>();
                tagList.add("patient");
                user.setEmail(email);
                user.setFullName(PrefernceManager.getprofile_pref_fname(chatActivity.this));
                user.setTags(tagList);
                user.setCustomData(PrefernceManager.get_practice_group(chatActivity.this).replace(" ", "") + ",");
                QBUsers.signUp(user).performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser result, Bundle params) {
                        PrefernceManager.saveaData(chatActivity.this, "QBID", String.valueOf(result.getId()));
                        startService(new Intent(chatActivity.this, Historyservice.class));
                        openChat(patientName, patientPic, "1");
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("QBResponseException", e.toString());
                        Toast.makeText(chatActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("QBResponseException", e.toString());
                Toast.makeText(chatActivity.this, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * While this chat is open, Historyservice leaves its messages to the screen (it alerts only for
     * other dialogs).
     */
    @Override
    protected void onResume() {
        super.onResume();
        PrefernceManager.saveaData(this, "currentChat", PrefernceManager.getaData(this, "chat_doc_" + patientEmail));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefernceManager.saveaData(this, "currentChat", "");
    }
}
