/*
 * Lists the chapter groups of one subject and opens a group's chapters when it is tapped. onCreate
 * reads the "subject" extra and maps it to a numeric subject id. It then loads the group titles
 * and ids from ChapterGroupeDatabase as two lists that share indexes. It asks ChapterDatabase for
 * a chapter count per group id and passes titles and counts to an inner adapter by position. A tap
 * uses the same position to pick the group id from chapterGroupeIds and sends it as a string in
 * the "cgid" extra to AllChapters.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Databases.ChapterDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.ChapterGroupeDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class AllChapterGroupes extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView lvChapterGroupes;
    ArrayList<String> list;
    /**
     * This list runs parallel to list: index i holds the id of the group whose title is
     * list.get(i), and onItemClick relies on that pairing.
     */
    ArrayList<String> chapterGroupeIds;
    Toolbar toolbar;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allchaptergroupes);
        initializeViews();

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        intent = getIntent();
        String subject = intent.getStringExtra("subject");
        // The subject extra also serves as the toolbar title, so the raw key string, such as
        // "Physic", is what the user sees.
        getSupportActionBar().setTitle(subject);
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        // The database is opened before any query and closed once the titles and ids have been
        // read.
        ChapterGroupeDatabase chapterGroupeDatabase = new ChapterGroupeDatabase(this);
        chapterGroupeDatabase.open();

        // The subject keys map to ids as follows: Physic is 1, Chemestry is 2, Botany is 3 and
        // Zoology is 4. These spellings are the ones AllSubjectsList and AllBotaneyAndZoology
        // send, so a change on either side must be made on both.
        if (subject.contentEquals("Physic")) {
            chapterGroupeDatabase.getCountOfSubjectId(1);
            list = chapterGroupeDatabase.getChapterGroupeTitlesOfSubject(1);
            chapterGroupeIds = chapterGroupeDatabase.getChapterGroupeIdsOfSubject(1);

        } else if (subject.contentEquals("Chemestry")) {
            chapterGroupeDatabase.getCountOfSubjectId(2);
            list = chapterGroupeDatabase.getChapterGroupeTitlesOfSubject(2);
            chapterGroupeIds = chapterGroupeDatabase.getChapterGroupeIdsOfSubject(2);
        } else if (subject.contentEquals("Botany")) {
            chapterGroupeDatabase.getCountOfSubjectId(3);
            list = chapterGroupeDatabase.getChapterGroupeTitlesOfSubject(3);
            chapterGroupeIds = chapterGroupeDatabase.getChapterGroupeIdsOfSubject(3);
        } else if (subject.contentEquals("Zoology")) {
            chapterGroupeDatabase.getCountOfSubjectId(4);
            list = chapterGroupeDatabase.getChapterGroupeTitlesOfSubject(4);
            chapterGroupeIds = chapterGroupeDatabase.getChapterGroupeIdsOfSubject(4);
        }
        chapterGroupeDatabase.close();

        //new database to get no of chapters per CHAPTER GROUPE
        ChapterDatabase chapterDatabase = new ChapterDatabase(this);
        chapterDatabase.open();
        // The counts come back in one array that the adapter reads at the same position as the
        // titles, so it has to match chapterGroupeIds in order and length.
        String[] no_per_cg = chapterDatabase.getNoOfChapterPerCG(chapterGroupeIds);
        chapterDatabase.close();

        // The titles are copied into an array for the ArrayAdapter constructor; for example, three
        // titles give a listItems array of length 3.
        String listItems[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listItems[i] = list.get(i);
        }

        CGArrayAdapter adapter = new CGArrayAdapter(this, listItems, no_per_cg);
        lvChapterGroupes.setAdapter(adapter);
        lvChapterGroupes.setOnItemClickListener(this);
    }

    public void initializeViews() {
        lvChapterGroupes = (ListView) findViewById(R.id.lvChapterGroupes);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    public class CGArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        String[] values;
        String[] no_of_chapter_per_cg;
        LayoutInflater inflater;

        public CGArrayAdapter(Context context, String[] values, String[] no_of_chapter_per_cg) {
            super(context, 0, values);
            this.values = values;
            this.context = context;
            this.no_of_chapter_per_cg = no_of_chapter_per_cg;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.allchaptersrowlayout, null);
            TextView label = (TextView) rowView.findViewById(R.id.subLebel);
            TextView tvcgtotalc = (TextView) rowView.findViewById(R.id.tvCGTotC);
            label.setText(values[position]);
            // For a count of "12", the row shows "(12) Chapters".
            String s = "(" + no_of_chapter_per_cg[position] + ")" + " Chapters";
            tvcgtotalc.setText(s);
            return rowView;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Group ids are kept as strings here; AllChapters parses the "cgid" extra back to an int.
        String CGID = chapterGroupeIds.get(i);

        Intent intent = new Intent(AllChapterGroupes.this, AllChapters.class);
        intent.putExtra("cgid", CGID);
        startActivity(intent);
    }
}
