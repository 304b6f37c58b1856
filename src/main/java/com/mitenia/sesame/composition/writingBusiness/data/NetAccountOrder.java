package com.mitenia.sesame.composition.writingBusiness.data;

/**
 * One order of the account, an element of NetAccountInfo.order.
 */
public class NetAccountOrder {
    private String type;//"base" or "vip"
    private int vnumber;
    private int vocr;
    private long expdt;//expiry, in seconds
    private String name;//vip level name: vip, vip1, vip2, vip3

    public String getType() {
        return type;
    }

    public int getVnumber() {
        return vnumber;
    }

    public int getVocr() {
        return vocr;
    }

    public long getExpdt() {
        return expdt;
    }

    public String getName() {
        return name;
    }
}
