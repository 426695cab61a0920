/*
 * Shows favourite questions as numbered rows with the answer under each question. The rows come
 * from two parallel lists indexed by position. The row count follows values, and getView recycles
 * rows through a Holder stored as the view's tag.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import calvolix.apple.com.medicalentrancenepal.R;

public class MyFavListArrayAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private ArrayList<String> values;
    private ArrayList<String> answers;
    /**
     * Kept as a field but reassigned on every getView call, so it only refers to the row currently
     * being bound.
     */
    private Holder myHolder = null;
    private Context context;
    public MyFavListArrayAdapter(Context context,ArrayList<String> values,ArrayList<String> answers) {
        // The superclass gets the caller's own list, so changes to that list show after
        // notifyDataSetChanged.
        super(context,0,values);
        this.values = values;
        this.answers=answers;
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {    // If it's not recycled, initialize some attributes
            convertView = inflater.inflate(R.layout.myfavouraterowlayout, null);
            myHolder = new Holder();
            myHolder.tvFavQn = (TextView) convertView.findViewById(R.id.tvFavQn);
            myHolder.tvFavAns=(TextView) convertView.findViewById(R.id.tvFavAns);

            convertView.setTag(myHolder);
        }
        else {
            myHolder = (Holder) convertView.getTag();
        }

        // 1-based numbering: position 0 reads "1) " followed by the question.
        myHolder.tvFavQn.setText((position+1)+") "+values.get(position));
        myHolder.tvFavAns.setText(answers.get(position));

        return convertView;
    }

    static class Holder{
        TextView tvFavQn;
        TextView tvFavAns;
    }
}
