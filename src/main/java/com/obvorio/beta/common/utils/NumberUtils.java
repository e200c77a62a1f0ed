/*
 * Formats and parses money and other numbers as strings with fixed decimals and comma grouping,
 * and computes simple interest on a 360-day or given-day basis. The string overloads strip commas,
 * parse, and pass the value to the double overloads, returning a zero string on empty or
 * unparsable input. The interest methods chain these helpers: inputs go through getMoneyNumber,
 * getOneDoubleDecimals and getIntNumber, and results go out through getTwoDecimals or
 * getMoneyNumb.
 */
package com.obvorio.beta.common.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额、数字工具
 */
public class NumberUtils {

    /**
     * Each formatter is created by the one method that uses it, on its first call, and then reused
     * by every later call.
     */
    private static DecimalFormat df = null;
    private static DecimalFormat df0 = null;
    private static DecimalFormat df1 = null;
    private static DecimalFormat df2 = null;
    private static DecimalFormat df22 = null;

    /**
     * double 保留两位小数,进一舍入
     *
     * @param number
     * @return
     */
    public static String getTwoDecimals(double number) {
        if (0 != number) {
            try {
                /*
                 * 浮点精度问题会导致四舍五入后展示的数字有误，
                 * 所以在四舍五入前在绝对值基础上【减去0.0049，取绝对值】，负数再补回负号
                 */
                double onetenValue = Math.abs(Math.abs(number) - 0.0049);
                if (df2 == null) {
                    df2 = new DecimalFormat("###0.00");
                    df2.setRoundingMode(RoundingMode.HALF_UP);
                }
                // The minus sign comes back only when the shifted value is at least 0.005, that
                // is, when it will not print as 0.00, so tiny negatives give 0.00 rather than
                // -0.00, while -1.238 gives -1.23.
                return number < 0 && onetenValue >= 0.005 ? "-" + df2.format(onetenValue) : df2.format(onetenValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0.00";
    }

    /**
     * double 保留两位小数,进一舍入
     *
     * @param numberStr
     * @return
     */
    public static String getTwoDecimals(String numberStr) {
        try {
            // A null or non-numeric string throws here and ends in 0.00.
            double number = Double.parseDouble(numberStr);
            return getTwoDecimals(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * double 保留1位小数,进一舍入
     *
     * @param number
     * @return
     */
    public static String getOneDecimals(double number) {
        if (0 != number) {
            try {
                // Same shift as the two-decimal version, one place up: 2.38 becomes 2.331 and
                // prints 2.3.
                double onetenValue = Math.abs(Math.abs(number) - 0.049);
                if (df1 == null) {
                    df1 = new DecimalFormat("###0.0");
                    df1.setRoundingMode(RoundingMode.HALF_UP);
                }
                // As in getTwoDecimals, the sign returns only when the result will not print as
                // 0.0.
                return number < 0 && onetenValue >= 0.05 ? "-" + df1.format(onetenValue) : df1.format(onetenValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0.0";
    }

    public static String getOneDecimals(String number) {
        try {
            if (!TextUtils.isEmpty(number)) {
                double doubleNumb = Double.parseDouble(number);
                return getOneDecimals(doubleNumb);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "0.0";
    }

    /**
     * 保留1位小数返回double
     *
     * @param number
     * @return
     */
    public static double getOneDoubleDecimals(String number) {
        // Empty or unparsable input comes back as 0.0, and 3.65 shifts to 3.601 and returns 3.6.
        return Double.valueOf(getOneDecimals(number));
    }

    /**
     * 获取金额的形式，保留两位小数，三位一个逗号，舍去多余的小数位
     *
     * @param number 数字
     * @return * @String
     */
    public static String getMoneyNumb(double number) {
        if (0 != number) {
            try {
                if (df22 == null) {
                    // FLOOR rounds toward negative infinity, so 1234.567 prints 1,234.56 and
                    // -1.234 prints -1.24.
                    df22 = new DecimalFormat(",###,##0.00");
                    //舍去多余的小数位
                    df22.setRoundingMode(RoundingMode.FLOOR);
                }
                return df22.format(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "0.00";
    }

    /**
     * 获取钱的形式，三位一个逗号
     *
     * @param numberstr(去掉逗号了的String)
     * @return String
     */
    public static String getMoneyNumb(String numberstr) {
        try {
            if (!TextUtils.isEmpty(numberstr)) {
                // Commas are removed first, so a string already grouped, such as 1,234.567, parses
                // back to 1234.567 and is reformatted as 1,234.56.
                if (numberstr.contains(",")) {
                    numberstr = numberstr.replace(",", "");
                }
                numberstr.trim();
                double dd = Double.parseDouble(numberstr);
                return getMoneyNumb(dd);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return "0.00";

    }

    /**
     * 获取钱的数字形式，返回double 对象,（中间有逗号的字符串转成double）
     *
     * @param numberstr
     * @return
     */
    public static double getMoneyNumber(String numberstr) {
        try {
            if (!TextUtils.isEmpty(numberstr)) {
                // Reverses the grouping of getMoneyNumb, so 1,234.56 becomes 1234.56; empty or
                // unparsable input gives 0.
                if (numberstr.contains(",")) {
                    numberstr = numberstr.replace(",", "");
                }
                double dd = Double.valueOf(numberstr.trim());
                return dd;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return 0.00;
    }

    /**
     * 获取金额的形式，精确到整数位,舍去小数，并且去除整数位的逗号
     *
     * @param numberStr
     * @return
     */
    public static String getMoneyIntNumb(String numberStr) {
        try {
            if (!TextUtils.isEmpty(numberStr)) {
                if (numberStr.contains(",")) {
                    numberStr = numberStr.replace(",", "");
                }
                // After the commas are removed, the double overload groups the integer part again,
                // so 1,234.9 comes back as 1,234.
                double number = Double.parseDouble(numberStr);
                return getMoneyIntNumb(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
    /**
     * 获取金额的形式，精确到整数位,舍去小数
     *
     * @param number 数字
     * @return * @String
     */
    public static String getMoneyIntNumb(double number) {
        if (0 != number) {
            try {
                if (df0 == null) {
                    // The fraction is dropped toward negative infinity, so 5678.99 prints 5,678.
                    df0 = new DecimalFormat(",###,##0");
                    df0.setRoundingMode(RoundingMode.FLOOR);
                }
                return df0.format(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "0";
    }

    /**
     * 格式化double,舍小数点后面的小数位,int类型
     *
     * @param number
     * @return
     */
    public static int getIntNumber(double number) {
        if (0 != number) {
            try {
                if (df == null) {
                    df = new DecimalFormat("##0");
                    df.setRoundingMode(RoundingMode.HALF_UP);
                }
                // Subtracting 0.49 before HALF_UP makes most fractions round down: 3.7 becomes
                // 3.21 and gives 3, 72 becomes 71.51 and rounds back to 72, and 0.3 becomes 0.19
                // and gives 0.
                double onetenValue = Math.abs(number - 0.49);
                // A result too large for an int fails to parse and returns 0 through the catch.
                return Integer.parseInt(df.format(onetenValue));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 格式化 String,舍小数点后面的小数位,int类型
     *
     * @param numberStr
     * @return
     */
    public static int getIntNumber(String numberStr) {
        try {
            if (!TextUtils.isEmpty(numberStr)) {
                double number = Double.valueOf(numberStr);
                return getIntNumber(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**********************************
     * 计算理财产品的收入
     *
     * @param usableBalance(金额)
     * @param yearIncome(年化利率)
     * @param interestdays(计息日期)
     * @param assetType（资产类型
     * @return * @String
     */
    public static String investMentIncome(float usableBalance, float yearIncome, int interestdays, String assetType) {
        // Going through the float's string form keeps its printed digits, so 4.1f becomes 4.1
        // rather than 4.099999904632568.
        double income = Double.valueOf(yearIncome + "");
        return investMentIncome(usableBalance, income, interestdays, assetType);
    }

    /**********************************
     * 计算理财产品的收入，按360天计息
     *
     * @param usableBalance(金额)
     * @param yearIncome(年化利率)
     * @param interestdays(计息日期)
     * @param assetType（资产类型
     * @return * @String
     */
    public static String investMentIncome(float usableBalance, double yearIncome, int interestdays, String assetType) {
        // The amount takes the same string round-trip, and negative amounts and day counts are
        // clamped to zero.
        Double balance = Double.parseDouble(usableBalance + "");
        if (balance < 0) {
            balance = 0.0;
        }
        Double days = Double.parseDouble(interestdays + "");
        if (days < 0) {
            days = 0.0;
        }
        int incomedays = 360;
        if (TextUtils.isEmpty(assetType)) {
        }
        // Simple interest on a 360-day year with the rate in percent: 10000 at 3.6 for 30 days
        // gives 30, which getTwoDecimals prints as 30.00.
        double moreEarnings = balance * (yearIncome / 100) / incomedays * days;
        return getTwoDecimals(moreEarnings);
    }

    /**********************************
     * 计算理财产品的收入
     *
     * @param usableBalance(金额)
     * @param yearIncome(年化利率)
     * @param interestdays(计息日期)
     * @param incomedays(计息参考天数)
     * @return * @String
     */
    public static String investMentIncome(float usableBalance, double yearIncome, int interestdays, int incomedays) {
        Double balance = Double.parseDouble(usableBalance + "");
        if (balance < 0) {
            balance = 0.0;
        }
        Double days = Double.parseDouble(interestdays + "");
        if (days < 0)
            days = 0.0;
        // A basis below 1 falls back to 360, which keeps the divisor from being zero or negative.
        if (incomedays < 1)
            incomedays = 360;
        double moreEarnings = balance * (yearIncome / 100) / incomedays * days;
        return NumberUtils.getTwoDecimals(moreEarnings);
    }


    /**
     * 计算即时理财的购买金额
     *
     * @param holdingAmount
     * @param rate
     * @param remTime
     * @return
     */
    public static String investSCashIncome(String holdingAmount, String rate, String remTime) {
        return getMoneyNumb(investDCashIncome(holdingAmount, rate, remTime));
    }

    /**
     * 计算即时理财的购买金额
     *
     * @param holdingAmount
     * @param rate
     * @param remTime
     * @return
     */
    public static double investDCashIncome(String holdingAmount, String rate, String remTime) {
        double hAmount = getMoneyNumber(holdingAmount);
        double hRate = getOneDoubleDecimals(rate);
        int hRemTime = getIntNumber(remTime);

        // Inverts simple interest: it finds the principal that grows to holdingAmount with
        // interest at rate percent over remTime days on a 360-day year. For example, 10100 at rate
        // 5 for 72 days is divided by about 1.01, giving about 10000. Before this, the rate is cut
        // to one decimal and the days to an integer by the helpers above.
        return hAmount / ((hRate / 100 * hRemTime / 360) + 1);
    }

    /**
     * 计算即时理财的利息
     *
     * @param maxCash
     * @param rate
     * @param remTime
     * @return
     */
    public static String investSCashInterest(String maxCash, String rate, String remTime) {
        // The amount is floored to cents with comma grouping, so it is never rounded up.
        return getMoneyNumb(investDCashInterest(maxCash, rate, remTime));
    }

    /**
     * 计算即时理财的利息
     *
     * @param maxCash
     * @param rate
     * @param remTime
     * @return
     */
    public static double investDCashInterest(String maxCash, String rate, String remTime) {

        double hAmount = getMoneyNumber(maxCash);
        double hRate = getOneDoubleDecimals(rate);
        int hRemTime = getIntNumber(remTime);
        // Simple interest on a 360-day year: 36000 at rate 5 for 72 days gives 360, which
        // investSCashInterest prints as 360.00.
        return hAmount * hRate / 100 * hRemTime / 360;
    }
}
