/*
 * Drives AjustesActivity through Robolectric after Base seeds Spanish as the language and one
 * active profile, Luis with sign Leo, in slot 1. Each case clicks widgets and presses
 * GuardarCambios, then reads the "ajustes" preferences, the shadow AlarmManager or the next
 * started activity. The cases cover turning notifications off, a new notification time and a new
 * language.
 */
package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AjustesTest extends Base {
    private AjustesActivity ajustes;

    @Before
    public void preparar() {
        // The preferences are written before the activity is built, so AjustesActivity reads them
        // while setup runs its first callbacks.
        idioma("ESPANOL");
        perfil("1", "Luis", "Masculino", "Leo", 1);
        ajustes = abrir(AjustesActivity.class, new Intent());
    }

    @Test
    public void guardarSinNotificaciones() {
        ajustes.findViewById(R.id.cbNotificaciones).performClick();
        ajustes.findViewById(R.id.GuardarCambios).performClick();
        // The fallback passed to getBoolean is true, so this passes only if the save wrote false
        // under notificaciones.
        assertFalse(prefs("ajustes").getBoolean("notificaciones", true));
    }

    @Test
    public void unaHoraNuevaReprogramaLaAlarmaDeLaManana() {
        ajustes.findViewById(R.id.cvHoraNotif).performClick();
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker to 07:30, and the positive button confirms it as a user
        // would.
        reloj.updateTime(7, 30);
        reloj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reopened and dismissed without choosing, the picker leaves 07:30 in place.
        ajustes.findViewById(R.id.cvHoraNotif).performClick();
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("07:30", ((TextView) ajustes.findViewById(R.id.tvHoraNotif)).getText().toString());
        ajustes.findViewById(R.id.GuardarCambios).performClick();

        // The fallback 0 differs from both expected values, so these pass only if the save wrote
        // both the hour and the minute.
        assertEquals(7, prefs("ajustes").getInt("horaNotificacion", 0));
        assertEquals(30, prefs("ajustes").getInt("minutoNotificacion", 0));
        // getNextScheduledAlarm returns the earliest alarm the shadow holds; its trigger time goes
        // back into a Calendar so hour and minute can be compared in the local zone.
        ShadowAlarmManager.ScheduledAlarm alarma = shadowOf((AlarmManager) contexto().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar cuando = Calendar.getInstance();
        cuando.setTimeInMillis(alarma.getTriggerAtMs());
        assertEquals(7, cuando.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, cuando.get(Calendar.MINUTE));
        // The trigger must lie ahead of now, so when 07:30 has already passed today it must fall
        // on a later day; the interval shows the alarm repeats daily.
        assertTrue(alarma.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarma.getIntervalMs());
    }

    @Test
    public void unIdiomaNuevoReiniciaElInicioEnEseIdioma() {
        ajustes.findViewById(R.id.ivPortugues).performClick();
        ajustes.findViewById(R.id.GuardarCambios).performClick();
        assertEquals("PORTUGUES", prefs("ajustes").getString("idioma", ""));
        // 1.6 seconds of looper time let the settings screen start MainActivity, and
        // abrirSiguiente fails if the next started activity is anything else.
        esperar(1600);
        MainActivity inicio = abrirSiguiente(MainActivity.class);
        // The Portuguese title shows that the restarted home screen picked up the newly saved
        // language.
        assertEquals("SORTE DO DIA", ((TextView) inicio.findViewById(R.id.tvTitulo)).getText().toString());
    }
}
