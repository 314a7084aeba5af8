/*
 * Holds invite statistics: success and failure counts, an invite code and a share link, each
 * stored exactly as passed in, with no checks.
 */
package com.jallalor.jizhang.mymoney.enti;

public class MyInviteInfoBean {

	public int successNum;
	public int failNum;
	public String inviteCode;
	public String shareLink;
	
	
	
	/**
	 * Leaves both counts at 0 and both strings null until the setters or the other constructor
	 * supply them.
	 */
	public MyInviteInfoBean() {
		super();
	}
	public MyInviteInfoBean(int successNum, int failNum, String inviteCode, String shareLink) {
		super();
		this.successNum = successNum;
		this.failNum = failNum;
		this.inviteCode = inviteCode;
		this.shareLink = shareLink;
	}
	public int getFailNum() {
		return failNum;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public String getShareLink() {
		return shareLink;
	}
	public int getSuccessNum() {
		return successNum;
	}
	public void setFailNum(int failNum) {
		this.failNum = failNum;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
	public void setSuccessNum(int successNum) {
		this.successNum = successNum;
	}
	
}
