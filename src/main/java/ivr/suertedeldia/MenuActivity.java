/*
 * Builds the app's menu screen: it localizes every label from the stored language, shows premium
 * status, and wires each menu row to an action. The actions are switching, creating, editing or
 * deleting one of three profile slots, sharing an ad image, opening the store or policy page,
 * emailing a report, or buying the premium product. onCreate must call cargarIdioma first, because
 * it fills the localized strings and sign names that comprobarPremium and the profile dialog read
 * afterwards. Profile data sits in the "perfiles" preferences under keys suffixed 1 to 3, the
 * language in "ajustes" and the premium flag in "settings". Purchases run from inicializarCompras
 * or the premium row through initiatePurchase and onPurchasesUpdated into handlePurchases, which
 * checks the signature and acknowledges, and usuarioPremium then sets the flag and restarts
 * MainActivity.
 */
package ivr.suertedeldia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import ivr.suertedeldia.billing.Security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    //Clase perfiles//
    private LinearLayout OpcionPerfiles;
    /**
     * Slot number of the active profile, taken from the "perfilActivo" intent extra in
     * cargarPerfil and used only to build the "anonimo" preference key there.
     */
    private String perfilActivo;
    /**
     * Twelve localized sign labels filled by cargarIdioma in zodiac order. The profile dialog maps
     * each stored Spanish sign name to the same index, so a stored "Tauro" displays as signos[1],
     * which reads "Taurus" under INGLES.
     */
    private String[] signos = new String[12];
    /**
     * Localized suffix placed after a profile's age, plus the dialog title and the long-press hint
     * toast text; all are set only by cargarIdioma.
     */
    private String textoEdad,textoPerfiles,msgEditar;

    //Clase compras//
    public static final String PRODUCT_ID = "premium";
    /**
     * Created in inicializarCompras and replaced by the premium row handler when not ready. Every
     * billing call goes through whatever instance this field holds at that moment, and onDestroy
     * closes that instance.
     */
    private BillingClient billingClient;
    /**
     * msgPremium is the toast shown by usuarioPremium; the other two are the status labels chosen
     * by comprobarPremium.
     */
    private String msgPremium,textoPremiumSi,textoPremiumNo;

    //Otras clases//
    private Intent intent;
    /**
     * Shared by the rate and privacy handlers, which each overwrite both fields before starting
     * the view intent.
     */
    private Uri url;
    /**
     * Subject prefix, chooser title and no-mail-client toast for the report email, plus the text
     * that goes with every share attempt.
     */
    private String msgReporte1,msgReporte2,msgReporte3,txtCompartir;
    /**
     * Loaded once from assets in onCreate and reused by the profile dialog, so they must be set
     * before any click can open it.
     */
    private Typeface Oswald,Roboto,Libel,Bebas;
    private LinearLayout OpcionCompartir,OpcionCalificar,OpcionRecomendadas,OpcionAjustes,OpcionProblema,OpcionPolitica,OpcionPremium,llCerrar;
    private TextView tvTitulo,tvNombre1,tvNombre2,tvPremium,tvOpcionPerfiles,tvOpcionPremium,tvOpcionCompartir,tvOpcionCalificar,tvOpcionRecomendadas,
            tvOpcionAjustes,tvOpcionProblema,tvOpcionPolitica,tvVersion;

    /**
     * Sets up the portrait full-screen layout, applies fonts, loads language, profile and premium
     * state, starts billing and attaches one listener per menu row. Each listener's work runs
     * later, on click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        //ORIENTACIÓN DE PANTALLA//
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //PANTALLA COMPLETA//
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //CARGAR FUENTES//
        Oswald = Typeface.createFromAsset(getAssets(),  "fuentes/Oswald.otf");
        // Each createFromAsset call needs the file to exist under assets/fuentes; a missing file
        // makes the call throw during onCreate.
        Roboto = Typeface.createFromAsset(getAssets(),  "fuentes/Roboto.ttf");
        Bebas = Typeface.createFromAsset(getAssets(),  "fuentes/Bebas.otf");
        Libel = Typeface.createFromAsset(getAssets(),  "fuentes/libel.ttf");

        //LIGAR OBJETOS DE INTERFAZ//
        tvTitulo = findViewById(R.id.tvTitulo);
        tvNombre1 = findViewById(R.id.tvNombre1);
        tvNombre2 = findViewById(R.id.tvNombre2);
        tvPremium = findViewById(R.id.tvPremium);
        tvOpcionPerfiles = findViewById(R.id.tvOpcionPerfiles);
        tvOpcionPremium = findViewById(R.id.tvOpcionPremium);
        tvOpcionCompartir = findViewById(R.id.tvOpcionCompartir);
        tvOpcionCalificar = findViewById(R.id.tvOpcionCalificar);
        tvOpcionRecomendadas = findViewById(R.id.tvOpcionRecomendadas);
        tvOpcionAjustes = findViewById(R.id.tvOpcionAjustes);
        tvOpcionProblema = findViewById(R.id.tvOpcionProblema);
        tvOpcionPolitica = findViewById(R.id.tvOpcionPolitica);
        tvVersion = findViewById(R.id.tvVersion);

        //ASIGNAR FUENTES//
        tvTitulo.setTypeface(Oswald);
        tvNombre1.setTypeface(Oswald);
        tvNombre2.setTypeface(Oswald);
        tvPremium.setTypeface(Roboto);
        tvOpcionPerfiles.setTypeface(Roboto);
        tvOpcionPremium.setTypeface(Roboto);
        tvOpcionCompartir.setTypeface(Roboto);
        tvOpcionCalificar.setTypeface(Roboto);
        tvOpcionRecomendadas.setTypeface(Roboto);
        tvOpcionAjustes.setTypeface(Roboto);
        tvOpcionProblema.setTypeface(Roboto);
        tvOpcionPolitica.setTypeface(Roboto);
        tvVersion.setTypeface(Roboto);

        //CARGAR CONFIGURACIÓN//
        cargarIdioma();
        // When cargarIdioma has sent the user to language selection, this skips profile and
        // premium setup, billing and every listener, because the text fields they rely on were
        // never filled.
        if(isFinishing()) return;
        // cargarPerfil can also call finish() when no profile exists, but onCreate does not check
        // for that, so premium display, billing setup and listener wiring still run on the closing
        // activity.
        cargarPerfil();
        // Must come after cargarIdioma, since it writes textoPremiumSi or textoPremiumNo into
        // tvPremium and those are null until the language branch sets them.
        comprobarPremium();
        // Only starts the asynchronous connection; the owned-purchase check happens later, in the
        // setup callback.
        inicializarCompras();

        //OPCIÓN PERFILES//
        OpcionPerfiles = findViewById(R.id.OpcionPerfiles);
        // Slot 1's anonymous flag decides the path: if it is set, the menu closes and profile
        // creation opens directly; otherwise a dialog lists the stored profiles with switch, edit
        // and delete actions.
        OpcionPerfiles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CARGAR PREFERENCIAS//
                SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                // The key is fixed to slot 1, not built from perfilActivo, so only slot 1's
                // anonymous flag picks between the two paths.
                boolean perfilAnonimo = prefs.getBoolean("anonimo1",false);

                //PERFILES ANÓNIMOS//
                if(perfilAnonimo == true) {
                    //CERRAR MENÚ//
                    onBackPressed();
                    // Called right after onBackPressed so the closing menu uses the top_in/top_out
                    // pair instead of the default transition.
                    overridePendingTransition(R.anim.top_in,R.anim.top_out);

                    //RETASO DE ANIMACIÓN//
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            // Starting the next screen after a 100 ms post gives the menu's
                            // closing animation time to begin first; the same pattern recurs in
                            // most handlers below.
                            Intent i = new Intent(MenuActivity.this,CrearPerfilActivity.class);
                            startActivity(i);
                        }
                    }, 100);
                } else {
                    //CARGAR VENTANA MODAL CON ESTILO//
                    final AlertDialog.Builder alert = new AlertDialog.Builder(MenuActivity.this);
                    // Inflated with no parent because AlertDialog hosts the view; all lookups
                    // below search popupView, not the activity layout.
                    final View popupView = getLayoutInflater().inflate(R.layout.activity_perfiles, null);
                    alert.setView(popupView);
                    final AlertDialog dialog = alert.create();
                    dialog.show();

                    //OBJETOS DE INTERFAZ//
                    final ImageView ivAyuda = popupView.findViewById(R.id.ivAyuda);
                    final ImageView ivSigno1 = popupView.findViewById(R.id.ivSigno1);
                    final ImageView ivSigno2 = popupView.findViewById(R.id.ivSigno2);
                    final ImageView ivSigno3 = popupView.findViewById(R.id.ivSigno3);
                    final TextView tvPerfiles = popupView.findViewById(R.id.tvPerfiles);
                    // These locals shadow the fields of the same names, so inside this dialog
                    // tvNombre1 and tvNombre2 refer to the dialog rows, not the menu header.
                    final TextView tvNombre1 = popupView.findViewById(R.id.tvNombre1);
                    final TextView tvEdad1 = popupView.findViewById(R.id.tvEdad1);
                    final TextView tvNombre2 = popupView.findViewById(R.id.tvNombre2);
                    final TextView tvEdad2 = popupView.findViewById(R.id.tvEdad2);
                    final TextView tvNombre3 = popupView.findViewById(R.id.tvNombre3);
                    final TextView tvEdad3 = popupView.findViewById(R.id.tvEdad3);

                    //LIGAR OBJETOS CON RECURSOS//
                    tvPerfiles.setTypeface(Oswald);
                    tvNombre1.setTypeface(Bebas);
                    tvEdad1.setTypeface(Libel);
                    tvNombre2.setTypeface(Bebas);
                    tvEdad2.setTypeface(Libel);
                    tvNombre3.setTypeface(Bebas);
                    tvEdad3.setTypeface(Libel);
                    // textoPerfiles and msgEditar come from cargarIdioma, so the dialog text
                    // follows the stored language.
                    tvPerfiles.setText(textoPerfiles);

                    ivAyuda.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The help icon only shows a hint that long-pressing a profile row
                            // opens its edit and delete options.
                            Toast.makeText(tvPerfiles.getContext(), msgEditar, Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Taps here close the menu and open profile creation after the same 100 ms
                    // delay used elsewhere.
                    final ImageView ivCrearPerfil = popupView.findViewById(R.id.ivCrearPerfil);
                    ivCrearPerfil.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            //CERRAR MENÚ//
                            onBackPressed();
                            overridePendingTransition(R.anim.top_in,R.anim.top_out);

                            //RETASO DE ANIMACIÓN//
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    Intent i = new Intent(MenuActivity.this,CrearPerfilActivity.class);
                                    startActivity(i);
                                }
                            }, 100);
                        }
                    });

                    // Each slot has a row plus two markers for the active profile; only the
                    // markers of the active slot are shown below.
                    final LinearLayout llPerfil1 = popupView.findViewById(R.id.Perfil1);
                    final ImageView ivFondoActivo1 = popupView.findViewById(R.id.ivFondoActivo1);
                    final ImageView ivActivo1 = popupView.findViewById(R.id.ivActivo1);
                    final LinearLayout llPerfil2 = popupView.findViewById(R.id.Perfil2);
                    final ImageView ivFondoActivo2 = popupView.findViewById(R.id.ivFondoActivo2);
                    final ImageView ivActivo2 = popupView.findViewById(R.id.ivActivo2);
                    final LinearLayout llPerfil3 = popupView.findViewById(R.id.Perfil3);
                    final ImageView ivFondoActivo3 = popupView.findViewById(R.id.ivFondoActivo3);
                    final ImageView ivActivo3 = popupView.findViewById(R.id.ivActivo3);

                    //OBTENER DATOS DE LOS PERFILES//
                    final String numPerfiles = prefs.getString("numPerfiles","");
                    // Read once when the dialog opens and captured by the listeners below, so they
                    // compare against the active slot as it was at that moment, not after a later
                    // change.
                    final String numPerfilActivo = prefs.getString("perfilActivo","");
                    final String nombrePerfil1 = prefs.getString("nombre1","");
                    final String nombrePerfil2 = prefs.getString("nombre2","");
                    final String nombrePerfil3 = prefs.getString("nombre3","");

                    //OPCIÓN PARA EL BOTÓN AÑADIR PERFIL//
                    if(numPerfiles.equals("3")) {
                        // The count is stored as a string, so only an exact "3" hides the add
                        // button; any other value, including an empty one, shows it.
                        ivCrearPerfil.setVisibility(View.GONE);
                    } else {
                        ivCrearPerfil.setVisibility(View.VISIBLE);
                    }

                    //OPCIÓN PARA EL PERFIL ACTIVO//
                    if(numPerfilActivo.equals("1")) {
                        // Exactly one slot's marker pair is made visible. If perfilActivo holds
                        // anything other than "1", "2" or "3", every marker keeps its layout
                        // default.
                        ivFondoActivo1.setVisibility(View.VISIBLE);
                        ivActivo1.setVisibility(View.VISIBLE);
                        ivFondoActivo2.setVisibility(View.GONE);
                        ivActivo2.setVisibility(View.GONE);
                        ivFondoActivo3.setVisibility(View.GONE);
                        ivActivo3.setVisibility(View.GONE);
                    } else if(numPerfilActivo.equals("2")) {
                        ivFondoActivo1.setVisibility(View.GONE);
                        ivActivo1.setVisibility(View.GONE);
                        ivFondoActivo2.setVisibility(View.VISIBLE);
                        ivActivo2.setVisibility(View.VISIBLE);
                        ivFondoActivo3.setVisibility(View.GONE);
                        ivActivo3.setVisibility(View.GONE);
                    } else if(numPerfilActivo.equals("3")) {
                        ivFondoActivo1.setVisibility(View.GONE);
                        ivActivo1.setVisibility(View.GONE);
                        ivFondoActivo2.setVisibility(View.GONE);
                        ivActivo2.setVisibility(View.GONE);
                        ivFondoActivo3.setVisibility(View.VISIBLE);
                        ivActivo3.setVisibility(View.VISIBLE);
                    }

                    //PERFIL 1//
                    if(!nombrePerfil1.equals("")) {
                        // A slot is shown only when its stored name is non-empty; a deleted slot
                        // has its name reset to "" and so stays hidden.
                        llPerfil1.setVisibility(View.VISIBLE);
                        String nombrePerfil = prefs.getString("nombre1","");
                        String edadPerfil = prefs.getString("edad1","");
                        String sexoPerfil = prefs.getString("sexo1","");
                        String signoPerfil = prefs.getString("signo1","");
                        // Matches the stored Spanish sign name to its icon and to the localized
                        // label at the same index. A value that matches none keeps the raw stored
                        // text and the icon from the layout.
                        if(signoPerfil.equals("Aries")) {
                            ivSigno1.setImageResource(R.drawable.aries);
                            signoPerfil =  signos[0]; }
                        else if(signoPerfil.equals("Tauro")) {
                            ivSigno1.setImageResource(R.drawable.tauro);
                            signoPerfil =  signos[1]; }
                        else if(signoPerfil.equals("Géminis")) {
                            ivSigno1.setImageResource(R.drawable.geminis);
                            signoPerfil =  signos[2]; }
                        else if(signoPerfil.equals("Cáncer")) {
                            ivSigno1.setImageResource(R.drawable.cancer);
                            signoPerfil =  signos[3]; }
                        else if(signoPerfil.equals("Leo")) {
                            ivSigno1.setImageResource(R.drawable.leo);
                            signoPerfil =  signos[4]; }
                        else if(signoPerfil.equals("Virgo")) {
                            ivSigno1.setImageResource(R.drawable.virgo);
                            signoPerfil =  signos[5]; }
                        else if(signoPerfil.equals("Libra")) {
                            ivSigno1.setImageResource(R.drawable.libra);
                            signoPerfil =  signos[6]; }
                        else if(signoPerfil.equals("Escorpio")) {
                            ivSigno1.setImageResource(R.drawable.escorpio);
                            signoPerfil =  signos[7]; }
                        else if(signoPerfil.equals("Sagitario")) {
                            ivSigno1.setImageResource(R.drawable.sagitario);
                            signoPerfil =  signos[8]; }
                        else if(signoPerfil.equals("Capricornio")) {
                            ivSigno1.setImageResource(R.drawable.capricornio);
                            signoPerfil =  signos[9]; }
                        else if(signoPerfil.equals("Acuario")) {
                            ivSigno1.setImageResource(R.drawable.acuario);
                            signoPerfil =  signos[10]; }
                        else if(signoPerfil.equals("Piscis")) {
                            ivSigno1.setImageResource(R.drawable.piscis);
                            signoPerfil =  signos[11]; }

                        // Slot 1 sets a background only for an exact "Masculino" or "Femenino", so
                        // any other value leaves the layout's background; slots 2 and 3 use an
                        // else branch instead.
                        if(sexoPerfil.equals("Masculino")) {
                            llPerfil1.setBackgroundColor(Color.parseColor("#f2faff"));
                        }
                        if(sexoPerfil.equals("Femenino")) {
                            llPerfil1.setBackgroundColor(Color.parseColor("#fff2f9"));
                        }
                        tvNombre1.setText(nombrePerfil);
                        // Example: sign Leo, age "30", Spanish gives "Leo | 30 AÑOS"; the age
                        // string is shown as stored, with no parsing.
                        tvEdad1.setText(signoPerfil + " | " + edadPerfil + textoEdad);

                        // Only slot 1 checks an anonymous flag; when it is set, the row stays
                        // visible but its name and age are cleared.
                        perfilAnonimo = prefs.getBoolean("anonimo1",false);
                        if(perfilAnonimo == true) {
                            tvNombre1.setText("");
                            tvEdad1.setText("");
                        }
                    }

                    //PERFIL 2//
                    if(!nombrePerfil2.equals("")) {
                        // Same lookup as slot 1 with keys ending in 2, but with no anonymous
                        // check.
                        llPerfil2.setVisibility(View.VISIBLE);
                        String nombrePerfil = prefs.getString("nombre2","");
                        String edadPerfil = prefs.getString("edad2","");
                        String sexoPerfil = prefs.getString("sexo2","");
                        String signoPerfil = prefs.getString("signo2","");
                        if(signoPerfil.equals("Aries")) {
                            ivSigno2.setImageResource(R.drawable.aries);
                            signoPerfil =  signos[0]; }
                        else if(signoPerfil.equals("Tauro")) {
                            ivSigno2.setImageResource(R.drawable.tauro);
                            signoPerfil =  signos[1]; }
                        else if(signoPerfil.equals("Géminis")) {
                            ivSigno2.setImageResource(R.drawable.geminis);
                            signoPerfil =  signos[2]; }
                        else if(signoPerfil.equals("Cáncer")) {
                            ivSigno2.setImageResource(R.drawable.cancer);
                            signoPerfil =  signos[3]; }
                        else if(signoPerfil.equals("Leo")) {
                            ivSigno2.setImageResource(R.drawable.leo);
                            signoPerfil =  signos[4]; }
                        else if(signoPerfil.equals("Virgo")) {
                            ivSigno2.setImageResource(R.drawable.virgo);
                            signoPerfil =  signos[5]; }
                        else if(signoPerfil.equals("Libra")) {
                            ivSigno2.setImageResource(R.drawable.libra);
                            signoPerfil =  signos[6]; }
                        else if(signoPerfil.equals("Escorpio")) {
                            ivSigno2.setImageResource(R.drawable.escorpio);
                            signoPerfil =  signos[7]; }
                        else if(signoPerfil.equals("Sagitario")) {
                            ivSigno2.setImageResource(R.drawable.sagitario);
                            signoPerfil =  signos[8]; }
                        else if(signoPerfil.equals("Capricornio")) {
                            ivSigno2.setImageResource(R.drawable.capricornio);
                            signoPerfil =  signos[9]; }
                        else if(signoPerfil.equals("Acuario")) {
                            ivSigno2.setImageResource(R.drawable.acuario);
                            signoPerfil =  signos[10]; }
                        else if(signoPerfil.equals("Piscis")) {
                            ivSigno2.setImageResource(R.drawable.piscis);
                            signoPerfil =  signos[11]; }

                        // Every value other than "Masculino", including an empty one, gets the
                        // second background color.
                        if(sexoPerfil.equals("Masculino")) {
                            llPerfil2.setBackgroundColor(Color.parseColor("#f2faff"));
                        } else {
                            llPerfil2.setBackgroundColor(Color.parseColor("#fff2f9"));
                        }
                        tvNombre2.setText(nombrePerfil);
                        tvEdad2.setText(signoPerfil + " | " + edadPerfil + textoEdad);
                    }

                    //PERFIL 3//
                    if(!nombrePerfil3.equals("")) {
                        // Same lookup as slot 1 with keys ending in 3, again without an anonymous
                        // check.
                        llPerfil3.setVisibility(View.VISIBLE);
                        String nombrePerfil = prefs.getString("nombre3","");
                        String edadPerfil = prefs.getString("edad3","");
                        String sexoPerfil = prefs.getString("sexo3","");
                        String signoPerfil = prefs.getString("signo3","");
                        if(signoPerfil.equals("Aries")) {
                            ivSigno3.setImageResource(R.drawable.aries);
                            signoPerfil =  signos[0]; }
                        else if(signoPerfil.equals("Tauro")) {
                            ivSigno3.setImageResource(R.drawable.tauro);
                            signoPerfil =  signos[1]; }
                        else if(signoPerfil.equals("Géminis")) {
                            ivSigno3.setImageResource(R.drawable.geminis);
                            signoPerfil =  signos[2]; }
                        else if(signoPerfil.equals("Cáncer")) {
                            ivSigno3.setImageResource(R.drawable.cancer);
                            signoPerfil =  signos[3]; }
                        else if(signoPerfil.equals("Leo")) {
                            ivSigno3.setImageResource(R.drawable.leo);
                            signoPerfil =  signos[4]; }
                        else if(signoPerfil.equals("Virgo")) {
                            ivSigno3.setImageResource(R.drawable.virgo);
                            signoPerfil =  signos[5]; }
                        else if(signoPerfil.equals("Libra")) {
                            ivSigno3.setImageResource(R.drawable.libra);
                            signoPerfil =  signos[6]; }
                        else if(signoPerfil.equals("Escorpio")) {
                            ivSigno3.setImageResource(R.drawable.escorpio);
                            signoPerfil =  signos[7]; }
                        else if(signoPerfil.equals("Sagitario")) {
                            ivSigno3.setImageResource(R.drawable.sagitario);
                            signoPerfil =  signos[8]; }
                        else if(signoPerfil.equals("Capricornio")) {
                            ivSigno3.setImageResource(R.drawable.capricornio);
                            signoPerfil =  signos[9]; }
                        else if(signoPerfil.equals("Acuario")) {
                            ivSigno3.setImageResource(R.drawable.acuario);
                            signoPerfil =  signos[10]; }
                        else if(signoPerfil.equals("Piscis")) {
                            ivSigno3.setImageResource(R.drawable.piscis);
                            signoPerfil =  signos[11]; }

                        // As in slot 2, any non-"Masculino" value falls to the second color.
                        if(sexoPerfil.equals("Masculino")) {
                            llPerfil3.setBackgroundColor(Color.parseColor("#f2faff"));
                        } else {
                            llPerfil3.setBackgroundColor(Color.parseColor("#fff2f9"));
                        }
                        tvNombre3.setText(nombrePerfil);
                        tvEdad3.setText(signoPerfil + " | " + edadPerfil + textoEdad);
                    }

                    //ABRIR PERFIL 1//
                    llPerfil1.setOnClickListener(new View.OnClickListener() {
                        // Tapping another slot stores it as active and restarts the app from
                        // SplashActivity; tapping the slot that is already active only closes the
                        // dialog.
                        public void onClick(View v) {
                            if(!numPerfilActivo.equals("1")) {
                                //CERRAR MENÚ//
                                onBackPressed();
                                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                                //RETASO DE ANIMACIÓN//
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("perfilActivo", "1");
                                        // commit() writes to disk before returning, so the new
                                        // active slot is saved before SplashActivity starts and
                                        // reads it.
                                        editor.commit();
                                        Intent i = new Intent(MenuActivity.this,SplashActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes every existing
                                        // activity, so the restarted flow rebuilds all screens for
                                        // the new profile.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }
                                }, 150);
                            } else {
                                dialog.cancel();
                            }
                        }
                    });

                    //ACCION PERFIL 1//
                    llPerfil1.setOnLongClickListener(new View.OnLongClickListener() {
                        // Long press opens a platform AlertDialog with two buttons: Eliminar wipes
                        // slot 1 and Editar opens EditarPerfilActivity for slot 1. The button
                        // labels are fixed in Spanish.
                        @Override
                        public boolean onLongClick(View v) {
                            //MENÚ MODAL ESTILIZADO//
                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MenuActivity.this);
                            builder.setMessage("Opciones de Perfil");
                            builder.setCancelable(true);

                            //ELIMINAR PERFIL//
                            builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int id) {
                                    //CARGAR PREFERENCIAS//
                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                    // numPerfiles must hold an integer string; parseInt throws
                                    // NumberFormatException on an empty or non-numeric value,
                                    // before any key is reset.
                                    String numPerfiles = prefs.getString("numPerfiles","");
                                    final int numP = Integer.parseInt(numPerfiles);
                                    // The stored count goes down by one, so "3" becomes "2"; numP
                                    // keeps the count from before the delete for the check below.
                                    String numPerfilesActual = "" + (Integer.parseInt(numPerfiles) - 1);

                                    //REANCABLAR VALORES//
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Resets every slot-1 key: name, age, sex and sign to empty,
                                    // the three numeric settings to 1, and the day strings to
                                    // empty. Only slot 1 also clears its anonymous flag.
                                    editor.putString("numPerfiles",numPerfilesActual);
                                    editor.putBoolean("anonimo1",false);
                                    editor.putString("nombre1","");
                                    editor.putString("edad1","");
                                    editor.putString("sexo1","");
                                    editor.putString("signo1","");
                                    editor.putInt("cantidadnums1", 1);
                                    editor.putInt("digitosnums1", 1);
                                    editor.putInt("cantidadcols1", 1);
                                    editor.putString("diaHoy1Dig1","");
                                    editor.putString("diaHoy2Dig1","");
                                    editor.putString("diaHoy3Dig1","");
                                    editor.putString("diaHoy4Dig1","");
                                    editor.putString("diaHoyColores1","");
                                    // Written synchronously so the delayed block below and the
                                    // restarted MainActivity see the cleared slot.
                                    editor.commit();

                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            // numP above 1 means other profiles remain; otherwise
                                            // this was the last one.
                                            if(numP > 1) {
                                                // If the deleted slot was active, slot 2 becomes
                                                // active when it has a name, else slot 3. For
                                                // example, with slot 2 empty the choice is "3". Slot
                                                // 3's name is not checked.
                                                if(numPerfilActivo.equals("1")) {
                                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                    if(prefs.getString("nombre2","").equals("")) {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "3");
                                                        editor.commit();
                                                    } else {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "2");
                                                        editor.commit();
                                                    }
                                                    // Restarts at MainActivity with a cleared task,
                                                    // unlike switching, which restarts at
                                                    // SplashActivity.
                                                    Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(i);
                                                } else {
                                                    // Deleting a profile that was not active leaves
                                                    // perfilActivo alone and only closes the profiles
                                                    // dialog, without a restart.
                                                    dialog.cancel();
                                                }
                                            } else {
                                                // With no profiles left, perfilActivo is set to an
                                                // empty string before MainActivity restarts.
                                                SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("perfilActivo", "");
                                                editor.commit();
                                                Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                            }
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialogInterface.cancel();
                                }
                            });

                            //EDITAR PERFIL//
                            builder.setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            Intent editarPerfil = new Intent(MenuActivity.this, EditarPerfilActivity.class);
                                            // The extra tells EditarPerfilActivity which slot to
                                            // edit: the long-pressed row, not necessarily the
                                            // active profile.
                                            editarPerfil.putExtra("perfilActivo", "1");
                                            startActivity(editarPerfil);
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialog.cancel();
                                }
                            });
                            final android.app.AlertDialog alert = builder.create();
                            alert.show();
                            // Returning false reports the long press as not consumed by this
                            // listener.
                            return false;
                        }
                    });

                    //ABRIR PERFIL 2//
                    llPerfil2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Same switch logic as slot 1 with "2" and the same 150 ms delay.
                            if(!numPerfilActivo.equals("2")) {
                                //CERRAR MENÚ//
                                onBackPressed();
                                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                                //RETASO DE ANIMACIÓN//
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("perfilActivo", "2");
                                        editor.commit();
                                        Intent i = new Intent(MenuActivity.this,SplashActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }
                                }, 150);
                            } else {
                                dialog.cancel();
                            }
                        }
                    });

                    //ACCION PERFIL 2//
                    llPerfil2.setOnLongClickListener(new View.OnLongClickListener() {
                        // Slot 2's long-press menu; on delete it resets keys suffixed 2 and does
                        // not touch any anonymous flag.
                        @Override
                        public boolean onLongClick(View v) {
                            //MENÚ MODAL ESTILIZADO//
                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MenuActivity.this);
                            builder.setMessage("Opciones de Perfil");
                            builder.setCancelable(true);

                            //ELIMINAR PERFIL//
                            builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int id) {
                                    //CARGAR PREFERENCIAS//
                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                    String numPerfiles = prefs.getString("numPerfiles","");
                                    // Same precondition as slot 1: the stored count must parse as
                                    // an integer.
                                    final int numP = Integer.parseInt(numPerfiles);
                                    String numPerfilesActual = "" + (Integer.parseInt(numPerfiles) - 1);

                                    //REANCABLAR VALORES//
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Clears slot 2's profile data and day strings and resets its
                                    // three numeric settings to 1.
                                    editor.putString("numPerfiles",numPerfilesActual);
                                    editor.putString("nombre2","");
                                    editor.putString("edad2","");
                                    editor.putString("sexo2","");
                                    editor.putString("signo2","");
                                    editor.putInt("cantidadnums2", 1);
                                    editor.putInt("digitosnums2", 1);
                                    editor.putInt("cantidadcols2", 1);
                                    editor.putString("diaHoy1Dig2","");
                                    editor.putString("diaHoy2Dig2","");
                                    editor.putString("diaHoy3Dig2","");
                                    editor.putString("diaHoy4Dig2","");
                                    editor.putString("diaHoyColores2","");
                                    editor.commit();

                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            if(numP > 1) {
                                                // When slot 2 was active, slot 1 takes over if it
                                                // has a name, else slot 3.
                                                if(numPerfilActivo.equals("2")) {
                                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                    if(prefs.getString("nombre1","").equals("")) {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "3");
                                                        editor.commit();
                                                    } else {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "1");
                                                        editor.commit();
                                                    }
                                                    Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(i);
                                                } else {
                                                    dialog.cancel();
                                                }
                                            } else {
                                                SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("perfilActivo", "");
                                                editor.commit();
                                                Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                            }
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialogInterface.cancel();
                                }
                            });

                            //EDITAR PERFIL//
                            builder.setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            Intent editarPerfil = new Intent(MenuActivity.this, EditarPerfilActivity.class);
                                            // Opens the editor for slot 2.
                                            editarPerfil.putExtra("perfilActivo", "2");
                                            startActivity(editarPerfil);
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialog.cancel();
                                }
                            });
                            final android.app.AlertDialog alert = builder.create();
                            alert.show();
                            return false;
                        }
                    });

                    //ABRIR PERFIL 3//
                    llPerfil3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Switch logic for slot 3; this one waits 100 ms, unlike the 150 ms
                            // used by slots 1 and 2.
                            if(!numPerfilActivo.equals("3")) {
                                //CERRAR MENÚ//
                                onBackPressed();
                                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                                //RETASO DE ANIMACIÓN//
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("perfilActivo", "3");
                                        editor.commit();
                                        Intent i = new Intent(MenuActivity.this,SplashActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                    }
                                }, 100);
                            } else {
                                dialog.cancel();
                            }
                        }
                    });

                    //ACCION PERFIL 3//
                    llPerfil3.setOnLongClickListener(new View.OnLongClickListener() {
                        // Slot 3's long-press menu, mirroring slots 1 and 2 with keys suffixed 3.
                        @Override
                        public boolean onLongClick(View v) {
                            //MENÚ MODAL ESTILIZADO//
                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MenuActivity.this);
                            builder.setMessage("Opciones de Perfil");
                            builder.setCancelable(true);

                            //ELIMINAR PERFIL//
                            builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int id) {
                                    //CARGAR PREFERENCIAS//
                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                    String numPerfiles = prefs.getString("numPerfiles","");
                                    // The stored count must parse as an integer here too.
                                    final int numP = Integer.parseInt(numPerfiles);
                                    String numPerfilesActual = "" + (Integer.parseInt(numPerfiles) - 1);

                                    //REANCABLAR VALORES//
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Clears slot 3's profile data and day strings and resets its
                                    // three numeric settings to 1.
                                    editor.putString("numPerfiles",numPerfilesActual);
                                    editor.putString("nombre3","");
                                    editor.putString("edad3","");
                                    editor.putString("sexo3","");
                                    editor.putString("signo3","");
                                    editor.putInt("cantidadnums3", 1);
                                    editor.putInt("digitosnums3", 1);
                                    editor.putInt("cantidadcols3", 1);
                                    editor.putString("diaHoy1Dig3","");
                                    editor.putString("diaHoy2Dig3","");
                                    editor.putString("diaHoy3Dig3","");
                                    editor.putString("diaHoy4Dig3","");
                                    editor.putString("diaHoyColores3","");
                                    editor.commit();

                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            if(numP > 1) {
                                                // When slot 3 was active, slot 2 takes over if it
                                                // has a name, else slot 1. For example, with slot 2
                                                // empty the choice is "1".
                                                if(numPerfilActivo.equals("3")) {
                                                    SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                    if(prefs.getString("nombre2","").equals("")) {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "1");
                                                        editor.commit();
                                                    } else {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("perfilActivo", "2");
                                                        editor.commit();
                                                    }
                                                    Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(i);
                                                } else {
                                                    dialog.cancel();
                                                }
                                            } else {
                                                SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("perfilActivo", "");
                                                editor.commit();
                                                Intent i = new Intent(MenuActivity.this,MainActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                            }
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialogInterface.cancel();
                                }
                            });

                            //EDITAR PERFIL//
                            builder.setNegativeButton("Editar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //RETASO DE ANIMACIÓN//
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            Intent editarPerfil = new Intent(MenuActivity.this, EditarPerfilActivity.class);
                                            // Opens the editor for slot 3.
                                            editarPerfil.putExtra("perfilActivo", "3");
                                            startActivity(editarPerfil);
                                        }
                                    }, 100);

                                    //FIN DE ACCIÓN//
                                    dialog.cancel();
                                }
                            });
                            final android.app.AlertDialog alert = builder.create();
                            alert.show();
                            return false;
                        }
                    });
                }
            }
        });

        //OPCIÓN PREMIUM//
        OpcionPremium = findViewById(R.id.OpcionPremium);
        // Runs the transition without closing the menu. After 100 ms it uses the current billing
        // client if ready; otherwise it builds and connects a new one and starts the purchase only
        // when setup returns OK.
        OpcionPremium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if(billingClient.isReady()) {
                            initiatePurchase();
                        } else {
                            // The new client replaces the field, so later billing calls and
                            // onDestroy's endConnection use this instance.
                            billingClient = BillingClient.newBuilder(MenuActivity.this).enablePendingPurchases().setListener(MenuActivity.this::onPurchasesUpdated).build();
                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                        initiatePurchase();
                                    } else {
                                        // The toast carries the billing library's debug message,
                                        // not a localized string.
                                        Toast.makeText(getApplicationContext(),"Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                @Override
                                public void onBillingServiceDisconnected() {
                                }
                            });
                        }
                    }
                }, 100);
            }
        });

        //OPCIÓN COMPARTIR//
        OpcionCompartir = findViewById(R.id.OpcionCompartir);
        OpcionCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RECUPERAR DATOS GUARDADOS//
                SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                // Read before the delay and captured, so the image choice uses the language at tap
                // time.
                final String idioma = prefs.getString("idioma","");

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        try {
                            Bitmap bitmap = null;
                            // Picks the ad image for the language. If the language matches none of
                            // the three, bitmap stays null, the compress call throws, and control
                            // moves to the fallback below.
                            if(idioma.equals("ESPANOL")){
                                bitmap = BitmapFactory.decodeResource(MenuActivity.this.getResources(), R.drawable.publicidad1);
                            }
                            if(idioma.equals("INGLES")){
                                bitmap = BitmapFactory.decodeResource(MenuActivity.this.getResources(), R.drawable.publicidad2);
                            }
                            if(idioma.equals("PORTUGUES")){
                                bitmap = BitmapFactory.decodeResource(MenuActivity.this.getResources(), R.drawable.publicidad3);
                            }
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // insertImage saves the bitmap to the shared media store and returns
                            // its URI string. It can return null, in which case Uri.parse throws
                            // and the fallback runs.
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(MenuActivity.this.getContentResolver(), bitmap, MenuActivity.this.getResources().getString(R.string.app_name), null)));
                            share.putExtra(Intent.EXTRA_TEXT, txtCompartir + "\nhttps://link.example/app");
                            startActivity(Intent.createChooser(share, "Share"));
                        } catch (Exception e)  {
                            try {
                                // Second attempt: it takes the bitmap from the ivPublicidad view
                                // in this activity's layout. The cast expects a BitmapDrawable,
                                // and a failure here drops to the text-only share.
                                final ImageView ivPublicidad = findViewById(R.id.ivPublicidad);
                                if(idioma.equals("ESPANOL")){
                                    ivPublicidad.setImageResource(R.drawable.publicidad1);
                                }
                                if(idioma.equals("INGLES")){
                                    ivPublicidad.setImageResource(R.drawable.publicidad2);
                                }
                                if(idioma.equals("PORTUGUES")){
                                    ivPublicidad.setImageResource(R.drawable.publicidad3);
                                }
                                Drawable mDrawable = ivPublicidad.getDrawable();
                                Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();
                                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(MenuActivity.this.getContentResolver(),
                                        mBitmap, MenuActivity.this.getResources().getString(R.string.app_name), null));
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/jpeg");
                                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                share.putExtra(Intent.EXTRA_SUBJECT,MenuActivity.this.getResources().getString(R.string.app_name));
                                share.putExtra(Intent.EXTRA_TEXT, txtCompartir + "\nhttps://link.example/app");
                                startActivity(Intent.createChooser(share,"Share"));
                            } catch (Exception g)  {
                                // Last fallback shares only the text and link, so sharing still
                                // works when no image can be saved.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, txtCompartir + "\nhttps://link.example/app");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT,MenuActivity.this.getResources().getString(R.string.app_name));
                                sendIntent.setType("text/plain");
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(sendIntent, MenuActivity.this.getResources().getString(R.string.app_name)));
                            }
                        }
                    }
                }, 100);
            }
        });

        //OPCIÓN CALIFICAR//
        OpcionCalificar = findViewById(R.id.OpcionCalificar);
        OpcionCalificar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Builds the store page URL from this app's own package name, so it
                        // follows the installed application id.
                        url = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(intent);
                    }
                }, 100);
            }
        });

        //OPCIÓN RECOMENDACIONES//
        OpcionRecomendadas = findViewById(R.id.OpcionRecomendadas);
        OpcionRecomendadas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Opens the recommended-apps screen after the close animation starts.
                        Intent i = new Intent(MenuActivity.this,AppsRecomendadasActivity.class);
                        startActivity(i);
                    }
                }, 100);
            }
        });

        //OPCIÓN AJUSTES//
        OpcionAjustes = findViewById(R.id.OpcionAjustes);
        OpcionAjustes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Opens settings; the language and other options live in the "ajustes"
                        // preferences read by cargarIdioma.
                        Intent i = new Intent(MenuActivity.this,AjustesActivity.class);
                        startActivity(i);
                    }
                }, 100);
            }
        });

        //OPCIÓN REPORTE DE PROBLEMA//
        OpcionProblema = findViewById(R.id.OpcionProblema);
        OpcionProblema.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // The message/rfc822 type makes the chooser offer apps that handle email,
                        // with the recipient, subject and empty body prefilled.
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                new String[] { "support@apps.example" });
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                msgReporte1 + getResources().getString(R.string.app_name));
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        try {
                            // If no app can take the intent, the localized msgReporte3 toast is
                            // shown instead of crashing.
                            startActivity(Intent.createChooser(emailIntent, msgReporte2));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(MenuActivity.this, msgReporte3, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 100);
            }
        });

        //OPCIÓN POLITICA DE PRIVACIDAD//
        OpcionPolitica = findViewById(R.id.OpcionPolitica);
        OpcionPolitica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //CERRAR MENÚ//
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                //RETASO DE ANIMACIÓN//
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Opens the privacy policy page in whatever app handles the view intent.
                        url = Uri.parse("https://policy.example/privacidad");
                        intent = new Intent(Intent.ACTION_VIEW, url);
                        startActivity(intent);
                    }
                }, 100);
            }
        });

        //BOTÓN REGRESO PANTALLA PRINCIPAL//
        llCerrar = findViewById(R.id.llCerrar);
        llCerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the menu with the same top_in/top_out animation pair used by the back
                // key.
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
            }
        });
    }

    /**
     * Reads the language from "ajustes" and fills every menu label, sign name and message field.
     * An empty value redirects to IdiomaActivity; a value other than ESPANOL, INGLES or PORTUGUES
     * leaves all these fields null.
     */
    private void cargarIdioma() {
        //CARGAR PREFERENCIAS//
        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idiomaSeleccionado = prefs.getString("idioma","");

        //COMPROBAR IDIOMA//
        if(idiomaSeleccionado.equals("")) {
            // finish() only schedules the close, so onCreate checks isFinishing() and stops.
            Intent i = new Intent(MenuActivity.this,IdiomaActivity.class);
            finish();
            startActivity(i);
        } else if(idiomaSeleccionado.equals("ESPANOL")) {
            // Spanish branch: sets every visible menu label and then the strings used later by
            // dialogs, sharing and reporting.
            tvTitulo.setText("MENÚ");
            tvNombre1.setText("SUERTE");
            tvNombre2.setText("DEL DÍA");
            tvOpcionPerfiles.setText("Cambiar o modificar perfil");
            tvOpcionPremium.setText("Eliminar publicidad");
            tvOpcionCompartir.setText("Compartir aplicación");
            tvOpcionCalificar.setText("Calificar la aplicación");
            tvOpcionRecomendadas.setText("Aplicaciones recomendadas");
            tvOpcionAjustes.setText("Ajustes");
            tvOpcionProblema.setText("Notificar un problema");
            tvOpcionPolitica.setText("Politica de privacidad");
            // The version shown is a fixed string literal, not read from the package info.
            tvVersion.setText("Suerte del día v" + "1.2.1");

            //CARGAR MENÚ PERFILES//
            signos[0] = "Aries"; signos[1] = "Tauro";
            // Indices must follow the same zodiac order as the stored-name chain in the profile
            // dialog, because that chain picks labels by position.
            signos[2] = "Géminis"; signos[3] = "Cáncer";
            signos[4] = "Leo"; signos[5] = "Virgo";
            signos[6] = "Libra"; signos[7] = "Escorpio";
            signos[8] = "Sagitario"; signos[9] = "Capricornio";
            signos[10] = "Acuario"; signos[11] = "Piscis";
            textoEdad = " AÑOS";

            //TEXTOS PREMIUM//
            textoPremiumSi = "Premium"; textoPremiumNo = "Freemium";

            //TEXTOS PERFILES//
            textoPerfiles = "PERFILES";
            // Shown by the help icon in the profiles dialog.
            msgEditar = "Manten pulsado un perfil para modificarlo o eliminarlo";

            msgPremium = "Publicidad eliminada";

            //CARGAR TEXTOS//
            msgReporte1 = "Reporte de error en la app ";
            msgReporte2 = "Selecciona tu servicio de correo...";
            msgReporte3 = "No hay clientes de correo instaladas";
            txtCompartir = "Descarga Suerte del Día desde Google Play:";
        }
        else if(idiomaSeleccionado.equals("INGLES")) {
            // English branch with the same fields as the Spanish one.
            tvTitulo.setText("MENU");
            tvNombre1.setText("LUCKY");
            tvNombre2.setText("TODAY");
            tvOpcionPerfiles.setText("Change or modify profile");
            tvOpcionPremium.setText("Remove advertising");
            tvOpcionCompartir.setText("Share application");
            tvOpcionCalificar.setText("Rate the application");
            tvOpcionRecomendadas.setText("Recommended applications");
            tvOpcionAjustes.setText("Settings");
            tvOpcionProblema.setText("Report a problem");
            tvOpcionPolitica.setText("Privacy Policy");
            tvVersion.setText("Lucky Today v" + "1.2.1");

            //CARGAR MENÚ PERFILES//
            signos[0] = "Aries"; signos[1] = "Taurus";
            // English sign labels in the same index order.
            signos[2] = "Gemini"; signos[3] = "Cancer";
            signos[4] = "Leo"; signos[5] = "Virgo";
            signos[6] = "Libra"; signos[7] = "Scorpio";
            signos[8] = "Sagittarius"; signos[9] = "Capricorn";
            signos[10] = "Aquarius"; signos[11] = "Pisces";
            textoEdad = " Years";

            //TEXTOS PREMIUM//
            textoPremiumSi = "Premium"; textoPremiumNo = "Freemium";

            //TEXTOS PERFILES//
            textoPerfiles = "PROFILES";
            msgEditar = "Long press a profile to modify or delete";

            msgPremium = "Advertising removed";

            //CARGAR TEXTOS//
            msgReporte1 = "Report of error in the app ";
            msgReporte2 = "Select your mail service...";
            msgReporte3 = "No mail clients installed!";
            txtCompartir = "Download Lucky Today from Google Play:";
        }
        else if(idiomaSeleccionado.equals("PORTUGUES")) {
            // Portuguese branch with the same fields as the Spanish one.
            tvTitulo.setText("MENU");
            tvNombre1.setText("SORTE");
            tvNombre2.setText("DO DIA");
            tvOpcionPerfiles.setText("Mudar ou modificar perfil");
            tvOpcionPremium.setText("Remover publicidade");
            tvOpcionCompartir.setText("Compartilhar aplicativo");
            tvOpcionCalificar.setText("Avalie o aplicativo");
            tvOpcionRecomendadas.setText("Aplicações recomendadas");
            tvOpcionAjustes.setText("Configurações");
            tvOpcionProblema.setText("Comunicar um problema");
            tvOpcionPolitica.setText("Política de privacidade");
            tvVersion.setText("Sorte do dia v" + "1.2.1");

            //CARGAR MENÚ PERFILES//
            signos[0] = "Aries"; signos[1] = "Touro";
            // Portuguese sign labels in the same index order.
            signos[2] = "Gêmeos"; signos[3] = "Câncer";
            signos[4] = "Leão"; signos[5] = "Virgem";
            signos[6] = "Libra"; signos[7] = "Escorpião";
            signos[8] = "Sagitário"; signos[9] = "Capricórnio";
            signos[10] = "Aquário"; signos[11] = "Peixes";
            textoEdad = " Anos";

            //TEXTOS PREMIUM//
            textoPremiumSi = "Premium"; textoPremiumNo = "Freemium";

            //TEXTOS PERFILES//
            textoPerfiles = "PERFIS";
            msgEditar = "Pressione longamente um perfil para modificar ou excluir";

            msgPremium = "Publicidade removida";

            //CARGAR TEXTOS//
            msgReporte1 = "Relatório de erro no aplicativo ";
            msgReporte2 = "Selecione seu serviço de correio...";
            msgReporte3 = "No mail clients installed!";
            txtCompartir = "Baixe Sorte do Dia do Google Play:";
        }
    }

    /**
     * Takes the active slot from the intent extras and sends the user to profile creation when no
     * profile flag exists. It also relabels the profiles row when the active slot is anonymous.
     */
    private void cargarPerfil() {
        //RECUPERAR DATOS GUARDADOS//
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the starting intent has no extras, so callers must always
        // pass a "perfilActivo" extra.
        perfilActivo = extras.getString("perfilActivo");

        //VERIFICAR PERFILES//
        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        // The "perfil" key only has to be non-empty; an empty value means no profile has been
        // created yet.
        String perfiles = prefs.getString("perfil","");
        if(perfiles.equals("")) {
            Intent i = new Intent(MenuActivity.this,CrearPerfilActivity.class);
            finish();
            startActivity(i);
        } else {
            // The key is built from the slot, for example "anonimo2". A null perfilActivo gives
            // "anonimonull", which reads as false.
            boolean perfilAnonimo = prefs.getBoolean("anonimo" + perfilActivo,false);
            if(perfilAnonimo == true) {
                // This label is fixed in Spanish and replaces the localized text for every
                // language.
                tvOpcionPerfiles.setText("Crear perfil");
            }
        }
    }

    /**
     * Shows the premium or freemium label and hides the buy row once the "premium" flag in
     * "settings" is true.
     */
    private void comprobarPremium() {
        //CARGAR PREFERENCIAS//
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premium = prefs.getBoolean("premium", false);
        // Finds both views again and stores them in the fields, so this works whether or not
        // onCreate has already assigned them.
        tvPremium = findViewById(R.id.tvPremium);
        OpcionPremium = findViewById(R.id.OpcionPremium);
        if(premium) {
            tvPremium.setText(textoPremiumSi);
            OpcionPremium.setVisibility(View.GONE);
        } else {
            tvPremium.setText(textoPremiumNo);
            OpcionPremium.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For the back key it closes with the custom animation, then still passes every key, including
     * back, to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Connects billing at startup and checks owned purchases, so premium can be granted or revoked
     * to match what the store reports.
     */
    private void inicializarCompras() {
        //ASIGNAR OBJETOS DE PANTALLA//
        OpcionPremium = findViewById(R.id.OpcionPremium);

        //CARGAR PREFERENCIAS//
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The editor is created before connecting and captured by the callback, which writes
        // through it only when nothing is owned.
        final SharedPreferences.Editor editor = prefs.edit();

        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // queryPurchases is synchronous and returns the purchases cached by the
                    // billing library for in-app products.
                    List<Purchase> purchaseList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    if (purchaseList != null && purchaseList.size() > 0) {
                        // Owned purchases go through the same signature, acknowledgement and flag
                        // logic as a new purchase.
                        handlePurchases(purchaseList);
                    } else {
                        // An empty or null list resets premium to false, so a refunded or missing
                        // purchase removes premium the next time the menu opens.
                        editor.putBoolean("premium", false);
                        editor.commit();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for details of the single product, then launches the purchase screen with the first
     * result. The outcome arrives later in onPurchasesUpdated.
     */
    private void initiatePurchase() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        // Only the first returned SkuDetails is used; with one requested id the
                        // list holds at most that product.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingClient.launchBillingFlow(MenuActivity.this, flowParams);
                    } else {
                        // This message and the error toast below are fixed in Spanish.
                        Toast.makeText(getApplicationContext(), "No se ha encontrado el artículo de compra", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Callback for every purchase flow result. Success hands the list on, an already-owned item
     * re-reads the cached purchases to restore premium, and cancellation or other errors only show
     * a toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the store says the item is already owned, the cached purchase list is passed to
            // handlePurchases so the premium flag is restored.
            List<Purchase> purchaseList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if(purchaseList != null) {
                handlePurchases(purchaseList);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Compra cancelada", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Ha ocurrido un error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans purchases for PRODUCT_ID by state. A purchased item needs a valid signature, then is
     * either acknowledged or, if already acknowledged, grants premium. Pending shows a toast, and
     * an unspecified state clears the flag.
     */
    void handlePurchases(List<Purchase> purchases) {
        for(Purchase purchase : purchases) {
            if(PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
                // A failed signature check returns at once, so no purchase after it in the list is
                // processed.
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    Toast.makeText(getApplicationContext(), "Error: Compra invalida", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!purchase.isAcknowledged()) {
                    // Premium is not granted here; ackPurchase calls usuarioPremium only after the
                    // store confirms the acknowledgement.
                    AcknowledgePurchaseParams parameters = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(parameters, ackPurchase);
                } else {
                    SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                    boolean premium = prefs.getBoolean("premium", false);
                    // Skips usuarioPremium when the flag is already set, which avoids a repeat
                    // toast and restart each time the menu opens.
                    if(!premium) {
                        usuarioPremium();
                    }
                }
            }
            else if(PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING ) {
                // A pending purchase leaves the premium flag unchanged.
                Toast.makeText(getApplicationContext(), "Compra pendiente", Toast.LENGTH_SHORT).show();
            }
            else if(PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE ) {
                //CARGAR PREFERENCIAS//
                SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                // An unspecified state writes premium false and shows a toast.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("premium", false);
                editor.commit();
                Toast.makeText(getApplicationContext(), "Estado de compra desconocido", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the signed JSON, its signature and the R.string.clave resource to
     * Security.verifyPurchase. An IOException counts as a failed check.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(getString(R.string.clave), signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Field initializer shared by every acknowledgement; only an OK response grants premium, and
     * any other response does nothing.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                usuarioPremium();
            }
        }
    };

    /**
     * Shows the localized confirmation and commits premium true. One second later it closes this
     * activity and restarts MainActivity in a cleared task, so every screen starts again with the
     * new flag.
     */
    private void usuarioPremium() {
        Toast.makeText(getApplicationContext(), msgPremium, Toast.LENGTH_SHORT).show();
        //CARGAR PREFERENCIAS//
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("premium", true);
        editor.commit();

        //RETASO DE ANIMACIÓN//
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Intent i = new Intent(MenuActivity.this,MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The activity finishes before the new task starts, and CLEAR_TASK removes the
                // rest of the stack.
                finish();
                startActivity(i);
            }
        }, 1000);
    }

    /**
     * Ends the connection of whichever client the field holds at destroy time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(billingClient != null) {
            billingClient.endConnection();
        }
    }
}
