/*
 * Shortens an amount into a one-decimal figure with a suffix chosen by range; amounts outside
 * every range come back as plain String.valueOf text.
 */
package com.valrilix.app.utils;

public class AmountFormatter {
    public String formatAbbreviated(double amount) {

        double k = amount/1000.0;
        String dValue = String.format("%.1f", k);

        String abbreviatedPrice = String.valueOf(amount);

        // Worked cases: 1500 gives "1.5 k", 250000 gives "2.5 L", 25000000 gives "2.5 Cr", and 500
        // stays "500.0".
        if (amount > 999 && amount <= 99999) {
            abbreviatedPrice = dValue.concat(" k");
        } else if( amount > 99999 && amount <= 9999999){
            dValue = String.format("%.1f", amount/100000);
            abbreviatedPrice = dValue.concat(" L");
        } else if(amount > 9999999 && amount <= 999999999){
            dValue = String.format("%.1f", amount/10000000);
            abbreviatedPrice = dValue.concat(" Cr");
        }

        return abbreviatedPrice;
    }
}
