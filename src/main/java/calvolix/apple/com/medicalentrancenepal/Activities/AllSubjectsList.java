/*
 * Top-level subject menu listing Physics, Chemistry and Biology, each with its own icon. onCreate
 * binds the fixed names to an inner adapter that picks an icon by row position. Tapping Physics or
 * Chemistry opens AllChapterGroupes with a subject key. Tapping Biology opens
 * AllBotaneyAndZoology, where the user chooses between Botany and Zoology.
 */
package calvolix.apple.com.medicalentrancenepal.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.R;

public class AllSubjectsList extends AppCompatActivity implements AdapterView.OnItemClickListener{

    ListView lvSubjects;
    /**
     * Row positions 0, 1 and 2 decide both the icon in the adapter and the target screen in
     * onItemClick, so the order here is tied to those two branches.
     */
    String[] Subjects={"Physics","Chemistry","Biology"};
    ArrayList<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allsubjectslist);

        lvSubjects= (ListView) findViewById(R.id.lvSubjectList);

        list=new ArrayList<String>();
        for (int i = 0; i < Subjects.length; ++i) {
            list.add(Subjects[i]);
        }

        SubjectsArrayAdapter adapter=new SubjectsArrayAdapter(this,Subjects);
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

    public class SubjectsArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        String[] values;
        LayoutInflater inflater;
        public SubjectsArrayAdapter(Context context, String[] values) {
            super(context, 0, values);
            this.values=values;
            this.context=context;
            inflater = (LayoutInflater)this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This screen uses a different row layout from the other list screens: it has a label
            // and an icon but no count.
            View rowView = inflater.inflate(R.layout.allsubjectsrowlayout, null);
            TextView label = (TextView) rowView.findViewById(R.id.subLebel);
            ImageView icon = (ImageView) rowView.findViewById(R.id.subIcon);

            label.setText(values[position]);
            if(position==0)
            {
                //Physics row
                icon.setImageResource(R.mipmap.physiclogo);
            }
            else if(position==1)
            {
                //Chemistry row
                icon.setImageResource(R.mipmap.ic_chemistry);
            }
            else if(position==2)
            {
                icon.setImageResource(R.mipmap.ic_biology);
            }

            return rowView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent =null;

        switch (i) {
            case 0:
                intent=new Intent(this, AllChapterGroupes.class);
                // The keys "Physic" and "Chemestry" are spelled to match the contentEquals checks
                // in AllChapterGroupes, not the display names in Subjects.
                intent.putExtra("subject","Physic");
                Log.e("case : ","0");
                break;
            case 1:
                intent=new Intent(this, AllChapterGroupes.class);
                intent.putExtra("subject","Chemestry");
                Log.e("case : ","1");
                break;
            case 2:
                // Biology sends no extra, because the next screen lets the user choose between
                // Botany and Zoology.
                intent=new Intent(this, AllBotaneyAndZoology.class);
                Log.e("case : ","2");
                break;
        }

        startActivity(intent);
    }
}
