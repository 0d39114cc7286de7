/*
 * Turns an alarm broadcast into a status bar notification whose title and text come from the
 * intent's extras, then schedules the same notification to be cancelled five minutes later.
 * onReceive saves its context in a field because the Handler callback runs later and needs it to
 * reach the NotificationManager. The notification id travels from the intent extra through
 * msg.arg1 to the cancel call.
 */
package com.garvezo.liverugbyontv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class AlarmReceiver extends BroadcastReceiver {
	Context context = null;
	/**
	 * Bound to the looper of the thread that constructs the receiver; it cancels whatever id
	 * arrives in arg1.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationMgr.cancel(msg.arg1);

			return false;
		}
	});

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		Notification notification = new Notification();
		notification.tickerText = context.getText(R.string.notif_title);
		// A tap opens the main screen. FLAG_ONE_SHOT lets this content intent be sent only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_ONE_SHOT);

		notification.icon = R.drawable.ic_notif_football_alert;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.setLatestEventInfo(context, intent.getStringExtra("livefootballmessagealarm"), intent.getStringExtra("livefootballmessagechannel"),
				contentIntent);

		NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing id extra reads as 0, so alarms sent without one share and replace a single
		// notification.
		mNotificationMgr.notify(intent.getIntExtra("livefootballnotificationid", 0), notification);

		// Remove the notification again after five minutes
		Message msg = new Message();
		msg.arg1 = intent.getIntExtra("livefootballnotificationid", 0);
		// Uses the same id as notify above; 5 * 60 * 1000 gives a delay of 300000 ms.
		mHandler.sendMessageDelayed(msg, 5 * 60 * 1000);
	}
}
