/*
 * Static factories build dialogs and return them to the caller; none of these methods calls show.
 * SweetAlertDialog serves the loading, success, error, warning and custom-image notices, each
 * chosen by a literal type code, and CoutomDialog serves the one- and two-button prompts. The
 * setters store listeners of three callback interfaces. The password listener sits in a static
 * field, so it is shared by all instances.
 */
package com.obvorio.beta.common.utils;

import android.app.Dialog;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obvorio.R;
import com.obvorio.beta.common.component.CoutomDialog;

/**
 * 展示通用的dialog
 */

public class DialogUtil {

    //通用 点击确认的接口
    public interface OnClickConfirm {
        void OnClickConfirmListener();
    }

    public interface CancelOnClickConfirm{
        void OnClickConfirmListener();
    }

    public interface OnClickConfirmPWD {
        void OnClickConfirmListener(String password,Dialog dialog);
    }

    private OnClickConfirm clickConfirm;

    private CancelOnClickConfirm cancelClickConfirm;

    /**
     * Static, so each setClick call replaces the listener for every DialogUtil instance; the last
     * call wins.
     */
    private static OnClickConfirmPWD click;

    public DialogUtil() {
    }

    /**
     * 展示加载等待对话框
     * @param context 上下文对象
     * @param cancelable 点击back键可否消失  true/false
     * @return SweetAlertDialog
     * @Systemout 加载中...
     */
    public static SweetAlertDialog showLoadingPrograssDialog(Context context,boolean cancelable){
        // The content text is fixed here; use the overload below to show a custom message.
        return new SweetAlertDialog(context, 5,cancelable)
                .setContentText("加载中...");
    }

    /**
     * 展示加载等待对话框
     * @param context 上下文对象
     * @param iccActivationCode 自定义msg
     * @param cancelable 点击back键可否消失  true/false
     * @return SweetAlertDialog
     */
    public static SweetAlertDialog showLoadingPrograssDialog(Context context,String iccActivationCode,boolean cancelable){
        return new SweetAlertDialog(context, 5,cancelable).setContentText(iccActivationCode);

    }

    /**
     * @param context 上下文对象
     * @param str 提示信息
     * @return SweetAlertDialog
     * */
    public static SweetAlertDialog showSuccessDialog(Context context,String str){
        // Always passes false as the third constructor flag, where the other factories take that
        // flag from the caller.
        return new SweetAlertDialog(context, 2,false).setContentText(str);
    }

    /**
     * @param context 上下文对象
     * @param errormsg 错误msg
     * @param falg back键是否失效
     * @return SweetAlertDialog
     * */
    public static SweetAlertDialog showErrorDialog(Context context,String errormsg,boolean falg){

        return new SweetAlertDialog(context, 1,falg)
                .setConfirmText("确定")
                .setContentText(errormsg);
    }

    /*** 确定Dialog弹框* */
    public static SweetAlertDialog showWarningDialog(Context context, String errormsg,boolean falg) {
        // The confirm listener only dismisses the dialog, so pressing confirm reports nothing back
        // to the caller.
        return new SweetAlertDialog(context,3,falg)
                .setContentText(errormsg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
    }

    public static CoutomDialog showOneButtonDialog(Context context, String title, String msg, boolean back,String buttonText, CoutomDialog.OnCoutomClickListener onCoutomClickListener) {
        // A null or empty label falls back to the default confirm text, so callers may pass null.
        if (buttonText == null || buttonText.length() <= 0) {
            buttonText = "确定";
        }

        // The apply button always gets the same two fixed color resources, whatever the caller
        // passes.
        CoutomDialog dialog = new CoutomDialog(context,back).setContentText(msg)
                .setApplyText(buttonText)
                .setTitleText(title)
                .setApplyTextColor(R.color.white)
                .setApplyTextBackground(R.color.button_bg_orange_text)
                .setConfirmClickListener(onCoutomClickListener);
        return dialog;
    }

    public static CoutomDialog showTwoButtonDialog(Context context, String title, String msg, String cancel, String apply, boolean flag) {
        // setTwoButtonText takes apply first and then cancel, the reverse of this method's own
        // parameter order.
        CoutomDialog dialog = new CoutomDialog(context,2,flag).setContentText(msg)
                .setTwoButtonText(apply,cancel)
                .setTitleText(title);
        return dialog;
    }

    public static SweetAlertDialog showCustomImgDialog(Context mContext, String msg, int drawImagID, boolean cancel) {
        // drawImagID is a drawable resource id shown as the dialog's image.
        return new SweetAlertDialog(mContext, 4,cancel).setContentText(msg).setCustomImage(drawImagID);
    }


    public void setClick(OnClickConfirmPWD click) {
        // Writes the static field, not an instance field, unlike the two setters below.
        DialogUtil.click = click;
    }

    public void setClickConfirm(OnClickConfirm clickConfirm) {
        this.clickConfirm = clickConfirm;
    }

    public void setCancelClickConfirm(CancelOnClickConfirm cancelClickConfirm) {
        this.cancelClickConfirm = cancelClickConfirm;
    }
}
