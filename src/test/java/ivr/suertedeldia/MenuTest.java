/*
 * Exercises MenuActivity with two Spanish profiles, Eva in slot 2 and Luis in slot 1. Helpers open
 * the menu, its profiles dialog and the long-press options of a row. Each case then checks the
 * "perfiles" or "settings" preferences, the latest toast or the intents the menu starts. The cases
 * cover switching, deleting and editing profiles, the premium purchase path through
 * onPurchasesUpdated, and the intents of the other options.
 */
package ivr.suertedeldia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Base {

    @Before
    public void preparar() {
        // perfil writes perfilActivo on every call, so order matters: slot 1 is stored last and
        // ends up active, and both calls store a count of 2.
        idioma("ESPANOL");
        perfil("2", "Eva", "Femenino", "Libra", 2);
        perfil("1", "Luis", "Masculino", "Leo", 2);
    }

    /**
     * Each call builds a fresh MenuActivity for slot 1, so the helpers below never share one.
     */
    private static MenuActivity menu() {
        return abrir(MenuActivity.class, conPerfil(MenuActivity.class, "1"));
    }

    /** Opens the profiles dialog of the menu and returns it. */
    private static Dialog perfiles() {
        menu().findViewById(R.id.OpcionPerfiles).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Long-presses a profile row and picks a button of its options dialog. */
    private static void opcionDePerfil(int fila, int boton) {
        // The long press opens the row's options dialog, and the chosen button is taken from the
        // latest AlertDialog. 200 ms of looper time then let the action's posted work run.
        perfiles().findViewById(fila).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        esperar(200);
    }

    @Test
    public void cambiarAlSegundoPerfilReiniciaDesdeSplash() {
        perfiles().findViewById(R.id.Perfil2).performClick();
        esperar(200);
        // Choosing slot 2 must store it as active and restart from SplashActivity in a new,
        // cleared task; getFlags must equal exactly those two flags.
        assertEquals("2", prefs("perfiles").getString("perfilActivo", ""));
        Intent reinicio = siguiente();
        assertEquals(SplashActivity.class.getName(), reinicio.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reinicio.getFlags());
    }

    @Test
    public void borrarElPerfilActivoActivaElOtro() {
        // The positive button deletes the active slot 1: slot 2 becomes active and the count drops
        // to 1. Because the fallback "x" is not returned, slot 1's name is left stored as an empty
        // string rather than removed.
        opcionDePerfil(R.id.Perfil1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("2", prefs("perfiles").getString("perfilActivo", ""));
        assertEquals("1", prefs("perfiles").getString("numPerfiles", ""));
        assertEquals("", prefs("perfiles").getString("nombre1", "x"));
        assertEquals(MainActivity.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void editarElPerfilDosNoCambiaElActivo() {
        // The negative button opens editing for slot 2, and its name field must arrive filled with
        // Eva.
        opcionDePerfil(R.id.Perfil2, AlertDialog.BUTTON_NEGATIVE);
        EditarPerfilActivity editar = abrirSiguiente(EditarPerfilActivity.class);
        EditText nombre = editar.findViewById(R.id.etNombre);
        assertEquals("Eva", nombre.getText().toString());
        nombre.setText("Eva María");
        ((GridLayout) editar.findViewById(R.id.glSignos)).getChildAt(0).performClick();
        editar.findViewById(R.id.cvGuardar).performClick();

        assertEquals("Eva María", prefs("perfiles").getString("nombre2", ""));
        assertEquals("Aries", prefs("perfiles").getString("signo2", ""));
        assertEquals("Femenino", prefs("perfiles").getString("sexo2", ""));
        // Editing another slot leaves slot 1 active and returns to MainActivity.
        assertEquals("1", prefs("perfiles").getString("perfilActivo", ""));
        assertEquals(MainActivity.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void sinPremiumLaCompraTerminaSinPagar() throws Exception {
        MenuActivity menu = menu();
        // With no premium flag stored, the label reads Freemium and starting a purchase ends in
        // the cancelled toast.
        assertEquals("Freemium", ((TextView) menu.findViewById(R.id.tvPremium)).getText().toString());
        menu.findViewById(R.id.OpcionPremium).performClick();
        esperar(200);
        assertEquals("Compra cancelada", ShadowToast.getTextOfLatestToast());

        // A paid purchase handed in must still pass the signature check, which refuses it.
        Purchase pagada = new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "firma");
        menu.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(pagada));
        assertEquals("Error: Compra invalida", ShadowToast.getTextOfLatestToast());
        // The flag must read false even though the fallback is true, so a false value has been
        // stored under premium.
        assertFalse(prefs("settings").getBoolean("premium", true));
    }

    @Test
    public void conPremiumGuardadoLaOpcionSeOculta() {
        // A stored premium flag makes the menu show Premium and hide the purchase option.
        prefs("settings").edit().putBoolean("premium", true).commit();
        MenuActivity menu = menu();
        assertEquals("Premium", ((TextView) menu.findViewById(R.id.tvPremium)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.OpcionPremium).getVisibility());
    }

    /**
     * Opens a fresh menu, clicks one option, lets 200 ms of posted work run and returns the intent
     * the menu started.
     */
    private static Intent opcion(int id) {
        menu().findViewById(id).performClick();
        esperar(200);
        return siguiente();
    }

    @Test
    public void cadaOpcionAbreSuIntent() {
        // Rating opens the app's own store page through ACTION_VIEW.
        Intent calificar = opcion(R.id.OpcionCalificar);
        assertEquals(Intent.ACTION_VIEW, calificar.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ivr.suertedeldia", calificar.getDataString());

        Intent problema = opcion(R.id.OpcionProblema);
        // Reporting a problem wraps an email intent of type message/rfc822 in a chooser, and the
        // inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, problema.getAction());
        assertEquals("message/rfc822", ((Intent) problema.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        assertEquals(Intent.ACTION_VIEW, opcion(R.id.OpcionPolitica).getAction());

        // Sharing wraps an ACTION_SEND intent in a chooser in the same way.
        Intent compartir = opcion(R.id.OpcionCompartir);
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        assertEquals(AjustesActivity.class.getName(), opcion(R.id.OpcionAjustes).getComponent().getClassName());
        assertEquals(AppsRecomendadasActivity.class.getName(), opcion(R.id.OpcionRecomendadas).getComponent().getClassName());
        // AppsRecomendadasActivity is opened on its own, and its first row must view the first
        // entry of the apps_enlaces array.
        AppsRecomendadasActivity apps = abrir(AppsRecomendadasActivity.class, new Intent());
        ((LinearLayout) apps.findViewById(R.id.llApps)).getChildAt(0).performClick();
        Intent enlace = siguiente();
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        assertEquals(apps.getResources().getStringArray(R.array.apps_enlaces)[0], enlace.getDataString());
    }
}
