/*
 * Holds the summary of one order for a list row: order and goods ids, image, title, quantity, the
 * payment in points and as a price string, and the status with its tip. Unlike OrderBean, it does
 * not override equals or hashCode. Two instances with the same ordersId therefore stay distinct in
 * collections and lookups.
 */
package com.jallalor.jizhang.mymoney.enti;

public class OrderLisResBean {

	public String ordersId;
	public int goodsId;
	public String mainImg;
	public String goodsTitle;
	public int payPoints;
	/**
	 * The price is kept as text, so it must be parsed before any arithmetic.
	 */
	public String payPrice;
	/**
	 * Named status here rather than ordersStatus as in OrderBean, so Gson fills it from a JSON key
	 * named status.
	 */
	public int status;
	public String statusTip;
	public int goodsNum;
	
	/**
	 * Leaves every field at 0 or null, for filling by the setters or by Gson.
	 */
	public OrderLisResBean() {
		super();
	}
	
	/**
	 * Sets all nine fields in one call, stored exactly as passed.
	 */
	public OrderLisResBean(String ordersId, int goodsId, String mainImg,
			String goodsTitle, int payPoints, String payPrice, int status, String statusTip,
			int goodsNum) {
		super();
		this.ordersId = ordersId;
		this.goodsId = goodsId;
		this.mainImg = mainImg;
		this.goodsTitle = goodsTitle;
		this.payPoints = payPoints;
		this.payPrice = payPrice;
		this.status = status;
		this.statusTip = statusTip;
		this.goodsNum = goodsNum;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getMainImg() {
		return mainImg;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public int getPayPoints() {
		return payPoints;
	}
	
	public String getPayPrice() {
		return payPrice;
	}

	public int getStatus() {
		return status;
	}
	
	public String getStatusTip() {
		return statusTip;
	}
	
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setPayPoints(int payPoints) {
		this.payPoints = payPoints;
	}
	
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setStatusTip(String statusTip) {
		this.statusTip = statusTip;
	}

}
