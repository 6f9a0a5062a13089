package com.valrilix.app.model;

/**
 * A project as the recommendation answers (similar, trending, collaborative projects) list it: a
 * project tuple whose possession status the recommendation cards show as such.
 */
public class RecomProjectModel extends ProjectModel {

    public String getPossessionStatus() {
        return possessionstatus;
    }
}
