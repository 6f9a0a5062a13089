/*
 * Callbacks the similar-projects list raises when a project card or its call icon is tapped.
 */
package com.valrilix.app.recommendation;

import com.valrilix.app.SimilarProjCF.SimilarProjResponse;
import com.valrilix.app.model.ProjectModel;

import java.util.List;

public interface ItemClickListener {
    void onProjectClicked(int pos,List<String> proj,String mySig, SimilarProjResponse response);
    void onCallClicked(int pos, ProjectModel projectModel);
}
