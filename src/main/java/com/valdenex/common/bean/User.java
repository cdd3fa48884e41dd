/*
 * Holds the signed-in user's profile and can be saved through LitePal, since it extends
 * LitePalSupport, which supplies the save and query methods. Most fields are read-only; token,
 * nickname, avator, sex, birthday, the address and orgLawyer have setters so the profile can be
 * updated locally. LoginWithOpenidBean extends this class without adding fields.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import org.litepal.crud.LitePalSupport;

/**
 * Signed-in user profile, saved in the local LitePal store. province, city and area hold
 * area ids.
 */
public class User extends LitePalSupport implements BaseResponse {

    private int userId;
    /**
     * Has a setter, so a new token can replace the old one on this object; the setter does no
     * check for null or empty.
     */
    private String token;
    private String mobile;
    private String nickname;
    private String avator;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String area;
    private String cardName;
    private int level;
    private boolean lawyer;
    private boolean ipersonStatus;
    private String addInfo;
    private int agent;
    private String agentLevel;
    /**
     * The balance is a double while the total and pending amounts are strings; none is derived
     * from another in this class.
     */
    private double rebateWalletBalance;
    private String rebateWalletTotal;
    private String rebateWalletWait;
    private String fajiaCoin;
    /**
     * Held by reference and replaceable through setOrgLawyer; it is null until set or filled.
     */
    private Lawyer orgLawyer;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getCardName() {
        return cardName;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLawyer() {
        return lawyer;
    }

    public boolean isIpersonStatus() {
        return ipersonStatus;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public int getAgent() {
        return agent;
    }

    public String getAgentLevel() {
        return agentLevel;
    }

    public double getRebateWalletBalance() {
        return rebateWalletBalance;
    }

    public String getRebateWalletTotal() {
        return rebateWalletTotal;
    }

    public String getRebateWalletWait() {
        return rebateWalletWait;
    }

    public String getFajiaCoin() {
        return fajiaCoin;
    }

    public Lawyer getOrgLawyer() {
        return orgLawyer;
    }

    public void setOrgLawyer(Lawyer orgLawyer) {
        this.orgLawyer = orgLawyer;
    }

    /**
     * The only way to change province, city and area; setting all three together keeps one address
     * from mixing ids with a previous one.
     */
    public void setAddress(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }
}
