package com.dormetia.edoc.activities.quickblox.chatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.quickblox.chatfragment.ChatMessageFragment;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

/**
 * Chat screen with one provider: a header with the other party's name and picture, and
 * ChatMessageFragment for the conversation. Extras: patient_email (the other party's email, without
 * the "doc_" chat prefix), patient_name, patient_pic, dialogue_id ("no_value" unless the caller
 * knows the dialog) and chatstatus ("1" or "2" signs in to chat first).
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

        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, new ChatMessageFragment(this,
                patientEmail, patientName, patientPic, String.valueOf(getIntent().getStringExtra("chatstatus")))).commit();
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
