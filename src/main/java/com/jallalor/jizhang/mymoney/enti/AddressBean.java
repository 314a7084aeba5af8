/*
 * Plain data holder for an address, with a shared comparator for sorting address lists. Its three
 * constructors build an empty bean, a bean holding only region names, and a full user address; the
 * fields left out stay null or 0.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A delivery address, also used as the weather location (only the region names and codes are
 * set then). isDefault is 1 for the default address and 0 otherwise.
 */
public class AddressBean implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The default address first, then the most recently updated; updateTime is
     * "yyyy-MM-dd HH:mm:ss", so comparing the strings orders by time. Null updateTime sorts last.
     */
    public static final Comparator<AddressBean> ADDRESS_SORT = new Comparator<AddressBean>() {
        @Override
        public int compare(AddressBean o1, AddressBean o2) {
            // Only exactly 1 counts as default; any other value, such as 2 or -1, ranks with the
            // 0s.
            int d1 = o1.isDefault == 1 ? 1 : 0;
            int d2 = o2.isDefault == 1 ? 1 : 0;
            if (d1 != d2) {
                // Gives -1 when only o1 is default, so o1 sorts first; both values are 0 or 1, so
                // the difference cannot overflow.
                return d2 - d1;
            }
            // Null becomes the empty string, which compares below any non-empty time.
            String t1 = o1.updateTime == null ? "" : o1.updateTime;
            String t2 = o2.updateTime == null ? "" : o2.updateTime;
            // Reversed (t2 against t1) so the later time comes first; e.g. times ending 10:00:00
            // and 09:00:00 put the 10:00:00 address first.
            return t2.compareTo(t1);
        }
    };

    public int id;
    public String userId;
    public String name;
    public String phone;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String countyName;
    public String countyCode;
    public String detail;
    public int isDefault;
    public int allowedExpress;
    public String postalCode;
    public int status;
    public String createTime;
    public String updateTime;

    public AddressBean() {
    }

    /**
     * Codes, contact, detail and flags stay null or 0; only the three region names are set.
     */
    public AddressBean(String provinceName, String cityName, String countyName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
    }

    /**
     * id, the region codes, postalCode, allowedExpress, status and both times are left unset.
     */
    public AddressBean(String userId, String name, String phone, String provinceName,
                       String cityName, String countyName, String detail, int isDefault) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.countyName = countyName;
        this.detail = detail;
        this.isDefault = isDefault;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the int flag despite the is prefix; only 1 counts as default in ADDRESS_SORT.
     */
    public int isDefault() {
        return isDefault;
    }

    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int isAllowedExpress() {
        return allowedExpress;
    }

    public void setAllowedExpress(int allowedExpress) {
        this.allowedExpress = allowedExpress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
