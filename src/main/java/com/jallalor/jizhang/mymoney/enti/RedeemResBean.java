/*
 * Bundles an order with its address and goods for Java serialization. Each constructor fills a
 * different subset and leaves the rest null.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;

public class RedeemResBean implements Serializable {
	/**
	 * Serializing this bean also writes orders, address and goods. Any of them that is non-null
	 * must belong to a Serializable class.
	 */
	public static final long serialVersionUID = 20L;

	public OrderBean orders;
	public AddressBean address;
	public CommodityBean goods;
	
	public RedeemResBean() {
	}
	
	public RedeemResBean(OrderBean orders, AddressBean address) {
		this.orders = orders;
		this.address = address;
	}

	public RedeemResBean(OrderBean orders, AddressBean address,
			CommodityBean goods) {
		this.orders = orders;
		this.address = address;
		this.goods = goods;
	}

	public RedeemResBean(OrderBean orders, CommodityBean goods) {
		this.orders = orders;
		this.goods = goods;
	}

	public AddressBean getAddress() {
		return address;
	}

	public CommodityBean getGoods() {
		return goods;
	}

	public OrderBean getOrders() {
		return orders;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	public void setGoods(CommodityBean goods) {
		this.goods = goods;
	}

	public void setOrders(OrderBean orders) {
		this.orders = orders;
	}
	
}
