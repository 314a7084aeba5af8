/*
 * Pairs a province address with its list of city results; both references are stored as given.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;

import java.util.List;

public class ProvCityAreaResBean {

	public LocalAddrBean currProvince;
	public List<CityResBean> city;
	
	/**
	 * There is no no-argument constructor, so both parts must be supplied up front; the setters
	 * can replace them later.
	 */
	public ProvCityAreaResBean(LocalAddrBean currProvince,
			List<CityResBean> city) {
		this.currProvince = currProvince;
		this.city = city;
	}

	public List<CityResBean> getCity() {
		return city;
	}

	public LocalAddrBean getCurrProvince() {
		return currProvince;
	}

	public void setCity(List<CityResBean> city) {
		this.city = city;
	}

	public void setCurrProvince(LocalAddrBean currProvince) {
		this.currProvince = currProvince;
	}
	
}
