/*
 * Holds a long id, a string updateId and an int taskPoints, with no validation.
 */
package com.jallalor.jizhang.mymoney.enti;

public class OperCateResBean {

	public long id;
	public String updateId;
	public int taskPoints;
	
	/**
	 * Takes an int id, widened to long, and leaves taskPoints at 0. There is no no-argument
	 * constructor, so Gson cannot use a default constructor here.
	 */
	public OperCateResBean(int id, String updateId) {
		this.id = id;
		this.updateId = updateId;
	}
	
	public OperCateResBean(long id, String updateId, int taskPoints) {
		this.id = id;
		this.updateId = updateId;
		this.taskPoints = taskPoints;
	}

	public long getId() {
		return id;
	}

	public int getTaskPoints() {
		return taskPoints;
	}

	public String getUpdateId() {
		return updateId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTaskPoints(int taskPoints) {
		this.taskPoints = taskPoints;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}
	
}
