/*
 * Groups four HomeOrg values into fixed slots, homeOrg1 through homeOrg4.
 */
package com.valdenex.common.bean;

public class HomeOrgFour {

    public HomeOrg homeOrg1;

    public HomeOrg homeOrg2;

    public HomeOrg homeOrg3;

    public HomeOrg homeOrg4;
}
