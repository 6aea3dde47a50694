package com.dormetia.edoc.activities.OfflineChat.chatview;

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
 * One conversation of the server's chat list: the other party's name and picture, and the chat
 * dialog Dialogue_Id in ChatMessageFragment (signed in to chat first). Extras: Sender_ID,
 * Sender_Name, Sender_Pic, Dialogue_Id.
 */
public class MainChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        String senderId = getIntent().getStringExtra("Sender_ID");
        String senderName = getIntent().getStringExtra("Sender_Name");
        String senderPic = getIntent().getStringExtra("Sender_Pic");
        // ChatMessageFragment opens the dialog saved under "chat_doc_" + the key it is given.
        PrefernceManager.saveaData(this, "chat_doc_" + senderId, getIntent().getStringExtra("Dialogue_Id"));

        ((TextView) findViewById(R.id.custom)).setText(senderName);
        Utils.setImageProfileNoProgress(this, senderPic, (ImageView) findViewById(R.id.dr_like_profile));
        findViewById(R.id.custom_header_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportFragmentManager().beginTransaction().add(R.id.chat_container,
                new ChatMessageFragment(this, senderId, senderName, senderPic, "1")).commit();
    }
}
