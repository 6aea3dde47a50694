/*
 * A symptom-checker screen that builds a list of symptoms the user chooses, sends them with the
 * user's sex and age to a remote diagnosis service, and shows the service's follow-up question and
 * answer choices. The full symptom catalogue is fetched once, cached in preferences, and fed into
 * an autocomplete box. Each choice made there re-posts the whole evidence list. The conditions
 * returned are stored in the local database, and the condition screen opens once the service stops
 * asking questions. Nearly all state sits in static fields so that static methods and adapters can
 * reach it, and those methods only work after onCreate has set mActivity, db, age and the views.
 */
package com.dormetia.edoc.activities.infermedica;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.adapters.ChatMessage;
import com.dormetia.edoc.adapters.InfermedicaAdapter;
import com.dormetia.edoc.adapters.InfermedicaItemAdapter;
import com.dormetia.edoc.adapters.MessageAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.InfermedicaModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfermedicaQuastionActivity extends AppCompatActivity implements APIConstants, JsonTagConstants{


    /*    Initialise Variables & Objects*/
    public static Activity mActivity;
    /**
     * Only set to 10 here, when the interview ends, and reset to 0; getConditionDB jumps straight
     * to the condition screen when it is 10 or more.
     */
    public static int qusCount;
    /**
     * Reset to "0" together with qusCount whenever the interview state is cleared.
     */
    public static String flag="0";
    public static ImageView imgNext;
    public static TextView txt_qus;
    /**
     * Symptom ids sent as evidence; setSymptomsVale points it at the same list object as
     * symtomsidss, so later additions show through both names.
     */
    public static ArrayList<String> symtomsid;
    private static ListView listView;
    public static MedienDB db;
    /**
     * Backing list of the chat ListView; adapter must be notified after each change.
     */
    public static List<ChatMessage> chatMessages;
    public static ArrayAdapter<ChatMessage> adapter;
    private static GridView lvList;
    public static GridView relTags;
    private static ArrayList<InfermedicaModel> infermedicaModelArrayList;
    private static ArrayList<InfermedicaModel> conditionsModelArrayList;
    private static ArrayList<InfermedicaModel> infermedicasymModelArrayList;
    private static ScrollView scroll;
    private static AVLoadingIndicatorView loadingIndicatorView;
    public static InfermedicaModel infermedicaModel;
    /**
     * Side of the next chat bubble; sendChat flips it after every message.
     */
    static boolean isMine = true;
    /**
     * Rebuilt on every diagnosis request, one object per selected symptom.
     */
    public static JSONArray evidenceJsonArray;
    /**
     * Whole years with a trailing "Y", for example "34Y"; the diagnosis request strips the "Y".
     */
    public static String age;
    /**
     * Ends up holding the id of the last item in the most recent question.
     */
    public static String  symptomsID;
    private AutoCompleteTextView txtSearch;
    /**
     * Index into searchStrings of the symptom picked in the search box.
     */
    private int position;
    /**
     * Symptom names in catalogue order; index i matches index i of infermedicasymModelArrayList,
     * which the search handlers rely on to find the id.
     */
    public static ArrayList<String> searchStrings;
    /**
     * Ids of the chosen symptoms, in the order they were chosen and parallel to symtomsarray.
     */
    public static ArrayList<String> symtomsidss;
    /**
     * One answer per entry of symtomsid; markSymptomsPresent keeps both lists the same length.
     */
    public static ArrayList<String> choice_id;
    /**
     * Names of the chosen symptoms; used to refuse picking the same name twice and as the data of
     * the chip grid.
     */
    public static ArrayList<String> symtomsarray;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infermedicaquastion);
        mActivity= InfermedicaQuastionActivity.this;
        // The database is opened before any request can run, because a diagnosis response clears
        // and rewrites its conditions table.
        db = new MedienDB(this);
        db.open();
        initialiseUI();
        // Computed before any diagnosis request can be sent, since getQuastionAPI reads the static
        // age field.
        age=getAge();
        setActionBar();
    }

    public void initialiseUI(){

        TextView headerTitleTv = findViewById(R.id.custom_header_title_text);
        headerTitleTv.setText(getResources().getString(R.string.qus_txt));
        txt_qus=findViewById(R.id.qus_txt);
        relTags=findViewById(R.id.reltags);
        loadingIndicatorView=findViewById(R.id.webview1);
        scroll=(ScrollView)findViewById(R.id.scroll);
        imgNext=(ImageView)findViewById(R.id.imgNext);
        txtSearch = (AutoCompleteTextView) findViewById(R.id.txtsearch);
        chatMessages=new ArrayList<>();
        scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
            }
        });
        listView =(ListView)findViewById(R.id.list_msg);
        lvList = (GridView) findViewById(R.id.lvlist);
        adapter =new MessageAdapter(this, R.layout.item_chat_left, chatMessages);
        listView.setAdapter(adapter);
        // An empty value means the catalogue was never cached, so it is fetched from the network;
        // otherwise the cached JSON is parsed with no request.
        String  value= PrefernceManager.get_symptoms(mActivity);
        if (value.equals("")){
            if(Utils.checkInternetConnection(mActivity)){
                getSymptomsAPI();
            }else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }else{
            setAPIValue(value);
        }
    }
    public void getSymptomsAPI(){
        try {
            InternetManager manager = new InternetManager("https://api.infermedica.com/v2/symptoms");
            manager.getResponseHeader(mActivity, new InternetManager.ResponseListener() {
                @Override public void responseSuccess(String result) {
                    System.out.println(result + "1742017 ::");
                    // The raw response is cached, so later launches of this screen skip the
                    // network call.
                    PrefernceManager.save_symptoms(mActivity,result);
                    setAPIValue(result);
                }

                @Override public void responseFailure(String failureError) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception ex){
            Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the catalogue JSON array and fills the model list and the name list together, element
     * by element, so their indices stay aligned. If parsing throws, the exception is swallowed,
     * the lists may be only partly filled, and the autocomplete adapter is never set.
     */
    public void setAPIValue(String result){
        infermedicasymModelArrayList=new ArrayList<>();
        searchStrings=new ArrayList<>();
        symtomsidss=new ArrayList<>();
        symtomsarray=new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length()>0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    infermedicasymModelArrayList.add(getModelSValues(jsonObject));
                    searchStrings.add(infermedicasymModelArrayList.get(i).getmName());
                }
            }
            setAutoSerach();
        } catch (JSONException e) {}
    }

    private void setAutoSerach(){
        ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, searchStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A threshold of 1 makes suggestions appear after a single typed character.
        txtSearch.setThreshold(1);txtSearch.setAdapter(adapter);
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position1,long arg3) {
                txtSearch.showDropDown();
                // Finds the index of the chosen name by exact text match; the loop has no break,
                // so if a name occurs twice the later index wins.
                for (int i1 = 0; i1 < searchStrings.size(); i1++) {
                    if (txtSearch.getText().toString().equals(searchStrings.get(i1))) {
                        position = i1;
                    }
                }
                // Duplicates are checked by name; if the name is already chosen, nothing is added
                // and the box is still cleared.
                if(symtomsarray.contains(txtSearch.getText().toString())){
                    Toast.makeText(mActivity, "You already have selected this symptom", Toast.LENGTH_SHORT).show();
                }else {
                    symtomsarray.add(searchStrings.get(position));
                    symtomsidss.add(infermedicasymModelArrayList.get(position).getmId());
                    setSymptomsVale();
                }
                txtSearch.setText("");
                Utils.hideKeyBoard(mActivity);
            }
        });

        /*Search on Enter Clicked*/
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles the keyboard Done action the same way as picking a suggestion, except that
            // text matching no catalogue name gives a search error instead of adding anything.
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                txtSearch.showDropDown();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!txtSearch.getText().toString().equals("")){
                        // Reset to -1 so that text with no match is detected rather than reusing
                        // the previous pick.
                        position = -1;
                        for (int i1 = 0; i1 < searchStrings.size(); i1++) {
                            if (txtSearch.getText().toString().equals(searchStrings.get(i1))) {
                                position = i1;
                            }
                        }
                        if(position < 0){
                            Toast.makeText(mActivity,getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        }else if(symtomsarray.contains(txtSearch.getText().toString())){
                            Toast.makeText(mActivity, "You already have selected this symptom", Toast.LENGTH_SHORT).show();
                        }else {
                            symtomsarray.add(searchStrings.get(position));
                            symtomsidss.add(infermedicasymModelArrayList.get(position).getmId());
                            setSymptomsVale();
                        }
                        txtSearch.setText("");
                        Utils.hideKeyBoard(mActivity);
                    }else {
                        Toast.makeText(mActivity,getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                        Utils.hideKeyBoard(mActivity);
                    }
                }
                // Returning false leaves the event unconsumed, so the platform's default handling
                // of the action still runs.
                return false;

            }
        });
    }

    /**
     * Refreshes the chip grid from symtomsarray and, if online, sends a new diagnosis request
     * right away with every chosen symptom marked present. With no symptoms chosen, it empties the
     * id and answer lists and hides the grid, the chat, the answer tags and the next button.
     */
    public static void setSymptomsVale(){
        if(!symtomsarray.isEmpty()){
            lvList.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            relTags.setVisibility(View.VISIBLE);
            InfermedicaAdapter mTimelineAdapter = new InfermedicaAdapter(mActivity, symtomsarray, "main");
            lvList.setAdapter(mTimelineAdapter);
            // Sizes the grid to its children using a column count of 3, since a GridView inside a
            // ScrollView does not size itself.
            Utils.setGridViewHeightBasedOnChildren(lvList,3);
            symtomsid = symtomsidss;
            // Must come after symtomsid is assigned, because it builds one "present" answer per
            // id.
            markSymptomsPresent();
            if(Utils.checkInternetConnection(mActivity)){
                loading();
                getQuastionAPI(symtomsid,choice_id);
            }
            // The next button re-sends the same evidence, rebuilding choice_id first so it matches
            // the current symptom count.
            imgNext.setOnClickListener(new View.OnClickListener(){
                @Override public void onClick(View v) {
                    markSymptomsPresent();
                    if(Utils.checkInternetConnection(mActivity)){
                        loading();
                        getQuastionAPI(symtomsid,choice_id);
                    }
                }
            });

        }else {
            symtomsid = new ArrayList<>();
            choice_id = new ArrayList<>();
            lvList.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            relTags.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a message on the side given by isMine, then flips isMine so the next message goes to
     * the other side. For example, starting from true, messages alternate true, false, true.
     */
    public static void sendChat(String result) {
        ChatMessage msg = new ChatMessage(result, isMine);
        chatMessages.add(msg);
        adapter.notifyDataSetChanged();
        if (isMine == true)
            isMine = false;
        else
            isMine = true;
        Utils.setListViewChatOnHeight(listView);
        // Reads infermedicaModelArrayList, so that list must already exist when this runs.
        relTags.setSelection(infermedicaModelArrayList.size() - 1);
    }


    /*SetValue From Response*/
    private InfermedicaModel getModelSValues(JSONObject jobj) {
        try {
            infermedicaModel = new InfermedicaModel();
            infermedicaModel.setmId(jobj.optString("id"));
            infermedicaModel.setmName(jobj.optString("name"));
            infermedicaModel.setmCategory(jobj.optString("category"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return infermedicaModel;
    }

    /**
     * METHOD TO CALL THE QUASTION API
     *
     * @param symtomsid
     */
    public static void getQuastionAPI(ArrayList<String> symtomsid, ArrayList<String> choice_id) {
        infermedicaModelArrayList=new ArrayList<>();
        conditionsModelArrayList=new ArrayList<>();
        evidenceJsonArray = new JSONArray();
        JSONObject evidenceObject = new JSONObject();
        for (int i = 0; i < symtomsid.size(); i++) {
            evidenceObject = getEvidenceObject(i);
            evidenceJsonArray.put(evidenceObject);
        }
        InternetManager manager = new InternetManager("https://api.infermedica.com/v2/diagnosis");
        final String gender = PrefernceManager.getprofile_pref_gender(mActivity).toLowerCase();
        String names[] = {"sex", "age", "evidence", "extras"};
        // Age "34Y" becomes "34"; extras is sent as a literal JSON string asking the service to
        // ignore groups.
        String values[] = {gender, age.replace("Y", ""), evidenceJsonArray.toString(), "{\"ignore_groups\":true}"};
        manager.getResponsePOSTHeaderNoProgress(mActivity, names, values, new InternetManager.ResponseListener() {
            @Override public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObjectRoot = new JSONObject(result);
                    JSONArray jsonArrCon = jsonObjectRoot.getJSONArray("conditions");
                    // The old conditions are cleared before inserting, so the table holds only the
                    // latest response, in the order the service returned them.
                    db.clearConditions();
                    for (int j = 0; j < jsonArrCon.length(); j++) {
                        JSONObject jsonject = jsonArrCon.getJSONObject(j);
                        conditionsModelArrayList.add(getModelConditions(jsonject));
                        db.insertconditions(conditionsModelArrayList.get(j).getmConditionid(),conditionsModelArrayList.get(j).getmConditionname(),conditionsModelArrayList.get(j).getmConditionprobability());
                    }
                    JSONObject jsonObfirst = jsonObjectRoot.getJSONObject("question");
                    String text = jsonObfirst.optString("text");
                    txt_qus.setText(text);
                    try {
                        // When the chat already has messages, its last entry is replaced by the
                        // new question, shown with isMine true, after which sendChat flips isMine
                        // to false.
                        if(chatMessages.size()>0){
                            chatMessages.remove(chatMessages.size()-1);
                            isMine=true;
                            sendChat(text);
                        }else {
                            sendChat(text);
                        }
                    } catch (Exception e) {}

                    JSONArray jobj = jsonObfirst.getJSONArray("items");

                    // Choices from all question items are merged into one flat list for the answer
                    // grid.
                    for (int i = 0; i < jobj.length(); i++) {
                        JSONObject jsonObject = jobj.getJSONObject(i);
                        symptomsID = jsonObject.getString("id");
                        JSONArray jsonArr = jsonObject.getJSONArray("choices");
                        for (int j = 0; j < jsonArr.length(); j++) {
                            JSONObject jsonjbject = jsonArr.getJSONObject(j);
                            infermedicaModelArrayList.add(getModelValues(jsonjbject));
                        }
                    }
                    loadingIndicatorView.setVisibility(View.GONE);
                    if (!infermedicaModelArrayList.isEmpty()) {
                        InfermedicaItemAdapter mTimelineAdapter = new InfermedicaItemAdapter(mActivity,infermedicaModelArrayList);
                        relTags.setAdapter(mTimelineAdapter);
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                        relTags.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    loadingIndicatorView.setVisibility(View.GONE);
                    if (conditionsModelArrayList.isEmpty()) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    } else {
                        // No further question: the interview ends and the stored conditions are shown.
                        qusCount = 10;
                        getConditionDB();
                    }
                }
            }

            @Override public void responseFailure(String failureError) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*GetValue From Response*/
    private static InfermedicaModel getModelValues(JSONObject jobj) {
        try {
            infermedicaModel = new InfermedicaModel();
            infermedicaModel.setmItemID(jobj.optString("id"));
            infermedicaModel.setmItemName(jobj.optString("label"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return infermedicaModel;
    }
    /*GetValue From Response*/
    private static InfermedicaModel getModelConditions(JSONObject jobj) {
        try {
            infermedicaModel = new InfermedicaModel();
            infermedicaModel.setmConditionid(jobj.optString("id"));
            infermedicaModel.setmConditionname(jobj.optString("name"));
            infermedicaModel.setmConditionprobability(jobj.optString("probability"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return infermedicaModel;
    }

    /**
     * METHOD TO MARK EVERY SELECTED SYMPTOM AS PRESENT
     */
    public static void markSymptomsPresent() {
        choice_id=new ArrayList<>();
        for (int i = 0; i < symtomsid.size(); i++) {
            choice_id.add("present");
        }
    }

    /**
     * METHOD TO GET THE PATIENT AGE
     */
    private String getAge() {
        String [] DOB = Utils.dateFormatConversion(PrefernceManager.getprofile_pref_dob(mActivity),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy").split("/");
        int  dob_year   = Integer.valueOf(DOB[2]);
        int  dob_month   = Integer.valueOf(DOB[1]);
        int  dob_day   = Integer.valueOf(DOB[0]);
        LocalDate birthdate = new LocalDate (dob_year,dob_month,dob_day);  //Birth date
        LocalDate now = new LocalDate();                    //Today's date
        Years age = Years.yearsBetween(birthdate, now);
        System.out.println(age + "  5445");
        return String.valueOf(age).replace("P","");
    }

    /**
     * Requires position to be a valid index in both symtomsid and choice_id. markSymptomsPresent()
     * keeps the two lists the same length. If either lookup throws, the object returned is left
     * partly filled.
     */
    public static JSONObject getEvidenceObject(int position) {
        JSONObject evidenceObject = new JSONObject();
        try {
            evidenceObject.put("id", symtomsid.get(position));
            evidenceObject.put("choice_id", choice_id.get(position));
        } catch (Exception e) {}
        return evidenceObject;
    }

    /**
     * METHOD TO SET THE CONDITION TO LIST FROM DB
     */
    public static void getConditionDB() {
        System.out.println(qusCount+"count 1942017");
        if (qusCount>=10){
            Intent intent = new Intent(mActivity, InfermedicaConditionActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
            Utils.hideKeyBoard(mActivity);
            qusCount=0;flag="0";
            // Clearing the static chat state matters because it outlives this activity; without it
            // the next interview would start with old messages.
            chatMessages.clear();isMine = true;
        } else{
            // An empty table leaves the user on this screen with nothing further done.
            List<InfermedicaModel> storedConditions = db.getConditions();
            if (!storedConditions.isEmpty()) {
                for (InfermedicaModel model : storedConditions) {
                    float probability = Float.valueOf(model.getmConditionprobability());
                    if(probability>=0.90){
                        Intent intent = new Intent(mActivity, InfermedicaConditionActivity.class);
                        mActivity.startActivity(intent);
                        Utils.hideKeyBoard(mActivity);
                        qusCount=0;flag="0";
                        chatMessages.clear();isMine = true;
                        mActivity.finish();
                        break;
                    }
                }
            }
        }
    }

    /**
     *METHOD TO SHOW AVLOADINGINDICATOR
     *
     */
    public static void loading() {
        loadingIndicatorView.setVisibility(View.VISIBLE);
    }
    /**
     *METHOD TO ANIMATE THE GRIDVIEW
     *
     */
    public static void animationGrid() {
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.push_down_in);
        relTags.setAnimation(anim);
        relTags.setVisibility(View.VISIBLE);
        relTags.setSelection(infermedicaModelArrayList.size() - 1);
    }

    public void setActionBar(){
    }

    /**
     * Clears the stored conditions and resets the static interview fields, since they would
     * otherwise carry over into the next visit to this screen.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        db.clearConditions();
        qusCount=0;flag="0";
        chatMessages.clear();
        isMine = true;
    }
}
