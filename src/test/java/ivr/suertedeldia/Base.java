package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the tests share: the app's preference files, the main looper and the activities the app
 * starts next.
 */
public abstract class Base {

    protected static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String nombre) {
        return contexto().getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    /** Lets the main looper run the work posted for the next ms milliseconds. */
    protected static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Intent siguiente() {
        return shadowOf((Application) contexto()).getNextStartedActivity();
    }

    protected static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Opens the activity that the app started last, checking that it is of the given class. */
    protected static <T extends Activity> T abrirSiguiente(Class<T> clase) {
        Intent intent = siguiente();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return abrir(clase, intent);
    }

    protected static void idioma(String idioma) {
        prefs("ajustes").edit().putString("idioma", idioma).commit();
    }

    /** Stores a profile in a slot as CrearPerfilActivity does and makes it the active one. */
    protected static void perfil(String slot, String nombre, String sexo, String signo, int perfiles) {
        prefs("perfiles").edit().putString("numPerfiles", "" + perfiles).putString("perfil", nombre).putString("perfilActivo", slot)
                .putString("nombre" + slot, nombre).putString("edad" + slot, "30").putString("sexo" + slot, sexo)
                .putString("signo" + slot, signo).putBoolean("anonimo" + slot, false).putInt("cantidadnums" + slot, 1)
                .putInt("digitosnums" + slot, 1).putInt("cantidadcols" + slot, 1).commit();
    }

    /** Today's stamp as the daily draws stored it before the date was part of it: the weekday. */
    protected static String diaDeLaSemana() {
        String[] dias = {"Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado"};
        return dias[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    protected static Intent conPerfil(Class<?> clase, String slot) {
        return new Intent(contexto(), clase).putExtra("perfilActivo", slot);
    }
}
