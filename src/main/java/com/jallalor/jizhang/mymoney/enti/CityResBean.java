/*
 * Groups a keyword city lookup result: one LocalAddrBean for the current city and a list of
 * LocalAddrBeans for its districts. The list is stored by reference, not copied, and is null if
 * the caller passes null.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;

import java.util.List;

/**
 * 根据关键词返回的城市响应
 * */
public class CityResBean {
	/**
	 * 当前城市
	 * */
	public LocalAddrBean currCity;
	/**
	 * 所在城市名和所辖下的区。
	 * */
	public List<LocalAddrBean> district;
	
	public CityResBean(LocalAddrBean currCity, List<LocalAddrBean> district) {
		super();
		this.currCity = currCity;
		this.district = district;
	}
	public LocalAddrBean getCurrCity() {
		return currCity;
	}
	public void setCurrCity(LocalAddrBean currCity) {
		this.currCity = currCity;
	}
	public List<LocalAddrBean> getDistrict() {
		return district;
	}
	public void setDistrict(List<LocalAddrBean> district) {
		this.district = district;
	}
	
}
