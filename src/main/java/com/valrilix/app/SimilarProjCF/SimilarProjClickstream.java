/*
 * Builds the lists of RecomTupleModel that describe which projects were shown or picked in
 * similar-project recommendations. Each tuple pairs a project id with a 1-based position and a
 * resCom value. Every method returns a new list, or null when its required input is missing.
 */
package com.valrilix.app.SimilarProjCF;

import com.valrilix.app.clickstream.model.RecomTupleModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectRecomModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class SimilarProjClickstream {
    /**
     * Returns null if either argument is empty. Otherwise it returns a single tuple at position 1.
     */
    public static List<RecomTupleModel> forSingleProject(String id, String resCom) {
        if (AppUtils2.isEmpty(id) || AppUtils2.isEmpty(resCom))
            return null;

        RecomTupleModel tuple = new RecomTupleModel(id, 1, resCom);
        ArrayList<RecomTupleModel> list = new ArrayList<>();
        list.add(tuple);
        return list;
    }

    /**
     * Positions follow list order starting at 1: with three projects, the tuples get positions 1,
     * 2 and 3. resCom is the same for every tuple.
     */
    public static List<RecomTupleModel> forSimilarProjects(ProjectRecomModel recomModel, String resCom) {
        if (recomModel == null || AppUtils2.isEmpty(resCom))
            return null;

        int pos = 1;
        ArrayList<RecomTupleModel> list = new ArrayList<>();
        for (ProjectModel model : recomModel.getProjectList()) {
            list.add(new RecomTupleModel(model.getProjId(), pos, resCom));
            pos++;
        }

        return list;
    }

    /**
     * cardPos is 0-based and shifted by one, so the card at index 2 is logged at position 3.
     * Unlike the other builders, resCom is not checked for emptiness here.
     */
    public static List<RecomTupleModel> forProjectPosition(ProjectModel recomProjectModel, int cardPos, String resCom) {
        if (recomProjectModel == null)
            return null;

        String projId = recomProjectModel.getProjId();
        if (AppUtils2.isEmpty(projId))
            return null;

        RecomTupleModel tuple = new RecomTupleModel(projId, cardPos + 1, resCom);
        ArrayList<RecomTupleModel> list = new ArrayList<>();
        list.add(tuple);
        return list;
    }

    /**
     * The selected project as a one-tuple list, logged at rank, which is already 1-based (unlike
     * forProjectPosition's card position). Null when the model or its project id is missing.
     */
    public static List<RecomTupleModel> getSelectedProjects(ProjectModel recomProjectModel, int rank, String resCom) {
        return forProjectPosition(recomProjectModel, rank - 1, resCom);
    }

    /**
     * Same checks and position shift as forProjectPosition, with algoType added to the tuple.
     */
    public static List<RecomTupleModel> forProjectPositionWithAlgo(ProjectModel recomProjectModel, int cardPos, String resCom, String algoType) {
        if (recomProjectModel == null)
            return null;

        String projId = recomProjectModel.getProjId();
        if (AppUtils2.isEmpty(projId))
            return null;

        RecomTupleModel tuple = new RecomTupleModel(projId, cardPos + 1, resCom, algoType);
        ArrayList<RecomTupleModel> list = new ArrayList<>();
        list.add(tuple);

        return list;
    }
}
