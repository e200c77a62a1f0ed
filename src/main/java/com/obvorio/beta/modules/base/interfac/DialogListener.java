package com.obvorio.beta.modules.base.interfac;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implementers build loading dialogs; the cancelable flag decides whether the user can dismiss
 * them.
 */
public interface DialogListener {
    /**
     * 显示默认的等待框
     *
     * @param cancelable
     * @return
     */
    SweetAlertDialog createLoaingDialog(boolean cancelable);

    /**
     * 显示提示内容的等待框
     *
     * @param content
     * @param cancelable
     * @return
     */
    SweetAlertDialog createLoaingDialog(String content, boolean cancelable);

    /**
     * 关闭dialog
     *
     */
    void closePDialog();
}
