/*
 * Lets the user filter by country entries, doctor specialities and gender, restoring earlier
 * choices from preferences and saving new ones. On each resume the screen binds its views, sets
 * the gender boxes from the stored gender, wires the collapsible section headers and select-all
 * rows, then starts two independent network requests. Each response is parsed into models whose
 * string selectStatus is seeded from the saved JSON selections, shown in a RecyclerView, and
 * copied into a parallel selected list that drives the matching select-all checkbox. onEvent and
 * onSpecialityEvent apply a single row change by index and rebuild those selected lists. The apply
 * text stays disabled until something changes; on tap it saves both lists as Gson JSON plus the
 * gender, then leaves the screen.
 */
package com.dormetia.edoc.activities.filter.stateFilter;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.filter.stateFilter.StateData.StateModel;
import com.dormetia.edoc.activities.filter.stateFilter.StateData.specialityModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all filter state in fields shared between the click listeners and the network callbacks,
 * so every handler reads and replaces the same lists rather than passing them around.
 */
public class StateFilterActivity extends AppCompatActivity {

    TextView allcontent;
    TextView malecontent;
    TextView femalecontent;
    AppCompatCheckBox genderall;
    AppCompatCheckBox gendermale;
    AppCompatCheckBox genderfemale;

    ImageView genderArrow,specialArrow,VisitArrow;
    RelativeLayout primarygroup;
    TextView selectText;

    TextView content;

    RelativeLayout GenderLay,specificationLay,VisitTypeLay;
    RelativeLayout GenderCArrier,specialityall;
    TextView GenderHead,SpecificationHead,VisitHead;
    RelativeLayout visitContainer ;
    RelativeLayout selectALL;


    /**
     * Expanded state of the gender section: true after a header tap has shown its container, false
     * after a tap has hidden it; each header tap flips it together with the arrow image.
     */
    Boolean genderpress =false;

    /**
     * Same toggle flag for the speciality section, paired with specialityCarrier and specialArrow.
     */
    Boolean specialitypress =false;

    /**
     * Same toggle flag for the visit section, paired with visitContainer and VisitArrow.
     */
    Boolean visitpress =false;

    AppCompatCheckBox checkselect,specialityallcheck;
    RecyclerView Specialitylist;
    RelativeLayout specialityCarrier;


    String current_id;
    String hospital_id;

    Activity mActivity;
    String buttoncolor;
    ProgressBar otprog;
    /**
     * Parsed from the stored app color string in onPostResume and used as the enabled color of the
     * apply text.
     */
    int AppMainColor;
    RecyclerView recyclerView;
    StateAdapter adapter;
    /**
     * Every kept country entry from the last response, in response order; the adapter is built
     * from this same list, so an index passed to onEvent refers to a position here.
     */
    ArrayList<StateModel> statModels;
    String appcolor;
    /**
     * References to the entries of statModels whose selectStatus is "true"; it is always replaced
     * by a new list rather than edited, and must be non-empty before the selection can be saved.
     */
    ArrayList<StateModel> SelectedModels;
    /**
     * Every speciality from the last response; the speciality adapter is built from this list and
     * onSpecialityEvent indexes into it.
     */
    ArrayList<specialityModel> SpecialModels;
    /**
     * References to the selected entries of SpecialModels, rebuilt as a new list on each change;
     * must be non-empty for saving.
     */
    ArrayList<specialityModel> SpecialSelectedModels;
    Specialityadapter Specialityadapter;


    public StateFilterActivity() {
    }


    /**
     * Only inflates the layout; the view wiring lives in onPostResume so it repeats on every
     * resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_state_list);
    }


    /**
     * Runs every time the activity resumes, so views are looked up, listeners reassigned, the
     * gender boxes reset from preferences and both lists fetched again each time. selectText is
     * assigned further down, which works because the listeners that read it only run after this
     * method returns.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mActivity = this;
        content = findViewById(R.id.content);
        genderArrow = findViewById(R.id.genderArrow);
        specialArrow = findViewById(R.id.specialArrow);
        VisitArrow = findViewById(R.id.VisitArrow);
        primarygroup = findViewById(R.id.primarygroup);
        selectALL = findViewById(R.id.selectALL);
        specialityall = findViewById(R.id.specialityall);

       GenderLay = findViewById(R.id.GenderLay);
       specificationLay = findViewById(R.id.specificationLay);
       VisitTypeLay = findViewById(R.id.VisitTypeLay);
         // getLayoutTransition() returns null unless the layout has a transition (for example from
         // animateLayoutChanges), so these three layouts need one; enabling CHANGING animates size
         // changes when a section is shown or hidden.
         GenderLay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
         specificationLay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
         VisitTypeLay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
         GenderCArrier = findViewById(R.id.GenderCArrier);
         specialityCarrier = findViewById(R.id.specialityCarrier);
         visitContainer = findViewById(R.id.visitContainer);
         GenderHead = findViewById(R.id.GenderHead);
         SpecificationHead = findViewById(R.id.SpecificationHead);
         VisitHead = findViewById(R.id.VisitHead);


        allcontent = findViewById(R.id.allcontent);
        malecontent = findViewById(R.id.malecontent);
        femalecontent = findViewById(R.id.femalecontent);
        genderall = findViewById(R.id.genderall);
        gendermale = findViewById(R.id.gendermale);
        genderfemale = findViewById(R.id.genderfemale);

        // The stored gender is "All", "Male", or anything else, which is treated as Female; "All"
        // checks all three boxes so male and female both read as included.
        String gender=PrefernceManager.get_selected_Gender(mActivity);


        if(gender.equals("All")){
            genderall.setChecked(true);
            gendermale.setChecked(true);
            genderfemale.setChecked(true);
        }else{
            if(gender.equals("Male")){
                genderall.setChecked(false);
                gendermale.setChecked(true);
                genderfemale.setChecked(false);
            }else{
                genderall.setChecked(false);
                gendermale.setChecked(false);
                genderfemale.setChecked(true);
            }
        }

        // Each gender label sets all three boxes itself to one pattern: all three, male only, or
        // female only. Any gender change also enables the apply text.
        allcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                genderall.setChecked(true);
                gendermale.setChecked(true);
                genderfemale.setChecked(true);

                selectText.setTextColor(AppMainColor);
                selectText.setEnabled(true);

            }
        });

        malecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                genderall.setChecked(false);
                gendermale.setChecked(true);
                genderfemale.setChecked(false);

                selectText.setTextColor(AppMainColor);
                selectText.setEnabled(true);
            }
        });

        femalecontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                genderall.setChecked(false);
                gendermale.setChecked(false);
                genderfemale.setChecked(true);

                selectText.setTextColor(AppMainColor);
                selectText.setEnabled(true);

            }
        });

        checkselect =  findViewById(R.id.checkselect);
        specialityallcheck = findViewById(R.id.specialityallcheck);
        selectText = findViewById(R.id.selectText);

        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so the
        // stored app color must be in a form such as "#RRGGBB".
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(mActivity));

        // The apply text starts disabled and grey; every selection handler re-enables it with
        // AppMainColor.
        selectText.setEnabled(false);
        selectText.setTextColor(getResources().getColor(R.color.cool_grey));

        // Toggles the gender container: on the first tap genderpress is false, so the container
        // becomes VISIBLE, the flag turns true and the up arrow shows; the next tap reverses all
        // three.
        GenderHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(genderpress){

                    GenderCArrier.setVisibility(View.GONE);
                    genderpress = false;

                    genderArrow.setImageResource(R.drawable.downarrow);

                }else{

                    GenderCArrier.setVisibility(View.VISIBLE);
                    genderpress = true;
                    genderArrow.setImageResource(R.drawable.up_arrow);

                }
            }
        });

        SpecificationHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(specialitypress){

                    specialityCarrier.setVisibility(View.GONE);
                    specialitypress = false;
                    specialArrow.setImageResource(R.drawable.downarrow);

                }else{

                    specialityCarrier.setVisibility(View.VISIBLE);
                    specialitypress = true;
                    specialArrow.setImageResource(R.drawable.up_arrow);
                }
            }
        });

        VisitHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(visitpress){

                    visitContainer.setVisibility(View.GONE);
                    visitpress = false;

                    VisitArrow.setImageResource(R.drawable.downarrow);

                }else{

                    visitContainer.setVisibility(View.VISIBLE);
                    visitpress = true;
                    VisitArrow.setImageResource(R.drawable.up_arrow);

                }
            }
        });

        // Saving needs at least one selected state and one selected speciality; the state check
        // comes first, so with neither selected only the state message appears. Both lists are
        // written as Gson JSON, which IsSelected and IsSpecialitySelected parse back on the next
        // load.
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(SelectedModels != null && SelectedModels.size()>0){
                    if(SpecialSelectedModels != null && SpecialSelectedModels.size()>0){
                        Gson gson = new Gson();
                        String jsonName = gson.toJson(SelectedModels);

                        PrefernceManager.save_selected_states(mActivity, jsonName);

                        String SpecialName = gson.toJson(SpecialSelectedModels);

                        PrefernceManager.save_selected_speciality(mActivity, SpecialName);

                         String str_gender = "";

                        // The checkbox order decides the stored value: all wins over male, and if
                        // neither is checked the value is "Female".
                        if(genderall.isChecked()){
                             str_gender = "All";
                            PrefernceManager.save_selected_Gender(mActivity,str_gender);
                        }else{
                            if(gendermale.isChecked()){
                                 str_gender = "Male";
                                PrefernceManager.save_selected_Gender(mActivity,str_gender);
                            }else{
                                 str_gender = "Female";
                                PrefernceManager.save_selected_Gender(mActivity,str_gender);
                            }
                        }

                        PrefernceManager.saveaData(mActivity, "appointment_status","home");
                        // Leaves the screen only after all preferences have been written.
                        onBackPressed();
                    }else{
                        Utils.showtoast(mActivity,"Select at least one speciality");

                    }
                }else{
                    Utils.showtoast(mActivity,"Select at least one state");
                }


            }
        });
        // The checkbox has already toggled itself when this runs, so unchecked means the user just
        // cleared it: every state is deselected and the selected list emptied. Checked selects
        // every state and copies each one into SelectedModels.
        checkselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkselect.isChecked()){
                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);
                    for(StateModel model : statModels){
                        model.setSelectStatus("false");
                    }
                    SelectedModels= new ArrayList<>();
                    adapter.notifyDataSetChanged();
                }else{

                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);

                    SelectedModels= new ArrayList<>();
                    // If the list has not loaded, iterating statModels throws; the catch logs it
                    // and unchecks the box again so it does not show a selection that has no
                    // models behind it.
                    try {
                        for(StateModel model : statModels){
                            model.setSelectStatus("true");
                            SelectedModels.add(model);

                        }
                        adapter.notifyDataSetChanged();

                    }catch (Exception e){
                        e.printStackTrace();
                        checkselect.setChecked(false);
                    }
                }
            }
        });

        // Row taps don't toggle the embedded checkbox, so this flips specialityallcheck by hand;
        // the guard ignores taps until the speciality response has created both the list and the
        // adapter.
        specialityall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SpecialModels == null || Specialityadapter == null){ return; }
                if(specialityallcheck.isChecked()){
                    specialityallcheck.setChecked(false);
                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);

                    SpecialSelectedModels= new ArrayList<>();
                    // Only the models are marked here; the adapter refresh afterwards makes the
                    // rows show the new status.
                    for(specialityModel model : SpecialModels){
                        model.setSelectStatus("false");
                    }

                    Specialityadapter.notifyDataSetChanged();

                }else{
                    SpecialSelectedModels= new ArrayList<>();
                    specialityallcheck.setChecked(true);
                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);

                    for(specialityModel model : SpecialModels){
                        model.setSelectStatus("true");
                        SpecialSelectedModels.add(model);
                    }
                    Specialityadapter.notifyDataSetChanged();
                }
            }
        });


        // Same pattern for states: with 4 loaded states and the box unchecked, a tap checks it,
        // marks all 4 "true" and leaves SelectedModels with 4 entries; the next tap clears both.
        selectALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(statModels == null || adapter == null){ return; }
                if(checkselect.isChecked()){
                    checkselect.setChecked(false);
                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);
                    SelectedModels= new ArrayList<>();
                    for(StateModel model : statModels){
                        model.setSelectStatus("false");
                    }

                    adapter.notifyDataSetChanged();

                }else{
                    SelectedModels= new ArrayList<>();
                    checkselect.setChecked(true);
                    selectText.setTextColor(AppMainColor);
                    selectText.setEnabled(true);

                    for(StateModel model : statModels){
                        model.setSelectStatus("true");
                        SelectedModels.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        otprog = findViewById(R.id.otprog);


        // The primary group stays hidden on this screen.
        primarygroup.setVisibility(View.GONE);
        setActionBar();
        // The two requests run independently and may finish in either order; the select-all guards
        // cover taps that arrive before a list exists.
        fetchStategroups();
        fetchSpecialitys();
    }

    /**
     * Fills the shared header: back arrow visible, right icon hidden with an empty click handler,
     * title from the filter string.
     */
    public void setActionBar() {
        ImageView left = findViewById(R.id.imgleft);
        ImageView right = findViewById(R.id.imgright);
        TextView title = findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        String proname = getResources().getString(R.string.filter);
        title.setText(proname);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard before going back.
                Utils.hideKeyBoard(mActivity);
                onBackPressed();
            }
        });
        left.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Negating both scales mirrors the arrow horizontally and also vertically; the else
            // branch restores 1 so the arrow returns to normal if the language changes before the
            // next resume.
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }

    }

    /**
     * Loads the speciality list from the service and rebuilds SpecialModels from scratch on every
     * successful response.
     */
    private void fetchSpecialitys() {
        InternetManager request = new InternetManager("https://api.clinic-service.example/api/Settings/DoctorsSpecialityList");
        request.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                SpecialModels = new  ArrayList<>() ;
                System.out.println("Response:"+response);
                try {
                    final JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SpecialModels.add(setSpecialJson(jsonObject));

                        // The adapter, list binding and selected list are set up inside the loop,
                        // once per element; after the last element they reflect the whole list.
                        // With an empty array the body never runs, so no adapter is made and the
                        // progress bar stays visible.
                        Specialityadapter = new Specialityadapter(SpecialModels,mActivity);
                        Specialitylist = (RecyclerView)findViewById(R.id.Specialitylist);
                        Specialitylist.setLayoutManager(new LinearLayoutManager(mActivity));
                        Specialitylist.setAdapter(Specialityadapter);
                        otprog.setVisibility(View.GONE);

                        SpecialSelectedModels= new ArrayList<>();
                        for(specialityModel model : SpecialModels){
                            if(model.getSelectStatus().equalsIgnoreCase("true")){
                                SpecialSelectedModels.add(model);
                            }
                        }

                        // Example: 6 specialities with all 6 saved as selected checks the all box;
                        // 5 of 6 leaves it unchecked.
                        if(SpecialSelectedModels.size() ==SpecialModels.size()){
                            specialityallcheck.setChecked(true);
                        }else{
                            specialityallcheck.setChecked(false);
                        }
                    }

                }catch (Exception e){
                    // A parse error hides the progress bar and leaves the adapter covering only
                    // the elements read before the failing one.
                    e.printStackTrace();
                    otprog.setVisibility(View.GONE);
                }
            }
            @Override
            public void responseFailure(String response) {
                // On failure only the progress bar is hidden; if no earlier load set
                // SpecialModels, the speciality select-all guard keeps ignoring taps.
                otprog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one speciality model and seeds its status: a saved value of "All" selects every
     * speciality, otherwise only those whose DoctorTagsInt appears in the saved JSON array.
     */
    private specialityModel setSpecialJson(JSONObject jsonObject) {
        specialityModel itemSampleModel = new specialityModel();
        itemSampleModel.setDoctorTagsInt(jsonObject.optString("DoctorTagsInt"));
        itemSampleModel.setDoctorTagsString(jsonObject.optString("DoctorTagsString"));
        String savedSpecialities = PrefernceManager.get_selected_Speciality(mActivity);

        if(savedSpecialities.equals("All")){
            itemSampleModel.setSelectStatus("true");

        }else{


            if(IsSpecialitySelected(jsonObject.optString("DoctorTagsInt"))){
                itemSampleModel.setSelectStatus("true");
            }else{
                itemSampleModel.setSelectStatus("false");
            }
        }




        return itemSampleModel;
    }

    /**
     * Parses the saved speciality JSON and matches DoctorTagsInt case-insensitively, returning on
     * the first hit. A saved value that isn't a JSON array raises JSONException, which is logged
     * and yields false.
     */
    private boolean IsSpecialitySelected(String specialityId) {
        String name = PrefernceManager.get_selected_Speciality(mActivity);
        boolean status  = false;
        try {
            JSONArray jsonArray = new JSONArray(name);
            if(!(jsonArray.length() == 0)){
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(specialityId.equalsIgnoreCase(jsonObject.optString("DoctorTagsInt"))){
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * Loads the location list; only elements whose Type is exactly "Country" become models, all
     * others are skipped.
     */
    private void fetchStategroups() {
        InternetManager request = new InternetManager("https://api.clinic-service.example/api/Settings/Country_HospitalList?type=Country");
        request.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                statModels = new  ArrayList<>() ;
                System.out.println("Response:"+response);
                try {
                    final JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject.optString("Type").equals("Country")){

                            System.out.println("CountryID:"+PrefernceManager.getaData(mActivity,"CountryID"));
                                statModels.add(setStateJson(jsonObject));
                        }

                        // Adapter and selection set-up run once per response element, including
                        // skipped ones, so they end up covering every kept country; an empty array
                        // leaves no adapter, so the state select-all guard ignores taps.
                        adapter = new StateAdapter(statModels,mActivity);
                        recyclerView = (RecyclerView)findViewById(R.id.list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adapter);

                        SelectedModels= new ArrayList<>();
                        for(StateModel model : statModels){
                            if(model.getSelectStatus().equalsIgnoreCase("true")){
                                SelectedModels.add(model);
                            }
                        }

                        // If the array has elements but none is a Country, both sizes are 0 and
                        // the all box ends up checked.
                        if(SelectedModels.size() ==statModels.size()){
                            checkselect.setChecked(true);
                        }else{
                            checkselect.setChecked(false);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
            // A failed request changes nothing, so any list from an earlier load stays shown.
            @Override
            public void responseFailure(String response) {

            }
        });
    }

    /**
     * Builds one country model. When the saved states value is "All", only the entry whose Id
     * equals the stored CountryID is selected, e.g. CountryID "3" selects Id "3" and leaves Id "7"
     * unselected; otherwise the Id must appear in the saved JSON.
     */
    private StateModel setStateJson(JSONObject jsonObject) {
        StateModel itemSampleModel = new StateModel();
        itemSampleModel.setName(jsonObject.optString("Name"));
        itemSampleModel.setId(jsonObject.optString("Id"));

        String savedStates = PrefernceManager.get_selected_states(mActivity);

        if(savedStates.equals("All")){
            if(jsonObject.optString("Id").equals(PrefernceManager.getaData(mActivity,"CountryID"))){
                itemSampleModel.setSelectStatus("true");
            }else {
                itemSampleModel.setSelectStatus("false");
            }


        }else{
            if(IsSelected(jsonObject.optString("Id"))){
                itemSampleModel.setSelectStatus("true");
            }else {
                itemSampleModel.setSelectStatus("false");
            }

        }




        return itemSampleModel;
    }

    /**
     * Same lookup as IsSpecialitySelected but against the saved states and each element's "Id"; an
     * empty array or an unparsable value gives false.
     */
    public boolean IsSelected(String state) {
        String name = PrefernceManager.get_selected_states(mActivity);
        boolean status  = false;
        try {
            JSONArray jsonArray = new JSONArray(name);
            if(!(jsonArray.length() == 0)){
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(state.equalsIgnoreCase(jsonObject.optString("Id"))){
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * Applies one row change by index: "remove" in any case deselects the model, any other status
     * selects it. SelectedModels is then rebuilt from every model, and the all box is checked only
     * when all are selected, e.g. 3 of 3 checks it, 2 of 3 clears it. The index must be valid for
     * statModels.
     */
    public void onEvent(String message,String status,int index){

        selectText.setTextColor(AppMainColor);
        selectText.setEnabled(true);
        if(status.equalsIgnoreCase("remove")){
            statModels.get(index).setSelectStatus("false");
            checkselect.setChecked(false);

        }else{
            statModels.get(index).setSelectStatus("true");
        }
        SelectedModels= new ArrayList<>();
        for(StateModel model : statModels){
            if(model.getSelectStatus().equalsIgnoreCase("true")){
                SelectedModels.add(model);
            }
        }
        if(SelectedModels.size() ==statModels.size()){
            checkselect.setChecked(true);
        }else{
            checkselect.setChecked(false);
        }

    }


    /**
     * Speciality counterpart of onEvent, working on SpecialModels, SpecialSelectedModels and
     * specialityallcheck in the same way, with the same index rule.
     */
    public void onSpecialityEvent(String message,String status,int index){

        selectText.setTextColor(AppMainColor);
        selectText.setEnabled(true);
        if(status.equalsIgnoreCase("remove")){
            SpecialModels.get(index).setSelectStatus("false");
            specialityallcheck.setChecked(false);

        }else{
            SpecialModels.get(index).setSelectStatus("true");
        }
        SpecialSelectedModels= new ArrayList<>();
        for(specialityModel model : SpecialModels){
            if(model.getSelectStatus().equalsIgnoreCase("true")){
                SpecialSelectedModels.add(model);
            }
        }
        if(SpecialSelectedModels.size() ==SpecialModels.size()){
            specialityallcheck.setChecked(true);
        }else{
            specialityallcheck.setChecked(false);
        }

    }


}
