/*
 * Holds one local lid together with the OperCateResBean returned for it. The constructor sets
 * both, and the accessors read or replace them without checks.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 标识分类在进行新增同步时，保存这个对应关系
 * */
public class CategorySyncBean {
	/**客户端*/
	public int lid;
	/**服务端*/
	public OperCateResBean operCateResBean;
	
	public CategorySyncBean(int lid, OperCateResBean operCateResBean) {
		super();
		this.lid = lid;
		this.operCateResBean = operCateResBean;
	}
	public int getLid() {
		return lid;
	}
	public void setLid(int lid) {
		this.lid = lid;
	}
	public OperCateResBean getOperCateResBean() {
		return operCateResBean;
	}
	public void setOperCateResBean(OperCateResBean operCateResBean) {
		this.operCateResBean = operCateResBean;
	}
	
}
