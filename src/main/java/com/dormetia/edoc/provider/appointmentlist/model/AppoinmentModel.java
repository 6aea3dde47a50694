/*
 * Holds one appointment's details as plain strings: patient, doctor, hospital, payment, claim,
 * scheduling and status values, plus one nested VisitHistoryModel. There is no logic here; every
 * getter returns its field unchanged and every setter overwrites it, so a new instance has all
 * fields null until something fills them. It implements Serializable, so a whole instance can go
 * through Java serialization as one object, nested model included.
 */
package com.dormetia.edoc.provider.appointmentlist.model;

import com.dormetia.edoc.models.VisitHistoryModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping any member changes that id, and bytes written before the change will no longer
 * deserialize into the new class.
 */
public class AppoinmentModel implements Serializable {

	/**
	 * These capitalized fields are separate from the m-prefixed ones further down: for example
	 * Status and mStatus are two independent values, and setting one never changes the other.
	 * State belongs to this group but is declared on its own near its accessors.
	 */
	private String docPhonenumber, docAddress, Status, DOB, TradingPartnerName , TradingPartnerId , Zipcode , City , Address , LastName , FirstName , MemberId   ;

	/**
	 * Stored and returned as given; nothing in this class checks or limits its value.
	 */
	private String onlinestatus ;
	public String getOnlinestatus() {
		return onlinestatus;
	}

	public void setOnlinestatus(String onlinestatus) {
		this.onlinestatus = onlinestatus;
	}

	/**
	 * Package-private, so classes in this package can read it without the accessors. Serialization
	 * writes this field too, so a non-null VisitHistoryModel in it must itself be serializable, or
	 * writing the whole appointment fails with NotSerializableException.
	 */
	VisitHistoryModel prescriptionModel;

	public VisitHistoryModel getPrescriptionModel() {
		return prescriptionModel;
	}

	public void setPrescriptionModel(VisitHistoryModel prescriptionModel) {
		this.prescriptionModel = prescriptionModel;
	}

	public String getPatientEmail() {
		return PatientEmail;
	}

	public void setPatientEmail(String patientEmail) {
		PatientEmail = patientEmail;
	}

	/**
	 * Declared after its accessors; Java resolves field names across the whole class body, so the
	 * order makes no difference.
	 */
	private String PatientEmail;
	private String id;
	private String ConnectPatientName;

	private String PaymentType ;
	private String PaymentId ;
	private String phone ;
	private String paymentStatus ;
	private String ClaimStatus  ;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConnectPatientName() {
		return ConnectPatientName;
	}

	public void setConnectPatientName(String connectPatientName) {
		ConnectPatientName = connectPatientName;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getPaymentId() {
		return PaymentId;
	}

	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getClaimStatus() {
		return ClaimStatus;
	}

	public void setClaimStatus(String claimStatus) {
		ClaimStatus = claimStatus;
	}
	public String getDocAddress() {
		return docAddress;
	}


	public void setDocAddress(String docAddress) {
		this.docAddress = docAddress;
	}

	public String getDocPhonenumber() {
		return docPhonenumber;
	}



	public void setDocPhonenumber(String docPhonenumber) {
		this.docPhonenumber = docPhonenumber;
	}

	 public String getMemberId() {
		 return MemberId;
	 }

	 public void setMemberId(String memberId) {
		 MemberId = memberId;
	 }

	 public String getFirstName() {
		 return FirstName;
	 }



	 public void setFirstName(String firstName) {
		 FirstName = firstName;
	 }



	 public String getLastName() {
		 return LastName;
	 }

	 public void setLastName(String lastName) {
		 LastName = lastName;
	 }



	 public String getAddress() {
		 return Address;
	 }

	 public void setAddress(String address) {
		 Address = address;
	 }

	 public String getCity() {
		 return City;
	 }

	 public void setCity(String city) {
		 City = city;
	 }

	 public String getState() {
		 return State;
	 }

	 public void setState(String state) {
		 State = state;
	 }



	 /**
	  * Holds the patient-address state; declared apart from the comma list above but filled and
	  * read the same way, and null until setState is called.
	  */
	 private String State;

	 public String getZipcode() {
		 return Zipcode;
	 }



	 public void setZipcode(String zipcode) {
		 Zipcode = zipcode;
	 }

	 public String getTradingPartnerName() {
		 return TradingPartnerName;
	 }

	 public void setTradingPartnerName(String tradingPartnerName) {
		 TradingPartnerName = tradingPartnerName;
	 }

	 public String getTradingPartnerId() {
		 return TradingPartnerId;
	 }

	 public void setTradingPartnerId(String tradingPartnerId) {
		 TradingPartnerId = tradingPartnerId;
	 }

	 public String getDOB() {
		 return DOB;
	 }

	 public void setDOB(String DOB) {
		 this.DOB = DOB;
	 }

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * The m-prefixed accessors add get or set directly in front of the field name, which gives
	 * names like getmLocationId; any code that looks these names up by reflection depends on that
	 * exact spelling.
	 */
	public String getmLocationId() {
		return mLocationId;
	}

		public void setmLocationId(String mLocationId) {
		this.mLocationId = mLocationId;
	}

	public String getmHospitalId() {
		return mHospitalId;
	}

	public void setmHospitalId(String mHospitalId) {
		this.mHospitalId = mHospitalId;
	}

	/**
	 * Every value in this block, including amounts, durations, dates and times, is kept as a
	 * String; this class never parses or checks them, so callers must convert and validate before
	 * doing arithmetic or comparing.
	 */
	private String mLocationId;
	private String mHospitalId;
	private String mDoctorImage;
	/**
	 * A string amount such as "25.00" is returned exactly as stored; any rounding or currency
	 * handling is left to the code that reads it.
	 */
	private String mAmount;
	private String mOrderID;
	private String mDuration;
	/**
	 * Kept as text rather than a boolean, so the caller decides which string values mean a free
	 * call.
	 */
	private String mIsFreecall;
	private String mPatientRecordNumber;
	private String mAppointmentID;
	private String mPatientName;
	/**
	 * mDoctorID and mDoctorId, declared further down, are two distinct fields with their own
	 * accessor pairs; filling one leaves the other null, so readers must use the same one that the
	 * writer filled.
	 */
	private String mDoctorID;
	private String mPatientRecordId;
	private String mDepartmentId;
	private String mDoctor;
	/**
	 * mStatus, mAppointmentStatus and the capitalized Status are three independent fields; nothing
	 * here keeps them in step with each other.
	 */
	private String mStatus;
	private String mDepartment;
	private String mAppointmentStatus;
	private String mDepartmentName;
	private String mType;
	private String mDoctorId;
	private String mDayId;
	/**
	 * Start and end times are stored independently; no check here ensures the end time comes after
	 * the start time or agrees with mDuration.
	 */
	private String mStartTime;
	private String mEndTime;
	private String mAppointmentDate;
	private String mReason;
	private String mHospitalName;
	private String mCountryName;

	public String getmDoctorImage() {
		return mDoctorImage;
	}

	public void setmDoctorImage(String mDoctorImage) {
		this.mDoctorImage = mDoctorImage;
	}

	public String getmAmount() {
		return mAmount;
	}

	public void setmAmount(String mAmount) {
		this.mAmount = mAmount;
	}

	public String getmOrderID() {
		return mOrderID;
	}

	public void setmOrderID(String mOrderID) {
		this.mOrderID = mOrderID;
	}

	public String getmDuration() {
		return mDuration;
	}

	public void setmDuration(String mDuration) {
		this.mDuration = mDuration;
	}

	public String getmIsFreecall() {
		return mIsFreecall;
	}

	public void setmIsFreecall(String mIsFreecall) {
		this.mIsFreecall = mIsFreecall;
	}

	public String getmPatientRecordNumber() {
		return mPatientRecordNumber;
	}

	public void setmPatientRecordNumber(String mPatientRecordNumber) {
		this.mPatientRecordNumber = mPatientRecordNumber;
	}

	public String getmAppointmentID() {
		return mAppointmentID;
	}

	public void setmAppointmentID(String mAppointmentID) {
		this.mAppointmentID = mAppointmentID;
	}

	public String getmPatientName() {
		return mPatientName;
	}

	public void setmPatientName(String mPatientName) {
		this.mPatientName = mPatientName;
	}

	public String getmDoctorID() {
		return mDoctorID;
	}

	public void setmDoctorID(String mDoctorID) {
		this.mDoctorID = mDoctorID;
	}

	public String getmPatientRecordId() {
		return mPatientRecordId;
	}

	public void setmPatientRecordId(String mPatientRecordId) {
		this.mPatientRecordId = mPatientRecordId;
	}

	public String getmDepartmentId() {
		return mDepartmentId;
	}

	public void setmDepartmentId(String mDepartmentId) {
		this.mDepartmentId = mDepartmentId;
	}

	public String getmDoctor() {
		return mDoctor;
	}

	public void setmDoctor(String mDoctor) {
		this.mDoctor = mDoctor;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmDepartment() {
		return mDepartment;
	}

	public void setmDepartment(String mDepartment) {
		this.mDepartment = mDepartment;
	}

	public String getmAppointmentStatus() {
		return mAppointmentStatus;
	}

	public void setmAppointmentStatus(String mAppointmentStatus) {
		this.mAppointmentStatus = mAppointmentStatus;
	}

	public String getmDepartmentName() {
		return mDepartmentName;
	}

	public void setmDepartmentName(String mDepartmentName) {
		this.mDepartmentName = mDepartmentName;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getmDoctorId() {
		return mDoctorId;
	}

	public void setmDoctorId(String mDoctorId) {
		this.mDoctorId = mDoctorId;
	}

	public String getmDayId() {
		return mDayId;
	}

	public void setmDayId(String mDayId) {
		this.mDayId = mDayId;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public void setmStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getmEndTime() {
		return mEndTime;
	}

	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public String getmAppointmentDate() {
		return mAppointmentDate;
	}

	public void setmAppointmentDate(String mAppointmentDate) {
		this.mAppointmentDate = mAppointmentDate;
	}

	public String getmReason() {
		return mReason;
	}

	public void setmReason(String mReason) {
		this.mReason = mReason;
	}

	public String getmHospitalName() {
		return mHospitalName;
	}

	public void setmHospitalName(String mHospitalName) {
		this.mHospitalName = mHospitalName;
	}

	public String getmCountryName() {
		return mCountryName;
	}

	public void setmCountryName(String mCountryName) {
		this.mCountryName = mCountryName;
	}
}
