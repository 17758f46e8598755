package ivr.suertedeldia.notificaciones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the daily alarms (request code 100 for the morning, 200 with notifNoche for the
 * night); hands the alarm's extras to NotificationService, which posts the notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent servicio = new Intent(context, NotificationService.class);
        servicio.putExtras(intent);
        // From O a background start must be a foreground service; NotificationService calls
        // startForeground in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(servicio);
        } else {
            context.startService(servicio);
        }
    }
}
