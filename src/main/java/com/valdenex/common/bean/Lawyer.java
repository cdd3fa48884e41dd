/*
 * Models a lawyer: server id, account, name, photo, license id, level, type, online state, work
 * time, skills, score, firm, introduction, region, certificate images and current money. Extending
 * LitePalSupport lets an instance be saved as a row. Implementing Parcelable lets it be written
 * with writeToParcel and rebuilt through CREATOR and the Parcel constructor. Only lId, account,
 * name and pic have setters.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

import org.litepal.crud.LitePalSupport;

/**
 * Lawyer profile. It is cached in the local LitePal store keyed by lId (the server id;
 * LitePal keeps its own id) and passed between screens as a Parcelable.
 */
public class Lawyer extends LitePalSupport implements BaseResponse, Parcelable {

    /**
     * Its accessors are getlId and setlId, with a lowercase l after get and set.
     */
    private int lId;
    private String account;
    private String name;
    private String pic;
    private String lawyerId;//执照编号
    /**
     * Boxed Integer, so a missing level stays null instead of 0. That is why it is written with
     * writeValue rather than writeInt.
     */
    private Integer lawyerLever;
    private int lawyerType;
    private int onlineStatus;
    private int workTime;
    private String skillList;//逗号分隔
    /**
     * Boxed Double for the same reason: null means no score, as opposed to a score of 0.0.
     */
    private Double score;
    private String orgName;
    private String introduction;
    private String province;
    private String city;
    private String certificatePic;//逗号分隔
    /**
     * Primitive double, so a missing amount reads as 0.0.
     */
    private double currMoney;

    /**
     * Leaves every field at its default: 0, 0.0 or null, with lawyerLever and score null.
     */
    public Lawyer() {
    }

    public int getlId() {
        return lId;
    }

    public void setlId(int lId) {
        this.lId = lId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public Integer getLawyerLever() {
        return lawyerLever;
    }

    public int getLawyerType() {
        return lawyerType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getWorkTime() {
        return workTime;
    }

    public String getSkillList() {
        return skillList;
    }

    public Double getScore() {
        return score;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public double getCurrMoney() {
        return currMoney;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in this order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lId);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.lawyerId);
        // writeValue records a type tag with the value, so a null Integer is written as null
        // rather than failing.
        dest.writeValue(this.lawyerLever);
        dest.writeInt(this.lawyerType);
        dest.writeInt(this.onlineStatus);
        dest.writeInt(this.workTime);
        dest.writeString(this.skillList);
        // Same for score: a null Double is written as a null marker.
        dest.writeValue(this.score);
        dest.writeString(this.orgName);
        dest.writeString(this.introduction);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.certificatePic);
        dest.writeDouble(this.currMoney);
    }

    /**
     * Reads the seventeen fields in writeToParcel's order. A change on one side only shifts every
     * later field, e.g. a missed lawyerLever would make lawyerType read the wrong bytes.
     */
    protected Lawyer(Parcel in) {
        this.lId = in.readInt();
        this.account = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.lawyerId = in.readString();
        // readValue undoes writeValue: a stored null returns null, otherwise the boxed Integer,
        // which is then cast back.
        this.lawyerLever = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lawyerType = in.readInt();
        this.onlineStatus = in.readInt();
        this.workTime = in.readInt();
        this.skillList = in.readString();
        // Cast back to Double. A null written for score comes back as null.
        this.score = (Double) in.readValue(Double.class.getClassLoader());
        this.orgName = in.readString();
        this.introduction = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.certificatePic = in.readString();
        this.currMoney = in.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild a Lawyer. newArray creates typed arrays of it.
     */
    public static final Creator<Lawyer> CREATOR = new Creator<Lawyer>() {
        @Override
        public Lawyer createFromParcel(Parcel source) {
            return new Lawyer(source);
        }

        @Override
        public Lawyer[] newArray(int size) {
            return new Lawyer[size];
        }
    };
}
