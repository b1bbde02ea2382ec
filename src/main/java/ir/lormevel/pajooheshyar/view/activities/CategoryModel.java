package ir.lormevel.pajooheshyar.view.activities;

/**
 * Row model for the check lists of categories and researches: value 1 means checked.
 */
public class CategoryModel {
    private String name;
    private int id;
    private int value;

    public CategoryModel(String name, int id, int value) {
        this.name = name;
        this.id = id;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
