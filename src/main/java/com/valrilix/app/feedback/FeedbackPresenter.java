/*
 * Drives the feedback screen. loadFromBundle reads the listing fields and parent reasons from a
 * Bundle and turns the reasons into list rows. The submit and close methods pass the selected
 * reason ids to the FeedbackModel, then tell the FeedbackView what happened. loadFromBundle must
 * run first, because every later call sends the fields it stored. Selected ids are joined after
 * the bundle's own reasonId before saving.
 */
package com.valrilix.app.feedback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.model.FeedbackTagModel;
import com.valrilix.app.model.ParentReason;
import com.valrilix.app.model.SubReason;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {


    private ArrayList<ParentReason> parentReasons;
    FeedbackModel model;
    /**
     * Set only by loadFromBundle; before that each one is null and would be sent as null.
     */
    private String propId,profId,profClass,page,reasonId,listing,name;

    public FeedbackPresenter(FeedbackModel model) {
        this.model=model;
    }

    @Override
    public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Holds only the reason rows, not the holder rows, so entry i here sits at position 2*i of the
     * full list.
     */
    private List<FeedbackTagModel> tagModels;
    private List<FeedbackTagModel> buildTagList(ArrayList<ParentReason> parentReason) {
        List<FeedbackTagModel> data = new ArrayList<>();
        tagModels=new ArrayList<FeedbackTagModel>();
        // Each parent reason takes two positions: reason i is at 2*i and its holder row at 2*i+1.
        int position=0;
        for (int i = 0; i < parentReason.size(); i++) {
            FeedbackTagModel dataObject = new FeedbackTagModel();
            String shortText = parentReason.get(i).getSHORTTEXT();
            dataObject.id=parentReason.get(i).getREASONID();
            dataObject.setKey(shortText);
            dataObject.setPosition(position++);
            data.add(dataObject);
            tagModels.add(dataObject);


            ArrayList<FeedbackTagModel.TagDetails> tagDetails = new ArrayList<>();
            ArrayList<SubReason> shortTag = parentReason.get(i).getSUBREASONS();
            for (int j = 0; j < shortTag.size(); j++) {
                FeedbackTagModel.TagDetails tag = new FeedbackTagModel.TagDetails();
                tag.subTagText = shortTag.get(j).getSHORTTEXT();
                tag.subid=shortTag.get(j).getREASONID();
                tagDetails.add(tag);
            }

            FeedbackTagModel tagHolder = new FeedbackTagModel();//item holding the sub tags of the reason above
            tagHolder.setPosition(position++);
            // A reason whose text is "others" in any case gets view type 2, and every other reason
            // gets 1; for example, reasons A and Others give rows 0 A, 1 holder type 1, 2 Others,
            // 3 holder type 2.
            if(dataObject.getKey().equalsIgnoreCase("others")){
                tagHolder.setViewType(2);
            }else{
                tagHolder.setViewType(1);
            }
            tagHolder.setTagDetails(tagDetails);


            data.add(tagHolder);

        }
        setTagModels(tagModels);
        // Callers get a read-only view, so adding or removing rows throws.
        return Collections.unmodifiableList(data);
    }
    private String buildReasonIds(String ids){
        String idsreason;
        if(!AppUtils2.isNullOrEmpty(ids)){
            // A non-empty ids string loses its last character and is appended after reasonId; for
            // example, reasonId "5" and ids "12,14," give "5,12,14", while null or empty ids give
            // just "5".
            idsreason=ids.substring(0,ids.length()-1);
            idsreason=reasonId+","+idsreason;
        } else {
            idsreason=reasonId;
        }
        return idsreason;
    }
    /**
     * Saves exactly as closeFeedback does, and only the view callback differs; the submit flag
     * alone decides between SUBMIT and CLOSE in the request.
     */
    public void submitFeedback(boolean submit,String details,String other){
        String idsreason=buildReasonIds(details);
        model.saveFeedback(submit,propId,profId,profClass,page,listing,idsreason,other);
        getView().onFeedbackSubmitted(page);
    }
    public void closeFeedback(boolean submit,String details,String other){
        String idsreason=buildReasonIds(details);
        model.saveFeedback(submit,propId,profId,profClass,page,listing,idsreason,other);
        getView().onFeedbackClosed(page);
    }

    /**
     * Each key must hold a String or null; a value of any other type fails with
     * ClassCastException.
     */
    public List<FeedbackTagModel> loadFromBundle(Bundle bundle) {
        parentReasons= (ArrayList<ParentReason>) bundle.getSerializable("parentReason");
        propId = (String) bundle.getSerializable("propId");
        profId = (String) bundle.getSerializable("profId");
        profClass = (String) bundle.getSerializable("profClass");
        page = (String) bundle.getSerializable("page");
        reasonId = (String) bundle.getSerializable("reasonId");
        listing = (String) bundle.getSerializable("listing");
        name = (String) bundle.getSerializable("name");
        return buildTagList(parentReasons);
    }

    public void submitEoiFeedback(boolean submit, String selectedTag, String otherReason){
        String idsreason=buildReasonIds(selectedTag);
        model.saveFeedback(submit,propId,profId,profClass,page,listing,idsreason,otherReason);
        // The view receives the joined reason ids rather than the raw selection, together with the
        // stored name and listing fields.
        getView().showThankYou(name,profClass,page,propId,idsreason,profId);
    }

    public List<FeedbackTagModel> getTagModels() {
        return tagModels;
    }

    public void setTagModels(List<FeedbackTagModel> currentTagStateModel) {
        this.tagModels = currentTagStateModel;
    }
}
