package com.valrilix.app.searchform.voiceinput;

import android.support.v4.content.ContextCompat;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;
import com.valrilix.app.utils.AppEvents$OnOptionCityListSelectionEvent;

import java.util.Iterator;

/**
 * One city row; a tap makes this city the only selected one and announces its id.
 */
class CityListAdapter$OptionSelectionItemViewHolder extends WearableListView.ViewHolder implements View.OnClickListener
{
    @BindView(R.id.city_name)
    TextView cityName;
    private OptionSelectionItem item;
    
    final CityListAdapter adapter;
    
    CityListAdapter$OptionSelectionItemViewHolder(final CityListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }
    
    public void bind(final OptionSelectionItem item) {
        this.item = item;
        this.cityName.setText(item.optionLabel);
        // Selected rows are blue, all others grey; both paths set the colour because holders are
        // reused.
        if (this.item.isSelected) {
            this.cityName.setTextColor(ContextCompat.a(this.cityName.getContext(), R.color.material_blue_500));
            return;
        }
        this.cityName.setTextColor(ContextCompat.a(this.cityName.getContext(), R.color.grey));
    }
    
    @Override
    public void onClick(final View view) {
        // Only the tapped city stays selected.
        final Iterator<OptionSelectionItem> iterator = (Iterator<OptionSelectionItem>)this.adapter.items.iterator();
        // Clears every item rather than the last pick, so at most one item is ever selected.
        while (iterator.hasNext()) {
            iterator.next().isSelected = false;
        }
        this.item.isSelected = true;
        // Refreshes before posting, so the list shows the new choice when listeners react.
        this.adapter.notifyDataSetChanged();
        // Posts the option id, not the label; receivers map the id themselves.
        this.adapter.bus.c(new AppEvents$OnOptionCityListSelectionEvent(this.item.optionId));
    }
}
