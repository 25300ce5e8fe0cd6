package app.search.ui;

/**
 * One search type: its label, its type code and whether it is the selected one.
 */
public class FilterItem {

    /**
     * selected starts false; the constructor sets only label and type.
     */
    public String label;
    public int type;
    public boolean selected;

    public FilterItem(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
