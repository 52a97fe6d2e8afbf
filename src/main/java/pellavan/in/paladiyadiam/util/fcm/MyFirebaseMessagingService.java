/*
 * Turns incoming Firebase data messages into system notifications that open NotificationActivity,
 * but only while a login ID is stored in preferences. onMessageReceived copies the message, title
 * and badge values from the data payload into fields. sendNotification then builds the tap intent,
 * a PendingIntent and a notification whose setup depends on the Android version. On O and above
 * the notification goes through a high-importance channel registered on each call; below O it is
 * posted without a channel. Every path sets the launcher badge to one through ShortcutBadger.
 */
package pellavan.in.paladiyadiam.util.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.ui.NotificationActivity;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiamonds.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private SharedPreferenceUtility preferenceUtility = null;
    private Context context;
    private String title = "";
    private String count = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read, and a key missing from it yields null, which then becomes
        // the notification's text or title.
        String note = remoteMessage.getData().get("message");
        this.title = remoteMessage.getData().get("title");
        this.count = remoteMessage.getData().get("badge");

        context = MyFirebaseMessagingService.this;
        try{

            System.out.println("title  --> " + title);
            preferenceUtility = ApplicationLoader.getAppLoader().getPreferencesUtility();
            // Messages for a logged-out user are dropped without notice; exceptions from the
            // preference lookup or from building and posting the notification are caught and
            // printed, not rethrown.
            if (!preferenceUtility.getLoginID().isEmpty()) {
            sendNotification(remoteMessage.getData().get("message"), title);
            }
        } catch (Exception e) {
            System.out.println("error  --> " + e.getMessage());

            e.printStackTrace();
        }
    }

    private void sendNotification(String messageBody, String title) {
        Intent intent = new Intent(this, NotificationActivity.class);
        // NotificationActivity gets the message text under "Message" and a fixed badgeCount of 1,
        // whatever the payload's badge value.
        intent.putExtra("Message", messageBody);
        intent.putExtra("badgeCount", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        System.out.println("body  --> " + messageBody);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Each notification gets its own request code, so FLAG_UPDATE_CURRENT does not rewrite an
        // earlier notification's message extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // One timestamp serves as the shown notification time in every branch.
        long when = System.currentTimeMillis();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000, 1000});
        // Lollipop and above splits again at O because channels exist only from O; the two pre-O
        // branches build the same notification.
        boolean isLollipopOrAbove = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        // The app logo is decoded once and used as the large icon; the small icon is a separate
        // drawable.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.pb_logo);
        if (isLollipopOrAbove) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(context, "com.example.CHANNEL")
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody).setColor(Color.TRANSPARENT).setSmallIcon(R.drawable.pbicon)
                        .setLargeIcon(bm)
                        .setWhen(when)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setNumber(1)
                        .setContentIntent(resultPendingIntent);
                // The ID is random in 0 to 99, so two messages that draw the same number replace
                // each other instead of stacking; if both draw 42, only the later one stays
                // visible.
                int nid = new Random().nextInt(100);
                String channelId = "com.example.CHANNEL";
                // Registering a channel whose ID already exists does not change its importance, so
                // later calls keep the channel as first created.
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        "examplechannel",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setShowBadge(true);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                // The channel is registered before notify because on O and above a notification
                // posted to an unknown channel is not shown.
                notificationManager.notify(nid, notificationBuilder1.build());
                notification = notificationBuilder1.build();
                // The badge is set to 1 on each message, not incremented, so several pending
                // notifications still show one.
                ShortcutBadger.applyNotification(getApplicationContext(), notification, 1);
            } else {
                // Between Lollipop and O the builder takes no channel ID and uses the same
                // random-ID posting.
                NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setColor(Color.TRANSPARENT)
                        .setSmallIcon(R.drawable.pbicon)
                        .setLargeIcon(bm)
                        .setWhen(when)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setNumber(1)
                        .setContentIntent(resultPendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(new Random().nextInt(100) /* ID of notification */, notificationBuilder1.build());

                notification = notificationBuilder1.build();

                ShortcutBadger.applyNotification(getApplicationContext(), notification, 1);
            }

        } else {
            // Below Lollipop the notification is the same as in the pre-O branch above.
            NotificationCompat.Builder notificationBuilder1 = new NotificationCompat.Builder(this)

                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setColor(Color.TRANSPARENT)
                    .setSmallIcon(R.drawable.pbicon)
                    .setLargeIcon(bm)
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setNumber(1)
                    .setContentIntent(resultPendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(new Random().nextInt(100) /* ID of notification */, notificationBuilder1.build());

            notification = notificationBuilder1.build();

            ShortcutBadger.applyNotification(getApplicationContext(), notification, 1);

        }
    }
}
