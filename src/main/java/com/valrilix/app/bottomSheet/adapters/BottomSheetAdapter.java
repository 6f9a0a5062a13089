/*
 * RecyclerView adapter that renders a bottom sheet's list of SheetItems, picking a view holder by
 * each item's ItemViewType. getItemViewType returns the enum ordinal and onCreateViewHolder maps
 * ordinals back to holder factories, so both sides depend on the same constant order. setListType
 * should be called before holders are created, because only TEXT_WITH_DIVIDER holders receive it,
 * at creation time. A null list behaves as an empty one.
 */
package com.valrilix.app.bottomSheet.adapters;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.bottomSheet.viewholders.BottomSheetViewHolder;
import com.valrilix.app.bottomSheet.viewholders.CheckBoxViewHolder;
import com.valrilix.app.bottomSheet.viewholders.CheckBoxViewHolder2;
import com.valrilix.app.bottomSheet.viewholders.ChipGroupViewHolder;
import com.valrilix.app.bottomSheet.viewholders.HeaderV2ViewHolder;
import com.valrilix.app.bottomSheet.viewholders.HeaderViewHolder;
import com.valrilix.app.bottomSheet.viewholders.OnDemandEditTextViewHolder;
import com.valrilix.app.bottomSheet.viewholders.PpfGroupAdditionViewHolder;
import com.valrilix.app.bottomSheet.viewholders.RadioOptionViewHolder;
import com.valrilix.app.bottomSheet.viewholders.ReplaceListingViewHolder;
import com.valrilix.app.bottomSheet.viewholders.TextWithDividerViewHolder;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetViewHolder> {

    /**
     * May be null until setItems is called; every reader checks for that.
     */
    private List<? extends BottomSheetUiData.SheetItem> items;

    private BottomSheetUiData.SheetType listType;

    public final void setListType(BottomSheetUiData.SheetType type) {
        this.listType = type;
    }

    @Override
    public BottomSheetViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Any view type that matches no constant, including the -1 from getItemViewType, falls
        // back to a HeaderViewHolder. The list type is read only when a TEXT_WITH_DIVIDER holder
        // is created, so changing it later does not affect existing holders.
        return viewType == ItemViewType.CHECKBOX.ordinal() ? CheckBoxViewHolder.Factory.create(parent) : viewType == ItemViewType.HEADER.ordinal() ? HeaderViewHolder.Factory.create(parent) : viewType == ItemViewType.HEADER_V2.ordinal() ? HeaderV2ViewHolder.Factory.create(parent) : viewType == ItemViewType.CHIPGROUP.ordinal() ? ChipGroupViewHolder.Factory.create(parent) : viewType == ItemViewType.ONDEMAND_EDITTEXT.ordinal() ? OnDemandEditTextViewHolder.Factory.create(parent) : viewType == ItemViewType.OS_PROP_TYPE.ordinal() ? RadioOptionViewHolder.Factory.create(parent) : viewType == ItemViewType.PPF_REPLACE_LISTING.ordinal() ? ReplaceListingViewHolder.Companion.create(parent) : viewType == ItemViewType.TEXT_WITH_DIVIDER.ordinal() ? TextWithDividerViewHolder.Companion.create(parent, this.listType) : viewType == ItemViewType.PPF_GROUP_ADDITION_VALUE.ordinal() ? PpfGroupAdditionViewHolder.Companion.create(parent) : viewType == ItemViewType.PPF_OFFICE_PREV_USED_VALUE.ordinal() ? CheckBoxViewHolder2.Companion.create(parent) : HeaderViewHolder.Factory.create(parent);
    }

    public final void setItems( List<? extends BottomSheetUiData.SheetItem> items) {
        this.items = items;
        // Rebinds the whole list, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends BottomSheetUiData.SheetItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        BottomSheetUiData.SheetItem sheetItem;
        ItemViewType adapterType;
        List<? extends BottomSheetUiData.SheetItem> list = this.items;
        // Returns -1 when the list, the item or its adapter type is null; list.get throws if the
        // position is out of range.
        if (list != null && (sheetItem = (BottomSheetUiData.SheetItem) list.get(position)) != null && (adapterType = sheetItem.getAdapterType()) != null) {
            return adapterType.ordinal();
        }
        return -1;
    }

    public final List<BottomSheetUiData.SheetItem> getList() {
        // Returns the stored list itself, so changes made through it are not signalled to the
        // RecyclerView until setItems or another notify call.
        return (List) this.items;
    }

    @Override
    public void onBindViewHolder( BottomSheetViewHolder holder, int position) {
        List<? extends BottomSheetUiData.SheetItem> list = this.items;
        // With no list, binding is skipped; getItemCount is then 0, so this branch should not be
        // reached.
        if (list != null) {
            holder.bind((BottomSheetUiData.SheetItem) list.get(position));
        }
    }

    public enum ItemViewType {
        /**
         * Ordinals serve as view type ints, so inserting or reordering constants changes every
         * type number in a build.
         */
        CHECKBOX, HEADER, HEADER_V2, CHIPGROUP, OS_PROP_TYPE, ONDEMAND_EDITTEXT, PPF_REPLACE_LISTING, TEXT_WITH_DIVIDER, PPF_GROUP_ADDITION_VALUE, PPF_OFFICE_PREV_USED_VALUE;
    }
}
