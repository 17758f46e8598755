/*
 * Drives the daily notifications under Robolectric: MainActivity or a boot broadcast schedules
 * alarms, which the shadow AlarmManager records instead of firing. The tests call AlarmReceiver
 * directly, as an alarm would, and run the service it starts by hand. They then read the posted
 * notifications back from the shadow NotificationManager. Each test begins with the "ajustes"
 * preferences set to Spanish so that the expected titles match.
 */
package ivr.suertedeldia.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ivr.suertedeldia.MainActivity;
import ivr.suertedeldia.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {
    private Application app;

    @Before
    public void preparar() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the language is stored before any code under test reads
        // it.
        ajustes().edit().putString("idioma", "ESPANOL").commit();
    }

    private SharedPreferences ajustes() {
        return app.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarmas() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static int hora(ShadowAlarmManager.ScheduledAlarm alarma) {
        Calendar cuando = Calendar.getInstance();
        cuando.setTimeInMillis(alarma.getTriggerAtMs());
        return cuando.get(Calendar.HOUR_OF_DAY);
    }

    /** Fires AlarmReceiver as an alarm would and runs the service it starts. */
    private List<Notification> disparar(Intent alarma) {
        new AlarmReceiver().onReceive(app, alarma);
        // If the receiver started no service this is null and the next line fails, so every
        // disparar call also asserts that the service was started.
        Intent servicio = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), servicio.getComponent().getClassName());
        // Robolectric does not run the service's worker, so onHandleIntent is called directly on
        // the created instance; the test shares its package, which makes that call possible.
        Robolectric.buildService(NotificationService.class, servicio).create().get().onHandleIntent(servicio);
        List<Notification> avisos = new ArrayList<>();
        for (Notification aviso : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Only titled notifications are counted; any notification posted without a title makes
            // length() throw here.
            if (aviso.extras.getCharSequence(Notification.EXTRA_TITLE).length() > 0) {
                avisos.add(aviso);
            }
        }
        return avisos;
    }

    @Test
    public void elPrimerInicioProgramaLasAlarmasDeLasDiezYLasVeintidos() {
        // One stored profile, marked active, is in place before the activity starts.
        app.getSharedPreferences("perfiles", Context.MODE_PRIVATE).edit().putString("numPerfiles", "1").putString("perfilActivo", "1").commit();
        // setup() runs the activity through create, start and resume, which is where the alarms
        // must get scheduled.
        Robolectric.buildActivity(MainActivity.class).setup();
        List<ShadowAlarmManager.ScheduledAlarm> alarmas = alarmas();
        assertEquals(2, alarmas.size());
        for (ShadowAlarmManager.ScheduledAlarm alarma : alarmas) {
            // Each alarm is at 10 or 22, and the check below that the two hours differ leaves
            // exactly one of each.
            assertTrue(hora(alarma) == 10 || hora(alarma) == 22);
            // The test demands this even when it runs after 22:00, so an hour already past today
            // must be scheduled for tomorrow.
            assertTrue(alarma.getTriggerAtMs() > System.currentTimeMillis());
            assertEquals(AlarmManager.INTERVAL_DAY, alarma.getIntervalMs());
        }
        assertTrue(hora(alarmas.get(0)) != hora(alarmas.get(1)));
    }

    @Test
    public void laAlarmaPublicaElAvisoDelDiaQueAbreSplash() {
        List<Notification> avisos = disparar(new Intent(app, AlarmReceiver.class));
        assertEquals(1, avisos.size());
        Notification aviso = avisos.get(0);
        assertEquals("Tu Suerte de Hoy", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String texto = aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text must end with the current year from the default calendar, e.g. " del 2030" in
        // that year.
        assertTrue(texto.endsWith(" del " + Calendar.getInstance().get(Calendar.YEAR)));
        // getSavedIntent gives the Intent wrapped in the PendingIntent, which the notification
        // opens when it is tapped.
        Intent abre = shadowOf(aviso.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), abre.getComponent().getClassName());
    }

    @Test
    public void laAlarmaDeLaNochePublicaLaAfirmacion() {
        // The notifNoche extra selects the night message instead of the daily one.
        List<Notification> avisos = disparar(new Intent(app, AlarmReceiver.class).putExtra("notifNoche", true));
        assertEquals("Tu afirmación de hoy", avisos.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void sinNotificacionesNoSePublicaNada() {
        ajustes().edit().putBoolean("notificaciones", false).commit();
        // The service must still start, because disparar asserts it; the switched-off setting may
        // only stop the posting.
        assertEquals(0, disparar(new Intent(app, AlarmReceiver.class)).size());
    }

    @Test
    public void alArrancarElEquipoSeReprogramanLasDosAlarmas() {
        // Any action other than ACTION_BOOT_COMPLETED must schedule nothing; the boot action then
        // schedules both alarms.
        new DeviceBootReceiver().onReceive(app, new Intent("android.intent.action.AIRPLANE_MODE"));
        assertEquals(0, alarmas().size());
        new DeviceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarmas().size());
    }
}
