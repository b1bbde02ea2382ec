package ir.lormevel.pajooheshyar.data.models;

/**
 * Row model for the note lists. color is a comma-separated list of the note's category colors.
 */
public class NoteList {
    private String title;
    private String text;
    private String date;
    private String color;
    private int id;

    public NoteList(String title, String text, String date, String color, int id) {
        this.title = title;
        this.text = text;
        this.date = date;
        this.color = color;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getColor() {
        return color;
    }

    public int getId() {
        return id;
    }
}
