package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One choice of a refine (filter) list - a locality, builder, society, property type, possession
 * time ... - with its id, its name and whether it is ticked (1) or not (0).
 */
public class RefineDatabaseModel implements Serializable {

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
}
