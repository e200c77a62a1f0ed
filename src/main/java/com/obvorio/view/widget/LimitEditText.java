/*
 * An EditText that, once given a range and a listener, keeps typed prices or whole numbers within
 * bounds and reports the parsed value after each edit. init attaches a TextWatcher whose
 * afterTextChanged runs the price check and then the number check. Each check does nothing until
 * its setMinAndMax method has stored a listener. Price mode also installs an InputFilter that
 * turns a leading dot into "0." and blocks insertions that would grow a two-digit decimal part,
 * while number mode only switches the keyboard to digits. The setters write text, which re-enters
 * the watcher, so a clamped value is checked again before the outer pass finishes.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obvorio.common.util.PriceFormatter;

/**
 * Description:对价格或者数字进行限制的输入框
 */

public class LimitEditText extends EditText {
    private double minPrice;
    private double maxPrice;
    private PriceChangeListener priceListener;
    private double price;

    private int minNumber;
    private int maxNumber;
    private NumberChangeListener numberListener;
    private int number;

    private Context context;

    public int getNumber() {
        return number;
    }

    // 修改输入的数量
    public void setNumber(int number) {
        setText(String.valueOf(number));
        this.number = number;
    }

    public double getPrice() {
        return price;
    }

    // 修改输入的价格
    public void setPrice(double price) {
        setText(PriceFormatter.formatMoney(price));
        this.price = price;
    }

    public LimitEditText(Context context) {
        super(context);
        init(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                limitPrice(s);
                limitNumber(s);
            }
        });
    }

    /**
     * Parses the current text, clamps it into [minNumber, maxNumber] by rewriting the text, and
     * reports the result. Example with range 1..99: typing 150 calls setNumber(99). The nested
     * pass parses 99, finds it in range and reports 99, and then the outer pass reports 99 again.
     * Empty text reports 0 without applying minNumber.
     */
    private void limitNumber(Editable s) {
        if (numberListener != null) {
            if (!TextUtils.isEmpty(s.toString())) {
                try {
                    number = Integer.parseInt(getText().toString());
                } catch (NumberFormatException e) {
                    // Too many digits for an int, so the value is above any maximum.
                    number = Integer.MAX_VALUE;
                }
                if (number > maxNumber) {
                    setNumber(maxNumber);
                } else if (number < minNumber) {
                    setNumber(minNumber);
                }
            } else {
                number = 0;
            }
            numberListener.onNumberChanged(number);
        }
    }

    /**
     * Replaces the text "0.00" with minPrice and caps values above maxPrice. It then moves the
     * cursor to the end so that it sits after any rewritten text. Only the exact text "0.00"
     * brings in minPrice; other values pass as typed unless they exceed maxPrice. A text of "0."
     * from the filter parses to 0.
     */
    private void limitPrice(Editable s) {
        if (priceListener != null) {
            if (!TextUtils.isEmpty(s.toString())) {//如果不为空
                if (TextUtils.equals("0.00", s.toString())) {
                    setPrice(minPrice);
                }
                // Reads getText() rather than s because setPrice above may have replaced the
                // Editable that s refers to.
                price = Double.parseDouble(getText().toString());
                if (price > maxPrice) { // 如果大于最大值,重设最大值
                    setPrice(maxPrice);
                }
                setSelection(getText().toString().length());
            } else { // 如果空
                price = 0;
            }
            priceListener.onPriceChanged(price);
        }
    }

    public void setMinAndMaxPrice(double min, double max, PriceChangeListener listener) {
        minPrice = min;
        maxPrice = max;
        priceListener = listener;
        // setFilters replaces the view's whole filter array, including any filters set earlier.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Under the InputFilter contract, a returned string replaces the inserted text,
                // null keeps it and "" drops it. So typing "." into an empty field yields "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The substring starts at the dot, so length 3 means two decimals already
                    // exist. For example, "12.34" gives ".34", and input that would add more
                    // decimals is rejected, while the part before the dot stays editable.
                    if (dest.toString().substring(index).length() == 3 && dstart > index
                            && end - start > dend - dstart) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * Unlike the price setter, this installs no filter. Digit-only entry rests on the input type,
     * and overlong input rests on the NumberFormatException branch.
     */
    public void setMinAndMaxNumber(int minNumber, int maxNumber, NumberChangeListener listener) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.numberListener = listener;
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public interface PriceChangeListener {
        void onPriceChanged(double price);
    }

    public interface NumberChangeListener {
        void onNumberChanged(int number);
    }
}
