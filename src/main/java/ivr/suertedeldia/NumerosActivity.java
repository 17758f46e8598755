/*
 * Shows up to nine random numbers for the active profile, drawn once per day and stored in shared
 * preferences so the same set comes back until the user asks for new ones or the date changes.
 * onCreate binds views and fonts, loads the language texts, then generarNumeros either reloads or
 * draws four nine-number lists (one, two and three digits, and 1 to 999) and schedules
 * actualizarNumeros. actualizarNumeros shows the part of those lists chosen by the saved count and
 * digit settings. The two popup menus save those settings per profile and refresh the view, and
 * the share button copies the visible numbers into a card that is rendered to a JPEG and sent
 * through a chooser. Banner and interstitial ads are set up only when the premium flag is false.
 */
package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * State is kept in fields that several methods share: the four number arrays, the language texts
 * and the profile id. The views are looked up once and then rewritten by generarNumeros,
 * actualizarNumeros and prepararCaptura. Methods that read texts or arrays depend on cargarIdioma
 * and generarNumeros having filled them first.
 */
public class NumerosActivity extends AppCompatActivity {

    private CardView cvBoton;
    /**
     * Main-screen labels plus the Captura set, which repeat the header, date and visible numbers
     * inside the share card that generarCaptura draws into a bitmap.
     */
    private TextView  tvAnotacion, tvBoton, tvCompartir, tvDescripcion, tvEditNums, tvNumeroDigitos, tvNumeroNumeros, tvNumeroSuerte, tvTitulo,

            tvNumS1, tvNumS2, tvNumS3, tvNumS4, tvNumS5, tvNumS6, tvNumS7, tvNumS8, tvNumS9,
                    tvTituloCaptura, tvFechaCaptura, tvLogoCaptura,  tvNumS1Captura, tvNumS2Captura, tvNumS3Captura, tvNumS4Captura, tvNumS5Captura,tvNumS6Captura, tvNumS7Captura, tvNumS8Captura,tvNumS9Captura;

    /**
     * The two menu rows open the count and digit popups and act as their anchors; Menu and Volver
     * form the bottom navigation bar.
     */
    private LinearLayout menuDesplegableNumeros, menuDesplegableDigitos, Menu, Volver;
    /**
     * Containers for the nine number slots. They are looked up in generarNumeros rather than in
     * onCreate, and their visibility decides how many numbers the user sees.
     */
    private RelativeLayout rlNumS1, rlNumS2, rlNumS3, rlNumS4, rlNumS5, rlNumS6, rlNumS7, rlNumS8, rlNumS9;

    /**
     * Nine distinct one-digit numbers from 0 to 9. With ten possible values and nine slots,
     * exactly one digit is left out of each draw.
     */
    private int[] arreglo1 = new int[9];
    /**
     * Nine distinct two-digit numbers from 10 to 99, used when the digit setting is 2.
     */
    private int[] arreglo2 = new int[9];
    /**
     * Nine distinct three-digit numbers from 100 to 999, used when the digit setting is 3.
     */
    private int[] arreglo3 = new int[9];
    /**
     * Nine distinct numbers from 1 to 999 of mixed length, used when the digit setting is 4, which
     * the screen labels as random.
     */
    private int[] arreglo4 = new int[9];
    
    /**
     * Language-dependent texts filled by cargarIdioma. They stay empty until it runs, so it must
     * be called before generarNumeros or actualizarNumeros build labels from them. txtCompartir is
     * set by prepararCaptura and read by generarCaptura.
     */
    private String textoNumero="", textoNumeros="", textoNums="", textoDigs="", textoAleatorio="", 
            textoGenerarNumero ="", textoGenerarNumeros="", txtCompartir="";
    /**
     * Language code read from the ajustes preferences; only ESPANOL, INGLES and PORTUGUES select a
     * set of texts.
     */
    private String idiomaActivo="";
    /**
     * Weekday names with Monday at index 0 through Sunday at index 6, the order fechaHoy maps
     * Calendar weekdays into.
     */
    private String[] dias = new String[7];
    /**
     * Month names with January at index 0, matching the zero-based Calendar.MONTH values that
     * fechaHoy compares against.
     */
    private String[] meses = new String[12];
    /**
     * Profile id taken from the launching intent. It is appended to every key in the perfiles
     * preferences, so each profile keeps its own count, digit setting and daily numbers.
     */
    private String perfilActivo;

    //Variables de Admob
    private static InterstitialAd mInterstitialAd;
    /**
     * Created only for non-premium users. It stays null otherwise, which is why the lifecycle
     * methods check it before forwarding calls.
     */
    private AdView adView;
    /**
     * Holds the banner and stays hidden until the banner reports a loaded ad.
     */
    private FrameLayout ContenedorAdView;
    /**
     * Counts clicks on the generate button since the last interstitial was shown;
     * cargarIntersticial resets it only after an ad is actually shown.
     */
    private int numclics=0;
    /**
     * These IDs are passed to RequestConfiguration in comprobarPremium before any ad request is
     * built.
     */
    private String[] testDevices = new String[] {"31EB082E8AD58D3F122B9FB3643CE403", "19DAD9C4CE59CD20A222109523B04025",
        "F8128E4FAE0FD08B787F69A4A0CF183A"}; //IDs de dispositivos que reciben publicidad de prueba

    //Fuentes
    private Typeface Oswald, Bebas, Roboto, Gobold_Light;

    /**
     * Fonts and view references come first because cargarIdioma writes to tvTitulo and other
     * labels. cargarIdioma must come before generarNumeros, which reads the language texts. The
     * isFinishing check stops setup when no language is saved and the language screen has been
     * started instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numeros);

        //Orientación vertical y color barra superior
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = NumerosActivity.this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        //Cambio de Fuentes
        Oswald = Typeface.createFromAsset(NumerosActivity.this.getAssets(),"fuentes/Oswald.otf");
        Bebas = Typeface.createFromAsset(NumerosActivity.this.getAssets(),"fuentes/Bebas.otf");
        Roboto = Typeface.createFromAsset(NumerosActivity.this.getAssets(),"fuentes/Roboto.ttf");
        Gobold_Light = Typeface.createFromAsset(NumerosActivity.this.getAssets(),"fuentes/Gobold-Light.otf");

        //Referencias
        tvTitulo = findViewById(R.id.tvTitulo);
        tvNumeroSuerte = findViewById(R.id.tvNumeroSuerte);
        tvEditNums = findViewById(R.id.tvEditNums);
        tvNumeroNumeros = findViewById(R.id.tvNumeroNumeros);
        tvNumeroDigitos = findViewById(R.id.tvNumeroDigitos);
        tvNumS1 = findViewById(R.id.tvNumS1);
        tvNumS2 = findViewById(R.id.tvNumS2);
        tvNumS3 = findViewById(R.id.tvNumS3);
        tvNumS4 = findViewById(R.id.tvNumS4);
        tvNumS5 = findViewById(R.id.tvNumS5);
        tvNumS6 = findViewById(R.id.tvNumS6);
        tvNumS7 = findViewById(R.id.tvNumS7);
        tvNumS8 = findViewById(R.id.tvNumS8);
        tvNumS9 = findViewById(R.id.tvNumS9);
        tvBoton = findViewById(R.id.tvBoton);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        tvAnotacion = findViewById(R.id.tvAnotacion);
        tvCompartir = findViewById(R.id.tvCompartir);
        tvTituloCaptura = findViewById(R.id.tvTituloCaptura);
        tvFechaCaptura = findViewById(R.id.tvFechaCaptura);
        tvLogoCaptura = findViewById(R.id.tvLogoCaptura);
        tvNumS1Captura = findViewById(R.id.tvNumS1Captura);
        tvNumS2Captura = findViewById(R.id.tvNumS2Captura);
        tvNumS3Captura = findViewById(R.id.tvNumS3Captura);
        tvNumS4Captura = findViewById(R.id.tvNumS4Captura);
        tvNumS5Captura = findViewById(R.id.tvNumS5Captura);
        tvNumS6Captura = findViewById(R.id.tvNumS6Captura);
        tvNumS7Captura = findViewById(R.id.tvNumS7Captura);
        tvNumS8Captura = findViewById(R.id.tvNumS8Captura);
        tvNumS9Captura = findViewById(R.id.tvNumS9Captura);

        //Colocar Fuentes

        tvTitulo.setTypeface(Oswald);
        tvNumeroSuerte.setTypeface(Oswald);
        tvEditNums.setTypeface(Gobold_Light);
        tvNumeroNumeros.setTypeface(Roboto);
        tvNumeroDigitos.setTypeface(Roboto);
        tvNumS1.setTypeface(Bebas);
        tvNumS2.setTypeface(Bebas);
        tvNumS3.setTypeface(Bebas);
        tvNumS4.setTypeface(Bebas);
        tvNumS5.setTypeface(Bebas);
        tvNumS6.setTypeface(Bebas);
        tvNumS7.setTypeface(Bebas);
        tvNumS8.setTypeface(Bebas);
        tvNumS9.setTypeface(Bebas);
        tvBoton.setTypeface(Oswald);
        tvDescripcion.setTypeface(Gobold_Light);
        tvAnotacion.setTypeface(Gobold_Light);
        tvCompartir.setTypeface(Oswald);
        tvTituloCaptura.setTypeface(Oswald);
        tvFechaCaptura.setTypeface(Gobold_Light);
        tvLogoCaptura.setTypeface(Oswald);
        tvNumS1Captura.setTypeface(Bebas);
        tvNumS2Captura.setTypeface(Bebas);
        tvNumS3Captura.setTypeface(Bebas);
        tvNumS4Captura.setTypeface(Bebas);
        tvNumS5Captura.setTypeface(Bebas);
        tvNumS6Captura.setTypeface(Bebas);
        tvNumS7Captura.setTypeface(Bebas);
        tvNumS8Captura.setTypeface(Bebas);
        tvNumS9Captura.setTypeface(Bebas);

        //Llamar Metodos Iniciales
        cargarIdioma();
        if(isFinishing()) return;
        // With false, the numbers already stored for today are reused if the stored day marker
        // matches, so reopening the screen on the same day shows the same set.
        generarNumeros(false);
        // Runs after the numbers are scheduled. It either starts the ad setup or hides the store
        // logo on the share card for premium users.
        comprobarPremium();

        //Boton generar numeros aleatorios
        cvBoton = findViewById(R.id.cvBoton);
        cvBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true skips today's stored lists and draws a fresh set that overwrites them. The
                // click is then counted toward the interstitial shown every third generate.
                generarNumeros(true);
                cargarIntersticial();
            }
        });

        //Mensaje de información
        final ImageView ivInfo = findViewById(R.id.ivInfo);
        // Fades the info card in, then starts its fade-out at 5000 ms. The card is made invisible
        // at the same delay and then gone 350 ms later, so it stops taking layout space at 5350
        // ms.
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CardView cvInfo = findViewById(R.id.cvInfo);
                cvInfo.setVisibility(View.VISIBLE);
                Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                cvInfo.startAnimation(animacion);
                // Handlers created without a looper attach to the current thread's looper; here
                // that is the main thread, so these runnables may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
                        cvInfo.startAnimation(animacion);
                    }
                }, 5000);

                // Posted with the same 5000 ms delay as the fade-out. After a further 350 ms the
                // card goes from INVISIBLE to GONE so the space it held collapses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cvInfo.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cvInfo.setVisibility(View.GONE);
                            }
                        }, 350);
                    }
                }, 5000);
            }
        });

        //Menu Desplegable Dinámico Cantidad Números
        menuDesplegableNumeros = findViewById(R.id.menuDesplegableNumeros);
        // Each of the nine options in this popup stores a count from 1 to 9 under "cantidadnums2"
        // plus the profile id. After a short delay it refreshes the slots without drawing new
        // numbers.
        menuDesplegableNumeros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the popup layout's root keeps only its own size
                // attributes; the popup window then wraps that content.
                View popupView = inflater.inflate(R.layout.popup_numeros, null);
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
                // The offsets are in pixels from the anchor's lower-left corner, so the list opens
                // just below the count row.
                popup.showAsDropDown(menuDesplegableNumeros, 1, 2);
                final LinearLayout Opcion1 = popupView.findViewById(R.id.Opcion1);
                final LinearLayout Opcion2 = popupView.findViewById(R.id.Opcion2);
                final LinearLayout Opcion3 = popupView.findViewById(R.id.Opcion3);
                final LinearLayout Opcion4 = popupView.findViewById(R.id.Opcion4);
                final LinearLayout Opcion5 = popupView.findViewById(R.id.Opcion5);
                final LinearLayout Opcion6 = popupView.findViewById(R.id.Opcion6);
                final LinearLayout Opcion7 = popupView.findViewById(R.id.Opcion7);
                final LinearLayout Opcion8 = popupView.findViewById(R.id.Opcion8);
                final LinearLayout Opcion9 = popupView.findViewById(R.id.Opcion9);

                SharedPreferences prefs1 = getSharedPreferences("perfiles", Context.MODE_PRIVATE);

                // A local copy of the profile id for the option listeners; the keys they write
                // match the ones actualizarNumeros reads.
                final String perfilActivo = NumerosActivity.this.perfilActivo;

                //Crear instancia SharedPreferences para guardar datos
                final SharedPreferences.Editor editor = prefs1.edit();

                // This progress bar is shown while the refresh waits and is hidden by the same
                // delayed runnable.
                final ProgressBar progreso = findViewById(R.id.progressBar2);

                //Opción 1
                Opcion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: choosing Opcion3 stores 3, and the refresh then shows slots 1
                        // to 3 and switches the headings to their plural texts.
                        editor.putInt("cantidadnums2"+perfilActivo,1);
                        // commit writes before returning, so the value is already stored when
                        // actualizarNumeros reads it 350 ms later.
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        // actualizarNumeros only rereads the settings and redraws from the arrays
                        // already in memory, so changing the count keeps today's numbers.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        // The popup is dismissed at once; the delayed refresh is posted to the
                        // activity's main-thread handler and still runs afterwards.
                        popup.dismiss();
                    }
                });

                //Opción 2
                Opcion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,2);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 3
                Opcion3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,3);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 4
                Opcion4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,4);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 5
                Opcion5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,5);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 6
                Opcion6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,6);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 7
                Opcion7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,7);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 8
                Opcion8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,8);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 9
                Opcion9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("cantidadnums2"+perfilActivo,9);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });
            }
        });

        //Menu Desplegable Dinámico Cantidad Dígitos
        menuDesplegableDigitos = findViewById(R.id.menuDesplegableDigitos);
        // Options 1 to 3 choose the one-, two- or three-digit list, and option 4 chooses the 1 to
        // 999 list. Each choice is saved under "digitosnums2" plus the profile id.
        menuDesplegableDigitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_digitos, null);
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
                // The negative vertical offset moves the popup 504 pixels up from the anchor's
                // bottom edge instead of dropping it below the row.
                popup.showAsDropDown(menuDesplegableDigitos, 2, -504);
                final LinearLayout Opcion1 = popupView.findViewById(R.id.Opcion1);
                final LinearLayout Opcion2 = popupView.findViewById(R.id.Opcion2);
                final LinearLayout Opcion3 = popupView.findViewById(R.id.Opcion3);
                final LinearLayout Opcion4 = popupView.findViewById(R.id.Opcion4);
                final TextView tvOpcion4 = popupView.findViewById(R.id.tvOpcion4);

                // The fourth option has no fixed digit count, so its label comes from the language
                // text for random.
                tvOpcion4.setText(textoAleatorio);

                SharedPreferences prefs1 = getSharedPreferences("perfiles", Context.MODE_PRIVATE);

                final String perfilActivo = NumerosActivity.this.perfilActivo;

                final SharedPreferences.Editor editor = prefs1.edit();

                final ProgressBar progreso = findViewById(R.id.progressBar3);

                //Opción 1
                Opcion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Digit choices 1 to 3 map straight to arreglo1 to arreglo3 in
                        // actualizarNumeros.
                        editor.putInt("digitosnums2"+perfilActivo,1);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 2
                Opcion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("digitosnums2"+perfilActivo,2);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 3
                Opcion3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editor.putInt("digitosnums2"+perfilActivo,3);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });

                //Opción 4
                Opcion4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Value 4 selects arreglo4, and actualizarNumeros shows "-" and the random
                        // text instead of a digit count.
                        editor.putInt("digitosnums2"+perfilActivo,4);
                        editor.commit();
                        progreso.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                actualizarNumeros();
                                progreso.setVisibility(View.GONE);
                            }
                        }, 350);
                        popup.dismiss();
                    }
                });
            }
        });

        //Boton Compartir
        CardView cvCompartir = findViewById(R.id.cvCompartir);
        // Fills the hidden share card first, then renders and shares it after a delay.
        cvCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepararCaptura();

                // The 500 ms wait lets the card's new texts and visibilities go through layout
                // before generarCaptura reads its measured size and draws it.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        generarCaptura();
                    }
                }, 500);
            }
        });

        //Barra Inferior
        Menu = findViewById(R.id.Menu);
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile id is passed on so the menu screen keeps working with the same
                // profile.
                Intent intent = new Intent(NumerosActivity.this, MenuActivity.class);
                intent.putExtra("perfilActivo", perfilActivo);
                startActivity(intent);
                // Replaces the default transition with slide animations for the menu.
                overridePendingTransition(R.anim.bottom_up, R.anim.bottom_out);
            }
        });

        Volver = findViewById(R.id.Volver);
        Volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Volver has the same effect as the system back action.
                onBackPressed();
            }
        });
    }

    /**
     * Reads the saved count (default 1) and digit setting (default 1) for the profile and redraws
     * the headings and slots from the arrays in memory. It never draws numbers, so generarNumeros
     * must have filled the arrays before it runs.
     */
    private void actualizarNumeros() {
        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        int cantidad = prefs.getInt("cantidadnums2"+perfilActivo, 1);
        int digitos = prefs.getInt("digitosnums2"+perfilActivo, 1);

        // A count above 1 picks the plural heading and button text. For example, a count of 1
        // shows textoNumero and textoGenerarNumero.
        if(cantidad>1){
            tvNumeroSuerte.setText(textoNumeros);
            tvBoton.setText(textoGenerarNumeros);
        }
        else{
            tvNumeroSuerte.setText(textoNumero);
            tvBoton.setText(textoGenerarNumero);
        }

        // Example: a count of 5 with digits 2 in English gives "* NUMBERS: 5 | DIGITS: 2"; with
        // digits 4 the digit part reads "RANDOM".
        if(digitos>3){
            tvEditNums.setText(textoNums+cantidad+" | "+textoDigs+textoAleatorio);
        }
        else{
            tvEditNums.setText(textoNums+cantidad+" | "+textoDigs+digitos);
        }

        // The digit counter is set here and then overwritten by the branch below, which turns the
        // value 4 into "-".
        tvNumeroNumeros.setText(cantidad+"");
        tvNumeroDigitos.setText(digitos+"");

        if(digitos!=4){
            tvNumeroDigitos.setText(digitos+"");
        }
        else{
            tvNumeroDigitos.setText("-");
        }

        // Chooses which list to show. A digit value outside 1 to 4 keeps this zero-filled array,
        // so every slot would read 0.
        int[] numeros = new int[9];
        if(digitos==1){numeros = arreglo1;}
        if(digitos==2){numeros = arreglo2;}
        if(digitos==3){numeros = arreglo3;}
        if(digitos==4){numeros = arreglo4;}

        // All nine labels are set even when their slots are hidden. A later count change then only
        // needs visibility changes, and prepararCaptura can copy any of them.
        tvNumS1.setText(numeros[0]+"");
        tvNumS2.setText(numeros[1]+"");
        tvNumS3.setText(numeros[2]+"");
        tvNumS4.setText(numeros[3]+"");
        tvNumS5.setText(numeros[4]+"");
        tvNumS6.setText(numeros[5]+"");
        tvNumS7.setText(numeros[6]+"");
        tvNumS8.setText(numeros[7]+"");
        tvNumS9.setText(numeros[8]+"");

        // Shows the first cantidad slots and hides the rest. A value outside 1 to 9 matches no
        // case and leaves every slot as it was.
        switch (cantidad){
            case 1:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.GONE);
                rlNumS3.setVisibility(View.GONE);
                rlNumS4.setVisibility(View.GONE);
                rlNumS5.setVisibility(View.GONE);
                rlNumS6.setVisibility(View.GONE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 2:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.GONE);
                rlNumS4.setVisibility(View.GONE);
                rlNumS5.setVisibility(View.GONE);
                rlNumS6.setVisibility(View.GONE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 3:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.GONE);
                rlNumS5.setVisibility(View.GONE);
                rlNumS6.setVisibility(View.GONE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 4:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.GONE);
                rlNumS6.setVisibility(View.GONE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 5:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.VISIBLE);
                rlNumS6.setVisibility(View.GONE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 6:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.VISIBLE);
                rlNumS6.setVisibility(View.VISIBLE);
                rlNumS7.setVisibility(View.GONE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 7:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.VISIBLE);
                rlNumS6.setVisibility(View.VISIBLE);
                rlNumS7.setVisibility(View.VISIBLE);
                rlNumS8.setVisibility(View.GONE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 8:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.VISIBLE);
                rlNumS6.setVisibility(View.VISIBLE);
                rlNumS7.setVisibility(View.VISIBLE);
                rlNumS8.setVisibility(View.VISIBLE);
                rlNumS9.setVisibility(View.GONE);
                break;
            case 9:
                rlNumS1.setVisibility(View.VISIBLE);
                rlNumS2.setVisibility(View.VISIBLE);
                rlNumS3.setVisibility(View.VISIBLE);
                rlNumS4.setVisibility(View.VISIBLE);
                rlNumS5.setVisibility(View.VISIBLE);
                rlNumS6.setVisibility(View.VISIBLE);
                rlNumS7.setVisibility(View.VISIBLE);
                rlNumS8.setVisibility(View.VISIBLE);
                rlNumS9.setVisibility(View.VISIBLE);
                break;
        }

        // The digit row and share button are made visible here, once numbers are on screen.
        LinearLayout Digitos = findViewById(R.id.Digitos);
        Digitos.setVisibility(View.VISIBLE);

        CardView cvCompartir = findViewById(R.id.cvCompartir);
        cvCompartir.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the profile id, hides all slots, sets the headings, then either reloads today's stored
     * lists or draws and stores new ones. The slots are revealed by actualizarNumeros after a
     * one-second progress delay. regenerar forces a new draw.
     */
    private void generarNumeros(boolean regenerar){
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because the result of getExtras is used directly
        // to read the profile id.
        perfilActivo = bundle.getString("perfilActivo");

        // The slot containers are bound here. actualizarNumeros uses them, so this method must run
        // before the first refresh.
        rlNumS1 = findViewById(R.id.rlNumS1);
        rlNumS2 = findViewById(R.id.rlNumS2);
        rlNumS3 = findViewById(R.id.rlNumS3);
        rlNumS4 = findViewById(R.id.rlNumS4);
        rlNumS5 = findViewById(R.id.rlNumS5);
        rlNumS6 = findViewById(R.id.rlNumS6);
        rlNumS7 = findViewById(R.id.rlNumS7);
        rlNumS8 = findViewById(R.id.rlNumS8);
        rlNumS9 = findViewById(R.id.rlNumS9);

        // Every slot is hidden while the progress bar runs, so old or partly changed numbers are
        // not shown during the one-second wait.
        rlNumS1.setVisibility(View.GONE);
        rlNumS2.setVisibility(View.GONE);
        rlNumS3.setVisibility(View.GONE);
        rlNumS4.setVisibility(View.GONE);
        rlNumS5.setVisibility(View.GONE);
        rlNumS6.setVisibility(View.GONE);
        rlNumS7.setVisibility(View.GONE);
        rlNumS8.setVisibility(View.GONE);
        rlNumS9.setVisibility(View.GONE);

        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        int cantidad = prefs.getInt("cantidadnums2"+perfilActivo, 1);
        int digitos = prefs.getInt("digitosnums2"+perfilActivo, 1);

        // These headings repeat what actualizarNumeros sets, so they are correct during the delay
        // before it runs.
        if(cantidad>1){
            tvNumeroSuerte.setText(textoNumeros);
            tvBoton.setText(textoGenerarNumeros);
        }
        else{
            tvNumeroSuerte.setText(textoNumero);
            tvBoton.setText(textoGenerarNumero);
        }

        if(digitos>3){
            tvEditNums.setText(textoNums+cantidad+" | "+textoDigs+ textoAleatorio);
        }
        else{
            tvEditNums.setText(textoNums+cantidad+" | "+textoDigs+digitos);
        }

        tvNumeroNumeros.setText(cantidad+"");
        tvNumeroDigitos.setText(digitos+"");

        if(digitos!=4){
            tvNumeroDigitos.setText(digitos+"");
        }
        else{
            tvNumeroDigitos.setText("-");
        }

        //Verificar si hay números guardados anteriormente para el día de hoy para usar esos
        String dia = diaHoy();
        // The saved marker records which day the stored lists belong to.
        String ultimosNumeros = prefs.getString("ultimosNumeros"+perfilActivo, "");

        // The stored marker is the weekday name and date from diaHoy, compared as text. When
        // regenerar is true the stored lists are always skipped, and a new set is drawn that
        // replaces them.
        if(ultimosNumeros.equals(dia) && !regenerar){
            // Each stored list is nine values joined with commas, as built in the branch below.
            // Split returns them in order, so "3,7,0,..." gives arreglo1[0]=3, arreglo1[1]=7 and
            // arreglo1[2]=0.
            String[] aux1 = prefs.getString("numeros1Random"+perfilActivo, "").split(",");
            String[] aux2 = prefs.getString("numeros2Random"+perfilActivo, "").split(",");
            String[] aux3 = prefs.getString("numeros3Random"+perfilActivo, "").split(",");
            String[] aux4 = prefs.getString("numeros4Random"+perfilActivo, "").split(",");
            // Fresh arrays are created before parsing, so only values from storage are used.
            arreglo1 = new int[9];
            arreglo2 = new int[9];
            arreglo3 = new int[9];
            arreglo4 = new int[9];
            for(int x=0;x<9;x++){
                arreglo1[x] = Integer.parseInt(aux1[x]);
                arreglo2[x] = Integer.parseInt(aux2[x]);
                arreglo3[x] = Integer.parseInt(aux3[x]);
                arreglo4[x] = Integer.parseInt(aux4[x]);
            }
        }
        else{
            //Generar nuevos números aleatorios para ser utilizados durante todo el día

            //Numeros de 1 digito
            arreglo1[0] = (int)(Math.random()*10);
            for (int i=1;i<9;i++){
                arreglo1[i]= (int)(Math.random()*10);
                for (int j=0;j<i;j++){
                    if(arreglo1[i]==arreglo1[j]){
                        i--;
                    }
                }
            }

            //Num de 2 digitos
            arreglo2[0] = (int)(Math.random()*90)+10;
            for (int i=1;i<9;i++){
                arreglo2[i]= (int)(Math.random()*90)+10;
                for (int j=0;j<i;j++){
                    if(arreglo2[i]==arreglo2[j]){
                        i--;
                    }
                }
            }

            //Numeros de 3 digitos
            arreglo3[0] = (int)(Math.random()*900)+100;
            for (int i=1;i<9;i++){
                arreglo3[i]= (int)(Math.random()*900)+100;
                for (int j=0;j<i;j++){
                    if(arreglo3[i]==arreglo3[j]){
                        i--;
                    }
                }
            }

            //Numeros aleatorios de 1 a 999
            arreglo4[0] = (int)(Math.random()*999)+1;
            for (int i=1;i<9;i++){
                arreglo4[i]= (int)(Math.random()*999)+1;
                for (int j=0;j<i;j++){
                    if(arreglo4[i]==arreglo4[j]){
                        i--;
                    }
                }
            }

            // Each list is joined as nine comma-separated values, the exact format the reload
            // branch splits and parses.
            String num1 = arreglo1[0]+","+arreglo1[1]+","+arreglo1[2]+","+arreglo1[3]+","+arreglo1[4]+","+arreglo1[5]+","
                    +arreglo1[6]+","+arreglo1[7]+","+arreglo1[8];
            String num2 = arreglo2[0]+","+arreglo2[1]+","+arreglo2[2]+","+arreglo2[3]+","+arreglo2[4]+","+arreglo2[5]+","
                    +arreglo2[6]+","+arreglo2[7]+","+arreglo2[8];
            String num3 = arreglo3[0]+","+arreglo3[1]+","+arreglo3[2]+","+arreglo3[3]+","+arreglo3[4]+","+arreglo3[5]+","
                    +arreglo3[6]+","+arreglo3[7]+","+arreglo3[8];
            String num4 = arreglo4[0]+","+arreglo4[1]+","+arreglo4[2]+","+arreglo4[3]+","+arreglo4[4]+","+arreglo4[5]+","
                    +arreglo4[6]+","+arreglo4[7]+","+arreglo4[8];

            //Guardar todo en preferencias
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ultimosNumeros"+perfilActivo, dia);
            editor.putString("numeros1Random"+perfilActivo, num1);
            editor.putString("numeros2Random"+perfilActivo, num2);
            editor.putString("numeros3Random"+perfilActivo, num3);
            editor.putString("numeros4Random"+perfilActivo, num4);
            editor.commit();
        }

        // Shows the progress bar for 1000 ms. The delayed refresh then reveals the slots that
        // match the saved count.
        final ProgressBar progreso = findViewById(R.id.progressBar1);
        progreso.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                actualizarNumeros();
                progreso.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Always returns a fixed Spanish weekday name without accents, whatever language is chosen,
     * followed by the date, so the daily marker still matches after the language changes and not
     * on the same weekday a week later.
     */
    private String diaHoy() {
        Calendar now = Calendar.getInstance();
        int dia2 = now.get(Calendar.DAY_OF_WEEK);

        String fecha = "";
        if (Calendar.MONDAY == dia2) { fecha = "Lunes"; }
        else if (Calendar.TUESDAY == dia2) { fecha = "Martes"; }
        else if (Calendar.WEDNESDAY == dia2) { fecha = "Miercoles"; }
        else if (Calendar.THURSDAY == dia2) { fecha = "Jueves"; }
        else if (Calendar.FRIDAY == dia2) { fecha = "Viernes"; }
        else if (Calendar.SATURDAY == dia2) { fecha = "Sabado"; }
        else if (Calendar.SUNDAY == dia2) { fecha = "Domingo"; }

        // Calendar.MONTH is zero-based, so a Monday the 3rd of January gives "Lunes.3.0." followed
        // by the year.
        return fecha + "." + now.get(Calendar.DAY_OF_MONTH) + "." + now.get(Calendar.MONTH) + "." + now.get(Calendar.YEAR);
    }
    
    /**
     * Loads the language code from the ajustes preferences and, for a known code, fills the
     * labels, the weekday and month tables and the texts the other methods read. A non-empty code
     * that matches none of the three branches leaves all texts empty.
     */
    private void cargarIdioma(){
        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        idiomaActivo = prefs.getString("idioma", "");

        // With no saved language, the language screen is started and this one is finished.
        // finish() does not return from onCreate, so onCreate checks isFinishing() and stops.
        if(idiomaActivo.equals("")){
            Intent intent = new Intent(NumerosActivity.this, IdiomaActivity.class);
            finish();
            startActivity(intent);
        }
        else {
            // The store badge image on the share card depends on the language; each branch sets
            // its own drawable.
            ImageView ivLogoCaptura = findViewById(R.id.ivLogoCaptura);
            //=======================================textos=================================================
            if (idiomaActivo.equals("ESPANOL")) {
                tvTitulo.setText("SUERTE DEL D\u00cdA");
                tvDescripcion.setText("EN ESTA PANTALLA PUEDES GENERAR HASTA 9 N\u00daMEROS DE FORMA ALEATORIA PARA USARLOS EN CUALQUIER SITUACI\u00d3N.");
                tvAnotacion.setText("* MODIFICAR LA CANTIDAD DE D\u00cdGITOS A MOSTRAR: ");
                tvCompartir.setText("COMPARTIR");
                // Filled Monday first so that fechaHoy can map Calendar.MONDAY to index 0.
                dias[0] = "Lunes";
                dias[1] = "Martes";
                dias[2] = "Mi\u00e9rcoles";
                dias[3] = "Jueves";
                dias[4] = "Viernes";
                dias[5] = "S\u00e1bado";
                dias[6] = "Domingo";
                meses[0] = "Enero";
                meses[1] = "Febrero";
                meses[2] = "Marzo";
                meses[3] = "Abril";
                meses[4] = "Mayo";
                meses[5] = "Junio";
                meses[6] = "Julio";
                meses[7] = "Agosto";
                meses[8] = "Septiembre";
                meses[9] = "Octubre";
                meses[10] = "Noviembre";
                meses[11] = "Diciembre";
                textoNumero = "N\u00daMERO DE LA SUERTE";
                textoNumeros = "N\u00daMEROS DE LA SUERTE";
                textoNums = "* N\u00daMEROS: ";
                textoDigs =  "D\u00cdGITOS: ";
                textoAleatorio =  "ALEATORIO";
                textoGenerarNumero = "GENERAR NUEVO N\u00daMERO";
                textoGenerarNumeros = "GENERAR NUEVOS N\u00daMEROS";

                // The share card repeats the app title next to the store badge.
                tvLogoCaptura.setText("SUERTE DEL D\u00cdA");

                ivLogoCaptura.setImageResource(R.drawable.googleplay);
            } else if (idiomaActivo.equals("INGLES")) {
                tvTitulo.setText("LUCK OF THE DAY");
                tvDescripcion.setText("ON THIS SCREEN YOU CAN GENERATE UP TO 9 NUMBERS IN A RANDOM WAY TO USE THEM IN ANY SITUATION THAT IS REQUIRED.");
                tvAnotacion.setText("* MODIFY THE NUMBER OF DIGITS TO DISPLAY: ");
                tvCompartir.setText("SHARE");
                dias[0] = "Monday";
                dias[1] = "Tuesday";
                dias[2] = "Wednesday";
                dias[3] = "Thursday";
                dias[4] = "Friday";
                dias[5] = "Saturday";
                dias[6] = "Sunday";
                meses[0] = "January";
                meses[1] = "February";
                meses[2] = "March";
                meses[3] = "April";
                meses[4] = "May";
                meses[5] = "June";
                meses[6] = "July";
                meses[7] = "August";
                meses[8] = "September";
                meses[9] = "October";
                meses[10] = "November";
                meses[11] = "December";
                textoNumero = "LUCKY NUMBER";
                textoNumeros = "LUCKY NUMBERS";
                textoNums = "* NUMBERS: ";
                textoDigs = "DIGITS: ";
                textoAleatorio =  "RANDOM";
                textoGenerarNumero = "GENERATE NEW NUMBER";
                textoGenerarNumeros = "GENERATE NEW NUMBERS";

                tvLogoCaptura.setText("LUCKY TODAY");

                ivLogoCaptura.setImageResource(R.drawable.googleplay2);
            } else if (idiomaActivo.equals("PORTUGUES")) {
                tvTitulo.setText("SORTE DO DIA");
                tvDescripcion.setText("NESTA TELA VOC\u00ca PODE GERAR AT\u00c9 9 N\u00daMEROS DE FORMA ALEAT\u00d3RIA PARA PARA USAR EM QUALQUER SITUA\u00c7\u00c3O.");
                tvAnotacion.setText("* MODIFIQUE O N\u00daMERO DE D\u00cdGITOS A SEREM EXIBIDOS: ");
                tvCompartir.setText("COMPARTILHAR");
                // The Portuguese weekday names use the weekday-number form; fechaHoy places them
                // in the same Monday-first slots.
                dias[0] = "Segunda-feira";
                dias[1] = "Ter\u00e7a-feira";
                dias[2] = "Quarta-feira";
                dias[3] = "Quinta-feira";
                dias[4] = "Sexta-feira";
                dias[5] = "Sabado";
                dias[6] = "Domingo";
                meses[0] = "Janeiro";
                meses[1] = "Fevereiro";
                meses[2] = "Mar\u00e7o";
                meses[3] = "Abril";
                meses[4] = "Maio";
                meses[5] = "Junho";
                meses[6] = "Julho";
                meses[7] = "Agosto";
                meses[8] = "Setembro";
                meses[9] = "Outubro";
                meses[10] = "Novembro";
                meses[11] = "Dezembro";
                textoNumero = "N\u00daMERO DA SORTE";
                textoNumeros = "N\u00daMEROS DA SORTE";
                textoNums = "* N\u00daMEROS: ";
                textoDigs = "D\u00cdGITOS: ";
                textoAleatorio =  "ALEAT\u00d3RIO";
                textoGenerarNumero = "GERAR NOVO N\u00daMERO";
                textoGenerarNumeros = "GERAR NOVOS N\u00daMEROS";

                tvLogoCaptura.setText("SORTE DO DIA");

                ivLogoCaptura.setImageResource(R.drawable.googleplay3);
            }
        }
    }

    /**
     * Copies the current heading, the localized date and the nine visible numbers into the share
     * card, matches its slot visibility to the saved count, and builds the share text. It must run
     * before generarCaptura, which draws the card and reads txtCompartir.
     */
    private void prepararCaptura(){
        //Información
        tvTituloCaptura.setText(tvNumeroSuerte.getText().toString());
        // The date from fechaHoy is upper-cased to match the card's style and gets a leading
        // space.
        tvFechaCaptura.setText(" "+fechaHoy().toUpperCase());


        //Numeros
        RelativeLayout rlNumS1Captura = findViewById(R.id.rlNumS1Captura);
        RelativeLayout rlNumS2Captura = findViewById(R.id.rlNumS2Captura);
        RelativeLayout rlNumS3Captura = findViewById(R.id.rlNumS3Captura);
        RelativeLayout rlNumS4Captura = findViewById(R.id.rlNumS4Captura);
        RelativeLayout rlNumS5Captura = findViewById(R.id.rlNumS5Captura);
        RelativeLayout rlNumS6Captura = findViewById(R.id.rlNumS6Captura);
        RelativeLayout rlNumS7Captura = findViewById(R.id.rlNumS7Captura);
        RelativeLayout rlNumS8Captura = findViewById(R.id.rlNumS8Captura);
        RelativeLayout rlNumS9Captura = findViewById(R.id.rlNumS9Captura);

        // Copies from the main-screen labels, so the card shows whichever list the digit setting
        // currently selects.
        tvNumS1Captura.setText(tvNumS1.getText().toString());
        tvNumS2Captura.setText(tvNumS2.getText().toString());
        tvNumS3Captura.setText(tvNumS3.getText().toString());
        tvNumS4Captura.setText(tvNumS4.getText().toString());
        tvNumS5Captura.setText(tvNumS5.getText().toString());
        tvNumS6Captura.setText(tvNumS6.getText().toString());
        tvNumS7Captura.setText(tvNumS7.getText().toString());
        tvNumS8Captura.setText(tvNumS8.getText().toString());
        tvNumS9Captura.setText(tvNumS9.getText().toString());

        SharedPreferences prefs1 = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        int cantidad = prefs1.getInt("cantidadnums2"+perfilActivo, 1);

        // INVISIBLE rather than GONE keeps the space of the unused slots, so the card keeps the
        // same layout whatever the count is.
        switch (cantidad){
            case 1:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.INVISIBLE);
                rlNumS3Captura.setVisibility(View.INVISIBLE);
                rlNumS4Captura.setVisibility(View.INVISIBLE);
                rlNumS5Captura.setVisibility(View.INVISIBLE);
                rlNumS6Captura.setVisibility(View.INVISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.INVISIBLE);
                rlNumS4Captura.setVisibility(View.INVISIBLE);
                rlNumS5Captura.setVisibility(View.INVISIBLE);
                rlNumS6Captura.setVisibility(View.INVISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 3:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.INVISIBLE);
                rlNumS5Captura.setVisibility(View.INVISIBLE);
                rlNumS6Captura.setVisibility(View.INVISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 4:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.INVISIBLE);
                rlNumS6Captura.setVisibility(View.INVISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 5:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.VISIBLE);
                rlNumS6Captura.setVisibility(View.INVISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 6:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.VISIBLE);
                rlNumS6Captura.setVisibility(View.VISIBLE);
                rlNumS7Captura.setVisibility(View.INVISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 7:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.VISIBLE);
                rlNumS6Captura.setVisibility(View.VISIBLE);
                rlNumS7Captura.setVisibility(View.VISIBLE);
                rlNumS8Captura.setVisibility(View.INVISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 8:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.VISIBLE);
                rlNumS6Captura.setVisibility(View.VISIBLE);
                rlNumS7Captura.setVisibility(View.VISIBLE);
                rlNumS8Captura.setVisibility(View.VISIBLE);
                rlNumS9Captura.setVisibility(View.INVISIBLE);
                break;
            case 9:
                rlNumS1Captura.setVisibility(View.VISIBLE);
                rlNumS2Captura.setVisibility(View.VISIBLE);
                rlNumS3Captura.setVisibility(View.VISIBLE);
                rlNumS4Captura.setVisibility(View.VISIBLE);
                rlNumS5Captura.setVisibility(View.VISIBLE);
                rlNumS6Captura.setVisibility(View.VISIBLE);
                rlNumS7Captura.setVisibility(View.VISIBLE);
                rlNumS8Captura.setVisibility(View.VISIBLE);
                rlNumS9Captura.setVisibility(View.VISIBLE);
                break;
        }

        //Texto para compartir
        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs.getString("idioma", "");

        if(idioma.equals("ESPANOL")){
            // Holds a heading, the date from fechaHoy and a store line; generarCaptura puts a
            // symbol in front and a fixed address after it.
            txtCompartir = " N\u00fameros de la suerte \ud83c\udfb2\n" + fechaHoy() + "\n\nSuerte del D\u00eda en Google Play:\n";
        }
        if(idioma.equals("INGLES")){
            txtCompartir = " Lucky Numbers \ud83c\udf40\n" + fechaHoy() + "\n\nLucky Today on Google Play:\n";
        }
        if(idioma.equals("PORTUGUES")){
            txtCompartir = " N\u00fameros da sorte \ud83c\udf40\n" + fechaHoy() + "\n\nSorte do Dia no Google Play:\n";
        }
    }

    /**
     * Renders the share card into a bitmap, saves it as a JPEG in the external cache, and sends it
     * with the share text through a chooser. URI access is granted to the resolved apps. The card
     * is hidden afterwards whether or not sharing succeeds.
     */
    private void generarCaptura(){
        RelativeLayout rltarjetaCompartir = findViewById(R.id.tarjetaCompartir);
        ImageView ivCaptura = findViewById(R.id.ivCaptura);

        //generar imagen
        Bitmap returnBitmap = Bitmap.createBitmap(rltarjetaCompartir.getMeasuredWidth(), rltarjetaCompartir.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        // Drawing the view tree into a canvas backed by the bitmap renders the card without taking
        // a screenshot of the window.
        rltarjetaCompartir.draw(canvas);
        ivCaptura.setImageBitmap(returnBitmap);

        // The bitmap taken back from the ImageView is the one just set on it, so what is saved is
        // what the preview shows.
        Bitmap bitmap = ((BitmapDrawable)ivCaptura.getDrawable()).getBitmap();
        try {
            //Guardar imagen
            File file = new File(getApplicationContext().getExternalCacheDir(), File.separator + "screenshot.jpg");
            // The try-with-resources block closes the stream even if compression fails; quality
            // 100 is the highest JPEG quality setting.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            }
            // Passing false as the second argument makes the file readable by all users, not only
            // its owner.
            file.setReadable(true, false);
            
            Intent compartir = new Intent(Intent.ACTION_SEND);
            compartir.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            //Compartir
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),"com.IVR.suertedeldia.provider",file);
            // The text starts with a symbol, then the language text from prepararCaptura, then a
            // fixed address, so prepararCaptura must have run first.
            compartir.putExtra(Intent.EXTRA_TEXT, "\ud83c\udfb2"+txtCompartir+"https://share.example/app");
            compartir.putExtra(Intent.EXTRA_STREAM, uri);
            compartir.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            compartir.setType("image/jpg");

            // Wrapping the send intent in a chooser makes the system always show the app picker,
            // titled with this label.
            Intent shareIntent = Intent.createChooser(compartir, "Compartir imagen");

            // Read and write access to the content URI is granted to the package of every activity
            // the query returns, in addition to the read flag on the intent itself.
            List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(shareIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
        // Runs after both success and failure, so the card never stays on screen.
        rltarjetaCompartir.setVisibility(View.GONE);
    }

    /**
     * Builds a localized long date from the dias and meses tables filled by cargarIdioma. For
     * example, Monday the 3rd of January gives "Lunes 3 de Enero del" plus the year in Spanish,
     * and "Monday, January 3," plus the year in English.
     */
    private String fechaHoy() {
        Calendar now = Calendar.getInstance();
        int dia  = now.get(Calendar.DATE);
        int dia2 = now.get(Calendar.DAY_OF_WEEK);
        int mes  = now.get(Calendar.MONTH);
        int año  = now.get(Calendar.YEAR);

        String res = "";
        String fecha = "";
        // Calendar weekday constants are mapped to the Monday-first dias table by comparison, not
        // by arithmetic on their values.
        if (Calendar.MONDAY == dia2) { fecha = dias[0]; }
        else if (Calendar.TUESDAY == dia2) { fecha = dias[1]; }
        else if (Calendar.WEDNESDAY == dia2) { fecha = dias[2]; }
        else if (Calendar.THURSDAY == dia2) { fecha = dias[3]; }
        else if (Calendar.FRIDAY == dia2) { fecha = dias[4]; }
        else if (Calendar.SATURDAY == dia2) { fecha = dias[5]; }
        else if (Calendar.SUNDAY == dia2) { fecha = dias[6]; }

        String mess = "";
        // Each zero-based Calendar month constant selects the matching entry in meses.
        if (Calendar.JANUARY == mes) {  mess = meses[0]; }
        else if (Calendar.FEBRUARY == mes) { mess = meses[1]; }
        else if (Calendar.MARCH == mes) { mess = meses[2]; }
        else if (Calendar.APRIL == mes) { mess = meses[3]; }
        else if (Calendar.MAY == mes) { mess = meses[4]; }
        else if (Calendar.JUNE == mes) { mess = meses[5]; }
        else if (Calendar.JULY == mes) { mess = meses[6]; }
        else if (Calendar.AUGUST == mes) { mess = meses[7]; }
        else if (Calendar.SEPTEMBER == mes) { mess = meses[8]; }
        else if (Calendar.OCTOBER == mes) { mess = meses[9]; }
        else if (Calendar.NOVEMBER == mes) { mess = meses[10]; }
        else if (Calendar.DECEMBER == mes) { mess = meses[11]; }

        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs.getString("idioma", "");

        // Word order and connectors differ per language; an unrecognized code returns an empty
        // string.
        if(idioma.equals("ESPANOL")){res = fecha+" "+dia+" de "+mess+" del "+año;}
        else if(idioma.equals("INGLES")){res = fecha+", "+mess+" "+dia+", "+año;}
        else if(idioma.equals("PORTUGUES")){res = fecha+" "+dia+" de "+mess+" de "+año;}

        return res;
    }

    //=======================================================ADMOB===========================================
    private void comprobarPremium(){
        // The premium flag is read from the settings file, which is separate from the ajustes and
        // perfiles files used elsewhere.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premium = prefs.getBoolean("premium", false);

        if(!premium){
            // Initialization is started with an empty callback; the banner and interstitial
            // requests below are made without waiting for it to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The device IDs in testDevices are set before any request is built, so listed devices
            // receive test ads.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(testDevices))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            // This request object is reused for the banner; the interstitial builds its own.
            AdRequest adRequest = new AdRequest.Builder().build();

            //Banner
            ContenedorAdView = findViewById(R.id.ContenedorAdView);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.BannerSuerte));
            ContenedorAdView.addView(adView);
            // The container is added but kept hidden, so no empty space is shown until an ad
            // arrives.
            ContenedorAdView.setVisibility(View.GONE);

            // The size depends on the current screen width, and the ad size is set before loadAd.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            // Only a successful load reveals the container; after a failure it stays hidden.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ContenedorAdView.setVisibility(View.VISIBLE);
                }
            });

            //Intersticial
            cargarNuevoInterstitial();
        }
        else{
            // For premium users the store badge block is removed from the share card and the
            // app-name text is centered in its place.
            LinearLayout LogoCaptura = findViewById(R.id.LogoCaptura);
            tvLogoCaptura.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LogoCaptura.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 pixels at density 3.0 gives a 360 dp ad width.
     */
    private AdSize getAdSize() {
        // Determinar tamaño ideal de acuerdo con el ancho del dispositivo actual

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // The cast drops the fraction, so a width of 411.4 dp requests a 411 dp banner.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts an asynchronous load. The result lands in the static field, where cargarIntersticial
     * finds it, or the field is cleared if the load fails.
     */
    private void cargarNuevoInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.Intersticial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The field is static, so a loaded ad is kept in the class rather than in
                        // one activity instance.
                        NumerosActivity.mInterstitialAd = interstitialAd;
                        Log.i("adMob", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad (LoadAdError loadAdError) {
                        Log.i("adMob", loadAdError.getMessage());
                        // Clearing the field makes cargarIntersticial log instead of showing an
                        // ad.
                        NumerosActivity.mInterstitialAd = null;
                    }
                });
    }

    /**
     * Called on every generate click. After three clicks by a non-premium user it shows the loaded
     * interstitial, preloads the next one and resets the counter. For example, clicks 1 and 2 only
     * count, and click 3 shows an ad if one is ready.
     */
    private void cargarIntersticial(){
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premium = prefs.getBoolean("premium", false);

        //Mostrar el intersticial cada tres clics si no es premium
        numclics++;
        // The counter also grows for premium users, but this check stops them from ever seeing an
        // ad.
        if(!premium && numclics>2){
            if (mInterstitialAd != null) {
                // Once shown, the ad is consumed, so a new load starts right away for the next
                // third click.
                mInterstitialAd.show(NumerosActivity.this);
                cargarNuevoInterstitial();
                numclics=0;
            }
            else {
                // The counter is not reset here, so every later click retries until an ad has
                // loaded.
                Log.d("adMob", "Error al cargar el anuncio");
            }
        }
    }

    @Override
    public void onPause() {
        // Banner calls are forwarded only when comprobarPremium has created one.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    public void onResume() {
        // Resumes the banner paused in onPause, if one exists.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Destroys the banner when the activity ends; premium users never have one.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
