/*
 * Gson-mapped data holder for an inline filter entry in the search results, with its type,
 * heading, icon id and selectable options.
 */
package com.valrilix.app.srp;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem;

import java.util.ArrayList;

public class InlineFilterItem extends ListItem{
    @SerializedName("type")
    private String type;

    /**
     * heading is an int, not text, and drawableId is likewise an int. Gson leaves any of these
     * missing from the JSON at 0.
     */
    @SerializedName("heading")
    private int heading;

    @SerializedName("drawableId")
    private int drawableId;

    /**
     * A missing subheading deserializes to false, and a missing options array or type stays null.
     */
    @SerializedName("subheading")
    private boolean subheading;

    @SerializedName("options")
    private ArrayList<SrpInlineRecyclerViewTupleItem> options;

    public int getDrawableId() {
        return drawableId;
    }

    public int getHeading() {
        return heading;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item's options.
     */
    public ArrayList<SrpInlineRecyclerViewTupleItem> getOptions() {
        return options;
    }

    public String getType() {
        return type;
    }

    public boolean getSubheading() {
        return subheading;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    @Override
    public ListItemType getItemType() {
        // The fixed type is what the list uses to render this entry as the inline filter widget.
        return ListItemType.INLINE_FILTER;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setOptions(ArrayList<SrpInlineRecyclerViewTupleItem> options) {
        this.options = options;
    }

    public void setSubheading(boolean subheading) {
        this.subheading = subheading;
    }

    public void setType(String type) {
        this.type = type;
    }
}
