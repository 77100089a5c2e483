/*
 * Holds one employee record: personal, contact and address fields, plus numeric links to an
 * occupation and a company. Columns gives the database column name for each field, and columns
 * lists them in the fixed order used for queries.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Employee implements Serializable {

	/**
	 * Fixed so that the serialized form keeps the same version id when the class is recompiled.
	 */
	private static final long serialVersionUID = 8842514861359412280L;

	private long id;
	private String name;
	private Date dtBorn;
	/**
	 * Integer, not int, so gender can be null. It maps to the cs_gender column, the same name
	 * Customer uses.
	 */
	private Integer gender;
	private String email;
	private String phone;
	private String celPhone;
	private String address;
	private String city;
	private String state;
	private String zipCode;
	/**
	 * dtInclude can be set but has no getter in this class.
	 */
	private Date dtInclude;
	/**
	 * occupation and company are numbers, not Occupation or Company objects. They map to the
	 * id_occupation and id_company columns, so turning them into records happens outside this
	 * class.
	 */
	private Integer occupation;
	private Integer company;

	/**
	 * The repository reads a cursor queried with this array by index, so the order is fixed.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.NAME,
		Columns.DT_BORN,
		Columns.GENDER,
		Columns.EMAIL,
		Columns.PHONE,
		Columns.CEL_PHONE,
		Columns.ADDRESS,
		Columns.CITY,
		Columns.STATE,
		Columns.ZIP_CODE,
		Columns.DT_INCLUDE,
		Columns.OCCUPATION,
		Columns.COMPANY
	};

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getDtBorn() {
		return dtBorn;
	}
	public void setDtBorn(Date dtBorn) {
		this.dtBorn = dtBorn;
	}
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCelPhone() {
		return celPhone;
	}
	public void setCelPhone(String celPhone) {
		this.celPhone = celPhone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public void setDtInclude(Date dtInclude) {
		this.dtInclude = dtInclude;
	}
	public Integer getOccupation() {
		return occupation;
	}
	public void setOccupation(Integer occupation) {
		this.occupation = occupation;
	}
	public Integer getCompany() {
		return company;
	}
	public void setCompany(Integer company) {
		this.company = company;
	}

	/**
	 * The employee list adapter puts this text in each row, so the name is what the user sees.
	 */
	@Override
	public String toString() {
		return name;
	}

	public static final class Columns implements BaseColumns {
		private Columns(){}

		/**
		 * ID reuses BaseColumns._ID, the _id column name Android cursor adapters expect as a row
		 * key.
		 */
		public static final String ID = _ID;
		public static final String NAME = "name";
		public static final String DT_BORN = "dt_born";
		public static final String GENDER = "cs_gender";
		public static final String EMAIL = "email";
		public static final String PHONE = "phone";
		public static final String CEL_PHONE = "cel_phone";
		public static final String ADDRESS = "address";
		public static final String CITY = "city";
		public static final String STATE = "state";
		public static final String ZIP_CODE = "zip_code";
		public static final String DT_INCLUDE = "dt_include";
		/**
		 * These two column names mark the fields as links to other records; getOccupation and
		 * getCompany return the stored numbers.
		 */
		public static final String OCCUPATION = "id_occupation";
		public static final String COMPANY = "id_company";
	}

}
