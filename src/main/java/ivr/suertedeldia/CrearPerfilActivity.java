/*
 * Collects name, age, sex and sign and stores them under keys ending in a slot number in the
 * "perfiles" preferences. onCreate builds the form, with labels from cargarIdioma and a grid of
 * twelve sign cells from cargarSignos. elegirSexo and elegirSigno keep each choice in a field and
 * highlight it. Saving first checks that all four values are set; then guardarPerfil picks the
 * slot, escribirPerfil writes it and abrirInicio restarts the app. The protected members let a
 * subclass prefill the form and replace guardarPerfil.
 */
package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Creates a profile (name, age, sex and sign) in the first free slot of the "perfiles"
 * preferences, or an anonymous one in slot 1, makes it active and restarts MainActivity.
 * EditarPerfilActivity reuses this form to change an existing slot.
 */
public class CrearPerfilActivity extends AppCompatActivity {
    /**
     * Signs are stored by their Spanish name, accents included, whatever the language.
     */
    private static final String[] SIGNOS = {"Aries", "Tauro", "Géminis", "Cáncer", "Leo", "Virgo", "Libra", "Escorpio", "Sagitario", "Capricornio", "Acuario", "Piscis"};
    /**
     * Drawables in the same order as SIGNOS; cargarSignos pairs the two arrays by index.
     */
    private static final int[] IMAGENES = {R.drawable.aries, R.drawable.tauro, R.drawable.geminis, R.drawable.cancer, R.drawable.leo, R.drawable.virgo,
            R.drawable.libra, R.drawable.escorpio, R.drawable.sagitario, R.drawable.capricornio, R.drawable.acuario, R.drawable.piscis};

    protected TextView tvTitulo, tvAnonimo;
    protected EditText etNombre, etEdad;
    /**
     * sexo and signo stay empty until chosen, and the save handler treats an empty value as
     * missing.
     */
    protected String sexo = "", signo = "", textoEditar = "";
    private TextView tvMasculino, tvFemenino, tvGuardar;
    private GridLayout glSignos;
    /**
     * Shown labels. They stay as SIGNOS for Spanish or any unmatched language, and cargarIdioma
     * replaces them for English or Portuguese.
     */
    private String[] nombresSignos = SIGNOS;
    private String msgIncompleto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_perfil);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        Typeface Oswald = Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf");

        tvTitulo = findViewById(R.id.tvTitulo);
        etNombre = findViewById(R.id.etNombre);
        etEdad = findViewById(R.id.etEdad);
        tvMasculino = findViewById(R.id.tvMasculino);
        tvFemenino = findViewById(R.id.tvFemenino);
        glSignos = findViewById(R.id.glSignos);
        tvGuardar = findViewById(R.id.tvGuardar);
        tvAnonimo = findViewById(R.id.tvAnonimo);

        tvTitulo.setTypeface(Oswald);
        tvGuardar.setTypeface(Oswald);

        // cargarIdioma runs before cargarSignos because the cells take their labels from
        // nombresSignos.
        cargarIdioma();
        cargarSignos();

        tvMasculino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirSexo("Masculino");
            }
        });
        tvFemenino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirSexo("Femenino");
            }
        });

        findViewById(R.id.cvGuardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so input of only spaces counts as empty; the age is
                // kept as text.
                String nombre = etNombre.getText().toString().trim();
                String edad = etEdad.getText().toString().trim();
                if (nombre.equals("") || edad.equals("") || sexo.equals("") || signo.equals("")) {
                    Toast.makeText(CrearPerfilActivity.this, msgIncompleto, Toast.LENGTH_SHORT).show();
                } else {
                    guardarPerfil(nombre, edad);
                }
            }
        });

        // Going on without a profile is offered only while there is none.
        String numPerfiles = getSharedPreferences("perfiles", Context.MODE_PRIVATE).getString("numPerfiles", "");
        // numPerfiles is stored as a string; both "" and "0" mean there are no profiles.
        if (!numPerfiles.equals("") && !numPerfiles.equals("0")) {
            tvAnonimo.setVisibility(View.GONE);
        }
        tvAnonimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getSharedPreferences("perfiles", Context.MODE_PRIVATE).edit();
                // The anonymous profile always takes slot 1 with empty fields. anonimo1 set to
                // true makes guardarPerfil later reuse slot 1 without counting a new profile.
                editor.putString("numPerfiles", "1");
                editor.putString("perfil", "Anonimo");
                escribirPerfil(editor, "1", "", "", "", "");
                editor.putBoolean("anonimo1", true);
                editor.commit();
                abrirInicio();
            }
        });
    }

    private void cargarIdioma() {
        String idioma = getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");
        if (idioma.equals("ESPANOL")) {
            tvTitulo.setText("CREAR PERFIL");
            etNombre.setHint("Nombre");
            etEdad.setHint("Edad");
            tvMasculino.setText("MASCULINO");
            tvFemenino.setText("FEMENINO");
            tvGuardar.setText("GUARDAR");
            tvAnonimo.setText("Continuar sin perfil");
            msgIncompleto = "Completa nombre, edad, sexo y signo";
            textoEditar = "EDITAR PERFIL";
        } else if (idioma.equals("INGLES")) {
            tvTitulo.setText("CREATE PROFILE");
            etNombre.setHint("Name");
            etEdad.setHint("Age");
            tvMasculino.setText("MALE");
            tvFemenino.setText("FEMALE");
            tvGuardar.setText("SAVE");
            tvAnonimo.setText("Continue without a profile");
            msgIncompleto = "Fill in name, age, sex and sign";
            textoEditar = "EDIT PROFILE";
            nombresSignos = new String[]{"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
        } else if (idioma.equals("PORTUGUES")) {
            tvTitulo.setText("CRIAR PERFIL");
            etNombre.setHint("Nome");
            etEdad.setHint("Idade");
            tvMasculino.setText("MASCULINO");
            tvFemenino.setText("FEMININO");
            tvGuardar.setText("SALVAR");
            tvAnonimo.setText("Continuar sem perfil");
            msgIncompleto = "Preencha nome, idade, sexo e signo";
            textoEditar = "EDITAR PERFIL";
            nombresSignos = new String[]{"Áries", "Touro", "Gêmeos", "Câncer", "Leão", "Virgem", "Libra", "Escorpião", "Sagitário", "Capricórnio", "Aquário", "Peixes"};
        }
    }

    /**
     * Adds one tappable cell per sign, with its image and its name in the stored language.
     */
    private void cargarSignos() {
        for (int i = 0; i < SIGNOS.length; i++) {
            LinearLayout celda = new LinearLayout(this);
            celda.setOrientation(LinearLayout.VERTICAL);
            celda.setGravity(Gravity.CENTER);
            celda.setPadding(8, 8, 8, 8);
            ImageView imagen = new ImageView(this);
            imagen.setImageResource(IMAGENES[i]);
            celda.addView(imagen, new LinearLayout.LayoutParams(120, 120));
            TextView nombre = new TextView(this);
            nombre.setText(nombresSignos[i]);
            nombre.setTextColor(Color.parseColor("#333333"));
            celda.addView(nombre);
            // The stored value is the Spanish name from SIGNOS, not the translated label.
            final String signoCelda = SIGNOS[i];
            celda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    elegirSigno(signoCelda);
                }
            });
            // Row i / 4 and column i % 4 give three rows of four; for example, index 6 (Libra)
            // lands in row 1, column 2. Width 0 with weight 1 splits the width equally among the
            // four columns.
            GridLayout.LayoutParams parametros = new GridLayout.LayoutParams(GridLayout.spec(i / 4), GridLayout.spec(i % 4, 1f));
            parametros.width = 0;
            glSignos.addView(celda, parametros);
        }
    }

    protected void elegirSexo(String sexoElegido) {
        sexo = sexoElegido;
        // Any value other than the two names, such as an empty string, leaves both buttons grey.
        tvMasculino.setBackgroundColor(Color.parseColor(sexo.equals("Masculino") ? "#9ad488" : "#eeeeee"));
        tvFemenino.setBackgroundColor(Color.parseColor(sexo.equals("Femenino") ? "#9ad488" : "#eeeeee"));
    }

    protected void elegirSigno(String signoElegido) {
        signo = signoElegido;
        for (int i = 0; i < SIGNOS.length; i++) {
            // Relies on the grid holding only the twelve cells in SIGNOS order, so child i is sign
            // i; an unknown value clears every highlight.
            glSignos.getChildAt(i).setBackgroundColor(SIGNOS[i].equals(signo) ? Color.parseColor("#9ad488") : Color.TRANSPARENT);
        }
    }

    /**
     * Writes the new profile in the first free slot, or in slot 1 over the anonymous profile,
     * and makes it the active one.
     */
    protected void guardarPerfil(String nombre, String edad) {
        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        String numPerfiles = prefs.getString("numPerfiles", "");
        // A missing count reads as 0.
        int cantidad = numPerfiles.equals("") ? 0 : Integer.parseInt(numPerfiles);
        String slot = "1";
        // When slot 1 holds the anonymous profile, the count stays the same and slot 1 is reused.
        // Otherwise the count grows by one and the first slot with an empty name is taken; for
        // example, names in slots 1 and 2 give slot 3.
        if (!prefs.getBoolean("anonimo1", false)) {
            cantidad++;
            while (!prefs.getString("nombre" + slot, "").equals("")) {
                slot = String.valueOf(Integer.parseInt(slot) + 1);
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("numPerfiles", String.valueOf(cantidad));
        editor.putString("perfil", nombre);
        escribirPerfil(editor, slot, nombre, edad, sexo, signo);
        // Clears the anonymous flag of the slot, so the next new profile is placed by the search.
        editor.putBoolean("anonimo" + slot, false);
        editor.commit();
        abrirInicio();
    }

    private void escribirPerfil(SharedPreferences.Editor editor, String slot, String nombre, String edad, String sexo, String signo) {
        // Each written slot also becomes the active profile.
        editor.putString("perfilActivo", slot);
        editor.putString("nombre" + slot, nombre);
        editor.putString("edad" + slot, edad);
        editor.putString("sexo" + slot, sexo);
        editor.putString("signo" + slot, signo);
        // These per-slot settings start again at 1 whenever a slot is written.
        editor.putInt("cantidadnums" + slot, 1);
        editor.putInt("digitosnums" + slot, 1);
        editor.putInt("cantidadcols" + slot, 1);
    }

    /**
     * Restarts the app at MainActivity in a new task, so every screen reads the profile again.
     */
    protected void abrirInicio() {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return to this form or to screens that show old profile data.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
