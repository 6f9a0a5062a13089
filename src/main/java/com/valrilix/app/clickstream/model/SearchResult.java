/*
 * Records one page of search results: the shown result tuples, the selected ones, entity and
 * search type, page number and result count, which Gson writes under the snake_case keys. It is
 * built empty and filled through setters; searchType has no setter, so it stays null unless
 * assigned from within the package or read from a parcel. The Parcelable form lets it travel
 * between components.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * CsSearchResult clickstream tracking model
 */
public class SearchResult implements Parcelable {

    @SerializedName("entity_tuples")
    private List<SearchResultTuple> entityTuples;

    @SerializedName("selected_entity_tuples")
    private List<SelectedSearchResultTuple> selectedEntityTuples;

    @SerializedName("entity_type")
    String entityType;

    @SerializedName("search_type")
    String searchType;

    @SerializedName("page")
    Integer page;

    @SerializedName("page_result_count")
    Integer pageResultCount;

    public SearchResult() {

    }

    /**
     * Lists go through writeList and the boxed integers through writeValue, so a null Integer is
     * written as a null marker and restored as null; the order, with pageResultCount before page,
     * must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.entityTuples);
        dest.writeList(this.selectedEntityTuples);
        dest.writeString(this.entityType);
        dest.writeString(this.searchType);
        dest.writeValue(this.pageResultCount);
        dest.writeValue(this.page);
    }

    protected SearchResult(Parcel in) {
        // The list is created before readList fills it, so a null list written by writeList comes
        // back as this empty list rather than null.
        this.entityTuples = new ArrayList<SearchResultTuple>();
        in.readList(this.entityTuples, SearchResultTuple.class.getClassLoader());
        this.selectedEntityTuples = new ArrayList<SelectedSearchResultTuple>();
        in.readList(this.selectedEntityTuples, SelectedSearchResultTuple.class.getClassLoader());
        this.entityType = in.readString();
        this.searchType = in.readString();
        // Reads pageResultCount and then page, mirroring writeToParcel; swapping the two reads
        // would silently exchange the numbers.
        this.pageResultCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.page = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public void setEntityTuples(List<SearchResultTuple> entityTuples) {
        this.entityTuples = entityTuples;
    }

    public void setSelectedEntityTuples(List<SelectedSearchResultTuple> selectedEntityTuples) {
        this.selectedEntityTuples = selectedEntityTuples;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageResultCount(Integer pageResultCount) {
        this.pageResultCount = pageResultCount;
    }

    @Override
    public String toString() {
        return "CsSearchResult{" +
                "csSearchResultTuples=" + entityTuples +
                ", csSelectedSearchResultTuples=" + selectedEntityTuples +
                ", entityType='" + entityType + '\'' +
                ", searchType='" + searchType + '\'' +
                ", pageResultCount='" + pageResultCount + '\'' +
                '}';
    }
}
