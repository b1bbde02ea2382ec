package ir.lormevel.pajooheshyar.presenter.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.view.activities.CategoryModel;

/*
 * this Adapter class only is for showing categories list.
 * */
public class CategoryListAdapter extends BaseAdapter {

    /**
     * Checkbox list adapter that mirrors each row's state into default preferences under "array_"
     * plus the position.
     */
    CategoryModel[] modelCategory = null;
    Context context;
    SharedPreferences shp;
    SharedPreferences.Editor editor;
    public int[] check;

    public CategoryListAdapter(Context c, CategoryModel[] arrlist) {
        context = c;
        this.modelCategory = arrlist;
        shp = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        editor = shp.edit();
        // Each position starts at the model's value, 1 if checked and else 0, before any row is
        // drawn.
        for (int i = 0; i < arrlist.length; i++) {
            editor.putInt("array_" + i, arrlist[i].getValue() == 1 ? 1 : 0);
        }
        editor.commit();
    }

    @Override
    public int getCount() {
        // Every call replaces check with a new array of zeros. getView writes into check, so this
        // must run before any row is bound.
        check = new int[modelCategory.length];
        return modelCategory.length;
    }

    @Override
    public Object getItem(int position) {
        return modelCategory[position].getName();
    }

    @Override
    public long getItemId(int position) {
        return modelCategory[position].getId();
    }

    /**
     * Returns the stored preference for position i: 1 means checked, 0 means unchecked from the
     * start, and 2 means cleared by the user. Returns 0 if the key was never written.
     */
    public int getChecked(int i) {
        Log.i("zzz", "catIDchecked: " + check[i]);
        return shp.getInt("array_" + i, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = null;

        // context must be an Activity, or this cast throws.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        row = inflater.inflate(R.layout.list_cat_dialog_row, parent, false);

        TextView title;

        final CheckBox checkBox;
        title = (TextView) row.findViewById(R.id.textView1);
        checkBox = (CheckBox) row.findViewById(R.id.checkBox1);


        title.setText(modelCategory[position].getName());

        // Binding shows the stored value, so a row drawn again keeps the user's change.
        if (shp.getInt("array_" + position, 0) == 1) {
            checkBox.setChecked(true);
            check[position] = 1;
        } else {
            checkBox.setChecked(false);
            check[position] = 0;
        }


        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    editor.putInt("array_" + position, 1);

                } else if (!isChecked) {
                    editor.putInt("array_" + position, 2);
                }
                editor.commit();
            }
        });

        return row;
    }

}
