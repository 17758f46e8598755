/*
 * Re-arms two daily repeating alarms after the device starts, provided the "notificaciones" flag
 * in the "ajustes" preferences is true or missing. onReceive filters the broadcast action and
 * calls notificacion1 then notificacion2. Each one builds a broadcast PendingIntent aimed at
 * AlarmReceiver, cancels any alarm already holding it, reads a stored hour and minute, and sets an
 * RTC_WAKEUP alarm that repeats daily. The two differ only in request code (100 and 200),
 * preference keys and defaults (midnight versus 22:00), and the "notifNoche" extra that the second
 * one carries.
 */
package ivr.suertedeldia.notificaciones;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Four actions count as a start: reboot, boot completed, and two vendor quick-boot
        // actions; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_REBOOT)
                || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
                || intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON")
                || intent.getAction().equals("com.htc.intent.action.QUICKBOOT_POWERON")) {

            SharedPreferences sharedPreference = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
            // A missing key reads as true, so a fresh install gets both alarms without the setting
            // ever being saved.
            boolean configNotif = sharedPreference.getBoolean("notificaciones", true);

            if (configNotif) {
                notificacion1(context);
                notificacion2(context);
            } else {
                Log.d("LogNotif", "Las notificaciones están desactivadas");
            }
        }
    }

    private void notificacion1(Context context) {

        SharedPreferences sharedPreference = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);

        Log.d("LogNotif", "Las notificaciones están activadas");
        Log.d("LogNotif", "Dispositivo apagado o reiniciado, programando notificación de nuevo...");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Intent para definir la clase próxima activar y sus acciones

        Intent receiverIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        // PendingItent con un RequestCode para poder eliminarlo posteriormente
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 100 keeps this PendingIntent distinct from the one notificacion2 makes
            // with 200, so scheduling one never replaces the other. FLAG_UPDATE_CURRENT refreshes
            // extras on a match, and API 31 and later also get an explicit FLAG_IMMUTABLE.
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 100, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 100, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        receiverIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Cancelling first clears any alarm registered with a matching PendingIntent, so repeated
        // boots leave one alarm instead of stacking them.
        alarmManager.cancel(pendingIntent);

        // a partir de aquí viene la configuración de la fecha y hora de la alarma
        int horaNoti = sharedPreference.getInt("horaNotificacion", 0);
        // Defaults of 0 and 0 mean midnight when no time was ever stored.
        int minutoNoti = sharedPreference.getInt("minutoNotificacion", 0);

        Calendar dateComparar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Keeps today's date and sets only the clock fields, zeroing seconds and milliseconds so
        // the trigger lands exactly on the minute.
        calendar.set(Calendar.HOUR_OF_DAY, horaNoti);
        calendar.set(Calendar.MINUTE, minutoNoti);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // A time already passed moves to tomorrow: at 09:30 with 08:00 stored, the first alarm is
        // tomorrow 08:00; at 07:15 it is today 08:00.
        if (dateComparar.after(calendar)) {
            Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
            calendar.add(Calendar.DATE, 1);
        }
        // esto permite que repita
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);

        // The minute is not zero-padded, so 8:05 logs as 8:5.
        Log.d("LogNotif", "Notificacion programada para las " + horaNoti + ":" + minutoNoti);

    }

    private void notificacion2(Context context) {

        SharedPreferences sharedPreference = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);

        Log.d("LogNotif", "Las notificaciones están activadas");
        Log.d("LogNotif", "Dispositivo apagado o reiniciado, programando notificación de nuevo...");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Intent para definir la clase próxima activar y sus acciones

        Intent receiverIntent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        // PendingItent con un RequestCode para poder eliminarlo posteriormente
        PendingIntent pendingIntent;

        // Set before getBroadcast so the extra is part of this PendingIntent; NotificationService
        // in this package shows its evening text when "notifNoche" is true.
        receiverIntent.putExtra("notifNoche", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 200, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 200, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        receiverIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(pendingIntent);

        // a partir de aquí viene la configuración de la fecha y hora de la alarma
        int horaNoti = sharedPreference.getInt("horaNotificacionNoche", 22);
        // Without stored values the evening alarm defaults to 22:00; the passed-time check then
        // works as in notificacion1, e.g. at 23:10 the first run is tomorrow 22:00.
        int minutoNoti = sharedPreference.getInt("minutoNotificacionNoche", 0);

        Calendar dateComparar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, horaNoti);
        calendar.set(Calendar.MINUTE, minutoNoti);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (dateComparar.after(calendar)) {
            Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
            calendar.add(Calendar.DATE, 1);
        }
        // esto permite que repita
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);

        Log.d("LogNotif", "Notificacion programada para las " + horaNoti + ":" + minutoNoti);

    }
}
