package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One choice of a refine (filter) list - a locality, builder, society, property type, possession
 * time ... - with its id, its name and whether it is ticked (1) or not (0). Lists of them sort
 * by name (FilterListAdapter shows them sorted).
 */
public class RefineDatabaseModel implements Serializable, Comparable<RefineDatabaseModel> {

    private String id;
    private String name;
    private int ticked;

    public RefineDatabaseModel(String id, String name, int ticked) {
        this.id = id;
        this.name = name;
        this.ticked = ticked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTicked() {
        return ticked;
    }

    public void setTicked(int ticked) {
        this.ticked = ticked;
    }

    @Override
    public int compareTo(RefineDatabaseModel other) {
        String mine = name == null ? "" : name;
        String theirs = other == null || other.name == null ? "" : other.name;
        return mine.compareToIgnoreCase(theirs);
    }
}
