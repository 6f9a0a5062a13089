/*
 * Shows a three-picker price chooser whose behaviour depends on the "mode" argument. onCreate
 * reads that argument before onCreateView builds the pickers. setupPickers seeds each picker from
 * the "valPrefilled" string. For mode "S", or for "R", "P" and "L", it then replaces the OK
 * handler with one that joins the picker values into a comma-grouped display string and a
 * digits-only numeric string. Results go to the host activity through the PriceSelectionListener
 * captured in onAttach: display text, then numeric text, then a final confirm call before the
 * dialog dismisses. For any other mode, OK only dismisses.
 */
package com.valrilix.app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.NumericFormatUtils;

import net.simonvt.numberpicker.NumberPicker;

public class AskingPriceDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built here, after onCreate has stored mode and prefilledValue, because
        // setupPickers branches on mode.
        dialogView = inflater.inflate(R.layout.number_picker, container, false);
        setupPickers(dialogView);
        return dialogView;
    }

    private View dialogView;
    Context context;
    private String displayValue;
    private String numericValue;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            // If the host activity does not implement the interface, the exception is logged and
            // listener stays null. The OK handlers for modes S, R, P and L call it without a
            // check.
            listener = (PriceSelectionListener) activity;
        }
        catch (ClassCastException e) {
            AppLog.logInfo("ClassCastException", "The fragment's activity does not implement the listener");
        }
    }

    /**
     * On each OK press in modes S, R, P and L, onDisplayTextChanged and onNumericValueChanged
     * fire, sometimes twice. onPriceConfirmed fires last.
     */
    public interface PriceSelectionListener {
        void onPriceConfirmed(String displayValue);
        void onNumericValueChanged(String numericValue);
        void onDisplayTextChanged(String displayValue);
    }

    public void setupPickers(View dialogView) {

        final TextView okButton = (TextView) dialogView.findViewById(R.id.ok);
        // This handler stays in place only when mode is none of S, R, P or L. Those modes replace
        // it further down.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ((TextView) dialogView.findViewById(R.id.dialogTitle)).setText("Asking Price");

        final NumberPicker crores = ((NumberPicker) dialogView.findViewById(R.id.crores));
        crores.setValue(croresValue);
        // The first picker allows 0 to 499 here. Modes R, P and L lower its maximum to 99 further
        // down.
        crores.setMaxValue(499) ;
        crores.setMinValue(0) ;
        crores.setFocusable(true);
        crores.setFocusableInTouchMode(true);

        // Mode S is matched with equalsIgnoreCase, so "s" also matches. The R, P and L branch
        // below uses case-sensitive equals. The NumericFormatUtils helper that seeds each picker
        // differs between mode S and the other modes.
        if (mode.equalsIgnoreCase("S"))
            crores.setValue(NumericFormatUtils.parseCsvFieldFromEnd4(prefilledValue));
        else
            crores.setValue(NumericFormatUtils.parseCsvFieldFromEnd3(prefilledValue));

        final NumberPicker lacs = ((NumberPicker) dialogView.findViewById(R.id.lacs));
        lacs.setValue(lacsValue);
        lacs.setMaxValue(99) ;
        lacs.setMinValue(0) ;
        lacs.setFocusable(true);
        lacs.setFocusableInTouchMode(true);

        if (mode.equalsIgnoreCase("S"))
            lacs.setValue(NumericFormatUtils.parseCsvFieldFromEnd3(prefilledValue));
        else
            lacs.setValue(NumericFormatUtils.parseCsvFieldFromEnd2(prefilledValue));

        final NumberPicker thousands = ((NumberPicker) dialogView.findViewById(R.id.thousands));
        thousands.setValue(thousandsValue);
        // The third picker allows 0 to 99 here. Modes R, P and L lower its maximum to 9.
        thousands.setMaxValue(99) ;
        thousands.setMinValue(0) ;
        thousands.setFocusable(true);
        thousands.setFocusableInTouchMode(true);

        if (mode.equalsIgnoreCase("S"))
            thousands.setValue(NumericFormatUtils.parseCsvFieldFromEnd2(prefilledValue));
        else
            thousands.setValue(NumericFormatUtils.parseCsvLastField(prefilledValue));

        if(mode.equalsIgnoreCase("S")) {

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The leading non-zero picker decides the format. Example with crores 1, lacs
                    // 5, thousands 20: display "1,05,20,000" and numeric "10520000".
                    if (crores.getValue() != 0) {
                        if (lacs.getValue() != 0) {
                            if (thousands.getValue() != 0) {
                                // The lacs and thousands groups are zero-padded to two digits when
                                // below 10, so each group keeps its width. The crores group is
                                // never padded.
                                displayValue = crores.getValue() + "," +
                                        (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + "," +
                                        (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue()) + ",000";
                                numericValue = "" + crores.getValue() +
                                        (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue() )+
                                        (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue() ) +
                                        "000";
                            } else {
                                displayValue = crores.getValue() + "," + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + ",00,000";
                                numericValue = "" + crores.getValue() + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + "00000";
                            }
                        } else {
                            // With crores set and lacs zero, the lacs group is written as "00".
                            // For example, crores 3 and thousands 7 give "3,00,07,000" and
                            // "30007000".
                            displayValue = crores.getValue() + ",00," + (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue()) + ",000";
                            numericValue = crores.getValue() + "00" + (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue()) + "000";
                        }
                    } else if (lacs.getValue() != 0) {
                        // Lacs leads unpadded in the display but padded in the numeric string.
                        // Lacs 4 and thousands 50 give "4,50,000" and "0450000". Long.parseLong
                        // below turns the latter into 450000.
                        displayValue = lacs.getValue() + "," + (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue()) + ",000";
                        numericValue = "" + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + (thousands.getValue() >= 10 ? thousands.getValue() : "0" + thousands.getValue()) + "000";
                    } else if (thousands.getValue() != 0) {
                        // Only thousands set: 12 gives "12,000" and "12000".
                        displayValue = thousands.getValue() + ",000";
                        numericValue = thousands.getValue() + "000";
                    } else {
                        displayValue = "0";
                        numericValue = "0";
                    }

                    // If all three pickers are 0, displayValue and numericValue are both set to
                    // "0" above.
                    if (!AppUtils2.isNullOrEmpty(numericValue) && Long.parseLong(numericValue) >= 0) {
                        // The display text goes out first. The numeric text is then re-derived
                        // from the parsed long, which strips any leading zero.
                        listener.onDisplayTextChanged(displayValue);
                        selectedValue = Long.parseLong(numericValue);
                        listener.onNumericValueChanged("" + selectedValue);
                    } else {
                        listener.onDisplayTextChanged("");
                        selectedValue = 0;
                        listener.onNumericValueChanged("" + selectedValue);
                    }
                    // When only the thousands picker is non-zero and below 25, or every picker is
                    // zero, the listener receives the same display and numeric pair a second time.
                    if (crores.getValue() == 0 && lacs.getValue() == 0) {
                        if (thousands.getValue() == 0) {
                            listener.onDisplayTextChanged("0");
                            listener.onNumericValueChanged("0");
                        } else if (thousands.getValue() < 25) {
                            listener.onDisplayTextChanged(thousands.getValue() + ",000");
                            listener.onNumericValueChanged(thousands.getValue() + "000");
                        }
                    }
                    // The last confirmed picker values are kept in these fields.
                    croresValue = crores.getValue();
                    lacsValue = lacs.getValue();
                    thousandsValue = thousands.getValue();
                    // The confirm callback receives the display string only, after the text
                    // callbacks above.
                    listener.onPriceConfirmed(displayValue);
                    dismiss();
                }
            });
        }else if(mode.equals("R") || mode.equals("P") || mode.equals("L")) {
            // In these modes the pickers are relabelled as lacs, thousands and hundreds, with
            // ranges 0–99, 0–99 and 0–9. The largest result is "99,99,900".
            crores.setMaxValue(99);
            thousands.setMaxValue(9);
            TextView croresText = (TextView) dialogView.findViewById(R.id.croresText);
            croresText.setText("Lacs");
            TextView lacsText = (TextView) dialogView.findViewById(R.id.lacsText);
            lacsText.setText("Thousands");
            TextView thousandsText = (TextView) dialogView.findViewById(R.id.thousandsText);
            thousandsText.setText("Hundreds");

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (crores.getValue() != 0) {
                        if (lacs.getValue() != 0) {
                            if (thousands.getValue() != 0) {
                                // Example with the pickers at 2, 5, 3: display "2,05,300" and
                                // numeric "205300". The hundreds digit is one digit followed by
                                // "00".
                                displayValue = crores.getValue() + "," +
                                        (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + "," +
                                        thousands.getValue() +
                                        "00";
                                numericValue = "" + crores.getValue() +
                                        (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue() )+
                                        thousands.getValue() +
                                        "00";
                            } else {
                                displayValue = crores.getValue() + "," + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + ",000";
                                numericValue = "" + crores.getValue() + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + "000";
                            }
                        } else {
                            displayValue = crores.getValue() + ",00," + thousands.getValue() + "00";
                            numericValue = crores.getValue() + "00" + thousands.getValue() + "00";
                        }
                    } else if (lacs.getValue() != 0) {
                        displayValue = lacs.getValue() + "," + thousands.getValue() + "00";
                        // Only the numeric string pads the thousands group here. Thousands 5 and
                        // hundreds 3 give display "5,300" and numeric "05300", which parses to
                        // 5300.
                        numericValue = "" + (lacs.getValue() >= 10 ? lacs.getValue() : "0" + lacs.getValue()) + thousands.getValue() + "00";
                    } else if (thousands.getValue() != 0) {
                        // Only hundreds set: 4 gives "400" for both strings.
                        displayValue = thousands.getValue() + "00";
                        numericValue = thousands.getValue() + "00";
                    } else {
                        displayValue = "0";
                        numericValue = "0";
                    }

                    // The non-negative check parses as int, while the stored value is parsed as
                    // long.
                    if (!AppUtils2.isNullOrEmpty(numericValue) && Integer.parseInt(numericValue) >= 0) {
                        listener.onDisplayTextChanged(displayValue);
                        selectedValue = Long.parseLong(numericValue);
                        listener.onNumericValueChanged("" + selectedValue);
                    } else {
                        listener.onDisplayTextChanged("");
                        selectedValue = 0;
                        listener.onNumericValueChanged("" + selectedValue);
                    }
                    // The pair is sent again when every picker is zero or when only hundreds is
                    // set, with a value from 1 to 4.
                    if (crores.getValue() == 0 && lacs.getValue() == 0) {
                        if (thousands.getValue() == 0) {
                            listener.onDisplayTextChanged("0");
                            listener.onNumericValueChanged("0");
                        } else if (thousands.getValue() < 5) {
                            listener.onDisplayTextChanged(thousands.getValue() + "00");
                            listener.onNumericValueChanged(thousands.getValue() + "00");
                        }
                    }
                    croresValue = crores.getValue();
                    lacsValue = lacs.getValue();
                    thousandsValue = thousands.getValue();
                    listener.onPriceConfirmed(displayValue);
                    dismiss();
                }
            });
        }
    }

    int croresValue;
    int lacsValue;
    int thousandsValue;
    /**
     * The last confirmed numeric value as a long. Its decimal string is what onNumericValueChanged
     * receives.
     */
    private long selectedValue;
    PriceSelectionListener listener;
    /**
     * Both come from the fragment arguments in onCreate.
     */
    String mode;
    String prefilledValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, mode stays null and the no-title style is not applied.
        if(arguments != null) {
            mode = (String) arguments.get("mode");
            prefilledValue = (String) arguments.get("valPrefilled");
            setStyle(DialogFragment.STYLE_NO_TITLE,0);
        }
    }
}
