/*
 * Inflates the tour layout and wires one click handler onto tourStartBtn; nothing else runs here,
 * so the tour stays until that button is pressed.
 */
package in.copybook.user_interface.cutom_ui.app_tour_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import in.copybook.R;
import in.copybook.user_interface.activities.MainCategoryActivity;

/**
 * The tour shown on first launch. Its button opens the category screen and closes the tour.
 */
public final class MainAppTourActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tour);
        findViewById(R.id.tourStartBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainAppTourActivity.this, MainCategoryActivity.class));
                // Finishing right after the start keeps Back on the category screen from returning
                // to the tour.
                finish();
            }
        });
    }
}
