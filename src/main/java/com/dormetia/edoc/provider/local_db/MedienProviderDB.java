/*
 * Keeps investigations, procedure codes, prescriptions, EHR test records and a language setting in
 * a local SQLite file. A nested SQLiteOpenHelper creates all five tables on first use. The outer
 * class holds the open database in one field: open() must run before any insert, read or clear
 * call, or those calls dereference a null field. Each insert maps its arguments onto named
 * columns. Each read walks a SELECT * cursor and copies columns by position into model objects, so
 * the readers depend on the column order in the CREATE TABLE strings.
 */
package com.dormetia.edoc.provider.local_db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormetia.edoc.activities.visithistory.models.TestReportModel;
import com.dormetia.edoc.models.InvestigationsModel;
import com.dormetia.edoc.models.PrescriptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances do nothing until open() is called; after close(), call open() again before any further
 * use.
 */
public class MedienProviderDB {

    private static final String DATABASE_NAME = "medienprovider.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file; raising it makes the
     * helper call onUpgrade on existing installs, and onCreate runs only when the file does not
     * exist yet.
     */
    private static final int DATABASE_VERSION = 1;
    private DatabaseHelper DBHelper;
    /**
     * Set only by open(); every query, insert and delete below goes through this field.
     */
    private SQLiteDatabase db;
    private Context context;

    /**
     * The ehr table's columns, in CREATE order: id, name, date, note, result, image, testid.
     * getEHR reads them by these positions.
     */
    private static final String TABLE_EHR = "ehr";
    private static final String TABLE_EHR_ID = "id";
    private static final String TABLE_EHR_NAME = "name";
    private static final String TABLE_EHR_DATE = "date";
    private static final String TABLE_EHR_NOTE = "note";

    /**
     * procedurecode reuses the investigations column names and types, so both tables share one
     * layout and one reading pattern.
     */
    private static final String TABLE_PROCEDURECODE = "procedurecode";
    private static final String TABLE_INVESTIGATIONS = "investigations";
    private static final String TABLE_INVESTIGATIONS_ID = "id";
    private static final String TABLE_INVESTIGATIONS_CATEGORY = "category";
    private static final String TABLE_INVESTIGATIONS_CATEGORYID = "categoryid";
    private static final String TABLE_INVESTIGATIONS_TEXT = "investigationstext";
    private static final String TABLE_INVESTIGATIONS_REMARK = "remark";

    /**
     * These TABLEHOSPITAL columns are shared: image, result and testid belong to ehr, while date,
     * PatientVisitInvestigationsId and price belong to both investigations and procedurecode.
     */
    private static final String TABLEHOSPITAL_IMAGE = "image";
    private static final String TABLEHOSPITAL_RESULT = "result";
    private static final String TABLEHOSPITAL_TESTID = "testid";

    /**
     * The stored column name is "price"; getInvestigations copies it into the model's normal-rate
     * field.
     */
    private static final String TABLEHOSPITAL_NORMALRATE = "price";
    private static final String TABLEHOSPITAL_INVESTIGATIONS_DATE = "date";

    private static final String TABLEHOSPITAL_INVESTIGATIONSID = "PatientVisitInvestigationsId";

    /**
     * The prescription table has 23 columns in this order, starting with id at position 0 and
     * ending with categoryId at position 22; getPrescription depends on exactly this order.
     */
    private static final String TABLE_PRESCRIPTION = "prescription";
    private static final String TABLE_PRESCRIPTION_ID = "id";
    private static final String TABLE_PRESCRIPTION_MEDICATIONID = "MedicationId";
    private static final String TABLE_PRESCRIPTION_USERID = "UserId";
    private static final String TABLE_PRESCRIPTION_MEDICATIONNAME = "MedicineName";
    private static final String TABLE_PRESCRIPTION_Illness = "Illness";
    private static final String TABLE_PRESCRIPTION_MedicineForm = "MedicineForm";
    private static final String TABLE_PRESCRIPTION_MedicineStrength = "MedicineStrength";
    private static final String TABLE_PRESCRIPTION_MedicineTaking="MedicineTaking";
    private static final String TABLE_PRESCRIPTION_Quantity = "Quantity";
    private static final String TABLE_PRESCRIPTION_MedicineWhen = "MedicineWhen";
    private static final String TABLE_PRESCRIPTION_StartDate = "StartDate";
    private static final String TABLE_PRESCRIPTION_EndDate = "EndDate";
    private static final String TABLE_PRESCRIPTION_LongTerm = "LongTerm";
    private static final String TABLE_PRESCRIPTION_GeneralInstruction = "GeneralInstruction";
    private static final String TABLE_PRESCRIPTION_MedicineStrengthForm = "MedicineStrengthForm";
    private static final String TABLE_PRESCRIPTION_QuantityForm = "QuantityForm";
    private static final String TABLE_PRESCRIPTION_BUSINESSID = "Business";
    private static final String TABLE_PRESCRIPTION_HOSPITALID = "Hospital";
    private static final String TABLE_PRESCRIPTION_BUSINESSNAME = "Businessname";
    private static final String TABLE_PRESCRIPTION_HOSPITALNAME = "Hospitalname";
    private static final String TABLE_PRESCRIPTION_TYPE = "Type";
    private static final String TABLE_PRESCRIPTION_IMAGE = "Image";
    private static final String TABLE_PRESCRIPTION_CATEGORY = "categoryId";


    /**
     * The Language table has two columns, name at position 0 and value at position 1.
     */
    private static final String TABLE_LANGUAGE = "Language";
    private static final String TABLE_LANGUAGE_NAME = "name";
    private static final String TABLE_TABLE_LANGUAGE_VALUE = "value";

    /**
     * Only builds the helper; no file is opened or created until open() runs.
     */
    public MedienProviderDB(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Static, so it keeps no reference to an outer instance; the outer class holds the one helper
     * it creates in its constructor.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, inside the helper's first getWritableDatabase call when the file does not
         * exist yet, and creates all five tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column is TEXT with no primary key or unique constraint, so inserting the same
            // values twice stores two rows.
            String CREATE_INVESTIGATIONS_TABLE = "CREATE TABLE " + TABLE_INVESTIGATIONS + "(" + TABLE_INVESTIGATIONS_ID + " TEXT, " + TABLE_INVESTIGATIONS_CATEGORY + " TEXT, "
                    + TABLE_INVESTIGATIONS_CATEGORYID + " TEXT, " + TABLE_INVESTIGATIONS_TEXT + " TEXT, " + TABLE_INVESTIGATIONS_REMARK + " TEXT, "
                    + TABLEHOSPITAL_INVESTIGATIONS_DATE+" TEXT, "+TABLEHOSPITAL_INVESTIGATIONSID+" TEXT, "+TABLEHOSPITAL_NORMALRATE+" TEXT);";

            String CREATE_PRESCRIPTION_TABLE = "CREATE TABLE " + TABLE_PRESCRIPTION + "(" + TABLE_PRESCRIPTION_ID + " TEXT, " + TABLE_PRESCRIPTION_MEDICATIONID + " TEXT, "
                    + TABLE_PRESCRIPTION_USERID + " TEXT, " + TABLE_PRESCRIPTION_MEDICATIONNAME + " TEXT, " + TABLE_PRESCRIPTION_Illness + " TEXT, "
                    + TABLE_PRESCRIPTION_MedicineForm+" TEXT, "+TABLE_PRESCRIPTION_MedicineStrength+" TEXT, "+TABLE_PRESCRIPTION_MedicineTaking+" TEXT, "
                    + TABLE_PRESCRIPTION_Quantity + " TEXT, " + TABLE_PRESCRIPTION_MedicineWhen + " TEXT, " + TABLE_PRESCRIPTION_StartDate + " TEXT, "
                    + TABLE_PRESCRIPTION_EndDate + " TEXT, " + TABLE_PRESCRIPTION_LongTerm+" TEXT, "+TABLE_PRESCRIPTION_GeneralInstruction+" TEXT, "
                    + TABLE_PRESCRIPTION_MedicineStrengthForm+" TEXT, "+TABLE_PRESCRIPTION_QuantityForm+" TEXT, "+TABLE_PRESCRIPTION_BUSINESSID+" TEXT, "
                    + TABLE_PRESCRIPTION_HOSPITALID + " TEXT, " + TABLE_PRESCRIPTION_BUSINESSNAME + " TEXT, " + TABLE_PRESCRIPTION_HOSPITALNAME + " TEXT, "
                    + TABLE_PRESCRIPTION_TYPE+" TEXT, "+TABLE_PRESCRIPTION_IMAGE+" TEXT, "+TABLE_PRESCRIPTION_CATEGORY+" TEXT);";

            // result is declared before image here, while insertEHR puts image first;
            // ContentValues matches values by column name, so the order of the put calls does not
            // matter.
            String CREATE_EHR_TABLE = "CREATE TABLE " + TABLE_EHR + "(" + TABLE_EHR_ID + " TEXT, " + TABLE_EHR_NAME + " TEXT, "
                    + TABLE_EHR_DATE + " TEXT, " + TABLE_EHR_NOTE + " TEXT, " + TABLEHOSPITAL_RESULT + " TEXT, "
                    + TABLEHOSPITAL_IMAGE+" TEXT, "+TABLEHOSPITAL_TESTID+" TEXT);";

            String CREATE_LANGUAGE_NAME = "CREATE TABLE " + TABLE_LANGUAGE + "(" + TABLE_LANGUAGE_NAME + " TEXT, " + TABLE_TABLE_LANGUAGE_VALUE + " TEXT);";


            // Same column list and order as the investigations table, which lets getProcedurecode
            // use the same indexes as getInvestigations.
            String CREATE_PROCEDURECODE_TABLE = "CREATE TABLE " + TABLE_PROCEDURECODE + "(" + TABLE_INVESTIGATIONS_ID+ " TEXT, " + TABLE_INVESTIGATIONS_CATEGORY + " TEXT, "
                    + TABLE_INVESTIGATIONS_CATEGORYID + " TEXT, " + TABLE_INVESTIGATIONS_TEXT + " TEXT, " + TABLE_INVESTIGATIONS_REMARK + " TEXT, "
                    + TABLEHOSPITAL_INVESTIGATIONS_DATE+" TEXT, "+TABLEHOSPITAL_INVESTIGATIONSID+" TEXT, "+TABLEHOSPITAL_NORMALRATE+" TEXT);";


            db.execSQL(CREATE_INVESTIGATIONS_TABLE);
            db.execSQL(CREATE_PRESCRIPTION_TABLE);
            db.execSQL(CREATE_EHR_TABLE);
            db.execSQL(CREATE_LANGUAGE_NAME);
            db.execSQL(CREATE_PROCEDURECODE_TABLE);
        }

        /**
         * Left empty: raising DATABASE_VERSION on an existing install reaches this method and
         * changes no tables, so new CREATE statements take effect only for files that onCreate
         * builds.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Appends a row and does not replace any existing one; to keep a single language row, call
     * clearLanguageTable before this.
     */
    public void addToLanguage(String mName, String mValue) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_LANGUAGE_NAME, mName);
        cv.put(TABLE_TABLE_LANGUAGE_VALUE, mValue);
        db.insert(TABLE_LANGUAGE, null, cv);
    }

    /**
     * The literal table name must match TABLE_LANGUAGE; renaming the constant alone would leave
     * this statement deleting from the old table.
     */
    public void clearLanguageTable() {
        db.execSQL("delete from Language");
    }

    /**
     * Reads every row, keeps overwriting the result, and so returns column 0 (name) of the last
     * row the cursor visits; with rows ("en","1") then ("fr","2") it returns "fr". With an empty
     * table the loop never runs and "" is returned.
     */
    public String getLanguage() {
        String mLanguageId = "";
        String mQuery = "SELECT  * FROM " + TABLE_LANGUAGE;
        Cursor cursor = db.rawQuery(mQuery, null);
        if (cursor.moveToFirst()) {
            do {
                mLanguageId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mLanguageId;
    }

    /**
     * The id column is not given a value, so it stays null in every row; the readers start at
     * position 1 and skip it.
     */
    public void insertInvestigations(String category, String categoryId, String text, String remark,
                                     String date, String patientVisitInvestigationsId, String price) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_INVESTIGATIONS_CATEGORY, category);
        cv.put(TABLE_INVESTIGATIONS_CATEGORYID, categoryId);
        cv.put(TABLE_INVESTIGATIONS_TEXT, text);
        cv.put(TABLE_INVESTIGATIONS_REMARK, remark);
        cv.put(TABLEHOSPITAL_INVESTIGATIONS_DATE, date);
        cv.put(TABLEHOSPITAL_INVESTIGATIONSID, patientVisitInvestigationsId);
        cv.put(TABLEHOSPITAL_NORMALRATE, price);

        db.insert(TABLE_INVESTIGATIONS, null, cv);
    }

    /**
     * Same mapping as insertInvestigations, but the row goes into procedurecode.
     */
    public void insertProcedurecode(String category, String categoryId, String text, String remark,
                                     String date, String patientVisitInvestigationsId, String price) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_INVESTIGATIONS_CATEGORY, category);
        cv.put(TABLE_INVESTIGATIONS_CATEGORYID, categoryId);
        cv.put(TABLE_INVESTIGATIONS_TEXT, text);
        cv.put(TABLE_INVESTIGATIONS_REMARK, remark);
        cv.put(TABLEHOSPITAL_INVESTIGATIONS_DATE, date);
        cv.put(TABLEHOSPITAL_INVESTIGATIONSID, patientVisitInvestigationsId);
        cv.put(TABLEHOSPITAL_NORMALRATE, price);

        db.insert(TABLE_PROCEDURECODE, null, cv);
    }


    /**
     * As with the other inserts, id stays null; testId goes into the testid column at position 6.
     */
    public void insertEHR(String name, String date, String note, String image, String result, String testId) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EHR_NAME, name);
        cv.put(TABLE_EHR_DATE, date);
        cv.put(TABLE_EHR_NOTE, note);
        cv.put(TABLEHOSPITAL_IMAGE, image);
        cv.put(TABLEHOSPITAL_RESULT, result);
        cv.put(TABLEHOSPITAL_TESTID, testId);

        db.insert(TABLE_EHR, null, cv);
    }

    /**
     * Each of the 22 arguments goes into the column named by its constant; for example
     * businessType is stored under Business and strengthFrom under MedicineStrengthForm, so
     * argument order must match this signature, not the table order.
     */
    public void insertprescription(String medicationId, String userId, String medication, String illness, String form,String strength,
                                   String taking, String quantity, String when, String startdate, String enddate, String longterm,
                                   String instruction, String strengthFrom,String quantityForm,String businessType,String hospital,String businessName,
                                   String hospitalName,String type,String image,String category) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_PRESCRIPTION_MEDICATIONID, medicationId);
        cv.put(TABLE_PRESCRIPTION_USERID, userId);
        cv.put(TABLE_PRESCRIPTION_MEDICATIONNAME, medication);
        cv.put(TABLE_PRESCRIPTION_Illness, illness);
        cv.put(TABLE_PRESCRIPTION_MedicineForm, form);
        cv.put(TABLE_PRESCRIPTION_MedicineStrength, strength);
        cv.put(TABLE_PRESCRIPTION_MedicineTaking, taking);
        cv.put(TABLE_PRESCRIPTION_Quantity, quantity);
        cv.put(TABLE_PRESCRIPTION_MedicineWhen, when);
        cv.put(TABLE_PRESCRIPTION_StartDate, startdate);
        cv.put(TABLE_PRESCRIPTION_EndDate, enddate);
        cv.put(TABLE_PRESCRIPTION_LongTerm, longterm);
        cv.put(TABLE_PRESCRIPTION_GeneralInstruction, instruction);
        cv.put(TABLE_PRESCRIPTION_MedicineStrengthForm, strengthFrom);
        cv.put(TABLE_PRESCRIPTION_QuantityForm, quantityForm);
        cv.put(TABLE_PRESCRIPTION_BUSINESSID, businessType);
        cv.put(TABLE_PRESCRIPTION_HOSPITALID, hospital);
        cv.put(TABLE_PRESCRIPTION_BUSINESSNAME, businessName);
        cv.put(TABLE_PRESCRIPTION_HOSPITALNAME, hospitalName);
        cv.put(TABLE_PRESCRIPTION_TYPE,type);
        cv.put(TABLE_PRESCRIPTION_IMAGE,image);
        cv.put(TABLE_PRESCRIPTION_CATEGORY,category);

        db.insert(TABLE_PRESCRIPTION, null, cv);
    }

    /**
     * Returns an empty list, not null, when the table has no rows. Position 1 is category, 3 is
     * the investigation text and 7 is price, following the CREATE order.
     */
    public List<InvestigationsModel> getInvestigations() {
        List<InvestigationsModel> investigationsModelList = new ArrayList<>();
        String mQuery = "SELECT  * FROM " + TABLE_INVESTIGATIONS;
        Cursor cursor = db.rawQuery(mQuery, null);
        if (cursor.moveToFirst()) {
            do {
                InvestigationsModel mInvestigationsModel = new InvestigationsModel();
                mInvestigationsModel.setMcategoryName(cursor.getString(1));
                mInvestigationsModel.setMcategoryid(cursor.getString(2));
                mInvestigationsModel.setMinvestigations(cursor.getString(3));
                mInvestigationsModel.setMremark(cursor.getString(4));
                mInvestigationsModel.setMdate(cursor.getString(5));
                mInvestigationsModel.setMinvestigationsid(cursor.getString(6));
                mInvestigationsModel.setmNormalRate(cursor.getString(7));

                investigationsModelList.add(mInvestigationsModel);
            } while (cursor.moveToNext());
        }
        // Closing the cursor after the loop frees its resources; the list already holds copied
        // strings, so it stays usable afterwards.
        cursor.close();
        return investigationsModelList;
    }

    /**
     * Same index mapping as getInvestigations, because procedurecode has the same column layout.
     */
    public List<InvestigationsModel> getProcedurecode() {
        List<InvestigationsModel> investigationsModelList = new ArrayList<>();
        String mQuery = "SELECT  * FROM " + TABLE_PROCEDURECODE;
        Cursor cursor = db.rawQuery(mQuery, null);
        if (cursor.moveToFirst()) {
            do {
                InvestigationsModel mInvestigationsModel = new InvestigationsModel();
                mInvestigationsModel.setMcategoryName(cursor.getString(1));
                mInvestigationsModel.setMcategoryid(cursor.getString(2));
                mInvestigationsModel.setMinvestigations(cursor.getString(3));
                mInvestigationsModel.setMremark(cursor.getString(4));
                mInvestigationsModel.setMdate(cursor.getString(5));
                mInvestigationsModel.setMinvestigationsid(cursor.getString(6));
                mInvestigationsModel.setmNormalRate(cursor.getString(7));

                investigationsModelList.add(mInvestigationsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return investigationsModelList;
    }

    /**
     * Position 4 is result and 5 is image, matching the ehr CREATE order rather than the order
     * used in insertEHR.
     */
    public List<TestReportModel> getEHR() {
        List<TestReportModel> ehrModelList = new ArrayList<>();
        String mQuery = "SELECT  * FROM " + TABLE_EHR;
        Cursor cursor = db.rawQuery(mQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TestReportModel mEHRModel = new TestReportModel();
                mEHRModel.setmTestName(cursor.getString(1));
                mEHRModel.setmDate(cursor.getString(2));
                mEHRModel.setmNotes(cursor.getString(3));
                mEHRModel.setmResult(cursor.getString(4));
                mEHRModel.setmImage(cursor.getString(5));
                mEHRModel.setmTestId(cursor.getString(6));

                ehrModelList.add(mEHRModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ehrModelList;
    }

    /**
     * Copies positions 1 through 22 into the model; for example position 16 is the Business
     * column, read back as the business type id, and position 22 is categoryId.
     */
    public List<PrescriptionModel> getPrescription() {
        List<PrescriptionModel> prescriptionModelList = new ArrayList<>();
        String mQuery = "SELECT  * FROM " + TABLE_PRESCRIPTION;
        Cursor cursor = db.rawQuery(mQuery, null);
        if (cursor.moveToFirst()) {
            do {
                PrescriptionModel mPrescriptionModel = new PrescriptionModel();
                mPrescriptionModel.setMedicationId(cursor.getString(1));
                mPrescriptionModel.setUserId(cursor.getString(2));
                mPrescriptionModel.setMedicineName(cursor.getString(3));
                mPrescriptionModel.setIllness(cursor.getString(4));
                mPrescriptionModel.setMedicineForm(cursor.getString(5));
                mPrescriptionModel.setMedicineStrength(cursor.getString(6));
                mPrescriptionModel.setMedicineTaking(cursor.getString(7));
                mPrescriptionModel.setQuantity(cursor.getString(8));
                mPrescriptionModel.setMedicineWhen(cursor.getString(9));
                mPrescriptionModel.setStartDate(cursor.getString(10));
                mPrescriptionModel.setEndDate(cursor.getString(11));
                mPrescriptionModel.setLongTerm(cursor.getString(12));
                mPrescriptionModel.setGeneralInstruction(cursor.getString(13));
                mPrescriptionModel.setMedicineStrengthForm(cursor.getString(14));
                mPrescriptionModel.setQuantityForm(cursor.getString(15));
                mPrescriptionModel.setBusinessTypeId(cursor.getString(16));
                mPrescriptionModel.setHospitalId(cursor.getString(17));
                mPrescriptionModel.setBusinessTypeName(cursor.getString(18));
                mPrescriptionModel.setHospitalName(cursor.getString(19));
                mPrescriptionModel.setType(cursor.getString(20));
                mPrescriptionModel.setImage(cursor.getString(21));
                mPrescriptionModel.setCategoryId(cursor.getString(22));

                prescriptionModelList.add(mPrescriptionModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return prescriptionModelList;
    }

    /**
     * getWritableDatabase creates the file and runs onCreate on first use; a failure to open comes
     * out as an android.database.SQLException subclass. Returning this allows chaining, as in new
     * MedienProviderDB(ctx).open().
     */
    public MedienProviderDB open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's database; the db field still points at the closed instance, so later
     * calls must follow a fresh open().
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * Deletes all rows from investigations, prescription, ehr and procedurecode but keeps the
     * tables themselves; the Language table is not touched, and clearLanguageTable clears it
     * separately.
     */
    public void clearTable() {
        db.execSQL("delete from investigations");
        db.execSQL("delete from prescription");
        db.execSQL("delete from ehr");
        db.execSQL("delete from procedurecode");

    }
}
