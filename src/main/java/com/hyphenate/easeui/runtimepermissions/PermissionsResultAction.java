package com.hyphenate.easeui.runtimepermissions;

/**
 * Hears the outcome of a permission request from PermissionsManager: onGranted once every
 * permission asked for is granted, or onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
