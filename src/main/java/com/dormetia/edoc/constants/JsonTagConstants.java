/*
 * Collects the exact field-name strings that the program uses to read and write JSON payloads,
 * grouped by feature area such as dishes, cuisines, doctors, appointments, shop items and medical
 * records. Every member is an implicitly public, static and final String, so callers share one
 * spelling for each name instead of repeating literals. Many constants in different groups hold
 * the same text, for example "Id", "DepartmentName" or "Description". A value therefore names a
 * JSON field and not a unique concept: choose the constant from the group that matches the payload
 * being handled, and change a value only for that group's payload.
 */
package com.dormetia.edoc.constants;

/**
 * These are compile-time constants, so Java copies each value into every class that reads it;
 * after a value changes, every class that uses it must be recompiled or it keeps the old text.
 */
public interface JsonTagConstants {

	/**
	 * Tags added for Dish Master
	 */
	String JSON_SUCCESS = "Success";

	/**
	 * JSON_MESSAGE_TAG, JSON_FEEDBACK_MESSAGE and JSON_NOTIFICATION_MESSAGE hold the same
	 * "Message" text, so changing only this one makes its users read a different field from users
	 * of the others.
	 */
	String JSON_MESSAGE = "Message";
	String DISHES_TITLE = "Title";
	String DISHES_DESCRIPTION = "Description";
	/**
	 * These three values start with a lower-case letter while their neighbours are capitalised;
	 * JSON names match only on exact text, so the case must stay as written to keep matching the
	 * same fields.
	 */
	String DISHES_IMAGEURL2 = "position";
	String DISHES_DISCOUNT = "discount";
	String DISHES_PRICE = "proprice";
	/**
	 * DISHES_ID and IMAGES_ID both hold "Id", so which one applies depends only on which JSON
	 * object the caller is reading, not on the text.
	 */
	String DISHES_ID = "Id";
	String DISHES_IMAGES = "Images";
	String DISHES_RATING = "Rating";
	String DISHES_TERMS = "Terms";
	String DISHES_IMAGEURL = "Imageurl";
	/**
	 * The value is kept letter for letter; any change in spelling makes lookups miss the field
	 * this constant reads.
	 */
	String DISHES_STOCK_QUANTITY = "prostckquantity";
	String DISHES_CUISINENAME = "Cuisine";

	String IMAGES_ID = "Id";
	String IMAGES_URL = "Url";

	/**
	 * Tags Added for Cuisines
	 */
	String CUISINES_TITLE = "Title";
	String CUISINES_DESCRIPTION = "Description";
	/**
	 * "imageUrl" here and "Imageurl" in DISHES_IMAGEURL differ only by case, so the two constants
	 * are not interchangeable when reading a payload.
	 */
	String CUISINES_IMAGEURL = "imageUrl";
	String CUISINES_IMAGES = "Images";
	String CUISINES_CUISINEID = "Id";
	/**
	 * The payload field is the value "ProductCount", not the constant's name; the same holds for
	 * the "ApplicationId" value below.
	 */
	String CUISINES_DISHCOUNT = "ProductCount";
	String CUISINES_ISACTIVE = "IsActive";
	String CUISINES_RESTAURANTID = "ApplicationId";

	/**
	 * Holds the same "CreatedBy" text as JSON_SHOP_CREATEDBY.
	 */
	String CREATEDBY = "CreatedBy";

	/**
	 * Tags added for Signup Module
	 */

	String JSON_SIGNUP_TRACKCODE = "TrackCode";
	String JSON_SIGNUP_USERID = "UserId";

	/**
	 * Same "Message" text as JSON_MESSAGE; the two are separate constants, so editing one leaves
	 * the other unchanged.
	 */
	String JSON_MESSAGE_TAG = "Message";

	/**
	 * Tags added for DoctoMasterVO Module
	 */
	String JSON_DOCTOR_DEPARTMENT_ID = "DepartmentId";
	/**
	 * The JSON_DOCTORS_ group and the JSON_Doctor_ group repeat many of these values, for example
	 * "DoctorId" and "DepartmentName"; a change made to one group does not carry over to the
	 * others.
	 */
	String JSON_DOCTOR_DEPARTMENT_NAME = "DepartmentName";
	String JSON_DOCTOR_DESCRIPTION = "Description";
	String JSON_DOCTOR_ID = "DoctorId";
	String JSON_DOCTOR_IMAGE = "Image";
	String JSON_DOCTOR_NAME = "DoctorName";
	String JSON_DOCTOR_PHONENUMBER = "PhoneNumber";
	String JSON_DOCTOR_REFERRAL = "ReferralStatus";
	String JSON_DOCTOR_SECONDOPINITION = "IsSecondOpinion";
	String JSON_DOCTOR_ADDRESS = "Address";
	String JSON_DOCTOR_CHILD_TYPE = "ChildType";
	String JSON_DOCTOR_APPT_TYPE = "AppointmentType";
	String JSON_DOCTOR_APPT_TYPE_ID = "AppointmentTypeId";
	String JSON_DOCTOR_HOSPITALID = "HospitalId";
	String JSON_DOCTOR_HOSPITALNAME = "HospitalName";
	String JSON_DOCTOR_RATING = "Rating";
	String JSON_DOCTOR_COUNTRYID = "CountryId";
	String JSON_DOCTOR_COUNTRYNAME = "CountryName";
	String JSON_DOCTOR_FEES = "Fees";
	String JSON_DOCTOR_FEESSTRING = "FeesString";
	String JSON_DOCTOR_INSTANCE_STATUS = "InstantStatus";
	String JSON_DR_HOSPITAL_ID = "HospitalId";
	String JSON_DR__DEPARTMENT_ID = "DepartmentId";
	/**
	 * Holds "Id", while JSON_DOCTOR_ID holds "DoctorId"; these are two different fields, and using
	 * one in place of the other reads the wrong value or nothing.
	 */
	String JSON_DR__DOCTOR_ID = "Id";

	/**
	 * Tags added for Department
	 */
	String JSON_DEPARTMENTNAME = "DepartmentName";
	String JSON_DEPARTMENTID = "DepartmentId";
	String JSON_DEPTHOSPITALNAME = "HospitalName";

	/**
	 * Tag Added for DoctorSearh Module
	 */

	String JSON_SHOP_CODE = "Code";
	String JSON_SHOP_DATE = "CreatedDate";

	String JSON_SERACHID = "Id";
	String JSON_SEARCHNAME = "Name";
	String JSON_SEARCHTYPE = "Type";

	String JSON_DOCTORS_ID = "DoctorId";
	String JSON_DOCTORS_NAME = "DoctorName";
	String JSON_DOCTORS_PHONENUMBER = "PhoneNumber";
	String JSON_DOCTORS_IMAGE = "Image";
	String JSON_DOCTORS_DESCRIPTION = "Description";
	String JSON_DOCTORS_DEPARTMENT_ID = "DepartmentId";
	String JSON_DOCTORS_DEPARTMENT_NAME = "DepartmentName";
	/**
	 * "FullName" and "Fullname" on the next line differ only in one letter's case, so each matches
	 * only payloads that use its exact spelling.
	 */
	String JSON_DOCTORS_FULLNAME = "FullName";
	String JSON_DOCTORS_FULLnAME = "Fullname";
	String JSON_DOCTORS_APPOINTMENTTYPE = "AppointmentType";
	String JSON_DOCTORS_CHILDTYPE = "ChildType";
	String JSON_DOCTORS_APPOINTMENTTYPE_ID = "AppointmentTypeId";
	String JSON_DOCTORS_RATING = "Rating";
	String JSON_DOCTORS_ADDRESS = "Address";
	String JSON_DOCTORS_LICENCENUMBER = "LicenceNumber";
	String JSON_DOCTORS_PATIENT_NAME = "PatientName";
	String JSON_DOCTORS_PATIENT_RECORDNO = "PatientRecordNumber";
	String JSON_DOCTORS_LOGIN_ID = "DoctorLoginId";
	String JSON_DOCTORS_USERNAME = "UserName";

	/**
	 * Tags added for Patient Profile Module
	 */

	String JSON_PROFILE_USERTYPE = "UserTypeId";
	String JSON_PROFILE_FIRST_NAME = "FirstName";
	String JSON_PROFILE_MIDDLE_NAME = "MiddleName";
	String JSON_PROFILE_LAST_NAME = "LastName";
	String JSON_PROFILE_MOBILE_NUMBER = "MobileNumber";
	/**
	 * Starts lower-case, unlike JSON_SIGNUP_TRACKCODE's "TrackCode"; a lookup that matches exact
	 * text treats them as two separate fields.
	 */
	String JSON_PROFILE_TRACK_CODE = "trackCode";
	String JSON_PROFILE_PATIENT_RECORD_ID = "PatientRecordId";
	String JSON_PROFILE_PATIENT_RECORD_NUMBER = "PatientRecordNumber";
	/**
	 * The value is the bare "Id", not "HospitalId" as in JSON_DOCTOR_HOSPITALID.
	 */
	String JSON_PROFILE_HOSPITAL_ID = "Id";
	String JSON_PROFILE_EMAIL_ID = "EmailId";
	String JSON_PROFILE_DOB = "DateOfBirth";
	String JSON_PROFILE_GENDER = "Gender";
	String JSON_PROFILE_WEIGHT = "Weight";
	String JSON_PROFILE_HEIGHT = "Height";
	String JSON_PROFILE_IMAGE = "Image";
	String JSON_PROFILE_COUNTRY_ID = "CountryId";
	String JSON_PROFILE_INSURANCEPROVIDER = "InsuranceProviderName";
	String JSON_PATIENT_LATITUDE = "Latitude";
	String JSON_PATIENT_LONGITUDE = "Longitude";
	String JSON_PROFILE_BMI = "BMI";
	String JSON_PROFILE_INSURANCEPROVIDERID = "InsuranceProviderId";
	String JSON_PROFILE_NRIC = "NRIC";

	/**
	 * Live Video call Tags
	 */
	String JSON_ID = "id";
	String JSON_LIVE_SESSION_WEBTOKEN = "WebToken";
	String JSON_LIVE_SESSION_SESSION_ID = "SessionId";
	String JSON_LIVE_SESSION_TOKEN_ID = "TokenId";
	/**
	 * Several values in this group are spelt differently from their constant names, so callers
	 * should use the constants rather than retype the text.
	 */
	String JSON_LIVE_PATIENTOPENTOK = "OpenTokPatienId";
	String JSON_LIVE_OPENTOK = "OpenTokDoctorId";
	String JSON_LIVE_INSTANDID = "OpenTokInstantId";

	/**
	 * Medication Tags
	 */
	String JSON_MEDICATION_ID = "MedicationId";
	String JSON_MEDICATION_ILLNESS = "Illness";
	String JSON_MEDICATION_NAME = "MedicineName";
	String JSON_MEDICATION_FORM = "MedicineForm";
	String JSON_MEDICATION_LONGTERM = "LongTerm";
	String JSON_MEDICATION_STRENGTH = "MedicineStrength";
	String JSON_MEDICATION_INSTRUCTION = "GeneralInstruction";
	String JSON_MEDICATION_QUANTITY = "Quantity";
	String JSON_MEDICATION_MEDICINESTRENGTHFORM = "MedicineStrengthForm";
	String JSON_MEDICATION_QUANTITYFORM = "QuantityForm";
	String JSON_MEDICATION_STARTDATE = "StartDate";
	String JSON_MEDICATION_ENDDATE = "EndDate";
	String JSON_MEDICATION_TAKING = "MedicineTaking";
	String JSON_MEDICATION_WHEN = "MedicineWhen";
	String JSON_MEDICATION_USER_ID = "UserId";
	String JSON_MEDICATION_VISITHISTORYID = "PatientVisitHistoryId";

	/**
	 * OpenTokBox Tags
	 */

	String JSON_OPENTOCKBOX = "API_KEY";
	String TOKEN = "CraftAR_Key";

	/**
	 * Appointment Tags
	 */
	String JSON_APPOINMENTID = "appointmentId";
	String JSON_APPOINMENT_PATIENTRECORDID = "PatientRecordId";
	String JSON_APPOINMENT_DOCTOR_ID = "DoctorId";
	String JSON_APPOINMENT_DOCTOR_NAME = "Doctor";
	String JSON_APPOINMENT_TYPE = "Type";
	String JSON_APPOINMENT_DEPARTMENT = "Department";
	String JSON_APPOINMENT_DAY_ID = "DayId";
	String JSON_APPOINMENT_STATUS = "Status";
	String JSON_APPOINMENT_FREECALL = "IsFreecall";
	/**
	 * JSON_APPOINMENT_APPOINMENT_ORDERID holds the same "OrderId" text, while JSON_ORDERID uses
	 * lower-case "orderId".
	 */
	String JSON_APPOINMENT_ORDERID = "OrderId";
	String JSON_APPOINMENT_DOCTORISCHECKED = "IsCheckedAgreement";
	String JSON_APPOINMENT_APPT_ID = "AppointmentId";
	String JSON_APPOINMENT_DOCIMAGE = "DoctorImage";
	String JSON_APPOINMENT_START_TIME = "StartTime";
	String JSON_APPOINMENT_END_TIME = "EndTime";
	String JSON_APPOINMENT_DURATION = "Duration";
	String JSON_APPOINMENT_APPOINMENT_PAYMENTSTATUS = "PaymentStatus";
	String JSON_APPOINMENT_APPOINMENT_STATUS = "AppointmentStatus";
	String JSON_APPOINMENT_APPOINMENT_CLAIMSTATUS = "ClaimStatus";
	String JSON_APPOINMENT_APPOINMENT_AMOUNT = "Amount";
	String JSON_APPOINMENT_DEPARTMENT_NAME = "DepartmentName";
	String JSON_APPOINMENT_DEPARTMENT_ID = "DepartmentId";
	String JSON_APPOINMENT_APPOINMENT_ORDERID = "OrderId";
	String JSON_APPOINMENT_APPOINMENT_HOSPITALNAME = "HospitalName";
	String JSON_APPOINMENT_APPOINMENT_HOSPITALID = "HospitalId";
	String JSON_APPOINMENT_APPOINMENT_DATE = "AppointmentDate";
	String JSON_APPOINMENT_APPOINMENT_REASON = "Reason";
	String JSON_APPOINMENT_APPOINMENT_COUNTRYNAME = "CountryName";
	String JSON_APPOINMENT_APPOINMENT_COUNTRYID = "CountryId";
	String JSON_APPOINMENT_APPOINMENT_PATIENTPHONE = "PatientPhoneNumber";
	String JSON_APPOINMENT_APPOINMENT_PAYMENTID = "PaymentId";
	/**
	 * Same "CountryName" text as JSON_APPOINMENT_APPOINMENT_COUNTRYNAME.
	 */
	String JSON_APPOINMENT_COUNTRY_NAME = "CountryName";
	/**
	 * The field read is "PaymentDateTime", whatever the constant's name suggests.
	 */
	String JSON_APPOINMENT_APPOINMENT_DATEANDTIME = "PaymentDateTime";

	/**
	 * Patients Module Tags
	 */

	String JSON_PATIENTS_FIRST_NAME = "FirstName";
	String JSON_PATIENTS_LAST_NAME = "LastName";
	String JSON_PATIENTS_RECORD_ID = "PatientRecordId";
	String JSON_PATIENTS_RECORD_NO = "PatientRecordNumber";
	String JSON_PATIENTS_IMAGE = "Image";

	/**
	 * Feedback Module Tags
	 */

	String JSON_FEEDBACK_ID = "FeedBackId";
	String JSON_FEEDBACK_CREATE_TIME = "CreateTime";
	String JSON_FEEDBACK_MESSAGE = "Message";
	String JSON_FEEDBACK_TYPE = "Type";
	String JSON_FEEDBACK_TITLE = "Title";
	String JSON_FEEDBACK_EMAIL = "Email";
	String JSON_FEEDBACK_PHONENUMBER = "PhoneNumber";
	String JSON_FEEDBACK_USER_ID = "UserId";
	String JSON_FEEDBACK_COMMENT = "Comment";

	/**
	 * Hospital Module Tags
	 */

	String JSON_HOSPITAL_ID = "AboutHospitalId";
	String JSON_HOSPITAL_NAME = "HospitalName";
	String JSON_HOSPITAL_IMAGE = "Image";
	String JSON_HOSPITAL_PHONE_NUMBER = "PhoneNumber";
	String JSON_HOSPITAL_EMAIL = "Email";
	String JSON_HOSPITAL_ADDRESS = "Address";
	String JSON_HOSPITAL_DESC = "Description";
	String JSON_HOSPITAL_LAT = "Latitude";
	String JSON_HOSPITAL_LONG = "Longitude";
	String JSON_HOSPITAL_WEB_URL = "WebsiteUrl";
	String JSON_HOSPITAL_FB_URL = "FacebookUrl";
	String JSON_HOSPITAL_GPLUS_URL = "GooglePlus";
	String JSON_HOSPITAL_TWITTER_URL = "TwitterUrl";
	String JSON_HOSPITAL_VIMEO = "Vimeo";
	String JSON_HOSPITAL_WAITINGTIME = "WaitingTime";
	String JSON_HOSPITAL_LOCATIONS = "HospitalLocations";

	String JSON_LOCATION = "LocationName";

	String JSON_HOSPITAL_DEPARTMENT = "DepartmentName";

	/**
	 * Same "LocationName" text as JSON_LOCATION.
	 */
	String JSON_LOCATIONS_LOC_NAME = "LocationName";
	String JSON_LOCATIONS_ADDRESS = "Address";
	String JSON_LOCATIONS_LAT = "Latitude";
	String JSON_LOCATIONS_LONG = "Longitude";

	/**
	 * Department Tags
	 */
	String JSON_DEPART_ID = "DepartmentId";
	String JSON_DEPART_NAME = "DepartmentName";

	/**
	 * Shop Module Tags
	 */
	String JSON_SHOP_BRANDNAME = "Name";
	/**
	 * JSON_SHOP_NAME holds the same "Name" text as JSON_SHOP_BRANDNAME.
	 */
	String JSON_SHOP_BRANDID = "BrandId";
	String JSON_SHOP_BRANDCATID = "CategoryId";
	String JSON_SHOP_BRANDBTYPEID = "BusinessTypeId";
	String JSON_SHOP_ITEMID = "ItemId";
	String JSON_SHOP_NAME = "Name";
	String JSON_SHOP_BRAND = "Brand";
	String JSON_SHOP_RATE = "Rate";
	String JSON_SHOP_MRP = "MRP";
	String JSON_SHOP_SELLINGPRICE = "SellingPrice";
	String JSON_SHOP_DISCOUNT = "DiscountPercent";
	String JSON_SHOP_DSELLINGPRICE = "DiscountedSellingPrice";
	String JSON_SHOP_IMAGEURL = "ImageUrl";
	String JSON_SHOP_VIDEOURL = "VideoUrl";
	String JSON_SHOP_OVERVIEW = "OverView";
	String JSON_SHOP_TRACK = "TrackingURL";
	String JSON_SHOP_INWISHLIST = "InWishlist";
	String JSON_SHOP_CONTACTNAME = "ContactName";
	/**
	 * "DiscountPercentage" is a separate field from JSON_SHOP_DISCOUNT's "DiscountPercent"; the
	 * two names differ only by their ending.
	 */
	String JSON_SHOP_DAMOUNT = "DiscountPercentage";
	String JSON_SHOP_SHIPPING = "ShippingCharge";
	String JSON_SHOP_NETAMOUNT = "NetAmount";
	String JSON_SHOP_QTY = "Quantity";
	String JSON_SHOP_TOTALAMOUNT = "TotalAmount";
	String JSON_SHOP_RATING = "Rating";

	String JSON_SHOP_CARTID = "CartId";
	String JSON_SHOP_DETAILID = "DetailId";
	String JSON_SHOP_STATUS = "Status";
	String JSON_SHOP_CREATEDBY = "CreatedBy";
	String JSON_SHOP_CHECKID = "CheckOutId";

	/**
	 * SAF Module Tags
	 */

	String JSON_SAF_ID = "Id";
	String JSON_SAF_DESCRIPTION = "Description";
	String JSON_SAF_BUSINESSTYPE = "BusinessType";
	String JSON_SAF_COMMENT = "Comment";
	String JSON_SAF_COMPLAINT = "MedicalComplaint";

	String JSON_SAF_HOSPITALNAME = "HospitalName";

	/**
	 * Notification Tags
	 */

	String JSON_NOTIFICATION_ID = "NotificationId";
	String JSON_NOTIFICATION_TITLE = "Title";
	String JSON_NOTIFICATION_MESSAGE = "Message";
	String JSON_NOTIFICATION_VIDEO_URL = "VideoUrl";
	String JSON_NOTIFICATION_IMAGE_URL = "ImageUrl";
	String JSON_NOTIFICATION_CREATED_DATE = "CreatedDate";
	String JSON_NOTIFICATION_STATUS = "Status";
	String JSON_NOTIFICATION_TARGET_AUDIENCE = "TargetAudience";
	String JSON_NOTIFICATION_PUSHMESSAGE_TYPE_NAME = "PushMessageTypeName";
	String JSON_NOTIFICATION_TYPE = "NotificationType";

	/**
	 * Feed Module Tag
	 */
	String JSON_FEED_ID = "FeedId";
	String JSON_FEED_TITLE = "Title";
	String JSON_FEED_DESC = "Description";
	String JSON_FEED_IMAGE = "BannerImage";
	String JSON_FEED_CREATED_DATE = "CreatedDate";
	String JSON_FEED_STATUS = "Status";
	/**
	 * The value is lower-case "likestatus"; the next two constants hold two different count
	 * fields, "TotalLikeCount" and "FeedLikeCount".
	 */
	String JSON_FEED_LIKE_STATUS = "likestatus";
	String JSON_FEED_LIKE_STATUS_MESSAGE = "TotalLikeCount";
	String JSON_FEED_LIKE_COUNT = "FeedLikeCount";

	/**
	 * Developer Module Tags
	 */

	String JSON_DEVELOPER_ID = "DeveloperId";
	String JSON_DEVELOPER_NAME = "Name";
	/**
	 * These values contain an underscore, and lookups need it matched exactly.
	 */
	String JSON_DEVELOPER_ABOUT_SHORT = "About_Short";
	String JSON_DEVELOPER_ABOUT_LONG = "About_Long";
	String JSON_DEVELOPER_STATUS = "Status";
	String JSON_DEVELOPER_FB_URL = "FacebookUrl";
	String JSON_DEVELOPER_TWITTER_URL = "TwitterUrl";
	String JSON_DEVELOPER_GPLUS_URL = "GooglePlus";
	String JSON_DEVELOPER_LAT = "Latitude";
	String JSON_DEVELOPER_LONG = "Longitude";
	String JSON_DEVELOPER_CONTACT_INFO = "ContactInfo";

	/**
	 * Patient Module Tags
	 */

	String JSON_PATIENT_DOB = "DateOfBirth";
	/**
	 * Same "MobileNumber" text as JSON_PROFILE_MOBILE_NUMBER and JSON_EMERGENCY_MOBILE.
	 */
	String JSON_PATIENT_PHONE = "MobileNumber";
	String JSON_PATIENT_EMAIL = "EmailId";
	String JSON_PATIENT_GENDER = "Gender";

	/**
	 * Insurance Tags
	 */
	String JSON_INSURANCE_TYPE = "Type";
	String JSON_INSURANCE_ID = "InsuranceId";
	String JSON_INSURANCE_PROVIDERNAME = "ProviderName";
	String JSON_INSURANCE_POLICYHOLDERNAME = "PolicyHolderName";
	String JSON_INSURANCE_CARDNUMBER = "CardNumber";
	String JSON_INSURANCE_EXPIRATIONDATE = "ExpirationDate";
	String JSON_INSURANCE_IMAGE = "Image";
	String JSON_INSURANCE_PROVIDER_ID = "InsuranceProviderId";
	String JSON_INSURANCE_PROVIDER_NAME = "ProviderName";
	String JSON_INSURANCE_PROVIDER_TYPE = "Type";
	String JSON_INSURANCE_PROVIDER_IMAGE = "Image";

	String JSON_INSURANCE_SUMASSURED = "SumAssured";
	String JSON_INSURANCE_USERID = "UserId";
	String JSON_INSURANCE_CLASS = "Class";
	String JSON_INSURANCE_APPROVALSTATUS = "ApprovalStatus";

	String JSON_INSURANCE_PROVIDER_COUNTRYID = "CountryId";
	String JSON_INSURANCE_PROVIDER_PHONENUMBER = "PhoneNumber";
	String JSON_INSURANCE_PROVIDER_HOSPITALID = "HospitalId";
	String JSON_INSURANCE_PROVIDER_ISACTIVE = "IsActive";
	String JSON_INSURANCE_PROVIDER_DISTANCE = "Distance";
	String JSON_INSURANCE_PROVIDER_HOSPITALIMAGE = "HospitalImage";
	String JSON_INSURANCE_PROVIDER_CLASS = "Class";

	/**
	 * Medical Records Module Tags
	 */

	String JSON_ADDRESS = "Address";
	String JSON_ALLERGIES_ID = "AllergyId";
	String JSON_ALLERGIES_NAME = "AllergyName";
	/**
	 * Allergies and health conditions both use "DiagnosedOn", so the same text serves both record
	 * kinds.
	 */
	String JSON_ALLERGIES_DATE = "DiagnosedOn";
	String JSON_ALLERGIES_TRIGGER = "TriggeredBy";
	String JSON_ALLERGIES_MEDICATION = "Medication";
	String JSON_ALLERGIES_OCCURENCE = "Occurence";
	String JSON_ALLERGIES_NOTES = "AdditionalNotes";
	String JSON_ALLERGIES_REACTION = "Reaction";
	String JSON_HEALTHCONDITION_ID = "ConditionId";
	String JSON_HEALTHCONDITION_NAME = "Name";
	String JSON_HEALTHCONDITION_DATE = "DiagnosedOn";
	String JSON_HEALTHCONDITION_STATUS = "Status";
	String JSON_HEALTHCONDITION_DOCTOR = "TreatedBy";
	String JSON_HEALTHCONDITION_NOTE = "Notes";
	String JSON_EMERGENCY_ID = "EmergencyNumberId";
	String JSON_EMERGENCY_NAME = "Name";
	String JSON_EMERGENCY_RELATION = "Relation";
	String JSON_EMERGENCY_HOMEPHONE = "HomePhone";
	String JSON_EMERGENCY_OFFICEPHONE = "OfficePhone";
	String JSON_EMERGENCY_MOBILE = "MobileNumber";
	String JSON_EMERGENCY_STREET = "Street";
	String JSON_EMERGENCY_CITY = "City";
	String JSON_EMERGENCY_STATE = "State";
	String JSON_EMERGENCY_PINCODE = "PinCode";
	String JSON_EMERGENCY_REMARKS = "Remarks";
	String JSON_VACCINE_ID = "VaccinationId";
	String JSON_VACCINE_DETAILS = "VaccinationDetails";
	String JSON_VACCINE_NAME = "VaccinationName";
	String JSON_VACCINE_DATE = "VaccinationDate";
	String JSON_VACCINE_DESC = "Description";
	String JSON_VACCINE_FOR = "VaccinationFor";
	String JSON_VACCINE_NOTES = "Notes";
	String JSON_VACCINE_STATUS = "Status";
	String JSON_VACCINE_TYPEID = "VaccinationTypeId";
	String JSON_VACCINE_LOT = "LotNumber";
	String JSON_VACCINE_NUM_MONTHS = "NumberOfMonths";

	String JSON_SURGERY_ID = "SurgeryId";
	String JSON_SURGERY_NAME = "SurgeryName";
	String JSON_SURGERY_DONEBY = "SurgeryDoneBy";
	String JSON_SURGERY_IMPLANTDEVICES = "ImplantsDevices";
	String JSON_SURGERY_DATE = "SurgeryDate";
	String JSON_SURGERY_NOTES = "SurgeryNotes";
	String JSON_TESTREPORT_ID = "TestResultId";
	String JSON_TESTREPORT_NAME = "TestResultsType";
	String JSON_TESTREPORT_DATE = "Date";
	String JSON_TESTREPORT_FILE = "FileNumber";
	String JSON_TESTREPORT_RESULTS = "Result";
	String JSON_TESTREPORT_NOTES = "Notes";
	String JSON_TESTREPORT_IMAGE = "Image";
	String JSON_TESTREPORT_USERID = "CreatedUserId";
	String JSON_TESTREPORT_RESULTSFILE = "ResultFiles";
	String FILE = "File";
	/**
	 * Shop Module Tags
	 */
	String JSON_BUSINESS_TYPE = "BusinessType";
	String JSON_BUSINESSNAME = "BusinessType";
	String JSON_BUSINESSTYPE = "BusinessType";
	String JSON_BUSINESSID = "BusinessTypeId";

	/**
	 * Doctor Callup Module
	 */
	String JSON_CURRENCY = "Currency";
	String JSON_TESTCALL = "IsTestcall";
	String JSON_COUNTRYID = "CountryId";
	String JSON_COUNTRY = "CountryName";
	String JSON_RESPONSE = "Response";
	String JSON_DATE = "CreateTime";
	String JSON_DURATION = "Duration";
	String JSON_PAYMENTPAYMENT = "PaymentType";
	/**
	 * "Phonenumber" with a lower-case n does not match the "PhoneNumber" used by other groups.
	 */
	String JSON_PHONENUMBER = "Phonenumber";
	String JSON_DOCTORNAME = "DoctorName";
	String JSON_DOCTORID = "DoctorId";
	String JSON_DOCIMGE = "DoctorImage";

	/**
	 * Profile Module
	 */
	String JSON_FREECALL = "IsFreecall";

	/**
	 * Service Module Tags
	 */
	String JSON_AVAILABILITY = "Availability";
	String JSON_DESCRIPTION = "Description";
	String JSON_PRICE = "Price";
	String JSON_SERVICEID = "ServiceId";
	String JSON_SERVICENAME = "ServiceName";
	String JSON_SERVICEIMAGE = "Image";
	String JSON_SERVICEDESCRIPTION = "Description";
	String JSON_SERVICEHOS_COST = "Cost";
	String JSON_SERVICEHOS_NAME = "HospitalName";
	String JSON_SERVICEHOS_ID = "HospitalId";
	String JSON_SERVICECONTRYID_COST = "CountryId";

	/**
	 * Currency Converter Tags
	 */
	String JSON_CONVERTERCURRENCYNAME = "CurrencyName";
	/**
	 * Holds the same text as JSON_CONVERTERCURRENCYNAME.
	 */
	String CurrencyName = "CurrencyName";

	/**
	 * Schedule Module Tags
	 */
	String JSON_SCHEDULE_DAYID = "DayId";
	String JSON_SCHEDULE_STARTTIME = "StartTime";
	String JSON_SCHEDULE_ENDTIME = "EndTime";
	String JSON_SCHEDULE_TIMESLOT = "Time";
	String JSON_SCHEDULE_TIMEID = "Id";
	String JSON_SCHEDULE_TIMESLOTID = "TimeId";
	String JSON_SCHEDULE_TIMESLOTISBOOKED = "IsBooked";
	/**
	 * The field read is "IsSelected", whatever the constant's name suggests.
	 */
	String JSON_SCHEDULE_TIMESLOTISAVALBLE = "IsSelected";

	/**
	 * Second Opinion Module
	 */
	String JSON_PURPOSE_VISIT = "PurposeofVisit";
	String JSON_DOC_NAME = "DoctorName";
	String JSON_SECONID = "SecondOpinionId";
	/**
	 * JSON_HOSPITALNAME and JSON_HOSPITALID hold the generic "Name" and "Id", while
	 * JSON_HOSPITALNAME1 holds "HospitalName".
	 */
	String JSON_HOSPITALNAME = "Name";
	String JSON_HOSPITALNAME1 = "HospitalName";
	String JSON_HOSPITALID = "Id";
	String JSON_FEES = "SecondOpinionFees";
	String JSON_COMMENT = "Comment";
	/**
	 * This group uses lower-case "id", "name" and "category"; JSON_NAME holds the same "name" text
	 * as JSON_SYMTOMNAME.
	 */
	String JSON_SYMTOMID = "id";
	String JSON_SYMTOMNAME = "name";
	String JSON_SYMTOMCATEGORY = "category";
	String JSON_ISSECONDOPINITION = "IsSecondOpinion";
	String JSON_NAME = "name";
	String JSON_IMAGE = "Image";

	/**
	 * Recent Code Tags
	 */
	String JSON_ORDERID = "orderId";
	String JSON_DEPARTMENT_IMAGE = "Image";
	String JSON_DEPARTMENT_TYPE = "Type";
	/**
	 * Holds "Id" and "Name", not the "DepartmentId" and "DepartmentName" used by JSON_DEPART_ID
	 * and JSON_DEPART_NAME.
	 */
	String JSON_DEPARTMENT_ID = "Id";
	String JSON_DEPARTMENT_NAME = "Name";
	String JSON_DEPARTMENT_DESCRIPTION = "Description";
	String JSON_DOCTOR_NPI = "NPI";
	String JSON_PRACTICE_ID = "HospitalId";
	/**
	 * The value is kept letter for letter, since any change in spelling stops it matching the
	 * field.
	 */
	String JSON_WEBPAGE_URL = "WapPageUrl";

	/**
	 * Doctor Module Tags
	 */
	String JSON_Doctor_NAME = "DoctorName";
	String JSON_Doctor_ID = "DoctorId";
	String JSON_DOCTOR_GENDER = "Gender";
	String JSON_DOCTOR_DISCRPTION = "Description";
	String JSON_DOCTOR_CURRENCY = "Currency";
	String JSON_DOCTOR_TESTSCONTDUCTED = "TestsConducted";
	/**
	 * Same "Time" text as JSON_SCHEDULE_TIMESLOT.
	 */
	String JSON_DOCTOR_TIME = "Time";

}
