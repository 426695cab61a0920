/*
 * Lists the questions the user marked as known, each with its answer, its explanation and a
 * subject/group/chapter path. The constructor works out every path up front through
 * calculateQnPathText. For each question id, that method finds the chapter in SubQuestionDatabase,
 * the chapter's title and group in ChapterDatabase, and the group's title and subject in
 * ChapterGroupeDatabase. getView then only reads ready-made arrays, all indexed by row position
 * like values.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import calvolix.apple.com.medicalentrancenepal.Databases.ChapterDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.ChapterGroupeDatabase;
import calvolix.apple.com.medicalentrancenepal.Databases.SubQuestionDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class IKnowListAdapter extends ArrayAdapter<String>{

    private final String[] values;
    private final String[] solution;
    private final String[] correctAnswers;
    private final Context context;

    private final String[] sub_qn_ids;
    private final String qn_path_text[];

    LayoutInflater inflater;

    public IKnowListAdapter(Context context,String[] values,String[] correctAnswers, String[] solution,final String[] sub_qn_ids){
        super(context, 0, values);
        this.context = context;
        this.values = values;
        this.solution = solution;
        this.correctAnswers = correctAnswers;
        this.sub_qn_ids=sub_qn_ids;
        // Computed once, before getView can run; it reads values and sub_qn_ids, so it must stay
        // after those assignments.
        this.qn_path_text=calculateQnPathText();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // builds "subject/chapter group/chapter" for each question
    public String[] calculateQnPathText(){
        // One path per question. Each pass opens and closes three databases in turn, so n
        // questions mean 3n open/close pairs.
        String[] path=new String[values.length];
        for(int i=0;i<values.length;i++){
            SubQuestionDatabase db=new SubQuestionDatabase(getContext());
            db.open();
            String chapter_id=db.getChapterIdByQnId(sub_qn_ids[i]);
            db.close();

            ChapterDatabase cdb=new ChapterDatabase(getContext());
            cdb.open();
            String chaptertitle=cdb.getChapterTitleOfChapterId(chapter_id);
            String cgid=cdb.getChapterGroupeIdOfChapterId(chapter_id);
            cdb.close();

            ChapterGroupeDatabase cgdb=new ChapterGroupeDatabase(getContext());
            cgdb.open();
            // The group id comes back as text and is parsed to an int for the title lookup, while
            // the subject lookup takes the same id as text.
            String cgname=cgdb.getCGTitleByCGid(Integer.parseInt(cgid));
            String subjectid=cgdb.getSubjectIdByCGid(cgid);
            cgdb.close();

            // Subject ids 1 to 4 map to fixed names; any other id leaves the name empty, giving a
            // path such as "/group/chapter".
            String subname="";
            if(subjectid.contentEquals("1")){
                subname="Physics";
            }
            else if(subjectid.contentEquals("2")){
                subname="Chemistry";
            }
            else if(subjectid.contentEquals("3")){
                subname="Botany";
            }
            else if(subjectid.contentEquals("4")){
                subname="Zoology";
            }

            // For example, subject "2", group "Organic" and chapter "Alcohols" give
            // "Chemistry/Organic/Alcohols".
            path[i]=subname+"/"+cgname+"/"+chaptertitle;
        }
        return path;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.iknowlistrowlayout, null);
            holder = new ViewHolder();

            holder.qno = (TextView) convertView.findViewById(R.id.tvBookQnSnIKnow);
            holder.question = (TextView) convertView.findViewById(R.id.tvBookQnQuestionIKnow);
            holder.answer = (TextView) convertView.findViewById(R.id.tvBookQnAnswerIKnow);
            holder.answerSolution = (TextView) convertView.findViewById(R.id.tvBookQnSOlutionIKnow);
            holder.question_path=(TextView)convertView.findViewById(R.id.tvSubQnPath);

            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Numbers count down: with 5 items, row 0 shows "SN.5)" and the last row shows "SN.1)".
        holder.qno.setText("SN." + (values.length-position) + ")");
        holder.question.setText(values[position]);
        holder.answer.setText("Ans : " + correctAnswers[position]);
        holder.answerSolution.setText("Explain : " + solution[position]);
        holder.question_path.setText(qn_path_text[position]);

        return convertView;
    }

    static class ViewHolder {
        public TextView qno;
        public TextView question;
        public TextView answer;
        public TextView answerSolution;
        public TextView question_path;
    }
}
