package ir.lormevel.pajooheshyar.data.models;

/**
 * Row model for a note's attachments: type 0 is a file, type 1 a link.
 */
public class AttachList {
    private String title;
    private String path;
    private int type;

    public AttachList(String title, String path, int type) {
        this.title = title;
        this.path = path;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
