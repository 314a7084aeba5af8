package com.jallalor.jizhang.mymoney;

/**
 * The values JsonArrayUtil.toJsonObject writes into the common request body, one field per key
 * index. DeviceInfoBuilder fills them; a value left empty goes out empty.
 */
public class RequestParams {
    public String key1Value = "", key2Value = "", key3Value = "", key4Value = "", key5Value = "";
    public String key6Value = "", key7Value = "", key8Value = "", key9Value = "", key10Value = "";
    public String key11Value = "", key12Value = "", key13Value = "", key14Value = "", key15Value = "";
    public String key16Prefix = "", key16Body = "";
    public String key19Value = "";
    public String key33Value = "", key34Value = "", key35Value = "", key36Value = "", key37Value = "";
    public String key38Value = "", key39Value = "", key40Value = "", key45Value = "", key48Value = "";
    public String key50Value = "", key51Value = "", key52Value = "", key53Value = "", key54Value = "";
    public String key55Value = "";
    public String key70Value = "", key71Value = "", key72Value = "", key73Value = "", key74Value = "";
    public String key75Value = "", key76Value = "";

    /**
     * The account (phone) of the request; it goes out under key index 17.
     */
    public String defaultToken = "";
    /**
     * The token, or the password where the account logs in or registers; it goes out under
     * KEY_CUSTOM_TOKEN.
     */
    public String customToken = "";

    public boolean[] primaryFlags = new boolean[8];
    public boolean[] secondaryFlags = new boolean[6];
    public boolean[] tertiaryFlags = new boolean[2];
}
