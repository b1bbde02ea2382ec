/*
 * Lists notes the same way NoteListAdapter does: title, text, date, color stripes from a
 * comma-separated string, and alternating white and gray rows. A tap on the click area opens
 * NoteActivity and adds fromPage 1 to the intent beside the note id. setTaskList replaces the list
 * by reference and redraws all rows, and the holders read that list by position when tapped.
 */
package ir.lormevel.pajooheshyar.presenter.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.NoteList;
import ir.lormevel.pajooheshyar.view.activities.NoteActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * this is Adapter for NoteList; opened notes are marked with fromPage 1.
 * */
public class NotePajooheshListAdapter extends RecyclerView.Adapter<NotePajooheshListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This field is public and is the same object the caller passed to setTaskList, so outside
     * changes to it need a notify call before the rows match.
     */
    public List<NoteList> noteList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView note_title, note_text, note_date;
        private LinearLayout llMain, llClick, category_colors;
        private TextView tv;

        public MyViewHolder(View view) {
            super(view);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            llClick = (LinearLayout) view.findViewById(R.id.llClick);
            category_colors = (LinearLayout) view.findViewById(R.id.category_colors);
            note_title = (TextView) view.findViewById(R.id.note_title);
            note_text = (TextView) view.findViewById(R.id.note_text);
            note_date = (TextView) view.findViewById(R.id.note_date);

            llClick.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NoteActivity receives textID as the note id and fromPage set to 1. A row that has no
            // position while the list changes ignores the tap.
            if (view.equals(llClick) && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mContext.startActivity(new Intent(mContext, NoteActivity.class)
                        .putExtra("textID", noteList.get(getAdapterPosition()).getId())
                        .putExtra("fromPage", 1));
            }
        }
    }


    public NotePajooheshListAdapter(Context mContext) {
        this.mContext = mContext;
        this.noteList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_note_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        NoteList pageNote = noteList.get(i);

        // Clears the stripes left by the recycled holder's previous note before this note's
        // stripes are added.
        myViewHolder.category_colors.removeAllViews();

        // With three comma-separated colors, each stripe gets weight 1 and a third of the width.
        // An unreadable color makes Color.parseColor throw.
        for (int x = 0; x < pageNote.getColor().split(",").length; x++) {
            int color = Color.parseColor(pageNote.getColor().split(",")[x]);
            myViewHolder.tv = new TextView(mContext);
            myViewHolder.tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            myViewHolder.tv.setBackgroundColor(color);
            myViewHolder.category_colors.addView(myViewHolder.tv);
        }

        myViewHolder.note_title.setText(pageNote.getTitle());
        myViewHolder.note_text.setText(pageNote.getText());
        myViewHolder.note_date.setText(pageNote.getDate());

        // Position 0 is gray, 1 is white, 2 is gray, and so on. The color is set on each bind so
        // recycled rows do not keep an old one.
        if ((i % 2) != 0) {
            myViewHolder.llMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            myViewHolder.llMain.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    public void setTaskList(List<NoteList> taskList) {
        this.noteList = taskList;
        notifyDataSetChanged();
    }

    /**
     * Ids equal positions, so an id names a slot in the list, not a note.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position makes each position a separate view type, so holders are not shared
     * between positions.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

}
