/*
 * Lets the user top up a coin balance with a prepaid card. The card number and card password
 * fields are reformatted as the user types into four groups of four characters separated by
 * spaces, and a verification code fetched from the server is drawn into a ValidationCode view.
 * init wires the text watchers and click handlers and requests the first code; a tap on the code
 * image, or a failed attempt, requests a new one. topUpNow checks the fields in order, strips the
 * spaces and sends the card number, password and code through EWuHttp.recharge, opening
 * RechargeResultActivity on success. Each reformatting setText re-enters its own watcher, which
 * shares the before-length fields.
 */
package com.obvorio.beta.modules.my.ewucoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.fragment.BaseFragment;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.my.ewucoin.custom.ValidationCode;
import com.obvorio.beta.modules.my.ewucoin.entity.RechargeCoinEntity;
import com.obvorio.beta.modules.my.ewucoin.entity.VertifyCodeEntity;
import com.obvorio.beta.modules.shoppingCart.custom.LoadingPop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class RechargeCoinCardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The views below are bound by xUtils view injection from these layout ids; cardid and cardpwd
     * hold the spaced form, which is 19 characters long when complete.
     */
    @ViewInject(R.id.recharge_edit_cardid)
    EditText cardid;
    @ViewInject(R.id.recharge_edit_pwd)
    EditText cardpwd;
    @ViewInject(R.id.recharge_edit_identify)
    EditText identify;
    @ViewInject(R.id.recharge_img_pwd)
    ImageView ifSeePwd;
    @ViewInject(R.id.recharge_codeimg_identify)
    ValidationCode validationCode;
    @ViewInject(R.id.recharge_now_btn)
    Button recharge_now_btn;

    /**
     * Whether the card password is currently shown as plain text; the eye icon in onClick toggles
     * it.
     */
    boolean ifCanSee = false;
    /**
     * Becomes true once any verification code request returns, successful or not; until then
     * showAfterDosomething keeps calling init.
     */
    boolean isrefresh = false;
    /**
     * Written only by checkAll: true when all three fields have their full lengths.
     */
    boolean isSelected = false;
    /**
     * Last code returned by the server; topUpNow compares the typed code with it, and while it is
     * null no typed code matches.
     */
    private String now_vertifyCode;
    /**
     * Field lengths captured in beforeTextChanged so that afterTextChanged can tell growth from
     * shrinkage; the watchers' own setText calls overwrite them when they re-enter.
     */
    int count_ofIdbefore=0;
    int count_ofPwdbefore=0;

    @Override
    protected void showAfterDosomething() {
        // Skips init after the first code request has returned, so the watchers and listeners are
        // not added a second time.
        if (!isrefresh) {
            init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(getBaseActivity(), R.layout.fragment_rechargecoin);
    }

    public void init() {
        EWuViewUtil.setOnClick(this, ifSeePwd, validationCode);
        // Kept hidden until a code arrives with status 0000 and is drawn by refreshVertifyCode.
        validationCode.setVisibility(View.INVISIBLE);
        cardid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                count_ofIdbefore=cardid.length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_cardId = String.valueOf(s);
                int count_ofid = cardid.length();

                // Equal lengths, such as one selected character replaced by another, fall into the
                // shrink branch below.
                if(count_ofIdbefore<count_ofid) {//edittext字符增多时都进到这里

                    // When typing makes the text 5, 10 or 15 characters long, the new last
                    // character is moved behind a space: '12345' becomes '1234 5' (6 characters).
                    // Sixteen typed digits end as 19 characters with three spaces.
                    if(count_ofid==5||count_ofid==10||count_ofid==15){//分别在第5，10，15字符位置出现新字符时进到这里

                        String str_card=String.valueOf(s);
                        char reg=str_card.charAt(count_ofid-1);

                        str_card=str_card.substring(0,count_ofid-1);

                        str_card=str_card+" "+reg;

                        // setText re-enters this watcher with before 5 and after 6; neither branch
                        // applies, so the recursion stops after one step.
                        cardid.setText(str_card);

                        // Puts the cursor back at the end, because setText replaces the whole
                        // content.
                        cardid.setSelection(str_card.length());

                    }else if(count_ofIdbefore==0&&count_ofid==16){//粘贴时进到这里

                        // A 16-character paste into an empty field is cut into four slices of 4,
                        // so '1234567890123456' becomes '1234 5678 9012 3456'.
                        String str_card=String.valueOf(s);

                        int begin=4;
                        String newstr="";
                        String str_cardnow="";
                        // begin runs 4, 8, 12, 16, so each substring takes the characters from
                        // begin-4 up to begin-1.
                        for(int i=0;i<4;i++){

                            str_cardnow=str_card.substring(begin-4,begin);

                            newstr=newstr+str_cardnow+" ";

                            begin+=4;

                        }
                        // trim drops the space appended after the last group, leaving 19
                        // characters; the re-entered watcher sees 16 growing to 19 and changes
                        // nothing.
                        cardid.setText(newstr.trim());

                        cardid.setSelection(cardid.getText().length());

                    }
                }else{//字符减少进到这里

                    // A deletion that leaves 5, 10 or 15 characters leaves a trailing separator
                    // space, which is removed too: backspacing '1234 5' gives '1234 ' and then
                    // '1234'.
                    if(count_ofid==5||count_ofid==10||count_ofid==15){

                        String str_card=String.valueOf(s);

                        str_card=str_card.substring(0,str_card.length()-1);

                        // The re-entered watcher sees the length drop from 5 to 4 and does nothing
                        // more.
                        cardid.setText(str_card);

                        cardid.setSelection(str_card.length());

                    }
                }
            }
        });

        cardpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, used the same way as for the card number.
                count_ofPwdbefore=cardpwd.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int count_ofpwd=cardpwd.length();

                if(count_ofPwdbefore<count_ofpwd) {//edittext字符增多时都进到这里

                    String str_pwd=String.valueOf(s);

                    // Only the final character is inspected, not the one at the cursor position.
                    String nowStr=str_pwd.substring(count_ofpwd-1,count_ofpwd);

                    // isNumberOfRegex returns true for a character outside a-z, A-Z and 0-9, so a
                    // typed space or symbol is dropped at once: 'ab#' becomes 'ab'.
                    if(isNumberOfRegex(nowStr)){//输入特殊字符时，直接删除这个特殊字符，返回

                        str_pwd=String.valueOf(s);
                        str_pwd=str_pwd.substring(0,count_ofpwd-1);
                        // In the re-entered watcher the length falls by one, and the shrink branch
                        // removes another character only if the result is 5, 10 or 15 long.
                        cardpwd.setText(str_pwd);
                        cardpwd.setSelection(str_pwd.length());

                    }else {//输入的不是特殊字符时
                        // Same grouping as the card number, applied only to an allowed character.
                        if (count_ofpwd == 5 || count_ofpwd == 10 || count_ofpwd == 15) {//分别在第5，10，15字符位置出现新字符时进到这里

                            str_pwd = String.valueOf(s);
                            char reg = str_pwd.charAt(count_ofpwd - 1);

                            str_pwd = str_pwd.substring(0, count_ofpwd - 1);

                            str_pwd = str_pwd + " " + reg;

                            cardpwd.setText(str_pwd);

                            cardpwd.setSelection(str_pwd.length());

                        } else if (count_ofPwdbefore == 0 && count_ofpwd == 16) {//粘贴时进到这里

                            // A paste into an empty field gets the same four-by-four split as the
                            // card number; only the last pasted character has passed the symbol
                            // check.
                            int begin = 4;
                            String newstr = "";
                            String str_cardnow = "";
                            for (int i = 0; i < 4; i++) {

                                str_cardnow = str_pwd.substring(begin - 4, begin);

                                newstr = newstr + str_cardnow + " ";

                                begin += 4;

                            }
                            cardpwd.setText(newstr.trim());

                            cardpwd.setSelection(cardpwd.getText().length());

                        }
                    }
                }else{//字符减少进到这里

                    // Same trailing-space removal as the card number field.
                    if(count_ofpwd==5||count_ofpwd==10||count_ofpwd==15){

                        String str_pwd=String.valueOf(s);

                        str_pwd=str_pwd.substring(0,str_pwd.length()-1);

                        cardpwd.setText(str_pwd);

                        cardpwd.setSelection(str_pwd.length());

                    }
                }
            }
        });

        identify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_identify = String.valueOf(s);
            }
        });

        // Sends the recharge button to onClick, case recharge_now_btn.
        recharge_now_btn.setOnClickListener(this);

        // Passes true on the first fetch; later fetches from onClick and topUpNow pass false.
        refreshVertifyCode(true);

    }

    public void checkAll() {

        // Enables the button only when the number and password are 19 characters (16 plus three
        // spaces) and the code is 6; the first check that fails decides the result.
        if (cardid.getText().toString().length() != 19) {
            isSelected = false;
            recharge_now_btn.setEnabled(false);
        } else{
            if (cardpwd.getText().toString().length() != 19) {
                isSelected = false;
                recharge_now_btn.setEnabled(false);
            } else {
                if (identify.getText().toString().length() != 6) {
                    isSelected = false;
                    recharge_now_btn.setEnabled(false);
                } else {
                    isSelected = true;
                    recharge_now_btn.setEnabled(true);
                }
            }
        }
    }

    /**
     * 验证是否为特殊字符
     * */
    public boolean isNumberOfRegex(String str) throws PatternSyntaxException {
        // Matches exactly one character outside a-z, A-Z and 0-9; because matches() tests the
        // whole input, any longer string returns false.
        String regEx="[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    //刷新验证码
    public void refreshVertifyCode(final boolean isfirst) {
        // The request is asynchronous, so now_vertifyCode and the image change only when the
        // response arrives.
        EWuHttp.getInstance(application).getVercode(new RequestCallback<VertifyCodeEntity>() {
            @Override
            public void onSuccess(VertifyCodeEntity rlt) {
                // Set on every response, so that showAfterDosomething stops re-running init.
                isrefresh = true;
                // Only status 0000 replaces the stored code; any other status keeps the previous
                // code and image.
                if (rlt.code.equals("0000")) {
                    now_vertifyCode = rlt.result.yiwucoinResponse.vertifyCode;
                    validationCode.refresh(now_vertifyCode, isfirst);
                    if (validationCode.getVisibility() != View.VISIBLE) {
                        validationCode.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request leaves the previous code in place, so a typed code is still
                // checked against it.
                isrefresh = true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.recharge_now_btn://充值
                topUpNow();
                break;

            case R.id.recharge_img_pwd:
                if (!ifCanSee) {
                    ifCanSee = true;
                    ifSeePwd.setBackgroundResource(R.drawable.yidian_charge_icon_eyes_highlighted);
                    // The visible-password variation takes effect only when combined with
                    // TYPE_CLASS_TEXT, the same as the hidden variation below.
                    cardpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    ifCanSee = false;
                    ifSeePwd.setBackgroundResource(R.drawable.yidian_charge_icon_eyes);
                    cardpwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end after the input type changes.
                cardpwd.setSelection(cardpwd.getText().toString().length());
                break;

            case R.id.recharge_codeimg_identify:// 刷新验证码
                // Tapping the code image requests a new code.
                refreshVertifyCode(false);
                break;

            default:
                break;
        }
    }

    //充值
    public void topUpNow() {
        // The checks run in order (card number, password, code, then full lengths), and only the
        // first failure is reported.
        if (cardid != null) {
            if (TextUtils.isEmpty(cardid.getText())) {
                ToastUtil.show(activity, "请输入卡号");
            } else if (TextUtils.isEmpty(cardpwd.getText())) {
                ToastUtil.show(activity, "请输入卡密码");
            } else {
                // Exact, case-sensitive comparison of the untrimmed text with the last fetched
                // code; a mismatch clears the field and fetches a new code.
                if (!(identify.getText().toString().equals(now_vertifyCode))) {
                    ToastUtil.show(activity, "验证码错误");
                    identify.setText("");
                    refreshVertifyCode(false);
                } else {
                    // 19 characters means 16 plus three separator spaces; shorter entries are
                    // rejected without a request.
                    if (cardid.getText().toString().length()==19&&cardpwd.getText().toString().length()==19) {
                        final LoadingPop loadingPop = new LoadingPop(activity, "正在充值中请耐心等候...");
                        // Shown over validationCode; both callbacks close it before doing anything
                        // else.
                        loadingPop.show(validationCode);
                        // Removes the spaces so the server receives the bare characters: '1234
                        // 5678 9012 3456' becomes '1234567890123456'.
                        String cardId = cardid.getText().toString().trim().replaceAll(" ","");
                        String cardPwd = cardpwd.getText().toString().trim().replaceAll(" ","");
                        // The typed code is sent trimmed, along with the bare card number and
                        // password.
                        EWuHttp.getInstance(application).recharge(cardId, cardPwd, identify.getText().toString().trim(), new RequestCallback<RechargeCoinEntity>() {
                            @Override
                            public void onSuccess(RechargeCoinEntity rlt) {
                                loadingPop.close();
                                // Success needs both status 0000 and result.success; either
                                // failure shows the server message, clears the code and fetches a
                                // new one.
                                if (rlt.code.equals("0000")) {
                                    if (rlt.result.success) {
                                        // Passes the receipt fields to RechargeResultActivity and
                                        // finishes the host activity, so Back does not return to
                                        // this form.
                                        Intent result = new Intent(getActivity(), RechargeResultActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("result", rlt.result.success);
                                        bundle.putString("cardid", rlt.result.yiwucoinResponse.cardId);
                                        bundle.putString("amount", rlt.result.yiwucoinResponse.amount);
                                        bundle.putString("time", rlt.result.yiwucoinResponse.operateTime);
                                        bundle.putString("flowid", rlt.result.yiwucoinResponse.journalQeqId);
                                        bundle.putString("topupType", rlt.result.yiwucoinResponse.tradeType);
                                        bundle.putBoolean("finish", true);
                                        result.putExtras(bundle);
                                        startActivity(result);
                                        getActivity().finish();
                                    } else {
                                        ToastUtil.show(activity, rlt.result.msg);
                                        identify.setText("");
                                        refreshVertifyCode(false);
                                    }
                                } else {
                                    ToastUtil.show(activity, rlt.msg);
                                    identify.setText("");
                                    refreshVertifyCode(false);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                loadingPop.close();
                                // Both branches show the same text for that message; any other
                                // message is shown as it is, or a generic retry text when it is
                                // empty.
                                if("验证码不正确".equals(msg)){
                                    ToastUtil.show(activity,"验证码不正确");
                                } else {
                                    ToastUtil.show(activity, TextUtils.isEmpty(msg) ? "充值失败，请稍后重试" : msg);
                                }
                                // Every request failure clears the typed code and fetches a new
                                // one before logging the status code and message.
                                identify.setText("");
                                refreshVertifyCode(false);
                                LogUtil.e("请求失败"+code+"----"+msg);
                            }
                        });
                    } else {
                        ToastUtil.show(activity,"卡号或密码错误");
                    }
                }
            }
        }
    }
}
