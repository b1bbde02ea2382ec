/*
 * Shows a list of attachments in a RecyclerView, one row per entry, with a title or path and an
 * icon chosen by the entry's type. The list starts empty, and setTaskList replaces it whole and
 * redraws every row. Each holder handles taps on its own row: the remove icon deletes the entry
 * from the shared list and animates the row out, and the text opens the entry's path through an
 * ACTION_VIEW intent. Both actions read the holder's current adapter position, so they act on the
 * row where it stands after earlier removals.
 */
package ir.lormevel.pajooheshyar.presenter.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.AttachList;

import java.util.ArrayList;
import java.util.List;

/*
 * this is Adapter for AttachList.
 * */
public class AttachListAdapter extends RecyclerView.Adapter<AttachListAdapter.MyViewHolder> {

    private Context mContext;
    private List<AttachList> attachments;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtLink;
        private ImageView imgRemove;
        private ImageView imgType;

        public MyViewHolder(View view) {
            super(view);
            txtLink = (TextView) view.findViewById(R.id.txtLink);
            imgRemove = (ImageView) view.findViewById(R.id.imgRemove);
            imgType = (ImageView) view.findViewById(R.id.imgType);

            txtLink.setOnClickListener(this);
            imgRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both clickable views share this listener, so the clicked view decides the action. A
            // row that is already being removed has no position and ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.equals(imgRemove)) {
                removeAt(getAdapterPosition());
            } else if (view.equals(txtLink)) {
                openLink(getAdapterPosition());
            }
        }

        /**
         * Removes the entry from the same list object that setTaskList received, so the caller's
         * list shrinks too. notifyItemRangeChanged rebinds the rows from the gap onward. With rows
         * 0 to 4 and position 2 removed, old rows 3 and 4 become 2 and 3 and are redrawn.
         */
        public void removeAt(int adapterPosition) {
            attachments.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, attachments.size());
        }

        /**
         * The path is parsed as typed and handed to ACTION_VIEW.
         */
        public void openLink(int adapterPosition) {
            mContext.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(attachments.get(adapterPosition).getPath()))
            );
        }

    }


    /**
     * The list starts empty, so getItemCount is 0 until setTaskList supplies one.
     */
    public AttachListAdapter(Context mContext) {
        this.mContext = mContext;
        this.attachments = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attach_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        AttachList attachList = attachments.get(i);
        // Type 0 shows the title with a file icon, and type 1 shows the raw path with a link icon.
        if (attachList.getType() == 0) {
            myViewHolder.txtLink.setText(attachList.getTitle());
            myViewHolder.imgType.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
        } else if (attachList.getType() == 1) {
            myViewHolder.txtLink.setText(attachList.getPath());
            myViewHolder.imgType.setImageResource(R.drawable.ic_insert_link_black_24dp);
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public void setTaskList(List<AttachList> taskList) {
        this.attachments = taskList;
        notifyDataSetChanged();
    }
}
