package com.valrilix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A recommendation shown in the auto-suggest list: its header, its suggestions (the header row
 * first), what it recommends (1 cities, 2 localities, 3 projects) and the suggestions it was made
 * from.
 */
public class AutoSuggestorRecommendation implements Serializable {

    private final String headerTitle;
    private final List<Suggestions> recommendations;
    private final int type;
    private final List<Suggestions> source;

    public AutoSuggestorRecommendation(String headerTitle, List<Suggestions> recommendations, int type, List<Suggestions> source) {
        this.headerTitle = headerTitle;
        this.recommendations = recommendations;
        this.type = type;
        this.source = source;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public List<Suggestions> getRecommendations() {
        return recommendations;
    }

    public int getType() {
        return type;
    }

    public List<Suggestions> getSource() {
        return source;
    }
}
