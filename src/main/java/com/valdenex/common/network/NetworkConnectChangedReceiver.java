package com.valdenex.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdenex.common.event.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the network broadcasts it is registered for into a NetworkChangeEvent.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkChangeEvent());
    }
}
