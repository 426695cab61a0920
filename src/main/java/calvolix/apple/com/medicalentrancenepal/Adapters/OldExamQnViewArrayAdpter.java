/*
 * Shows a read-only list of past exam questions, with the correct option checked and its text
 * turned white, and lets the user report a question to the server. getView reuses recycled rows
 * through a ViewHolder. It resets every option's text color to the colors saved at inflation, then
 * checks the option whose text equals the stored answer. Each row's report button calls
 * showAnswerReportMenu for that position, which opens a dialog of five reasons. Pressing Report
 * passes the chosen reason and the row's id from qnIDsList to sendReportMessage, which posts them
 * through the shared Retrofit client and shows the outcome in a toast.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import calvolix.apple.com.medicalentrancenepal.Network.MyClient;
import calvolix.apple.com.medicalentrancenepal.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldExamQnViewArrayAdpter extends BaseAdapter {


    private final Context context;
    private final String[] values;
    private final String[] qno;
    private final String[] option1;
    private final String[] option2;
    private final String[] option3;
    private final String[] option4;
    private final String[] answer;
    /**
     * Question ids indexed by the same row position as the other arrays. Only the report flow
     * reads them.
     */
    String qnIDsList[];

    /**
     * All arrays are read at each row position, so each needs at least values.length entries.
     */
    public OldExamQnViewArrayAdpter(Context context, String[] qno, String[] values, String[] option1, String[] option2,
                                    String[] option3, String[] option4,
                                    String[] answer, String qnIDsList[]) {
        this.context = context;
        this.values = values;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.qno = qno;
        this.qnIDsList = qnIDsList;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflanter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        ViewHolder holder;

        // A null convertView means a fresh row: inflate it, look up its views once and attach them
        // as the tag. Otherwise the holder comes from the recycled row's tag.
        if (convertView == null) {
            rowView = inflanter.inflate(R.layout.oldviewexamlistviewrowlayout, null);
            holder = new ViewHolder();
            holder.qno = rowView.findViewById(R.id.tvgiveexmrowindex);
            holder.q = rowView.findViewById(R.id.tvgiveexmrow);
            holder.rb1 = rowView.findViewById(R.id.rbOption1);
            holder.rb2 = rowView.findViewById(R.id.rbOption2);
            holder.rb3 = rowView.findViewById(R.id.rbOption3);
            holder.rb4 = rowView.findViewById(R.id.rbOption4);
            holder.rg = rowView.findViewById(R.id.rgOptions);
            // Saves the layout's default option colors before any option turns white, so that
            // every later bind can restore them.
            holder.optionColors = holder.rb1.getTextColors();
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // The button is looked up and given a new listener on every bind, so the listener captures
        // the current position. Without this, a recycled row would report the question it showed
        // before.
        holder.ibQuestionReportOptionExam =  rowView.findViewById(R.id.ibQuestionReportOldView);
        holder.ibQuestionReportOptionExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Report Option Clicked", Toast.LENGTH_SHORT).show();
                showAnswerReportMenu(position);
            }
        });
        holder.qno.setText(qno[position]);
        holder.q.setText(values[position]);
        holder.rb1.setText(option1[position]);
        holder.rb2.setText(option2[position]);
        holder.rb3.setText(option3[position]);
        holder.rb4.setText(option4[position]);

        // A recycled row may have another option white from its last question.
        holder.rb1.setTextColor(holder.optionColors);
        holder.rb2.setTextColor(holder.optionColors);
        holder.rb3.setTextColor(holder.optionColors);
        holder.rb4.setTextColor(holder.optionColors);
        // Compares by string content, checking option1 to option4 in order, so the first option
        // whose text equals the answer wins. If none matches, check is not called and every option
        // keeps its default color.
        if (answer[position].contentEquals(option1[position])) {
            holder.rg.check(R.id.rbOption1);
            holder.rb1.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (answer[position].contentEquals(option2[position])) {
            holder.rg.check(R.id.rbOption2);
            holder.rb2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (answer[position].contentEquals(option3[position])) {
            holder.rg.check(R.id.rbOption3);
            holder.rb3.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (answer[position].contentEquals(option4[position])) {
            holder.rg.check(R.id.rbOption4);
            holder.rb4.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Turning off clicks keeps the checked answer fixed while the row is shown.
        holder.rg.setClickable(false);
        holder.rb1.setClickable(false);
        holder.rb2.setClickable(false);
        holder.rb3.setClickable(false);
        holder.rb4.setClickable(false);
        return rowView;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so no row item can be fetched through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    /**
     * Holds the per-row view references and the saved default text colors, stored as the row's
     * tag.
     */
    static class ViewHolder {
        public TextView qno;
        public TextView q;
        public RadioGroup rg;
        public RadioButton rb1, rb2, rb3, rb4;
        public ImageButton ibQuestionReportOptionExam;
        public ColorStateList optionColors;
    }


    /**
     * Builds the reason list in code and tracks the choice through each button's selected state,
     * not the group's checked state. Each click listener selects its own button and clears the
     * other four, and all start unselected, so at most one is selected when Report is pressed.
     */
    public void showAnswerReportMenu(final int pos) {

        // The reason group fills both the width and the height of its parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RadioGroup rg = new RadioGroup(context);
        rg.setOrientation(RadioGroup.VERTICAL);
        rg.setPadding(20, 0, 20, 0);

        // These are final so that the anonymous click listeners and the Report handler can read
        // them.
        final RadioButton rb1, rb2, rb3, rb4, rb5;
        rb1 = new RadioButton(context);
        rb2 = new RadioButton(context);
        rb3 = new RadioButton(context);
        rb4 = new RadioButton(context);
        rb5 = new RadioButton(context);
        rb1.setText("Answer to this question is wrong");
        rb2.setText("This question is wrong");
        rb3.setText("There is no option of right answer");
        rb4.setText("The question or answer might be wrong");
        rb5.setText("There is grammatical mistake");

        rg.addView(rb1);
        rg.addView(rb2);
        rg.addView(rb3);
        rg.addView(rb4);
        rg.addView(rb5);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb1.setSelected(true);
                rb2.setSelected(false);
                rb3.setSelected(false);
                rb4.setSelected(false);
                rb5.setSelected(false);
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(true);
                rb1.setSelected(false);
                rb3.setSelected(false);
                rb4.setSelected(false);
                rb5.setSelected(false);
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(false);
                rb1.setSelected(false);
                rb3.setSelected(true);
                rb4.setSelected(false);
                rb5.setSelected(false);
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(false);
                rb1.setSelected(false);
                rb3.setSelected(false);
                rb4.setSelected(true);
                rb5.setSelected(false);
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb2.setSelected(false);
                rb1.setSelected(false);
                rb3.setSelected(false);
                rb4.setSelected(false);
                rb5.setSelected(true);
            }
        });

        rg.setLayoutParams(params);
        new AlertDialog.Builder(context)
                .setMessage("Please Select your option to Report")
                .setView(rg)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                            // Sends the text of the selected reason with this row's question id.
                            // If none is selected, the dialog is built and shown again with a
                            // toast asking for a choice; the dialog closes on any button press, so
                            // reopening it is how the user gets another try.
                            if (rb1.isSelected())
                                sendReportMessage("Answer to this question is wrong", qnIDsList[pos].toString());
                            else if (rb2.isSelected())
                                sendReportMessage("This question is wrong", qnIDsList[pos].toString());
                            else if (rb3.isSelected())
                                sendReportMessage("There is no option of right answer", qnIDsList[pos].toString());
                            else if (rb4.isSelected())
                                sendReportMessage("The question or answer might be wrong", qnIDsList[pos].toString());
                            else if (rb5.isSelected())
                                sendReportMessage("There is grammatical mistake", qnIDsList[pos].toString());
                            else
                            {
                                showAnswerReportMenu(pos);
                                Toast.makeText(context, "Report Not Send Please elect your option first", Toast.LENGTH_LONG).show();
                            }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    /**
     * Sends asynchronously; Retrofit runs both callbacks on the main thread, which lets them show
     * toasts. An error status from the server counts as not sent.
     */
    public void sendReportMessage(String message, String qnId) {
        // The arguments go in the order question id, reason text, then "-1".
        Call<ResponseBody> call = MyClient.getInstance().getMyApi()
                .insertreportndata(qnId, message, "-1");
        call.enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true only for HTTP status codes from 200 to 299.
                if (response.isSuccessful())
                    Toast.makeText(context, "Report sent successfully, Thank you........", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, "Report NOT sent, Please try again later", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no response arrives, for example when there is no network, or when
                // the request or response cannot be processed.
                Toast.makeText(context, "Sorry couldn't connect now...", Toast.LENGTH_LONG).show();
            }
        });

    }

}
