package com.jallalor.jizhang.mymoney.enti;

/**
 * One feedback entry as ServerApiClient.submitFeedback sends it; type is sent only when positive
 * and contactWay only when non-empty.
 */
public class FeedbackBean {
    public String title;
    public String content;
    public int type;
    public String contactWay;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getContactWay() {
        return contactWay;
    }
}
