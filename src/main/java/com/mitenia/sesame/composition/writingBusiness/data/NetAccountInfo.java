/*
 * Holds a user's account data as a plain bean: name, login name, role and role list, picture URL,
 * organization, grade, orders, point counts, and nested monthly-membership and daily-count
 * records. No method does more than read or assign one field, so nulls and zeros pass through
 * unchanged. Several fields (org, role, name, picurl, vpg, order, cmvip, grade) have getters but
 * no setters, so outside code can assign them only through reflection.
 */
package com.mitenia.sesame.composition.writingBusiness.data;

import java.util.List;

public class NetAccountInfo {

    private Org org;
    private String role;
    private String name;
    private String picurl;
    private int vpg;
    /**
     * Organization name and id, held as public fields with no checks.
     */
    public static class Org {
        public String orgname;
        public String orgid;
    }


    public int getVpg() {
        return vpg;
    }

    public Org getOrg() {
        return org;
    }

    public String getRole() {
        return role;
    }

    private List<String> roles;

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getName() {
        return name;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    private String loginname;

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    private String cver;//账号类型

    public int getVnumber() {
        return vnumber;
    }

    public void setVnumber(int vnumber) {
        this.vnumber = vnumber;
    }

    private int vnumber;//AI点数

    /**
     * Returned as the stored reference, so it is null until assigned and callers that change the
     * list change this object's list.
     */
    private List<NetAccountOrder> order;
    /**
     * Read through getVipMonthInfo, whose name does not match this field's name.
     */
    private VipMonth cmvip;


    public List<NetAccountOrder> getOrder() {
        return order;
    }

    //返回月度会员相关的信息.
    public VipMonth getVipMonthInfo() {
        return cmvip;
    }

    public int getVocr() {
        return vocr;
    }

    public void setVocr(int vocr) {
        this.vocr = vocr;
    }

    private int vocr;//会员类型 1终身会员 0普通会员


    private DptimesBean dptimes;

    public DptimesBean getDptimes() {
        return dptimes;
    }

    public void setDptimes(DptimesBean dptimes) {
        this.dptimes = dptimes;
    }

    public String getGrade() {
        return grade;
    }

    private String grade;

    /**
     * Two public counters, daytimes and curtimes; nothing here compares them or keeps one within
     * the other.
     */
    public static class DptimesBean {
        public int daytimes;
        public int curtimes;
    }

    /**
     * Carries its own vnumber and vocr, separate from the top-level fields of the same names;
     * nothing in this class copies one into the other.
     */
    public static class VipMonth {
        public int vnumber;
        public int expdt;
        public int vocr;

    }


}
