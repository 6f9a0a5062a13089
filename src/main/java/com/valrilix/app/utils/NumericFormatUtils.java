package com.valrilix.app.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class NumericFormatUtils {

  /**
   * With exactly five fields the first two are joined before parsing, so "1,234,x,y,z" gives 1234;
   * otherwise the fourth field from the end is used. Fewer than four fields, or a non-numeric
   * value, returns 0.
   */
  public static int parseCsvFieldFromEnd4(String csv) {
    String splitValue[] = csv.split(",");
    try {
      if (splitValue.length == 5)
        return Integer.parseInt(splitValue[splitValue.length - 5] + splitValue[splitValue.length - 4]);
      else
        return Integer.parseInt(splitValue[splitValue.length - 4]);
    } catch (Exception e) {
      return 0;
    }
  }

  public static int parseCsvLastField(String csv) {
    String splitValue[] = csv.split(",");
    try {
      // Every '0' is removed before parsing: the last field is the hundreds written as a digit
      // and "00" (AskingPriceDialog), so "12,05,300" gives 3 and "000" gives 0.
      return Integer.parseInt(splitValue[splitValue.length - 1].replace("0", ""));
    } catch (Exception e) {
      return 0;
    }
  }

  public static int parseCsvFieldFromEnd3(String csv) {
    String[] splitValue = csv.split(",");
    try {
      return Integer.parseInt(splitValue[splitValue.length - 3]);
    } catch (Exception e) {
      return 0;
    }
  }

  public static int parseCsvFieldFromEnd2(String csv) {
    String[] splitValue = csv.split(",");
    try {
      return Integer.parseInt(splitValue[splitValue.length - 2]);
    } catch (Exception e) {
      return 0;
    }
  }


  public static String formatIndianCurrency(double number) {
    String result = "";
    // Values above 1e9 show a fixed cap label; exactly 1e9 falls through to the crore branch and
    // shows "100Cr(s)".
    if (number > 1000000000) {
      result = " 100 Cr(s)+";
    } else if (number >= 10000000) {
      // One crore is 10,000,000, so 25,000,000 gives "2.5Cr(s)". The lakh and crore labels carry
      // no space, while the thousand label does.
      result = roundToTwoDecimals(number/ 10000000)+"" + "Cr(s)";
    } else if (number >= 100000) {
      result = roundToTwoDecimals(number/ 100000)+"" + "Lac(s)";
    } else if (number >= 1000) {
      result = roundToTwoDecimals(number/1000) +" Thousand";
    } else {
      result = ""+roundToTwoDecimals(number);
    }
    return result;
  }

  public static double roundToTwoDecimals(double val) {
    // "###.##" keeps at most two decimals and drops trailing zeros, so 2.50 becomes 2.5. The
    // format always uses a dot decimal separator, so Double.valueOf can read it in any locale.
    DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
    return Double.valueOf(df.format(val));
  }


  public static boolean isValidPropertyCode(String code) {
    // Six characters: a leading uppercase letter or digit followed by five digits. The lookahead
    // rejects only "000000"; "A00000" is accepted.
    String regex = "^(?!0{6})[A-Z0-9][0-9]{5}$";
    return Pattern.matches(regex, code);
  }

}
