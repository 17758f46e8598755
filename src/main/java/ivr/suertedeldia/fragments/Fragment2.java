/*
 * Shows today's horoscope for the active profile in the language stored in preferences, and lets
 * the user share it as an image plus text. onCreateView binds views and fonts, then calls
 * comprobarPremium, cargarIdioma and cargarPerfil in that order. cargarIdioma must run before
 * cargarPerfil, because cargarPerfil and the later cargarHoroscopo and fechaHoy read the signos,
 * dias and meses arrays it fills. cargarPerfil either shows a notice for anonymous profiles or,
 * after a one-second delay, loads the text from dbHoroscopos by sign index and day of month.
 * Sharing calls prepararCaptura to copy the shown texts into a capture card and build the message.
 * After 500 ms, generarCaptura draws that card to a JPEG in the external cache and offers it
 * through a FileProvider URI in a chooser.
 */
package ivr.suertedeldia.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import ivr.suertedeldia.sqlite.Horoscopos;
import ivr.suertedeldia.sqlite.dbHoroscopos;
import ivr.suertedeldia.strings.TextosEsp;
import ivr.suertedeldia.strings.TextosIng;
import ivr.suertedeldia.strings.TextosPor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

public class Fragment2 extends Fragment {

    /**
     * Loaded from assets once per onCreateView; Oswald goes on titles and buttons, Gobold_Light on
     * date and body texts.
     */
    private Typeface Oswald, Gobold_Light, Oswald_Light;
    private View view;

    private Context mContext;
    /**
     * On-screen views: title, date, horoscope text, share label, anonymous-profile notice and the
     * create-profile button.
     */
    private TextView tvTituloHoroscopo, tvFecha, tvHoroscopo, tvCompartir, tvAnonimo, tvCrearPerfil;
    /**
     * Views of the capture card that generarCaptura renders to a bitmap; prepararCaptura fills
     * them from the on-screen views.
     */
    private TextView tvTituloCaptura, tvFechaCaptura, tvTextoCaptura, tvLogoCaptura;

    /**
     * txtCompartir is built by prepararCaptura and read by generarCaptura, so it reflects the last
     * share press. emojiSigno is set by cargarPerfil only when the stored sign is recognised, and
     * keeps its previous value (initially null) otherwise.
     */
    private String txtCompartir, perfilActivo, emojiSigno;

    /**
     * Localized names filled by cargarIdioma: signos in zodiac order starting at Aries, dias from
     * Monday (index 0) to Sunday (index 6), meses from January (index 0). With no stored language
     * they keep null entries.
     */
    private String[] signos = new String[12];
    private String[] dias = new String[7];
    private String[] meses = new String[12];

    /**
     * Keeps the host context for every SharedPreferences, database and FileProvider call below.
     * The fragment lifecycle attaches before onCreateView, so mContext is set by the time those
     * run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private static final String ARG_COUNT = "param2";
    private Integer counter;

    /**
     * Stores counter in the arguments Bundle under ARG_COUNT rather than a field, so onCreate can
     * read it back when the system recreates the fragment.
     */
    public static Fragment2 newInstance(Integer counter) {
        Fragment2 fragmentSecond = new Fragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, counter);
        fragmentSecond.setArguments(args);
        return fragmentSecond;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; counter then stays
        // null.
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment2, container, false);
        Context context = view.getContext();

        Oswald = Typeface.createFromAsset(context.getAssets(),"fuentes/Oswald.otf");
        Gobold_Light = Typeface.createFromAsset(context.getAssets(),"fuentes/Gobold-Light.otf");
        Oswald_Light = Typeface.createFromAsset(context.getAssets(),"fuentes/Oswald-Light.ttf");

        tvTituloHoroscopo = view.findViewById(R.id.tvTituloHoroscopo);
        tvFecha = view.findViewById(R.id.tvFecha);
        tvHoroscopo = view.findViewById(R.id.tvHoroscopo);
        tvCompartir = view.findViewById(R.id.tvCompartir);
        tvAnonimo = view.findViewById(R.id.tvAnonimo);
        tvCrearPerfil = view.findViewById(R.id.tvCrearPerfil);

        tvTituloCaptura = view.findViewById(R.id.tvTituloCaptura);
        tvFechaCaptura = view.findViewById(R.id.tvFechaCaptura);
        tvTextoCaptura = view.findViewById(R.id.tvTextoCaptura);
        tvLogoCaptura = view.findViewById(R.id.tvLogoCaptura);

        tvTituloHoroscopo.setTypeface(Oswald);
        tvFecha.setTypeface(Gobold_Light);
        tvHoroscopo.setTypeface(Gobold_Light);
        tvCompartir.setTypeface(Oswald);
        tvAnonimo.setTypeface(Gobold_Light);
        tvCrearPerfil.setTypeface(Oswald);

        tvTituloCaptura.setTypeface(Oswald);
        tvFechaCaptura.setTypeface(Gobold_Light);
        tvTextoCaptura.setTypeface(Gobold_Light);
        tvLogoCaptura.setTypeface(Oswald);

        // Order matters: comprobarPremium may hide the logo row first, then cargarIdioma sets
        // texts and the arrays that cargarPerfil's date and horoscope lookups depend on.
        comprobarPremium();
        cargarIdioma();
        cargarPerfil();

        tvCrearPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-argument Handler posts to the current (main) thread's looper, so the
                // activity starts about 100 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getActivity(), CrearPerfilActivity.class);
                        startActivity(i);
                    }
                }, 100);

            }
        });

        CardView cardCompartir = view.findViewById(R.id.cvCompartir);
        cardCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies texts into the capture card now; the 500 ms delay lets a layout pass run
                // with the new texts before generarCaptura measures and draws the card.
                prepararCaptura();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        generarCaptura();
                    }
                }, 500);
            }
        });

        return view;
    }

    private void cargarIdioma(){
        // Only the exact values ESPANOL, INGLES and PORTUGUES change anything; an empty or other
        // value leaves the default layout texts and the arrays untouched.
        String idioma = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");

        if(!idioma.equals("")) {
            // The capture logo image is chosen per language: googleplay, googleplay2 or
            // googleplay3.
            final ImageView ivLogo = view.findViewById(R.id.ivLogoCaptura);

            if (idioma.equals("ESPANOL")) {

                tvTituloHoroscopo.setText("TU HORÓSCOPO DIARIO");
                tvCompartir.setText("COMPARTIR");
                tvAnonimo.setText("ES NECESARIO TENER UN PERFIL CREADO PARA PODER VER TU HORÓSCOPO DIARIO.");
                tvCrearPerfil.setText("CREAR PERFIL");

                signos[0] = "Aries";
                signos[1] = "Tauro";
                signos[2] = "Géminis";
                signos[3] = "Cáncer";
                signos[4] = "Leo";
                signos[5] = "Virgo";
                signos[6] = "Libra";
                signos[7] = "Escorpio";
                signos[8] = "Sagitario";
                signos[9] = "Capricornio";
                signos[10] = "Acuario";
                signos[11] = "Piscis";

                dias[0] = "Lunes";
                dias[1] = "Martes";
                dias[2] = "Miércoles";
                dias[3] = "Jueves";
                dias[4] = "Viernes";
                dias[5] = "Sábado";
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

                tvLogoCaptura.setText("SUERTE DEL DÍA");
                ivLogo.setImageResource(R.drawable.googleplay);
            }

            if (idioma.equals("INGLES")) {
                tvTituloHoroscopo.setText("YOUR DAILY HOROSCOPE");
                tvCompartir.setText("SHARE");
                tvAnonimo.setText("IT IS NECESSARY TO HAVE A PROFILE CREATED TO BE ABLE TO SEE YOUR DAILY HOROSCOPE.");
                tvCrearPerfil.setText("CREATE PROFILE");

                signos[0] = "Aries";
                signos[1] = "Taurus";
                signos[2] = "Gemini";
                signos[3] = "Cancer";
                signos[4] = "Leo";
                signos[5] = "Virgo";
                signos[6] = "Libra";
                signos[7] = "Scorpio";
                signos[8] = "Sagittarius";
                signos[9] = "Capricorn";
                signos[10] = "Aquarius";
                signos[11] = "Pisces";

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

                tvLogoCaptura.setText("LUCKY TODAY");
                ivLogo.setImageResource(R.drawable.googleplay2);
            }

            if (idioma.equals("PORTUGUES")) {
                tvTituloHoroscopo.setText("SEU HORÓSCOPO DIÁRIO");
                tvCompartir.setText("COMPARTILHAR");
                tvAnonimo.setText("É NECESSÁRIO TER UM PERFIL CRIADO PARA PODER VER SEU HORÓSCOPO DIÁRIO.");
                tvCrearPerfil.setText("CRIAR PERFIL");

                signos[0] = "Áries";
                signos[1] = "Touro";
                signos[2] = "Gêmeos";
                signos[3] = "Câncer";
                signos[4] = "Leão";
                signos[5] = "Virgem";
                signos[6] = "Libra";
                signos[7] = "Escorpião";
                signos[8] = "Sagitário";
                signos[9] = "Capricórnio";
                signos[10] = "Aquário";
                signos[11] = "Peixes";

                dias[0] = "Segunda-feira";
                dias[1] = "Terça-feira";
                dias[2] = "Quarta-feira";
                dias[3] = "Quinta-feira";
                dias[4] = "Sexta-feira";
                dias[5] = "Sabado";
                dias[6] = "Domingo";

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

                tvLogoCaptura.setText("SORTE DO DIA");
                ivLogo.setImageResource(R.drawable.googleplay3);
            }
        }

    }

    private void cargarPerfil(){
        // Profile data is keyed by appending perfilActivo to the key. With active profile "2" this
        // reads "anonimo2" and "signo2"; an empty id reads plain "anonimo" and "signo".
        SharedPreferences perfiles = mContext.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        perfilActivo = perfiles.getString("perfilActivo", "");

        final ProgressBar progressBar = view.findViewById(R.id.progressBar1);
        // Stays visible until a delayed runnable below hides it, one second later in either
        // branch.
        progressBar.setVisibility(View.VISIBLE);

        boolean Anonimo = perfiles.getBoolean("anonimo" + perfilActivo, false);

        // Anonymous profiles get no horoscope: after the delay the notice layout appears and the
        // share card is removed.
        if (Anonimo){
            ImageView ivPerfil = view.findViewById(R.id.ivPerfil);
            ivPerfil.setPadding(3, 3, 3, 3);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    LinearLayout Anonimo = view.findViewById(R.id.Anonimo);
                    Anonimo.setVisibility(View.VISIBLE);
                    CardView cvCompartir = view.findViewById(R.id.cvCompartir);
                    cvCompartir.setVisibility(View.GONE);
                }
            }, 1000);
        }else {

            // Stored signs are compared against the Spanish names, whatever the display language;
            // an unmatched value keeps the default image and the old emojiSigno.
            final String signo = perfiles.getString("signo" + perfilActivo, "");

            ImageView ivPerfil = view.findViewById(R.id.ivPerfil);

            if (signo.equals("Aries")) {
                ivPerfil.setImageResource(R.drawable.aries);
                emojiSigno = "♈";
            } else if (signo.equals("Tauro")) {
                ivPerfil.setImageResource(R.drawable.tauro);
                emojiSigno = "♉";
            } else if (signo.equals("Géminis")) {
                ivPerfil.setImageResource(R.drawable.geminis);
                emojiSigno = "♊";
            } else if (signo.equals("Cáncer")) {
                ivPerfil.setImageResource(R.drawable.cancer);
                emojiSigno = "♋";
            } else if (signo.equals("Leo")) {
                ivPerfil.setImageResource(R.drawable.leo);
                emojiSigno = "♌";
            } else if (signo.equals("Virgo")) {
                ivPerfil.setImageResource(R.drawable.virgo);
                emojiSigno = "♍";
            } else if (signo.equals("Libra")) {
                ivPerfil.setImageResource(R.drawable.libra);
                emojiSigno = "♎";
            } else if (signo.equals("Escorpio")) {
                ivPerfil.setImageResource(R.drawable.escorpio);
                emojiSigno = "♏";
            } else if (signo.equals("Sagitario")) {
                ivPerfil.setImageResource(R.drawable.sagitario);
                emojiSigno = "♐";
            } else if (signo.equals("Capricornio")) {
                ivPerfil.setImageResource(R.drawable.capricornio);
                emojiSigno = "♑";
            } else if (signo.equals("Acuario")) {
                ivPerfil.setImageResource(R.drawable.acuario);
                emojiSigno = "♒";
            } else if (signo.equals("Piscis")) {
                ivPerfil.setImageResource(R.drawable.piscis);
                emojiSigno = "♓";
            }

            // cargarHoroscopo runs on the main thread one second later; it is what makes the share
            // card visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    cargarHoroscopo(signo);
                    progressBar.setVisibility(View.GONE);

                }
            }, 1000);

        }

        // Set immediately in both branches, prefixed with a space and upper-cased; with no stored
        // language fechaHoy returns an empty string, so this shows a single space.
        tvFecha.setText(" " + fechaHoy().toUpperCase());
    }

    /**
     * Maps the Spanish sign name to a 1-based index (Aries 1 … Piscis 12), looks up today's entry
     * and shows it prefixed by the localized sign name. An unrecognised sign keeps the default
     * index 1. Example: "Leo" gives indice 5; the query is cargarHoroscopos(5, day of month) and
     * the prefix is signos[4].
     */
    private void cargarHoroscopo(String signo){
        int indice = 1;

        if (signo.equals("Aries"))
            indice = 1;
        else if (signo.equals("Tauro"))
            indice = 2;
        else if (signo.equals("Géminis"))
            indice = 3;
        else if (signo.equals("Cáncer"))
            indice = 4;
        else if (signo.equals("Leo"))
            indice = 5;
        else if (signo.equals("Virgo"))
            indice = 6;
        else if (signo.equals("Libra"))
            indice = 7;
        else if (signo.equals("Escorpio"))
            indice = 8;
        else if (signo.equals("Sagitario"))
            indice = 9;
        else if (signo.equals("Capricornio"))
            indice = 10;
        else if (signo.equals("Acuario"))
            indice = 11;
        else if (signo.equals("Piscis"))
            indice = 12;

        dbHoroscopos db = new dbHoroscopos(mContext);
        // The query uses the day of month from diaHoy, so the text repeats on the same date each
        // month.
        Horoscopos h = db.cargarHoroscopos(indice, diaHoy());

        String idioma = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");

        // h.getIntro() is an index into the language's intro table; the text is only set when the
        // language is one of the three known values.
        if (idioma.equals("ESPANOL"))
            tvHoroscopo.setText(signos[indice-1] + ", " + TextosEsp.intro[h.getIntro()] + ".");

        if (idioma.equals("INGLES"))
            tvHoroscopo.setText(signos[indice-1] + ", " + TextosIng.intro[h.getIntro()] + ".");

        if (idioma.equals("PORTUGUES"))
            tvHoroscopo.setText(signos[indice-1] + ", " + TextosPor.intro[h.getIntro()] + ".");

        // Revealed only after a horoscope has loaded, so the share action is unavailable while
        // loading and for anonymous profiles.
        CardView cvCompartir = view.findViewById(R.id.cvCompartir);
        cvCompartir.setVisibility(View.VISIBLE);

        // The helper is created per call and closed here once the row has been read.
        db.close();
    }

    /**
     * Fills the capture card from what is currently on screen, including the profile image's
     * drawable, and builds the share message with the sign emoji, the date and a store line. Must
     * run before generarCaptura, which reads txtCompartir.
     */
    private void prepararCaptura(){
        ImageView ivPerfil = view.findViewById(R.id.ivPerfil);
        ImageView iconoCaptura = view.findViewById(R.id.ivIcoCaptura);

        tvTituloCaptura.setText(tvTituloHoroscopo.getText().toString());
        tvFechaCaptura.setText(tvFecha.getText().toString());
        tvTextoCaptura.setText(tvHoroscopo.getText().toString());
        iconoCaptura.setImageDrawable(ivPerfil.getDrawable());

        // With no known language txtCompartir is not reassigned and keeps its value from any
        // earlier call.
        String idioma = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");

        if (idioma.equals("ESPANOL"))
            txtCompartir = " Tu horóscopo diario " + emojiSigno + "\n" + fechaHoy() + "\n\nSuerte del Día en Google Play:\n";

        if (idioma.equals("INGLES"))
            txtCompartir = " Your daily horoscope " + emojiSigno + "\n" + fechaHoy() + "\n\nLucky Today on Google Play:\n";

        if (idioma.equals("PORTUGUES"))
            txtCompartir = " Seu horóscopo diário " + emojiSigno + "\n" + fechaHoy() + "\n\nSorte do Dia no Google Play:\n";
    }

    /**
     * Renders the capture card into an ARGB_8888 bitmap at its measured size, so the card has to
     * have been laid out first. It then writes the bitmap as a quality-100 JPEG and sends it with
     * the message through a chooser.
     */
    private void generarCaptura(){
        RelativeLayout tarjeta = view.findViewById(R.id.tarjetaCompartir);
        ImageView ivCaptura = view.findViewById(R.id.ivCaptura);

        Bitmap bm = Bitmap.createBitmap(tarjeta.getMeasuredWidth(), tarjeta.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        tarjeta.draw(canvas);

        ivCaptura.setImageBitmap(bm);
        // Reads the bitmap back through the ImageView's BitmapDrawable; this is what gets
        // compressed to the file.
        Bitmap bitmap = ((BitmapDrawable) ivCaptura.getDrawable()).getBitmap();

        try{
            // Fixed name in the external cache directory, so each share overwrites the previous
            // capture.
            File path = new File(mContext.getApplicationContext().getExternalCacheDir(), java.io.File.separator + "screenshot.jpg");
            // try-with-resources closes the stream even if compress or flush throws; the outer
            // catch then reports the failure.
            try (FileOutputStream fOut = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                fOut.flush();
            }

            path.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The authority has to match a FileProvider declared for the app and cover the cache
            // path; otherwise getUriForFile throws and the user sees the Error toast.
            Uri URI = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.IVR.suertedeldia.provider" , path);

            // txtCompartir already contains the emoji after its title, so the shared text carries
            // it twice: once at the start and once after the title.
            intent.putExtra(Intent.EXTRA_TEXT, emojiSigno + txtCompartir + "https://goo.gl/cs8pVa");
            intent.putExtra(Intent.EXTRA_STREAM, URI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpg");

            Intent chooser = Intent.createChooser(intent, "Compartir imagen");
            // Each package that can handle the chooser is granted read and write access to the
            // URI, in addition to the read flag set on the intent.
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName,URI,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            startActivity(chooser);

        }catch(Exception ioe){ioe.printStackTrace(); Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();}

        // Runs whether sharing succeeded or failed, removing the card from the layout after it has
        // been captured.
        tarjeta.setVisibility(View.GONE);
    }

    /**
     * Calendar.DATE is the day of month, 1 to 31 depending on the month; on the 15th it returns
     * 15.
     */
    private int diaHoy(){
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.DATE);
    }

    private String fechaHoy(){
        String fecha = "";
        String dia_sem = "";
        String mes = "";

        final Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, while dias starts at Monday. That is
        // why each constant is matched explicitly: MONDAY maps to dias[0] and SUNDAY to dias[6].
        int dia = c.get(Calendar.DAY_OF_WEEK);
        int dia_mes = c.get(Calendar.DATE);
        // Calendar.MONTH is zero-based (JANUARY = 0), so it lines up with meses; a MONTH value of
        // 8 selects meses[8].
        int mes_ano = c.get(Calendar.MONTH);
        int ano = c.get(Calendar.YEAR);

        if (Calendar.MONDAY == dia)
            dia_sem = dias[0];
        else if (Calendar.TUESDAY == dia)
            dia_sem = dias[1];
        else if (Calendar.WEDNESDAY == dia)
            dia_sem = dias[2];
        else if (Calendar.THURSDAY == dia)
            dia_sem = dias[3];
        else if (Calendar.FRIDAY == dia)
            dia_sem = dias[4];
        else if (Calendar.SATURDAY == dia)
            dia_sem = dias[5];
        else if (Calendar.SUNDAY == dia)
            dia_sem = dias[6];

        if (Calendar.JANUARY == mes_ano)
            mes = meses[0];
        else if (Calendar.FEBRUARY == mes_ano)
            mes = meses[1];
        else if (Calendar.MARCH == mes_ano)
            mes = meses[2];
        else if (Calendar.APRIL == mes_ano)
            mes = meses[3];
        else if (Calendar.MAY == mes_ano)
            mes = meses[4];
        else if (Calendar.JUNE == mes_ano)
            mes = meses[5];
        else if (Calendar.JULY == mes_ano)
            mes = meses[6];
        else if (Calendar.AUGUST == mes_ano)
            mes = meses[7];
        else if (Calendar.SEPTEMBER == mes_ano)
            mes = meses[8];
        else if (Calendar.OCTOBER == mes_ano)
            mes = meses[9];
        else if (Calendar.NOVEMBER == mes_ano)
            mes = meses[10];
        else if (Calendar.DECEMBER == mes_ano)
            mes = meses[11];

        String idioma = mContext.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");

        // Each language orders the parts differently: Spanish "day-name day de month del year",
        // English "day-name, month day, year", Portuguese "day-name day de month de year". Any
        // other language returns an empty string.
        if (idioma.equals("ESPANOL"))
            fecha = dia_sem + " " + dia_mes + " de " + mes + " del " + ano;

        if (idioma.equals("INGLES"))
            fecha = dia_sem + ", " + mes + " " + dia_mes + ", " + ano;

        if (idioma.equals("PORTUGUES"))
            fecha = dia_sem + " " + dia_mes + " de " + mes + " de " + ano;

        return fecha;
    }

    /**
     * Reads the "settings" preference file, not "ajustes". A premium user gets the capture card's
     * logo row removed and the logo text centred, so the shared image carries no store badge.
     */
    private void comprobarPremium(){
        SharedPreferences settings = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean premiumActivated = settings.getBoolean("premium", false);
        if(premiumActivated){
            LinearLayout LogoCaptura = view.findViewById(R.id.LogoCaptura);
            tvLogoCaptura.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LogoCaptura.setVisibility(View.GONE);
        }
    }
}
