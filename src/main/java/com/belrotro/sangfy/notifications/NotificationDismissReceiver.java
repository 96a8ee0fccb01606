package com.belrotro.sangfy.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BadgeUpdater;

/** A message notification was swiped away: the launcher badge is recounted from the unread conversations. */
public class NotificationDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.belrotro.sangfy.NOTIFICATION_DISMISSED".equals(intent.getAction())) {
            BadgeUpdater.refresh(context);
        }
    }
}
