/*
 * Serializable record of a city update: name, code, parent and update time, all strings. Gson
 * fills cityCode from the JSON key citykey. The only constructor takes all four values, so the
 * class has no no-argument constructor.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市数据更新模型
 * */
public class CityInfo implements Serializable {
	
	/**
	 * Fixed serialization version; changing it makes earlier serialized CityInfo objects
	 * unreadable.
	 */
	public static final long serialVersionUID = 21L;
	
	public String city;
	@SerializedName(value = "citykey")
	public String cityCode;
	public String parent;
	public String updateTime;
	
	public CityInfo(String city, String cityCode, String parent, String updateTime) {
		this.city = city;
		this.cityCode = cityCode;
		this.parent = parent;
		this.updateTime = updateTime;
	}

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
