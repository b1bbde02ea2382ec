/*
 * Lists notes in a RecyclerView, each with a title, text, date and a strip of color bars built
 * from a comma-separated color string. Tapping a row's click area opens NoteActivity with the note
 * id as textID. setTaskList replaces the whole list and redraws it. Item ids and view types both
 * equal the position, so every position gets its own view type.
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
 * this is Adapter for NoteList.
 * */

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.MyViewHolder> {

    private Context mContext;
    public List<NoteList> noteList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView note_title, note_text, note_date;
        private LinearLayout llMain,llClick, category_colors;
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
            if (view.equals(llClick) && getAdapterPosition() != RecyclerView.NO_POSITION){
                mContext.startActivity(new Intent(mContext, NoteActivity.class)
                        .putExtra("textID", noteList.get(getAdapterPosition()).getId()));
            }
        }
    }


    public NoteListAdapter(Context mContext) {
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
        NoteList note = noteList.get(i);
        myViewHolder.category_colors.removeAllViews();
        // getColor is split on commas, and each piece becomes one weighted stripe.
        // "#FF0000,#00FF00" gives two stripes, each half the width. The string is split again on
        // each pass of the loop.
        for (int x = 0; x < note.getColor().split(",").length; x++) {
            int color = Color.parseColor(note.getColor().split(",")[x]);
            // tv keeps only the last stripe built; each stripe belongs to category_colors once it
            // is added.
            myViewHolder.tv = new TextView(mContext);
            myViewHolder.tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            myViewHolder.tv.setBackgroundColor(color);
            myViewHolder.category_colors.addView(myViewHolder.tv);
        }

        myViewHolder.note_title.setText(note.getTitle());
        myViewHolder.note_text.setText(note.getText());
        myViewHolder.note_date.setText(note.getDate());

        // Unlike CatListAdapter, odd positions are white and even ones gray.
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
     * The id is just the position, so it does not follow a note when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Because each position is its own type, RecyclerView pools holders per position.
     * onCreateViewHolder then runs for each new position instead of reusing another row's holder.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

}
