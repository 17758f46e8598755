/*
 * Lets the user pick a language by tapping one of three flags. elegirIdioma resets every flag to
 * its normal image, shows the chosen flag pressed, greets in that language, stores the choice and
 * opens MainActivity after a short delay. The other screens compare against the stored string.
 */
package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-run language choice. The chosen flag shows its pressed twin, "idioma" is stored in
 * "ajustes" as "ESPANOL", "INGLES" or "PORTUGUES", and MainActivity opens.
 */
public class IdiomaActivity extends AppCompatActivity {
    private ImageView ivEspanol, ivIngles, ivPortugues;
    private TextView tvTitulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        tvTitulo = findViewById(R.id.tvTitulo);
        tvTitulo.setTypeface(Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf"));

        ivEspanol = findViewById(R.id.ivEspanol);
        ivIngles = findViewById(R.id.ivIngles);
        ivPortugues = findViewById(R.id.ivPortugues);

        ivEspanol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirIdioma("ESPANOL");
            }
        });
        ivIngles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirIdioma("INGLES");
            }
        });
        ivPortugues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirIdioma("PORTUGUES");
            }
        });
    }

    /**
     * Resetting all three flags first means a later tap on another flag leaves only one flag
     * pressed.
     */
    private void elegirIdioma(String idioma) {
        ivEspanol.setImageResource(R.drawable.espanol);
        ivIngles.setImageResource(R.drawable.ingles);
        ivPortugues.setImageResource(R.drawable.portugues);
        if (idioma.equals("ESPANOL")) {
            ivEspanol.setImageResource(R.drawable.espanolpulsado);
            tvTitulo.setText("BIENVENIDO");
        } else if (idioma.equals("INGLES")) {
            ivIngles.setImageResource(R.drawable.inglespulsado);
            tvTitulo.setText("WELCOME");
        } else if (idioma.equals("PORTUGUES")) {
            ivPortugues.setImageResource(R.drawable.portuguespulsado);
            tvTitulo.setText("BEM-VINDO");
        }

        SharedPreferences.Editor editor = getSharedPreferences("ajustes", Context.MODE_PRIVATE).edit();
        editor.putString("idioma", idioma);
        // commit writes before the delayed start, so MainActivity reads the new language.
        editor.commit();

        // A short pause lets the pressed flag show before the home screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms later on the main thread, through the Handler created there.
                startActivity(new Intent(IdiomaActivity.this, MainActivity.class));
                // Finishing removes this screen, so back from MainActivity does not return to the
                // language choice.
                finish();
            }
        }, 300);
    }
}
