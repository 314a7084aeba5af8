/*
 * Describes one order: its status code and display tip, goods reference and quantity, postage,
 * payment in points and money, and its pay, shipping and completion times. Money values are
 * strings, while points, status and way codes are ints, so amounts must be parsed before any
 * arithmetic. Gson maps the JSON key dealTime onto transTime, and the class can be written with
 * Java serialization. Equality and hashing rest on ordersId alone.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;

import java.io.Serializable;

public class OrderBean implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously written OrderBean streams
	 * unreadable.
	 */
	public static final long serialVersionUID = 19L;

	public int ordersStatus;					// 当前订单状态
	public String statusTip;					// 订单状态提示
	public String ordersId;		// 订单号
	public String createTime;		// 订单创建时间
	public int goodsId;					// 商品id
	public int goodsNum;				// 购买商品数量
	public String mainImg;		// 商品图片
	public String goodsTitle;		// 商品标题
	public String postage;				// 邮费金额
	public int postageType;				// 邮费方式
	public int payPoints;
	public String payAmount;				// 需要支付的金额
	/**
	 * goodPoints and goodAmount sit beside payPoints and payAmount. The constructor that takes
	 * goodsId but not goodPoints sets neither of them.
	 */
	public int goodPoints;
	public String goodAmount;				// 商品金额
	public String payTime;			// 支付时间
	public String sendGoodsTime;			// 订单发货时间
	/**
	 * Gson reads and writes this field under the key dealTime, not transTime.
	 */
	@SerializedName("dealTime")
	public String transTime;			// 订单完成时间
	public int expressWay;				// 快递签收方式
	public String expressCode;		// 快递单号
	/**
	 * An int code with no field comment. Every constructor except the no-argument one sets it.
	 */
	public int payWay;
	/**
	 * No constructor sets goodPrice; it is filled only by setGoodPrice or by Gson.
	 */
	public String goodPrice;
	
	/**
	 * Leaves every field at 0 or null; Gson uses this constructor when it deserializes.
	 */
	public OrderBean() {
	}
	
	/**
	 * Builds an order without goods details: goodsId, goodsNum, mainImg, goodsTitle, expressCode,
	 * transTime and goodPrice stay 0 or null.
	 */
	public OrderBean(String ordersId, String createTime, String postage,
			int postageType, int payPoints, String payAmount, int goodPoints,
			String goodAmount, String payTime, int payWay, int ordersStatus,
			String statusTip, int expressWay, String sendGoodsTime) {
		this.ordersId = ordersId;
		this.createTime = createTime;
		this.postage = postage;
		this.postageType = postageType;
		this.payPoints = payPoints;
		this.payAmount = payAmount;
		this.goodPoints = goodPoints;
		this.goodAmount = goodAmount;
		this.payTime = payTime;
		this.payWay = payWay;
		this.ordersStatus = ordersStatus;
		this.statusTip = statusTip;
		this.expressWay = expressWay;
		this.sendGoodsTime = sendGoodsTime;
	}
	
	/**
	 * Sets the goods id and count but leaves goodPoints, goodAmount, expressWay, expressCode,
	 * mainImg, goodsTitle, transTime and goodPrice unset.
	 */
	public OrderBean(String ordersId, String createTime, int goodsId, int goodsNum, String postage, int postageType, 
			int payPoints, String payAmount, String payTime, int payWay, int ordersStatus, String statusTip, 
			String sendGoodsTime) {
		this.ordersId = ordersId;
		this.createTime = createTime;
		this.goodsId = goodsId;
		this.goodsNum = goodsNum;
		this.postage = postage;
		this.postageType = postageType;
		this.payPoints = payPoints;
		this.payAmount = payAmount;
		this.payTime = payTime;
		this.payWay = payWay;
		this.ordersStatus = ordersStatus;
		this.statusTip = statusTip;
		this.sendGoodsTime = sendGoodsTime;
	}
	
	/**
	 * Sets every field except mainImg, goodsTitle and goodPrice.
	 */
	public OrderBean(String ordersId, String createTime, int goodsId,
			int goodsNum, String postage, int postageType, int payPoints,
			String payAmount, int goodPoints, String goodAmount, String payTime,
			int payWay, int ordersStatus, String statusTip, int expressWay,
			String expressCode, String sendGoodsTime, String transTime) {
		this.ordersId = ordersId;
		this.createTime = createTime;
		this.goodsId = goodsId;
		this.goodsNum = goodsNum;
		this.postage = postage;
		this.postageType = postageType;
		this.payPoints = payPoints;
		this.payAmount = payAmount;
		this.goodPoints = goodPoints;
		this.goodAmount = goodAmount;
		this.payTime = payTime;
		this.payWay = payWay;
		this.ordersStatus = ordersStatus;
		this.statusTip = statusTip;
		this.expressWay = expressWay;
		this.expressCode = expressCode;
		this.sendGoodsTime = sendGoodsTime;
		this.transTime = transTime;
	}
	
	/**
	 * The fullest form: it sets every field except goodPrice.
	 */
	public OrderBean(String ordersId, String createTime, int goodsId,
			int goodsNum, String mainImg, String goodsTitle, String postage,
			int postageType, int payPoints, String payAmount, int goodPoints,
			String goodAmount, String payTime, int payWay, int ordersStatus, 
			String statusTip, int expressWay, String expressCode, String sendGoodsTime, 
			String transTime) {
		this.ordersId = ordersId;
		this.createTime = createTime;
		this.goodsId = goodsId;
		this.goodsNum = goodsNum;
		this.mainImg = mainImg;
		this.goodsTitle = goodsTitle;
		this.postage = postage;
		this.postageType = postageType;
		this.payPoints = payPoints;
		this.payAmount = payAmount;
		this.goodPoints = goodPoints;
		this.goodAmount = goodAmount;
		this.payTime = payTime;
		this.payWay = payWay;
		this.ordersStatus = ordersStatus;
		this.statusTip = statusTip;
		this.expressWay = expressWay;
		this.expressCode = expressCode;
		this.sendGoodsTime = sendGoodsTime;
		this.transTime = transTime;
	}
	
	/**
	 * Minimal form that carries only the id, the creation and pay times, payPoints, goodPoints,
	 * payWay and the status pair. All money strings, goods data and shipping fields stay null or
	 * 0.
	 */
	public OrderBean(String ordersId, String createTime, int payPoints,
			int goodPoints, String payTime, int payWay, int ordersStatus, String statusTip) {
		this.ordersId = ordersId;
		this.createTime = createTime;
		this.payPoints = payPoints;
		this.goodPoints = goodPoints;
		this.payTime = payTime;
		this.payWay = payWay;
		this.ordersStatus = ordersStatus;
		this.statusTip = statusTip;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (obj == this)
			return true;
		
		if (obj instanceof OrderBean) {
			OrderBean other = (OrderBean) obj;
			// TextUtils.equals handles null, so two orders that both lack an ordersId compare
			// equal.
			return TextUtils.equals(ordersId, other.getOrdersId());
		} else {
			return false;
		}
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public int getExpressWay() {
		return expressWay;
	}
	
	public String getGoodAmount() {
		return goodAmount;
	}

	public int getGoodPoints() {
		return goodPoints;
	}

	public String getGoodPrice() {
		return goodPrice;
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

	public int getOrdersStatus() {
		return ordersStatus;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public int getPayPoints() {
		return payPoints;
	}

	public String getPayTime() {
		return payTime;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPostage() {
		return postage;
	}
	
	public int getPostageType() {
		return postageType;
	}

	public String getSendGoodsTime() {
		return sendGoodsTime;
	}

	public String getStatusTip() {
		return statusTip;
	}

	public String getTransTime() {
		return transTime;
	}

	@Override
	public int hashCode() {
		// Passes the seed 16 and ordersId to the helper; ordersId is the same single field that
		// equals compares.
		return JsonArrayUtil.combineHash(16, ordersId);
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public void setExpressWay(int expressWay) {
		this.expressWay = expressWay;
	}

	public void setGoodAmount(String goodAmount) {
		this.goodAmount = goodAmount;
	}

	public void setGoodPoints(int goodPoints) {
		this.goodPoints = goodPoints;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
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

	/**
	 * Changing ordersId changes equality and hash, so do not call this on an order held in a
	 * HashSet or used as a HashMap key.
	 */
	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setOrdersStatus(int ordersStatus) {
		this.ordersStatus = ordersStatus;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayPoints(int payPoints) {
		this.payPoints = payPoints;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public void setPostageType(int postageType) {
		this.postageType = postageType;
	}

	public void setSendGoodsTime(String sendGoodsTime) {
		this.sendGoodsTime = sendGoodsTime;
	}

	public void setStatusTip(String statusTip) {
		this.statusTip = statusTip;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	
}
