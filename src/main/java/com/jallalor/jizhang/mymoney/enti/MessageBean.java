/*
 * Holds one message record (id, title, content, read flag, times and icon) that Gson can fill from
 * JSON and that can be written with Java serialization. It also supplies a comparator that puts
 * the newest createTime first. Only id decides equals and hashCode, so two beans with the same id
 * but different text count as one message in sets and list lookups.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class MessageBean implements Serializable{
	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * read back.
	 */
	public static final long serialVersionUID = 16L;

	/**
	 * Sorts in descending order of createTime using plain string comparison. This matches time
	 * order only when every value has the same fixed-width layout with the most significant part
	 * first. Example: createTime "B" against "A" gives compareTo > 0, so -1 is returned and the
	 * "B" bean comes first.
	 */
	public static final Comparator<MessageBean> DESC = new Comparator<MessageBean>() {
		@Override
		public int compare(MessageBean msgBean1, MessageBean msgBean2) {
			final String date1 = msgBean1.getCreateTime();
			final String date2 = msgBean2.getCreateTime();
			
			// A null or empty time on either side makes the pair compare as tied, whatever the
			// other bean's time is.
			if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2))
				return 0;
			
			int cmp = date1.compareTo(date2);
			if (cmp < 0)
				return 1;
			else if (cmp > 0)
				return -1;
			else
				return 0;
		}
	};
	
	/**
	 * Gson reads and writes this field under the JSON key messageId, not id.
	 */
	@SerializedName("messageId")
	public int id;
	public String title;
	public String content;
	public int readFlag;
	public String createTime;
	public String publishTime;
	public String icon;
	
	public MessageBean() {
	}
	
	public MessageBean(int id, String title, String content) {
		this.id = id;
		this.title = title;
		this.content = content;
	}
	
	public MessageBean(int id, String title, String content, int readFlag, String createTime) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.readFlag = readFlag;
		this.createTime = createTime;
	}

	public MessageBean(int id, String title, String content, int readFlag,
			String createTime, String publishTime) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.readFlag = readFlag;
		this.createTime = createTime;
		this.publishTime = publishTime;
	}
	
	public MessageBean(int id, String title, String content, int readFlag,
			String createTime, String publishTime, String icon) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.readFlag = readFlag;
		this.createTime = createTime;
		this.publishTime = publishTime;
		this.icon = icon;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (obj == this)
			return true;
		
		if (obj instanceof MessageBean) {
			MessageBean other = (MessageBean) obj;
			// Compares id alone, the same input hashCode uses.
			return id == other.getId();
		} else {
			return false;
		}
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		// The hash is 496 plus id; for example, id 5 gives 501. It depends only on id, so it
		// agrees with equals.
		return 31 * 16 + id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Changing id changes equals and hashCode, so a bean must not be re-identified while it sits
	 * in a HashSet or is a HashMap key.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
