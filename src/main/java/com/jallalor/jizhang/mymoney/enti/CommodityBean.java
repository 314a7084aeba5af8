/*
 * Holds one mall goods entry, which is either a list-layout or category placeholder (style plus
 * category fields) or a product with pricing, images, shipping and stock data. Each constructor
 * fills a different subset of fields; the rest keep Java defaults, except num, postageType and
 * shippingMethod, which start at 1. Equality and hashing work in two modes: a nonzero id decides
 * identity alone, while two beans that both have id 0 are compared on title, points, price,
 * discount, mainImg and detail, and their hash is built from those same fields through
 * JsonArrayUtil.combineHash.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;

import java.io.Serializable;

/**
 * 商品信息Bean
 */

public class CommodityBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized beans readable after the class changes; changing
     * this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 9L;

    public int style;// 当前商品Bean的样式
    /**
     * Only the long detail constructor and setSort assign this.
     */
    public int sort;// 当前商品Bean的排序序号
    public int id;
    public String title;
    public int points;
    public String price;
    /**
     * Starts at 1 so that constructors without a quantity parameter still yield a count of one;
     * only two constructors and setNum override it.
     */
    public int num = 1;
    public String discount;
    public String mainImg;
    public String[] detailImg;
    public String shortDesc;
    public String detail;
    public int postageType = 1;
    public String postage;
    /**
     * The JSON key is "expressWay", so renaming this field does not change the wire name, but
     * removing the annotation would.
     */
    @SerializedName("expressWay")
    public int shippingMethod = 1;
    public int inventory;
    public long sales;// 商品销量
    public String guarantee;// 保修时长
    public String discountPrice;// 商品折后价
    public int quota;// 额度
    public int quotaCycle;// 额度周期
    public String effeTimeForUse;// 使用的有效期
    public String openSale;// 开卖时间
    public String responseTime;// 数据响应时间
    public String effectiveTime;// 有效期
    public int type;// 商品类型
    public int couponId;
    public int categoryId;// 商品Bean的分类Id
    public String categoryName;// 商品Bean的分类名
    public int categoryType;
    public int status;

    /**
     * The category-style constructors set only layout and category fields, so id stays 0 and
     * equals falls back to the field comparison; two such placeholders with null titles and prices
     * compare equal.
     */
    public CommodityBean(int style, int categoryId) {
        this.style = style;
        this.categoryId = categoryId;
    }

    public CommodityBean(int style, int categoryId, String categoryName) {
        this.style = style;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public CommodityBean(int style, int categoryId, int categoryType) {
        this.style = style;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
    }

    public CommodityBean(int style, int categoryId, int categoryType, String categoryName) {
        this.style = style;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.categoryName = categoryName;
    }

    /**
     * The only difference from the next constructor is int points versus String price, so a call
     * with an int third argument lands here and leaves price null.
     */
    public CommodityBean(int id, String title, int points, String mainImg, long sales) {
        this.id = id;
        this.title = title;
        this.points = points;
        this.mainImg = mainImg;
        this.sales = sales;
    }

    public CommodityBean(int id, String title, String price, String mainImg, long sales) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.mainImg = mainImg;
        this.sales = sales;
    }

    /**
     * This eight-argument overload and the one taking int num differ only in the fourth
     * parameter's type, String price versus int num, so the argument type picks which of the two
     * fields is filled.
     */
    public CommodityBean(int id, String title, int points, String price, String discount, String mainImg, int inventory, long sales) {
        this.id = id;
        this.title = title;
        this.points = points;
        this.price = price;
        this.discount = discount;
        this.mainImg = mainImg;
        this.inventory = inventory;
        this.sales = sales;
    }

    public CommodityBean(int id, String title, int points, String price, int num, String discount, String mainImg, int inventory, long sales) {
        this.id = id;
        this.title = title;
        this.points = points;
        this.price = price;
        this.num = num;
        this.discount = discount;
        this.mainImg = mainImg;
        this.inventory = inventory;
        this.sales = sales;
    }

    /**
     * This overload sets postage but not sales, so sales stays 0.
     */
    public CommodityBean(int id, String title, int points, String price, String discount, String mainImg, String postage, int inventory) {
        this.id = id;
        this.title = title;
        this.points = points;
        this.price = price;
        this.discount = discount;
        this.mainImg = mainImg;
        this.postage = postage;
        this.inventory = inventory;
    }

    public CommodityBean(int id, String title, int points, int num, String discount, String mainImg, int inventory, long sales) {
        this.id = id;
        this.title = title;
        this.points = points;
        this.num = num;
        this.discount = discount;
        this.mainImg = mainImg;
        this.inventory = inventory;
        this.sales = sales;
    }

    /**
     * No id is taken here, so beans built this way keep id 0 and are matched by the six-field
     * fallback in equals and hashCode.
     */
    public CommodityBean(String discount, String discountPrice, String[] detailImg, String shortDesc, String detail, int postageType, String postage, int shippingMethod, int inventory, long sales, int quota, int quotaCycle, int type, int status, String guarantee, int sort) {
        this.discount = discount;
        this.discountPrice = discountPrice;
        this.detailImg = detailImg;
        this.shortDesc = shortDesc;
        this.detail = detail;
        this.postageType = postageType;
        this.postage = postage;
        this.shippingMethod = shippingMethod;
        this.inventory = inventory;
        this.sales = sales;
        this.quota = quota;
        this.quotaCycle = quotaCycle;
        this.type = type;
        this.status = status;
        this.guarantee = guarantee;
        this.sort = sort;
    }

    /**
     * The three detail constructors differ in shortDesc and guarantee; title, price and mainImg
     * stay null, which matters when id is 0.
     */
    public CommodityBean(int id, String[] detailImg, String detail, int postageType, String postage, int shippingMethod, int inventory) {
        this.id = id;
        this.detailImg = detailImg;
        this.detail = detail;
        this.postageType = postageType;
        this.postage = postage;
        this.shippingMethod = shippingMethod;
        this.inventory = inventory;
    }

    public CommodityBean(int id, String[] detailImg, String shortDesc, String detail, int postageType, String postage, int shippingMethod, int inventory) {
        this.id = id;
        this.detailImg = detailImg;
        this.shortDesc = shortDesc;
        this.detail = detail;
        this.postageType = postageType;
        this.postage = postage;
        this.shippingMethod = shippingMethod;
        this.inventory = inventory;
    }

    public CommodityBean(int id, String[] detailImg, String shortDesc, String detail, int postageType, String postage, int shippingMethod, int inventory, String guarantee) {
        this.id = id;
        this.detailImg = detailImg;
        this.shortDesc = shortDesc;
        this.detail = detail;
        this.postageType = postageType;
        this.postage = postage;
        this.shippingMethod = shippingMethod;
        this.inventory = inventory;
        this.guarantee = guarantee;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean.
     */
    public String[] getDetailImg() {
        return detailImg;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getEffeTimeForUse() {
        return effeTimeForUse;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public int getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public String getMainImg() {
        return mainImg;
    }

    public int getNum() {
        return num;
    }

    public String getOpenSale() {
        return openSale;
    }

    public int getPoints() {
        return points;
    }

    public String getPostage() {
        return postage;
    }

    public int getPostageType() {
        return postageType;
    }

    public String getPrice() {
        return price;
    }

    public int getQuota() {
        return quota;
    }

    public int getQuotaCycle() {
        return quotaCycle;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public long getSales() {
        return sales;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds the hash for id-0 beans from the fields equalsOnZero compares, starting from the
     * given seed (16 from hashCode). points is mixed in only when positive; for example, with a
     * running hash h and points 20 the step gives h*31+20, while points 0 or -5 leaves h
     * unchanged. That still agrees with equals, because equal points always take the same branch.
     */
    private int hashCodeOnZero(int initHashCode) {
        int hash  = initHashCode;
        hash = JsonArrayUtil.combineHash(hash, title);
        if(points > 0) {
            hash = hash* 31 + points;
        }
        hash = JsonArrayUtil.combineHash(hash, price);
        hash = JsonArrayUtil.combineHash(hash, discount);
        hash = JsonArrayUtil.combineHash(hash, mainImg);
        hash = JsonArrayUtil.combineHash(hash, detail);
        return hash;
    }
    /**
     * TextUtils.equals treats two null strings as equal, so beans missing the same fields still
     * match. The six fields here must stay the same as those hashCodeOnZero reads; adding or
     * dropping one in only one method breaks hash-based collections.
     */
    private boolean equalsOnZero(CommodityBean bean) {
        return TextUtils.equals(title, bean.getTitle())
                && points == bean.getPoints()
                && TextUtils.equals(price, bean.getPrice())
                && TextUtils.equals(discount, bean.getDiscount())
                && TextUtils.equals(mainImg, bean.getMainImg())
                && TextUtils.equals(detail, bean.getDetail());
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (obj == this) return true;
        if (obj instanceof CommodityBean) {
            CommodityBean customerService = (CommodityBean) obj;
            int otherId = customerService.getId();
            // The field comparison runs only when both ids are 0; id 0 against id 5 falls through
            // to id == otherId and returns false.
            if(id == 0 && otherId == 0) return equalsOnZero(customerService);
            // With nonzero ids, every other field is ignored: two beans with id 7 but different
            // prices are equal.
            return id == otherId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Id-0 beans take the field-based hash so that they agree with equalsOnZero.
        if(id == 0) return hashCodeOnZero(16);
        // For example, id 7 hashes to 503; beans with equal ids always share a hash, as equals
        // needs.
        return id + 496;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailImg(String[] detailImg) {
        this.detailImg = detailImg;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEffeTimeForUse(String effeTimeForUse) {
        this.effeTimeForUse = effeTimeForUse;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    /**
     * Changing id, or one of the six compared fields while id is 0, after the bean is stored in a
     * HashSet or HashMap changes its hash and strands the entry.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOpenSale(String openSale) {
        this.openSale = openSale;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setPostageType(int postageType) {
        this.postageType = postageType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setQuotaCycle(int quotaCycle) {
        this.quotaCycle = quotaCycle;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
