/*
 * Holds the display data of one home widget entry, set once in a constructor and exposed through
 * getters, with the int tag also deciding priority.
 */
package com.valrilix.app.HomePage;

public class HomeWidgetItem {

    private int tag;
    private String displayText;
    private String subText;
    private int iconId;
    private String count;

    public HomeWidgetItem(int tag, String displayText, String subText, int iconId, String count) {
        this.tag = tag;
        this.displayText = displayText;
        this.subText = subText;
        this.iconId = iconId;
        this.count = count;
    }

    /**
     * This shorter form leaves subText null.
     */
    public HomeWidgetItem(int tag, String displayText, int iconId, String count) {
        this.tag = tag;
        this.displayText = displayText;
        this.iconId = iconId;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getIconId() {
        return iconId;
    }

    public String getSubText() {
        return subText;
    }

    public int getTag() {
        return tag;
    }

    /**
     * True only for tags 5, 6, 7, 11 and 12.
     */
    public boolean isPriority(){
        return tag == 5 || tag == 11 || tag == 12 || tag == 7||tag == 6;
    }
}
