/*
 * Supplies the notification for the launcher's service together with its fixed id of 1. The
 * notification is built lazily on first read and then reused. That build registers a channel with
 * importance none and private lock-screen visibility, then creates a minimum-priority service
 * notification on that channel.
 */
package `in`.selviza.bricksopenlauncher.repository

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import `in`.selviza.bricksopenlauncher.LauncherApp
import `in`.selviza.brickslauncher.R

class ServiceNotificationHelper(private val app: LauncherApp) {
    val notificationId: Int
        get() = 1
    val notification: Notification
        get() = serviceNotification

    private val serviceNotification by lazy {
        buildNotification(
            app.resources.getString(R.string.service_notify_label),
            "bricksopenlauncher.app:service_notify"
        )
    }

    private fun buildNotification(title: String, channelId: String): Notification {
        // Notification channels exist only from API 26 (O). Below that level no channel is
        // created, and the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_NONE).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }.also {
                (app.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager).createNotificationChannel(it)
            }
        }
        return NotificationCompat.Builder(app, channelId).apply {
            setSmallIcon(R.drawable.launcher_notification)
            setPriority(NotificationCompat.PRIORITY_MIN) // unobstrusive
            setCategory(Notification.CATEGORY_SERVICE)
        }.build()
    }
}
