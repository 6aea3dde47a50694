/*
 * Runs a scripted help chat. A button loads a bundled JSON script, and each entry of its "data"
 * array becomes one ChatResultModel; the first entry is shown as the bot's opening line, and the
 * second entry's comma-separated value fills a bottom list dialog of choices. Picking a choice, or
 * typing and sending text, appends a user bubble and, one second later, calls setAdapter to find
 * the scripted entry whose user text contains it. When the match carries a value, keywords in it
 * pick another screen to open; when nothing matches or the value is empty, a fallback dialog is
 * built from the "else" and "option2" entries, and its picks flow back through setYesNoValue. The
 * parsed script list and the displayed transcript list are fields shared by all these steps, and
 * the adapter is rebuilt after each change.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.infermedica.InfermedicaQuastionActivity;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.doctors.MyHealthTeamDocotrsActivity;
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
 * Fragment hosting the scripted chat. The two inner dialogs and the list adapter are inner
 * classes, so their item clicks can call setValue and setYesNoValue on this fragment directly.
 */
public class ChatReasultFragment extends Fragment implements  APIConstants, JsonTagConstants {
    /**
     * Set in onCreateView and used as the context by the dialogs and the list adapter instead of
     * their own Activity fields; being static, it holds whichever activity last created this
     * fragment.
     */
    public static Activity mActivity;
    private RecyclerView recyclerView;
    Button startchat;
    private EditText chatText;
    private ImageView buttonSend;
    private String chatJson;
    private LinearLayoutManager mManager;
    /**
     * Transcript on screen. It grows by one user bubble per sent or picked message and by the
     * matched scripted entries, and nothing in this class clears it.
     */
    ArrayList<ChatResultModel> chatResultModelArrayListValue=new ArrayList<>();
    ChatResultAdapter chatResultAdapter;
    ChatResultModel chatResultModel;
    /**
     * Script parsed by setJson, one model per "data" entry. Index 0 is the opening line and index
     * 1 holds the comma-separated top-level choices.
     */
    ArrayList<ChatResultModel> chatResultModelArrayList;
    RelativeLayout introview, chatview;
    TextView headintro;
    View view;
    private GridView grid;
    private String[] arrayList;
    /**
     * Value of the scripted entry matched by the latest setAdapter call. It is reset to empty at
     * the start of each call and then used to choose between the fallback dialog and screen
     * navigation.
     */
    String qusValue="";
    /**
     * Top-level choices split from script entry 1, filled only in the status-0 path of setAdapter;
     * setYesNoValue reopens the list dialog with this same array.
     */
    String[]strarr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and stored in view before initialiseUI and setActionBar run,
        // since both look up their widgets through this field.
        view = inflater.inflate(R.layout.activity_chatresult, container, false);
        mActivity = getActivity();
        initialiseUI();
        setActionBar();
        return view;
    }


    private void initialiseUI() {
        recyclerView = (RecyclerView) view.findViewById(R.id.msgview);
        chatText = (EditText) view.findViewById(R.id.msg);
        buttonSend = (ImageView) view.findViewById(R.id.send);

        mManager = new LinearLayoutManager(getActivity());
        introview = (RelativeLayout) view.findViewById(R.id.chat_intro);
        chatview = (RelativeLayout) view.findViewById(R.id.chatview);
        headintro = (TextView) view.findViewById(R.id.introtext);
        startchat = (Button) view.findViewById(R.id.start_button);

        // Greets the user by the stored profile first name, followed by the localized intro
        // string.
        headintro.setText(PrefernceManager.getprofile_pref_fname(mActivity)+", "+ getResources().getString(R.string.chatboat1));


        // Top-to-bottom order, so scrolling to getItemCount() moves toward the newest message at
        // the end of the transcript.
        mManager.setReverseLayout(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);


        startchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The script is read from the bundled asset on each press, stored in preferences
                // under "ChatBoat", then parsed. setJson also shows the first bot line and the
                // choice dialog before the chat view is revealed.
                chatJson = loadJSONFromAsset();
                PrefernceManager.saveaData(mActivity, "ChatBoat", chatJson);
                setJson();
                chatview.setVisibility(View.VISIBLE);
                introview.setVisibility(View.GONE);
            }
        });
        chatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from taking over the gesture so the text field receives it;
                // returning false below lets the EditText still handle the touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Before the first message chatResultAdapter is still null, so the scroll throws
                // and the empty catch ignores it.
                try {
                    mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());
                } catch (Exception e) {
                }
                return false;
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input of only spaces counts as empty and gets the warning toast. The
                // field is cleared and the keyboard hidden before that check, so even an empty
                // send clears the field.
                final String message = chatText.getText().toString().trim();

                chatText.setText("");
                Utils.hideKeyBoard(mActivity);

                if(!message.equals("")){
                    ChatResultModel chatResultModel=new ChatResultModel();
                    // User bubbles use the fixed users text "Message" and result id "0", while
                    // scripted entries from setJson carry id "1".
                    chatResultModel.setmUsers("Message");
                    chatResultModel.setmValue(message);
                    chatResultModel.setmResultId("0");
                    chatResultModelArrayListValue.add(chatResultModel);
                    // A fresh adapter is built over the same transcript list on every change; user
                    // bubbles pass 0 as the second argument and setAdapter passes 1.
                    chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue,0);
                    recyclerView.setAdapter(chatResultAdapter);

                    // The Handler is tied to the thread running this click, so after 1000 ms the
                    // reply step runs there, matching the typed text against the script just as
                    // setValue does for a picked choice.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAdapter(message,1);
                        }
                    }, 1000);


                }else {
                    Toast.makeText(mActivity, getText(R.string.chat_warn), Toast.LENGTH_LONG).show();
                }
            }

        });



    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; returns
     * null when opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

             InputStream is = mActivity.getAssets().open("chatbot.json");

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
     * Rebuilds the script list from chatJson, then shows the opening exchange through setAdapter
     * with status 0. A parsing failure is logged by the outer catch and stops the loop, keeping
     * the entries added before it.
     */
    public  void setJson(){
        try {
            chatResultModelArrayList=new ArrayList<>();
            JSONObject jsonOjg = new JSONObject(chatJson);
           JSONArray responsearray = jsonOjg.getJSONArray("data");


            for (int i = 0; i < responsearray.length(); i++) {
                // One model per data entry: every turn of that entry writes into this same object,
                // and the object is added to the list once, after all its turns.
                chatResultModel=new ChatResultModel();
                JSONObject json_object =  new JSONObject(responsearray.getString(i));
                JSONArray turnsarray = json_object.getJSONArray("turns");
                for (int j = 0; j < turnsarray.length(); j++) {

                    JSONObject jsonObject =  new JSONObject(turnsarray.getString(j));
                    chatResultModel.setmUsers(jsonObject.optString("user"));
                    chatResultModel.setmResultId("1");

                    // A missing "entities" array is tolerated: the exception is logged and the
                    // turn goes on to its operations.
                    try{
                        JSONArray entitiesarray = jsonObject.getJSONArray("entities");

                        for (int k = 0; k < entitiesarray.length(); k++) {

                            JSONObject jsonObject2 =  new JSONObject(entitiesarray.getString(k));
                            chatResultModel.setmEntities(jsonObject2.optString("value"));
                        }
                    }catch (Exception e){
                        Log.e("error1",e.toString());
                    }


                    // Unlike entities, a turn without "operations" throws here, which ends parsing
                    // of all remaining entries through the outer catch.
                    JSONArray operationsarray = jsonObject.getJSONArray("operations");

                    for (int k = 0; k < operationsarray.length(); k++) {

                        JSONObject jsonObject2 =  new JSONObject(operationsarray.getString(k));
                        try {

                            // An operation with an empty "action" contributes its "values" text
                            // instead. Either way the literal "(First name)" is replaced, so "Hi
                            // (First name)" becomes "Hi " followed by the stored first name.
                            if(jsonObject2.optString("action").equals("")){

                                chatResultModel.setmValue(jsonObject2.optString("values").replace("(First name)",PrefernceManager.getprofile_pref_fname(mActivity)));


                            }else {
                                chatResultModel.setmValue(jsonObject2.optString("action").replace("(First name)",PrefernceManager.getprofile_pref_fname(mActivity)));

                            }

                        }catch (Exception e){
                            Log.e("setjson error",e.toString());
                        }

                    }

                }

                chatResultModelArrayList.add(chatResultModel);
                System.out.println(chatResultModelArrayList.size() +"111");

            }

        }catch (Exception e){
            Log.e("setjson error2",e.toString());
        }
        System.out.println(chatResultModelArrayList.size() +"12");

        // Runs even when parsing failed, so setAdapter sees whatever entries were parsed.
        setAdapter("",0);

    }
    /**
     * Drives the bot side of the chat. Status 0 shows the opening line and the top-level choices;
     * any other status looks up the reply to message and then either navigates or shows a fallback
     * dialog.
     */
    public  void  setAdapter(final String message, int staus){
        qusValue="";
        // Reads entry 0 before any branch, so an empty script list throws
        // IndexOutOfBoundsException here; the status-0 path also needs entry 1.
        Log.v("chatResultModel**",String.valueOf(chatResultModelArrayList.get(0)));
        Log.v("staus",String.valueOf(staus));

        if(staus==0){

            chatResultModelArrayListValue.add(chatResultModelArrayList.get(0));
            chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue,1);
            recyclerView.setAdapter(chatResultAdapter);
            // Entry 1's value is split on commas, so "1. Fever,2. Cough" yields two choices, and
            // each list row then shows only its text after the first dot.
            strarr =chatResultModelArrayList.get(1).getmValue().split(",");
            ChatBoatListDilaog dilaog = new ChatBoatListDilaog(mActivity,strarr);
            dilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dilaog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dilaog.getWindow().setGravity(Gravity.BOTTOM);
            dilaog.setCancelable(true);
            dilaog.show();


        }else {

            // First match wins: an entry matches when its users text contains the trimmed message.
            // An empty message is contained in every string, so it would match entry 0.
            for(int i=0;i<chatResultModelArrayList.size();i++){
                String s=chatResultModelArrayList.get(i).getmUsers().trim();
                String v=message.trim();
                if(s.contains(v)){
                    chatResultModelArrayListValue.add(chatResultModelArrayList.get(i));
                    qusValue=chatResultModelArrayList.get(i).getmValue();
                    break;
                }
            }


            chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue,1);
            recyclerView.setAdapter(chatResultAdapter);
            // Scrolls toward the end so the newly appended reply is visible.
            mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());

            // An empty qusValue means either no entry matched or the matched entry had an empty
            // value; both cases fall back to the "else" and "option2" entries.
            if(qusValue.equals("")){
                String[] narrayValue={""};
                Log.v("here5", String.valueOf(chatResultModelArrayList.size()));
                // Scans the whole list without stopping. Every entry whose entities contain "else"
                // is appended to the transcript, and the last one's value becomes the dialog
                // title; the last "option2" entry supplies the comma-separated choices. With no
                // "option2" entry the dialog gets one empty choice.
                for (int i=0;i<chatResultModelArrayList.size();i++){
                    Log.v("name value", String.valueOf(chatResultModelArrayList.get(i).getmEntities()));


                    if(chatResultModelArrayList.get(i).getmEntities().contains("else")){
                        chatResultModelArrayListValue.add(chatResultModelArrayList.get(i));
                        qusValue=chatResultModelArrayList.get(i).getmValue();
                        Log.v("qusValue2**",qusValue);

                    }
                    if(chatResultModelArrayList.get(i).getmEntities().contains("option2")){
                        narrayValue=chatResultModelArrayList.get(i).getmValue().split(",");

                        Log.v("narrayValue**",String.valueOf(chatResultModelArrayList.get(i).getmValue().split(",").toString()));

                    }
                }

                // Status 0 makes the dialog send its picks to setYesNoValue with the prefix
                // stripped before matching.
                ChatBoatYesNoDilaog dmainDialog = new ChatBoatYesNoDilaog(mActivity,qusValue,narrayValue,0);
                dmainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dmainDialog.setCancelable(true);
                dmainDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                dmainDialog.getWindow().setGravity(Gravity.BOTTOM);
                dmainDialog.show();
                // Rebuilt again because the loop above may have appended "else" entries after the
                // first adapter was set.
                chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue,1);
                recyclerView.setAdapter(chatResultAdapter);


            }else {

                // Keywords are tested in this order, and only the first one found opens a screen,
                // so a value containing both "hospital" and "offers" opens the hospital list. A
                // value with none of them shows the reply without navigating, and the checks are
                // case-sensitive.
                if(qusValue.contains("infermedica")){

                    Intent i1 = new Intent(mActivity, InfermedicaQuastionActivity.class);
                    startActivity(i1);


                }else if(qusValue.contains("hospital")){
                    Intent i = new Intent(mActivity, BusinessListActivity.class);
                    i.putExtra("activitymode","dptmode");
                    startActivity(i);
                }else if(qusValue.contains("Specialists")){
                    Intent i = new Intent(mActivity, MyHealthTeamDocotrsActivity.class);
                    i.putExtra("tag","");
                    startActivity(i);
                }else if(qusValue.contains("offers")){
                    Intent i = new Intent(mActivity, MedicalServicesActivity.class);
                    i.putExtra("hospitalId","0");
                    i.putExtra("hospitalName","Home");
                    startActivity(i);
                }else if(qusValue.contains("addappointment")){
                    Intent i=new Intent(mActivity, AddVideoSessionActivity.class);
                    startActivity(i);
                }
            }
        }

    }

    /**
     * Same user-bubble step as the send button, used for choices picked from the list dialog:
     * append, rebuild, scroll, then look up the reply after one second.
     */
    public  void  setValue(final String message){
        ChatResultModel chatResultModel=new ChatResultModel();
        chatResultModel.setmUsers("Message");
        chatResultModel.setmValue(message);
        chatResultModel.setmResultId("0");
        chatResultModelArrayListValue.add(chatResultModel);
        chatResultAdapter = new ChatResultAdapter(chatResultModelArrayListValue,0);
        recyclerView.setAdapter(chatResultAdapter);
        mManager.smoothScrollToPosition(recyclerView, null, chatResultAdapter.getItemCount());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapter(message,1);
            }
        }, 1000);

    }


    /**
     * With a non-zero status, the whole choice goes straight to setAdapter on the first pass. With
     * status 0, the first three characters are dropped before matching. For example, "1. Fever"
     * becomes "Fever", and a choice shorter than three characters is kept whole. If the parsed list is
     * empty, the loop body never runs and nothing happens.
     */
    public  void  setYesNoValue(String nameValue,int statusitem){
        for (int i=0;i<chatResultModelArrayList.size();i++){

          String name=  nameValue.length() >= 3 ? nameValue.substring(3).trim() : nameValue.trim();
            if(statusitem!=0){
                setAdapter(nameValue.trim(),1);
                break;
            }
            // Entries whose users text does not contain the stripped choice are skipped; when none
            // contains it, the loop ends with no dialog shown.
            if(!chatResultModelArrayList.get(i).getmUsers().contains(name))
            {
                continue;
            }else {

                // An "option3" entry opens a second-level dialog with no title and status 1, so
                // its picks go straight to setAdapter; any other matched entry reopens the
                // top-level list from strarr.
                if(chatResultModelArrayList.get(i).getmEntities().trim().contains("option3")){
                    String[] narrayValue=chatResultModelArrayList.get(i).getmValue().trim().split(",");
                    System.out.println(narrayValue+"166666");

                    ChatBoatYesNoDilaog dmainDialog = new ChatBoatYesNoDilaog(mActivity,"",narrayValue,1);
                    dmainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dmainDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    dmainDialog.getWindow().setGravity(Gravity.BOTTOM);
                    dmainDialog.setCancelable(true);
                    dmainDialog.show();
                }else {

                    ChatBoatListDilaog dmainDialog = new ChatBoatListDilaog(mActivity,strarr);
                    dmainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dmainDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    dmainDialog.getWindow().setGravity(Gravity.BOTTOM);
                    dmainDialog.setCancelable(true);
                    dmainDialog.show();
                }
                break;
            }
        }

    }




    /**
     * Bottom dialog listing the top-level choices; a pick is sent through setValue as if the user
     * had typed it.
     */
    public class ChatBoatListDilaog extends Dialog implements
            View.OnClickListener,URLConstants {
        public Activity Activity;
       ListView lvList;
        Button btnCancel;
        String[] arrayList;


        public ChatBoatListDilaog(Activity a,String[] arrayLis) {
            super(a);
            this.Activity = a;
            this.arrayList=arrayLis;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.chatboatlist_dialog);
            init();
        }

        private void init() {
            lvList=(ListView)findViewById(R.id.lvList);
            // Stores "1" under the preference key "chatlist" each time the list is built.
            PrefernceManager.saveaData(mActivity,"chatlist","1");
           ListAdapter adapter = new ListAdapter(mActivity,arrayList);
                lvList.setAdapter(adapter);


            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The raw choice string, prefix included, is what setValue appends to the
                    // transcript and matches against the script.
                    setValue(arrayList[position]);
                    dismiss();
                }
            });
            btnCancel = (Button) findViewById(R.id.btn_no);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void onClick(View v) {

            dismiss();
        }

    }



    /**
     * Bottom dialog with an optional title and a list of answers. The status is passed back with
     * each pick, so setYesNoValue knows whether to strip the prefix and match, or to reply
     * directly.
     */
    public class ChatBoatYesNoDilaog extends Dialog implements
            View.OnClickListener,URLConstants {
        public Activity Activity;
        ListView lvList;
        Button btnCancel;
        String value;
        LinearLayout layHori;
        String[] nArray;
        int status;

        public ChatBoatYesNoDilaog(Activity a, String value, String[] narrayValue, int statuss) {
            super(a);
            this.Activity = a;
            this.value=value;
            this.nArray=narrayValue;
            this.status=statuss;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.chatboatlist_yesnodialog);
            init();
        }

        private void init() {
            lvList=(ListView)findViewById(R.id.lvList);
            layHori=(LinearLayout)findViewById(R.id.layHori);
            TextView txtName=(TextView)findViewById(R.id.txtName);
            // An empty title hides the text view instead of showing a blank line.
            if(value.equals("")){
                txtName.setVisibility(View.GONE);
            }else {
                txtName.setText(value);
            }
            // The horizontal layout is hidden in every case, so answers come only from the list.
            layHori.setVisibility(View.GONE);


          ListAdapter adapter = new ListAdapter(mActivity,nArray);
            lvList.setAdapter(adapter);

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setYesNoValue(nArray[position],status);
                    dismiss();
                }
            });
            btnCancel = (Button) findViewById(R.id.btn_no);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void onClick(View v) {

            dismiss();
        }

    }

    /**
     * Sets the header title and hides all three header icons; the listeners below stay attached,
     * but views set to GONE receive no taps.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) view.findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) view.findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) view.findViewById(R.id.imgrightnext);
        TextView header_title = (TextView) view.findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.myMessagesText));

        imgleft.setVisibility(View.GONE);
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
                mActivity.onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);
        // For the "ar" language setting the back arrow is flipped on both axes, turning it by 180
        // degrees; other languages reset the scale to normal.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }
        else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }


    /**
     * Adapter over a plain string array, used by both dialogs. The array must hold at least one
     * item, since ListView does not accept a view type count below one.
     */
    public class ListAdapter extends BaseAdapter {

        private Activity mContext;
        private ImageView imgarrow;
        private LayoutInflater mInflater;
        private int[] menuIcons;
         String[] arrayList;


        public ListAdapter(Activity activity, String[] narrayValue) {
            this.mContext = activity;
            this.arrayList = narrayValue;
            mInflater= mContext.getLayoutInflater();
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
        /**
         * Each position is its own view type, so ListView hands back a recycled row only for the
         * same position, and rows are never reused across different items.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();

        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }





        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_chatsym, null);
            }

            TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
            // Show the text after the first "." when the item has a prefix
            String[] splited = arrayList[position].split("\\.");
            // Splitting "1. Fever" on dots gives "1" and " Fever", so the row shows " Fever"; text
            // with no dot yields one piece and is shown whole.
            if(splited.length>1){
                txtName.setText(splited[1]);
            }else {
                txtName.setText(splited[0]);
            }

            return convertView;
        }

    }


}
