/*
 * Shows a profile's lucky colors. onCreate loads the fonts and views, reads the profile slot from
 * the intent, fills the language texts, draws the colors and, for users who are not premium, sets
 * up a banner. generarColores is the one drawing routine; it runs at start, from the button, and
 * after the popup stores a new count under "cantidadcols2" plus the profile. cargarIdioma must run
 * before it, because it fills the label and name fields that generarColores reads. The banner
 * follows the activity's pause, resume and destroy.
 */
package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Screen that draws up to three distinct lucky colors for the active profile. The count is kept
 * per profile in the "perfiles" preferences and chosen in popup_colores; the button draws again.
 */
public class ColoresActivity extends AppCompatActivity {

    private TextView tvTitulo, tvColorSuerte, tvDescripcion, tvEditCols, tvNumeroColores, tvBoton;
    /**
     * The three color rows in screen order; generarColores shows the first cantidad of them and
     * hides the rest.
     */
    private TextView[] tvColores = new TextView[3];
    private LinearLayout menuDesplegableColores, Menu, Volver;
    /**
     * Profile slot from the intent extra. It is appended to every preference key this screen reads
     * and writes, and is passed on to MenuActivity.
     */
    private String perfilActivo;
    /**
     * Filled by cargarIdioma; they stay empty if the stored language matches none of its three
     * cases.
     */
    private String textoColor = "", textoColores = "", textoCols = "", textoGenerarColor = "", textoGenerarColores = "";

    /**
     * The fifteen colors of Fragment1: names in the stored language and their values, index i for
     * index i.
     */
    private String[] colores = new String[15];
    /**
     * Backgrounds in the same order as colores. Both arrays must keep fifteen entries, because the
     * draw takes an index from colores.length and uses it on valores.
     */
    private String[] valores = {"#f4f4f4", "#ece37c", "#7caeec", "#9ad488", "#ec877c", "#d2d2d2", "#bc97f2", "#e798dc",
            "#666666", "#ecb47c", "#7cd6ec", "#ed8585", "#f196bf", "#f5bc9d", "#c791f2"};

    /**
     * Created only for users who are not premium, so the lifecycle methods check it for null.
     */
    private AdView adView;
    private FrameLayout ContenedorAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colores);

        //Orientación vertical y color barra superior
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        //Fuentes
        Typeface Oswald = Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf");
        Typeface Bebas = Typeface.createFromAsset(getAssets(), "fuentes/Bebas.otf");
        Typeface Roboto = Typeface.createFromAsset(getAssets(), "fuentes/Roboto.ttf");
        Typeface Gobold_Light = Typeface.createFromAsset(getAssets(), "fuentes/Gobold-Light.otf");

        //Referencias
        tvTitulo = findViewById(R.id.tvTitulo);
        tvColorSuerte = findViewById(R.id.tvColorSuerte);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        tvEditCols = findViewById(R.id.tvEditCols);
        tvNumeroColores = findViewById(R.id.tvNumeroColores);
        tvBoton = findViewById(R.id.tvBoton);
        tvColores[0] = findViewById(R.id.tvColS1);
        tvColores[1] = findViewById(R.id.tvColS2);
        tvColores[2] = findViewById(R.id.tvColS3);

        tvTitulo.setTypeface(Oswald);
        tvColorSuerte.setTypeface(Oswald);
        tvDescripcion.setTypeface(Gobold_Light);
        tvEditCols.setTypeface(Gobold_Light);
        tvNumeroColores.setTypeface(Roboto);
        tvBoton.setTypeface(Oswald);
        for (TextView tvColor : tvColores) {
            tvColor.setTypeface(Bebas);
        }

        // The activity must be started with a "perfilActivo" extra; every key below ends with it.
        perfilActivo = getIntent().getExtras().getString("perfilActivo");

        cargarIdioma();
        // cargarIdioma may have finished the activity to ask for a language; returning here avoids
        // drawing colors and loading ads on a closing screen.
        if (isFinishing()) return;
        // Runs after cargarIdioma so that the headings and color names come out in the stored
        // language.
        generarColores();
        comprobarPremium();

        //Boton generar colores aleatorios
        CardView cvBoton = findViewById(R.id.cvBoton);
        cvBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generarColores();
            }
        });

        //Menu Desplegable Cantidad Colores
        menuDesplegableColores = findViewById(R.id.menuDesplegableColores);
        menuDesplegableColores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is inflated on each tap and shown just below the menu row.
                LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_colores, null);
                final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popup.showAsDropDown(menuDesplegableColores, 1, 2);
                int[] opciones = {R.id.Opcion1, R.id.Opcion2, R.id.Opcion3};
                for (int i = 0; i < opciones.length; i++) {
                    // The option views map to counts 1, 2 and 3 by position; the count is copied
                    // into a final local so each listener keeps its own value.
                    final int cantidad = i + 1;
                    popupView.findViewById(opciones[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences.Editor editor = getSharedPreferences("perfiles", Context.MODE_PRIVATE).edit();
                            editor.putInt("cantidadcols2" + perfilActivo, cantidad);
                            // commit writes synchronously, so generarColores on the next line
                            // already reads the new count.
                            editor.commit();
                            generarColores();
                            popup.dismiss();
                        }
                    });
                }
            }
        });

        //Barra Inferior
        Menu = findViewById(R.id.Menu);
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu screen gets the same profile slot as an extra.
                Intent intent = new Intent(ColoresActivity.this, MenuActivity.class);
                intent.putExtra("perfilActivo", perfilActivo);
                startActivity(intent);
                // Custom enter and exit animations replace the default transition.
                overridePendingTransition(R.anim.bottom_up, R.anim.bottom_out);
            }
        });

        Volver = findViewById(R.id.Volver);
        Volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Draws the stored count (1 to 3) of distinct colors and shows each with its name; the
     * unused rows are hidden.
     */
    private void generarColores() {
        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing is stored for this profile; the popup writes only 1, 2 or 3,
        // so the count fits the three rows.
        int cantidad = prefs.getInt("cantidadcols2" + perfilActivo, 1);

        // Plural or singular wording follows the count; for example, 2 shows textoColores and
        // textoGenerarColores.
        if (cantidad > 1) {
            tvColorSuerte.setText(textoColores);
            tvBoton.setText(textoGenerarColores);
        } else {
            tvColorSuerte.setText(textoColor);
            tvBoton.setText(textoGenerarColor);
        }
        // For example, with English and a count of 2, this shows "* COLORS: 2" here and "2" on the
        // next line.
        tvEditCols.setText(textoCols + cantidad);
        tvNumeroColores.setText(cantidad + "");

        // A draw equal to an earlier one steps i back, so that slot is drawn again.
        int[] elegidos = new int[cantidad];
        for (int i = 0; i < cantidad; i++) {
            // Math.random is in [0, 1), so the index is 0 to 14; for example, 0.62 × 15 = 9.3
            // gives 9.
            elegidos[i] = (int) (Math.random() * colores.length);
            for (int j = 0; j < i; j++) {
                if (elegidos[i] == elegidos[j]) {
                    // For example, with three slots, draws of 4 and 4 send i back to 1, and the
                    // loop's i++ draws slot 1 again until it differs, giving something like 4, 11,
                    // 2. With fifteen colors and at most three slots, a free color always remains.
                    i--;
                    break;
                }
            }
        }

        // All three rows are visited so that rows left over from a larger earlier count are
        // hidden.
        for (int i = 0; i < tvColores.length; i++) {
            if (i < cantidad) {
                tvColores[i].setVisibility(View.VISIBLE);
                tvColores[i].setText(colores[elegidos[i]]);
                tvColores[i].setBackgroundColor(Color.parseColor(valores[elegidos[i]]));
                // Black (index 8) alone takes light text, as in Fragment1.
                tvColores[i].setTextColor(Color.parseColor(elegidos[i] == 8 ? "#f5f5f5" : "#333333"));
            } else {
                tvColores[i].setVisibility(View.GONE);
            }
        }
    }

    private void cargarIdioma() {
        // The language is read from "ajustes", which IdiomaActivity writes.
        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs.getString("idioma", "");

        // With no saved language, the language screen is started and this one is finished.
        if (idioma.equals("")) {
            Intent intent = new Intent(ColoresActivity.this, IdiomaActivity.class);
            // finish marks the activity as finishing, which onCreate checks right after this
            // method returns.
            finish();
            startActivity(intent);
        } else if (idioma.equals("ESPANOL")) {
            tvTitulo.setText("SUERTE DEL DÍA");
            tvDescripcion.setText("EN ESTA PANTALLA PUEDES GENERAR HASTA 3 COLORES DE LA SUERTE DE FORMA ALEATORIA.");
            textoColor = "COLOR DE LA SUERTE";
            textoColores = "COLORES DE LA SUERTE";
            textoCols = "* COLORES: ";
            textoGenerarColor = "GENERAR NUEVO COLOR";
            textoGenerarColores = "GENERAR NUEVOS COLORES";
            // The names follow the order of valores, so index i names valores[i] in every
            // language.
            colores = new String[]{"BLANCO", "AMARILLO", "AZUL", "VERDE", "ROJO", "GRIS", "VIOLETA", "ROSA", "NEGRO", "NARANJA", "TURQUESA", "CORAL", "MAGENTA", "SALMÓN", "MORADO"};
        } else if (idioma.equals("INGLES")) {
            tvTitulo.setText("LUCK OF THE DAY");
            tvDescripcion.setText("ON THIS SCREEN YOU CAN RANDOMLY GENERATE UP TO 3 LUCKY COLORS.");
            textoColor = "LUCKY COLOR";
            textoColores = "LUCKY COLORS";
            textoCols = "* COLORS: ";
            textoGenerarColor = "GENERATE NEW COLOR";
            textoGenerarColores = "GENERATE NEW COLORS";
            colores = new String[]{"WHITE", "YELLOW", "BLUE", "GREEN", "RED", "GRAY", "VIOLET", "PINK", "BLACK", "ORANGE", "TURQUOISE", "CORAL", "MAGENTA", "SALMON", "PURPLE"};
        } else if (idioma.equals("PORTUGUES")) {
            tvTitulo.setText("SORTE DO DIA");
            tvDescripcion.setText("NESTA TELA VOCÊ PODE GERAR ATÉ 3 CORES DA SORTE DE FORMA ALEATÓRIA.");
            textoColor = "COR DA SORTE";
            textoColores = "CORES DA SORTE";
            textoCols = "* CORES: ";
            textoGenerarColor = "GERAR NOVA COR";
            textoGenerarColores = "GERAR NOVAS CORES";
            colores = new String[]{"BRANCO", "AMARELO", "AZUL", "VERDE", "VERMELHO", "CINZA", "VIOLETA", "ROSA", "PRETO", "LARANJA", "TURQUESA", "CORAL", "MAGENTA", "SALMÃO", "ROXO"};
        }
    }

    private void comprobarPremium() {
        // Premium status comes from the "settings" preferences, not "ajustes"; when the key is
        // absent the user counts as not premium and ads load.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premium = prefs.getBoolean("premium", false);

        if (!premium) {
            // The callback is empty, so the banner is requested without waiting for initialization
            // to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();

            //Banner
            ContenedorAdView = findViewById(R.id.ContenedorAdView);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.BannerSuerte));
            ContenedorAdView.addView(adView);
            // The container stays hidden until the banner loads.
            ContenedorAdView.setVisibility(View.GONE);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The width in dp is pixels divided by density; for example, 1080 px at 2.75 gives 392
            // dp, the width passed for the adaptive banner.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
            adView.loadAd(adRequest);
            // The listener only reveals the container, so a load that fails leaves it hidden.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ContenedorAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView stays null for premium users, so each lifecycle hook checks it before forwarding.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
