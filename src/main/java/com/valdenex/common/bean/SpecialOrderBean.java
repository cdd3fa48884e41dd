/*
 * Holds an id and a snapshotId, both as strings, whereas SpecialBean stores snapshotId as an
 * Integer.
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

public class SpecialOrderBean implements BaseResponse {

    public String id;
    public String snapshotId;
}
