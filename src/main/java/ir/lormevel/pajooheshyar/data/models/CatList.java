/*
 * Holds one category row: a title, a list of color strings, an id and a type. All are set in the
 * constructor and can be changed through plain setters. getCategoryColor returns the stored list
 * itself, so changes made to it show wherever the object is read.
 */
package ir.lormevel.pajooheshyar.data.models;

import java.util.ArrayList;

public class CatList {
    private String title;
    /**
     * CatListAdapter parses each entry with Color.parseColor and draws one equal-width stripe for
     * each entry.
     */
    private ArrayList<String> categoryColor;
    private int catID;
    /**
     * CatListAdapter opens PajooheshFishActivity for 1 and MainActivity for anything else; a long
     * press edits only types 1 and 0.
     */
    private int catType;

    public CatList(String title,ArrayList<String> categoryColor,int catID,int catType) {
        this.title = title;
        this.categoryColor = categoryColor;
        this.catID = catID;
        this.catType = catType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(ArrayList<String> categoryColor) {
        this.categoryColor = categoryColor;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }
}
