package com.selbetor.luckymom.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.event.JEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A tapped JPush notification: its extras (the message's PushParam JSON) go to MainActivity as a
 * sticky JEvent, so a MainActivity that starts now still receives them.
 */
public class NotificationOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) return;
        EventBus.getDefault().postSticky(new JEvent(intent.getStringExtra("cn.jpush.android.EXTRA")));
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
