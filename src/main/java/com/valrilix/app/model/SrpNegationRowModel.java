package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One thing the user hid from the search results: a dealer (type 1), a society (type 2) or a
 * property (type 3), by id, with the name shown in the hidden list and whether it is checked
 * there. Two rows are the same entry when they hide the same id of the same type.
 */
public class SrpNegationRowModel implements Serializable {

    public String string;
    public String id;
    public int type;
    public boolean checked;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SrpNegationRowModel)) return false;
        SrpNegationRowModel other = (SrpNegationRowModel) o;
        return type == other.type && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        return 31 * type + (id == null ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return "SrpNegationRowModel{type=" + type + ", id=" + id + ", name=" + string + "}";
    }
}
