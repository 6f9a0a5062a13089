/*
 * Holds a detail fragment's state: project id, tuple number, encrypted input, source, deep-link
 * flag, the loaded NPDetailResultSet and a saved note. It also loads that note from a local helper
 * in the background. fetchNoteFromDB runs the lookup in an AsyncTask, then stores the note and
 * calls presenterCallBack.onProjectNotesFetched, so setPresenterCallBack must already have been
 * called when the task finishes, and projectID should be set before the lookup.
 */
package com.valrilix.app.model;

import android.content.Context;
import android.os.AsyncTask;

import com.valrilix.app.db.ActivityLogNPPDEoiHelper;
import com.valrilix.app.mvp.model.BaseModel;

import java.util.LinkedHashMap;

public class NpDeatilFragmentModel implements BaseModel  {

    private String encryptedInput;
    private String extraVamSource;
    private int tupleNumber;
    String projectID;
    private boolean isFromDeepLink;
    Context context;
    /**
     * Exposed through getMaxSizeHashmapJsb9. This class never checks the map's size against it.
     */
    private static final int MAX_SIZE_HASHMAP_JSB9 = 5;
    private LinkedHashMap<String,String> mHashMapNpDetailActivityForJsb9Tracking=null;  //jsb9

    public static int getMaxSizeHashmapJsb9() {
        return MAX_SIZE_HASHMAP_JSB9;
    }

    public LinkedHashMap<String, String> getmHashMapNpDetailActivityForJsb9Tracking() {
        return mHashMapNpDetailActivityForJsb9Tracking;
    }

    public NpDeatilFragmentModel(Context context) {
        this.context = context;
        // The map is created once per instance, and its getter returns this same map, so callers
        // share and modify one instance.
        mHashMapNpDetailActivityForJsb9Tracking = new LinkedHashMap<>();
    }

    public void setFromDeepLink(boolean isFromDeepLink) {
        this.isFromDeepLink = isFromDeepLink;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setTupleNumber(int tupleNumber) {
        this.tupleNumber = tupleNumber;
    }

    public String getExtraVamSource() {
        return extraVamSource;
    }

    public void setExtraVamSource(String extraVamSource) {
        this.extraVamSource = extraVamSource;
    }
    public void setEncryptedInput(String encryptedInput) {
        this.encryptedInput = encryptedInput;
    }

    public String getEncryptedInput() {
        return encryptedInput;
    }


    public boolean isFromDeepLink() {
        return isFromDeepLink;
    }


    public String getProjectID() {
        return projectID;
    }

    public int getTupleNumber() {
        return tupleNumber;
    }

    NPDetailResultSet projectDetail;

    NpDeatilFragmentModelInterface presenterCallBack;

    public void setPresenterCallBack(NpDeatilFragmentModelInterface presenterCallBack){
        this.presenterCallBack = presenterCallBack;
    }

    public interface NpDeatilFragmentModelInterface{
        void onProjectNotesFetched();
    }



    public NPDetailResultSet getProjectDetail() {
        return projectDetail;
    }

    public void setProjectDetail(NPDetailResultSet projectDetail) {
        this.projectDetail = projectDetail;
    }

    /**
     * A null projectDetail counts as not bookmarked. Otherwise a shortlisted value of "Y" in
     * either case, for example "y", means bookmarked.
     */
    public boolean isBookMarked(){
        return projectDetail!=null?"Y".equalsIgnoreCase(projectDetail.getShortlisted()):false;
    }

    /**
     * projectDetail must be set first, because the value is written straight into that object and
     * isBookMarked reflects it immediately.
     */
    public void setShortlistValue(String value){
        projectDetail.setShortlisted(value);
    }

    String projectNote;


    public void setProjectNote(String note){
        this.projectNote = note;
    }
    public String getProjectNote(){
        return this.projectNote;
    }

    public void fetchNoteFromDB(){
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                ActivityLogNPPDEoiHelper activityLogNPPDEOIHelper = new ActivityLogNPPDEoiHelper(context);
                // projectID and projectDetail are read when the background work runs, not when
                // fetchNoteFromDB is called. A null projectDetail passes null as the second
                // argument.
                return activityLogNPPDEOIHelper.getNote(projectID,projectDetail!=null?projectDetail.getProjRC():null);
            }

            @Override
            protected void onPostExecute(String projectNote) {
                // Runs on the main thread after the lookup. The note is stored before the
                // callback, so the presenter can read it through getProjectNote.
                setProjectNote(projectNote);
                presenterCallBack.onProjectNotesFetched();
            }
        };
        task.execute();
    }
}
