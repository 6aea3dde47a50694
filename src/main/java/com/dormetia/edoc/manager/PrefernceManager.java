/*
 * Persists small pieces of app state in Android SharedPreferences files through static save and
 * get pairs: profile fields, address parts, login and launch flags, tokens, filter choices, cached
 * response text and appointment-slot values. Each setter opens a named file with MODE_PRIVATE,
 * puts one value under a key taken from the static fields and calls commit(). The matching getter
 * opens the same file, reads the same key and returns a fixed default when the key is absent. Most
 * pairs share the PREFS_NAME file. Tokens, call type, generic profile data, location ids, bitmap
 * text and insurance data each live in a separate file, and clearAllPreferanceFIle empties only
 * two files, so values in the others outlive it.
 */
package com.dormetia.edoc.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds no instance state: every member is static, and each method takes a Context only to reach
 * the preference files, so callers need no setup call or object before using any getter or setter.
 * Within one process the platform hands back the same SharedPreferences object for a given file
 * name, so a value committed by a setter is visible to the matching getter on the next call.
 */
public class PrefernceManager {

    /**
     * Name of the main preference file that nearly all getters and setters share. Like every field
     * here it is public static and not final, so assigning a new value at runtime redirects every
     * later read and write to a different file, which may be empty.
     */
    public static String PREFS_NAME = "mediEN";
    /**
     * Key for an int written by saveFirstTimeLaunch; reading it through getString instead of
     * getInt would throw ClassCastException, as SharedPreferences does for any type mismatch on an
     * existing key.
     */
    public static String FIRST_TIME = "firstlaunch";
    /**
     * Key for an int written by saveLoggedIn and read by getLoggedIn, which returns 0 when nothing
     * has been stored.
     */
    public static String LOGGED_IN = "loggedin";
    /**
     * Used as a file name, not a key: saveaData and getaData store caller-chosen keys in this
     * file, and clearAllPreferanceFIle empties it along with PREFS_NAME.
     */
    public static String PROFILE_DATA = "profile";
    public static String PROFILE_PREF_HEIGHT= "profile_pref_height";
    public static String PROFILE_PREF_WEIGHT= "profile_pref_weight";
    public static String PROFILE_PREF_FNAME = "profile_pref_fname";
    public static String PROFILE_PREF_LNAME = "profile_pref_lname";
    public static String PROFILE_PREF_MNAME = "profile_pref_mname";
    public static String PROFILE_PREF_MOBILE = "profile_pref_mobile_number";
    public static String PROFILE_PREF_EMAIL = "profile_pref_email";
    public static String PROFILE_PREF_NRIC = "profile_pref_nric";
    /**
     * Key for a String in PREFS_NAME, written by saveprofile_pref_Pic; the getter returns an empty
     * string until something is saved.
     */
    public static String PROFILE_PREF_PRO_PIC = "profile_pref_pic";
    public static String PROFILE_PREF_GENDER = "profile_pref_gender";
    public static String PROFILE_PREF_LICNESE = "profile_pref_license";
    public static String PROFILE_PREF_DOB = "profile_pref_dob";
    /**
     * Key holding the value written by saveSignUpUserId and read by getSignUpUserId; DOCTOR_RECORD
     * below is a separate key, so both ids can be stored at once without overwriting each other.
     */
    public static String PATENT_RECORD = "recordid";
    public  static  String DOCTOR_RECORD = "doctor_recordid";
    /**
     * The address keys from here through MOBILE each hold one String in PREFS_NAME, and each
     * getter falls back to an empty string.
     */
    public static String ADDRESS = "address";
    public static String STREET= "street";
    public static String CITY = "city";
    public static String STATE= "state";
    public static String ZIPCODE = "zipcode";
    public static String MOBILE = "mobile";
    /**
     * The key text contains a space; SharedPreferences accepts any string as a key, so it works,
     * but any other code reading this entry directly must match the text exactly.
     */
    public static String HEALTH_TRACKERS = "health trackers";
    public static String CHILD_NAME = "childname";
    public static String CHILD_DOB = "childdob";
    public static String CHILD_PIC = "childpic";
    public static String SYMPTOMS = "symptoms";
    public static String SELECT_STATE_DATA = "select_state_data";
    public static String SELECT_SPECIALITY_DATA = "select_speciality_data";
    public static String SELECT_GENDER_DATA = "select_gender_data";
    /**
     * Backs the switch state saved by saveNotificationSwitchState; its getter defaults to true, so
     * the switch reads as on until false is stored.
     */
    public static String NOTIFICATION_PUSH_NOTIF = "notif_alert_switchstate";
    /**
     * Backs the checkbox state saved by saveNotificationCheckboxState; like the switch, it reads
     * as true until a value is stored.
     */
    public static String NOTIFICATION_EMAIL_ALERT = "notif_alert_checkboxstate";
    /**
     * Boolean key for SETDoctor_online_State; unlike the notification keys, its getter defaults to
     * false.
     */
    public static String DOCTOR_ONLINE = "doctor_online_status";
    public static String USER_ID = "userid";
    /**
     * Key actually used by saveUserID and getUserID; those two methods read and write this entry.
     */
    public static String USER_PRN = "prnno";
    public static String USER_ROLL = "user_roll";
    public static String PROFILE_PREF_PATIENT_RECNO= "pref_patient_recno";
    public static String PRACTICE_GROUP_ID = "practice_group";
    public static String PREF_HOSPID = "hospitalId";
    public static String PREF_HOSPLOCATION = "hospLocation";
    /**
     * File name, not a key: it holds the entries under GCM_TOCKEN and TOCKBOX.
     * clearAllPreferanceFIle does not clear this file, so both values survive it.
     */
    public static String PREFS_GCM = "firebase_gcm";
    public  static String GCM_TOCKEN = "TokenForServer";
    /**
     * Stored in PREFS_NAME rather than PREFS_GCM, so unlike GCM_TOCKEN and TOCKBOX this token is
     * erased by clearAllPreferanceFIle.
     */
    public  static String CRAFT_TOCKEN = "CraftTokenForServer";
    public  static String TOCKBOX = "api_key";
    public  static String DOCTOR_STATUS = "status";
    public  static String DOCTOR_VALUES = "values";
    public  static String LANGUAGE = "language";
    public  static String LANGUAGEAPI = "languageapi";
    /**
     * The key text equals DOCDESC's, so TIMESLOT and DOCDESC address one single entry in
     * PREFS_NAME; a write through either name replaces what the other would read.
     */
    public static String TIMESLOT = "docdesc";
    public static String ENDTIME = "endtime";
    public static String STARTTIME = "starttime";
    public static String SLOT_ID = "slotid";
    /**
     * File name for saveaLocatioHDID and getaLocatioHDID, whose keys are supplied by the caller;
     * this file is not cleared by clearAllPreferanceFIle.
     */
    public static String LOCATION_HDID = "locationhd";
    /**
     * File name for saveaBimapArry and getaBitmap, also with caller-supplied keys and also left
     * untouched by clearAllPreferanceFIle.
     */
    public static String LOCATION_BITMAP = "bitmaparry";
    public static String ARRAYLIST = "hospitallist";
    /**
     * Key for the agreement flag, which is stored as a String rather than a boolean, so callers
     * compare text; the getter returns an empty string when unset.
     */
    public static String AGREEMENT = "agreemet";
    /**
     * File name for saveInsuranceData and getInsuranceData, whose keys are chosen by the caller;
     * clearAllPreferanceFIle leaves this file as it is.
     */
    public static String INSURANCE = "insurance";
    public static String PREF_DEVICEID = "deviceid";
    public static String APPOINTMENT_TYPE = "appointmenttype";
    /**
     * Key for the appointment count, kept as a String; getAppointmentcount returns the text "1"
     * rather than an empty string when nothing is stored.
     */
    public static String Appointmentcount = "appointment_count";
    public static  String TRACKCODE = "trackCode";
    /**
     * File name, not a key: set_call_type and get_call_type keep the CALL_TYPE entry in this
     * separate file, which survives clearAllPreferanceFIle.
     */
    public static String CALL_SERVICE = "callservice";
    public static String CALL_TYPE = "callType";
    public static String LOCKCHANGE = "lock";
    public static String CHAT_HISTORY_DATA = "chat_history_data";
    public static String CHAT_PHARMACY_DATA = "pharmacy_data";
    public static String APP_MAIN_COLOR = "app_color";
    public static String APP_BUTTON_COLOR = "app_button";
    public static String FORMULARY_RESPONSE = "response_insuranceformulary";
    public static String NETWORKPHARMACY_RESPONSE = "response_networkpharmacy";
    public static String PHARMACYPLAN_RESPONSE = "response_pharmacyplan";
    public static String LAUNCH_VALUE = "launcher_value";
    public static String DOCDESC = ("docdesc");
    /**
     * Key for an int written by savePosition and read by getPosition.
     */
    public static String POSITION = ("position");


    /**
     * Empties exactly two files, PREFS_NAME and PROFILE_DATA. Entries in PREFS_GCM, CALL_SERVICE,
     * LOCATION_HDID, LOCATION_BITMAP and INSURANCE are kept. After the call, every getter that
     * reads PREFS_NAME returns its default: for example getLoggedIn gives 0, get_selected_states
     * gives "All" and getApp_Color gives its fixed colour string.
     */
    public static void clearAllPreferanceFIle(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        // clear() only marks the editor's pending removal of every entry; nothing changes on disk
        // or in memory until commit runs.
        editor.clear();
        // commit() applies the change synchronously and blocks until the write finishes. Every
        // setter in the class does the same, so calls made on the main thread wait for disk.
        editor.commit();
        // A second editor is needed because PROFILE_DATA is a different file; one editor only ever
        // changes the file it was obtained from.
        SharedPreferences.Editor editor1 = context.getSharedPreferences(PrefernceManager.PROFILE_DATA, Context.MODE_PRIVATE).edit();
        editor1.clear();
        editor1.commit();
    }

    /**
     * Writes into PREFS_GCM, so the value outlives clearAllPreferanceFIle. Passing null removes
     * the entry, because SharedPreferences treats putString with null as a remove, and
     * getgcm_tocken then returns an empty string.
     */
    public static void save_gcm_tocken(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_GCM, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.GCM_TOCKEN, value);
        editor.commit();
    }

    /**
     * Returns an empty string when no token has been saved, so callers can test isEmpty() to tell
     * whether one exists.
     */
    public static String getgcm_tocken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_GCM, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.GCM_TOCKEN,"");
    }

    /**
     * Stores the role text in PREFS_NAME; a later call overwrites the earlier value, and
     * clearAllPreferanceFIle removes it.
     */
    public static void save_user_roll(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.USER_ROLL, value);
        editor.commit();
    }

    /**
     * When nothing is stored this returns the literal text "roll", not an empty string, so an
     * isEmpty() check never detects a missing role; compare against "roll" instead.
     */
    public static String get_user_roll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.USER_ROLL,"roll");
    }

    /**
     * Overwrites any earlier symptoms text in PREFS_NAME; passing null removes the entry, so
     * get_symptoms falls back to an empty string.
     */
    public static void save_symptoms(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.SYMPTOMS, value);
        editor.commit();
    }

    public static String get_symptoms(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.SYMPTOMS,"");
    }

    /**
     * First name in PREFS_NAME. This save and get pattern is shared by the middle name, last name,
     * picture, email, licence, mobile, NRIC, gender, date of birth, height and weight methods that
     * follow.
     */
    public static void saveprofile_pref_fname(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_FNAME, value);
        editor.commit();
    }

    /**
     * Returns an empty string when the first name was never saved or has been removed by
     * clearAllPreferanceFIle.
     */
    public static String getprofile_pref_fname(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_FNAME,"");
    }

    /**
     * Chat history is stored as a single String; whatever text the caller builds is saved as is
     * under CHAT_HISTORY_DATA.
     */
    public static void save_chat_history(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CHAT_HISTORY_DATA, value);
        editor.commit();
    }

    /**
     * Defaults to the text "reload" rather than an empty string, so callers that branch on
     * "reload" also take that branch when nothing has been stored yet.
     */
    public static String get_chat_history(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.CHAT_HISTORY_DATA,"reload");
    }

    /**
     * Pharmacy data is kept under the CHAT_PHARMACY_DATA key in PREFS_NAME.
     */
    public static void save_pharmacy(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CHAT_PHARMACY_DATA, value);
        editor.commit();
    }

    /**
     * Defaults to "no_data" when unset; an empty string is returned only if an empty string was
     * saved.
     */
    public static String get_pharmacy(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CHAT_PHARMACY_DATA,"no_data");
    }

    /**
     * Saves the main colour text unchanged; no format is checked, so any string is accepted and
     * later returned by getApp_Color.
     */
    public static void saveApp_Color(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.APP_MAIN_COLOR, value);
        editor.commit();
    }

    /**
     * Falls back to a fixed colour string, the same one getApp_Button_Color uses, so both colours
     * match until either is saved.
     */
    public static String getApp_Color(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.APP_MAIN_COLOR,"#790d7b");
    }

    /**
     * Button colour under APP_BUTTON_COLOR; it is stored and read separately from the main colour,
     * so the two can differ.
     */
    public static void saveApp_Button_Color(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.APP_BUTTON_COLOR, value);
        editor.commit();
    }

    public static String getApp_Button_Color(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.APP_BUTTON_COLOR,"#790d7b");
    }

    /**
     * Writes to the CALL_SERVICE file, not PREFS_NAME, so the call type is not reset by
     * clearAllPreferanceFIle.
     */
    public static void set_call_type(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.CALL_SERVICE, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CALL_TYPE, value);
        editor.commit();
    }

    /**
     * Reads the same CALL_SERVICE file and returns an empty string when set_call_type has never
     * run.
     */
    public static String get_call_type(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.CALL_SERVICE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CALL_TYPE,"");
    }

    /**
     * Middle name; note the upper-case M in the method name, which the matching getter shares.
     */
    public static void saveprofile_pref_Mname(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_MNAME, value);
        editor.commit();
    }

    public static String getprofile_pref_Mname(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_MNAME,"");
    }

    /**
     * Last name in PREFS_NAME under PROFILE_PREF_LNAME.
     */
    public static void saveprofile_pref_lname(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_LNAME, value);
        editor.commit();
    }

    public static String getprofile_pref_lname(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_LNAME,"");
    }

    /**
     * Stores whatever String the caller passes for the picture under PROFILE_PREF_PRO_PIC.
     */
    public static void saveprofile_pref_Pic(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_PRO_PIC, value);
        editor.commit();
    }

    public static String getprofile_pref_Pic(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_PRO_PIC,"");
    }

    public static void saveprofile_pref_email(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_EMAIL, value);
        editor.commit();
    }

    public static String getprofile_pref_email(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_EMAIL,"");
    }

    /**
     * Licence text is kept under the PROFILE_PREF_LICNESE key; the field name is used as it
     * stands.
     */
    public static void saveprofile_pref_license(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_LICNESE, value);
        editor.commit();
    }

    public static String getprofile_pref_license(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_LICNESE,"");
    }

    /**
     * Profile mobile number under PROFILE_PREF_MOBILE, a different key from MOBILE, which
     * saveMobileAddress uses.
     */
    public static void saveprofile_pref_mobile_number(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_MOBILE, value);
        editor.commit();
    }

    public static String getprofile_pref_mobile_number(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_MOBILE,"");
    }

    /**
     * The setter and getter names differ (save_profile_practice_group versus get_practice_group),
     * but both use PRACTICE_GROUP_ID in PREFS_NAME.
     */
    public static void save_profile_practice_group(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PRACTICE_GROUP_ID, value);
        editor.commit();
    }

    public static String get_practice_group(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PRACTICE_GROUP_ID,"");
    }

    /**
     * Patient record number under PROFILE_PREF_PATIENT_RECNO, separate from the PATENT_RECORD
     * entry used by the sign-up methods.
     */
    public static void saveprofile_pref_patient_recno(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_PATIENT_RECNO, value);
        editor.commit();
    }

    public static String getprofile_pref_patient_recno(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_PATIENT_RECNO,"");
    }

    /**
     * NRIC text under PROFILE_PREF_NRIC, stored without any format check.
     */
    public static void saveprofile_pref_nric(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_NRIC, value);
        editor.commit();
    }

    public static String getprofile_pref_nric(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_NRIC,"");
    }

    /**
     * Profile gender under PROFILE_PREF_GENDER, independent of the SELECT_GENDER_DATA filter
     * value.
     */
    public static void saveprofile_pref_gender(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_GENDER, value);
        editor.commit();
    }

    public static String getprofile_pref_gender(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_GENDER,"");
    }

    /**
     * Date of birth kept as a String, so no date format is enforced; getprofile_pref_dob returns
     * the same text that was saved.
     */
    public static void saveprofile_pref_dob(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_DOB, value);
        editor.commit();
    }

    public static String getprofile_pref_dob(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_DOB,"");
    }

    /**
     * Height as a String; its getter follows savePosition below.
     */
    public static void saveprofile_pref_height(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_HEIGHT, value);
        editor.commit();
    }
    /**
     * Stores an int, so reading POSITION with getString would throw ClassCastException. For
     * example, savePosition(context, 3) followed by getPosition returns 3.
     */
    public static void savePosition(Context context, int position)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PrefernceManager.POSITION, position);
        editor.commit();
    }

    /**
     * Returns the saved height text, or an empty string when none is stored.
     */
    public static String getprofile_pref_height(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_HEIGHT,"");
    }

    /**
     * Returns 0 both when POSITION is absent and when 0 was saved, so callers cannot tell the two
     * apart.
     */
    public static int getPosition(Context context){

        SharedPreferences prefs = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getInt(PrefernceManager.POSITION, 0);
    }
    /**
     * Weight as a String under PROFILE_PREF_WEIGHT; the getter defaults to an empty string.
     */
    public static void saveprofile_pref_weight(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PROFILE_PREF_WEIGHT, value);
        editor.commit();
    }

    public static String getprofile_pref_weight(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PROFILE_PREF_WEIGHT,"");
    }

    /**
     * value.toString() dereferences the argument, so a null value throws NullPointerException
     * before anything is written, unlike setters that pass null straight to putString.
     */
    public static void saveTrackCode(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.TRACKCODE, value.toString());
        editor.commit();
    }

    public static String getTrackCode(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.TRACKCODE,"");
    }

    /**
     * Writes under PATENT_RECORD, which getSignUpUserId reads; a null value throws
     * NullPointerException at toString().
     */
    public static void saveSignUpUserId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PATENT_RECORD, value.toString());
        editor.commit();
    }

    /**
     * Reads DOCTOR_RECORD, which saveSignUpDoctorId writes; it returns an empty string until that
     * setter runs.
     */
    public static String getSignUpDoctorId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.DOCTOR_RECORD,"");
    }

    /**
     * Same null rule as saveSignUpUserId: toString() on a null value throws before the editor is
     * touched.
     */
    public static void saveSignUpDoctorId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.DOCTOR_RECORD, value.toString());
        editor.commit();
    }


    /**
     * Returns the patient value from saveSignUpUserId, or an empty string after
     * clearAllPreferanceFIle or before any save.
     */
    public static String getSignUpUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PATENT_RECORD,"");
    }

    /**
     * Stores an int flag; any int is accepted, and callers decide what each value means.
     */
    public static void saveFirstTimeLaunch(Context context, int first)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PrefernceManager.FIRST_TIME, first);
        editor.commit();
    }

    /**
     * Defaults to 0, so a fresh install reads 0. After saveFirstTimeLaunch(context, 1) it reads 1
     * until clearAllPreferanceFIle resets it to 0, because the key lives in PREFS_NAME.
     */
    public static int getfirstTimeLaunch(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        int firstLaunch=sharedPreferences.getInt(PrefernceManager.FIRST_TIME, 0);
        return firstLaunch;
    }

    /**
     * Login state as an int in PREFS_NAME, overwritten on each call.
     */
    public static void saveLoggedIn(Context context, int value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PrefernceManager.LOGGED_IN, value);
        editor.commit();
    }

    /**
     * Returns 0 when unset; clearAllPreferanceFIle brings it back to 0.
     */
    public static int getLoggedIn(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        int logged_in=sharedPreferences.getInt(PrefernceManager.LOGGED_IN, 0);
        return logged_in;
    }

    /**
     * Free-form address text under ADDRESS. The street, city, state, zip and mobile setters below
     * store their parts under separate keys, and no method combines them.
     */
    public static void saveContactAddress(Context context, String addressval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.ADDRESS,addressval);
        editor.commit();
    }

    public static String getContactAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.ADDRESS,"");
    }


    /**
     * Street part under STREET; passing null removes the entry.
     */
    public static void saveStreetAddress(Context context, String streetval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.STREET,streetval);
        editor.commit();
    }

    public static String getStreetAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.STREET,"");
    }

    /**
     * City part under CITY.
     */
    public static void saveCityAddress(Context context, String cityval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CITY,cityval);
        editor.commit();
    }

    public static String getCityAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CITY,"");
    }

    /**
     * State part of the address under STATE, separate from the SELECT_STATE_DATA filter.
     */
    public static void saveStateAddress(Context context, String stateval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.STATE,stateval);
        editor.commit();
    }

    public static String getStateAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.STATE,"");
    }

    /**
     * Zip code kept as text, so leading zeros are preserved.
     */
    public static void saveZipAddress(Context context, String zipval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.ZIPCODE,zipval);
        editor.commit();
    }

    public static String getZipAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.ZIPCODE,"");
    }

    /**
     * Address mobile under MOBILE, distinct from PROFILE_PREF_MOBILE.
     */
    public static void saveMobileAddress(Context context, String mobileval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.MOBILE,mobileval);
        editor.commit();
    }

    public static String getMobileAddress(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.MOBILE,"");
    }

    /**
     * Stores the health tracker text under the key that contains a space.
     */
    public static void saveHealthTrackers(Context context, String healthval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.HEALTH_TRACKERS,healthval);
        editor.commit();
    }

    public static String getHealthTrackers(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.HEALTH_TRACKERS,"");
    }

    /**
     * Child name under CHILD_NAME in PREFS_NAME.
     */
    public static void saveChildName(Context context, String childNameval)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CHILD_NAME,childNameval);
        editor.commit();
    }

    public static String getChildName(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CHILD_NAME,"");
    }

    /**
     * Uses the literal key "time", which is not one of the static fields, and stores a long. Any
     * other code writing a different type under "time" would make getChildDobasDate throw
     * ClassCastException.
     */
    public static void saveChildDobasDate(Context context, long childDob)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("time",childDob);
        editor.commit();
    }

    /**
     * Returns 0 when no long is stored under "time", so a stored value of 0 and a missing value
     * look the same.
     */
    public static long getChildDobasDate(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong("time",0);
    }

    /**
     * Text form of the child's date of birth under CHILD_DOB; it is kept apart from the long under
     * "time", and nothing here keeps the two in step.
     */
    public static void saveChildDob(Context context, String childDob)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CHILD_DOB,childDob);
        editor.commit();
    }

    public static String getChildDob(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CHILD_DOB,"");
    }

    /**
     * Child picture text under CHILD_PIC.
     */
    public static void saveChildPic(Context context, String childPic)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CHILD_PIC,childPic);
        editor.commit();
    }

    public static String getChildPic(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CHILD_PIC,"");
    }

    /**
     * The parameter is a boxed Boolean; passing null throws NullPointerException when it is
     * unboxed for putBoolean.
     */
    public static void saveNotificationCheckboxState(Context context, Boolean notif_state)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PrefernceManager.NOTIFICATION_EMAIL_ALERT,notif_state);
        editor.commit();
    }

    /**
     * Defaults to true, so email alerts read as enabled until false is explicitly saved.
     */
    public static Boolean getNotificationCheckboxState(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PrefernceManager.NOTIFICATION_EMAIL_ALERT,true);
    }


    /**
     * Same unboxing rule as the checkbox setter: a null argument throws NullPointerException.
     */
    public static void saveNotificationSwitchState(Context context, Boolean notif_state)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PrefernceManager.NOTIFICATION_PUSH_NOTIF,notif_state);
        editor.commit();
    }

    /**
     * Defaults to true, matching the checkbox default.
     */
    public static Boolean getNotificationSwitchState(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PrefernceManager.NOTIFICATION_PUSH_NOTIF,true);
    }

    /**
     * A null argument throws NullPointerException on unboxing; true and false are stored under
     * DOCTOR_ONLINE.
     */
    public static void SETDoctor_online_State(Context context, Boolean notif_state)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PrefernceManager.DOCTOR_ONLINE,notif_state);
        editor.commit();
    }
    /**
     * Defaults to false, so a doctor reads as offline until a state is saved.
     */
    public static Boolean getDoctor_online_State(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PrefernceManager.DOCTOR_ONLINE,false);
    }

    /**
     * Writes under USER_PRN; getUserID reads the same key.
     */
    public static void saveUserID(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.USER_PRN, value);
        editor.commit();

    }

    /**
     * Returns an empty string until saveUserID runs or after clearAllPreferanceFIle.
     */
    public static String getUserID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.USER_PRN,"");

    }

    /**
     * Language choice under LANGUAGE, separate from the LANGUAGEAPI value saved below.
     */
    public static void saveLanguage(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.LANGUAGE, value);
        editor.commit();
    }
    /**
     * Returns an empty string when no language has been chosen, so callers must handle that case.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.LANGUAGE,"");
    }

    /**
     * A second language value under LANGUAGEAPI; both values are stored independently, and nothing
     * here keeps them in step.
     */
    public static void saveLanguageAPI(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.LANGUAGEAPI, value);
        editor.commit();
    }
    public static String getLanguageAPI(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.LANGUAGEAPI,"");
    }

    /**
     * Like the GCM token, this goes to PREFS_GCM and survives clearAllPreferanceFIle.
     */
    public static void saveTockbox(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_GCM, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.TOCKBOX, value);
        editor.commit();
    }
    /**
     * Reads PREFS_GCM; it returns an empty string when nothing has been stored.
     */
    public static String getTockbox(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_GCM, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.TOCKBOX,"");
    }
    /**
     * Kept in PREFS_NAME, so unlike the values in PREFS_GCM it is removed by
     * clearAllPreferanceFIle.
     */
    public static void saveCraftTocken(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.CRAFT_TOCKEN, value);
        editor.commit();
    }
    public static String getCraftTocken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.CRAFT_TOCKEN,"");
    }

    /**
     * Doctor status text under DOCTOR_STATUS in PREFS_NAME.
     */
    public static void saveDoctorStatus(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.DOCTOR_STATUS, value);
        editor.commit();
    }
    public static String getDoctorStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.DOCTOR_STATUS,"");
    }

    /**
     * Pairs with getDoctorValues, which appears further down after the filter methods.
     */
    public static void saveDoctorValue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.DOCTOR_VALUES, value);
        editor.commit();
    }

    /**
     * The state, speciality and gender filter setters each store one String in PREFS_NAME.
     */
    public static void save_selected_states(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.SELECT_STATE_DATA, value);
        editor.commit();
    }

    /**
     * Defaults to "All", so an unset filter reads as unrestricted; after clearAllPreferanceFIle it
     * returns "All" again.
     */
    public static String get_selected_states(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.SELECT_STATE_DATA,"All");
    }

    public static void save_selected_speciality(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.SELECT_SPECIALITY_DATA, value);
        editor.commit();
    }

    /**
     * Also defaults to "All"; the method name capitalises Speciality, unlike the setter.
     */
    public static String get_selected_Speciality(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.SELECT_SPECIALITY_DATA,"All");
    }

    public static void save_selected_Gender(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.SELECT_GENDER_DATA, value);
        editor.commit();
    }

    /**
     * Returns "All" when no gender filter is stored.
     */
    public static String get_selected_Gender(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.SELECT_GENDER_DATA,"All");
    }



    /**
     * Reads the DOCTOR_VALUES entry written by saveDoctorValue and returns an empty string if none
     * exists.
     */
    public static String getDoctorValues(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.DOCTOR_VALUES,"");
    }

    /**
     * Preferred location text under PREF_HOSPLOCATION in PREFS_NAME.
     */
    public static void savePreferedLocation(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PREF_HOSPLOCATION, value);
        editor.commit();
    }
    public static String getPreferedLocation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PREF_HOSPLOCATION,"");
    }

    /**
     * Hospital id as a String under PREF_HOSPID.
     */
    public static void saveHospitalId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PREF_HOSPID, value);
        editor.commit();
    }
    public static String getHospitalId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PREF_HOSPID,"");
    }

    /**
     * Stores a value under any caller-chosen key in the PROFILE_DATA file, so two callers using
     * the same key overwrite each other. A null value throws NullPointerException at toString().
     */
    public static void saveaData(Context context, String key,String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PROFILE_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key,value.toString());
        editor.commit();
    }

    /**
     * Writes under TIMESLOT, the same key text as DOCDESC, in PREFS_NAME.
     */
    public static void saveatimeslot(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.TIMESLOT, value);
        editor.commit();
    }
    /**
     * End time of the slot under ENDTIME. The start time, slot id and time-slot text each have
     * their own key and are saved by separate calls.
     */
    public static void saveaEndTime(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.ENDTIME, value);
        editor.commit();
    }
    public static void saveaStartTime(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.STARTTIME, value);
        editor.commit();
    }
    /**
     * Slot id under SLOT_ID; getaid reads it back.
     */
    public static void saveaid(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.SLOT_ID, value);
        editor.commit();
    }


    /**
     * Reads the shared docdesc key, so it returns whatever was last written under TIMESLOT or
     * DOCDESC.
     */
    public static String getatimeslot(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.TIMESLOT,"");
    }
    public static String getaEndtime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.ENDTIME,"");
    }
    public static String getastarttime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.STARTTIME,"");
    }
    /**
     * Returns the slot id, or an empty string when no slot has been saved.
     */
    public static String getaid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.SLOT_ID,"");
    }

    /**
     * Reads a caller-chosen key from PROFILE_DATA; an unknown key and an empty stored value both
     * return an empty string.
     */
    public static String getaData(Context context,String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PROFILE_DATA, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key,"");
    }

    /**
     * Device id under PREF_DEVICEID; its getter appears after the appointment-type methods.
     */
    public static void saveDeviceID (Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PREF_DEVICEID, value);
        editor.commit();
    }

    /**
     * Appointment type under APPOINTMENT_TYPE in PREFS_NAME.
     */
    public static void savedoctorAppType (Context context,String value){
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.APPOINTMENT_TYPE, value);
        editor.commit();
    }

    public static String getdoctorAppType(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.APPOINTMENT_TYPE,"");
    }

    /**
     * Returns an empty string until saveDeviceID runs.
     */
    public static String getDeviceID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);

        return sharedPreferences.getString(PrefernceManager.PREF_DEVICEID,"");
    }

    /**
     * The count is stored as text, so callers parse it and must expect whatever string was saved.
     */
    public static void saveAppointmentcount(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.Appointmentcount, value);
        editor.commit();
    }

    /**
     * Returns "1" when unset, so a parse of the default gives 1 rather than 0.
     */
    public static String getAppointmentcount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.Appointmentcount,"1");
    }


    /**
     * Caller-chosen key in the LOCATION_HDID file; a null value throws NullPointerException at
     * toString(), and the file survives clearAllPreferanceFIle.
     */
    public static void saveaLocatioHDID(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.LOCATION_HDID, Context.MODE_PRIVATE).edit();
        editor.putString(key,value.toString());
        editor.commit();
    }
    /**
     * Returns an empty string for any key not yet saved in LOCATION_HDID.
     */
    public static String getaLocatioHDID(Context context, String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.LOCATION_HDID, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key,"");
    }


    /**
     * Writes to the LOCATION_BITMAP file under the caller's key; a null list throws
     * NullPointerException at toString().
     */
    public static void saveaBimapArry(Context context,String key, ArrayList<Bitmap> value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.LOCATION_BITMAP, Context.MODE_PRIVATE).edit();
        editor.putString(key,value.toString());
        editor.commit();
    }
    /**
     * Returns the stored text for Key from LOCATION_BITMAP, or an empty string when the key is
     * absent.
     */
    public static String getaBitmap(Context context, String Key)
    {
        ArrayList<Bitmap> data = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.LOCATION_BITMAP, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }

    /**
     * Caches formulary response text in PREFS_NAME, so clearAllPreferanceFIle drops it along with
     * the network pharmacy and plan responses.
     */
    public static void savePharmacyFormularyResponse(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.FORMULARY_RESPONSE, value);
        editor.commit();
    }
    /**
     * Returns an empty string when no formulary response is cached.
     */
    public static String getPharmacyFormularyResponse(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.FORMULARY_RESPONSE,"");
    }

    /**
     * Network pharmacy response text under NETWORKPHARMACY_RESPONSE.
     */
    public static void saveNetwokPharmacyResponse(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.NETWORKPHARMACY_RESPONSE, value);
        editor.commit();
    }
    public static String getNetwokPharmacyResponse(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.NETWORKPHARMACY_RESPONSE,"");
    }

    /**
     * Pharmacy plan response text under PHARMACYPLAN_RESPONSE.
     */
    public static void savePharmacyPlanResponse(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.PHARMACYPLAN_RESPONSE, value);
        editor.commit();
    }
    public static String getPharmacyPlanResponse(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.PHARMACYPLAN_RESPONSE,"");
    }



     /**
      * Lock value read from PREFS_NAME; it is empty until savelockscreenvalue runs.
      */
     public static String getlockscreenvalue(Context context) {
       SharedPreferences sharedPreferences = context.getSharedPreferences((PrefernceManager.PREFS_NAME), Context.MODE_PRIVATE);
       return sharedPreferences.getString(PrefernceManager.LOCKCHANGE,"");
   }

    /**
     * Overwrites the lock value under LOCKCHANGE.
     */
    public static void savelockscreenvalue(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.LOCKCHANGE, value);
        editor.commit();
    }


    /**
     * Returns the agreement flag text, or an empty string when none is stored, so an unset flag
     * differs from any saved text.
     */
    public static String getagreementFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences((PrefernceManager.PREFS_NAME), Context.MODE_PRIVATE);
        return sharedPreferences.getString(PrefernceManager.AGREEMENT,"");
    }

    /**
     * Stores the flag exactly as given.
     */
    public static void saveagreementFlag(Context context, String flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefernceManager.AGREEMENT, flag);
        editor.commit();
    }

    /**
     * Caller-chosen key in the INSURANCE file, which clearAllPreferanceFIle does not empty; a null
     * value throws NullPointerException at toString().
     */
    public static void saveInsuranceData(Context context, String key,String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefernceManager.INSURANCE, Context.MODE_PRIVATE).edit();
        editor.putString(key,value.toString());
        editor.commit();
    }

    /**
     * Returns an empty string when the key is absent from the INSURANCE file.
     */
    public static String getInsuranceData(Context context,String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefernceManager.INSURANCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key,"");
    }

}
