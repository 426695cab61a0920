package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import calvolix.apple.com.medicalentrancenepal.Databases.IKnowDatabase;
import calvolix.apple.com.medicalentrancenepal.R;

public class BookQnViewListAdapter extends ArrayAdapter<String> {
    private final String[] values;
    private final String[] solution;
    public String[] correctAnswers;
    private final Context context;

    private final String[] question_id;
    LayoutInflater inflater;
    /**
     * One flag per row, true when the question is marked as known; it sets each checkbox on bind
     * and is flipped by the click listener.
     */
    boolean[] doIKnowFlag;

    public BookQnViewListAdapter(Context context, String[] values, String[] correctAnswers, String[] solution, final String[] question_id,boolean[] doIKnowFlag) {
        super(context, 0, values);
        this.context = context;
        this.values = values;
        this.solution = solution;
        this.correctAnswers = correctAnswers;
        this.question_id = question_id;
        this.doIKnowFlag=doIKnowFlag;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public String getItem(int position) {
        return values[position].toString();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookqnviewlistrowlayout, null);
            holder = new ViewHolder();

            holder.qno = (TextView) convertView.findViewById(R.id.tvBookQnSn);
            holder.question = (TextView) convertView.findViewById(R.id.tvBookQnQuestion);
            holder.answer = (TextView) convertView.findViewById(R.id.tvBookQnAnswer);
            holder.answerSolution = (TextView) convertView.findViewById(R.id.tvBookQnSOlution);
            holder.cbIKnowThis=(CheckBox)convertView.findViewById(R.id.cbIKnowThis);
            // The listener is attached once per inflated row and kept when the row is recycled, so
            // it cannot capture position; it reads the row from the view id instead.
            holder.cbIKnowThis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IKnowDatabase db= new IKnowDatabase(getContext());
                    db.open();
                    // the checkbox id holds the row position
                    int iid=v.getId();
                    // Toggle: a question already known, for example flag true at row 3, is removed
                    // from the table and cleared; otherwise its id is added and the flag is set.
                    if(doIKnowFlag[iid]){
                        //remove from db
                        db.removeSubQnId(question_id[iid]);
                        doIKnowFlag[iid]=false;
                    }
                    else {
                        db.addToIKnowSubQnId(question_id[iid]);
                        doIKnowFlag[iid]=true;
                    }
                    db.close();
                }
            });
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Re-stamped on every bind so a recycled checkbox points at its current row. This replaces
        // the layout id, so the holder's reference is the only way back to the checkbox.
        holder.cbIKnowThis.setId(position);
        convertView.setTag(holder);

        // Set on each bind because a recycled checkbox would otherwise keep its previous row's
        // state; setChecked does not fire the click listener, so the database is not touched here.
        if(doIKnowFlag[position]){
            holder.cbIKnowThis.setChecked(true);
        }
        else {
            holder.cbIKnowThis.setChecked(false);
        }

        // Numbering is 1-based: row 0 shows "QN : 1".
        holder.qno.setText("QN : " + (position + 1));
        holder.question.setText(values[position]);
        holder.answer.setText("Ans : " + correctAnswers[position]);
        holder.answerSolution.setText("Explain : " + solution[position]);

        return convertView;
    }

    static class ViewHolder {
        public TextView qno;
        public TextView question;
        public TextView answer;
        public TextView answerSolution;
        public CheckBox cbIKnowThis;
    }

}
