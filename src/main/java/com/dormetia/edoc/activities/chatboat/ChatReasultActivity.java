/*
 * Runs a scripted chatbot screen. After the intro's start button, a JSON script bundled as an
 * asset is parsed into one reply model per script entry, and the chat moves forward by matching
 * the user's text or chosen option against each entry's user phrase. Typed messages, picked
 * options and matched replies are all added to one shared transcript list, which is bound to the
 * RecyclerView through a new adapter after every change; the reply lookup runs one second later on
 * the main thread. Dialogs anchored to the bottom of the screen offer options, and each pick calls
 * back into setValue or setYesNoValue, which lead to setAdapter again. A matched reply whose text
 * contains certain keywords opens another screen instead of continuing the chat.
 */
package com.dormetia.edoc.activities.chatboat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.specialties.BusinessListActivity;
import com.dormetia.edoc.activities.videosession.AddVideoSessionActivity;
import com.dormetia.edoc.adapters.ChatResultAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ChatResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the two constant interfaces so their constants can be used without a prefix; the
 * inner dialogs and adapter are non-static and call this activity's methods and fields directly.
 */
public class ChatReasultActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Raw script text read from the asset when the start button is pressed; setJson parses it.
     */
    private String chatJson;
    private RecyclerView recyclerView;
    ChatResultAdapter chatResultAdapter;
    /**
     * Set to the current instance in onCreate and used as the Context everywhere, including inside
     * the inner dialog and adapter classes.
     */
    public static Activity mActivity;
    private String[] arrayList;
    private EditText chatText;
    private ImageView buttonSend;
    private LinearLayoutManager mManager;
    /**
     * Parsed script, one model per element of the script's "data" array; entries 0 and 1 are read
     * by position in setAdapter, so the script needs at least two entries.
     */
    ArrayList<ChatResultModel> chatResultModelArrayList;
    ChatResultModel chatResultModel;
    /**
     * Transcript shown in the RecyclerView; it only grows, because every branch appends to it and
     * nothing removes entries.
     */
    ArrayList<ChatResultModel> chatResultModelArrayListValue = new ArrayList<>();
    RelativeLayout toolbarts;
    private GridView grid;
    Button startchat;
    RelativeLayout introview;
    RelativeLayout chatview;
    /**
     * Options for the first list dialog, kept in a field so setYesNoValue can show the same list
     * again later.
     */
    String[] strarr;
    TextView headintro;

    View view;
    /**
     * Reply text of the entry matched by the latest setAdapter call; an empty string means no
     * match and sends the flow to the fallback dialog.
     */
    String qusValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatresult);
        // Must be assigned before initialiseUI, because the layout manager and preference lookups
        // there use it as their Context.
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        toolbarts = findViewById(R.id.toolbarts);
        recyclerView = (RecyclerView) findViewById(R.id.msgview);
        chatText = (EditText) findViewById(R.id.msg);
        buttonSend = (ImageView) findViewById(R.id.send);
        mManager = new LinearLayoutManager(mActivity);
        introview=findViewById(R.id.chat_intro);
        chatview=findViewById(R.id.chatview);
        headintro=findViewById(R.id.introtext);
        startchat=findViewById(R.id.start_button);

        // The intro heading puts the stored profile first name in front of a fixed string
        // resource.
        headintro.setText(PrefernceManager.getprofile_pref_fname(mActivity)+", "+getResources().getString(R.string.chatboat1));
        mManager.setReverseLayout(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);


        // The script is parsed only when the user starts the chat, and the copy saved to
        // preferences under "ChatBoat" is written before parsing; setJson then shows the first bot
        // entry and the opening option list.
        startchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chatJson = loadJSONFromAsset();
                PrefernceManager.saveaData(mActivity, "ChatBoat", chatJson);
                setJson();
                chatview.setVisibility(View.VISIBLE);
                introview.setVisibility(View.GONE);

            }
        });

        // Typing reveals the newest message: the list scrolls to its end whenever the input field
        // is touched.
        chatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking over the touch sequence that started on the
                // input field.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                try {
                    // Before the first message no adapter exists, so the call can throw; the catch
                    // lets the touch go on anyway.
                    mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());
                } catch (Exception e) {

                }


                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and cursor placement.
                return false;
            }
        });

        // Handles free-text input the same way as a picked list option: it echoes the message,
        // then looks up a reply after a delay.
        buttonSend.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The text is trimmed before the empty check, so input made only of spaces counts
                // as empty and shows the warning toast; the field is cleared in both cases.
                final String msg_data = chatText.getText().toString().trim();
                chatText.setText("");
                Utils.hideKeyBoard(mActivity);
                if (!msg_data.equals("")) {

                    ChatResultModel chatResultModelNew = new ChatResultModel();
                    chatResultModelNew.setmUsers("Message");
                    chatResultModelNew.setmValue(msg_data);
                    // User messages are tagged "Message" with result id "0", while parsed script
                    // entries carry "1".
                    chatResultModelNew.setmResultId("0");
                    chatResultModelArrayListValue.add(chatResultModelNew);


                    // A new adapter is created and set rather than notifying the old one; user
                    // echoes pass 0 as the adapter's second argument and bot replies pass 1.
                    chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue, 0);
                    recyclerView.setAdapter(chatResultAdapter);


                    // After 1000 ms the typed text is matched against script entries in setAdapter
                    // with status 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            setAdapter(msg_data,1);
                        }
                    }, 1000);


                } else {
                    Toast.makeText(mActivity, getText(R.string.chat_warn), Toast.LENGTH_LONG).show();
                }


            }

        });

    }

    /**
     * Reads the whole chatbot.json asset into a string, or returns null if opening or reading
     * fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mActivity.getAssets().open("chatbot.json");
            // available() is taken as the full length of the asset, and one read() call fills a
            // buffer of that size.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Converts the script into models: each "data" element becomes one model, and its turns,
     * entities and operations write into that same model, so when a field is set more than once
     * the last write wins.
     */
    public void setJson() {

        try {
            // The list is rebuilt from scratch, so pressing start again replaces the parsed script
            // instead of appending to it.
            chatResultModelArrayList = new ArrayList<>();
            JSONObject jsonRootObject = new JSONObject(chatJson);
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {

                // One model per "data" element; every turn of that element overwrites the user
                // phrase set by the turn before it.
                chatResultModel = new ChatResultModel();
                JSONObject jsonRootObject1 = new JSONObject(jsonArray.getString(i));
                JSONArray jsonArray1 = jsonRootObject1.getJSONArray("turns");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonRootObject2 = new JSONObject(jsonArray1.getString(j));

                    chatResultModel.setmUsers(jsonRootObject2.optString("user"));
                    chatResultModel.setmResultId("1");

                    try {
                        // "entities" is optional: a turn without it throws here, the inner catch
                        // logs the error, and the operations are still read.
                        JSONArray jsonArray2 = jsonRootObject2.getJSONArray("entities");
                        for (int t = 0; t < jsonArray2.length(); t++) {
                            JSONObject jsonRootObject3 = new JSONObject(jsonArray2.getString(t));
                            // Only the last entity value stays on the model; setAdapter and
                            // setYesNoValue later test it for markers such as "else", "option2"
                            // and "option3".
                            chatResultModel.setmEntities(jsonRootObject3.optString("value"));
                        }

                    } catch (Exception e) {
                        Log.e("error1", e.toString());
                    }

                    // Each operation sets the model's text: the "values" string when "action" is
                    // empty, otherwise the action string; the literal "(First name)" is replaced
                    // with the stored first name in both cases.
                    JSONArray jsonArray3 = jsonRootObject2.getJSONArray("operations");
                    for (int o = 0; o < jsonArray3.length(); o++) {
                        JSONObject jsonRootObject4 = new JSONObject(jsonArray3.getString(o));

                        try {
                            if (jsonRootObject4.optString("action").equals("")) {

                                String replace = jsonRootObject4.optString("values").replace("(First name)", PrefernceManager.getprofile_pref_fname(mActivity));
                                chatResultModel.setmValue(replace);

                            } else {
                                String invoke = jsonRootObject4.optString("action").replace("(First name)", PrefernceManager.getprofile_pref_fname(mActivity));
                                chatResultModel.setmValue(invoke);
                            }

                        } catch (Exception e) {
                            Log.e("setjson error", e.toString());
                        }

                    }

                }

                // Added only after all its turns are read; if an exception is thrown partway, the
                // outer catch skips the rest of the script.
                chatResultModelArrayList.add(chatResultModel);
                System.out.println(chatResultModelArrayList.size() + "111");

            }

        } catch (Exception e) {
            Log.e("setjson error2", e.toString());
        }
        System.out.println(chatResultModelArrayList.size() + "12");
        // Runs even when parsing failed, to show the opening entry and its option list.
        setAdapter("",0);


    }

    /**
     * With status 0 it shows script entry 0 and opens a list dialog built from entry 1's
     * comma-separated text; with status 1 it looks up the reply to data and either opens a screen
     * or shows the fallback dialog.
     */
    public void setAdapter(String data,int staus) {
        qusValue = "";
        Log.v("chatResultModel**", String.valueOf(chatResultModelArrayList.get(0)));
        Log.v("staus", String.valueOf(staus));

        // Opening step: entry 0 is the greeting and entry 1's text is split on commas, so "A,B,C"
        // becomes three rows in the list dialog.
        if (staus == 0) {
            chatResultModelArrayListValue.add(chatResultModelArrayList.get(0));
            chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue, 1);
            recyclerView.setAdapter(chatResultAdapter);
            strarr=chatResultModelArrayList.get(1).getmValue().split(",");
            ChatBoatListDilaog listDilaog=new ChatBoatListDilaog(mActivity,strarr);
            listDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listDilaog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            listDilaog.getWindow().setGravity(Gravity.BOTTOM);
            listDilaog.setCancelable(true);
            listDilaog.show();

        }
        else{
        // The first entry whose trimmed user phrase contains the trimmed input is taken; an empty
        // input matches the first entry, because every string contains "".
        for (int i = 0; i < chatResultModelArrayList.size(); i++) {
            if (chatResultModelArrayList.get(i).getmUsers().trim().contains(data.trim())) {
                chatResultModelArrayListValue.add(chatResultModelArrayList.get(i));
                qusValue = chatResultModelArrayList.get(i).getmValue();
                break;
            }

        }

        // The adapter is rebuilt here so a matched reply shows before any dialog or screen change.
        chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue, 1);
        recyclerView.setAdapter(chatResultAdapter);
        mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());
        // Fallback when nothing matched or the matched entry has empty text: every entry tagged
        // "else" is appended, the text of the last one becomes the dialog question, and the last
        // "option2" entry supplies the comma-separated choices.
        if (qusValue.equals("")) {
            String[] narrayValue = {""};
            Log.v("here5", String.valueOf(chatResultModelArrayList.size()));
            for (int i = 0; i < chatResultModelArrayList.size(); i++) {
                Log.v("name value", String.valueOf(chatResultModelArrayList.get(i).getmEntities()));

                if (chatResultModelArrayList.get(i).getmEntities().contains("else")) {
                    chatResultModelArrayListValue.add(chatResultModelArrayList.get(i));
                    qusValue = chatResultModelArrayList.get(i).getmValue();
                    Log.v("qusValue2**", qusValue);
                }
                if (chatResultModelArrayList.get(i).getmEntities().contains("option2")) {
                    narrayValue = chatResultModelArrayList.get(i).getmValue().split(",");
                    Log.v("narrayValue**", String.valueOf(chatResultModelArrayList.get(i).getmValue().split(",").toString()));
                }
            }
            // Status 0 is passed in, so a pick in this dialog is matched against user phrases in
            // setYesNoValue instead of being sent straight to setAdapter.
            ChatBoatYesNoDilaog chatBoatYesNoDilaog = new ChatBoatYesNoDilaog(mActivity, qusValue, narrayValue,0);
            chatBoatYesNoDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            chatBoatYesNoDilaog.setCancelable(true);
            chatBoatYesNoDilaog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            chatBoatYesNoDilaog.getWindow().setGravity(Gravity.BOTTOM);
            chatBoatYesNoDilaog.show();
            // The adapter is rebound so the fallback entries just appended show behind the dialog.
            chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue, 1);
            recyclerView.setAdapter(chatResultAdapter);

        } else {
            // A matched reply works as a routing command, tested by substring in this order; the
            // first keyword found chooses the screen, and text with none of them leaves the user
            // in the chat.
            if (qusValue.contains("infermedica")) {
                Intent intent = new Intent(mActivity, InfermedicaQuastionActivity.class);
                startActivity(intent);
            } else if (qusValue.contains("hospital")) {
                Intent intentbz = new Intent(mActivity, BusinessListActivity.class);
                intentbz.putExtra("activitymode", "dptmode");
                startActivity(intentbz);

            } else if (qusValue.contains("Specialists")) {

                Intent intent = new Intent(mActivity, AvailableDoctorActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("pos", "0");
                intent.putExtra("docid", "0");
                startActivity(intent);
            } else if (qusValue.contains("offers")) {

                Intent intent = new Intent(mActivity, MedicalServicesActivity.class);
                intent.putExtra("hospitalId", "0");
                intent.putExtra("hospitalName", "Home");
                startActivity(intent);


            } else if (qusValue.contains("addappointment")) {
                Intent intent = new Intent(mActivity, AddVideoSessionActivity.class);
                startActivity(intent);
            }


        }

       }

    }

    /**
     * Callback for a pick in the list dialog: it echoes the option as a user message and scrolls
     * to it, then after one second runs the same reply lookup as typed input.
     */
    public void setValue(final String msg_data) {
        ChatResultModel chatResultModelNew = new ChatResultModel();
        chatResultModelNew.setmUsers("Message");
        chatResultModelNew.setmValue(msg_data);
        chatResultModelNew.setmResultId("0");
        chatResultModelArrayListValue.add(chatResultModelNew);
        chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue, 0);
        recyclerView.setAdapter(chatResultAdapter);
        mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapter(msg_data,1);
            }
        }, 1000);


    }


    /**
     * Handles a pick in the yes/no dialog. Status 1 passes the trimmed text straight to
     * setAdapter. Status 0 strips the three-character prefix and looks for an entry whose user
     * phrase contains the rest; for example, "1. Yes" becomes "Yes".
     */
    public void setYesNoValue(String value, int status){

        // The loop runs once for status 1, because that branch breaks on its first pass; with an
        // empty script, nothing happens for either status.
        for (int i = 0; i < chatResultModelArrayList.size(); i++) {
        // option text without its three-character prefix
        String data=value.length() >= 3 ? value.substring(3).trim() : value.trim();
        if (status == 0) {
            // The first entry containing the stripped option decides the next step; if none
            // matches, no dialog opens.
            if (chatResultModelArrayList.get(i).getmUsers().contains(data)) {


                // An entry tagged "option3" brings up a follow-up question whose choices come from
                // its comma-separated text; status 1 sends that dialog's pick to setAdapter.
                if (chatResultModelArrayList.get(i).getmEntities().trim().contains("option3")) {
                    String[]  narray=chatResultModelArrayList.get(i).getmValue().trim().split(",");
                    System.out.println(narray+"166666");
                    ChatBoatYesNoDilaog chatBoatYesNoDilaog = new ChatBoatYesNoDilaog(mActivity, "",narray,1);
                    chatBoatYesNoDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    chatBoatYesNoDilaog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    chatBoatYesNoDilaog.getWindow().setGravity(Gravity.BOTTOM);
                    chatBoatYesNoDilaog.setCancelable(true);
                    chatBoatYesNoDilaog.show();

                }

                else {

                    // Otherwise the opening option list stored in strarr is shown again.
                    ChatBoatListDilaog listDilaog = new ChatBoatListDilaog(mActivity, strarr);
                    listDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    listDilaog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    listDilaog.getWindow().setGravity(Gravity.BOTTOM);
                    listDilaog.setCancelable(true);
                    listDilaog.show();
                }
                break;
            }
        } else {
           // The untrimmed value is passed, prefix included, so the match in setAdapter uses the
           // whole option text.
           setAdapter(value.trim(),1);
            break;

        }
    }

    }


    /**
     * Sets up the shared toolbar: only the back arrow is shown and it acts as the system back;
     * both add icons are hidden and their click handlers do nothing.
     */
    public void setActionBar() {
        toolbarts.setVisibility(View.VISIBLE);
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) findViewById(R.id.header_title);

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.myMessagesText));

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);

        // For Arabic the back arrow is flipped on both axes, which is a 180-degree turn; for any
        // other language the scale is set back to 1 so it keeps its normal orientation.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }


    /**
     * Dialog with an optional question line and a list of choices; the status given at
     * construction is passed to setYesNoValue with whichever row is picked.
     */
    public class ChatBoatYesNoDilaog extends Dialog implements android.view.View.OnClickListener, URLConstants {

        public Activity Activity;
        Button btnCancel;
        LinearLayout layHori;
        ListView lvList;
        /**
         * 0 when opened from the fallback in setAdapter, 1 when opened as an "option3" follow-up.
         */
        int status;
        String value;
        String[] narray;

        public ChatBoatYesNoDilaog(Activity activity,String value,String[] narray,int status) {
            super(activity);
            this.Activity = activity;
            this.value=value;
            this.narray=narray;
            this.status=status;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.chatboatlist_yesnodialog);
            init();
        }

        private void init() {
            lvList = (ListView) findViewById(R.id.lvList);
            layHori = (LinearLayout) findViewById(R.id.layHori);

            TextView txtName=findViewById(R.id.txtName);
            // An empty question hides the title line, which is how the "option3" follow-up shows
            // only its choices.
            if(value.equals("")){
                txtName.setVisibility(View.GONE);
            }
            else{
                txtName.setText(value);
            }



            // The horizontal button row is always hidden, so the list and the cancel button are
            // the only controls.
            layHori.setVisibility(View.GONE);
            ListAdapter listAdapter=new ListAdapter(mActivity,narray);
            lvList.setAdapter(listAdapter);

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // setYesNoValue runs before dismiss, so any new dialog it opens is shown while
                    // this one closes.
                    setYesNoValue(narray[position],status);
                    dismiss();
                }
            });


            btnCancel = (Button) findViewById(R.id.btn_no);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }


    /**
     * Row adapter shared by both dialogs, one row per option string.
     */
    public class ListAdapter extends BaseAdapter {
        String[] arrayList;
        private Activity mContext;
        private LayoutInflater mInflater;
        private ImageView imgarrow;
        private int[] menuIcons;

        public ListAdapter(Activity context, String[] arrayList) {
            mContext = context;
            this.arrayList = arrayList;

            mInflater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return arrayList.length;
        }

        @Override
        public Object getItem(int position) {
            return arrayList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled view is reused only when it comes back for the same position, since each
            // position has its own view type.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.adapter_chatsym, null);

            TextView txtName = (TextView) convertView.findViewById(R.id.txtName);

            // show the text after the first dot, if there is one
            String arr[] = arrayList[position].split("\\.");
            if (arr.length > 1) {
                txtName.setText(arr[1]);
            } else {
                txtName.setText(arr[0]);
            }


            return convertView;
        }


        /**
         * Each position reports its own view type, so rows are never recycled across positions;
         * the type count equals the item count to keep every type index in range.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


    }



    /**
     * Dialog listing the opening options; a pick is handed to setValue and treated like a typed
     * message.
     */
    public class ChatBoatListDilaog extends Dialog implements android.view.View.OnClickListener, URLConstants {

        public Activity Activity;
        Button btnCancel;
        ListView lvList;
        String[] arrayList;

        public ChatBoatListDilaog(Activity activity,String[] arrayList) {
            super(activity);
            this.Activity = activity;
            this.arrayList=arrayList;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.chatboatlist_dialog);
            init();
        }

        private void init() {
            lvList = (ListView) findViewById(R.id.lvList);
            // Stores "1" under "chatlist" each time the dialog is built, marking that the option
            // list has been shown.
            PrefernceManager.saveaData(mActivity,"chatlist","1");

            ListAdapter listAdapter=new ListAdapter(mActivity,arrayList);
            lvList.setAdapter(listAdapter);

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The full option string, including any prefix before its dot, becomes the
                    // user message and the text matched against script entries.
                    setValue(arrayList[position]);
                    dismiss();
                }
            });


            btnCancel = (Button) findViewById(R.id.btn_no);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }




    }
