/*
 * Shows one profile's lucky numbers, lucky colors and luck percentage for the day, and shares them
 * as a rendered card image. onCreateView binds views and fonts, then calls comprobarPremium,
 * cargarIdioma and cargarPerfil in that order, because cargarPerfil writes into views the language
 * strings that cargarIdioma fills. cargarPerfil draws fresh random values on every call but stores
 * them in the "perfiles" preferences with a day stamp from diaHoy, and keeps a stored set while
 * its stamp equals today's. publicarNumeros and actualizarNumeros handle the number sets. The
 * three popup menus write counts into the same preferences and refresh through actualizarNumeros
 * or actualizarColores. The share button runs prepararCaptura and, after a delay, generarCaptura.
 */
package ivr.suertedeldia.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ivr.suertedeldia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Holds all screen state in fields that onCreateView binds. The helpers that touch widgets read
 * the view field and the bound TextViews and layouts, so they can only run after onCreateView has
 * inflated the layout and, for the number rows, after cargarPerfil has looked them up.
 */
public class Fragment1 extends Fragment {

    /**
     * Bundle key under which newInstance stores its Integer and onCreate reads it back into
     * counter.
     */
    private static final String ARG_COUNT = "param1";
    /**
     * Stays null unless onCreate finds an arguments Bundle, which happens when the fragment was
     * built through newInstance.
     */
    private Integer counter;
    private View view;
    /**
     * Context captured in onAttach. Every SharedPreferences read and write, the cache file path,
     * the package manager query and the URI grants go through it, so they need the fragment
     * attached.
     */
    private Context mContext;
    private Typeface Oswald;
    private Typeface Bebas;
    private Typeface Roboto;
    private Typeface Gobold_Light;
    /**
     * Heading above the numbers. cargarPerfil and actualizarNumeros set it to textoNumero for a
     * count of one or less and to textoNumeros above one.
     */
    private TextView tvNumeroSuerte;
    /**
     * Summary of the numbers setting, built as textoNums + count + " | " + textoDigs + digits.
     * When digits is above three, textoAleatorio replaces the digit count. In English, 5 numbers
     * with 2 digits reads "* NUMBERS: 5 | DIGITS: 2".
     */
    private TextView tvEditNums;
    private TextView tvNumeroNumeros;
    private TextView tvNumeroDigitos;
    private TextView tvColorSuerte;
    private TextView tvEditCols;
    private TextView tvNumeroColores;
    /**
     * Nine number slots filled by actualizarNumeros. Slot k shows the stored string under "num" +
     * k + digit mode + "dig" + profile.
     */
    private TextView tvNumS1;
    private TextView tvNumS2;
    private TextView tvNumS3;
    private TextView tvNumS4;
    private TextView tvNumS5;
    private TextView tvNumS6;
    private TextView tvNumS7;
    private TextView tvNumS8;
    private TextView tvNumS9;
    /**
     * Three color chips. Each one gets its background from a c* hex field and its name from
     * colores, both picked by one shared index from 0 to 14.
     */
    private TextView tvColS1;
    private TextView tvColS2;
    private TextView tvColS3;
    private TextView tvPorcentSuerte;
    private TextView tvPorcentaje;
    private TextView tvPorcentajeMensaje;
    private TextView tvTextoFinal1;
    private TextView tvFecha;
    private TextView tvCompartir;
    private TextView tvAnotacion;
    /**
     * The fields ending in Captura make up the share card. prepararCaptura copies text and colors
     * into them from the main views right before generarCaptura draws the card.
     */
    private TextView tvTituloCaptura;
    private TextView tvFechaCaptura;
    private TextView tvTituloNumerosCaptura;
    private TextView tvTituloColoresCaptura;
    private TextView tvPorcentajeCaptura;
    private TextView tvNumS1Captura;
    private TextView tvNumS2Captura;
    private TextView tvNumS3Captura;
    private TextView tvNumS4Captura;
    private TextView tvNumS5Captura;
    private TextView tvNumS6Captura;
    private TextView tvNumS7Captura;
    private TextView tvNumS8Captura;
    private TextView tvNumS9Captura;
    private TextView tvColS1Captura;
    private TextView tvColS2Captura;
    private TextView tvColS3Captura;
    private TextView tvLogoCaptura;
    /**
     * Number rows on screen. Hidden rows use GONE, so the visible rows close up.
     */
    private RelativeLayout rlNumS1;
    private RelativeLayout rlNumS2;
    private RelativeLayout rlNumS3;
    private RelativeLayout rlNumS4;
    private RelativeLayout rlNumS5;
    private RelativeLayout rlNumS6;
    private RelativeLayout rlNumS7;
    private RelativeLayout rlNumS8;
    private RelativeLayout rlNumS9;
    /**
     * Twin rows on the share card. Hidden ones use INVISIBLE, which keeps their space, so the
     * card's layout keeps the same size whatever the count.
     */
    private RelativeLayout rlNumS1Captura;
    private RelativeLayout rlNumS2Captura;
    private RelativeLayout rlNumS3Captura;
    private RelativeLayout rlNumS4Captura;
    private RelativeLayout rlNumS5Captura;
    private RelativeLayout rlNumS6Captura;
    private RelativeLayout rlNumS7Captura;
    private RelativeLayout rlNumS8Captura;
    private RelativeLayout rlNumS9Captura;
    /**
     * Share button. The delayed color step in cargarPerfil sets it visible, and its click starts
     * the capture sequence.
     */
    private CardView cvCompartir;
    /**
     * Anchors for the three popups: how many numbers, how many colors, and digits per number.
     */
    private LinearLayout menuDesplegableNumeros;
    private LinearLayout menuDesplegableColores;
    private LinearLayout menuDesplegableDigitos;
    private LinearLayout Separador1;
    private LinearLayout Separador2;
    /**
     * Profile id from the "perfilActivo" preference, appended to every per-profile key. For
     * example, profile "2" stores its color count under "cantidadcols2".
     */
    private String perfilActivo;
    /**
     * Language code from the "ajustes" preferences. fechaHoy formats only ESPANOL, INGLES and
     * PORTUGUES, and returns an empty string for any other value, including this initial empty
     * one.
     */
    private String idiomaActivo = "";
    /**
     * Message body set by prepararCaptura for the stored language. generarCaptura places it
     * between a leading clover and a trailing link in the share text.
     */
    private String txtCompartir;
    /**
     * Localized label parts, assigned in cargarIdioma. They stay empty when no known language is
     * stored.
     */
    private String textoNumero = "";
    private String textoNumeros = "";
    private String textoNums = "";
    private String textoDigs = "";
    private String textoAleatorio = "";
    private String textoColor = "";
    private String textoColores = "";
    private String textoCols = "";
    /**
     * Color names indexed 0 to 14, in the same order as the hex fields cBlanco through cMorado
     * below. The random color index picks from both lists at once.
     */
    private String[] colores = new String[15];
    /**
     * Weekday names, with index 0 for Monday through 6 for Sunday. fechaHoy maps the Calendar
     * weekday constants onto this order.
     */
    private String[] dias = new String[7];
    /**
     * Month names, with index 0 for January, which matches the zero-based Calendar.MONTH.
     */
    private String[] meses = new String[12];
    /**
     * Messages for the percentage ranges 0–24, 25–49, 50–74 and 75–100, picked at the end of
     * cargarPerfil.
     */
    private String msgPorcentaje1 = "";
    private String msgPorcentaje2 = "";
    private String msgPorcentaje3 = "";
    private String msgPorcentaje4 = "";
    /**
     * Chip backgrounds as hex strings for Color.parseColor. Their order matches colores, so index
     * 3 pairs cVerde with colores[3].
     */
    private String cBlanco = "#f4f4f4";
    private String cAmarillo = "#ece37c";
    private String cAzul = "#7caeec";
    private String cVerde = "#9ad488";
    private String cRojo = "#ec877c";
    private String cGris = "#d2d2d2";
    private String cVioleta = "#bc97f2";
    private String cRosa = "#e798dc";
    private String cNegro = "#666666";
    private String cNaranja = "#ecb47c";
    private String cTurquesa = "#7cd6ec";
    private String cCoral = "#ed8585";
    private String cMagenta = "#f196bf";
    private String cSalmon = "#f5bc9d";
    private String cMorado = "#c791f2";

    /**
     * Keeps the context for the later preference, file and intent calls. onAttach runs before
     * onCreate and onCreateView, so mContext is already set when onCreateView calls the helpers.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Factory that passes param1 through the arguments Bundle, so the value survives re-creation
     * of the fragment. putInt unboxes the Integer, so param1 must not be null.
     */
    public static Fragment1 newInstance(Integer param1) {
        Fragment1 fragment = new Fragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-argument constructor that the fragment framework calls when it re-creates the fragment.
     * The arguments are then restored from the saved state, not passed here.
     */
    public Fragment1() {
    }

    /**
     * Restores counter from the arguments when there are any. Otherwise counter stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    /**
     * Builds the whole screen. It inflates the layout, loads the fonts, binds and styles the
     * views, applies premium, language and profile in that order, then wires the three popups and
     * the share button. The root is kept in the view field, which every later callback uses for
     * findViewById.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment1, container, false);

        // Fonts load from the fuentes folder in assets. createFromAsset throws when a file is
        // missing, so every one of these asset paths must exist.
        Oswald = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Oswald.otf");
        Bebas = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Bebas.otf");
        Roboto = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Roboto.ttf");
        Gobold_Light = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Gobold-Light.otf");

        // Binds the main views and the share-card views. Each id must exist in R.layout.fragment1,
        // or the setTypeface calls below throw on a null reference.
        tvNumeroSuerte = view.findViewById(R.id.tvNumeroSuerte);
        tvEditNums = view.findViewById(R.id.tvEditNums);
        tvNumeroNumeros = view.findViewById(R.id.tvNumeroNumeros);
        tvNumeroDigitos = view.findViewById(R.id.tvNumeroDigitos);
        tvColorSuerte = view.findViewById(R.id.tvColorSuerte);
        tvEditCols = view.findViewById(R.id.tvEditCols);
        tvNumeroColores = view.findViewById(R.id.tvNumeroColores);
        tvNumS1 = view.findViewById(R.id.tvNumS1);
        tvNumS2 = view.findViewById(R.id.tvNumS2);
        tvNumS3 = view.findViewById(R.id.tvNumS3);
        tvNumS4 = view.findViewById(R.id.tvNumS4);
        tvNumS5 = view.findViewById(R.id.tvNumS5);
        tvNumS6 = view.findViewById(R.id.tvNumS6);
        tvNumS7 = view.findViewById(R.id.tvNumS7);
        tvNumS8 = view.findViewById(R.id.tvNumS8);
        tvNumS9 = view.findViewById(R.id.tvNumS9);
        tvColS1 = view.findViewById(R.id.tvColS1);
        tvColS2 = view.findViewById(R.id.tvColS2);
        tvColS3 = view.findViewById(R.id.tvColS3);
        tvPorcentSuerte = view.findViewById(R.id.tvPorcentSuerte);
        tvPorcentaje = view.findViewById(R.id.tvPorcentaje);
        tvPorcentajeMensaje = view.findViewById(R.id.tvPorcentajeMensaje);
        tvTextoFinal1 = view.findViewById(R.id.tvTextoFinal1);
        tvFecha = view.findViewById(R.id.tvFecha);
        tvCompartir = view.findViewById(R.id.tvCompartir);
        tvAnotacion = view.findViewById(R.id.tvAnotacion);
        tvTituloCaptura = view.findViewById(R.id.tvTituloCaptura);
        tvFechaCaptura = view.findViewById(R.id.tvFechaCaptura);
        tvTituloNumerosCaptura = view.findViewById(R.id.tvTituloNumerosCaptura);
        tvTituloColoresCaptura = view.findViewById(R.id.tvTituloColoresCaptura);
        tvPorcentajeCaptura = view.findViewById(R.id.tvPorcentajeCaptura);
        tvNumS1Captura = view.findViewById(R.id.tvNumS1Captura);
        tvNumS2Captura = view.findViewById(R.id.tvNumS2Captura);
        tvNumS3Captura = view.findViewById(R.id.tvNumS3Captura);
        tvNumS4Captura = view.findViewById(R.id.tvNumS4Captura);
        tvNumS5Captura = view.findViewById(R.id.tvNumS5Captura);
        tvNumS6Captura = view.findViewById(R.id.tvNumS6Captura);
        tvNumS7Captura = view.findViewById(R.id.tvNumS7Captura);
        tvNumS8Captura = view.findViewById(R.id.tvNumS8Captura);
        tvNumS9Captura = view.findViewById(R.id.tvNumS9Captura);
        tvColS1Captura = view.findViewById(R.id.tvColS1Captura);
        tvColS2Captura = view.findViewById(R.id.tvColS2Captura);
        tvColS3Captura = view.findViewById(R.id.tvColS3Captura);
        tvLogoCaptura = view.findViewById(R.id.tvLogoCaptura);

        // Fonts by role: Oswald for headings, Gobold_Light for notes, Roboto for counters, Bebas
        // for numbers and values. The three color chips on the card get no font here and keep the
        // layout's.
        tvNumeroSuerte.setTypeface(Oswald);
        tvEditNums.setTypeface(Gobold_Light);
        tvNumeroNumeros.setTypeface(Roboto);
        tvNumeroDigitos.setTypeface(Roboto);
        tvColorSuerte.setTypeface(Oswald);
        tvEditCols.setTypeface(Gobold_Light);
        tvNumeroColores.setTypeface(Roboto);
        tvNumS1.setTypeface(Bebas);
        tvNumS2.setTypeface(Bebas);
        tvNumS3.setTypeface(Bebas);
        tvNumS4.setTypeface(Bebas);
        tvNumS5.setTypeface(Bebas);
        tvNumS6.setTypeface(Bebas);
        tvNumS7.setTypeface(Bebas);
        tvNumS8.setTypeface(Bebas);
        tvNumS9.setTypeface(Bebas);
        tvColS1.setTypeface(Bebas);
        tvColS2.setTypeface(Bebas);
        tvColS3.setTypeface(Bebas);
        tvPorcentSuerte.setTypeface(Oswald);
        tvPorcentaje.setTypeface(Bebas);
        tvPorcentajeMensaje.setTypeface(Gobold_Light);
        tvTextoFinal1.setTypeface(Bebas);
        tvFecha.setTypeface(Bebas);
        tvCompartir.setTypeface(Oswald);
        tvAnotacion.setTypeface(Gobold_Light);
        tvTituloCaptura.setTypeface(Oswald);
        tvFechaCaptura.setTypeface(Gobold_Light);
        tvTituloNumerosCaptura.setTypeface(Oswald);
        tvTituloColoresCaptura.setTypeface(Oswald);
        tvPorcentajeCaptura.setTypeface(Bebas);
        tvNumS1Captura.setTypeface(Bebas);
        tvNumS2Captura.setTypeface(Bebas);
        tvNumS3Captura.setTypeface(Bebas);
        tvNumS4Captura.setTypeface(Bebas);
        tvNumS5Captura.setTypeface(Bebas);
        tvNumS6Captura.setTypeface(Bebas);
        tvNumS7Captura.setTypeface(Bebas);
        tvNumS8Captura.setTypeface(Bebas);
        tvNumS9Captura.setTypeface(Bebas);
        tvLogoCaptura.setTypeface(Oswald);

        // The premium check runs first. It only changes the logo block on the share card.
        comprobarPremium();

        // Language has to load before the profile. cargarPerfil writes textoNumero, the colores
        // entries and the percentage messages into views, and those stay empty until cargarIdioma
        // has filled them.
        cargarIdioma();

        // Draws or restores the numbers, colors and percentage for the active profile, and
        // schedules their reveal animations.
        cargarPerfil();

        // Numbers popup with nine options. Option k saves k as the count of numbers, then
        // refreshes the rows and headings through actualizarNumeros.
        menuDesplegableNumeros = view.findViewById(R.id.menuDesplegableNumeros);
        menuDesplegableNumeros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent, so the root layout params of the popup content are
                // not applied. The PopupWindow below sizes the content with WRAP_CONTENT instead.
                View popupView = inflater.inflate(R.layout.popup_numeros, null);

                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                // The last argument makes the popup focusable, so it takes key input and the back
                // key dismisses it.
                final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

                // Shown below the anchor, shifted 1 pixel right and 2 pixels down.
                popup.showAsDropDown(menuDesplegableNumeros, 1, 2);

                // Ids Opcion1 to Opcion9 must exist in popup_numeros, or setting the listeners
                // below throws.
                LinearLayout Opcion1 = popupView.findViewById(R.id.Opcion1);
                LinearLayout Opcion2 = popupView.findViewById(R.id.Opcion2);
                LinearLayout Opcion3 = popupView.findViewById(R.id.Opcion3);
                LinearLayout Opcion4 = popupView.findViewById(R.id.Opcion4);
                LinearLayout Opcion5 = popupView.findViewById(R.id.Opcion5);
                LinearLayout Opcion6 = popupView.findViewById(R.id.Opcion6);
                LinearLayout Opcion7 = popupView.findViewById(R.id.Opcion7);
                LinearLayout Opcion8 = popupView.findViewById(R.id.Opcion8);
                LinearLayout Opcion9 = popupView.findViewById(R.id.Opcion9);


                // One editor is created each time the popup opens and all nine listeners share it.
                // numPerfil is captured at that moment, so a choice is saved for the profile that
                // was active when the popup opened.
                final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                final String numPerfil =  perfilActivo;
                final SharedPreferences.Editor editor = prefs.edit();

                // Spinner that stays visible while the delayed refresh is pending.
                final ProgressBar cargandoProgressBar = view.findViewById(R.id.progressBar3);

                // Every option follows the same steps with its own count: save, show the spinner,
                // refresh after 350 ms, and close the popup at once.
                Opcion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the key "cantidadnums" + profile, so profile "1" gives
                        // "cantidadnums1". commit is synchronous, so the delayed actualizarNumeros
                        // reads the new count.
                        editor.putInt("cantidadnums" + numPerfil, 1);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        // A Handler created here is bound to the main thread, so the Runnable runs
                        // on the UI thread, where views may be changed.
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        // Dismissal is immediate. The refresh still waits its 350 ms after the
                        // popup has closed.
                        popup.dismiss();
                    }
                });
                Opcion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From a count of 2 upward, actualizarNumeros switches the heading to the
                        // plural textoNumeros.
                        editor.putInt("cantidadnums" + numPerfil, 2);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 3);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 4);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 5);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 6);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 7);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 8);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                // Nine is the largest count, matching the nine rows rlNumS1 to rlNumS9 that
                // actualizarNumeros switches.
                Opcion9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadnums" + numPerfil, 9);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });

            }
        });

        // Colors popup with three options. Each saves a color count from 1 to 3 under
        // "cantidadcols" + profile, then refreshes the chips through actualizarColores.
        menuDesplegableColores = view.findViewById(R.id.menuDesplegableColores);
        menuDesplegableColores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View popupView = inflater.inflate(R.layout.popup_colores, null);

                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

                // Same placement as the numbers popup: 1 pixel right and 2 pixels down from the
                // anchor.
                popup.showAsDropDown(menuDesplegableColores, 1, 2);

                LinearLayout Opcion1 = popupView.findViewById(R.id.Opcion1);
                LinearLayout Opcion2 = popupView.findViewById(R.id.Opcion2);
                LinearLayout Opcion3 = popupView.findViewById(R.id.Opcion3);

                final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                final String numPerfil =  perfilActivo;
                final SharedPreferences.Editor editor = prefs.edit();

                // progressBar4 covers the color refresh.
                final ProgressBar cargandoProgressBar = view.findViewById(R.id.progressBar4);

                Opcion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three is the ceiling because cargarPerfil draws and paints exactly three
                        // color chips.
                        editor.putInt("cantidadcols" + numPerfil, 1);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarColores();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From 2 colors upward, actualizarColores switches the heading to the
                        // plural textoColores.
                        editor.putInt("cantidadcols" + numPerfil, 2);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarColores();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("cantidadcols" + numPerfil, 3);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarColores();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
            }
        });

        // Digits popup. Options 1 to 3 pick the one-, two- or three-digit set, and option 4 picks
        // the set labelled random. The choice goes to "digitosnums" + profile, and
        // actualizarNumeros then shows the stored set for that mode.
        menuDesplegableDigitos = view.findViewById(R.id.menuDesplegableDigitos);
        menuDesplegableDigitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View popupView = inflater.inflate(R.layout.popup_digitos, null);

                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

                // A negative y offset lifts the popup that many pixels above the anchor's bottom
                // edge. The offset is in raw pixels, so its visual size depends on screen density.
                popup.showAsDropDown(menuDesplegableDigitos, 2, -504);

                LinearLayout Opcion1 = popupView.findViewById(R.id.Opcion1);
                LinearLayout Opcion2 = popupView.findViewById(R.id.Opcion2);
                LinearLayout Opcion3 = popupView.findViewById(R.id.Opcion3);
                LinearLayout Opcion4 = popupView.findViewById(R.id.Opcion4);

                // The fourth option's label is set at runtime to the localized textoAleatorio,
                // which is empty when no known language is stored.
                TextView tvOpcion4 = popupView.findViewById(R.id.tvOpcion4);
                tvOpcion4.setText(textoAleatorio);

                final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
                final String numPerfil =  perfilActivo;
                final SharedPreferences.Editor editor = prefs.edit();

                // Uses progressBar4, the same spinner as the colors popup.
                final ProgressBar cargandoProgressBar = view.findViewById(R.id.progressBar4);

                Opcion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 selects the keys that contain "1dig". For example, the third slot
                        // of profile "1" reads "num31dig1".
                        editor.putInt("digitosnums" + numPerfil, 1);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("digitosnums" + numPerfil, 2);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putInt("digitosnums" + numPerfil, 3);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
                Opcion4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 4 selects the set published under "4". cargarPerfil and
                        // actualizarNumeros label this mode with textoAleatorio in the summary and
                        // "-" in the digit counter, not with a number.
                        editor.putInt("digitosnums" + numPerfil, 4);
                        editor.commit();

                        cargandoProgressBar.setVisibility(View.VISIBLE);
                        Handler cargandoHandler = new Handler();
                        cargandoHandler.postDelayed(new Runnable() {
                            public void run() {
                                actualizarNumeros();
                                cargandoProgressBar.setVisibility(View.GONE);
                            }
                        }, 350);

                        popup.dismiss();
                    }
                });
            }
        });

        // prepararCaptura fills the card immediately, and generarCaptura draws it 500 ms later.
        // The delay leaves time for the newly set text to be laid out before the card is rendered
        // into a bitmap.
        cvCompartir = view.findViewById(R.id.cvCompartir);
        cvCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepararCaptura();
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        generarCaptura();
                    }
                }, 500);
            }
        });

        // Returns the inflated root. The delayed Runnables scheduled in cargarPerfil keep using
        // the view field after this returns.
        return view;
    }


    /**
     * Reads "idioma" from the "ajustes" preferences and fills every localized label, the colores,
     * dias and meses tables, and the four percentage messages. An empty or unknown value skips all
     * branches: the strings keep their empty defaults, the arrays keep null entries, and the card
     * logo image stays as laid out.
     */
    private void cargarIdioma(){
        final SharedPreferences prefs2 = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idiomaPrefs = prefs2.getString("idioma", "");
        // Stored before the branches so that fechaHoy formats dates by the same language, even for
        // an unknown value.
        idiomaActivo = idiomaPrefs;
        if (!idiomaPrefs.equals("")) {
            // The share card's logo image differs per language. Each branch sets its own drawable.
            ImageView ivLogoCaptura = view.findViewById(R.id.ivLogoCaptura);
            if (idiomaPrefs.equals("ESPANOL")){
                tvPorcentSuerte.setText("PORCENTAJE DE SUERTE");
                tvTextoFinal1.setText("Estos son tus números y colores de la suerte de hoy");
                tvCompartir.setText("COMPARTIR");
                tvAnotacion.setText("* MODIFICAR LA CANTIDAD DE DÍGITOS A MOSTRAR: ");
                textoNumero = "NÚMERO DE LA SUERTE";
                textoNumeros = "NÚMEROS DE LA SUERTE";
                textoColor = "COLOR DE LA SUERTE";
                textoColores = "COLORES DE LA SUERTE";
                textoNums = "* NÚMEROS: ";
                textoDigs = "DÍGITOS: ";
                textoAleatorio = "ALEATORIO";
                textoCols = "* COLORES: ";
                // The index order must match the c* hex fields. Index 8 pairs with cNegro, the one
                // chip that also switches to light text.
                colores[0] = "BLANCO"; colores[1] = "AMARILLO"; colores[2] = "AZUL"; colores[3] = "VERDE"; colores[4] = "ROJO";
                colores[5] = "GRIS"; colores[6] = "VIOLETA"; colores[7] = "ROSA"; colores[8] = "NEGRO"; colores[9] = "NARANJA";
                colores[10] = "TURQUESA"; colores[11] = "CORAL"; colores[12] = "MAGENTA"; colores[13] = "SALMÓN"; colores[14] = "MORADO";
                // Index 0 is Monday. fechaHoy depends on this order, not on Calendar's own
                // numbering, where Sunday is 1.
                dias[0] = "Lunes"; dias[1] = "Martes"; dias[2] = "Miércoles"; dias[3] = "Jueves"; dias[4] = "Viernes"; dias[5] = "Sábado"; dias[6] = "Domingo";
                meses[0] = "Enero"; meses[1] = "Febrero"; meses[2] = "Marzo"; meses[3] = "Abril"; meses[4] = "Mayo"; meses[5] = "Junio";
                meses[6] = "Julio"; meses[7] = "Agosto"; meses[8] = "Septiembre"; meses[9] = "Octubre"; meses[10] = "Noviembre"; meses[11] = "Diciembre";
                // The messages run from the lowest percentage range to the highest.
                msgPorcentaje1 = "DEFINITIVAMENTE HOY NO ES TU DÍA DE SUERTE.";
                msgPorcentaje2 = "NADA MAL, PERO HAS TENIDO MEJORES DÍAS.";
                msgPorcentaje3 = "ES UNA BUENA OPORTUNIDAD PARA PROBAR SUERTE.";
                msgPorcentaje4 = "LA SUERTE ESTÁ DE TU LADO, ¡APROVECHALO!";
                tvTituloCaptura.setText("TU SUERTE DEL DÍA");
                tvLogoCaptura.setText("SUERTE DEL DÍA");
                ivLogoCaptura.setImageResource(R.drawable.googleplay);}
            else if (idiomaPrefs.equals("INGLES")){
                tvPorcentSuerte.setText("LUCK PERCENTAGE");
                tvTextoFinal1.setText("These are your lucky numbers and colors today");
                tvCompartir.setText("SHARE");
                tvAnotacion.setText("* Modify the number of digits to display: ");
                textoNumero = "LUCKY NUMBER";
                textoNumeros = "LUCKY NUMBERS";
                textoColor = "LUCKY COLOR";
                textoColores = "LUCKY COLORS";
                textoNums = "* NUMBERS: ";
                textoDigs = "DIGITS: ";
                textoAleatorio = "RANDOM";
                textoCols = "* COLORS: ";
                colores[0] = "WHITE"; colores[1] = "YELLOW"; colores[2] = "BLUE"; colores[3] = "GREEN"; colores[4] = "RED";
                colores[5] = "GRAY"; colores[6] = "VIOLET"; colores[7] = "PINK"; colores[8] = "BLACK"; colores[9] = "ORANGE";
                colores[10] = "TURQUOISE"; colores[11] = "CORAL"; colores[12] = "MAGENTA"; colores[13] = "SALMON"; colores[14] = "PURPLE";
                // Same index layout as the Spanish tables, so the code that indexes them needs no
                // language check.
                dias[0] = "Monday"; dias[1] = "Tuesday"; dias[2] = "Wednesday"; dias[3] = "Thursday"; dias[4] = "Friday"; dias[5] = "Saturday"; dias[6] = "Sunday";
                meses[0] = "January"; meses[1] = "February"; meses[2] = "March"; meses[3] = "April"; meses[4] = "May"; meses[5] = "June";
                meses[6] = "July"; meses[7] = "August"; meses[8] = "September"; meses[9] = "October"; meses[10] = "November"; meses[11] = "December";
                msgPorcentaje1 = "TODAY IS DEFINITELY NOT YOUR LUCKY DAY.";
                msgPorcentaje2 = "NOT BAD, BUT YOU HAVE HAD BETTER DAYS.";
                msgPorcentaje3 = "THIS IS A GOOD OPPORTUNITY TO TRY YOUR LUCK.";
                msgPorcentaje4 = "LUCK IS ON YOUR SIDE, TAKE ADVANTAGE OF IT!";
                tvTituloCaptura.setText("YOUR LUCKY TODAY");
                tvLogoCaptura.setText("LUCKY TODAY");
                ivLogoCaptura.setImageResource(R.drawable.googleplay2);
            }
            else if (idiomaPrefs.equals("PORTUGUES")){
                tvPorcentSuerte.setText("PERCENTAGEM DE SORTE");
                tvTextoFinal1.setText("Estes são seus números e cores da sorte de hoje");
                tvCompartir.setText("COMPARTILHAR");
                tvAnotacion.setText("* Modifique o número de dígitos para exibir: ");
                textoNumero = "NÚMERO DA SORTE";
                textoNumeros = "NÚMEROS DA SORTE";
                textoColor = "COR DA SORTE";
                textoColores = "CORES DA SORTE";
                textoNums = "* NÚMEROS: ";
                textoDigs = "DÍGITOS: ";
                textoAleatorio = "ALEATÓRIO";
                textoCols = "* CORES: ";
                colores[0] = "BRANCO"; colores[1] = "AMARELO"; colores[2] = "AZUL"; colores[3] = "VERDE"; colores[4] = "VERMELHO";
                colores[5] = "CINZA"; colores[6] = "VIOLETA"; colores[7] = "ROSA"; colores[8] = "PRETO"; colores[9] = "LARANJA";
                colores[10] = "TURQUESA"; colores[11] = "CORAL"; colores[12] = "MAGENTA"; colores[13] = "SALMÃO"; colores[14] = "ROXO";
                // Same seven-entry layout. Index 5 holds Saturday and index 6 Sunday, as in the
                // other languages.
                dias[0] = "Segunda-feira"; dias[1] = "Terça-feira"; dias[2] = "Quarta-feira"; dias[3] = "Quinta-feira"; dias[4] = "Sexta-feira"; dias[5] = "Sabado"; dias[6] = "Domingo";
                meses[0] = "Janeiro"; meses[1] = "Fevereiro"; meses[2] = "Março"; meses[3] = "Abril"; meses[4] = "Maio"; meses[5] = "Junho";
                meses[6] = "Julho"; meses[7] = "Agosto"; meses[8] = "Setembro"; meses[9] = "Outubro"; meses[10] = "Novembro"; meses[11] = "Dezembro";
                msgPorcentaje1 = "HOJE NÃO É DEFINITIVAMENTE SEU DIA DE SORTE.";
                msgPorcentaje2 = "NÃO É RUIM, MAS VOCÊ JÁ TIVE DIAS MELHORES.";
                msgPorcentaje3 = "ESTA É UMA BOA OPORTUNIDADE PARA TESTAR A SORTE.";
                msgPorcentaje4 = "A SORTE ESTÁ DO SEU LADO, APROVEITE!";
                tvTituloCaptura.setText("SUA SORTE DO DIA");
                tvLogoCaptura.setText("SORTE DO DIA");
                ivLogoCaptura.setImageResource(R.drawable.googleplay3);
            }
        }
    }

    /**
     * Reads the active profile. When a profile name is stored, it fills the headings, hides all
     * rows and chips, and decides the colors and percentage at once. It also schedules the row
     * reveal at 500 ms, the number draw at 750 ms and the chip reveal at 750 ms. Each random set
     * is drawn on every call, but it is saved only when its day stamp is missing or differs from
     * diaHoy(), so repeat visits on the same day show the stored values.
     */
    private void cargarPerfil(){
        final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        // perfilActivo is set even when the check below fails, so the popups still build their
        // keys with it.
        perfilActivo = prefs.getString("perfilActivo", "");
        String perfilNombre = "";
        // The check uses "perfil", a different key from "perfilActivo". When it is empty, nothing
        // below runs, and rows, chips and percentage keep their layout state.
        perfilNombre = prefs.getString("perfil", "");
        if (!perfilNombre.equals("")) {
            final String numPerfil =  perfilActivo;
            // A missing count reads as 0. The heading then takes the singular label, and the
            // delayed reveal matches no case, so every row stays hidden.
            final int cantidadnums = prefs.getInt("cantidadnums" + numPerfil, 0);
            int digitosnums = prefs.getInt("digitosnums" + numPerfil, 0);
            final int cantidadcols = prefs.getInt("cantidadcols" + numPerfil, 0);

            if (cantidadnums > 1){tvNumeroSuerte.setText(textoNumeros);}
            else {tvNumeroSuerte.setText(textoNumero);}
            // Digit values above three show textoAleatorio instead of a number. For example, 6
            // numbers with digit mode 4 in Spanish read "* NÚMEROS: 6 | DÍGITOS: ALEATORIO".
            if (digitosnums > 3){tvEditNums.setText(textoNums+cantidadnums+" | "+textoDigs+textoAleatorio);}
            else {tvEditNums.setText(textoNums+cantidadnums+" | "+textoDigs+digitosnums);}
            tvEditCols.setText(textoCols+cantidadcols);
            tvNumeroNumeros.setText(cantidadnums+"");
            // The digit counter shows "-" only for exactly 4. Any other value, including 0, is
            // printed as the number.
            if (digitosnums != 4){
            tvNumeroDigitos.setText(digitosnums+"");} else {tvNumeroDigitos.setText("-");}
            tvNumeroColores.setText(cantidadcols+"");
            if (cantidadcols > 1){tvColorSuerte.setText(textoColores);}
            else {tvColorSuerte.setText(textoColor);}

            // CARGAR NUMEROS
            rlNumS1 = view.findViewById(R.id.rlNumS1);
            // The rows are looked up here, not in onCreateView. actualizarNumeros uses these
            // fields, so it depends on this branch having run.
            rlNumS2 = view.findViewById(R.id.rlNumS2);
            rlNumS3 = view.findViewById(R.id.rlNumS3);
            rlNumS4 = view.findViewById(R.id.rlNumS4);
            rlNumS5 = view.findViewById(R.id.rlNumS5);
            rlNumS6 = view.findViewById(R.id.rlNumS6);
            rlNumS7 = view.findViewById(R.id.rlNumS7);
            rlNumS8 = view.findViewById(R.id.rlNumS8);
            rlNumS9 = view.findViewById(R.id.rlNumS9);
            rlNumS1Captura = view.findViewById(R.id.rlNumS1Captura);
            rlNumS2Captura = view.findViewById(R.id.rlNumS2Captura);
            rlNumS3Captura = view.findViewById(R.id.rlNumS3Captura);
            rlNumS4Captura = view.findViewById(R.id.rlNumS4Captura);
            rlNumS5Captura = view.findViewById(R.id.rlNumS5Captura);
            rlNumS6Captura = view.findViewById(R.id.rlNumS6Captura);
            rlNumS7Captura = view.findViewById(R.id.rlNumS7Captura);
            rlNumS8Captura = view.findViewById(R.id.rlNumS8Captura);
            rlNumS9Captura = view.findViewById(R.id.rlNumS9Captura);

            // Everything starts hidden so the delayed reveal can animate the rows in. Card rows
            // use INVISIBLE so the card keeps its layout size.
            rlNumS1.setVisibility(View.GONE); rlNumS1Captura.setVisibility(View.INVISIBLE);
            rlNumS2.setVisibility(View.GONE); rlNumS2Captura.setVisibility(View.INVISIBLE);
            rlNumS3.setVisibility(View.GONE); rlNumS3Captura.setVisibility(View.INVISIBLE);
            rlNumS4.setVisibility(View.GONE); rlNumS4Captura.setVisibility(View.INVISIBLE);
            rlNumS5.setVisibility(View.GONE); rlNumS5Captura.setVisibility(View.INVISIBLE);
            rlNumS6.setVisibility(View.GONE); rlNumS6Captura.setVisibility(View.INVISIBLE);
            rlNumS7.setVisibility(View.GONE); rlNumS7Captura.setVisibility(View.INVISIBLE);
            rlNumS8.setVisibility(View.GONE); rlNumS8Captura.setVisibility(View.INVISIBLE);
            rlNumS9.setVisibility(View.GONE); rlNumS9Captura.setVisibility(View.INVISIBLE);

            // A fade-in and a slide, both 1000 ms. The controller starts each child half an
            // animation duration, 500 ms, after the previous one.
            final ProgressBar cargandoProgressBar = view.findViewById(R.id.progressBar1);
            cargandoProgressBar.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            set.addAnimation(animation);
            // Y moves from -1.0 to 0 of the view's own height, so content starts one full height
            // above and slides down into place.
            animation = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(1000);
            set.addAnimation(animation);
            // A LayoutAnimationController animates the children of each row it is set on, and the
            // animation plays on that row's next layout.
            final LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
            Handler mHandler = new Handler();
            // After 500 ms, shows the first cantidadnums rows and their card twins and attaches
            // the animation to the shown rows. Counts outside 1 to 9 show nothing, but the spinner
            // is still hidden.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (cantidadnums==1){rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);}
                    else if(cantidadnums==2){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);}
                    else if(cantidadnums==3){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);}
                    else if(cantidadnums==4){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);}
                    else if(cantidadnums==5){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);rlNumS5.setLayoutAnimation(controller);}
                    else if(cantidadnums==6){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                        rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);rlNumS5.setLayoutAnimation(controller);rlNumS6.setLayoutAnimation(controller);}
                    else if(cantidadnums==7){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                        rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                        rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);rlNumS5.setLayoutAnimation(controller);rlNumS6.setLayoutAnimation(controller);rlNumS7.setLayoutAnimation(controller);}
                    else if(cantidadnums==8){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                        rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                        rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                        rlNumS8.setVisibility(View.VISIBLE);rlNumS8Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);rlNumS5.setLayoutAnimation(controller);rlNumS6.setLayoutAnimation(controller);rlNumS7.setLayoutAnimation(controller);rlNumS8.setLayoutAnimation(controller);}
                    else if(cantidadnums==9){
                        rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                        rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                        rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                        rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                        rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                        rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                        rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                        rlNumS8.setVisibility(View.VISIBLE);rlNumS8Captura.setVisibility(View.VISIBLE);
                        rlNumS9.setVisibility(View.VISIBLE);rlNumS9Captura.setVisibility(View.VISIBLE);
                        rlNumS1.setLayoutAnimation(controller);rlNumS2.setLayoutAnimation(controller);rlNumS3.setLayoutAnimation(controller);rlNumS4.setLayoutAnimation(controller);rlNumS5.setLayoutAnimation(controller);rlNumS6.setLayoutAnimation(controller);rlNumS7.setLayoutAnimation(controller);rlNumS8.setLayoutAnimation(controller);rlNumS9.setLayoutAnimation(controller);}
                    cargandoProgressBar.setVisibility(View.GONE);
            }
            }, 500);

            // The slots are cleared so that no old text shows between the reveal at 500 ms and the
            // number draw at 750 ms.
            tvNumS1 = view.findViewById(R.id.tvNumS1);
            tvNumS2 = view.findViewById(R.id.tvNumS2);
            tvNumS3 = view.findViewById(R.id.tvNumS3);
            tvNumS4 = view.findViewById(R.id.tvNumS4);
            tvNumS5 = view.findViewById(R.id.tvNumS5);
            tvNumS6 = view.findViewById(R.id.tvNumS6);
            tvNumS7 = view.findViewById(R.id.tvNumS7);
            tvNumS8 = view.findViewById(R.id.tvNumS8);
            tvNumS9 = view.findViewById(R.id.tvNumS9);

            tvNumS1.setText("");
            tvNumS2.setText("");
            tvNumS3.setText("");
            tvNumS4.setText("");
            tvNumS5.setText("");
            tvNumS6.setText("");
            tvNumS7.setText("");
            tvNumS8.setText("");
            tvNumS9.setText("");

            // After 750 ms, draws a candidate set for each of the four digit modes and hands each
            // to publicarNumeros. publicarNumeros keeps or replaces the stored set and then
            // refreshes the slots.
            Handler mHandler2 = new Handler();
            mHandler2.postDelayed(new Runnable() {
                public void run() {
                    // Range 0 to 9, because (int) truncates: r = 0.47 gives (int)4.7 = 4. Nine
                    // distinct values are taken from ten possible ones.
                    int numeroUniDig1 = (int)(Math.random()*10);
                    int arrayUni[] = new int[9];
                    arrayUni[0] = numeroUniDig1;
                    // When a new draw equals an earlier slot, i-- makes the outer i++ retry the
                    // same slot. The earlier slots are already distinct, so at most one match
                    // occurs per draw, and the remaining inner comparisons are only among distinct
                    // values.
                    for(int i=1; i<9; i++) {
                        arrayUni[i] = (int) (Math.random() * 10);
                        for (int j = 0; j < i; j++) {
                            if (arrayUni[i] == arrayUni[j]) {
                                i--;
                            }
                        }
                    }
                    // Mode "1" holds the one-digit set.
                    publicarNumeros("1",arrayUni[0],arrayUni[1],arrayUni[2],arrayUni[3],arrayUni[4],arrayUni[5],arrayUni[6],arrayUni[7],arrayUni[8]);
                    // Range 10 to 99: r = 0.5 gives (int)45.0 + 10 = 55.
                    int numeroDosDig1 = (int)(Math.random()*90)+10;
                    int arrayDos[] = new int[9];
                    arrayDos[0] = numeroDosDig1;
                    for(int i=1; i<9; i++) {
                        arrayDos[i] = (int) (Math.random() * 90)+10;
                        for (int j = 0; j < i; j++) {
                            if (arrayDos[i] == arrayDos[j]) {
                                i--;
                            }
                        }
                    }
                    publicarNumeros("2",arrayDos[0],arrayDos[1],arrayDos[2],arrayDos[3],arrayDos[4],arrayDos[5],arrayDos[6],arrayDos[7],arrayDos[8]);
                    // Range 100 to 999: r = 0.5 gives (int)450.0 + 100 = 550.
                    int numeroTresDig1 = (int)(Math.random()*900)+100;
                    int arrayTres[] = new int[9];
                    arrayTres[0] = numeroTresDig1;
                    for(int i=1; i<9; i++) {
                        arrayTres[i] = (int) (Math.random() * 900)+100;
                        for (int j = 0; j < i; j++) {
                            if (arrayTres[i] == arrayTres[j]) {
                                i--;
                            }
                        }
                    }
                    publicarNumeros("3",arrayTres[0],arrayTres[1],arrayTres[2],arrayTres[3],arrayTres[4],arrayTres[5],arrayTres[6],arrayTres[7],arrayTres[8]);
                    // Range 1 to 999, so the set stored under "4" mixes one-, two- and three-digit
                    // values. r = 0.0 gives 1, and r just below 1 gives 999.
                    int numeroCuatroDig1 = (int)(Math.random()*999)+1;
                    int arrayCuatro[] = new int[9];
                    arrayCuatro[0] = numeroCuatroDig1;
                    for(int i=1; i<9; i++) {
                        arrayCuatro[i] = (int) (Math.random() * 999)+1;
                        for (int j = 0; j < i; j++) {
                            if (arrayCuatro[i] == arrayCuatro[j]) {
                                i--;
                            }
                        }
                    }
                    // Every mode is published on each call. Switching the digit mode from the
                    // popup later only reads a stored set and draws nothing.
                    publicarNumeros("4",arrayCuatro[0],arrayCuatro[1],arrayCuatro[2],arrayCuatro[3],arrayCuatro[4],arrayCuatro[5],arrayCuatro[6],arrayCuatro[7],arrayCuatro[8]);
                }}, 750);

            // CARGAR COLORES
            tvColS1 = view.findViewById(R.id.tvColS1);
            // The chips start hidden and are shown by the 750 ms Runnable according to
            // cantidadcols.
            tvColS2 = view.findViewById(R.id.tvColS2);
            tvColS3 = view.findViewById(R.id.tvColS3);
            tvColS1.setVisibility(View.GONE);
            tvColS2.setVisibility(View.GONE);
            tvColS3.setVisibility(View.GONE);

            // Three distinct indices from 0 to 14, using the same retry loop as the numbers. r =
            // 0.2 gives (int)3.0 = 3, which is cVerde with colores[3].
            int numeroCol1 = (int)(Math.random()*15);
            int array[] = new int[3];
            array[0] = numeroCol1;
            for(int i=1; i<3; i++){
                array[i] = (int)(Math.random()*15);
                for(int j=0; j<i; j++){
                    if(array[i] == array[j]){
                        i--;
                    }
                }
            }

            // prefs2 opens the same "perfiles" file as prefs, so reads through prefs2 see writes
            // made through prefs.edit().
            final SharedPreferences prefs2 = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
            String diaHoyColPrefs = prefs2.getString("diaHoyColores" + perfilActivo, "");
            // Default text color for all three chips. Only index 8 overrides it in the branches
            // below.
            tvColS1.setTextColor(Color.parseColor("#8D000000"));
            tvColS2.setTextColor(Color.parseColor("#8D000000"));
            tvColS3.setTextColor(Color.parseColor("#8D000000"));
            // No stamp yet: saves today's stamp and the drawn indices, then paints the chips from
            // this draw.
            if (diaHoyColPrefs.equals("")) {
                SharedPreferences.Editor editor2 = prefs.edit();
                // The indices are stored as strings, so the same-day branch compares text from "0"
                // to "14", not numbers.
                editor2.putString("diaHoyColores" + perfilActivo, diaHoy());
                editor2.putString("col1" + perfilActivo, array[0]+"");
                editor2.putString("col2" + perfilActivo, array[1]+"");
                editor2.putString("col3" + perfilActivo, array[2]+"");
                editor2.commit();
                // The index selects both the background and the name. Index 8 also switches the
                // text to the light #f5f5f5.
                if (array[0] == 0) {tvColS1.setBackgroundColor(Color.parseColor(cBlanco)); tvColS1.setText(colores[0]);}
                else if(array[0] == 1) {tvColS1.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS1.setText(colores[1]);}
                else if(array[0] == 2) {tvColS1.setBackgroundColor(Color.parseColor(cAzul)); tvColS1.setText(colores[2]);}
                else if(array[0] == 3) {tvColS1.setBackgroundColor(Color.parseColor(cVerde)); tvColS1.setText(colores[3]);}
                else if(array[0] == 4) {tvColS1.setBackgroundColor(Color.parseColor(cRojo)); tvColS1.setText(colores[4]);}
                else if(array[0] == 5) {tvColS1.setBackgroundColor(Color.parseColor(cGris)); tvColS1.setText(colores[5]);}
                else if(array[0] == 6) {tvColS1.setBackgroundColor(Color.parseColor(cVioleta)); tvColS1.setText(colores[6]);}
                else if(array[0] == 7) {tvColS1.setBackgroundColor(Color.parseColor(cRosa)); tvColS1.setText(colores[7]);}
                else if(array[0] == 8) {tvColS1.setBackgroundColor(Color.parseColor(cNegro)); tvColS1.setTextColor(Color.parseColor("#f5f5f5")); tvColS1.setText(colores[8]);}
                else if(array[0] == 9) {tvColS1.setBackgroundColor(Color.parseColor(cNaranja)); tvColS1.setText(colores[9]);}
                else if(array[0] == 10) {tvColS1.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS1.setText(colores[10]);}
                else if(array[0] == 11) {tvColS1.setBackgroundColor(Color.parseColor(cCoral)); tvColS1.setText(colores[11]);}
                else if(array[0] == 12) {tvColS1.setBackgroundColor(Color.parseColor(cMagenta)); tvColS1.setText(colores[12]);}
                else if(array[0] == 13) {tvColS1.setBackgroundColor(Color.parseColor(cSalmon)); tvColS1.setText(colores[13]);}
                else if(array[0] == 14) {tvColS1.setBackgroundColor(Color.parseColor(cMorado)); tvColS1.setText(colores[14]);}

                // The second chip uses array[1], which the retry loop keeps different from
                // array[0].
                if (array[1] == 0) {tvColS2.setBackgroundColor(Color.parseColor(cBlanco)); tvColS2.setText(colores[0]);}
                else if(array[1] == 1) {tvColS2.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS2.setText(colores[1]);}
                else if(array[1] == 2) {tvColS2.setBackgroundColor(Color.parseColor(cAzul)); tvColS2.setText(colores[2]);}
                else if(array[1] == 3) {tvColS2.setBackgroundColor(Color.parseColor(cVerde)); tvColS2.setText(colores[3]);}
                else if(array[1] == 4) {tvColS2.setBackgroundColor(Color.parseColor(cRojo)); tvColS2.setText(colores[4]);}
                else if(array[1] == 5) {tvColS2.setBackgroundColor(Color.parseColor(cGris)); tvColS2.setText(colores[5]);}
                else if(array[1] == 6) {tvColS2.setBackgroundColor(Color.parseColor(cVioleta)); tvColS2.setText(colores[6]);}
                else if(array[1] == 7) {tvColS2.setBackgroundColor(Color.parseColor(cRosa)); tvColS2.setText(colores[7]);}
                else if(array[1] == 8) {tvColS2.setBackgroundColor(Color.parseColor(cNegro)); tvColS2.setTextColor(Color.parseColor("#f5f5f5")); tvColS2.setText(colores[8]);}
                else if(array[1] == 9) {tvColS2.setBackgroundColor(Color.parseColor(cNaranja)); tvColS2.setText(colores[9]);}
                else if(array[1] == 10) {tvColS2.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS2.setText(colores[10]);}
                else if(array[1] == 11) {tvColS2.setBackgroundColor(Color.parseColor(cCoral)); tvColS2.setText(colores[11]);}
                else if(array[1] == 12) {tvColS2.setBackgroundColor(Color.parseColor(cMagenta)); tvColS2.setText(colores[12]);}
                else if(array[1] == 13) {tvColS2.setBackgroundColor(Color.parseColor(cSalmon)); tvColS2.setText(colores[13]);}
                else if(array[1] == 14) {tvColS2.setBackgroundColor(Color.parseColor(cMorado)); tvColS2.setText(colores[14]);}

                // The third chip uses array[2], which differs from both earlier indices.
                if (array[2] == 0) {tvColS3.setBackgroundColor(Color.parseColor(cBlanco)); tvColS3.setText(colores[0]);}
                else if(array[2] == 1) {tvColS3.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS3.setText(colores[1]);}
                else if(array[2] == 2) {tvColS3.setBackgroundColor(Color.parseColor(cAzul)); tvColS3.setText(colores[2]);}
                else if(array[2] == 3) {tvColS3.setBackgroundColor(Color.parseColor(cVerde)); tvColS3.setText(colores[3]);}
                else if(array[2] == 4) {tvColS3.setBackgroundColor(Color.parseColor(cRojo)); tvColS3.setText(colores[4]);}
                else if(array[2] == 5) {tvColS3.setBackgroundColor(Color.parseColor(cGris)); tvColS3.setText(colores[5]);}
                else if(array[2] == 6) {tvColS3.setBackgroundColor(Color.parseColor(cVioleta)); tvColS3.setText(colores[6]);}
                else if(array[2] == 7) {tvColS3.setBackgroundColor(Color.parseColor(cRosa)); tvColS3.setText(colores[7]);}
                else if(array[2] == 8) {tvColS3.setBackgroundColor(Color.parseColor(cNegro)); tvColS3.setTextColor(Color.parseColor("#f5f5f5")); tvColS3.setText(colores[8]);}
                else if(array[2] == 9) {tvColS3.setBackgroundColor(Color.parseColor(cNaranja)); tvColS3.setText(colores[9]);}
                else if(array[2] == 10) {tvColS3.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS3.setText(colores[10]);}
                else if(array[2] == 11) {tvColS3.setBackgroundColor(Color.parseColor(cCoral)); tvColS3.setText(colores[11]);}
                else if(array[2] == 12) {tvColS3.setBackgroundColor(Color.parseColor(cMagenta)); tvColS3.setText(colores[12]);}
                else if(array[2] == 13) {tvColS3.setBackgroundColor(Color.parseColor(cSalmon)); tvColS3.setText(colores[13]);}
                else if(array[2] == 14) {tvColS3.setBackgroundColor(Color.parseColor(cMorado)); tvColS3.setText(colores[14]);}
            }
            else if (diaHoy().equals(diaHoyColPrefs)) {
                // Same-day stamp: paints from col1 to col3 as stored, and the fresh draw above is
                // discarded. A stored value outside "0" to "14" matches no branch, so that chip
                // gets no color or name here.
                if (prefs2.getString("col1" + perfilActivo, "").equals("0")) {tvColS1.setBackgroundColor(Color.parseColor(cBlanco)); tvColS1.setText(colores[0]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("1")) {tvColS1.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS1.setText(colores[1]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("2")) {tvColS1.setBackgroundColor(Color.parseColor(cAzul)); tvColS1.setText(colores[2]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("3")) {tvColS1.setBackgroundColor(Color.parseColor(cVerde)); tvColS1.setText(colores[3]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("4")) {tvColS1.setBackgroundColor(Color.parseColor(cRojo)); tvColS1.setText(colores[4]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("5")) {tvColS1.setBackgroundColor(Color.parseColor(cGris)); tvColS1.setText(colores[5]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("6")) {tvColS1.setBackgroundColor(Color.parseColor(cVioleta)); tvColS1.setText(colores[6]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("7")) {tvColS1.setBackgroundColor(Color.parseColor(cRosa)); tvColS1.setText(colores[7]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("8")) {tvColS1.setBackgroundColor(Color.parseColor(cNegro)); tvColS1.setTextColor(Color.parseColor("#f5f5f5")); tvColS1.setText(colores[8]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("9")) {tvColS1.setBackgroundColor(Color.parseColor(cNaranja)); tvColS1.setText(colores[9]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("10")) {tvColS1.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS1.setText(colores[10]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("11")) {tvColS1.setBackgroundColor(Color.parseColor(cCoral)); tvColS1.setText(colores[11]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("12")) {tvColS1.setBackgroundColor(Color.parseColor(cMagenta)); tvColS1.setText(colores[12]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("13")) {tvColS1.setBackgroundColor(Color.parseColor(cSalmon)); tvColS1.setText(colores[13]);}
                else if(prefs2.getString("col1" + perfilActivo, "").equals("14")) {tvColS1.setBackgroundColor(Color.parseColor(cMorado)); tvColS1.setText(colores[14]);}

                if (prefs2.getString("col2" + perfilActivo, "").equals("0")) {tvColS2.setBackgroundColor(Color.parseColor(cBlanco)); tvColS2.setText(colores[0]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("1")) {tvColS2.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS2.setText(colores[1]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("2")) {tvColS2.setBackgroundColor(Color.parseColor(cAzul)); tvColS2.setText(colores[2]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("3")) {tvColS2.setBackgroundColor(Color.parseColor(cVerde)); tvColS2.setText(colores[3]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("4")) {tvColS2.setBackgroundColor(Color.parseColor(cRojo)); tvColS2.setText(colores[4]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("5")) {tvColS2.setBackgroundColor(Color.parseColor(cGris)); tvColS2.setText(colores[5]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("6")) {tvColS2.setBackgroundColor(Color.parseColor(cVioleta)); tvColS2.setText(colores[6]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("7")) {tvColS2.setBackgroundColor(Color.parseColor(cRosa)); tvColS2.setText(colores[7]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("8")) {tvColS2.setBackgroundColor(Color.parseColor(cNegro)); tvColS2.setTextColor(Color.parseColor("#f5f5f5")); tvColS2.setText(colores[8]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("9")) {tvColS2.setBackgroundColor(Color.parseColor(cNaranja)); tvColS2.setText(colores[9]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("10")) {tvColS2.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS2.setText(colores[10]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("11")) {tvColS2.setBackgroundColor(Color.parseColor(cCoral)); tvColS2.setText(colores[11]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("12")) {tvColS2.setBackgroundColor(Color.parseColor(cMagenta)); tvColS2.setText(colores[12]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("13")) {tvColS2.setBackgroundColor(Color.parseColor(cSalmon)); tvColS2.setText(colores[13]);}
                else if(prefs2.getString("col2" + perfilActivo, "").equals("14")) {tvColS2.setBackgroundColor(Color.parseColor(cMorado)); tvColS2.setText(colores[14]);}

                if (prefs2.getString("col3" + perfilActivo, "").equals("0")) {tvColS3.setBackgroundColor(Color.parseColor(cBlanco)); tvColS3.setText(colores[0]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("1")) {tvColS3.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS3.setText(colores[1]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("2")) {tvColS3.setBackgroundColor(Color.parseColor(cAzul)); tvColS3.setText(colores[2]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("3")) {tvColS3.setBackgroundColor(Color.parseColor(cVerde)); tvColS3.setText(colores[3]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("4")) {tvColS3.setBackgroundColor(Color.parseColor(cRojo)); tvColS3.setText(colores[4]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("5")) {tvColS3.setBackgroundColor(Color.parseColor(cGris)); tvColS3.setText(colores[5]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("6")) {tvColS3.setBackgroundColor(Color.parseColor(cVioleta)); tvColS3.setText(colores[6]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("7")) {tvColS3.setBackgroundColor(Color.parseColor(cRosa)); tvColS3.setText(colores[7]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("8")) {tvColS3.setBackgroundColor(Color.parseColor(cNegro)); tvColS3.setTextColor(Color.parseColor("#f5f5f5")); tvColS3.setText(colores[8]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("9")) {tvColS3.setBackgroundColor(Color.parseColor(cNaranja)); tvColS3.setText(colores[9]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("10")) {tvColS3.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS3.setText(colores[10]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("11")) {tvColS3.setBackgroundColor(Color.parseColor(cCoral)); tvColS3.setText(colores[11]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("12")) {tvColS3.setBackgroundColor(Color.parseColor(cMagenta)); tvColS3.setText(colores[12]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("13")) {tvColS3.setBackgroundColor(Color.parseColor(cSalmon)); tvColS3.setText(colores[13]);}
                else if(prefs2.getString("col3" + perfilActivo, "").equals("14")) {tvColS3.setBackgroundColor(Color.parseColor(cMorado)); tvColS3.setText(colores[14]);}
            }
            else {
                // Stale stamp: does the same as the no-stamp branch and overwrites the previous
                // day's indices with this draw.
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putString("diaHoyColores" + perfilActivo, diaHoy());
                editor2.putString("col1" + perfilActivo, array[0]+"");
                editor2.putString("col2" + perfilActivo, array[1]+"");
                editor2.putString("col3" + perfilActivo, array[2]+"");
                editor2.commit();
                if (array[0] == 0) {tvColS1.setBackgroundColor(Color.parseColor(cBlanco)); tvColS1.setText(colores[0]);}
                else if(array[0] == 1) {tvColS1.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS1.setText(colores[1]);}
                else if(array[0] == 2) {tvColS1.setBackgroundColor(Color.parseColor(cAzul)); tvColS1.setText(colores[2]);}
                else if(array[0] == 3) {tvColS1.setBackgroundColor(Color.parseColor(cVerde)); tvColS1.setText(colores[3]);}
                else if(array[0] == 4) {tvColS1.setBackgroundColor(Color.parseColor(cRojo)); tvColS1.setText(colores[4]);}
                else if(array[0] == 5) {tvColS1.setBackgroundColor(Color.parseColor(cGris)); tvColS1.setText(colores[5]);}
                else if(array[0] == 6) {tvColS1.setBackgroundColor(Color.parseColor(cVioleta)); tvColS1.setText(colores[6]);}
                else if(array[0] == 7) {tvColS1.setBackgroundColor(Color.parseColor(cRosa)); tvColS1.setText(colores[7]);}
                else if(array[0] == 8) {tvColS1.setBackgroundColor(Color.parseColor(cNegro)); tvColS1.setTextColor(Color.parseColor("#f5f5f5")); tvColS1.setText(colores[8]);}
                else if(array[0] == 9) {tvColS1.setBackgroundColor(Color.parseColor(cNaranja)); tvColS1.setText(colores[9]);}
                else if(array[0] == 10) {tvColS1.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS1.setText(colores[10]);}
                else if(array[0] == 11) {tvColS1.setBackgroundColor(Color.parseColor(cCoral)); tvColS1.setText(colores[11]);}
                else if(array[0] == 12) {tvColS1.setBackgroundColor(Color.parseColor(cMagenta)); tvColS1.setText(colores[12]);}
                else if(array[0] == 13) {tvColS1.setBackgroundColor(Color.parseColor(cSalmon)); tvColS1.setText(colores[13]);}
                else if(array[0] == 14) {tvColS1.setBackgroundColor(Color.parseColor(cMorado)); tvColS1.setText(colores[14]);}

                if (array[1] == 0) {tvColS2.setBackgroundColor(Color.parseColor(cBlanco)); tvColS2.setText(colores[0]);}
                else if(array[1] == 1) {tvColS2.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS2.setText(colores[1]);}
                else if(array[1] == 2) {tvColS2.setBackgroundColor(Color.parseColor(cAzul)); tvColS2.setText(colores[2]);}
                else if(array[1] == 3) {tvColS2.setBackgroundColor(Color.parseColor(cVerde)); tvColS2.setText(colores[3]);}
                else if(array[1] == 4) {tvColS2.setBackgroundColor(Color.parseColor(cRojo)); tvColS2.setText(colores[4]);}
                else if(array[1] == 5) {tvColS2.setBackgroundColor(Color.parseColor(cGris)); tvColS2.setText(colores[5]);}
                else if(array[1] == 6) {tvColS2.setBackgroundColor(Color.parseColor(cVioleta)); tvColS2.setText(colores[6]);}
                else if(array[1] == 7) {tvColS2.setBackgroundColor(Color.parseColor(cRosa)); tvColS2.setText(colores[7]);}
                else if(array[1] == 8) {tvColS2.setBackgroundColor(Color.parseColor(cNegro)); tvColS2.setTextColor(Color.parseColor("#f5f5f5")); tvColS2.setText(colores[8]);}
                else if(array[1] == 9) {tvColS2.setBackgroundColor(Color.parseColor(cNaranja)); tvColS2.setText(colores[9]);}
                else if(array[1] == 10) {tvColS2.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS2.setText(colores[10]);}
                else if(array[1] == 11) {tvColS2.setBackgroundColor(Color.parseColor(cCoral)); tvColS2.setText(colores[11]);}
                else if(array[1] == 12) {tvColS2.setBackgroundColor(Color.parseColor(cMagenta)); tvColS2.setText(colores[12]);}
                else if(array[1] == 13) {tvColS2.setBackgroundColor(Color.parseColor(cSalmon)); tvColS2.setText(colores[13]);}
                else if(array[1] == 14) {tvColS2.setBackgroundColor(Color.parseColor(cMorado)); tvColS2.setText(colores[14]);}

                if (array[2] == 0) {tvColS3.setBackgroundColor(Color.parseColor(cBlanco)); tvColS3.setText(colores[0]);}
                else if(array[2] == 1) {tvColS3.setBackgroundColor(Color.parseColor(cAmarillo)); tvColS3.setText(colores[1]);}
                else if(array[2] == 2) {tvColS3.setBackgroundColor(Color.parseColor(cAzul)); tvColS3.setText(colores[2]);}
                else if(array[2] == 3) {tvColS3.setBackgroundColor(Color.parseColor(cVerde)); tvColS3.setText(colores[3]);}
                else if(array[2] == 4) {tvColS3.setBackgroundColor(Color.parseColor(cRojo)); tvColS3.setText(colores[4]);}
                else if(array[2] == 5) {tvColS3.setBackgroundColor(Color.parseColor(cGris)); tvColS3.setText(colores[5]);}
                else if(array[2] == 6) {tvColS3.setBackgroundColor(Color.parseColor(cVioleta)); tvColS3.setText(colores[6]);}
                else if(array[2] == 7) {tvColS3.setBackgroundColor(Color.parseColor(cRosa)); tvColS3.setText(colores[7]);}
                else if(array[2] == 8) {tvColS3.setBackgroundColor(Color.parseColor(cNegro)); tvColS3.setTextColor(Color.parseColor("#f5f5f5")); tvColS3.setText(colores[8]);}
                else if(array[2] == 9) {tvColS3.setBackgroundColor(Color.parseColor(cNaranja)); tvColS3.setText(colores[9]);}
                else if(array[2] == 10) {tvColS3.setBackgroundColor(Color.parseColor(cTurquesa)); tvColS3.setText(colores[10]);}
                else if(array[2] == 11) {tvColS3.setBackgroundColor(Color.parseColor(cCoral)); tvColS3.setText(colores[11]);}
                else if(array[2] == 12) {tvColS3.setBackgroundColor(Color.parseColor(cMagenta)); tvColS3.setText(colores[12]);}
                else if(array[2] == 13) {tvColS3.setBackgroundColor(Color.parseColor(cSalmon)); tvColS3.setText(colores[13]);}
                else if(array[2] == 14) {tvColS3.setBackgroundColor(Color.parseColor(cMorado)); tvColS3.setText(colores[14]);}
            }

            // After 750 ms, shows cantidadcols chips and their card twins. It then reveals the
            // separators, closing text, date and share button, whatever the count.
            final ProgressBar cargandoProgressBar2 = view.findViewById(R.id.progressBar2);
            cargandoProgressBar2.setVisibility(View.VISIBLE);
            Handler mHandler3 = new Handler();
            mHandler3.postDelayed(new Runnable() {
                public void run() {
                    // Counts outside 1 to 3 show no chip, but the rest of this Runnable still
                    // runs.
                    if (cantidadcols==1) { tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                                            tvColS2.setVisibility(View.GONE); tvColS2Captura.setVisibility(View.INVISIBLE);
                                            tvColS3.setVisibility(View.GONE); tvColS3Captura.setVisibility(View.INVISIBLE);}
                    else if(cantidadcols==2){ tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                                            tvColS2.setVisibility(View.VISIBLE); tvColS2Captura.setVisibility(View.VISIBLE);
                                            tvColS3.setVisibility(View.GONE); tvColS3Captura.setVisibility(View.INVISIBLE);}
                    else if(cantidadcols==3){ tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                                            tvColS2.setVisibility(View.VISIBLE); tvColS2Captura.setVisibility(View.VISIBLE);
                                            tvColS3.setVisibility(View.VISIBLE); tvColS3Captura.setVisibility(View.VISIBLE);}
                    cargandoProgressBar2.setVisibility(View.GONE);
                    // The closing views are looked up again inside the Runnable. Separador1 and
                    // Separador2 are assigned only here.
                    Separador1 = view.findViewById(R.id.Separador1);
                    Separador2 = view.findViewById(R.id.Separador2);
                    tvTextoFinal1 = view.findViewById(R.id.tvTextoFinal1);
                    tvFecha = view.findViewById(R.id.tvFecha);
                    cvCompartir = view.findViewById(R.id.cvCompartir);
                    Separador1.setVisibility(View.VISIBLE);
                    Separador2.setVisibility(View.VISIBLE);
                    tvTextoFinal1.setVisibility(View.VISIBLE);
                    tvFecha.setVisibility(View.VISIBLE);
                    cvCompartir.setVisibility(View.VISIBLE);
                    // The date in the active language, upper-cased. It is empty when no known
                    // language is set.
                    tvFecha.setText(fechaHoy().toUpperCase()+"");
                    }
            }, 750);

            // Range 50 to 100 from (int)(r*51)+50: r = 0.37 gives 18 + 50 = 68.
            int numeroPorc = (int)(Math.random()*51)+50;
            // Re-binds tvPorcentaje, which the animator listeners below read on every frame.
            tvPorcentaje = view.findViewById(R.id.tvPorcentaje);
            final SharedPreferences prefs3 = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
            // A missing stamp and a stale one both store the fresh draw. Only an exact match with
            // today's stamp reuses the stored percentage.
            String diaHoyPorcPrefs = prefs3.getString("diaHoyPorcentaje" + perfilActivo, "");
            if (diaHoyPorcPrefs.equals("")) {
                // Written through prefs.edit(). prefs and prefs3 open the same file, so the value
                // is visible to both.
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putString("diaHoyPorcentaje" + perfilActivo, diaHoy());
                editor2.putInt("porcentaje" + perfilActivo, numeroPorc);
                editor2.commit();
                // Counts from 0 to the value over 2 seconds and writes "n%" on each update.
                ValueAnimator animator = ValueAnimator.ofInt(0, numeroPorc);
                animator.setDuration(2000L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tvPorcentaje.setText(animation.getAnimatedValue().toString()+"%");
                    }
                });
                animator.start();
                }
            else if (diaHoy().equals(diaHoyPorcPrefs)) {
                // Restores the saved value. The fresh draw above is neither stored nor shown.
                int numeroPorc2 = prefs3.getInt("porcentaje" + perfilActivo, 0);
                ValueAnimator animator = ValueAnimator.ofInt(0, numeroPorc2);
                animator.setDuration(2000L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tvPorcentaje.setText(animation.getAnimatedValue().toString()+"%");
                    }
                });
                animator.start();
                }
            else {
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putString("diaHoyPorcentaje" + perfilActivo, diaHoy());
                editor2.putInt("porcentaje" + perfilActivo, numeroPorc);
                editor2.commit();
                ValueAnimator animator = ValueAnimator.ofInt(0, numeroPorc);
                animator.setDuration(2000L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tvPorcentaje.setText(animation.getAnimatedValue().toString()+"%");
                    }
                });
                animator.start();
                }

            // Reads the stored value after the branches above have committed it, so the message
            // matches the animated number. 68 falls in the 50–74 range and shows msgPorcentaje3. A
            // newly drawn value is between 50 and 100, so it picks the third or fourth message. A
            // missing value reads as 0 and picks the first.
            int numeroMsgPorc = prefs.getInt("porcentaje" + perfilActivo, 0);
            if (numeroMsgPorc>=0 && numeroMsgPorc<25) {tvPorcentajeMensaje.setText(msgPorcentaje1);}
            else if (numeroMsgPorc>=25 && numeroMsgPorc<50) {tvPorcentajeMensaje.setText(msgPorcentaje2);}
            else if (numeroMsgPorc>=50 && numeroMsgPorc<75) {tvPorcentajeMensaje.setText(msgPorcentaje3);}
            else if (numeroMsgPorc>=75 && numeroMsgPorc<=100) {tvPorcentajeMensaje.setText(msgPorcentaje4);}
        }
    }


    /**
     * Re-reads the count and digit mode of the active profile, rewrites the labels, fills the nine
     * slots from the stored set for that mode, and shows the first count rows on screen and on the
     * card. publicarNumeros calls it after each publish, and the popups call it after a choice. It
     * uses the row fields assigned in cargarPerfil.
     */
    private void actualizarNumeros(){
        final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
            final String numPerfil =  perfilActivo;
            // Defaults to 1 here, while cargarPerfil defaults to 0, so a missing count shows a
            // single row.
            int cantidadnums = prefs.getInt("cantidadnums" + numPerfil, 1);
            // A missing digit mode reads as 0, which selects keys containing "0dig".
            // publicarNumeros writes only modes "1" to "4", so every slot then shows the empty
            // default.
            int digitosnums = prefs.getInt("digitosnums" + numPerfil, 0);

            if (cantidadnums > 1){tvNumeroSuerte.setText(textoNumeros);}
            else {tvNumeroSuerte.setText(textoNumero);}
            if (digitosnums > 3){tvEditNums.setText(textoNums+cantidadnums+" | "+textoDigs+textoAleatorio);}
            else {tvEditNums.setText(textoNums+cantidadnums+" | "+textoDigs+digitosnums);}
            tvNumeroNumeros.setText(cantidadnums+"");
            tvNumeroDigitos.setText(digitosnums+"");
            if (digitosnums != 4){
                tvNumeroDigitos.setText(digitosnums+"");} else {tvNumeroDigitos.setText("-");}



            // Key layout is "num" + slot + mode + "dig" + profile. Slot 3, mode 2 and profile "1"
            // give "num32dig1".
            tvNumS1.setText(prefs.getString("num1"+digitosnums+"dig"+numPerfil, ""));
            tvNumS2.setText(prefs.getString("num2"+digitosnums+"dig"+numPerfil, ""));
            tvNumS3.setText(prefs.getString("num3"+digitosnums+"dig"+numPerfil, ""));
            tvNumS4.setText(prefs.getString("num4"+digitosnums+"dig"+numPerfil, ""));
            tvNumS5.setText(prefs.getString("num5"+digitosnums+"dig"+numPerfil, ""));
            tvNumS6.setText(prefs.getString("num6"+digitosnums+"dig"+numPerfil, ""));
            tvNumS7.setText(prefs.getString("num7"+digitosnums+"dig"+numPerfil, ""));
            tvNumS8.setText(prefs.getString("num8"+digitosnums+"dig"+numPerfil, ""));
            tvNumS9.setText(prefs.getString("num9"+digitosnums+"dig"+numPerfil, ""));

            // Each case sets all nine rows, so lowering the count hides rows that were visible.
            // Values outside 1 to 9 leave every row as it was.
            switch (cantidadnums){
                case 1:
                    // Count 1 shows only the first row. The card rows for hidden slots become
                    // INVISIBLE, not GONE.
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.GONE);rlNumS2Captura.setVisibility(View.INVISIBLE);
                    rlNumS3.setVisibility(View.GONE);rlNumS3Captura.setVisibility(View.INVISIBLE);
                    rlNumS4.setVisibility(View.GONE);rlNumS4Captura.setVisibility(View.INVISIBLE);
                    rlNumS5.setVisibility(View.GONE);rlNumS5Captura.setVisibility(View.INVISIBLE);
                    rlNumS6.setVisibility(View.GONE);rlNumS6Captura.setVisibility(View.INVISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.GONE);rlNumS3Captura.setVisibility(View.INVISIBLE);
                    rlNumS4.setVisibility(View.GONE);rlNumS4Captura.setVisibility(View.INVISIBLE);
                    rlNumS5.setVisibility(View.GONE);rlNumS5Captura.setVisibility(View.INVISIBLE);
                    rlNumS6.setVisibility(View.GONE);rlNumS6Captura.setVisibility(View.INVISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.GONE);rlNumS4Captura.setVisibility(View.INVISIBLE);
                    rlNumS5.setVisibility(View.GONE);rlNumS5Captura.setVisibility(View.INVISIBLE);
                    rlNumS6.setVisibility(View.GONE);rlNumS6Captura.setVisibility(View.INVISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.GONE);rlNumS5Captura.setVisibility(View.INVISIBLE);
                    rlNumS6.setVisibility(View.GONE);rlNumS6Captura.setVisibility(View.INVISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                    rlNumS6.setVisibility(View.GONE);rlNumS6Captura.setVisibility(View.INVISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                    rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                    rlNumS7.setVisibility(View.GONE);rlNumS7Captura.setVisibility(View.INVISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                    rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                    rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                    rlNumS8.setVisibility(View.GONE);rlNumS8Captura.setVisibility(View.INVISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                    rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                    rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                    rlNumS8.setVisibility(View.VISIBLE);rlNumS8Captura.setVisibility(View.VISIBLE);
                    rlNumS9.setVisibility(View.GONE);rlNumS9Captura.setVisibility(View.INVISIBLE);
                    break;
                case 9:
                    rlNumS1.setVisibility(View.VISIBLE);rlNumS1Captura.setVisibility(View.VISIBLE);
                    rlNumS2.setVisibility(View.VISIBLE);rlNumS2Captura.setVisibility(View.VISIBLE);
                    rlNumS3.setVisibility(View.VISIBLE);rlNumS3Captura.setVisibility(View.VISIBLE);
                    rlNumS4.setVisibility(View.VISIBLE);rlNumS4Captura.setVisibility(View.VISIBLE);
                    rlNumS5.setVisibility(View.VISIBLE);rlNumS5Captura.setVisibility(View.VISIBLE);
                    rlNumS6.setVisibility(View.VISIBLE);rlNumS6Captura.setVisibility(View.VISIBLE);
                    rlNumS7.setVisibility(View.VISIBLE);rlNumS7Captura.setVisibility(View.VISIBLE);
                    rlNumS8.setVisibility(View.VISIBLE);rlNumS8Captura.setVisibility(View.VISIBLE);
                    rlNumS9.setVisibility(View.VISIBLE);rlNumS9Captura.setVisibility(View.VISIBLE);
                    break;
            }
    }

    /**
     * Refreshes the color heading, summary and counter, then shows the first cantidadcols chips.
     * Only visibility changes: cargarPerfil paints all three chips whatever the count, so
     * revealing more chips shows colors that are already set.
     */
    private void actualizarColores(){
        final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);

            final String numPerfil =  perfilActivo;
            // Defaults to 1 when no count is stored.
            int cantidadcols = prefs.getInt("cantidadcols" + numPerfil, 1);

            if (cantidadcols > 1){tvColorSuerte.setText(textoColores);}
            else {tvColorSuerte.setText(textoColor);}
            tvEditCols.setText(textoCols+cantidadcols);
            tvNumeroColores.setText(cantidadcols+"");


        // Counts outside 1 to 3 leave chip visibility as it was.
        switch (cantidadcols){
                case 1:
                    tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                    tvColS2.setVisibility(View.GONE); tvColS2Captura.setVisibility(View.INVISIBLE);
                    tvColS3.setVisibility(View.GONE); tvColS3Captura.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                    tvColS2.setVisibility(View.VISIBLE); tvColS2Captura.setVisibility(View.VISIBLE);
                    tvColS3.setVisibility(View.GONE); tvColS3Captura.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    tvColS1.setVisibility(View.VISIBLE); tvColS1Captura.setVisibility(View.VISIBLE);
                    tvColS2.setVisibility(View.VISIBLE); tvColS2Captura.setVisibility(View.VISIBLE);
                    tvColS3.setVisibility(View.VISIBLE); tvColS3Captura.setVisibility(View.VISIBLE);
                    break;
            }
    }

    /**
     * Saves one candidate set for a digit mode unless a set already exists for that mode today,
     * then refreshes the slots. cantDigitos is "1" to "4" and appears in two key forms: "diaHoy" +
     * mode + "Dig" + profile for the stamp, with capital D, and "num" + slot + mode + "dig" +
     * profile for each value.
     */
    private void publicarNumeros(String cantDigitos, int num1,int num2,int num3,int num4,int num5,int num6,int num7,int num8,int num9){
        final SharedPreferences prefs = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        final String numPerfil =  perfilActivo;
        // Example stamp key: mode "2" with profile "1" gives "diaHoy2Dig1".
        String diaHoyPrefs = prefs.getString("diaHoy"+cantDigitos+"Dig"+numPerfil, "");
        // First run for this mode and profile: saves the stamp and all nine values, then shows
        // them.
        if (diaHoyPrefs.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("diaHoy"+cantDigitos+"Dig"+numPerfil, diaHoy());
            editor.putString("num1"+cantDigitos+"dig"+numPerfil, num1+"");
            editor.putString("num2"+cantDigitos+"dig"+numPerfil, num2+"");
            editor.putString("num3"+cantDigitos+"dig"+numPerfil, num3+"");
            editor.putString("num4"+cantDigitos+"dig"+numPerfil, num4+"");
            editor.putString("num5"+cantDigitos+"dig"+numPerfil, num5+"");
            editor.putString("num6"+cantDigitos+"dig"+numPerfil, num6+"");
            editor.putString("num7"+cantDigitos+"dig"+numPerfil, num7+"");
            editor.putString("num8"+cantDigitos+"dig"+numPerfil, num8+"");
            editor.putString("num9"+cantDigitos+"dig"+numPerfil, num9+"");
            // The commit has to come before actualizarNumeros, which reads the values back from
            // the same preferences.
            editor.commit();
            actualizarNumeros();
        } else if (diaHoy().equals(diaHoyPrefs)) {
            actualizarNumeros();
        } else {
            // The stamp is from another day, so today's draw replaces the stored set.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("diaHoy"+cantDigitos+"Dig"+numPerfil, diaHoy());
            editor.putString("num1"+cantDigitos+"dig"+numPerfil, num1+"");
            editor.putString("num2"+cantDigitos+"dig"+numPerfil, num2+"");
            editor.putString("num3"+cantDigitos+"dig"+numPerfil, num3+"");
            editor.putString("num4"+cantDigitos+"dig"+numPerfil, num4+"");
            editor.putString("num5"+cantDigitos+"dig"+numPerfil, num5+"");
            editor.putString("num6"+cantDigitos+"dig"+numPerfil, num6+"");
            editor.putString("num7"+cantDigitos+"dig"+numPerfil, num7+"");
            editor.putString("num8"+cantDigitos+"dig"+numPerfil, num8+"");
            editor.putString("num9"+cantDigitos+"dig"+numPerfil, num9+"");
            editor.commit();
            actualizarNumeros();
        }
    }

    /**
     * Copies what the main screen currently shows onto the share card: date, headings, percentage
     * text, all nine number texts and the three chip colors. It also builds the share message for
     * the stored language.
     */
    private void prepararCaptura(){

        // The date in the active language, upper-cased, with a leading space.
        tvFechaCaptura.setText(" "+fechaHoy().toUpperCase());

        tvTituloNumerosCaptura.setText(tvNumeroSuerte.getText().toString());
        tvTituloColoresCaptura.setText(tvColorSuerte.getText().toString());
        // Copies the percentage text as it is displayed at this moment.
        tvPorcentajeCaptura.setText(tvPorcentaje.getText().toString());

        // All nine are copied, hidden ones included. Visibility of the card rows is set separately
        // by cargarPerfil and actualizarNumeros.
        tvNumS1Captura.setText(tvNumS1.getText().toString());
        tvNumS2Captura.setText(tvNumS2.getText().toString());
        tvNumS3Captura.setText(tvNumS3.getText().toString());
        tvNumS4Captura.setText(tvNumS4.getText().toString());
        tvNumS5Captura.setText(tvNumS5.getText().toString());
        tvNumS6Captura.setText(tvNumS6.getText().toString());
        tvNumS7Captura.setText(tvNumS7.getText().toString());
        tvNumS8Captura.setText(tvNumS8.getText().toString());
        tvNumS9Captura.setText(tvNumS9.getText().toString());

        // The casts expect each chip background to be a ColorDrawable, which is what
        // setBackgroundColor in cargarPerfil installs.
        ColorDrawable fondoCol1 = (ColorDrawable) tvColS1.getBackground();
        ColorDrawable fondoCol2 = (ColorDrawable) tvColS2.getBackground();
        ColorDrawable fondoCol3 = (ColorDrawable) tvColS3.getBackground();

        // setTint keeps each card chip's own background drawable and only recolors it to the
        // matching screen chip's color.
        tvColS1Captura.getBackground().setTint(fondoCol1.getColor());
        tvColS2Captura.getBackground().setTint(fondoCol2.getColor());
        tvColS3Captura.getBackground().setTint(fondoCol3.getColor());

        // Reads the language again from "ajustes" instead of using idiomaActivo. txtCompartir is
        // assigned only for the three known values and otherwise keeps what it held.
        final SharedPreferences prefs2 = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idiomaPrefs = prefs2.getString("idioma", "");
        if (idiomaPrefs.equals("ESPANOL")) {
            // App name and date, then a closing line that generarCaptura completes by appending a
            // link.
            txtCompartir = " Suerte del día 🍀\n"+fechaHoy()+"\n\nSuerte del Día en Google Play:\n";}
        if (idiomaPrefs.equals("INGLES")) {
            txtCompartir = " Lucky Today 🍀\n"+fechaHoy()+"\n\nLucky Today on Google Play:\n";}
        if (idiomaPrefs.equals("PORTUGUES")) {
            txtCompartir = " Sorte do dia 🍀\n"+fechaHoy()+"\n\nSorte do Dia no Google Play:\n";}
    }

    /**
     * Draws the share card into a bitmap, saves it as screenshot.jpg in the app's external cache,
     * exposes it through FileProvider, and opens a chooser with the image and the text. An
     * exception inside the try is printed and reported with a Toast. The card is hidden at the end
     * either way.
     */
    private void generarCaptura(){
        final RelativeLayout rlTarjetaCompartir = view.findViewById(R.id.tarjetaCompartir);
        final ImageView ivScreenCapture = view.findViewById(R.id.ivCaptura);
        // Uses the card's last measured size. createBitmap throws IllegalArgumentException for a
        // width or height of 0, so the card must have been laid out first.
        Bitmap bitmap = Bitmap.createBitmap(rlTarjetaCompartir.getMeasuredWidth(),rlTarjetaCompartir.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the card and its children onto the bitmap, whatever is drawn over the card
        // on screen.
        rlTarjetaCompartir.draw(canvas);
        // The bitmap is shown in ivCaptura and then read back from that ImageView's drawable for
        // compression.
        ivScreenCapture.setImageBitmap(bitmap);
        Bitmap recordedBitmap = ((BitmapDrawable)ivScreenCapture.getDrawable()).getBitmap();

        File imagePath = null;
        try{
            // The file name is fixed, so each share overwrites the previous image.
            imagePath = new File(mContext.getApplicationContext().getExternalCacheDir(), File.separator + "screenshot.jpg");
            // try-with-resources closes the stream even if compress throws. Quality 100 is the
            // highest JPEG setting.
            try (FileOutputStream stream = new FileOutputStream(imagePath)) {
                recordedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            }
            imagePath.setReadable(true, false);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a provider declared in the manifest, and the file must lie
            // in one of that provider's configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which the catch below handles.
            Uri photoURI = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.IVR.suertedeldia.provider",imagePath);
            // The text is a clover, the localized message from prepararCaptura, and a link.
            intent.putExtra(android.content.Intent.EXTRA_TEXT,"🍀"+txtCompartir+"https://app.example/share");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // The read permission travels with the intent to the app that receives it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpg");
            // The chooser title is fixed Spanish text and does not come from the language tables.
            Intent chooser = Intent.createChooser(intent, "Compartir imagen");
            // Also grants read and write on the URI to each package that resolves the chooser
            // intent.
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // startActivity on a Fragment needs the fragment to be attached to a host.
            startActivity(chooser);
        } catch (Exception e){
                e.printStackTrace();
                // Any I/O or FileProvider failure ends here with a long "Error" toast.
                Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show(); }
            // Hides the card after the chooser has started or the share has failed.
            rlTarjetaCompartir.setVisibility(View.GONE);
        }


    /**
     * This returns the Spanish weekday name in every language, followed by the date. It serves as
     * the stamp for cached numbers, colors and percentage, so a language change does not
     * invalidate the cache, and the same weekday a week later does not match.
     */
    private String diaHoy() {
        Calendar c = Calendar.getInstance();
        int diaHoy = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based, so a Monday the 5th of the third month gives "Lunes.5.2."
        // followed by the year.
        String fecha = "." + c.get(Calendar.DAY_OF_MONTH) + "." + c.get(Calendar.MONTH) + "." + c.get(Calendar.YEAR);
        if (Calendar.MONDAY == diaHoy) {
            return "Lunes" + fecha;
        } else if (Calendar.TUESDAY == diaHoy) {
            return "Martes" + fecha;
        } else if (Calendar.WEDNESDAY == diaHoy) {
            return "Miercoles" + fecha;
        } else if (Calendar.THURSDAY == diaHoy) {
            return "Jueves" + fecha;
        } else if (Calendar.FRIDAY == diaHoy) {
            return "Viernes" + fecha;
        } else if (Calendar.SATURDAY == diaHoy) {
            return "Sabado" + fecha;
        } else if (Calendar.SUNDAY == diaHoy) {
            return "Domingo" + fecha;
        } else {
            return "";
        }
    }

    /**
     * Builds a long date from the dias and meses tables in the format of idiomaActivo. On a Monday
     * the 5th of March, INGLES gives "Monday, March 5, " plus the year, and ESPANOL gives "Lunes 5
     * de Marzo del " plus the year. Any other language value returns an empty string.
     */
    private String fechaHoy() {
        Calendar c = Calendar.getInstance();
        // Calendar.SUNDAY is 1 and SATURDAY is 7, so each weekday constant is mapped explicitly
        // onto dias, where Monday is index 0.
        int diaHoy = c.get(Calendar.DAY_OF_WEEK);
        int diaMes = c.get(Calendar.DAY_OF_MONTH);
        int mes = c.get(Calendar.MONTH);
        int anio = c.get(Calendar.YEAR);
        String retFecha = "";

        String nombreDia;
        if (Calendar.MONDAY == diaHoy) {
            nombreDia = dias[0];
        } else if (Calendar.TUESDAY == diaHoy) {
            nombreDia = dias[1];
        } else if (Calendar.WEDNESDAY == diaHoy) {
            nombreDia = dias[2];
        } else if (Calendar.THURSDAY == diaHoy) {
            nombreDia = dias[3];
        } else if (Calendar.FRIDAY == diaHoy) {
            nombreDia = dias[4];
        } else if (Calendar.SATURDAY == diaHoy) {
            nombreDia = dias[5];
        } else if (Calendar.SUNDAY == diaHoy) {
            nombreDia = dias[6];
        } else {
            nombreDia = "";
        }

        String nombreMes;
        // Month values 0 to 11 map one-to-one onto the meses indices.
        if (mes == Calendar.JANUARY) {
            nombreMes = meses[0];
        } else if (Calendar.FEBRUARY == mes) {
            nombreMes = meses[1];
        } else if (Calendar.MARCH == mes) {
            nombreMes = meses[2];
        } else if (Calendar.APRIL == mes) {
            nombreMes = meses[3];
        } else if (Calendar.MAY == mes) {
            nombreMes = meses[4];
        } else if (Calendar.JUNE == mes) {
            nombreMes = meses[5];
        } else if (Calendar.JULY == mes) {
            nombreMes = meses[6];
        } else if (Calendar.AUGUST == mes) {
            nombreMes = meses[7];
        } else if (Calendar.SEPTEMBER == mes) {
            nombreMes = meses[8];
        } else if (Calendar.OCTOBER == mes) {
            nombreMes = meses[9];
        } else if (Calendar.NOVEMBER == mes) {
            nombreMes = meses[10];
        } else if (Calendar.DECEMBER == mes) {
            nombreMes = meses[11];
        } else {
            nombreMes = "";
        }

        // ESPANOL and PORTUGUES put the day number before the month name, and INGLES puts it
        // after.
        if (idiomaActivo.equals("ESPANOL")) { retFecha = nombreDia + " " + diaMes + " de " + nombreMes + " del " + anio; }
        else if (idiomaActivo.equals("INGLES")) { retFecha = nombreDia + ", " + nombreMes + " " + diaMes + ", " + anio; }
        else if (idiomaActivo.equals("PORTUGUES")) { retFecha = nombreDia + " " + diaMes + " de " + nombreMes + " de " + anio; }
        return retFecha;
    }

    /**
     * Reads "premium" from the "settings" preferences, a different file from the "ajustes" file
     * used for language. When true, it hides the LogoCaptura block on the share card and centers
     * tvLogoCaptura's text. When false it changes nothing. tvLogoCaptura must already be bound
     * when this runs.
     */
    private void comprobarPremium() {
        final SharedPreferences prefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premium = prefs.getBoolean("premium",false);
        if (premium) {
        LinearLayout LogoCaptura = view.findViewById(R.id.LogoCaptura);
        tvLogoCaptura.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LogoCaptura.setVisibility(View.GONE);}
    }
}
