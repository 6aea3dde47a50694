/*
 * Keeps a local SQLite store named medien.db. It holds cached hospitals, departments, doctors, map
 * locations, provider lookups, search entries, symptom conditions and history, a cart, a wishlist,
 * a language value and medicine reminders. MedienDB owns a DatabaseHelper that creates every table
 * the first time the file is opened. Callers construct it, call open() to load the writable
 * database into the shared db field, then call the insert, get, update and delete methods, and
 * finally close(). Inserts copy their arguments into ContentValues keyed by the column constants,
 * but most readers fetch columns by position, so they depend on the column order fixed in
 * onCreate. Each reader turns one cursor row into one model object and returns an empty list when
 * nothing matches.
 */
package com.dormetia.edoc.activities.localDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.HospitalModel;
import com.dormetia.edoc.models.InfermedicaModel;
import com.dormetia.edoc.models.OrderCartModel;
import com.dormetia.edoc.models.ProviderLookupModel;
import com.dormetia.edoc.models.ReminderModel;
import com.dormetia.edoc.models.SearchModel;
import com.dormetia.edoc.models.SpecialityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method except the constructor, open and close goes through db, which stays null until
 * open() runs, so calling any of them first throws a NullPointerException. One instance wraps
 * exactly one helper, and each open() asks that same helper for its database again.
 */
public class MedienDB
{
    /**
     * These strings are the real SQL column names. Renaming one changes only databases that
     * onCreate builds afterwards; files already on a device keep the old names, and queries using
     * the new text would fail against them.
     */
    private static final String TABLE_COUNTRYNAME = "CountryName";
    private static final String TABLE_STATUS = "status";
    private static final String TABLE_MORNING = "morning";
    private static final String TABLE_AFTERNOON = "afternoon";
    private static final String TABLE_REMAINDERSTARTDATE = "startdate";
    private static final String TABLE_REMAINDERENDDATE = "enddate";

    /**
     * Holds the same text, "id", as TABLE_ID, TABLE_DOCTORPID, TABLE_HOSPTALPID and others. Which
     * constant is used only matters for the SQL it produces. The doctor table also uses this
     * constant for its first column.
     */
    private static final String TABLE_REMAINDERID = "id";
    /**
     * Public, so code outside this class can name these columns. The location and providerlookup
     * tables both use these names, while their column positions differ between the two tables.
     */
    public static final String TABLE_HOSPITAL_TWITTER_URL = "TwitterUrl";
    public static final String TABLE_HOSPITAL_WEB_URL = "WebsiteUrl";
    public static final String TABLE_HOSPITAL_GPLUS_URL = "GooglePlus";

    public static final String TABLE_HOSPITAL_EMAIL = "Email";
    public static final String TABLE_HOSPITAL_VIMEO = "Vimeo";
    public static final String TABLE__HOSPITAL_FB_URL = "FacebookUrl";

    /**
     * "DepartmentName" is also the DoctorTable column behind TABLE_DOCTOR_DEPARTMENTNAME.
     * getDoctorDepartment filters location rows on this column.
     */
    public static final String TABLE_HOSPITAL_DEPARTMENT = "DepartmentName";
    public static final String TABLE_HOSPITAL_DISTANCE = "distance";
    public static final String TABLE_HOSPITAL_FEES = "Fees";

    /**
     * In the location table, id is declared INTEGER PRIMARY KEY, so SQLite fills it in when
     * insertLocation leaves it out. The other columns here sit at positions 1 to 11, and readers
     * fetch them by those positions.
     */
    private static final String TABLE_LOCATION_HOSPTAL = "location";
    private static final String TABLE_HOSPITAL_LOCATION_ID = "id";
    private static final String TABLE_HOSPITAL_LOCATION_LAT = "latitude";
    private static final String TABLE_HOSPITAL_LOCATION_LONG = "longitude";
    private static final String TABLE_HOSPITAL_LOCATION_HOSID = "HospitalId";
    private static final String TABLE_HOSPITAL_LOCATION_NAME = "LocationName";
    private static final String TABLE_HOSPITAL_LOCATION_ADDRESS = "Address";
    private static final String TABLE_HOSPITAL_LOCATION_COUNTRYID = "CountryId";
    private static final String TABLE_HOSPITAL_LOCATION_IMAGE = "HospitalImage";
    private static final String TABLE_HOSPITAL_LOCATION_TYPE = "Type";
    private static final String TABLE_HOSPITAL_LOCATIONWAITINGTIME = "WaitingTime";
    private static final String TABLE_HOSPITAL_LOCATIONPHONE = "phone";
    private static final String TABLE_HOSPITAL_LOCATIONDESCRPTION = "Description";

    /**
     * getHospital, getCountry, getSerach, getProviderLookup, getRemainder and others write these
     * table names as literals instead of using the constants. Renaming a table therefore means
     * editing both places.
     */
    private static final String TABLE_REMAINDER = "remainder";
    private static final String TABLE_HOSPTAL = "hospial";
    private static final String TABLE_PROVIDERLOOKUP = "providerlookup";
    private static final String TABLE_DOCTOR = "DoctorTable";


    /**
     * insertSearch fills searchid, name and type but never id, so column 0 of every search row is
     * NULL. getSerach reads from column 1 onward.
     */
    private static final String TABLE_SEARCH_PID = "id";
    private static final String TABLE_SEARCH = "search";
    private static final String TABLE_SEARCH_ID = "searchid";
    private static final String TABLE_SEARCH_NAME = "name";
    private static final String TABLE_SEARCH_TYPE = "type";

    /**
     * In DoctorTable, the id column at position 0 is never set by insertDoctor. The doctorid
     * column at position 1 holds the caller's doctor id.
     */
    private static final String TABLE_DOCTORPID = "id";
    private static final String TABLE_DOCTORID = "doctorid";
    /**
     * Holds the same text, "counrtyid", as TABLE_HOSPTALCOUNTRYID. That is why getCountry can use
     * this department constant to filter the hospial table.
     */
    private static final String TABLE_DEPATMENTCOUNTRYID = "counrtyid";
    private static final String TABLEH_DOCTOR_IMAGE = "Image";
    /**
     * These become location columns 24 (BusinessTypeId) and 25 (BusinessType). getBusinessList
     * filters on BusinessTypeId.
     */
    private static final String JSON_BUSINESSNAME = "BusinessType";
    private static final String JSON_BUSINESSID = "BusinessTypeId";

    private static final String TABLE_DOCTOR_SECONDOPINITION = "IsSecondOpinion";
    private static final String TABLE_DOCTOR_APPTYPEID = "apptypeid";

    private static final String TABLE_DOCTOR_HOSPTALID = "HospitalId";
    private static final String TABLE_DOCTOR_NAME = "DoctorName";
    private static final String TABLE_DOCTOR_COUNTRYID = "CountryId";
    private static final String TABLE_DOCTOR_DEPARTMENTNAME = "DepartmentName";
    private static final String TABLE_DOCTOR_DEPARTMENTID = "DepartmentId";
    private static final String TABLE_DOCTOR_ISPRACTIONER = "IsPractioner";

    /**
     * These are DoctorTable columns 9 and 10. The location table also declares strFees at position
     * 23, but insertLocation never writes to it.
     */
    private static final String TABLE_DOCTORFEES = "fees";
    private static final String TABLE_DOCTORFEESSTRING = "strFees";


    private static final String TABLE_DOCTORLOCATION = "loaction";

    private static final String TABLEH_DEPATMENT_TYPE = "type";

    /**
     * Columns of the hospial table, in the order insertHospital fills them. TABLE_NAME and
     * TABLE_DEPATMENTHOPOTAL_NAME both hold "hospitalname", one used for the hospital table and
     * one for the department table.
     */
    private static final String TABLE_HOSPTALPID = "id";
    private static final String TABLE_HOSPTALCOUNTRYID = "counrtyid";
    private static final String TABLEHOSPITALID_ID = "hospialid";
    private static final String TABLEHOSPITAL_DISCRIPTION = "hospitaldis";
    private static final String TABLEHOSPITAL_TYPE = "type";
    private static final String TABLE_NAME = "hospitalname";

    /**
     * Column 0 of the department table is declared through TABLE_ID, not TABLE_DEPATMENTID. Both
     * hold "id", and insertDepartment leaves that column NULL.
     */
    private static final String TABLE_DEPATMENT = "department";
    private static final String TABLE_DEPATMENTID = "id";
    private static final String TABLEDEPATMENT_ID = "departmentid";
    private static final String TABLE_DEPATMENT_IMAGE = "image";

    private static final String TABLE_DEPATMENT_NAME = "departmentName";
    private static final String TABLEDEPATMENT_DISCRIPTION = "departmentdis";
    private static final String TABLE_DEPATMENTHOPOTAL_ID = "hosptailid";
    private static final String TABLE_DEPATMENTHOPOTAL_NAME = "hospitalname";


    /**
     * TABLE_DOCID is "docid", the last column of both providerlookup and doctor.
     * TABLE_MEDICINE_NAME is the last remainder column, which getRemainderNotfication reads at
     * position 7.
     */
    private static final String TABLEHOSPTALPL_IMAGE = "image";
    private static final String TABLE_MEDICINE_NAME = "name";
    private static final String TABLE_ID = "id";
    private static final String TABLE_DOCID = "docid";
    private static final String TABLE_TIMEID = "timeid";
    private static final String TABLE_TIME = "time";
    private static final String TABLE_DAYID = "dayid";
    private static final String TABLE_DOCTORTIMESLOTE = "doctor";
    private static final String TABLE_EVG = "evg";

    /**
     * symptomhistory has no key or unique constraint. Inserting the same condition id twice leaves
     * two rows, and getHistory returns both.
     */
    private static final String TABLE_HISTORY = "symptomhistory";
    private static final String TABLE_HISTORYID = "id";
    private static final String TABLE_HISTORYNNAME = "name";
    private static final String TABLE_HISTORYPROBABILITY = "probability";
    private static final String TABLE_HISTORYDATE = "date";

    /**
     * primaryid is the INTEGER PRIMARY KEY at position 0, which is why getConditions starts
     * reading at column 1.
     */
    private static final String TABLE_CONDITION_PRIMAARYID = "primaryid";
    private static final String TABLE_CONDITION = "conditions";
    private static final String TABLE_CONDITIONID = "id";
    private static final String TABLE_CONDITIONNAME = "name";

    private static final String TABLE_CONDITION_PROBABILITY = "probability";
    /**
     * Public names for the cart table. getAllCartItems looks these up by name, so the cart reader,
     * unlike most readers here, does not depend on column order.
     */
    public static final String TABLENAME_CART = "orderCart";
    public static final String TABLE_CARTID = "itemId";
    public static final String TABLE_CARTNAME = "itemName";
    public static final String TABLE_CARTQTY = "itemQty";
    public static final String TABLE_CARTPRICE = "itemPrice";
    public static final String TABLE_CARTURL = "itemUrl";
    public static final String TABLE_CARTDISCOUNT = "itemDiscount";
    public static final String TABLE_CARTAMOUNT = "itemTotalAmount";

    /**
     * "distance" sits at position 9 in providerlookup but at position 20 in location. The two
     * tables therefore need separate index maps in their readers.
     */
    private static final String TABLE_PROVIDERLOOKUP_DISTANCE = "distance";
    /**
     * The wishlist uses the same seven column names as the cart. Only deleteWhishlist touches it
     * here.
     */
    public static final String TABLENAME_WISHLIST = "wishlist";
    public static final String TABLE_WISHID = "itemId";
    public static final String TABLE_WISHNAME = "itemName";
    public static final String TABLE_WISHQTY = "itemQty";
    public static final String TABLE_WISHPRICE = "itemPrice";
    public static final String TABLE_WISHURL = "itemUrl";
    public static final String TABLE_WISHDISCOUNT = "itemDiscount";
    public static final String TABLE_WISHAMOUNT= "itemTotalAmount";

    /**
     * The Language table has two TEXT columns, name and value, with no key.
     */
    private static final String TABLE_LANGUAGE =  "Language";
    private static final String TABLE_LANGUAGE_NAME =  "name";
    private static final String TABLE_TABLE_LANGUAGE_VALUE =  "value";

    /**
     * "feesString" is location column 22 and providerlookup column 21. insertLocation fills it
     * from its typestring argument, and insertProviderLookup fills it from stringfess.
     */
    private static final String TABLE_FEESSTRING =  "feesString";



    /**
     * DATABASE_VERSION is what SQLiteOpenHelper compares against the version stored in the file.
     * While it stays 1, onUpgrade is never called.
     */
    private static final String DATABASE_NAME = "medien.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept only so the helper can be built; no query uses it directly.
     */
    private Context context = null;
    private DatabaseHelper DBHelper;
    /**
     * Set by open() from the helper's writable database and left in place by close(). After
     * close(), call open() again before making any further queries.
     */
    private SQLiteDatabase db;

    /**
     * Building the helper does not open or create the file. SQLiteOpenHelper waits until
     * getWritableDatabase is first called inside open().
     */
    public MedienDB(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Appends a row each time and never replaces an earlier one. getLanguage walks every row and
     * returns the name column of the last row the cursor visits, not the value column.
     */
    public void addToLanguage(String name, String value) {
        ContentValues values = new ContentValues();
        values.put(TABLE_LANGUAGE_NAME, name);
        values.put(TABLE_TABLE_LANGUAGE_VALUE, value);
        db.insert(TABLE_LANGUAGE, null, values);
    }

    /**
     * The caller supplies the id, and the table has no uniqueness rule. Adding the same id twice
     * stores two rows, and getRemainder then checks both. SQLiteDatabase.insert reports a failure
     * by returning -1, and that result is discarded here.
     */
    public void addRemainder(String id, String startdate, String enddate,String morning,String afternoon,String evg,String status,String name)
    {
        ContentValues values = new ContentValues();
        values.put(TABLE_REMAINDERID, id);
        values.put(TABLE_REMAINDERSTARTDATE, startdate);
        values.put(TABLE_REMAINDERENDDATE, enddate);
        values.put(TABLE_MORNING, morning);
        values.put(TABLE_AFTERNOON, afternoon);
        values.put(TABLE_EVG, evg);
        values.put(TABLE_STATUS, status);
        values.put(TABLE_MEDICINE_NAME, name);

        db.insert(TABLE_REMAINDER, null, values);
    }

    public String getRemainder(String status, String reminderId)
    {
        // reminderId is a String, so String.valueOf(Object) is chosen. A null id becomes the text
        // "null" and matches only rows whose id holds that text.
        String selectQuery = "SELECT  * FROM remainder" + " WHERE " + TABLE_REMAINDERID                +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(reminderId)});

        String note_dat = "";
        // Every row with this id is visited, and note_dat is overwritten on each status match.
        // With duplicates, the result comes from the last matching row the cursor returns.
        if (cursor.moveToFirst()) {
            do {

                // Column 6 is status. If a row stores NULL there, equals is called on null and the
                // method throws a NullPointerException.
                String value_2 = cursor.getString(6);

                if(value_2.equals(status))
                {
                    // The order is id, status, startdate, enddate, morning, afternoon, evg; the
                    // name column is not included. For example, the row (7, S, E, 1, 0, 1, on, X)
                    // queried with status "on" yields "7,on,S,E,1,0,1". With no matching row, the
                    // result stays "".
                    note_dat  = cursor.getString(0)+","+ cursor.getString(6)+","+ cursor.getString(1) +","+ cursor.getString(2) +","+ cursor.getString(3) +","+ cursor.getString(4) +","+ cursor.getString(5);
                }




            } while (cursor.moveToNext());
        }

        cursor.close();
        System.out.println("55555" +note_dat);
        return note_dat;
    }

    /**
     * Returns every reminder in table column order, 0 to 7, with no filter on status or dates. An
     * empty table gives an empty list.
     */
    public List<ReminderModel> getRemainderNotfication()
    {
        List<ReminderModel> dataList = new ArrayList<ReminderModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM remainder" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ReminderModel noteInfoItems = new ReminderModel();
                noteInfoItems.setId(cursor.getString(0));
                noteInfoItems.setStartdate(cursor.getString(1)) ;
                noteInfoItems.setEnddate(cursor.getString(2)) ;
                noteInfoItems.setMorning(cursor.getString(3)) ;
                noteInfoItems.setAfter(cursor.getString(4)) ;
                noteInfoItems.setEvg(cursor.getString(5)) ;
                noteInfoItems.setStatus(cursor.getString(6)) ;
                noteInfoItems.setName(cursor.getString(7)) ;
                dataList.add(noteInfoItems);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    public String getLanguage()
    {
        // The rows come back in whatever order SQLite returns them, because the query has no ORDER
        // BY clause.
        String selectQuery = "SELECT  * FROM Language" ;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Stays "" when the Language table is empty. Otherwise the loop overwrites it on every
        // row, so only the last name survives.
        String note_dat = "";
        if (cursor.moveToFirst()) {
            do {

                note_dat  = cursor.getString(0) ;




            } while (cursor.moveToNext());
        }

        cursor.close();
        return note_dat;
    }


    /**
     * Quantity, price, discount and amount are all stored as TEXT, exactly as passed in. No total
     * is computed here. A repeated itemId adds a second row instead of merging with the first.
     */
    public void addTocart(String itemId,String itemName,String itemQty,String itemPrice,String itemurl,String itemdiscount,String itemamout)
    {
        ContentValues values = new ContentValues();
        values.put(TABLE_CARTID, itemId);
        values.put(TABLE_CARTNAME, itemName);
        values.put(TABLE_CARTQTY, itemQty);
        values.put(TABLE_CARTPRICE, itemPrice);
        values.put(TABLE_CARTURL, itemurl);
        values.put(TABLE_CARTDISCOUNT, itemdiscount);
        values.put(TABLE_CARTAMOUNT, itemamout);
        db.insert(TABLENAME_CART, null, values);
    }

    /**
     * Each column is found through getColumnIndex, so reordering the cart columns in onCreate does
     * not change the result. Duplicate itemIds come back as separate items.
     */
    public ArrayList<OrderCartModel> getAllCartItems() {

        ArrayList<OrderCartModel> itemsList = new ArrayList<OrderCartModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLENAME_CART;
        Cursor cursor = db.rawQuery(selectQuery, null);

        System.out.println("diy:Cursor size:" + cursor.getCount());
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                OrderCartModel item = new OrderCartModel();
                // If a column name were missing, getColumnIndex would return -1 and getString(-1)
                // would throw. This holds only because these names match the ones used in
                // onCreate.
                item.setmItemId(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTID)));

                item.setmItemName(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTNAME)));
                item.setmItemPrice(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTPRICE)));

                item.setmItemQty(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTQTY)));

                item.setmItemUrl(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTURL)));

                item.setmDiscount(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTDISCOUNT)));
                item.setmAmount(cursor.getString(cursor
                        .getColumnIndex(TABLE_CARTAMOUNT)));
                itemsList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return itemsList;
    }

    /**
     * Column 0 (id) is left NULL. getHospital and getCountry read positions 1 to 6, in the same
     * order these values are stored.
     */
    public void insertHospital(String hospialId, String countryId, String hospitalName,String image,String type,String discription)
    {
        ContentValues values = new ContentValues();
        values.put(TABLEHOSPITALID_ID, hospialId);
        values.put(TABLE_HOSPTALCOUNTRYID, countryId);
        values.put(TABLE_NAME, hospitalName);
        values.put(TABLEHOSPITAL_DISCRIPTION, discription);
        values.put(TABLEHOSPTALPL_IMAGE, image);
        values.put(TABLEHOSPITAL_TYPE, type);
        db.insert(TABLE_HOSPTAL, null, values);
    }

    /**
     * getHistory reads the values back from indexes 0–3 as condition id, name, probability and
     * date.
     */
    public void insertHistory(String conditionId, String name,String probability,String date)
    {
        // Unlike the hospial, department and search tables, symptomhistory has no spare id column.
        // conditionId goes straight into column 0, where getHistory starts reading.
        ContentValues values = new ContentValues();
        values.put(TABLE_HISTORYID, conditionId);
        values.put(TABLE_HISTORYNNAME, name);
        values.put(TABLE_HISTORYPROBABILITY, probability);
        values.put(TABLE_HISTORYDATE, date);
        db.insert(TABLE_HISTORY, null, values);
    }

    /**
     * primaryid is assigned by SQLite.
     */
    public void insertconditions(String conditionId, String name,String probability)
    {
        // conditionId goes into the TEXT id column at position 1, not into primaryid. Two inserts
        // with the same conditionId therefore give two rows.
        ContentValues values = new ContentValues();
        values.put(TABLE_CONDITIONID, conditionId);
        values.put(TABLE_CONDITIONNAME, name);
        values.put(TABLE_CONDITION_PROBABILITY, probability);
        db.insert(TABLE_CONDITION, null, values);
    }

    /**
     * dptId is stored in departmentid at position 1, which getDepartment returns through setId.
     * The table's id column at position 0 is left NULL.
     */
    public void insertDepartment(String dptId, String countryId, String hospitalId, String hospitalName, String departmentName,String discription,String image,String type)
    {
        ContentValues values = new ContentValues();
        values.put(TABLEDEPATMENT_ID, dptId);
        values.put(TABLE_DEPATMENTCOUNTRYID, countryId);
        values.put(TABLE_DEPATMENTHOPOTAL_ID, hospitalId);
        values.put(TABLE_DEPATMENTHOPOTAL_NAME, hospitalName);
        values.put(TABLE_DEPATMENT_NAME, departmentName);
        values.put(TABLEDEPATMENT_DISCRIPTION, discription);
        values.put(TABLE_DEPATMENT_IMAGE, image);
        values.put(TABLEH_DEPATMENT_TYPE, type);
        db.insert(TABLE_DEPATMENT, null, values);
    }


    /**
     * Fills every location column except id, which SQLite assigns, and strFees at position 23. The
     * argument order differs from insertProviderLookup: here facebook, twitter, googleplus, email,
     * vimeo; there facebook, googleplus, twitter, vimeo, email.
     */
    public void insertLocation(String locationlat, String locationlong, String hospitalId, String locationName,String locationAddress,String countryId,String image,String Type,
                               String locationWaitingTime, String locationMobile,String locationDes,String facebook, String twitter, String goolgleplus,String locationEmail,String vimeo,String webUrl,String departmentName,String fees,String distance,String countryName,String typestring,
                               String business, String businessname)
    {
        ContentValues values = new ContentValues();
        values.put(TABLE_HOSPITAL_LOCATION_LAT, locationlat);
        values.put(TABLE_HOSPITAL_LOCATION_LONG, locationlong);
        values.put(TABLE_HOSPITAL_LOCATION_HOSID, hospitalId);
        values.put(TABLE_HOSPITAL_LOCATION_NAME, locationName);
        values.put(TABLE_HOSPITAL_LOCATION_ADDRESS, locationAddress);
        values.put(TABLE_HOSPITAL_LOCATION_COUNTRYID, countryId);
        values.put(TABLE_HOSPITAL_LOCATION_IMAGE, image);
        values.put(TABLE_HOSPITAL_LOCATION_TYPE, Type);
        values.put(TABLE_HOSPITAL_LOCATIONWAITINGTIME, locationWaitingTime);
        values.put(TABLE_HOSPITAL_LOCATIONPHONE,locationMobile);
        values.put(TABLE_HOSPITAL_LOCATIONDESCRPTION, locationDes);
        values.put(TABLE__HOSPITAL_FB_URL, facebook);
        values.put(TABLE_HOSPITAL_TWITTER_URL, twitter);
        values.put(TABLE_HOSPITAL_GPLUS_URL,goolgleplus);
        values.put(TABLE_HOSPITAL_EMAIL,locationEmail);
        values.put(TABLE_HOSPITAL_VIMEO,vimeo);
        values.put(TABLE_HOSPITAL_WEB_URL,webUrl);
        values.put(TABLE_HOSPITAL_DEPARTMENT,departmentName);
        values.put(TABLE_HOSPITAL_FEES, fees);
        values.put(TABLE_HOSPITAL_DISTANCE, distance);
        values.put(TABLE_COUNTRYNAME,countryName);
        // The value stored here comes back through setmFeesString from column 22 in
        // getHospitalList and getBusinessList.
        values.put(TABLE_FEESSTRING,typestring);

        // business holds the id that getBusinessList filters on. businessname is the label
        // returned as the business type.
        values.put(JSON_BUSINESSID,business);

        values.put(JSON_BUSINESSNAME,businessname);
        db.insert(TABLE_LOCATION_HOSPTAL, null, values);
    }

    /**  provider lookup **/

    public void insertProviderLookup(String locationlat, String locationlong, String hospitalId, String locationName,String locationAddress,String countryId,String image,String Type,
                                     String locationWaitingTime, String locationMobile,String locationDes,String facebook, String goolgleplus, String twitter,String vimeo,String locationEmail,String webUrl,String departmentName,String distance,String fees,String stringfess,String docid)
    {
        // Arguments are matched to columns by name, so the table's different column order
        // (distance at 9, feesString at 21, docid at 22) does not affect this insert. The id
        // column at position 0 is never set. When a key is put a second time, the second value
        // replaces the first.
        ContentValues values = new ContentValues();
        values.put(TABLE_HOSPITAL_LOCATION_LAT, locationlat);
        values.put(TABLE_HOSPITAL_LOCATION_LONG, locationlong);
        values.put(TABLE_HOSPITAL_LOCATION_HOSID, hospitalId);
        values.put(TABLE_HOSPITAL_LOCATION_NAME, locationName);
        values.put(TABLE_HOSPITAL_LOCATION_ADDRESS, locationAddress);
        values.put(TABLE_HOSPITAL_LOCATION_COUNTRYID, countryId);
        values.put(TABLE_HOSPITAL_LOCATION_IMAGE, image);
        values.put(TABLE_HOSPITAL_LOCATION_TYPE, Type);
        values.put(TABLE_HOSPITAL_LOCATIONWAITINGTIME, locationWaitingTime);
        values.put(TABLE_HOSPITAL_LOCATIONPHONE,locationMobile);
        values.put(TABLE_HOSPITAL_LOCATIONDESCRPTION, locationDes);
        values.put(TABLE__HOSPITAL_FB_URL, facebook);
        values.put(TABLE_HOSPITAL_TWITTER_URL, twitter);
        values.put(TABLE_HOSPITAL_GPLUS_URL,goolgleplus);
        values.put(TABLE_HOSPITAL_EMAIL,locationEmail);
        values.put(TABLE_HOSPITAL_VIMEO, vimeo);
        values.put(TABLE_HOSPITAL_WEB_URL, webUrl);
        values.put(TABLE_HOSPITAL_DEPARTMENT, departmentName);
        values.put(TABLE_HOSPITAL_DISTANCE, distance);
        values.put(TABLE_HOSPITAL_FEES, fees);
        values.put(TABLE_FEESSTRING,stringfess);
        values.put(TABLE_DOCID,docid);
        values.put(TABLE_FEESSTRING,stringfess);
        values.put(TABLE_DOCID,docid);
        db.insert(TABLE_PROVIDERLOOKUP, null, values);

    }

    /**
     * The first argument lands in searchid and the second in name, and getSerach returns them as
     * mId and mName.
     */
    public void insertSearch(String doctorId, String hosptailname, String type)
    {

        ContentValues values = new ContentValues();
        values.put(TABLE_SEARCH_ID, doctorId);
        values.put(TABLE_SEARCH_NAME, hosptailname);
        values.put(TABLE_SEARCH_TYPE, type);
        db.insert(TABLE_SEARCH, null, values);
    }

    /**
     * isPectioner is stored in IsPractioner (column 8), which every doctor reader returns through
     * setmType. deptName goes to column 6 and dptid to column 7, the reverse of their order in the
     * argument list.
     */
    public void insertDoctor(String docId, String countryId, String hospitalId,String doctorName,String image,String isPectioner,String dptid,
                             String deptName,String fees, String strfees,String location,String isSecondOpinion,String appTypeId)
    {
        ContentValues values = new ContentValues();
        values.put(TABLE_DOCTORID, docId);
        values.put(TABLE_DOCTOR_COUNTRYID, countryId);
        values.put(TABLE_DOCTOR_HOSPTALID, hospitalId);
        values.put(TABLE_DOCTOR_NAME, doctorName);
        values.put(TABLEH_DOCTOR_IMAGE, image);
        values.put(TABLE_DOCTOR_ISPRACTIONER, isPectioner);
        values.put(TABLE_DOCTOR_DEPARTMENTNAME, deptName);
        values.put(TABLE_DOCTOR_DEPARTMENTID, dptid);
        values.put(TABLE_DOCTORFEESSTRING, strfees);
        values.put(TABLE_DOCTORFEES, fees);
        values.put(TABLE_DOCTOR_SECONDOPINITION, isSecondOpinion);
        values.put(TABLE_DOCTORLOCATION, location);
        values.put(TABLE_DOCTOR_APPTYPEID, appTypeId);

        db.insert(TABLE_DOCTOR, null, values);
    }

    /**
     * Reads positions 1 to 6 and skips the id column at 0, which is always NULL for rows written
     * by insertHospital.
     */
    public List<HospitalModel> getHospital()
    {
        List<HospitalModel> dataList = new ArrayList<HospitalModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM hospial" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HospitalModel noteInfoItems = new HospitalModel();
                noteInfoItems.setmHospitalId(cursor.getString(1));
                noteInfoItems.setmCountryId(cursor.getString(2)) ;
                noteInfoItems.setmHospitalName(cursor.getString(3)) ;
                noteInfoItems.setmDiscription(cursor.getString(4)) ;
                noteInfoItems.setMhospitalImage(cursor.getString(5)) ;
                noteInfoItems.setmHospitalType(cursor.getString(6)) ;

                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Reads positions 0 to 3, matching how insertHistory stores them. No clear method in this
     * class empties symptomhistory.
     */
    public List<InfermedicaModel> getHistory()
    {
        List<InfermedicaModel> dataList = new ArrayList<InfermedicaModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM symptomhistory" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                InfermedicaModel noteInfoItems = new InfermedicaModel();
                noteInfoItems.setmConditionid(cursor.getString(0));
                noteInfoItems.setmConditionname(cursor.getString(1));
                noteInfoItems.setmConditionprobability(cursor.getString(2));

                noteInfoItems.setmDate(cursor.getString(3));
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Starts at column 1 because column 0 holds the primaryid that SQLite generates.
     */
    public List<InfermedicaModel> getConditions()
    {
        List<InfermedicaModel> dataList = new ArrayList<InfermedicaModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM conditions" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst())
        {
            do {
                InfermedicaModel noteInfoItems = new InfermedicaModel();
                noteInfoItems.setmConditionid(cursor.getString(1));
                noteInfoItems.setmConditionname(cursor.getString(2));
                noteInfoItems.setmConditionprobability(cursor.getString(3));
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Returns hospitals whose counrtyid equals id; a null id matches only the text "null". The row
     * mapping is the same as in getHospital.
     */
    public List<HospitalModel> getCountry(String id)
    {
        List<HospitalModel> dataList = new ArrayList<HospitalModel>();
        String selectQuery = "SELECT  * FROM hospial" + " WHERE " + TABLE_DEPATMENTCOUNTRYID                +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                HospitalModel noteInfoItems = new HospitalModel();
                noteInfoItems.setmHospitalId(cursor.getString(1));
                noteInfoItems.setmCountryId(cursor.getString(2)) ;
                noteInfoItems.setmHospitalName(cursor.getString(3)) ;
                noteInfoItems.setmDiscription(cursor.getString(4)) ;
                noteInfoItems.setMhospitalImage(cursor.getString(5)) ;
                noteInfoItems.setmHospitalType(cursor.getString(6)) ;

                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }


    /**
     * Returns every search row in table order. The searchid, name and type values map to mId,
     * mName and mType.
     */
    public List<SearchModel> getSerach()
    {
        List<SearchModel> dataList = new ArrayList<SearchModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM search" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SearchModel noteInfoItems = new SearchModel();
                noteInfoItems.setmId(cursor.getString(1));
                noteInfoItems.setmName(cursor.getString(2)) ;
                noteInfoItems.setmType(cursor.getString(3)) ;
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }


    /**
     * Filters on hosptailid, the hospital id given to insertDepartment. The row maps to
     * SpecialityModel with title from departmentName at position 5.
     */
    public List<SpecialityModel> getDepartment(String id)
    {
        List<SpecialityModel> dataList = new ArrayList<SpecialityModel>();
        String selectQuery = "SELECT  * FROM department" + " WHERE " + TABLE_DEPATMENTHOPOTAL_ID                +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                SpecialityModel noteInfoItems = new SpecialityModel();
                noteInfoItems.setId(cursor.getString(1));
                noteInfoItems.setCountryId(cursor.getString(2)) ;
                noteInfoItems.setHospitalId(cursor.getString(3)) ;
                noteInfoItems.setHospitalName(cursor.getString(4)) ;
                noteInfoItems.setmDptTitle(cursor.getString(5)) ;
                noteInfoItems.setmDptDescription(cursor.getString(6)) ;
                noteInfoItems.setmDptImage(cursor.getString(7)) ;
                noteInfoItems.setmType(cursor.getString(8)) ;
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Returns every location row, with no WHERE clause. Only columns 1 to 17 are copied, so
     * department, fees, distance, country name, fees string and business fields stay unset on
     * these models.
     */
    public List<HospitalLocationsModel> getLocation(String lat)
    {
        List<HospitalLocationsModel> dataList = new ArrayList<HospitalLocationsModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM location" ;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HospitalLocationsModel noteInfoItems = new HospitalLocationsModel();


                // Double.parseDouble throws NumberFormatException for text that is not numeric and
                // NullPointerException for a NULL column. Latitude and longitude must therefore
                // hold parseable numbers, such as "12.5", for the whole read to succeed.
                noteInfoItems.setmLatitude(Double.parseDouble(cursor.getString(1)));
                noteInfoItems.setmLongitude(Double.parseDouble(cursor.getString(2)));
                noteInfoItems.setmHospitalId(cursor.getString(3));
                noteInfoItems.setmLocationName(cursor.getString(4));
                noteInfoItems.setmAddress(cursor.getString(5));
                noteInfoItems.setmCountryId(cursor.getString(6));
                noteInfoItems.setmHospitalImage(cursor.getString(7));
                noteInfoItems.setmType(cursor.getString(8));
                noteInfoItems.setmWaitingTime(cursor.getString(9));
                noteInfoItems.setmPhoneNumber(cursor.getString(10));
                noteInfoItems.setmDescription(cursor.getString(11));
                noteInfoItems.setmFacebookUrl(cursor.getString(12));
                noteInfoItems.setmTwitterUrl(cursor.getString(13));
                noteInfoItems.setmGooglePlus(cursor.getString(14));
                noteInfoItems.setmEmail(cursor.getString(15));
                noteInfoItems.setmVimeo(cursor.getString(16));
                noteInfoItems.setmWebsiteUrl(cursor.getString(17));

                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }


    public List<HospitalLocationsModel> getHospitalList(String type, int item)
    {
        List<HospitalLocationsModel> dataList = new ArrayList<HospitalLocationsModel>();
        // Matches the Type column exactly as text, so "1" and "01" select different rows.
        String  selectQuery = "SELECT  * FROM location"  + " WHERE " + TABLE_HOSPITAL_LOCATION_TYPE                +" = ?";
        System.out.println(selectQuery + " 722016");
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        // The finally block closes the cursor both on normal return and when a parseDouble call
        // throws partway through the rows.
        try {

        if (cursor.moveToFirst()) {
            do {
                HospitalLocationsModel noteInfoItems = new HospitalLocationsModel();


                noteInfoItems.setmLatitude(Double.parseDouble(cursor.getString(1)));
                noteInfoItems.setmLongitude(Double.parseDouble(cursor.getString(2)));
                noteInfoItems.setmHospitalId(cursor.getString(3));
                noteInfoItems.setmLocationName(cursor.getString(4));
                noteInfoItems.setmAddress(cursor.getString(5));
                noteInfoItems.setmCountryId(cursor.getString(6));
                noteInfoItems.setmHospitalImage(cursor.getString(7));
                noteInfoItems.setmType(cursor.getString(8));
                noteInfoItems.setmWaitingTime(cursor.getString(9));
                noteInfoItems.setmPhoneNumber(cursor.getString(10));
                noteInfoItems.setmDescription(cursor.getString(11));
                noteInfoItems.setmFacebookUrl(cursor.getString(12));
                noteInfoItems.setmTwitterUrl(cursor.getString(13));
                noteInfoItems.setmGooglePlus(cursor.getString(14));
                noteInfoItems.setmEmail(cursor.getString(15));
                noteInfoItems.setmVimeo(cursor.getString(16));
                noteInfoItems.setmWebsiteUrl(cursor.getString(17));
                noteInfoItems.setmDepartmentName(cursor.getString(18));
                noteInfoItems.setmFees(cursor.getString(19));
                // The distance is stored as TEXT and parsed here, so "3.2" becomes 3.2. A NULL or
                // non-numeric distance throws, and the finally below still closes the cursor.
                noteInfoItems.setmDistance(Double.parseDouble(cursor.getString(20)));
                noteInfoItems.setmCountryName(cursor.getString(21));
                noteInfoItems.setmFeesString(cursor.getString(22));

                // column 23 (strFees) is not read
                noteInfoItems.setmBusinessId(cursor.getString(24));

                noteInfoItems.setmBusinessType(cursor.getString(25));





                dataList.add(noteInfoItems);

            }while(cursor.moveToNext());
        }
        return dataList;
        } finally {
            cursor.close();
        }
    }


    /**
     * Selects location rows whose BusinessTypeId equals TypeId and maps the same columns as
     * getHospitalList. If a parse throws, the exception leaves the method before cursor.close()
     * runs.
     */
    public List<HospitalLocationsModel> getBusinessList(String TypeId)
    {
        List<HospitalLocationsModel> dataList = new ArrayList<HospitalLocationsModel>();
        String  selectQuery = "SELECT  * FROM location"  + " WHERE " + JSON_BUSINESSID                +" = ?";
        System.out.println(selectQuery + " 722016");
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(TypeId)});

        if (cursor.moveToFirst()) {
            do {
                HospitalLocationsModel noteInfoItems = new HospitalLocationsModel();


                noteInfoItems.setmLatitude(Double.parseDouble(cursor.getString(1)));
                noteInfoItems.setmLongitude(Double.parseDouble(cursor.getString(2)));
                noteInfoItems.setmHospitalId(cursor.getString(3));
                noteInfoItems.setmLocationName(cursor.getString(4));
                noteInfoItems.setmAddress(cursor.getString(5));
                noteInfoItems.setmCountryId(cursor.getString(6));
                noteInfoItems.setmHospitalImage(cursor.getString(7));
                noteInfoItems.setmType(cursor.getString(8));
                noteInfoItems.setmWaitingTime(cursor.getString(9));
                noteInfoItems.setmPhoneNumber(cursor.getString(10));
                noteInfoItems.setmDescription(cursor.getString(11));
                noteInfoItems.setmFacebookUrl(cursor.getString(12));
                noteInfoItems.setmTwitterUrl(cursor.getString(13));
                noteInfoItems.setmGooglePlus(cursor.getString(14));
                noteInfoItems.setmEmail(cursor.getString(15));
                noteInfoItems.setmVimeo(cursor.getString(16));
                noteInfoItems.setmWebsiteUrl(cursor.getString(17));
                noteInfoItems.setmDepartmentName(cursor.getString(18));
                noteInfoItems.setmFees(cursor.getString(19));
                // As with latitude, this requires column 20 to hold a numeric string.
                noteInfoItems.setmDistance(Double.parseDouble(cursor.getString(20)));
                noteInfoItems.setmCountryName(cursor.getString(21));
                noteInfoItems.setmFeesString(cursor.getString(22));

                noteInfoItems.setmBusinessId(cursor.getString(24));

                noteInfoItems.setmBusinessType(cursor.getString(25));





                dataList.add(noteInfoItems);

            }while(cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Filters location rows by DepartmentName and maps only columns 1 to 20. Country name, fees
     * string and the business fields stay unset.
     */
    public List<HospitalLocationsModel> getDoctorDepartment(String departmentName)
    {
        List<HospitalLocationsModel> dataList = new ArrayList<HospitalLocationsModel>();
        String  selectQuery = "SELECT  * FROM location"  + " WHERE " + TABLE_HOSPITAL_DEPARTMENT                +" = ?";
        System.out.println(selectQuery + " 722016");
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(departmentName)});

        if (cursor.moveToFirst()) {
            do {
                HospitalLocationsModel noteInfoItems = new HospitalLocationsModel();


                noteInfoItems.setmLatitude(Double.parseDouble(cursor.getString(1)));
                noteInfoItems.setmLongitude(Double.parseDouble(cursor.getString(2)));
                noteInfoItems.setmHospitalId(cursor.getString(3));
                noteInfoItems.setmLocationName(cursor.getString(4));
                noteInfoItems.setmAddress(cursor.getString(5));
                noteInfoItems.setmCountryId(cursor.getString(6));
                noteInfoItems.setmHospitalImage(cursor.getString(7));
                noteInfoItems.setmType(cursor.getString(8));
                noteInfoItems.setmWaitingTime(cursor.getString(9));
                noteInfoItems.setmPhoneNumber(cursor.getString(10));
                noteInfoItems.setmDescription(cursor.getString(11));
                noteInfoItems.setmFacebookUrl(cursor.getString(12));
                noteInfoItems.setmTwitterUrl(cursor.getString(13));
                noteInfoItems.setmGooglePlus(cursor.getString(14));
                noteInfoItems.setmEmail(cursor.getString(15));
                noteInfoItems.setmVimeo(cursor.getString(16));
                noteInfoItems.setmWebsiteUrl(cursor.getString(17));
                noteInfoItems.setmDepartmentName(cursor.getString(18));
                noteInfoItems.setmFees(cursor.getString(19));
                noteInfoItems.setmDistance(Double.parseDouble(cursor.getString(20)));





                dataList.add(noteInfoItems);

            }while(cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Returns every providerlookup row. Positions differ from location: distance is read from 9 as
     * a string without parsing, and the following fields shift by one up to 20.
     */
    public List<ProviderLookupModel> getProviderLookup(String lat)
    {
        List<ProviderLookupModel> dataList = new ArrayList<ProviderLookupModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM providerlookup" ;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ProviderLookupModel noteInfoItems = new ProviderLookupModel();


                noteInfoItems.setmLatitude(Double.parseDouble(cursor.getString(1)));
                noteInfoItems.setmLongitude(Double.parseDouble(cursor.getString(2)));
                noteInfoItems.setmHospitalId(cursor.getString(3));
                noteInfoItems.setmLocationName(cursor.getString(4));
                noteInfoItems.setmAddress(cursor.getString(5));
                noteInfoItems.setmCountryId(cursor.getString(6));
                noteInfoItems.setmHospitalImage(cursor.getString(7));
                noteInfoItems.setmType(cursor.getString(8));
                noteInfoItems.setmDistance(cursor.getString(9));
                noteInfoItems.setmWaitingTime(cursor.getString(10));
                noteInfoItems.setmPhoneNumber(cursor.getString(11));
                noteInfoItems.setmDescription(cursor.getString(12));
                noteInfoItems.setmFacebookUrl(cursor.getString(13));
                noteInfoItems.setmTwitterUrl(cursor.getString(14));
                noteInfoItems.setmGooglePlus(cursor.getString(15));
                noteInfoItems.setmEmail(cursor.getString(16));
                noteInfoItems.setmVimeo(cursor.getString(17));
                noteInfoItems.setmWebsiteUrl(cursor.getString(18));
                noteInfoItems.setmDepartmentName(cursor.getString(19));
                noteInfoItems.setmFees(cursor.getString(20));
                // Column 21 is feesString, which the model calls currency fees.
                noteInfoItems.setmCurrencyFees(cursor.getString(21));
                // Column 22 is docid, which becomes the model's id. Column 0 of this table is
                // never filled.
                noteInfoItems.setId(cursor.getString(22));

                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Filters DoctorTable on HospitalId. This reader copies second opinion (12) and appointment
     * type (13) but not location (11).
     */
    public List<DoctorsModel> getHosptailDoctors(String id)
    {
        List<DoctorsModel> dataList = new ArrayList<DoctorsModel>();
        String selectQuery = "SELECT  * FROM DoctorTable" + " WHERE " + TABLE_DOCTOR_HOSPTALID                +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                DoctorsModel noteInfoItems = new DoctorsModel();

                noteInfoItems.setmDocId(cursor.getString(1));
                noteInfoItems.setmCountryID(cursor.getString(2)) ;
                noteInfoItems.setmHospitalID(cursor.getString(3)) ;
                noteInfoItems.setmDocName(cursor.getString(4)) ;


                noteInfoItems.setmDocImage(cursor.getString(5)) ;
                // Department id comes from column 7 and department name from column 6, in line
                // with insertDoctor storing deptName before dptid.
                noteInfoItems.setmDocDptId(cursor.getString(7)) ;
                noteInfoItems.setmDocDeptName(cursor.getString(6)) ;
                // Column 8 is IsPractioner, which becomes the model's type.
                noteInfoItems.setmType(cursor.getString(8)) ;
                noteInfoItems.setmFees(cursor.getString(9)) ;
                noteInfoItems.setmStringFees(cursor.getString(10));
                noteInfoItems.setmIsSecondOpinion(cursor.getString(12)) ;
                noteInfoItems.setmAppointmentTypeId(cursor.getString(13)) ;
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Returns every doctor row. Unlike the filtered doctor readers, this one copies location from
     * column 11 and skips the IsSecondOpinion column.
     */
    public List<DoctorsModel> getDoctors()
    {
        List<DoctorsModel> dataList = new ArrayList<DoctorsModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM DoctorTable" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DoctorsModel noteInfoItems = new DoctorsModel();

                noteInfoItems.setmDocId(cursor.getString(1));
                noteInfoItems.setmCountryID(cursor.getString(2)) ;
                noteInfoItems.setmHospitalID(cursor.getString(3)) ;
                noteInfoItems.setmDocName(cursor.getString(4)) ;


                noteInfoItems.setmDocImage(cursor.getString(5)) ;
                noteInfoItems.setmDocDptId(cursor.getString(7)) ;
                noteInfoItems.setmDocDeptName(cursor.getString(6)) ;
                noteInfoItems.setmType(cursor.getString(8)) ;
                noteInfoItems.setmFees(cursor.getString(9)) ;
                noteInfoItems.setmStringFees(cursor.getString(10));
                noteInfoItems.setmLocation(cursor.getString(11));
                noteInfoItems.setmAppointmentTypeId(cursor.getString(13));
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Filters on DepartmentId, column 7, not on the doctorid column. It maps the same columns as
     * getHosptailDoctors.
     */
    public List<DoctorsModel> getDoctor(String id)
    {
        List<DoctorsModel> dataList = new ArrayList<DoctorsModel>();
        String selectQuery = "SELECT  * FROM DoctorTable" + " WHERE " + TABLE_DOCTOR_DEPARTMENTID                +" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                DoctorsModel noteInfoItems = new DoctorsModel();


                noteInfoItems.setmDocId(cursor.getString(1));
                noteInfoItems.setmCountryID(cursor.getString(2)) ;
                noteInfoItems.setmHospitalID(cursor.getString(3)) ;
                noteInfoItems.setmDocName(cursor.getString(4)) ;


                noteInfoItems.setmDocImage(cursor.getString(5)) ;
                noteInfoItems.setmDocDptId(cursor.getString(7)) ;
                noteInfoItems.setmDocDeptName(cursor.getString(6)) ;
                noteInfoItems.setmType(cursor.getString(8)) ;
                noteInfoItems.setmFees(cursor.getString(9)) ;
                noteInfoItems.setmStringFees(cursor.getString(10));

                noteInfoItems.setmIsSecondOpinion(cursor.getString(12)) ;
                noteInfoItems.setmAppointmentTypeId(cursor.getString(13));
                dataList.add(noteInfoItems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }





    /**
     * The first call creates medien.db and runs onCreate. Failures surface as
     * android.database.SQLException or its subclasses. Returning this allows new
     * MedienDB(ctx).open() in a single expression.
     */
    public MedienDB open() throws SQLException
    {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database owned by the helper. The db field still points at it, so queries on this
     * instance need another open() first.
     */
    public void close()
    {
        DBHelper.close();
    }


    /**
     * Empties hospial, department, DoctorTable, search and remainder. Location, providerlookup,
     * conditions, symptomhistory, orderCart, wishlist and Language keep their rows.
     */
    public void clearTable()
    {
        db.execSQL("delete from "+ TABLE_HOSPTAL);
        db.execSQL("delete from "+ TABLE_DEPATMENT);
        db.execSQL("delete from "+ TABLE_DOCTOR);
        db.execSQL("delete from "+ TABLE_SEARCH);
        db.execSQL("delete from "+ TABLE_REMAINDER);

    }

    public void deleteCartItem(String id)
    {
        // Removes every cart row with this itemId, including duplicates. A null id becomes the
        // text "null".
        String query = "DELETE FROM orderCart WHERE itemId=?";
        db.execSQL(query, new Object[]{String.valueOf(id)});
    }

    /**
     * Works like deleteCartItem, applied to the wishlist table.
     */
    public void deleteWhishlist(String id)
    {
        String query = "DELETE FROM wishlist WHERE itemId=?";
        db.execSQL(query, new Object[]{String.valueOf(id)});
    }

    /**
     * Empties DoctorTable and location together. Hospitals, departments and providerlookup are
     * left as they are.
     */
    public void deleteCDoctor()
    {
        db.execSQL("DELETE FROM DoctorTable");
        db.execSQL("DELETE FROM location");

    }
    /**
     * Writes the new quantity to itemQty. Every row with that itemId is updated, including
     * duplicates.
     */
    public void updateCartItem( String itemQty, String id)
    {
        // Both values pass through String.valueOf, so a null quantity is stored as the text
        // "null", not as NULL.
        String query = "UPDATE " + "orderCart"+ " SET " + "itemQty" + "=? WHERE " + "itemId" + "=?";
        db.execSQL(query, new Object[]{String.valueOf(itemQty), String.valueOf(id)});


    }

    /**
     * Empties orderCart only; the wishlist is untouched.
     */
    public void clearCartTable()
    {
        db.execSQL("delete from "+ TABLENAME_CART);
    }

    public void clearHosptalDBTable(String id)
    {
        // Only this hospital's departments and doctors are removed; its hospial row remains. The
        // id is bound as passed in, so a null id matches no rows in these two deletes.
        db.execSQL("delete from "+ TABLE_DEPATMENT + " WHERE " + TABLE_DEPATMENTHOPOTAL_ID                +" = ?", new Object[]{id});
        db.execSQL("delete from "+ TABLE_DOCTOR + " WHERE " + TABLE_DOCTOR_HOSPTALID                +" = ?", new Object[]{id});
        // The whole search table is emptied, not just entries for this hospital.
        db.execSQL("delete from "+ TABLE_SEARCH);


    }


    public void clearEPresable(String id)
    {

        // Deletes every reminder row with this id, whatever its status.
        db.execSQL("delete from "+ TABLE_REMAINDER+ " WHERE " + TABLE_REMAINDERID               +" = ?", new Object[]{id});
    }



    public void clearHospitalDBType(String type)
    {
        // The type is turned into text first, so a null type deletes only rows whose Type is the
        // text "null".
        db.execSQL("DELETE FROM location WHERE Type = ?", new Object[]{String.valueOf(type)});
    }


    public void clearMap()
    {
        // Removes all location rows, the source for getLocation, getHospitalList, getBusinessList
        // and getDoctorDepartment.
        db.execSQL("delete from location");
    }

    public void clearProviderMap()
    {
        db.execSQL("delete from providerlookup");
    }

    public void clearConditions()
    {
        db.execSQL("delete from conditions");
    }

    /**
     * Despite the name, this empties Language, providerlookup, location, department, DoctorTable,
     * search and orderCart. Hospial, remainder, conditions, symptomhistory and wishlist keep their
     * rows.
     */
    public void clearLanguageTable()
    {
        db.execSQL("delete from "+ TABLE_LANGUAGE);
        db.execSQL("delete from providerlookup");
        db.execSQL("delete from "+ TABLE_LOCATION_HOSPTAL);
        db.execSQL("delete from "+ TABLE_DEPATMENT);
        db.execSQL("delete from "+ TABLE_DOCTOR);
        db.execSQL("delete from "+ TABLE_SEARCH);
        db.execSQL("delete from "+ TABLENAME_CART);
        db.execSQL("DELETE FROM location");

    }










    /**
     * Creates the schema. SQLiteOpenHelper runs onCreate only when medien.db does not yet exist,
     * and runs onUpgrade only when DATABASE_VERSION rises above the version stored in the file.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // Passing null uses SQLite's default cursor factory.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Every column is declared TEXT except the INTEGER PRIMARY KEYs of location and
         * conditions. Positional readers depend on the column order here: inserting or moving a
         * column shifts every index after it.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Seven columns, where id at position 0 is never written by insertHospital.
            // getHospital and getCountry read positions 1 to 6.
            db.execSQL("CREATE TABLE hospial(" +
                    "id" + " TEXT, " +
                    TABLEHOSPITALID_ID + " TEXT, " +
                    TABLE_HOSPTALCOUNTRYID + " TEXT, " +
                    TABLE_NAME + " TEXT, " +
                    TABLEHOSPITAL_DISCRIPTION + " TEXT, " +
                    TABLEHOSPTALPL_IMAGE + " TEXT, " +
                    TABLEHOSPITAL_TYPE + " TEXT" +
                    ");");

            // Nine columns; getDepartment reads positions 1 to 8.
            db.execSQL("CREATE TABLE department(" +
                    TABLE_ID + " TEXT, " +
                    TABLEDEPATMENT_ID + " TEXT, " +
                    TABLE_DEPATMENTCOUNTRYID + " TEXT, " +
                    TABLE_DEPATMENTHOPOTAL_ID + " TEXT, " +
                    TABLE_DEPATMENTHOPOTAL_NAME + " TEXT, " +
                    TABLE_DEPATMENT_NAME + " TEXT, " +
                    TABLEDEPATMENT_DISCRIPTION + " TEXT, " +
                    TABLE_DEPATMENT_IMAGE + " TEXT, " +
                    TABLEH_DEPATMENT_TYPE + " TEXT" +
                    ");");

            // Fourteen columns, positions 0 to 13. The doctor readers depend on IsPractioner at 8,
            // fees at 9, strFees at 10, loaction at 11, IsSecondOpinion at 12 and apptypeid at 13.
            db.execSQL("CREATE TABLE DoctorTable(" +
                    TABLE_ID + " TEXT, " +
                    TABLE_DOCTORID + " TEXT, " +
                    TABLE_DOCTOR_COUNTRYID + " TEXT, " +
                    TABLE_DOCTOR_HOSPTALID+ " TEXT, " +
                    TABLE_DOCTOR_NAME + " TEXT, " +
                    TABLEH_DOCTOR_IMAGE + " TEXT, " +
                    TABLE_DOCTOR_DEPARTMENTNAME + " TEXT, " +
                    TABLE_DOCTOR_DEPARTMENTID + " TEXT, " +
                    TABLE_DOCTOR_ISPRACTIONER + " TEXT, " +
                    TABLE_DOCTORFEES + " TEXT, " +
                    TABLE_DOCTORFEESSTRING + " TEXT, " +
                    TABLE_DOCTORLOCATION + " TEXT, " +
                    TABLE_DOCTOR_SECONDOPINITION + " TEXT, " +
                    TABLE_DOCTOR_APPTYPEID + " TEXT" +
                    ");");

            // Four columns; getSerach reads positions 1 to 3.
            db.execSQL("CREATE TABLE search(" +

                    TABLE_ID + " TEXT, " +
                    TABLE_SEARCH_ID + " TEXT, " +
                    TABLE_SEARCH_NAME + " TEXT, " +
                    TABLE_SEARCH_TYPE + " TEXT" +
                    ");");

            // Twenty-six columns, positions 0 to 25. getHospitalList and getBusinessList read
            // latitude at 1 through BusinessType at 25, all except strFees at 23.
            db.execSQL("CREATE TABLE location(" +
                    TABLE_HOSPITAL_LOCATION_ID + " INTEGER PRIMARY KEY, " +
                    TABLE_HOSPITAL_LOCATION_LAT + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_LONG + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_HOSID + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_NAME + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_ADDRESS + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_COUNTRYID + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_IMAGE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_TYPE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONWAITINGTIME + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONPHONE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONDESCRPTION + " TEXT, " +
                    TABLE__HOSPITAL_FB_URL + " TEXT, " +
                    TABLE_HOSPITAL_TWITTER_URL + " TEXT, " +
                    TABLE_HOSPITAL_GPLUS_URL + " TEXT, " +
                    TABLE_HOSPITAL_EMAIL + " TEXT, " +
                    TABLE_HOSPITAL_VIMEO + " TEXT, " +
                    TABLE_HOSPITAL_WEB_URL + " TEXT, " +
                    TABLE_HOSPITAL_DEPARTMENT + " TEXT, " +
                    TABLE_HOSPITAL_FEES + " TEXT, " +
                    TABLE_HOSPITAL_DISTANCE + " TEXT, "+
                    TABLE_COUNTRYNAME + " TEXT, "+
                    TABLE_FEESSTRING + " TEXT, "+
                    TABLE_DOCTORFEESSTRING + " TEXT, "+
                    JSON_BUSINESSID + " TEXT, "+
                    JSON_BUSINESSNAME + " TEXT" +
                    ");");

            // Twenty-three columns. Compared with location, distance moves up to position 9, and
            // feesString and docid end the table at 21 and 22.
            db.execSQL("CREATE TABLE providerlookup(" +
                    TABLE_DOCTORPID + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_LAT + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_LONG + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_HOSID + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_NAME + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_ADDRESS + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_COUNTRYID + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_IMAGE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATION_TYPE + " TEXT, " +
                    TABLE_PROVIDERLOOKUP_DISTANCE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONWAITINGTIME + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONPHONE + " TEXT, " +
                    TABLE_HOSPITAL_LOCATIONDESCRPTION + " TEXT, " +
                    TABLE__HOSPITAL_FB_URL + " TEXT, " +
                    TABLE_HOSPITAL_TWITTER_URL + " TEXT, " +
                    TABLE_HOSPITAL_GPLUS_URL + " TEXT, " +
                    TABLE_HOSPITAL_EMAIL + " TEXT, " +
                    TABLE_HOSPITAL_VIMEO + " TEXT, " +
                    TABLE_HOSPITAL_WEB_URL + " TEXT, " +
                    TABLE_HOSPITAL_DEPARTMENT + " TEXT, " +
                    TABLE_HOSPITAL_FEES + " TEXT, " +
                    TABLE_FEESSTRING + " TEXT, " +
                    TABLE_DOCID + " TEXT" +
                    ");");

            // primaryid is an alias for the SQLite rowid, so each insert gets a new value even
            // when the condition id repeats.
            db.execSQL("CREATE TABLE conditions(" +
                    TABLE_CONDITION_PRIMAARYID+ " INTEGER PRIMARY KEY, " +
                    TABLE_CONDITIONID + " TEXT, " +
                    TABLE_CONDITIONNAME + " TEXT, " +
                    TABLE_CONDITION_PROBABILITY + " TEXT" +
                    ");");


            // Four columns with no key, read by getHistory at positions 0 to 3.
            db.execSQL("CREATE TABLE symptomhistory(" +
                    TABLE_HISTORYID + " TEXT, " +
                    TABLE_HISTORYNNAME + " TEXT, " +
                    TABLE_HISTORYPROBABILITY + " TEXT, " +
                    TABLE_HISTORYDATE+ " TEXT" +
                    ");");

            // Seven TEXT columns with no key. The cart methods address them by name, not by
            // position.
            db.execSQL("CREATE TABLE orderCart(" +
                    TABLE_CARTID + " TEXT, " +
                    TABLE_CARTNAME + " TEXT, " +
                    TABLE_CARTQTY + " TEXT, " +
                    TABLE_CARTPRICE + " TEXT, " +
                    TABLE_CARTURL + " TEXT, " +
                    TABLE_CARTDISCOUNT + " TEXT, " +
                    TABLE_CARTAMOUNT + " TEXT" +
                    ");");
            // Five TEXT columns named through the reminder id, time, day and doc id constants.
            db.execSQL("CREATE TABLE doctor(" +
                    TABLE_REMAINDERID + " TEXT, " +
                    TABLE_TIMEID + " TEXT, " +
                    TABLE_TIME + " TEXT, " +
                    TABLE_DAYID + " TEXT, " +
                    TABLE_DOCID + " TEXT" +
                    ");");
            // Same layout as orderCart.
            db.execSQL("CREATE TABLE wishlist(" +
                    TABLE_WISHID + " TEXT, " +
                    TABLE_WISHNAME + " TEXT, " +
                    TABLE_WISHQTY + " TEXT, " +
                    TABLE_WISHPRICE + " TEXT, " +
                    TABLE_WISHURL + " TEXT, " +
                    TABLE_WISHDISCOUNT + " TEXT, " +
                    TABLE_WISHAMOUNT + " TEXT" +
                    ");");

            // Name comes first, which is why getLanguage reads column 0 as the name.
            db.execSQL("CREATE TABLE Language(" +
                    TABLE_LANGUAGE_NAME + " TEXT, " +
                    TABLE_TABLE_LANGUAGE_VALUE + " TEXT" +
                    ");");
            // Eight columns. getRemainder reads status at 6, and getRemainderNotfication reads all
            // of them in this order.
            db.execSQL("CREATE TABLE remainder(" +
                    TABLE_REMAINDERID + " TEXT, " +
                    TABLE_REMAINDERSTARTDATE + " TEXT, " +
                    TABLE_REMAINDERENDDATE + " TEXT, " +
                    TABLE_MORNING + " TEXT, " +
                    TABLE_AFTERNOON + " TEXT, " +
                    TABLE_EVG + " TEXT, " +
                    TABLE_STATUS + " TEXT, " +
                    TABLE_MEDICINE_NAME + " TEXT" +
                    ");");
        }

        /**
         * With an empty body, raising DATABASE_VERSION by itself would change no table. Any schema
         * change for existing files would need statements added here.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {


        }
    }
}
