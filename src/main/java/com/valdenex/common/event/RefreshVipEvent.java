package com.valdenex.common.event;

import com.valdenex.common.bean.PackagesBean;

/**
 * Hands the VIP package at position to its page.
 */
public class RefreshVipEvent {

    public int position;
    public PackagesBean mPackagesBean;

    public RefreshVipEvent(int position, PackagesBean packagesBean) {
        this.position = position;
        this.mPackagesBean = packagesBean;
    }
}
