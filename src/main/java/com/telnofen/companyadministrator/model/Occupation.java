/*
 * Occupation is a job role with a name, a salary and a free-text observation, and it maps to one
 * database row through the column names in Columns. toString returns the name, so an adapter
 * listing occupations shows it, and it returns null when no name is set.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;

public class Occupation implements Serializable {

	private static final long serialVersionUID = 7674918311415852851L;

	private long id;
	private String name;
	private double salary;
	private String observation;

	/**
	 * The repository reads a cursor queried with this array by index, so the order is fixed.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.NAME,
		Columns.SALARY,
		Columns.OBSERVATION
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
	public double getSalary() {
		return salary;
	}
	public void setSalary(double salary) {
		this.salary = salary;
	}
	public String getObservation() {
		return observation;
	}
	public void setObservation(String observation) {
		this.observation = observation;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * ID reuses BaseColumns._ID, so the key column is named "_id", the name Android's cursor
	 * adapters require.
	 */
	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
		public static final String NAME = "name";
		public static final String SALARY = "salary";
		public static final String OBSERVATION = "observation";
	}

}
