/*
 * Maps each gender to a fixed integer code and a display label, and finds the constant for a
 * stored code by scanning all values.
 */
package com.telnofen.companyadministrator.enumeration;

public enum Gender {
	
	MALE(1),FEMALE(2);
	
	private Integer code;
	
	Gender(Integer pCode) {
		
		code = pCode;
	}
	
	
	public Integer getCode() {
		return code;
	}


	public void setCode(Integer code) {
		this.code = code;
	}


	/**
	 * Scans every constant and returns null when none has pCode; for example 1 gives MALE and 3
	 * gives null.
	 */
	public static Gender getByCode(int pCode)
	{
	   Gender rtn = null;
	   for(Gender item : Gender.values())
	      if(item.getCode() == pCode) rtn = item;
	   return rtn;
	}
	
	@Override
    public String toString() {
        switch(this) {
          case MALE:      return "Male";
          case FEMALE:       return "Female";
          default: throw new IllegalArgumentException();
        }
    }

}
