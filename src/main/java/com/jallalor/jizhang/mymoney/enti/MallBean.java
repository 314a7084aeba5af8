/*
 * Describes one goods category with its list of CommodityBean items for the mall screen. The JSON
 * keys id and name map to cateId and cateName, and priority sets display order. The constructors
 * fill different combinations of id, name, priority and goods, and the other fields are set only
 * through setters.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品分类Bean
 */

public class MallBean {

    /**
     * The JSON key is "id", so renaming cateId leaves the wire format unchanged.
     */
    @SerializedName(value = "id")
    public int cateId;
    /**
     * The JSON key is "name" for the same reason.
     */
    @SerializedName(value = "name")
    public String cateName;
    public int priority;// 显示排序
    public String openSale;// 开卖时间
    public String responseTime;// 数据响应时间
    public int pageCount;
    public int status;
    /**
     * Stays null when built through the two-argument constructor.
     */
    public List<CommodityBean> goods;

    public MallBean(int cateId, String cateName) {
        this.cateId = cateId;
        this.cateName = cateName;
    }

    public MallBean(int cateId, String cateName, List<CommodityBean> goods) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.goods = goods;
    }

    /**
     * cateId is not set here and stays 0, so categories built this way cannot be told apart by id.
     */
    public MallBean(String cateName, int priority, List<CommodityBean> goods) {
        this.cateName = cateName;
        this.priority = priority;
        this.goods = goods;
    }

    public MallBean(int cateId, String cateName, int priority, List<CommodityBean> goods) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.priority = priority;
        this.goods = goods;
    }

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    /**
     * Returns the stored list itself, which may be null, and changes through it alter this
     * category.
     */
    public List<CommodityBean> getGoods() {
        return goods;
    }

    public String getOpenSale() {
        return openSale;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPriority() {
        return priority;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setGoods(List<CommodityBean> goods) {
        this.goods = goods;
    }

    public void setOpenSale(String openSale) {
        this.openSale = openSale;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
