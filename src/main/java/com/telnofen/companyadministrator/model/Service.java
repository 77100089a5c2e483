/*
 * Holds one service record that links four ids (service type, company, customer and employee) to a
 * date, a value, a discount, an observation text and an integer month key. The nested Columns
 * class names each table column: the four id fields use "id_" prefixed names, and ID comes from
 * BaseColumns as "_id". The columns array is the projection order, which differs from the order of
 * the constants: company, customer and employee come before the type-service id.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Service implements Serializable {

	private static final long serialVersionUID = 1450231122045449341L;
	
	private long id;
	private long typeService;
	private long company;
	private long customer;
	private long employee;
	private Date dtService;
	private double serviceValue;
	private double discount;
	private String observation;
	private int serviceMonth;
	
	/**
	 * Positions run id 0, company 1, customer 2, employee 3, type service 4, date 5, value 6,
	 * discount 7, observation 8, month 9; a reader by index must follow these, not the field or
	 * constant order.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.COMPANY,
		Columns.CUSTOMER,
		Columns.EMPLOYEE,
		Columns.TYPE_SERVICE,
		Columns.DT_SERVICE,
		Columns.SERVICE_VALUE,
		Columns.DISCOUNT,
		Columns.OBSERVATION,
		Columns.SERVICE_MONTH
	};
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public long getTypeService() {
		return typeService;
	}
	public void setTypeService(long typeService) {
		this.typeService = typeService;
	}
	public long getCompany() {
		return company;
	}
	public void setCompany(long company) {
		this.company = company;
	}
	public long getCustomer() {
		return customer;
	}
	public void setCustomer(long customer) {
		this.customer = customer;
	}
	public long getEmployee() {
		return employee;
	}
	public void setEmployee(long employee) {
		this.employee = employee;
	}
	public double getServiceValue() {
		return serviceValue;
	}
	public void setServiceValue(double serviceValue) {
		this.serviceValue = serviceValue;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public Date getDtService() {
		return dtService;
	}
	public void setDtService(Date dtService) {
		this.dtService = dtService;
	}
	public String getObservation() {
		return observation;
	}
	public void setObservation(String observation) {
		this.observation = observation;
	}
	public int getServiceMonth() {
		return serviceMonth;
	}
	public void setServiceMonth(int serviceMonth) {
		this.serviceMonth = serviceMonth;
	}
	
	/**
	 * Holds only static constants; the private constructor keeps it from being instantiated, and
	 * implementing BaseColumns brings in _ID and _COUNT.
	 */
	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
		public static final String TYPE_SERVICE = "id_type_service";
	    public static final String COMPANY = "id_company";
	    public static final String CUSTOMER = "id_customer";
	    public static final String EMPLOYEE = "id_employee";
	    public static final String DT_SERVICE = "dt_service";
	    public static final String SERVICE_VALUE = "service_value";
	    public static final String DISCOUNT = "discount";
	    public static final String OBSERVATION = "observation";
	    public static final String SERVICE_MONTH = "service_month";
	}

}
