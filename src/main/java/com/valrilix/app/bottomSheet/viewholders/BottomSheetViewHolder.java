/*
 * Base RecyclerView holder for bottom sheet rows; subclasses fill their View from a SheetItem in
 * bind.
 */
package com.valrilix.app.bottomSheet.viewholders;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.bottomSheet.BottomSheetUiData;

@StabilityInferred(parameters = 0)
public abstract class BottomSheetViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holders are reused, so bind may run many times on one instance.
     */
    public abstract void bind(BottomSheetUiData.SheetItem sheetItemData);



    public BottomSheetViewHolder(View itemView) {
        super(itemView);
    }
}
