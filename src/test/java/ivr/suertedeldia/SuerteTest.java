/*
 * Drives SuerteActivity, today's luck reached from home option 1, through its three ViewPager2
 * pages for a Spanish profile with sign Leo in slot 1. pagina jumps to a page, runs three seconds
 * of looper time and fetches the page's fragment by the tag FragmentStateAdapter gives it, "f"
 * plus the position. The cases check the numbers, color and percentage on page 0, the horoscope
 * read from dbHoroscopos on page 1 and the hours on page 2. They also check the anonymous notice,
 * the single ad view, the monthly table refresh, sharing through FileProvider and the redirect
 * when no language is set.
 */
package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import ivr.suertedeldia.sqlite.Horoscopos;
import ivr.suertedeldia.sqlite.dbHoroscopos;
import ivr.suertedeldia.strings.TextosEsp;

@RunWith(RobolectricTestRunner.class)
public class SuerteTest extends Base {

    @Before
    public void preparar() throws Exception {
        // FileProvider keeps its roots per authority in a static cache; each test has new dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it; clearing the shared map makes the next share
        // resolve its roots against this case's directories.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        idioma("ESPANOL");
        perfil("1", "Luis", "Masculino", "Leo", 1);
    }

    /** Opens today's luck as home option 1 does. */
    private static SuerteActivity suerte() {
        // SuerteActivity is reached by clicking home option 1, so its intent carries whatever
        // MainActivity puts in it.
        abrir(MainActivity.class, new Intent()).findViewById(R.id.cvBoton1).performClick();
        return abrirSiguiente(SuerteActivity.class);
    }

    /** Opens today's luck and shows the given page. */
    private static View pagina(int posicion) {
        SuerteActivity suerte = suerte();
        ((ViewPager2) suerte.findViewById(R.id.pager)).setCurrentItem(posicion, false);
        esperar(3000);
        Fragment fragmento = suerte.getSupportFragmentManager().findFragmentByTag("f" + posicion);
        return fragmento.getView();
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void numerosColoresYPorcentajeDeHoy() {
        // A set drawn on this weekday a week ago is not shown again.
        prefs("perfiles").edit().putString("diaHoy1Dig1", diaDeLaSemana()).putString("num11dig1", "42").commit();
        View pagina = pagina(0);
        // One row with one digit matches the count and digit length of 1 that Base.perfil stores,
        // and the stale 42 cannot pass the one-digit pattern.
        assertEquals(View.VISIBLE, pagina.findViewById(R.id.rlNumS1).getVisibility());
        assertEquals(View.GONE, pagina.findViewById(R.id.rlNumS2).getVisibility());
        assertTrue(texto(pagina, R.id.tvNumS1).matches("[0-9]"));
        assertEquals(View.VISIBLE, pagina.findViewById(R.id.tvColS1).getVisibility());
        assertTrue(texto(pagina, R.id.tvColS1).length() > 0);
        // One or more digits followed by a percent sign.
        assertTrue(texto(pagina, R.id.tvPorcentaje).matches("[0-9]+%"));

        pagina.findViewById(R.id.menuDesplegableNumeros).performClick();
        // The popup is the latest PopupWindow the shadow application recorded; picking Opcion3
        // must show three rows and store a count of 3 for slot 1.
        PopupWindow popup = shadowOf((android.app.Application) contexto()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.Opcion3).performClick();
        esperar(500);
        assertEquals(View.VISIBLE, pagina.findViewById(R.id.rlNumS3).getVisibility());
        assertEquals(View.GONE, pagina.findViewById(R.id.rlNumS4).getVisibility());
        assertEquals(3, prefs("perfiles").getInt("cantidadnums1", 0));
    }

    @Test
    public void sinIdiomaSoloSeAbreLaEleccionDeIdioma() {
        // With both preference files empty, SuerteActivity finishes during setup and starts only
        // IdiomaActivity, so the second siguiente must find no further intent.
        prefs("ajustes").edit().clear().commit();
        prefs("perfiles").edit().clear().commit();
        SuerteActivity suerte = abrir(SuerteActivity.class, conPerfil(SuerteActivity.class, "1"));
        assertTrue(suerte.isFinishing());
        assertEquals(IdiomaActivity.class.getName(), siguiente().getComponent().getClassName());
        assertNull(siguiente());
    }

    @Test
    public void pasarPaginasDejaUnSoloAnuncio() {
        SuerteActivity suerte = suerte();
        // Seven page changes cycle through positions 0, 1 and 2 and back, and the ad container
        // must still hold one child afterwards.
        for (int vez = 0; vez < 7; vez++) {
            ((ViewPager2) suerte.findViewById(R.id.pager)).setCurrentItem(vez % 3, false);
        }
        assertEquals(1, ((ViewGroup) suerte.findViewById(R.id.ContenedorAdView)).getChildCount());
    }

    @Test
    public void horoscopoDeHoyDesdeLaTablaDelMes() {
        View pagina = pagina(1);
        // Leo is sign 5 in the table's 1 to 12 numbering, and row 31 must exist too, so the
        // month's fill writes day 31 whatever the length of the current month.
        int dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        dbHoroscopos db = new dbHoroscopos(contexto());
        Horoscopos hoy = db.cargarHoroscopos(5, dia);
        assertNotNull(hoy);
        assertNotNull(db.cargarHoroscopos(5, 31));
        db.close();
        // The sign name, a comma, the Spanish intro at the stored index, then a period.
        assertEquals("Leo, " + TextosEsp.intro[hoy.getIntro()] + ".", texto(pagina, R.id.tvHoroscopo));
        assertEquals(View.VISIBLE, pagina.findViewById(R.id.cvCompartir).getVisibility());
    }

    @Test
    public void unMesNuevoActualizaLasFilasDelSigno() {
        pagina(1);
        // Month 12 is outside the 0 to 11 that Calendar.MONTH gives in the Gregorian calendar, so
        // the table counts as filled in another month. Reopening the page must refresh it without
        // a toast and store the current month.
        prefs("data").edit().putInt("mesGuardadoLeo", 12).commit();
        pagina(1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), prefs("data").getInt("mesGuardadoLeo", 12));
    }

    @Test
    public void cincoHorasCrecientesQueSeRepitenElMismoDia() {
        View pagina = pagina(2);
        // Each hour is a dash, a space, two digits and :00; at this fixed width, string order is
        // time order, so each hour must exceed the one before.
        int[] ids = {R.id.tvHora1, R.id.tvHora2, R.id.tvHora3, R.id.tvHora4, R.id.tvHora5};
        String[] primera = new String[5];
        for (int i = 0; i < 5; i++) {
            primera[i] = texto(pagina, ids[i]);
            assertTrue(primera[i].matches("- [0-9]{2}:00"));
            assertTrue(i == 0 || primera[i].compareTo(primera[i - 1]) > 0);
        }
        // Reopening builds a new activity, and on the same day the five hours must come back
        // unchanged.
        View otraVez = pagina(2);
        for (int i = 0; i < 5; i++) {
            assertEquals(primera[i], texto(otraVez, ids[i]));
        }
    }

    @Test
    public void unPerfilAnonimoVeElAvisoEnLasPaginasDosYTres() {
        // With the anonymous flag set, pages 1 and 2 must show the notice and hide the share
        // button.
        prefs("perfiles").edit().putBoolean("anonimo1", true).commit();
        for (int posicion = 1; posicion <= 2; posicion++) {
            View pagina = pagina(posicion);
            assertEquals(View.VISIBLE, pagina.findViewById(R.id.Anonimo).getVisibility());
            assertEquals(View.GONE, pagina.findViewById(R.id.cvCompartir).getVisibility());
        }
    }

    @Test
    public void compartirAbreUnSelectorConLaImagen() {
        View pagina = pagina(1);
        pagina.findViewById(R.id.cvCompartir).performClick();
        // Within 600 ms the share click must start a chooser around a send intent whose stream is
        // a content Uri under the app's FileProvider authority, typed image/jpg.
        esperar(600);
        Intent selector = siguiente();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri imagen = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.IVR.suertedeldia.provider", imagen.getAuthority());
        assertEquals("image/jpg", envio.getType());
    }
}
