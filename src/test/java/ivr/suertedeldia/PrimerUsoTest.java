/*
 * Follows first use from the splash, through the language choice and profile creation, to the home
 * screen. It also checks how CrearPerfilActivity stores profiles in the "perfiles" preferences.
 * rellenar fills in a name, age 28, a sex and a sign by its grid position, then saves. The cases
 * cover the full first run, the anonymous profile, a blank name and which slot a new profile
 * takes.
 */
package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrimerUsoTest extends Base {

    /**
     * signo is a position in the sign grid: position 3 stores Cáncer and position 11 stores
     * Piscis.
     */
    private static void rellenar(CrearPerfilActivity crear, String nombre, int sexo, int signo) {
        ((EditText) crear.findViewById(R.id.etNombre)).setText(nombre);
        ((EditText) crear.findViewById(R.id.etEdad)).setText("28");
        crear.findViewById(sexo).performClick();
        ((GridLayout) crear.findViewById(R.id.glSignos)).getChildAt(signo).performClick();
        crear.findViewById(R.id.cvGuardar).performClick();
    }

    @Test
    public void primerUsoEligeIdiomaCreaPerfilYMuestraElInicio() {
        // No preferences exist yet, and after two seconds of looper time the splash must have
        // started IdiomaActivity.
        abrir(SplashActivity.class, new Intent());
        esperar(2000);
        IdiomaActivity eleccion = abrirSiguiente(IdiomaActivity.class);
        // Choosing English stores INGLES and, within 500 ms, starts MainActivity.
        eleccion.findViewById(R.id.ivIngles).performClick();
        esperar(500);
        assertEquals("INGLES", prefs("ajustes").getString("idioma", ""));

        // No profile yet: the home screen hands over to CrearPerfilActivity.
        MainActivity sinPerfil = abrirSiguiente(MainActivity.class);
        // The home screen finishes itself at once and starts CrearPerfilActivity, which the next
        // abrirSiguiente picks up.
        assertTrue(sinPerfil.isFinishing());
        rellenar(abrirSiguiente(CrearPerfilActivity.class), "Ana", R.id.tvFemenino, 3);

        // The first profile takes slot 1 and becomes active, and the sign and sex names are stored
        // in Spanish even though English was chosen.
        assertEquals("1", prefs("perfiles").getString("numPerfiles", ""));
        assertEquals("1", prefs("perfiles").getString("perfilActivo", ""));
        assertEquals("Cáncer", prefs("perfiles").getString("signo1", ""));
        assertEquals("Femenino", prefs("perfiles").getString("sexo1", ""));

        MainActivity inicio = abrirSiguiente(MainActivity.class);
        assertEquals("WELCOME", ((TextView) inicio.findViewById(R.id.tvBienvenida)).getText().toString());
        assertEquals("ANA", ((TextView) inicio.findViewById(R.id.tvNombre)).getText().toString());
        // The expected value is today formatted in English as weekday, month, day and year, then
        // upper-cased.
        String hoy = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH).format(new Date()).toUpperCase(Locale.ENGLISH);
        assertEquals(hoy, ((TextView) inicio.findViewById(R.id.tvOpcion1Sub)).getText().toString());
    }

    @Test
    public void sinPerfilLlegaAlInicioSinLaFilaDelNombre() {
        idioma("ESPANOL");
        CrearPerfilActivity crear = abrir(CrearPerfilActivity.class, new Intent());
        // The anonymous choice saves at once, without any field filled in, and leads to a
        // MainActivity that stays open this time.
        crear.findViewById(R.id.tvAnonimo).performClick();

        assertTrue(prefs("perfiles").getBoolean("anonimo1", false));
        MainActivity inicio = abrirSiguiente(MainActivity.class);
        assertFalse(inicio.isFinishing());
        // An anonymous profile hides the row with the name.
        assertEquals(View.GONE, inicio.findViewById(R.id.BienvenidaNombre).getVisibility());
    }

    @Test
    public void unNombreVacioSeRechaza() {
        idioma("ESPANOL");
        CrearPerfilActivity crear = abrir(CrearPerfilActivity.class, new Intent());
        // A name of a single space counts as empty, so nothing is saved, a toast asks for every
        // field and no activity starts.
        rellenar(crear, " ", R.id.tvMasculino, 0);

        assertEquals("Completa nombre, edad, sexo y signo", ShadowToast.getTextOfLatestToast());
        // numPerfiles was never written, so its empty fallback comes back.
        assertEquals("", prefs("perfiles").getString("numPerfiles", ""));
        assertNull(siguiente());
    }

    @Test
    public void unPerfilNuevoOcupaElPrimerHuecoOElDelAnonimo() {
        idioma("ESPANOL");
        // Slots 3 and 1 are taken with a count of 2, and slot 1 is active because it is stored
        // last. The new profile must fill the gap at slot 2, raise the count to 3 and become
        // active, while slot 3 is left as it was.
        perfil("3", "Eva", "Femenino", "Leo", 2);
        perfil("1", "Luis", "Masculino", "Aries", 2);
        rellenar(abrir(CrearPerfilActivity.class, new Intent()), "Rosa", R.id.tvFemenino, 11);
        assertEquals("3", prefs("perfiles").getString("numPerfiles", ""));
        assertEquals("2", prefs("perfiles").getString("perfilActivo", ""));
        assertEquals("Piscis", prefs("perfiles").getString("signo2", ""));
        assertEquals("Eva", prefs("perfiles").getString("nombre3", ""));

        // A real profile made while the anonymous one is active takes its slot, not a new one.
        prefs("perfiles").edit().clear().commit();
        // After clearing, an anonymous profile is made first. The second screen then saves Leo
        // into slot 1: the count stays 1 and anonimo1 is turned off.
        abrir(CrearPerfilActivity.class, new Intent()).findViewById(R.id.tvAnonimo).performClick();
        rellenar(abrir(CrearPerfilActivity.class, new Intent()), "Leo", R.id.tvMasculino, 4);
        assertEquals("1", prefs("perfiles").getString("numPerfiles", ""));
        assertEquals("Leo", prefs("perfiles").getString("nombre1", ""));
        assertFalse(prefs("perfiles").getBoolean("anonimo1", true));
    }
}
