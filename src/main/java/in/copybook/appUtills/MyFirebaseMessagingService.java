/*
 * Turns incoming Firebase data messages into a system notification. onMessageReceived copies known
 * keys from the message data into a NotificationPayload, and showNotification builds a
 * notification from it. Tapping the notification opens MainCategoryActivity with the optional web
 * link as an extra. A large image, if it loads, is shown as a big picture. Images are fetched
 * through downloadBitmap, which turns every failure into null, so the notification is still posted
 * without the picture.
 */
package in.copybook.appUtills;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.copybook.R;
import in.copybook.user_interface.activities.MainCategoryActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Fetches and decodes an image synchronously on the calling thread. Returns null for an
     * invalid URL, for any I/O or decode exception, or for content BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            if (!URLUtil.isValidUrl(url)) {
                return null;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream first, then the finally block disconnects the
            // connection, on success or failure alike.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void showNotification(NotificationPayload payload) {
        Intent intent = new Intent(this, MainCategoryActivity.class);
        if (payload.getWebUrl() != null) {
            intent.putExtra("web", payload.getWebUrl());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT this intent can be sent only once, so the notification opens the
        // activity a single time. FLAG_UPDATE_CURRENT gives an unsent one this message's link.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Concatenating with "" turns a missing URL into the text "null", which fails the URL
        // check, so no request is made and the bitmap is null.
        Bitmap bitmapLarge = downloadBitmap("" + payload.getLargeImageUrl());
        Bitmap bitmapSmall = downloadBitmap("" + payload.getSmallImageUrl());


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);

        builder.setContentTitle(payload.getTitle());
        builder.setContentText(payload.getLargeText());
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);

        // Without an image the notification keeps the plain title-and-text layout.
        if (bitmapLarge != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bitmapLarge);
            builder.setStyle(style);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Copybook",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // The fixed id 0 means each new message replaces the notification already shown
            // instead of adding another.
            notificationManager.notify(0, builder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Stays null for messages without a data map, so such messages post nothing here.
        NotificationPayload notification = null;
        try {
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                notification = new NotificationPayload();
                // Absent keys leave the matching field null, and showNotification passes it on as
                // is; a null webUrl adds no extra to the intent.
                if (data.containsKey("webUrl")) {
                    notification.setWebUrl(data.get("webUrl"));
                }

                if (data.containsKey("largeImageUrl")) {
                    notification.setLargeImageUrl(data.get("largeImageUrl"));
                }

                if (data.containsKey("largeText")) {
                    notification.setLargeText(data.get("largeText"));
                }

                if (data.containsKey("smallText")) {
                    notification.setSmallText(data.get("smallText"));
                }

                if (data.containsKey("title")) {
                    notification.setTitle(data.get("title"));
                }
            }

            if (notification != null) {
                showNotification(notification);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
