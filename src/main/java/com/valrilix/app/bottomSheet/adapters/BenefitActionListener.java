/*
 * Lets a benefits slide ask its host to move back or forward from a given position.
 */
package com.valrilix.app.bottomSheet.adapters;

public interface BenefitActionListener {
    void onNextBenefit(int position);

    void onPreviousBenefit(int position);
}
