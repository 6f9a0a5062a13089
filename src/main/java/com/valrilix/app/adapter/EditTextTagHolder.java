/*
 * Binds a feedback tag to a free-text row. When needed, it first gives the tag a detail entry to
 * hold the text. It then attaches a watcher that copies each edit into that first detail's
 * subTagText and shows a toast once when the text reaches 200 characters.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valrilix.app.R;
import com.valrilix.app.model.FeedbackTagModel;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

public class EditTextTagHolder extends BaseFieldUiModel {

    EditText messageEdit;
    Context context;
    /**
     * Set when the 200-character toast is shown and cleared once the length drops below 200, so
     * the toast shows once each time the limit is reached.
     */
    private boolean errorShown=false;
    private TextWatcher textWatcher;

    public EditTextTagHolder(View itemView) {
        super(itemView);
        messageEdit = itemView.findViewById(R.id.et_msg);
        // Takes the context from the row view.
        this.context=itemView.getContext();
    }

    @Override
    public void bind(final FeedbackTagModel tag) {
        // Only view type 2 creates a detail here; for any other type, afterTextChanged depends on
        // the tag already having at least one detail.
        if (tag.getViewType() == 2) {
            String newString = String.valueOf(messageEdit.getText());
            // An empty details list is seeded with a single detail holding whatever text the field
            // currently shows.
            if (tag.getTagDetails().size() == 0) {
                ArrayList<FeedbackTagModel.TagDetails> details = new ArrayList<>();
                FeedbackTagModel.TagDetails tagDetails = new FeedbackTagModel.TagDetails();
                tagDetails.subTagText = messageEdit.getText().toString();
                details.add(tagDetails);
                tag.setTagDetails(details);
            }
        }

        // The watcher from the previous bind is removed, so a reused holder writes each edit
        // only into the tag it is bound to now.
        if (textWatcher != null) {
            messageEdit.removeTextChangedListener(textWatcher);
        }
        messageEdit.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing up to 200 characters shows the toast once; deleting back to 199
                // resets the flag, so reaching 200 again shows it again.
                if(s.length()<200){
                    errorShown=false;
                }
                if(s.length()==200&&!errorShown){
                    AppUtils.showToastWithDuration(context,"Max. 200 characters can be entered.",Toast.LENGTH_SHORT);
                    errorShown=true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change and stores the whole field text, not the changed span,
                // into detail 0.
                tag.getTagDetails().get(0).subTagText = messageEdit.getText().toString();
            }
        });
    }


}
