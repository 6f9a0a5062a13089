package com.valrilix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of things to hide from (or show again in) the search results, as the hide / unhide
 * sheet shows them: the rows and, for an unhide list, which kind they are (1 dealers,
 * 2 societies; 0 for the mixed hide list built from one tuple).
 */
public class SrpNegationModel implements Serializable {

    public int type;
    public ArrayList<SrpNegationRowModel> srpNegationRowModels;

    public SrpNegationModel(ArrayList<SrpNegationRowModel> srpNegationRowModels) {
        this.srpNegationRowModels = srpNegationRowModels;
    }

    public SrpNegationModel(int type, ArrayList<SrpNegationRowModel> srpNegationRowModels) {
        this.type = type;
        this.srpNegationRowModels = srpNegationRowModels;
    }
}
