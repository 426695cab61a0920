/*
 * Shows a two-row biology menu, Botany and Zoology, under a toolbar with a white title and an up
 * arrow. onCreate sets up the toolbar and binds the fixed subject names to a list through an inner
 * adapter that adds an icon and a group count to each row. A tap starts AllChapterGroupes with the
 * chosen name in the "subject" extra, which that screen compares against exact strings to pick the
 * subject's database rows.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.R;

public class AllBotaneyAndZoology extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView lvSubjects;
    /**
     * Row order matters: position 0 is Botany and position 1 is Zoology in both the adapter's icon
     * choice and the click handler, so reordering this array means changing both.
     */
    String[] Subjects = {"Botany", "Zoology"};
    ArrayList<String> list;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allbotneyandzoology);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This must come before the getSupportActionBar calls below, which read the action bar
        // installed here.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Biology");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This runs after the up arrow is enabled, because enabling it is what gives the toolbar a
        // navigation icon to tint white.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);


        lvSubjects = (ListView) findViewById(R.id.lvSubjectListBZ);
        list = new ArrayList<String>();

        for (int i = 0; i < Subjects.length; ++i) {
            list.add(Subjects[i]);
        }

        // The adapter receives the Subjects array itself, not the list copy built above.
        SubjectsArrayAdapterBZ adapter = new SubjectsArrayAdapterBZ(this, Subjects);
        lvSubjects.setAdapter(adapter);
        lvSubjects.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public class SubjectsArrayAdapterBZ extends ArrayAdapter<String> {
        private final Context context;
        String[] values;
        LayoutInflater inflater;

        public SubjectsArrayAdapterBZ(Context context, String[] values) {
            super(context, 0, values);
            this.values = values;
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, and only positions 0 and 1 get an icon and a count.
            View rowView = inflater.inflate(R.layout.allchaptersrowlayout, null);
            TextView label = (TextView) rowView.findViewById(R.id.subLebel);
            ImageView icon = (ImageView) rowView.findViewById(R.id.subIcon);
            TextView tvcgtotalq = (TextView) rowView.findViewById(R.id.tvCGTotC);

            label.setText(values[position]);
            if (position == 0) {
                //Botany row
                icon.setImageResource(R.mipmap.ic_botany);
                // These group counts are fixed text, not read from the database, so they must be
                // kept in step with the data by hand.
                tvcgtotalq.setText("(9)" + " Groupes");

            } else if (position == 1) {
                //Zoology row
                icon.setImageResource(R.mipmap.ic_zoology_dolphin);
                tvcgtotalq.setText("(11)" + " Groupes");
            }

            return rowView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = null;

        // Each extra value must match exactly, including case, the "Botany" or "Zoology" string
        // that AllChapterGroupes tests with contentEquals.
        switch (i) {
            case 0:
                intent = new Intent(getApplicationContext(), AllChapterGroupes.class);
                intent.putExtra("subject", "Botany");
                break;
            case 1:
                intent = new Intent(getApplicationContext(), AllChapterGroupes.class);
                intent.putExtra("subject", "Zoology");
                break;
        }

        startActivity(intent);
    }
}
