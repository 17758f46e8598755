/*
 * Shows five hours of the day for the active profile, each with one of three coloured bars, and
 * lets the user share that view as an image. onCreateView inflates the layout and applies the
 * fonts, then runs comprobarPremium, cargarIdioma and cargarPerfil in that order. cargarIdioma
 * fills the localized day and month arrays that fechaHoy reads, so it must run before any date is
 * formatted. After a one-second delay, cargarPerfil either shows the create-profile notice or
 * calls cargarHoras, which draws new hours once per day per sign and profile and stores them in
 * the "data" preferences, or replays the stored ones. Sharing copies the on-screen texts into a
 * second capture card, draws that card to a JPEG in the external cache and offers it through a
 * chooser.
 */
package ivr.suertedeldia.fragments;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ivr.suertedeldia.CrearPerfilActivity;
import ivr.suertedeldia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

public class Fragment3 extends Fragment {
    /**
     * The public no-argument constructor lets the framework re-create the fragment; newInstance is
     * the way to pass the counter argument.
     */
    public Fragment3(){}

    /**
     * Bundle key under which newInstance stores the counter and onCreate reads it back.
     */
    private static final String ARG_COUNT = "param3";
    /**
     * Stays null when the fragment was created without arguments, because onCreate only reads it
     * if getArguments() is non-null.
     */
    private Integer counter;

    /**
     * dias holds the localized weekday names, Monday at 0 through Sunday at 6, and meses holds
     * month names, January at 0. Both are filled only by cargarIdioma and hold nulls until then.
     */
    private String[] dias = new String[7], meses = new String[12];
    /**
     * perfilActivo is the suffix used in every per-profile preference key. txtCompartir is the
     * localized share text that generarCaptura puts in the share intent.
     */
    private String perfilActivo, txtCompartir;
    private Typeface Oswald, Gobold_Light;
    private TextView tvTituloHoras, tvFecha, tvTextoHoras, tvHora1, tvHora2, tvHora3, tvHora4, tvHora5, tvMFavorable, tvFavorable, tvPFavorable, tvCompartir, tvAnonimo, tvCrearPerfil, tvTituloCaptura, tvFechaCaptura, tvHora1Captura, tvHora2Captura, tvHora3Captura, tvHora4Captura, tvHora5Captura, tvMFavorableCaptura, tvFavorableCaptura, tvPFavorableCaptura, tvLogoCaptura;
    /**
     * Root of the inflated layout; every later findViewById call in this class goes through it, so
     * those methods only work after onCreateView has set it.
     */
    private View view;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every preference read in this class goes through this context, and onAttach runs before
        // onCreate and onCreateView, so it is set by the time they need it.
        mContext = context;
    }

    /**
     * Stores the counter in the arguments Bundle rather than in a field, so the value survives
     * when the framework re-creates the fragment through the empty constructor.
     */
    public static Fragment3 newInstance(Integer counter) {
        Fragment3 fragment = new Fragment3();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, counter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt unboxes into the Integer field; the key is always present when the fragment came
        // from newInstance.
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment3, container, false);

        //Fuentes.
        Oswald = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Oswald.otf");
        Gobold_Light = Typeface.createFromAsset(view.getContext().getAssets(), "fuentes/Gobold-Light.otf");

        //Componentes.
        tvTituloHoras = view.findViewById(R.id.tvTituloHoras);
        tvFecha = view.findViewById(R.id.tvFecha);
        tvTextoHoras = view.findViewById(R.id.tvTextoHoras);
        tvHora1 = view.findViewById(R.id.tvHora1);
        tvHora2 = view.findViewById(R.id.tvHora2);
        tvHora3 = view.findViewById(R.id.tvHora3);
        tvHora4 = view.findViewById(R.id.tvHora4);
        tvHora5 = view.findViewById(R.id.tvHora5);
        tvMFavorable = view.findViewById(R.id.tvMFavorable);
        tvFavorable = view.findViewById(R.id.tvFavorable);
        tvPFavorable = view.findViewById(R.id.tvPFavorable);
        tvCompartir = view.findViewById(R.id.tvCompartir);
        tvAnonimo = view.findViewById(R.id.tvAnonimo);
        tvCrearPerfil = view.findViewById(R.id.tvCrearPerfil);
        tvTituloCaptura = view.findViewById(R.id.tvTituloCaptura);
        tvFechaCaptura = view.findViewById(R.id.tvFechaCaptura);
        tvHora1Captura = view.findViewById(R.id.tvHora1Captura);
        tvHora2Captura = view.findViewById(R.id.tvHora2Captura);
        tvHora3Captura = view.findViewById(R.id.tvHora3Captura);
        tvHora4Captura = view.findViewById(R.id.tvHora4Captura);
        tvHora5Captura = view.findViewById(R.id.tvHora5Captura);
        tvMFavorableCaptura = view.findViewById(R.id.tvMFavorableCaptura);
        tvFavorableCaptura = view.findViewById(R.id.tvFavorableCaptura);
        tvPFavorableCaptura = view.findViewById(R.id.tvPFavorableCaptura);
        tvLogoCaptura = view.findViewById(R.id.tvLogoCaptura);

        //Aplicar fuentes.
        tvTituloHoras.setTypeface(Oswald);
        tvFecha.setTypeface(Gobold_Light);
        tvTextoHoras.setTypeface(Gobold_Light);
        tvHora1.setTypeface(Gobold_Light);
        tvHora2.setTypeface(Gobold_Light);
        tvHora3.setTypeface(Gobold_Light);
        tvHora4.setTypeface(Gobold_Light);
        tvHora5.setTypeface(Gobold_Light);
        tvMFavorable.setTypeface(Gobold_Light);
        tvFavorable.setTypeface(Gobold_Light);
        tvPFavorable.setTypeface(Gobold_Light);
        tvCompartir.setTypeface(Oswald);
        tvAnonimo.setTypeface(Gobold_Light);
        tvCrearPerfil.setTypeface(Oswald);
        tvTituloCaptura.setTypeface(Oswald);
        tvFechaCaptura.setTypeface(Gobold_Light);
        tvHora1Captura.setTypeface(Gobold_Light);
        tvHora2Captura.setTypeface(Gobold_Light);
        tvHora3Captura.setTypeface(Gobold_Light);
        tvHora4Captura.setTypeface(Gobold_Light);
        tvHora5Captura.setTypeface(Gobold_Light);
        tvMFavorableCaptura.setTypeface(Gobold_Light);
        tvFavorableCaptura.setTypeface(Gobold_Light);
        tvPFavorableCaptura.setTypeface(Gobold_Light);
        tvLogoCaptura.setTypeface(Oswald);

        //Métodos.
        comprobarPremium();
        // This order matters: cargarIdioma must fill dias and meses before cargarPerfil calls
        // fechaHoy for tvFecha. Otherwise the date is built from null names.
        cargarIdioma();
        cargarPerfil();

        //EVENTOS.
        //Crear perfil.
        tvCrearPerfil.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Starts the profile-creation screen after a 100 ms delay on the main thread
                // instead of right away.
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        Intent intent = new Intent(getActivity(), CrearPerfilActivity.class);
                        startActivity(intent);
                    }
                }, 100);
            }
        });
        //Captura.
        CardView cvCompartir = view.findViewById(R.id.cvCompartir);
        cvCompartir.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The texts are copied into the capture card first. The drawing is then posted 500
                // ms later, so the card is captured after the main loop has had time to apply the
                // new texts.
                prepararCaptura();
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        generarCaptura();
                    }
                }, 500);
            }
        });

        return view;
    }

    /**
     * Reads the "idioma" setting from the "ajustes" preferences and sets the labels, the day and
     * month arrays, the capture logo text and image, and the share text for one of three
     * languages.
     */
    private void cargarIdioma(){
        SharedPreferences preferencias = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = preferencias.getString("idioma", "");
        // With no language stored, or with a value other than the three handled, nothing is set.
        // The labels keep their layout text, dias and meses stay null and txtCompartir stays null.
        if (!idioma.equals("")) {
            ImageView ivLogoCaptura = view.findViewById(R.id.ivLogoCaptura);
            if (idioma.equals("ESPANOL")) {
                //Textos.
                tvTituloHoras.setText("TUS HORAS DEL DÍA");
                tvTextoHoras.setText("Estas son tus horas más importantes del día de hoy. En especial las más y las menos favorables:");
                tvMFavorable.setText("MUY FAVORABLE");
                tvFavorable.setText("FAVORABLE");
                tvPFavorable.setText("POCO FAVORABLE");
                tvCompartir.setText("COMPARTIR");
                tvAnonimo.setText("ES NECESARIO TENER UN PERFIL CREADO PARA PODER VER TU HORÓSCOPO DIARIO.");
                tvCrearPerfil.setText("CREAR PERFIL");

                //Días de la semana.
                dias[0] = "Lunes";
                dias[1] = "Martes";
                dias[2] = "Miércoles";
                dias[3] = "Jueves";
                dias[4] = "Viernes";
                dias[5] = "Sábado";
                dias[6] = "Domingo";

                //Meses del año.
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

                //Texto a compartir.
                tvLogoCaptura.setText("SUERTE DEL DÍA");
                // fechaHoy is called here, after dias and meses are filled for this language, so
                // the share text carries the localized date as it was when the view was created.
                txtCompartir = "Tus horas del día \uD83D\uDD57\n" +
                        fechaHoy() + "\n\n" +
                        "Suerte del Día en Google Play:\n";

                //Ícono del logo en la captura.
                ivLogoCaptura.setImageResource(R.drawable.googleplay);
            } else if (idioma.equals("INGLES")) {
                //Textos.
                tvTituloHoras.setText("YOUR HOURS OF THE DAY");
                tvTextoHoras.setText("These are your most important hours today. Especially the most and the least favorable:");
                tvMFavorable.setText("VERY FAVORABLE");
                tvFavorable.setText("FAVORABLE");
                tvPFavorable.setText("UNFAVORABLE");
                tvCompartir.setText("SHARE");
                tvAnonimo.setText("IT IS NECESSARY TO HAVE A PROFILE CREATED TO BE ABLE TO SEE YOUR DAILY HOROSCOPE.");
                tvCrearPerfil.setText("CREATE PROFILE");

                //Días de la semana.
                dias[0] = "Monday";
                dias[1] = "Tuesday";
                dias[2] = "Wednesday";
                dias[3] = "Thursday";
                dias[4] = "Friday";
                dias[5] = "Saturday";
                dias[6] = "Sunday";

                //Meses del año.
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

                //Texto a compartir.
                tvLogoCaptura.setText("LUCKY TODAY");
                txtCompartir = "Your hours of the day \uD83D\uDD57\n" +
                        fechaHoy() + "\n\n" +
                        "Lucky Today on Google Play:\n";

                //Ícono del logo en la captura.
                ivLogoCaptura.setImageResource(R.drawable.googleplay2);
            } else if (idioma.equals("PORTUGUES")) {
                //Textos.
                tvTituloHoras.setText("SUAS HORAS DO DIA");
                tvTextoHoras.setText("Estas são as suas horas mais importantes hoje. Especialmente as mais e as menos favoráveis:");
                tvMFavorable.setText("MUITO FAVORÁVEL");
                tvFavorable.setText("FAVORÁVEL");
                tvPFavorable.setText("POUCO FAVORÁVEL");
                tvCompartir.setText("COMPARTILHAR");
                tvAnonimo.setText("É NECESSÁRIO TER UM PERFIL CRIADO PARA PODER VER SEU HORÓSCOPO DIÁRIO.");
                tvCrearPerfil.setText("CRIAR PERFIL");

                //Días de la semana.
                dias[0] = "Segunda-feira";
                dias[1] = "Terça-feira";
                dias[2] = "Quarta-feira";
                dias[3] = "Quinta-feira";
                dias[4] = "Sexta-feira";
                dias[5] = "Sabado";
                dias[6] = "Domingo";

                //Meses del año.
                meses[0] = "Janeiro";
                meses[1] = "Fevereiro";
                meses[2] = "Março";
                meses[3] = "Abril";
                meses[4] = "Maio";
                meses[5] = "Junho";
                meses[6] = "Julho";
                meses[7] = "Agosto";
                meses[8] = "Setembro";
                meses[9] = "Outubro";
                meses[10] = "Novembro";
                meses[11] = "Dezembro";

                //Texto a compartir.
                tvLogoCaptura.setText("SORTE DO DIA");
                txtCompartir = "Suas horas do dia \uD83D\uDD57\n" +
                        fechaHoy() + "\n\n" +
                        "Sorte do Dia no Google Play:\n";

                //Ícono del logo en la captura.
                ivLogoCaptura.setImageResource(R.drawable.googleplay3);
            }
        }
    }

    /**
     * Shows the progress bar, then after one second either shows the anonymous-profile notice and
     * hides the share button, or loads the hours for the active profile's sign.
     */
    private void cargarPerfil(){
        SharedPreferences preferencias = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        perfilActivo = preferencias.getString("perfilActivo", "");

        //Progreso.
        final ProgressBar progressBar = view.findViewById(R.id.progressBar1);
        // The progress bar stays visible until the delayed runnable hides it. The date is written
        // at once, before that runnable runs.
        progressBar.setVisibility(View.VISIBLE);

        // Profiles flagged "anonimo" plus the profile suffix get no hours at all, only the notice
        // asking the user to create a profile.
        if (preferencias.getBoolean("anonimo"+perfilActivo, false)){
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    progressBar.setVisibility(View.GONE);
                    //Mostrar mensaje de aviso.
                    LinearLayout Anonimo = view.findViewById(R.id.Anonimo);
                    Anonimo.setVisibility(View.VISIBLE);
                    //Ocultar botón compartir.
                    CardView cvCompartir = view.findViewById(R.id.cvCompartir);
                    cvCompartir.setVisibility(View.GONE);
                }
            }, 1000);
        }else{
            // Re-reads the same key as above and gives the same value; the runnable below reads
            // the field at the moment it runs.
            perfilActivo = preferencias.getString("perfilActivo", "");
            // The sign is read into a final local, so the delayed runnable uses the value read
            // now, not one read a second later.
            final String signo = preferencias.getString("signo"+perfilActivo, "");
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    cargarHoras(signo, perfilActivo);
                    progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        }

        //Fecha en HOY.
        tvFecha.setText(" " + fechaHoy().toUpperCase());
    }

    /**
     * Gives the five hour rows and their colours for the given sign and profile. Once per calendar
     * day it draws new values and saves them; on later calls that day it replays the saved string.
     * Both the visible bars and the capture bars are coloured, so the capture card needs no colour
     * copying later.
     */
    private void cargarHoras(String signo, String perfil){
        String[] horas;
        int[] horasAleatorias = new int[5];
        LinearLayout Barra1 = view.findViewById(R.id.Barra1);
        LinearLayout Barra2 = view.findViewById(R.id.Barra2);
        LinearLayout Barra3 = view.findViewById(R.id.Barra3);
        LinearLayout Barra4 = view.findViewById(R.id.Barra4);
        LinearLayout Barra5 = view.findViewById(R.id.Barra5);
        LinearLayout Barra1Captura = view.findViewById(R.id.Barra1Captura);
        LinearLayout Barra2Captura = view.findViewById(R.id.Barra2Captura);
        LinearLayout Barra3Captura = view.findViewById(R.id.Barra3Captura);
        LinearLayout Barra4Captura = view.findViewById(R.id.Barra4Captura);
        LinearLayout Barra5Captura = view.findViewById(R.id.Barra5Captura);
        SharedPreferences preferencias2 = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The fallback string is only ever compared with today's key, so a sign and profile with
        // no saved date regenerate their hours unless today's key happens to equal it.
        String ultimaFecha = preferencias2.getString("ultimaFechaHoras"+signo+perfil, "1.1.2000");
        String horasGuardadas = preferencias2.getString("horas"+signo+perfil, "H,C.H,C.H,C.H,C.H,C");
        // The saved value holds five "hour,colour" pairs joined by dots, for example
        // "09:00,C1.12:00,C2..." where C1 and C2 are colour strings. Hour texts and colours
        // contain no dots, so this split gives one entry per row.
        String[] val = horasGuardadas.split("\\.");

        Calendar calendario = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so day 7 of the third month becomes "7.2." followed by the
        // year. The key is only compared with keys built the same way, so the offset does no harm.
        String hoy = calendario.get(Calendar.DATE) + "." + calendario.get(Calendar.MONTH) + "." + calendario.get(Calendar.YEAR);
        // Regeneration happens only when the stored day differs from today, so every open on the
        // same day shows the same hours.
        if (!hoy.equals(ultimaFecha)){
            // Math.random() is in [0,1), so times 16 and cast gives 0..15, and adding 8 gives
            // whole hours 8 through 23.
            int hora = (int)(Math.random()*16)+8;
            horasAleatorias[0] = hora;
            for (int i = 1; i < 5; i++){
                hora = (int)(Math.random()*16)+8;
                horasAleatorias[i] = hora;
                //Comprobar si tenemos un número repetido.
                for (int j = 0; j < i; j++){
                    if (horasAleatorias[i] == horasAleatorias[j]){
                        // Decrementing i makes the outer loop draw slot i again, so the five hours
                        // end up distinct.
                        i--;
                    }
                }
            }
            //Ordenar horas.
            int aux;
            // Exchange sort in ascending order; for example {15, 9, 20, 11, 8} becomes {8, 9, 11,
            // 15, 20}, so the rows read from earliest to latest.
            for (int i = 0; i < 5; i++){
                for(int j = i+1; j < 5; j++){
                    if(horasAleatorias[i] > horasAleatorias[j]){
                        aux = horasAleatorias[i];
                        horasAleatorias[i] = horasAleatorias[j];
                        horasAleatorias[j] = aux;
                    }
                }
            }

            //Partir siempre de la plantilla vacía.
            horasGuardadas = "H,C.H,C.H,C.H,C.H,C";

            int valor;
            // The initial value is overwritten on every pass, because valor below is always 0, 1
            // or 2.
            String color = "#FFFFFF";
            LinearLayout Barra = null;
            LinearLayout BarraCaptura = null;
            TextView tvHora = null;
            for (int i = 0; i < 5; i++){
                String horaTexto = "";
                // Hours below 10 get a leading zero, so 8 becomes "08:00" and 14 becomes "14:00",
                // and every hour text has the same width.
                if (horasAleatorias[i] < 10){
                    horaTexto = "0" + horasAleatorias[i] + ":00";
                }else {
                    horaTexto = "" + horasAleatorias[i] + ":00";
                }
                // Picks one of three fixed translucent colours with equal chance for each row,
                // independent of the hour.
                valor = (int)(Math.random()*3);
                if (valor == 0){
                    color = "#8BAF6D3A";
                }
                if (valor == 1){
                    color = "#8BFFFFFF";
                }
                if (valor == 2){
                    color = "#8B6BAF3A";
                }
                // Each pass fills the next "H" and then the next "C" in the template. This works
                // because no hour text or colour contains H or C. After the first pass with 9 and
                // the second colour, the string is "09:00,#8BFFFFFF.H,C.H,C.H,C.H,C".
                horasGuardadas = horasGuardadas.replaceFirst("H", horaTexto);
                horasGuardadas = horasGuardadas.replaceFirst("C", color);

                // Maps index i to the i-th visible bar, its twin in the capture card and its hour
                // label, so row order follows the sorted hours.
                switch (i) {
                    case 0:
                        Barra = Barra1;
                        BarraCaptura = Barra1Captura;
                        tvHora = tvHora1;
                        break;
                    case 1:
                        Barra = Barra2;
                        BarraCaptura = Barra2Captura;
                        tvHora = tvHora2;
                        break;
                    case 2:
                        Barra = Barra3;
                        BarraCaptura = Barra3Captura;
                        tvHora = tvHora3;
                        break;
                    case 3:
                        Barra = Barra4;
                        BarraCaptura = Barra4Captura;
                        tvHora = tvHora4;
                        break;
                    case 4:
                        Barra = Barra5;
                        BarraCaptura = Barra5Captura;
                        tvHora = tvHora5;
                        break;
                }

                tvHora.setText("- " + horaTexto);
                Barra.setBackgroundColor(Color.parseColor(color));
                BarraCaptura.setBackgroundColor(Color.parseColor(color));
            }

            // commit writes synchronously, so the new date and hours are stored before this method
            // goes on to show the content.
            SharedPreferences.Editor editor = preferencias2.edit();
            editor.putString("ultimaFechaHoras"+signo+perfil, hoy);
            editor.putString("horas"+signo+perfil, horasGuardadas);
            editor.commit();
        }else{
            LinearLayout Barra = null;
            LinearLayout BarraCaptura = null;
            TextView tvHora = null;
            // Replays the saved string with the same row mapping. The loop runs once per
            // dot-separated entry, and only indices 0 to 4 have rows.
            for (int i = 0; i < val.length; i++){
                // Each entry splits into the hour text at [0] and the colour string at [1], which
                // Color.parseColor turns back into the bar colour.
                horas = val[i].split(",");
                switch (i) {
                    case 0:
                        Barra = Barra1;
                        BarraCaptura = Barra1Captura;
                        tvHora = tvHora1;
                        break;
                    case 1:
                        Barra = Barra2;
                        BarraCaptura = Barra2Captura;
                        tvHora = tvHora2;
                        break;
                    case 2:
                        Barra = Barra3;
                        BarraCaptura = Barra3Captura;
                        tvHora = tvHora3;
                        break;
                    case 3:
                        Barra = Barra4;
                        BarraCaptura = Barra4Captura;
                        tvHora = tvHora4;
                        break;
                    case 4:
                        Barra = Barra5;
                        BarraCaptura = Barra5Captura;
                        tvHora = tvHora5;
                        break;
                }

                tvHora.setText("- " + horas[0]);
                Barra.setBackgroundColor(Color.parseColor(horas[1]));
                BarraCaptura.setBackgroundColor(Color.parseColor(horas[1]));
            }
        }
        // The content and the share button are made visible only after the rows are filled,
        // whichever branch ran.
        LinearLayout Contenido = view.findViewById(R.id.Contenido);
        Contenido.setVisibility(View.VISIBLE);
        CardView cvCompartir = view.findViewById(R.id.cvCompartir);
        cvCompartir.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the current title, date, hour labels and legend texts into the capture card's twins.
     * The bar colours were already set there by cargarHoras.
     */
    private void prepararCaptura(){
        tvTituloCaptura.setText(tvTituloHoras.getText().toString());
        tvFechaCaptura.setText(tvFecha.getText().toString());
        tvHora1Captura.setText(tvHora1.getText().toString());
        tvHora2Captura.setText(tvHora2.getText().toString());
        tvHora3Captura.setText(tvHora3.getText().toString());
        tvHora4Captura.setText(tvHora4.getText().toString());
        tvHora5Captura.setText(tvHora5.getText().toString());
        tvMFavorableCaptura.setText(tvMFavorable.getText().toString());
        tvFavorableCaptura.setText(tvFavorable.getText().toString());
        tvPFavorableCaptura.setText(tvPFavorable.getText().toString());
    }

    /**
     * Draws the capture card into a bitmap, saves it as a JPEG and opens a share chooser with the
     * image and the localized share text.
     */
    private void generarCaptura(){
        RelativeLayout tarjetaCompartir = view.findViewById(R.id.tarjetaCompartir);
        ImageView ivCaptura = view.findViewById(R.id.ivCaptura);
        // Uses the card's measured size, so the card must have gone through layout for the bitmap
        // to have its full size. The ARGB_8888 bitmap uses four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(tarjetaCompartir.getMeasuredWidth(), tarjetaCompartir.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tarjetaCompartir.draw(canvas);
        ivCaptura.setImageBitmap(bitmap);

        // Reads back the bitmap just set on ivCaptura, so the bitmap that was drawn is the one
        // that gets compressed.
        Bitmap bitmap2 = ((BitmapDrawable) ivCaptura.getDrawable()).getBitmap();
        try {
            // The same file name is used every time, so each share overwrites the previous image
            // in the app's external cache directory.
            File file = new File(mContext.getApplicationContext().getExternalCacheDir(), File.separator + "screenshot.jpg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            file.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FileProvider only returns a URI when this authority matches a provider declared for
            // the app whose paths cover the external cache; otherwise it throws, and the catch
            // below handles it.
            Uri photoURI = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.IVR.suertedeldia.provider", file);
            // txtCompartir already ends with a newline, so the store link follows on its own line.
            intent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDD57 " + txtCompartir + "https://app.example/suerte");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpg");

            Intent intentChooser = Intent.createChooser(intent, "Compartir imagen");
            // Grants read and write access on the image URI to every package that can handle the
            // chooser intent, as well as setting the read flag on the intent.
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intentChooser, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intentChooser);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();
        }
        // The card is hidden after the attempt, including when the try block failed and showed
        // an error.
        tarjetaCompartir.setVisibility(View.GONE);
    }

    /**
     * Builds today's date in the current language from the dias and meses arrays. For example,
     * dias[4] "Friday" with meses[2] "March" on day 7 gives "Friday, March 7, " followed by the
     * year in English.
     */
    private String fechaHoy(){
        String hoy, diaSemana, nombreMes, fechaHoy = "";
        Calendar calendario = Calendar.getInstance();
        // DAY_OF_WEEK is compared with each Calendar constant by name, not used as an index,
        // because Calendar numbers Sunday as the first day while dias puts Monday at 0.
        int valor = calendario.get(Calendar.DAY_OF_WEEK);
        hoy = calendario.get(Calendar.DATE) + "";
        // Calendar.MONTH runs 0 to 11 like the meses indices; the chain compares it with the named
        // constants all the same.
        int mes = calendario.get(Calendar.MONTH);
        int anio = calendario.get(Calendar.YEAR);

        //DIA DE LA SEMANA
        if (Calendar.MONDAY == valor){
            diaSemana = dias[0];
        }else if(Calendar.TUESDAY == valor) {
            diaSemana = dias[1];
        }else if(Calendar.WEDNESDAY == valor) {
            diaSemana = dias[2];
        }else if(Calendar.THURSDAY == valor) {
            diaSemana = dias[3];
        }else if(Calendar.FRIDAY == valor) {
            diaSemana = dias[4];
        }else if(Calendar.SATURDAY == valor) {
            diaSemana = dias[5];
        }else if(Calendar.SUNDAY == valor) {
            diaSemana = dias[6];
        }else {
            diaSemana = "";
        }

        //MES DEL AÑO
        if (mes == Calendar.JANUARY){
            nombreMes = meses[0];
        }else if(Calendar.FEBRUARY == mes) {
            nombreMes = meses[1];
        }else if(Calendar.MARCH == mes) {
            nombreMes = meses[2];
        }else if(Calendar.APRIL == mes) {
            nombreMes = meses[3];
        }else if(Calendar.MAY == mes) {
            nombreMes = meses[4];
        }else if(Calendar.JUNE == mes) {
            nombreMes = meses[5];
        }else if(Calendar.JULY == mes) {
            nombreMes = meses[6];
        }else if(Calendar.AUGUST == mes) {
            nombreMes = meses[7];
        }else if(Calendar.SEPTEMBER == mes) {
            nombreMes = meses[8];
        }else if(Calendar.OCTOBER == mes) {
            nombreMes = meses[9];
        }else if(Calendar.NOVEMBER == mes) {
            nombreMes = meses[10];
        }else if(Calendar.DECEMBER == mes) {
            nombreMes = meses[11];
        }else {
            nombreMes = "";
        }

        //Idioma.
        SharedPreferences preferencias = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = preferencias.getString("idioma", "");
        // Spanish and Portuguese put the day number before the month name and differ only in the
        // joining words; English puts the month first and uses commas.
        if (idioma.equals("ESPANOL")){
            fechaHoy = diaSemana + " " + hoy + " de " + nombreMes + " del " + anio;
        } else if (idioma.equals("INGLES")){
            fechaHoy = diaSemana + ", " + nombreMes + " " + hoy + ", " + anio;
        } else if (idioma.equals("PORTUGUES")){
            fechaHoy = diaSemana + " " + hoy + " de " + nombreMes + " de " + anio;
        }

        // Returns an empty string when the language is not one of the three handled, because
        // fechaHoy starts as "" and no branch sets it.
        return fechaHoy;
    }

    /**
     * For premium users, hides the logo row in the capture card and centres the logo text. This
     * runs before cargarIdioma, which may then set that text.
     */
    private void comprobarPremium(){
        // Premium status is read from the "settings" preferences, a different file from the
        // "ajustes" file used for the language.
        SharedPreferences datos = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (datos.getBoolean("premium", false)){
            LinearLayout LogoCaptura = view.findViewById(R.id.LogoCaptura);
            tvLogoCaptura.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LogoCaptura.setVisibility(View.GONE);
        }
    }
}
