/*
 * Builds the recommended-apps list at run time. After styling the window and the title, it reads
 * two parallel string arrays and adds one styled TextView per name to llApps, and each view opens
 * its paired link with a view intent. The title follows the stored language, and the bottom row
 * returns to the previous screen.
 */
package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the recommended applications of res/values/apps.xml; each entry opens its store link.
 */
public class AppsRecomendadasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_recomendadas);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        Typeface Oswald = Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf");
        TextView tvTitulo = findViewById(R.id.tvTitulo);
        tvTitulo.setTypeface(Oswald);

        // An unknown or empty language matches none of the cases and leaves the title from the
        // layout.
        String idioma = getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");
        if (idioma.equals("ESPANOL")) {
            tvTitulo.setText("APLICACIONES RECOMENDADAS");
        } else if (idioma.equals("INGLES")) {
            tvTitulo.setText("RECOMMENDED APPLICATIONS");
        } else if (idioma.equals("PORTUGUES")) {
            tvTitulo.setText("APLICAÇÕES RECOMENDADAS");
        }

        // Names and links are paired by index; the loop runs over nombres, so apps_enlaces needs
        // at least as many entries.
        String[] nombres = getResources().getStringArray(R.array.apps_nombres);
        String[] enlaces = getResources().getStringArray(R.array.apps_enlaces);
        LinearLayout llApps = findViewById(R.id.llApps);
        for (int i = 0; i < nombres.length; i++) {
            TextView app = new TextView(this);
            app.setText(nombres[i]);
            app.setTypeface(Oswald);
            app.setTextSize(18);
            app.setTextColor(Color.parseColor("#333333"));
            app.setPadding(32, 32, 32, 32);
            // Parsed once per row and made final so that each click listener keeps its own link.
            final Uri enlace = Uri.parse(enlaces[i]);
            app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW leaves it to the system to pick an app that handles the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, enlace));
                }
            });
            llApps.addView(app);
        }

        findViewById(R.id.llVolver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back key and leaves this screen.
                onBackPressed();
            }
        });
    }
}
