/*
 * Specialises MaterialInputView with the password layout and keeps only one label visible at a
 * time. With an error, the text view with id error shows errorMsg and the hint moves into the edit
 * text. Without one, the error line becomes INVISIBLE and the TextInputLayout carries floatingHint
 * as its floating hint. refreshInputState runs after either branch.
 */
package com.valrilix.app.customviews.materialComponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextInputEditText

class PasswordInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0, defStyleRes: Int=0
): MaterialInputView(context,attrs,defStyleAttr,defStyleRes) {
    override fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.password_input_view, this, true)
    }

    override fun updateErrorState() {
        if(hasError()){
            findViewById<AppCompatTextView>(ViewIds.error).run {
                this.text = errorMsg
                visibility = View.VISIBLE
                this@PasswordInputView.findViewById<NNTextInputEditText>(ViewIds.editText).hint = floatingHint
                this@PasswordInputView.findViewById<TextInputLayout>(ViewIds.root).hint = null
            }
        }else{
            // INVISIBLE rather than GONE keeps the error line's space, so the field keeps its
            // height when an error appears or clears.
            findViewById<AppCompatTextView>(ViewIds.error).visibility = View.INVISIBLE
            findViewById<NNTextInputEditText>(ViewIds.editText).hint = null
            findViewById<TextInputLayout>(ViewIds.root).hint = floatingHint
        }
        refreshInputState()
    }

    override fun getEditText(): TextInputEditText {
        return findViewById<NNTextInputEditText>(ViewIds.editText)
    }
}
