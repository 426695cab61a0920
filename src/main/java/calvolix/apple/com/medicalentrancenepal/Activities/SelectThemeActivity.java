/*
 * Lets the user tap one of four color buttons, then carries the chosen number to MainActivity as
 * the int extra "selected_theme" and closes itself. The choice lives in a static field that each
 * button click overwrites, and a toast confirms the number.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import calvolix.apple.com.medicalentrancenepal.R;

public class SelectThemeActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatButton btnGo;
    AppCompatButton btnBlue,btnGren,btnOrange,btnGrey;
    /**
     * 1 blue, 2 green, 3 orange, 4 grey. Set to 1 when the screen is first created, so blue is the
     * default when nothing is tapped; a screen recreated in the same process (rotation) keeps
     * the choice
     */
    static int selectedButton;
    BUTTON_COLORS button_colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);

        btnGo=(AppCompatButton) findViewById(R.id.btnGoToMainFromSelectTheme);
        btnBlue=(AppCompatButton) findViewById(R.id.btnBlueTheme);
        btnGren=(AppCompatButton)findViewById(R.id.btnGreenTheme);
        btnOrange=(AppCompatButton)findViewById(R.id.btnOrangeTheme);
        btnGrey=(AppCompatButton)findViewById(R.id.btnGreyTheme);
        // Also resets when the static field is 0. That happens when the screen is restored into a
        // fresh process, where the field starts at its default even though savedInstanceState is
        // not null.
        if(savedInstanceState==null || selectedButton==0)
            selectedButton=1;

        btnBlue.setOnClickListener(this);
        btnGren.setOnClickListener(this);
        btnOrange.setOnClickListener(this);
        btnGrey.setOnClickListener(this);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is sent as an int, and this screen finishes after starting
                // MainActivity, so pressing back there does not return here.
                Intent intent=new Intent(SelectThemeActivity.this,MainActivity.class);
                intent.putExtra("selected_theme",selectedButton);
                startActivity(intent);
                SelectThemeActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the stored number matters to Go; the order of the toast and the assignment in each
        // branch has no effect.
        if(v.getId()==R.id.btnBlueTheme)
        {
            selectedButton=1;
            Toast.makeText(this,"selected theme no : 1 ",Toast.LENGTH_SHORT).show();
        }
        else if(v.getId()==R.id.btnGreenTheme)
        {
            Toast.makeText(this,"selected theme no : 2 ",Toast.LENGTH_SHORT).show();
            selectedButton=2;
        }
        else if(v.getId()==R.id.btnOrangeTheme)
        {
            Toast.makeText(this,"selected theme no : 3 ",Toast.LENGTH_SHORT).show();
            selectedButton=3;
        }
        else if(v.getId()==R.id.btnGreyTheme)
        {
            selectedButton=4;
            Toast.makeText(this,"selected theme no : 4 ",Toast.LENGTH_SHORT).show();
        }

    }
}
