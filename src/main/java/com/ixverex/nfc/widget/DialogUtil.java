/*
 * Builds the app's dialogs for adding, editing, switching, deleting, share rules and password
 * changes. Each one is a Dialog themed with R.style.dialog and filled from its own layout
 * resource. Every method runs the same four steps and differs only in the layout id. Despite the
 * "show" prefix on most names, none of them calls show(). The caller must find views, attach
 * listeners and call show() on the returned dialog. Each call builds a new dialog and nothing is
 * cached between calls.
 */
package com.ixverex.nfc.widget;

import android.app.Dialog;
import android.content.Context;

import com.ixverex.nfc.R;

public class DialogUtil {

    /**
     * Returns a dialog built from dialog_add_info; the layout decides which views the caller can
     * look up with findViewById.
     */
    public static Dialog showAddDialog(Context context) {
        // Android needs a context with a window token, such as an Activity, to show a dialog; with
        // an application context, show() fails later rather than here.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_add_info);
        // Back-press cancel and outside-tap cancel are both on, so the caller's cancel or dismiss
        // listener must cope with the dialog closing without any button being pressed.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Dialog showSwitchCompany(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_switch_company);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Dialog showSwitchBoss(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_switch_boss);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    public static Dialog showAddBoss(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_add_boss);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    public static Dialog showAddCompany(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_add_company);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    /**
     * Same steps as the others even without the "show" prefix; only the layout
     * dialog_edit_name_code differs.
     */
    public static Dialog editNameCode(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_name_code);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    public static Dialog showEditBoss(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_boss);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Uses the layout named dialog_detele as it stands in the resources.
     */
    public static Dialog showDeleteInfo(Context context){
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_detele);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Dialog showEditCompany(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_company);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    public static Dialog editListInfo(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_list_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Dialog showShareRule(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_share_rule);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Password editing gets the same outside-tap dismissal as every other dialog here, so typed
     * input is lost if the user taps outside.
     */
    public static Dialog showEditPassword(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit_password);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
