/*
 * Carries rid, did, an int type and an optional message string.
 */
package com.jallalor.jizhang.mymoney.enti;

public class OfflineBean {

	public String rid;
	public String did;
	public int type;
	public String message;
	
	public OfflineBean() {
	}
	
	/**
	 * message stays null with this constructor.
	 */
	public OfflineBean(String rid, String did, int type) {
		this.rid = rid;
		this.did = did;
		this.type = type;
	}
	
	public OfflineBean(String rid, String did, int type, String message) {
		this.rid = rid;
		this.did = did;
		this.type = type;
		this.message = message;
	}

	/**
	 * The accessor names differ from the fields: getDeviceId/setDeviceId use did and
	 * getRegistrationId/setRegistrationId use rid, so a search by field name misses them.
	 */
	public String getDeviceId() {
		return did;
	}

	public String getMessage() {
		return message;
	}

	public String getRegistrationId() {
		return rid;
	}

	public int getType() {
		return type;
	}

	public void setDeviceId(String did) {
		this.did = did;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRegistrationId(String rid) {
		this.rid = rid;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
