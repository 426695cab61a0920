/*
 * Builds the review rows of an answered exam. Each row shows a question, its four options and a
 * hidden solution text, and it tints the option backgrounds to compare the chosen answer with the
 * correct one. The constructor takes parallel arrays indexed by row position. It stores the
 * chosen-answer array in a static field that all instances share; getView reads that array to pick
 * tints, and the group listener writes into it. Choice codes are 1 to 4 for the four options and 0
 * for no choice. resetRadioButtons works on the holder of the row that was built last, so getView
 * must have run before it is called.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import calvolix.apple.com.medicalentrancenepal.R;

public class OldExamDetailAdapter extends ArrayAdapter<String>
	{
		/**
		 * Counts the getView calls for each position, starting from zero for every row.
		 */
		int[] firstLoad;
		private final Context context;
		private final String[] values;
		private final String[] qno;
		private final String[] option1;
		private final String[] option2;
		private final String[] option3;
		private final String[] option4;
		LayoutInflater inflanter;
		public int[] correctAnswers;
		/**
		 * Because the field is static, every instance sees the same array. The constructor points
		 * it at the caller's array itself, not at a copy.
		 */
		public static int[] checkedRadioPosition2;

		private final String[] solutions;
		public OldExamDetailAdapter.ViewHolder holder;

		/**
		 * Every array is read at each row position, so each one needs at least values.length
		 * entries, which is the count that getCount reports.
		 */
		public OldExamDetailAdapter(Context context, String[] qno, String[] values, String[] option1, String[] option2, String[] option3, String[] option4,
									int[] checkedRadioPosition,int[] correctAns,String[] solutions) {
			super(context, 0, values);
			this.context = context;
			this.values = values;
			this.option1 = option1;
			this.option2 = option2;
			this.option3 = option3;
			this.option4 = option4;
			this.qno = qno;
			this.solutions=solutions;
			this.firstLoad=new int[values.length];
			for(int i=0;i<values.length;i++){
				this.firstLoad[i]=0;

			}
			checkedRadioPosition2 = checkedRadioPosition;
			this.correctAnswers=correctAns;
			inflanter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
				// A new row is inflated on every call and convertView is ignored, so each row gets
				// its own holder and listener.
				View rowView = this.inflanter.inflate(R.layout.examlistviewrowlayout, null);
			holder = new OldExamDetailAdapter.ViewHolder();
			holder.qno = (TextView) rowView.findViewById(R.id.tvgiveexmrowindex);
			holder.q = (TextView) rowView.findViewById(R.id.tvgiveexmrow);
			holder.q.setSelected(true);
			holder.rb1 = (RadioButton)rowView.findViewById(R.id.rbOption1);
			holder.rb2 = (RadioButton)rowView.findViewById(R.id.rbOption2);
			holder.rb3 = (RadioButton)rowView.findViewById(R.id.rbOption3);
			holder.rb4 = (RadioButton)rowView.findViewById(R.id.rbOption4);
			holder.rg = (RadioGroup) rowView.findViewById(R.id.rgOptions);
			holder.rbSolutio=(RadioButton)rowView.findViewById(R.id.rbAnsDetails);
			// The solution text is filled in below, but this button stays hidden.
			holder.rbSolutio.setVisibility(View.GONE);
			holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {
					// Maps the checked button id to choice code 1 to 4 and stores the code for
					// this row. Any other id leaves the stored code unchanged.
					switch (i)
					{
						case R.id.rbOption1:
							checkedRadioPosition2[position]=1;
							break;
						case R.id.rbOption2:
							checkedRadioPosition2[position]=2;
							break;
						case R.id.rbOption3:
							checkedRadioPosition2[position]=3;
							break;
						case R.id.rbOption4:
							checkedRadioPosition2[position]=4;
							break;
					}
				}
			});
		rowView.setTag(holder);

		holder=(OldExamDetailAdapter.ViewHolder)rowView.getTag();
		firstLoad[position]++;
			holder=(OldExamDetailAdapter.ViewHolder)rowView.getTag();

			rowView.setTag(holder);
			holder.qno.setText(qno[position]);
			holder.q.setText(values[position]);
			holder.rb1.setText(option1[position]);
			holder.rb2.setText(option2[position]);
			holder.rb3.setText(option3[position]);
			holder.rb4.setText(option4[position]);
			holder.rbSolutio.setText(solutions[position]);
			// The user cannot click the options, so the row only displays the stored choice.
			holder.rb1.setClickable(false);
			holder.rb2.setClickable(false);
			holder.rb3.setClickable(false);
			holder.rb4.setClickable(false);


			// Correct choice in blue; otherwise mark the wrong choice and highlight the correct one
			if(checkedRadioPosition2[position]==correctAnswers[position]){
				switch (checkedRadioPosition2[position])
				{
					case 1: holder.rb1.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 2: holder.rb2.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 3: holder.rb3.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 4: holder.rb4.setBackgroundResource(R.drawable.radiocheckcblue);break;
				}
			}
			else{
				// For a wrong or missing choice, first mark the chosen option, or all four when
				// the code is 0. The switch below then paints the correct option blue over that.
				// Example: chosen 2 and correct 3 gives rb2 wrong and rb3 blue; chosen 0 and
				// correct 1 gives rb2 to rb4 wrong and rb1 blue.
				switch (checkedRadioPosition2[position])
				{
					case 1: holder.rb1.setBackgroundResource(R.drawable.radiocheckwrong);break;
					case 2: holder.rb2.setBackgroundResource(R.drawable.radiocheckwrong);break;
					case 3: holder.rb3.setBackgroundResource(R.drawable.radiocheckwrong);break;
					case 4: holder.rb4.setBackgroundResource(R.drawable.radiocheckwrong);break;
					case 0:
						holder.rb1.setBackgroundResource(R.drawable.radiocheckwrong);
						holder.rb2.setBackgroundResource(R.drawable.radiocheckwrong);
						holder.rb3.setBackgroundResource(R.drawable.radiocheckwrong);
						holder.rb4.setBackgroundResource(R.drawable.radiocheckwrong);
						holder.rb1.setBackgroundResource(R.drawable.radiocheckwrong);
						break;
				}
				switch (correctAnswers[position])
				{
					case 1: holder.rb1.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 2: holder.rb2.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 3: holder.rb3.setBackgroundResource(R.drawable.radiocheckcblue);break;
					case 4: holder.rb4.setBackgroundResource(R.drawable.radiocheckcblue);break;
				}
			}



		return rowView;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public int getCount() {
			return values.length;
		}

	/**
	 * Unchecks the four options of the row in holder, which is whatever row getView built most
	 * recently, not a chosen position.
	 */
	public void resetRadioButtons(){
			holder.rb1.setChecked(false);
			holder.rb2.setChecked(false);
			holder.rb3.setChecked(false);
			holder.rb4.setChecked(false);
		}

	static class ViewHolder
	{
		public TextView qno;
		public TextView q;
		public RadioGroup rg;
		public RadioButton rb1,rb2,rb3,rb4,rbSolutio;
	}
}
