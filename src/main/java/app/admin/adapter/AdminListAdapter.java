/*
 * Shows a list of SQLiteDataModel entries to an admin and turns taps into Firebase Realtime
 * Database writes under the "Drafts" and "Published" nodes. Each bound row colours the recipient
 * name orange and the sender name green. Tapping the recipient name deletes the entry, and tapping
 * the sender name publishes it. Both actions run asynchronously, and the models list is changed
 * only inside success callbacks, after the remote write has finished. The showDrafts flag is set
 * at construction and picks which node a delete targets.
 */
package app.admin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.admin.AdminActivity;
import com.velvovan.hamromaya.model.FirebaseDataModel;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import app.content.adapter.ContentViewHolder;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdminListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<SQLiteDataModel> models;
    public AdminActivity activity;

    public FirebaseDatabase database;
    public DatabaseReference draftsRef;
    public DatabaseReference publishedRef;

    public boolean showDrafts = false;

    public AdminListAdapter(Context context, List<SQLiteDataModel> models, FirebaseDatabase database, boolean showDrafts) {

        this.context = context;
        this.models = models;
        // The cast means the given context must be an AdminActivity, otherwise construction throws
        // ClassCastException.
        this.activity = (AdminActivity) context;
        this.database = database;
        this.showDrafts = showDrafts;
        // Both references are resolved once here and reused by every delete and publish call.
        this.draftsRef = database.getReference("Drafts");
        this.publishedRef = database.getReference("Published");

    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the adapter positions themselves.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentItemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_list_item_layout, parent, false);

        return new ContentViewHolder(contentItemLayout);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContentViewHolder viewHolder = (ContentViewHolder) holder;

        SQLiteDataModel model = models.get(position);

        viewHolder.toNameText.setText(model.getToName());
        viewHolder.contentText.setText(model.getContent());
        viewHolder.fromNameText.setText(model.getFromName());

        viewHolder.toNameText.setTextColor(Color.parseColor("#ff8800"));
        viewHolder.fromNameText.setTextColor(Color.GREEN);
        viewHolder.usedTagImage.setVisibility(View.VISIBLE);

        viewHolder.toNameText.setOnClickListener(view -> {
            AppUtils.performClickFeedback(activity, view);
            // The position is read again at click time rather than captured at bind time, because
            // earlier removals shift rows; NO_POSITION means the holder no longer maps to an item,
            // so the click is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            SQLiteDataModel dataModel = models.get(holder.getAdapterPosition());
            deleteModel(dataModel);
        });

        viewHolder.fromNameText.setOnClickListener(view -> {
            AppUtils.performClickFeedback(activity, view);
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            SQLiteDataModel dataModel = models.get(holder.getAdapterPosition());
            publishModel(dataModel);

        });

    }

    /**
     * Removes the node keyed by the model's uid from Drafts or Published, depending on showDrafts,
     * and reports the outcome with a toast.
     */
    private void deleteModel(SQLiteDataModel model) {
        if (showDrafts) {
            draftsRef.child(model.getUid())
                    .removeValue().addOnSuccessListener(aVoid -> {
                AppUtils.showToast(context, "Deleted :)");
                // The index is looked up before remove(), since indexOf would return -1 once the
                // model is gone.
                int index = models.indexOf(model);
                models.remove(model);
                notifyItemRemoved(index);
                notifyDataSetChanged();
            }).addOnFailureListener(e -> AppUtils.showToast(context, "Failed To Delete !"));
        } else {
            // In this branch the success callback only shows a toast; models and the displayed
            // rows stay as they are.
            publishedRef.child(model.getUid())
                    .removeValue().addOnSuccessListener(aVoid -> AppUtils.showToast(context, "Deleted :)"))
                    .addOnFailureListener(e -> AppUtils.showToast(context, "Failed To Delete !"));
        }
    }


    /**
     * Copies the entry into a new child of Published under a push key, then deletes its Drafts
     * node, then drops it from the list; each step starts only after the previous write succeeds.
     */
    private void publishModel(SQLiteDataModel dataModel) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        Date date = new Date();

        // The pattern lays out year, month, day, hour, minute and second as 14 digits, so the
        // parsed value fits easily in a long and later moments give larger numbers.
        long time = Long.parseLong(dateFormat.format(date));

        FirebaseDataModel firebaseDataModel = new FirebaseDataModel(
                dataModel.getToName(),
                dataModel.getContent(),
                dataModel.getFromName(),
                time,
                false);


        // publish first, then remove the item from the drafts
        publishedRef.child(publishedRef.push().getKey())
                .setValue(firebaseDataModel).addOnSuccessListener(
                aVoid -> draftsRef.child(dataModel.getUid())
                        .removeValue().addOnSuccessListener(removed -> {
                    AppUtils.showToast(context, "Published :)");
                    int index = models.indexOf(dataModel);
                    models.remove(dataModel);
                    notifyItemRemoved(index);
                    notifyDataSetChanged();
                }).addOnFailureListener(e ->
                        AppUtils.showToast(context, "Failed To Delete From Drafts !")))
                .addOnFailureListener(e -> AppUtils.showToast(context, "Failed To Publish !"));

    }

}
