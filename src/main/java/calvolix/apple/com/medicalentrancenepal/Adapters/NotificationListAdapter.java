/*
 * Binds a list of user notifications to a RecyclerView, one message per row, and marks a
 * notification as seen when its message is tapped. The seen flag sets the text colour at bind
 * time. A tap recolours the text at once and writes true to notification_seen under the
 * notification's id in user_notifications in Firebase. The tap does not change the list item, so
 * the colour after a rebind follows whatever the list holds.
 */
package calvolix.apple.com.medicalentrancenepal.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

import calvolix.apple.com.medicalentrancenepal.Network.Model.UserNotification;
import calvolix.apple.com.medicalentrancenepal.R;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder>{

    /**
     * listdata is static, so each new adapter replaces it for every existing instance too.
     */
    private static List<UserNotification> listdata;

    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    LinearLayout llNotificationDetail;
    Context context;
    static DatabaseReference mDatabaseReference;

    // RecyclerView Constructor
    public NotificationListAdapter(List<UserNotification> listdata,Context context){
        this.listdata=listdata;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.notification_row_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        firebaseAuth=FirebaseAuth.getInstance();
        firebaseUser=firebaseAuth.getCurrentUser();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes the static list, so it reads from whichever list the most recent
        // adapter was built with.
        holder.tvNotification_message.setText(listdata.get(position).getNotification_message());
        // Notifications already seen get the same colour that a tap gives; a row reused for an
        // unseen one gets the row's black back.
        if(listdata.get(position).isNotification_seen()){
            holder.tvNotification_message.setTextColor(context.getResources().getColor(R.color.notification_text_clicked));
        }else{
            holder.tvNotification_message.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        // Set on every bind so that the captured position matches the row's current item after
        // recycling.
        holder.tvNotification_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"Notification clicked",Toast.LENGTH_LONG).show();
               holder.tvNotification_message.setTextColor(context.getResources().getColor(R.color.notification_text_clicked));
               // mark this notification as seen on the server
               FirebaseDatabase.getInstance().getReference().child("user_notifications").child(listdata.get(position).getNotification_id()).child("notification_seen").setValue(true);
            }
        });
    }

    private void getUserData(){

    }

    @Override
    public int getItemCount() {
        // The count also comes from the static list that all instances share.
        return listdata.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNotification_message;
        public ViewHolder(View itemView) {
            super(itemView);
            this.tvNotification_message= itemView.findViewById(R.id.tvNotificationMsg);
        }
    }
}
