/*
 * Holds a company's certification record: identity, bank and contact details, the license and
 * letter images, and the audit status with a remark. No field has a setter, so apart from the
 * Parcel constructor nothing in this class assigns them. writeToParcel and the protected Parcel
 * constructor must walk the fields in one fixed order. CREATOR is the entry point Android uses to
 * rebuild an instance from a Parcel.
 */
package com.valdenex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Company certificate and its audit status, passed between screens as a Parcelable.
 */
public class AuthorizationStatus implements BaseResponse, Parcelable {

    private int id;
    /**
     * Audit status as a raw int code; nothing in this class interprets it.
     */
    private int status;
    private String companyName;
    private String artificialPerson;
    private String creditCode;
    private String bankName;
    /**
     * Spelled bankAcount, in step with getBankAcount; renaming one without the other breaks
     * callers of the getter.
     */
    private String bankAcount;
    private String companyAddress;
    private String companyPhone;
    private String email;
    private String license;
    private String applicationLetter;
    private String remark;

    /**
     * Leaves both ints at 0 and every string null, for code that creates an instance without a
     * Parcel.
     */
    public AuthorizationStatus() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getArtificialPerson() {
        return artificialPerson;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAcount() {
        return bankAcount;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getLicense() {
        return license;
    }

    public String getApplicationLetter() {
        return applicationLetter;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in this order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first, then eleven strings. A null string is written as null and comes
        // back as null on reading.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.companyName);
        dest.writeString(this.artificialPerson);
        dest.writeString(this.creditCode);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAcount);
        dest.writeString(this.companyAddress);
        dest.writeString(this.companyPhone);
        dest.writeString(this.email);
        dest.writeString(this.license);
        dest.writeString(this.applicationLetter);
        dest.writeString(this.remark);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding a field on one side only would shift
     * every later value onto the wrong field, e.g. companyName would receive artificialPerson's
     * text.
     */
    protected AuthorizationStatus(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.companyName = in.readString();
        this.artificialPerson = in.readString();
        this.creditCode = in.readString();
        this.bankName = in.readString();
        this.bankAcount = in.readString();
        this.companyAddress = in.readString();
        this.companyPhone = in.readString();
        this.email = in.readString();
        this.license = in.readString();
        this.applicationLetter = in.readString();
        this.remark = in.readString();
    }

    /**
     * Parcel readers call createFromParcel to rebuild an instance. newArray lets them create typed
     * AuthorizationStatus arrays.
     */
    public static final Creator<AuthorizationStatus> CREATOR = new Creator<AuthorizationStatus>() {
        @Override
        public AuthorizationStatus createFromParcel(Parcel source) {
            return new AuthorizationStatus(source);
        }

        @Override
        public AuthorizationStatus[] newArray(int size) {
            return new AuthorizationStatus[size];
        }
    };
}
