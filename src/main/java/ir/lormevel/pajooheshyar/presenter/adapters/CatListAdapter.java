/*
 * Shows categories in a RecyclerView, each row with its title, a strip of color bars and an
 * alternating gray or white background. A tap routes by the category's type. Type 1 opens
 * PajooheshFishActivity with the id and title; any other type restarts MainActivity in a fresh
 * task and saves the chosen id and type to the default shared preferences. A long press opens the
 * matching edit screen for type 1 or 0. The list starts empty, and setTaskList swaps in a new one
 * and redraws everything.
 */
package ir.lormevel.pajooheshyar.presenter.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.App;
import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.CatList;
import ir.lormevel.pajooheshyar.view.activities.EditCategoryActivity;
import ir.lormevel.pajooheshyar.view.activities.EditPajooheshActivity;
import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.PajooheshFishActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * this is Adapter for the list of categories.
 * */
public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This field is public and is replaced by reference in setTaskList. The holders read it by
     * adapter position at click time, so it has to match what was last bound.
     */
    public List<CatList> catList;
    SharedPreferences shp;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView note_title, note_text, note_date;
        private LinearLayout llMain, category_colors;

        public MyViewHolder(View view) {
            super(view);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            category_colors = (LinearLayout) view.findViewById(R.id.category_colors);
            note_title = (TextView) view.findViewById(R.id.note_title);

            llMain.setOnClickListener(this);
            llMain.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.equals(llMain) && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (catList.get(getAdapterPosition()).getCatType() == 1) {
                    mContext.startActivity(new Intent(mContext, PajooheshFishActivity.class)
                            .putExtra("catID", catList.get(getAdapterPosition()).getCatID())
                            .putExtra("catTitle", catList.get(getAdapterPosition()).getTitle()));
                } else {
                    // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK clears the current task, so
                    // MainActivity starts as the only activity in it and there is nothing to go
                    // back to.
                    mContext.startActivity(new Intent(mContext, MainActivity.class)
                            .putExtra("catID", catList.get(getAdapterPosition()).getCatID())
                            .putExtra("catType", catList.get(getAdapterPosition()).getCatType())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    // The chosen category is also kept in the default preferences under catID and
                    // catType. commit writes them synchronously before onClick returns.
                    shp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                    SharedPreferences.Editor e = shp.edit();
                    e.putInt("catID", catList.get(getAdapterPosition()).getCatID());
                    e.putInt("catType", catList.get(getAdapterPosition()).getCatType());
                    e.commit();
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (view.equals(llMain) && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (catList.get(getAdapterPosition()).getCatType() == 1) {
                    mContext.startActivity(new Intent(mContext, EditPajooheshActivity.class)
                            .putExtra("catID", catList.get(getAdapterPosition()).getCatID()));
                } else if (catList.get(getAdapterPosition()).getCatType() == 0) {
                    mContext.startActivity(new Intent(mContext, EditCategoryActivity.class)
                            .putExtra("catID", catList.get(getAdapterPosition()).getCatID()));
                }
            }
            // Returning true consumes the long press, so no ordinary click follows it. This holds
            // even for a type that opens nothing.
            return true;
        }
    }


    public CatListAdapter(Context mContext) {
        this.mContext = mContext;
        this.catList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cat_list, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        CatList cat = catList.get(i);
        // Holders are recycled, so the previous row's stripes are cleared first; without this a
        // reused row would show both sets of stripes.
        myViewHolder.category_colors.removeAllViews();
        // Adds one stripe per color string. Each stripe has weight 1, so the stripes share the
        // container's width equally.
        for (int x = 0; x < cat.getCategoryColor().size(); x++) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. It throws
            // IllegalArgumentException on anything it cannot read, which would stop the bind.
            int color = Color.parseColor(cat.getCategoryColor().get(x));
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tv.setBackgroundColor(color);
            myViewHolder.category_colors.addView(tv);
        }

        myViewHolder.note_title.setText(cat.getTitle());

        // Odd positions get gray and even ones white, so position 3 is gray. The color is set on
        // every bind because a recycled row still carries its last one.
        if ((i % 2) != 0) {
            myViewHolder.llMain.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        } else {
            myViewHolder.llMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void setTaskList(List<CatList> taskList) {
        this.catList = taskList;
        notifyDataSetChanged();
    }

}
