/*
 * Read-only record of a lawyer application: license number, certificate and profile images,
 * introduction, inviter phone, chosen skills and the payee bank details, plus an audit status and
 * two separate remarks. It has only getters, so every value is assigned outside this class.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

import java.util.List;

/**
 * Stored lawyer application and payee details with their audit status.
 */
public class CheckStatusBean implements BaseResponse {

    private int auditStatus;
    private String name;
    private String licenseNo;
    private String certificatePic;
    private String pic;
    private String introduction;
    private String inviterPhone;
    /**
     * Skills as a list of integer codes, unlike the comma-separated skill string on Lawyer. It is
     * null when never set.
     */
    private List<Integer> skillList;
    /**
     * checkRemark and recheckRemark are separate strings, so either one can be null while the
     * other holds text.
     */
    private String checkRemark;
    private String recheckRemark;
    private String payee;
    private String payeePhone;
    private String payeeBank;
    private String payeeAccount;

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getName() {
        return name;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public String getPic() {
        return pic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public List<Integer> getSkillList() {
        return skillList;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getRecheckRemark() {
        return recheckRemark;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayeePhone() {
        return payeePhone;
    }

    public String getPayeeBank() {
        return payeeBank;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }
}
