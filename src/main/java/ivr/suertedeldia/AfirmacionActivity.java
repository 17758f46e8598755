/*
 * Shows the active profile's daily affirmation in one of three languages, with a help popup, a
 * share action and, for non-premium users, a banner ad. onCreate loads fonts and views, then runs
 * comprobarPremium, cargarIdioma and cargarPerfil in that order. The language step must come
 * before the profile step, because the language step fills the dias and meses arrays that fechaHoy
 * reads when the date label is built. Either of those two steps can finish the activity and start
 * a setup screen instead. State lives in preference files: the language in "ajustes", the premium
 * flag in "settings", the profiles in "perfiles", and the per-sign, per-profile phrase history in
 * "data". Sharing copies the on-screen texts into a hidden capture card, draws that card into a
 * bitmap, writes it as a JPEG and sends it through a chooser.
 */
package ivr.suertedeldia;

import android.app.AlertDialog;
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
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ivr.suertedeldia.strings.TextosEsp;
import ivr.suertedeldia.strings.TextosIng;
import ivr.suertedeldia.strings.TextosPor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AfirmacionActivity extends AppCompatActivity {

    /**
     * The views ending in Captura belong to the card that is drawn into the shared image. The
     * other views are the labels shown on screen.
     */
    private TextView tvTitulo, tvTituloHoroscopo, tvFecha, tvAfirmacion, tvCompartir, tvTituloCaptura, tvTextoCaptura, tvFechaCaptura, tvLogoCaptura;

    /**
     * perfilActivo is read by cargarPerfil and passed to the menu. txtCompartir is the localized
     * share caption that cargarIdioma builds, with today's date already inside it.
     */
    private String perfilActivo, txtCompartir;

    private Typeface Oswald, Gobold_Light, Oswald_Light;

    private LinearLayout Menu, Volver;

    //Variables Popup
    private String puTitulo1 = "", puTexto1 = "", puTitulo2 = "", puTexto2 = "", puTexto3 = "";

    /**
     * The banner and its container are set only when the user is not premium. The container stays
     * hidden until an ad has loaded.
     */
    private AdView adView;
    private FrameLayout ContenedorAdView;

    //Dispositivos de prueba
    private String[] testDevices = new String[]{ "31EB082E8AD58D3F122B9FB3643CE403", "19DAD9C4CE59CD20A222109523B04025", "F8C57B2C9F66DB55EE421F35AA4861EB" };

    /**
     * dias starts at Monday (index 0) and meses at January (index 0). Both hold nulls until
     * cargarIdioma fills them for a known language.
     */
    private String[] dias = new String[7];
    private String[] meses = new String[12];

    /**
     * The content root, which cargarAfirmacion uses to look up the share card.
     */
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afirmacion);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        view = this.getWindow().getDecorView().findViewById(android.R.id.content);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar colour takes effect only because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added first.
        window.setStatusBarColor(Color.parseColor("#619752"));

        //FUENTES
        Oswald = Typeface.createFromAsset(getAssets(),"fuentes/Oswald.otf");
        Gobold_Light = Typeface.createFromAsset(getAssets(),"fuentes/Gobold-Light.otf");
        Oswald_Light = Typeface.createFromAsset(getAssets(),"fuentes/Oswald-Light.ttf");

        //DECLARAR ETIQUETAS
        tvTitulo = findViewById(R.id.tvTitulo);

        tvTituloHoroscopo = findViewById(R.id.tvTituloHoroscopo);
        tvFecha = findViewById(R.id.tvFecha);
        tvAfirmacion = findViewById(R.id.tvAfirmacion);
        tvCompartir = findViewById(R.id.tvCompartir);

        tvTituloCaptura = findViewById(R.id.tvTituloCaptura);
        tvFechaCaptura = findViewById(R.id.tvFechaCaptura);
        tvTextoCaptura = findViewById(R.id.tvTextoCaptura);
        tvLogoCaptura = findViewById(R.id.tvLogoCaptura);

        //DECLARAR FUENTES
        tvTitulo.setTypeface(Oswald);

        tvTituloHoroscopo.setTypeface(Oswald);
        tvFecha.setTypeface(Gobold_Light);
        tvAfirmacion.setTypeface(Gobold_Light);
        tvCompartir.setTypeface(Oswald);

        tvTituloCaptura.setTypeface(Oswald);
        tvFechaCaptura.setTypeface(Gobold_Light);
        tvTextoCaptura.setTypeface(Gobold_Light);
        tvLogoCaptura.setTypeface(Oswald);

        //COMPROBAR SI ES PREMIUM
        comprobarPremium();

        //CARGAR IDIOMA
        cargarIdioma();
        // When cargarIdioma has redirected to language selection, setup stops here. cargarPerfil
        // would otherwise call fechaHoy with empty arrays.
        if(isFinishing()) return;

        //CARGAR PERFIL
        cargarPerfil();

        //POPUP INFO AFIRMACION
        ImageView Info = findViewById(R.id.ivInfo);
        // The popup texts come from the pu fields that cargarIdioma filled, so they match the
        // saved language.
        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //POPUP
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AfirmacionActivity.this);
                final View popupView = getLayoutInflater().inflate(R.layout.popup_afirmacion, null);

                dialogBuilder.setView(popupView);
                final AlertDialog alertDialog = dialogBuilder.create();
                // The dialog is shown before its views are filled. Those views are looked up
                // directly on the inflated popupView, which keeps a reference to them.
                alertDialog.show();

                TextView tvTitulo1 =  popupView.findViewById(R.id.tvTitulo1);
                TextView tvTexto1 =  popupView.findViewById(R.id.tvTexto1);
                TextView tvTitulo2 =  popupView.findViewById(R.id.tvTitulo2);
                TextView tvTexto2 =  popupView.findViewById(R.id.tvTexto2);
                TextView tvTexto3 =  popupView.findViewById(R.id.tvTexto3);

                tvTitulo1.setTypeface(Gobold_Light);
                tvTexto1.setTypeface(Oswald_Light);
                tvTitulo2.setTypeface(Gobold_Light);
                tvTexto2.setTypeface(Oswald_Light);
                tvTexto3.setTypeface(Gobold_Light);

                tvTitulo1.setText(puTitulo1);
                tvTexto1.setText(puTexto1);
                tvTitulo2.setText(puTitulo2);
                tvTexto2.setText(puTexto2);
                tvTexto3.setText(puTexto3);

                // The third text serves as the dismiss button for the dialog it belongs to.
                tvTexto3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });
            }
        });

        //COMPARTIR
        final CardView cvCompartir = findViewById(R.id.cvCompartir);
        // prepararCaptura runs at once, while generarCaptura runs half a second later. The delay
        // gives the capture card time to lay out its new texts before it is measured and drawn.
        cvCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepararCaptura();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        generarCaptura();
                    }
                }, 500);
            }
        });

        //MENU
        Menu = findViewById(R.id.Menu);
        // The active profile id goes along as an extra, so the menu knows which profile is
        // selected.
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent menu = new Intent(AfirmacionActivity.this, MenuActivity.class);
                menu.putExtra("perfilActivo",perfilActivo);
                startActivity(menu);
                overridePendingTransition(R.anim.bottom_up,R.anim.bottom_out);
            }
        });

        //VOLVER
        Volver = findViewById(R.id.Volver);
        Volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control behaves exactly like the system back action.
                onBackPressed();
            }
        });
    }

    //CARGAR IDIOMA
    private void cargarIdioma(){
        // The language is stored as one of three upper-case names under "idioma" in "ajustes". An
        // empty value means no language has been chosen yet.
        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs.getString("idioma", "");

        // With no saved language the user is sent to choose one, and onCreate stops after this.
        if (idioma.equals("")){
            Intent idiomas = new Intent(AfirmacionActivity.this, IdiomaActivity.class);
            // finish() is called before startActivity, so the isFinishing() check in onCreate sees
            // the redirect.
            finish();
            startActivity(idiomas);
        }
        else{
            // This logo sits in the capture card and is swapped for a localized store badge in
            // each branch.
            ImageView logo = findViewById(R.id.ivLogoCaptura);

            // A non-empty value other than the three names matches no branch. The texts then stay
            // as the layout sets them, and dias and meses keep null entries.
            if(idioma.equals("ESPANOL")){
                tvTitulo.setText("SUERTE DEL DÍA");

                tvTituloHoroscopo.setText("AFIRMACIÓN DE HOY");
                tvCompartir.setText("COMPARTIR");

                //DÍAS Y MESES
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

                //VARIABLES POPUP
                puTitulo1 = "¿QUÉ SON LAS AFIRMACIONES?";
                puTexto1 = "Una afirmación es un conjunto de palabras comúnmente cortas que al pronunciarlas te ayudan a cambiar creencias, patrones y chips mentales limitantes por unos que te ayudan a ver y llevar tu vida de una manera diferente.";
                puTitulo2 = "¿CÓMO FUNCIONAN?";
                puTexto2 = "Para que las afirmaciones pasen al plano físico y puedan ayudarte, primero tienen que verse y sentirse real en tu mente. Lo ideal es leerlas y pronunciarlas por las mañanas justo después de despertar o antes de ir a dormir. Ahí es donde las afirmaciones generan un cambio de tu vida.";
                puTexto3 = "ENTENDIDO";

                //CAPTURA
                tvLogoCaptura.setText("SUERTE DEL DÍA");
                // fechaHoy is called only after this branch has filled dias and meses. The caption
                // therefore holds the date as it was when the screen opened.
                txtCompartir = "Afirmación de hoy ❇️ \n" + fechaHoy() + "\n\nSuerte del Día en Google Play:\n";

                //LOGO
                logo.setImageResource(R.drawable.googleplay);
            }
            else if (idioma.equals("INGLES")){
                tvTitulo.setText("LUCK OF TODAY");

                tvTituloHoroscopo.setText("TODAY'S AFFIRMATION");
                tvCompartir.setText("SHARE");

                //DÍAS Y MESES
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

                //VARIABLES POPUP
                puTitulo1 = "WHAT ARE AFFIRMATIONS?";
                puTexto1 = "An affirmation is a set of commonly short words that, when pronounced, help you to change limiting beliefs, patterns and mental chips for ones that help you see and lead your life in a different way.";
                puTitulo2 = "HOW DOES IT WORK?";
                puTexto2 = "For affirmations to go into the physical realm and help you, they first have to look and feel real in your mind. The ideal is to read and pronounce them in the morning just after waking up or before going to sleep. That's where affirmations create a change in your life.";
                puTexto3 = "GOT IT";

                //CAPTURA
                tvLogoCaptura.setText("LUCKY TODAY");
                txtCompartir = "Today's affirmation ❇️ \n" + fechaHoy() + "\n\nLucky Today on Google Play:\n";

                //LOGO
                logo.setImageResource(R.drawable.googleplay2);
            }
            else if (idioma.equals("PORTUGUES")){
                tvTitulo.setText("SORTE DE HOJE");

                tvTituloHoroscopo.setText("AFIRMAÇÃO DE HOJE");
                tvCompartir.setText("COMPARTILHAR");

                //DÍAS Y MESES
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

                //VARIABLES POPUP
                puTitulo1 = "QUE SÃO AFIRMAÇÕES?";
                puTexto1 = "Uma afirmação é um conjunto de palavras comumente curtas que, quando pronunciadas, ajudam você a mudar crenças limitantes, padrões e chips mentais por aqueles que o ajudam a ver e conduzir sua vida de uma maneira diferente.";
                puTitulo2 = "COMO FUNCIONAM?";
                puTexto2 = "Para que as afirmações entrem no reino físico e o ajudem, primeiro elas precisam parecer e parecer reais em sua mente. O ideal é lê-los e pronunciá-los pela manhã logo após acordar ou antes de dormir. É aí que as afirmações criam uma mudança em sua vida.";
                puTexto3 = "ENTENDIDO";

                //CAPTURA
                tvLogoCaptura.setText("SORTE DO DIA");
                txtCompartir = "Afirmação de hoje ❇️ \n" + fechaHoy() + "\n\nSorte do Dia no Google Play:\n";

                //LOGO
                logo.setImageResource(R.drawable.googleplay3);
            }
        }
    }

    //CARGAR PERFIL
    private void cargarPerfil(){
        // The profile count is stored as a string. An empty string or "0" both mean there is no
        // profile, and the user is sent to create one.
        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        String numPerfiles = prefs.getString("numPerfiles", "");

        if(numPerfiles.equals("") || numPerfiles.equals("0")){
            Intent crearPerfil = new Intent(AfirmacionActivity.this, CrearPerfilActivity.class);
            finish();
            startActivity(crearPerfil);
        }
        else{
            perfilActivo = prefs.getString("perfilActivo", "");
            // The sign is stored per profile under "signo" plus the profile id. For example,
            // profile "2" reads the key "signo2".
            final String signo = prefs.getString("signo" + perfilActivo, "");

            // This relies on cargarIdioma having filled dias and meses earlier in onCreate.
            tvFecha.setText(fechaHoy().toUpperCase());

            final ProgressBar progressBar1 = findViewById(R.id.progressBar1);
            progressBar1.setVisibility(View.VISIBLE);

            // The progress bar shows for one second, after which the phrase is loaded and the bar
            // is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cargarAfirmacion(signo, perfilActivo);

                    progressBar1.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //CARGAR AFIRMACION
    private void cargarAfirmacion(String signo, String perfilActivo){
        // Every key is the base name followed by the sign and the profile id, so each sign and
        // profile pair has its own daily phrase and history. For example, sign S on profile 1 uses
        // "ultimaFechaS1".
        SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        String ultimaFecha = prefs.getString("ultimaFecha" + signo + perfilActivo, "1.1.2000");
        int ultimaFrase = prefs.getInt("ultimaFrase" + signo + perfilActivo, 5000);
        // The history has 15 dot-separated slots. The value 1000 marks an empty slot, and a new
        // default history has all 15 slots empty.
        String historialFrases = prefs.getString("historialFrases" + signo + perfilActivo, "1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000");
        String[] frases = historialFrases.split("\\.");

        Calendar fecha = Calendar.getInstance();
        // The month here is zero-based, but the key is only compared for equality with the stored
        // one. The same phrase is therefore kept for the whole calendar day. The default stored
        // date differs from today's key, so a first visit always draws.
        String fechaHoy = fecha.get(Calendar.DAY_OF_MONTH) + "." + fecha.get(Calendar.MONTH) + "." + fecha.get(Calendar.YEAR);

        //CAMBIAR FRASE SI LA FECHA GUARDADA NO ES LA DE HOY
        if(!fechaHoy.equals(ultimaFecha)){
            Boolean repetido;
            int random = 0;

            // Draws once a pass and draws again while the draw equals any history entry.
            do{
                repetido = false;

                // The draw falls in the range 0 to the length of the Spanish array minus one. The
                // same index is later used with whichever language array matches.
                Double r = Math.random() * TextosEsp.afirmacion.length;
                random = r.intValue();

                // Every slot is checked, the empty 1000 markers included. A marker can only match
                // a draw when the array has more than 1000 entries.
                for(int i = 0; i < frases.length; i++){
                    if(random == Integer.parseInt(frases[i])){
                        repetido = true;
                    }
                }
            }
            while(repetido != false);

            ultimaFrase = random;

            String nuevoHistorial;

            // The first empty slot takes the new index. For example, "3.1000.1000..." with a draw
            // of 7 becomes "3.7.1000...".
            if(historialFrases.contains("1000")){
                nuevoHistorial = historialFrases.replaceFirst("1000", random + "");
            }
            else{
                // Once all 15 slots are filled, the history starts over holding only the new draw.
                // Earlier phrases can then be drawn again.
                String historialVacio = "1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000.1000";
                nuevoHistorial = historialVacio.replaceFirst("1000", random + "");
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("ultimaFecha" + signo + perfilActivo, fechaHoy);
            edit.putInt("ultimaFrase" + signo + perfilActivo, ultimaFrase);
            edit.putString("historialFrases" + signo + perfilActivo, nuevoHistorial);
            // commit() writes synchronously, so the stored values are in place before the phrase
            // is shown.
            edit.commit();
        }

        // The language is read again here rather than passed in. Its value decides which array the
        // stored index is used with.
        SharedPreferences prefs2 = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs2.getString("idioma", "");

        if(idioma.equals("ESPANOL")){
            // The phrase is shown in upper case between literal double quotes.
            tvAfirmacion.setText("\"" + TextosEsp.afirmacion[ultimaFrase].toUpperCase() + "\"");
        }
        if(idioma.equals("INGLES")){
            tvAfirmacion.setText("\"" + TextosIng.afirmacion[ultimaFrase].toUpperCase() + "\"");
        }
        if(idioma.equals("PORTUGUES")){
            tvAfirmacion.setText("\"" + TextosPor.afirmacion[ultimaFrase].toUpperCase() + "\"");
        }

        CardView cvCompartir = view.findViewById(R.id.cvCompartir);
        // The share card becomes visible only after a phrase has been set, so a share cannot
        // capture an empty text.
        cvCompartir.setVisibility(View.VISIBLE);
    }

    //PREPARAR CAPTURA
    private void prepararCaptura(){
        // The capture card reuses the exact texts shown on screen, including the quotes and the
        // upper-case date.
        tvTituloCaptura.setText(tvTituloHoroscopo.getText().toString());
        tvFechaCaptura.setText(tvFecha.getText().toString());
        tvTextoCaptura.setText(tvAfirmacion.getText().toString());
    }

    //GENERAR CAPTURA
    private void generarCaptura(){
        RelativeLayout toCapture = findViewById(R.id.tarjetaCompartir);
        ImageView result = findViewById(R.id.ivCaptura);

        // The bitmap takes its size from the card's last measure pass, so the card must already
        // have been laid out.
        Bitmap captureBitmap = Bitmap.createBitmap(
                toCapture.getMeasuredWidth(),
                toCapture.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        toCapture.draw(new Canvas(captureBitmap));

        result.setImageBitmap(captureBitmap);
        // Reading the image back from the ImageView returns the bitmap that was just set on it.
        Bitmap bitmap = ((BitmapDrawable) result.getDrawable()).getBitmap();
        try {
            // Each share overwrites the same file in the app's external cache directory.
            File file = new File(this.getApplicationContext().getExternalCacheDir(), File.separator + "screenshot.jpg");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // The image is written as a JPEG at quality 100. Closing the try-with-resources
                // block closes the stream before the file is shared.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            }
            file.setReadable(true, false);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // The chooser is started from this activity with the new-task flag set on the inner
            // intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority string must match the FileProvider authority declared for the app, or
            // getUriForFile throws and the catch below shows an error.
            Uri photoURI = FileProvider.getUriForFile(this.getApplicationContext(), "com.IVR.suertedeldia.provider", file);
            intent.putExtra(Intent.EXTRA_TEXT, "❇️ " + txtCompartir + "https://app.example/descarga");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpg");
            Intent shareIntent = Intent.createChooser(intent, "Compartir imagen");
            // Every app the chooser query resolves is granted read and write access to the file's
            // content URI, on top of the read flag set on the intent.
            List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                this.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            this.startActivity(shareIntent);
        } catch (Exception e) {
            // Any failure while writing, building the URI or starting the chooser ends in a
            // generic toast. The card is still hidden afterwards.
            e.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }

        // The capture card is hidden after every attempt, whether it succeeded or failed.
        toCapture.setVisibility(View.GONE);
    }

    //FECHA HOY
    private String fechaHoy(){
        // The result stays empty when the saved language matches none of the three names.
        String fechaHoy = "";

        Calendar fecha = Calendar.getInstance();
        String diaSemana = "", mes = "";

        // Calendar counts week days from Sunday, with Sunday as 1 and Saturday as 7. Each constant
        // is therefore mapped by hand onto the Monday-first dias array.
        int dia_semana = fecha.get(Calendar.DAY_OF_WEEK);
        String dia_mes = fecha.get(Calendar.DAY_OF_MONTH) + "";
        int mes_año = fecha.get(Calendar.MONTH);
        String año = fecha.get(Calendar.YEAR) + "";

        if(Calendar.MONDAY == dia_semana){ diaSemana = dias[0]; }else if(Calendar.TUESDAY == dia_semana){ diaSemana = dias[1]; }
        else if(Calendar.WEDNESDAY == dia_semana){ diaSemana = dias[2]; }else if(Calendar.THURSDAY == dia_semana){ diaSemana = dias[3]; }
        else if(Calendar.FRIDAY == dia_semana){ diaSemana = dias[4]; }else if(Calendar.SATURDAY == dia_semana){ diaSemana = dias[5]; }
        else if(Calendar.SUNDAY == dia_semana){ diaSemana = dias[6]; }

        // Calendar months are zero-based, so January is 0 and lines up with meses[0].
        if(mes_año == Calendar.JANUARY){ mes = meses[0]; }else if(Calendar.FEBRUARY == mes_año){ mes = meses[1]; }
        else if(Calendar.MARCH == mes_año){ mes = meses[2]; }else if(Calendar.APRIL == mes_año){ mes = meses[3]; }
        else if(Calendar.MAY == mes_año){ mes = meses[4]; }else if(Calendar.JUNE == mes_año){ mes = meses[5]; }
        else if(Calendar.JULY == mes_año){ mes = meses[6]; }else if(Calendar.AUGUST == mes_año){ mes = meses[7]; }
        else if(Calendar.SEPTEMBER == mes_año){ mes = meses[8]; }else if(Calendar.OCTOBER == mes_año){ mes = meses[9]; }
        else if(Calendar.NOVEMBER == mes_año){ mes = meses[10]; }else if(Calendar.DECEMBER == mes_año){ mes = meses[11]; }

        SharedPreferences prefs = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = prefs.getString("idioma", "");

        if(idioma.equals("ESPANOL")){
            // For example, a Monday the 5th of January gives "Lunes 5 de Enero del " and then the
            // year. In English the same day reads "Monday, January 5, " and then the year.
            fechaHoy = diaSemana + " " + dia_mes + " de " + mes + " del " + año;
        }
        if(idioma.equals("INGLES")){
            fechaHoy = diaSemana + ", " + mes + " " + dia_mes + ", " + año;
        }
        if(idioma.equals("PORTUGUES")){
            fechaHoy = diaSemana + " " + dia_mes + " de " + mes + " de " + año;
        }

        return fechaHoy;
    }

    //COMPROBAR SI ES PREMIUM (SIN ANUNCIOS)
    private void comprobarPremium(){
        // The premium flag lives in "settings", which is a different file from the "ajustes" file
        // that holds the language.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Boolean premium = prefs.getBoolean("premium", false);

        if(!premium) {
            //INICIAR SERVICIO ANUNCIOS
            MobileAds.initialize(AfirmacionActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            // The listed device ids are registered with the ads configuration so that those
            // devices receive test ads.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(testDevices)).build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            //PETICION DE ANUNCIO
            AdRequest adRequest = new AdRequest.Builder().build();

            //DECLARAR BANNER
            ContenedorAdView = findViewById(R.id.ContenedorAdView);
            // The banner is created in code so that its adaptive size can be set before loadAd is
            // called.
            adView = new AdView(AfirmacionActivity.this);
            adView.setAdUnitId(getString(R.string.BannerSuerte));
            ContenedorAdView.addView(adView);
            // The container stays hidden until onAdLoaded makes it visible. If no ad arrives, the
            // container takes up no space.
            ContenedorAdView.setVisibility(View.GONE);

            //CARGAR BANNER
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ContenedorAdView.setVisibility(View.VISIBLE);
                }
            });
        }
        else{
            // Premium users get a capture card without the store badge row, and the logo text is
            // centred in its place.
            LinearLayout LogoCaptura = findViewById(R.id.LogoCaptura);
            tvLogoCaptura.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LogoCaptura.setVisibility(View.GONE);
        }
    }

    //TAMAÑO DEL BANNER
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // Reading the default display's metrics gives the screen width in pixels together with the
        // density.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        // The pixel width is converted to density-independent pixels and truncated. For example,
        // 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
