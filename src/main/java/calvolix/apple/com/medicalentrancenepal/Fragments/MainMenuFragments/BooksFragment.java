package calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.Activities.AllBotaneyAndZoology;
import calvolix.apple.com.medicalentrancenepal.Activities.AllChapterGroupes;
import calvolix.apple.com.medicalentrancenepal.Activities.BookExamOptionMenu;
import calvolix.apple.com.medicalentrancenepal.Activities.IKnowListActivity;
import calvolix.apple.com.medicalentrancenepal.Activities.MainActivity;
import calvolix.apple.com.medicalentrancenepal.Databases.IKnowDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class BooksFragment extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * The order is fixed. onItemClick and getView both use the position: 0 Physics, 1 Chemistry, 2
     * Biology, 3 the test exam.
     */
    String Subjects [] ={"Physics","Chemistry","Biology","Test Exam"};
    ListView lvSubjects;

    /**
     * Tapping this row opens IKnowListActivity; the count shown beside it lives in tvIKnotTotal.
     */
    RelativeLayout youKnowList;
    ArrayList<String> list;

    TextView  tvIKnotTotal;

    ImageView youKnowImage;
    TextView youKnowText;





    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_book, container, false);

        lvSubjects = (ListView) myInflatedView.findViewById(R.id.lvSubjectList);
        youKnowList = (RelativeLayout) myInflatedView.findViewById(R.id.llIKnowList);

        tvIKnotTotal = (TextView) myInflatedView.findViewById(R.id.tvIKnowTotal);

        list = new ArrayList<>();

        for (int i =0; i< Subjects.length;i++){
            list.add(Subjects[i]);
        }

        youKnowImage = (ImageView) myInflatedView.findViewById(R.id.iconYouKnow);
        youKnowText = (TextView) myInflatedView.findViewById(R.id.textYouKnow);


        //Show the "I know" count
        setIKnowParameters();

        //Filling Information for adapter
        SubjectsArrayAdapter adapter = new SubjectsArrayAdapter(getContext(),Subjects);
        lvSubjects.setAdapter(adapter);
        lvSubjects.setOnItemClickListener(this);

        youKnowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),IKnowListActivity.class);
                startActivity(intent);
            }
        });

        // The SDK is initialized before the ad request is built and loaded into the banner.
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000/0000000000");

        AdView banneradd = (AdView) myInflatedView.findViewById(R.id.adExamFragment);
        AdRequest adRequesttt = new AdRequest.Builder().build();
        banneradd.loadAd(adRequesttt);


        return myInflatedView;
    }




    /**
     * Opens the database only long enough to read the count, then closes it and shows the number
     * in parentheses, so a count of 5 becomes "(5)".
     */
    public void setIKnowParameters(){
        IKnowDatabase iKnowDatabase = new IKnowDatabase(getContext());
        iKnowDatabase.open();
        int count = iKnowDatabase.getCount();
        iKnowDatabase.close();
        tvIKnotTotal.setText("("+count+")");
    }

    @Override
    public void onResume() {
        setIKnowParameters();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = null;

        // Positions follow the Subjects order. Physics and Chemistry both open AllChapterGroupes
        // and differ only by the "subject" extra, whose literal values "Physic" and "Chemestry"
        // are what that activity receives. Biology goes to AllBotaneyAndZoology and the test exam
        // to BookExamOptionMenu.
        switch(position) {
            case 0:
                intent = new Intent(getContext(),AllChapterGroupes.class);
                intent.putExtra("subject", "Physic");
                break;
            case 1:
                intent = new Intent(getContext(),AllChapterGroupes.class);
                intent.putExtra("subject", "Chemestry");
                break;
            case 2:
                intent = new Intent(getContext(),AllBotaneyAndZoology.class);
                break;
            case 3:
                intent = new Intent(getContext(),BookExamOptionMenu.class);
                break;

        }
        startActivity(intent);
    }


    //Arrayadapter custome

    public class  SubjectsArrayAdapter extends  ArrayAdapter<String>{

        /**
         * Used only to fetch the layout inflater in the constructor.
         */
        private  final Context context;
        String[] values;
        LayoutInflater inflater;


        /**
         * Passes 0 as the row resource because getView inflates its own layout and never uses
         * ArrayAdapter's default row.
         */
        public SubjectsArrayAdapter(Context context,  String[] values) {
            super(context,0, values);
            this.values = values;
            this.context=context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call with no parent, so the result does not depend on
            // convertView.
            View rowView  = inflater.inflate(R.layout.allsubjectsrowlayout,null);
            TextView labelView = (TextView) rowView.findViewById(R.id.subLebel);
            ImageView iconView = (ImageView) rowView.findViewById(R.id.subIcon);
            ImageView arrowView = (ImageView) rowView.findViewById(R.id.subArrow);

            labelView.setText(values[position]);

            // Only positions 0 to 2 get an icon here; the test exam row at position 3 keeps
            // whatever image the row layout sets.
            if(position == 0){
                iconView.setImageResource(R.mipmap.ic_physics);
            }else if(position == 1){
                iconView.setImageResource(R.mipmap.ic_chemistry);
            }else if(position ==2 ){
                iconView.setImageResource(R.mipmap.ic_biology);
            }

            if(MainActivity.selected_theme_color_value == 1){
                iconView.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.blueButtonNormal), PorterDuff.Mode.SRC_ATOP);
                labelView.setTextColor(getResources().getColor(R.color.blueButtonNormal));

                youKnowImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.blueButtonNormal), PorterDuff.Mode.SRC_ATOP);
                youKnowText.setTextColor(getResources().getColor(R.color.blueButtonNormal));

                arrowView.setColorFilter(getResources().getColor(R.color.blueButtonNormal));

            }else if(MainActivity.selected_theme_color_value==2){
                iconView.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.greenButtonNormal), PorterDuff.Mode.SRC_ATOP);
                labelView.setTextColor(getResources().getColor(R.color.greenButtonNormal));

                youKnowImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.greenButtonNormal), PorterDuff.Mode.SRC_ATOP);
                youKnowText.setTextColor(getResources().getColor(R.color.greenButtonNormal));

                arrowView.setColorFilter(getResources().getColor(R.color.greenButtonNormal));

            }else if(MainActivity.selected_theme_color_value==3){
                iconView.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.orange), PorterDuff.Mode.SRC_ATOP);
                labelView.setTextColor(getResources().getColor(R.color.orange));

                youKnowImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.orange), PorterDuff.Mode.SRC_ATOP);
                youKnowText.setTextColor(getResources().getColor(R.color.orange));

                arrowView.setColorFilter(getResources().getColor(R.color.orange));

            }else if(MainActivity.selected_theme_color_value==4){
                iconView.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.themeGrey), PorterDuff.Mode.SRC_ATOP);
                labelView.setTextColor(getResources().getColor(R.color.bgreyButtonNormal));

                youKnowImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.bgreyButtonNormal), PorterDuff.Mode.SRC_ATOP);
                youKnowText.setTextColor(getResources().getColor(R.color.bgreyButtonNormal));

                arrowView.setColorFilter(getResources().getColor(R.color.bgreyButtonNormal));

            }

return rowView;
        }
    }
}
