/*
 * Spells a whole number in English words with the Indian grouping of thousand, lakh and crore,
 * recursing on each place group; zero yields an empty string.
 */
package com.valrilix.app.utils;

public class NumberToWords{

    public static final String[] ones = {

            "",
            "One",
            "Two",
            "Three",
            "Four",
            "Five",
            "Six",
            "Seven",
            "Eight",
            "Nine",
            "Ten",
            "Eleven",
            "Twelve",
            "Thirteen",
            "Fourteen",
            "Fifteen",
            "Sixteen",
            "Seventeen",
            "Eighteen",
            "Nineteen",
    };

    public static final String[] tens = {
            "",
            "",
            "Twenty",
            "Thirty",
            "Forty",
            "Fifty",
            "Sixty",
            "Seventy",
            "Eighty",
            "Ninety",
    };


    /**
     * Each branch splits n into a leading group and a remainder and adds a space only when the
     * remainder is non-zero. For example, 125000 gives toWords(1) + " Lakh " + toWords(25000),
     * which is "One Lakh Twenty Five Thousand".
     */
    public static String toWords(long n) {
        if (n < 20) {
            return ones[(int)n];
        }

        if (n < 100)
            return tens[(int)n/10] + ((n % 10 ==0) ? "" : " ") + ones[(int)n % 10];

        if (n < 1000) {
            return ones[(int)n/100] + " Hundred" + (( n % 100 == 0) ? "" : " ")
                    + toWords(n % 100);
        }
        if (n < 100000) {
            return toWords(n/1000) + " Thousand" + (( n % 1000 == 0) ? "" : " ")
                    + toWords(n % 1000);
        }
        if (n < 10000000) { // 1 crore
            return toWords(n / 100000) + " Lakh" + (( n % 100000 == 0) ? "" : " ")
                    + toWords(n % 100000);
        } else {
            // A crore or more recurses on n/10000000, so the leading group can itself hold
            // hundreds or thousands, e.g. 1000000000 gives "One Hundred Crore".
            return toWords(n / 10000000) + " Crore" + (( n % 10000000 == 0) ? "" : " ")
                    + toWords(n % 10000000);
        }
    }
}
