/*
 * Holds one points entry: id, title, date, a points value kept as text and an optional serialId.
 * Equality and hashing use id, but only when AppUtils2.isPositiveLong accepts it.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.jallalor.jizhang.mymoney.AppUtils2;

public class PointsResBean {

	public long id;
	public String title;
	public String date;
	public String points;
	public String serialId;
	
	/**
	 * serialId stays null with this constructor.
	 */
	public PointsResBean(long id, String title, String date, String points) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.points = points;
	}
	
	public PointsResBean(long id, String title, String date, String points, String serialId) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.points = points;
		this.serialId = serialId;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (obj == this)
			return true;
		
		// Stays false unless both ids pass the check and match. Two distinct beans whose ids fail
		// the check are therefore never equal, even with identical fields.
		boolean result = false;
		if (obj instanceof PointsResBean) {
			PointsResBean other = (PointsResBean) obj;
			long otherId = other.getId();
			if (AppUtils2.isPositiveLong(id) && AppUtils2.isPositiveLong(otherId)) {
				result = (id == otherId);
			}
		}
		
		return result;
	}

	public String getDate() {
		return date;
	}

	public long getId() {
		return id;
	}

	public String getPoints() {
		return points;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getTitle() {
		return title;
	}
	
	@Override
	public int hashCode() {
		// When id passes the check, its high and low 32 bits are folded into the seed 16; for
		// example, id 5 gives 21 and id 2^32 gives 17. Otherwise the hash is 16. Equal beans share
		// an id, so the hash still agrees with equals.
		int result = 16;
		
		if (AppUtils2.isPositiveLong(id))
			result = result + (int) (id ^ (id >>> 32));
		
		return result;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
