/*
 * Checks the number, color and affirmation screens under an English profile, Luis with sign Leo in
 * slot 1. It seeds the "perfiles" and "data" preferences, opens each activity with the slot in its
 * intent and reads the texts shown. Helpers parse and check the three drawn numbers and map a
 * shown affirmation back to its index in TextosIng.afirmacion. The cases cover stored counts and
 * digit lengths, a redraw kept for the same day, a history of recent phrases the new one must
 * avoid, and the profile handed on to the menu.
 */
package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ivr.suertedeldia.strings.TextosIng;

@RunWith(RobolectricTestRunner.class)
public class GeneradoresTest extends Base {
    /**
     * Ids of the first three number slots, matching the count of 3 that the first case stores.
     */
    private static final int[] NUMEROS = {R.id.tvNumS1, R.id.tvNumS2, R.id.tvNumS3};

    @Before
    public void preparar() {
        idioma("INGLES");
        perfil("1", "Luis", "Masculino", "Leo", 1);
    }

    /**
     * Reads the three slots as integers and requires each to have two digits (10 to 99) and all
     * three to differ; a non-numeric text fails in parseInt.
     */
    private static Set<Integer> numeros(NumerosActivity numeros) {
        Set<Integer> vistos = new HashSet<>();
        for (int id : NUMEROS) {
            int numero = Integer.parseInt(((TextView) numeros.findViewById(id)).getText().toString());
            assertTrue(numero >= 10 && numero <= 99);
            vistos.add(numero);
        }
        assertEquals(3, vistos.size());
        return vistos;
    }

    @Test
    public void numerosConLaCantidadYLosDigitosGuardados() {
        // The values 3 and 2 set what the checks below expect: three number rows visible, the
        // fourth hidden, and two-digit values.
        prefs("perfiles").edit().putInt("cantidadnums21", 3).putInt("digitosnums21", 2).commit();
        // A set drawn on this weekday a week ago is not shown again.
        SharedPreferences.Editor semanaPasada = prefs("perfiles").edit().putString("ultimosNumeros1", diaDeLaSemana());
        // All four digit lengths get the same stale list of fives, so whichever one the screen
        // reads, showing it unchanged would give a 5, which is outside 10 to 99.
        for (int digitos = 1; digitos <= 4; digitos++) {
            semanaPasada.putString("numeros" + digitos + "Random1", "5,5,5,5,5,5,5,5,5");
        }
        semanaPasada.commit();
        NumerosActivity pantalla = abrir(NumerosActivity.class, conPerfil(NumerosActivity.class, "1"));
        // 1100 ms of looper time let the work the screen posted in that window run before its
        // texts are read.
        esperar(1100);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.rlNumS3).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.rlNumS4).getVisibility());
        numeros(pantalla);
        // The set just drawn for two digits is kept so the later assertion can show that the
        // button saved a different one.
        String guardados = prefs("perfiles").getString("numeros2Random1", "");

        // Pressing the button draws a new set and saves it in place of the one read above.
        pantalla.findViewById(R.id.cvBoton).performClick();
        esperar(1100);
        Set<Integer> nuevos = numeros(pantalla);
        assertNotEquals(guardados, prefs("perfiles").getString("numeros2Random1", ""));
        // The same day the new set comes back.
        NumerosActivity otraVez = abrir(NumerosActivity.class, conPerfil(NumerosActivity.class, "1"));
        esperar(1100);
        // Set equality ignores order, so the reopened screen may show the same three numbers in
        // any slots.
        assertEquals(nuevos, numeros(otraVez));
    }

    @Test
    public void coloresConLaCantidadGuardada() {
        // Two colors are stored, so the third slot must be hidden and the two names shown must
        // differ.
        prefs("perfiles").edit().putInt("cantidadcols21", 2).commit();
        ColoresActivity colores = abrir(ColoresActivity.class, conPerfil(ColoresActivity.class, "1"));
        // The fifteen English names that a shown color must be one of.
        List<String> nombres = Arrays.asList("WHITE", "YELLOW", "BLUE", "GREEN", "RED", "GRAY", "VIOLET", "PINK", "BLACK", "ORANGE",
                "TURQUOISE", "CORAL", "MAGENTA", "SALMON", "PURPLE");
        String primero = ((TextView) colores.findViewById(R.id.tvColS1)).getText().toString();
        String segundo = ((TextView) colores.findViewById(R.id.tvColS2)).getText().toString();
        assertTrue(nombres.contains(primero) && nombres.contains(segundo));
        assertNotEquals(primero, segundo);
        assertEquals(View.GONE, colores.findViewById(R.id.tvColS3).getVisibility());
        assertEquals("LUCKY COLORS", ((TextView) colores.findViewById(R.id.tvColorSuerte)).getText().toString());
    }

    /**
     * Opens the affirmation screen for slot 1, lets its posted work run for 1100 ms and returns
     * the phrase shown.
     */
    private static String afirmacion() {
        AfirmacionActivity pantalla = abrir(AfirmacionActivity.class, conPerfil(AfirmacionActivity.class, "1"));
        esperar(1100);
        return ((TextView) pantalla.findViewById(R.id.tvAfirmacion)).getText().toString();
    }

    /**
     * The screen shows a phrase upper-cased and wrapped in double quotes, so each entry is
     * compared in that form; the first match gives the index, and a phrase that matches none fails
     * the case.
     */
    private static int indice(String mostrada) {
        for (int i = 0; i < TextosIng.afirmacion.length; i++) {
            if (mostrada.equals("\"" + TextosIng.afirmacion[i].toUpperCase() + "\"")) {
                return i;
            }
        }
        throw new AssertionError("not an affirmation: " + mostrada);
    }

    @Test
    public void afirmacionDelDiaQueNoRepiteLasUltimasQuince() {
        String hoy = afirmacion();
        // Called only for its check that today's phrase is a known one.
        indice(hoy);
        // A second opening on the same day must give the same phrase.
        assertEquals(hoy, afirmacion());

        // Another day with the first fifteen phrases in the history: the new one is none of them.
        for (int vez = 0; vez < 10; vez++) {
            // A date long past makes the screen treat today as a new day, and the history lists
            // indexes 0 to 14 joined by dots. Both are rewritten on each pass because the screen
            // may change them, and ten passes make it unlikely that a random pick misses the
            // history by chance.
            prefs("data").edit().putString("ultimaFechaLeo1", "1.1.2000")
                    .putString("historialFrasesLeo1", "0.1.2.3.4.5.6.7.8.9.10.11.12.13.14").commit();
            assertTrue(indice(afirmacion()) >= 15);
        }
    }

    @Test
    public void elMenuDeLaAfirmacionRecibeElPerfil() {
        AfirmacionActivity pantalla = abrir(AfirmacionActivity.class, conPerfil(AfirmacionActivity.class, "1"));
        // The click must start an intent that carries the same slot, 1, under perfilActivo.
        pantalla.findViewById(R.id.Menu).performClick();
        assertEquals("1", siguiente().getStringExtra("perfilActivo"));
    }
}
