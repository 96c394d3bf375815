/*
 * Static factories that build, show and return ready-made dialogs: progress and loading spinners,
 * a permission prompt, a notification-permission prompt, a bottom menu with up to three rows, and
 * a text input box. Most factories follow the same sequence: inflate a layout into a new Dialog
 * with no title, call show(), pass the dialog to VdsAgent.showDialog, then size and place the
 * window. The notification prompt differs because it configures its window and listeners before
 * calling show(). Results go back through DialogInterfaceCallback, either as a 1-based menu row
 * index or as the entered text. The returned dialog is already showing, so callers only need to
 * keep it in order to dismiss it.
 */
package com.peldezo.android.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.widget.otf.OtfFontFactory;

/**
 * 封装一些常用类型的dialog
 */
public class DialogMaker {

    /**
     * 创建成外部自己控制取消的simple dialog
     */
    public static Dialog showProgressDialog(Activity activity, String tvContent, boolean fullScreen,
                                            boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        Dialog dialogInstance = new Dialog(activity);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        TextView tvMessage = dialoView.findViewById(R.id.tv_progress_message);
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(tvContent)) {
            tvMessage.setText(tvContent);
        }
        dialogInstance.setContentView(dialoView);
        dialogInstance.setCancelable(cancelable);
        // One flag drives both the back key and a touch outside the dialog, so either both can
        // cancel it or neither can.
        dialogInstance.setCanceledOnTouchOutside(cancelable);
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        // The listener is installed after show(). The caller's optional listener runs first, then
        // the dialog is dismissed.
        dialogInstance.setOnCancelListener(dialog -> {
            if(onCancelListener!=null){
                onCancelListener.onCancel(dialog);
            }
            dialogInstance.dismiss();
        });
        // getWindow can return null, so every window setting is guarded. The transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With fullScreen, the window keeps the status bar hidden and uses immersive layout
            // flags while the dialog has focus.
            if (fullScreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
        return dialogInstance;
    }

    /**
     * 显示较新样式的loading对话框
     */
    public static Dialog showLoadingDialog(Activity activity, boolean fullScreen, boolean cancelable,
                                           DialogInterface.OnCancelListener onCancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_new, null);
        // The animation view is captured here so the dismiss listener below can stop it; this
        // method never starts it directly.
        LottieAnimationView lavLoading = dialoView.findViewById(R.id.dialog_lottie);
        dialog.setContentView(dialoView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setOnCancelListener(dialog1 -> {
            if(onCancelListener!=null){
                onCancelListener.onCancel(dialog1);
            }
            dialog.dismiss();
        });
        // Cancelling also ends in dismiss() through the cancel listener above, so this one handler
        // stops the animation for both paths.
        dialog.setOnDismissListener(dialog1 -> {
            lavLoading.cancelAnimation();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
        return dialog;
    }

    public static Dialog showMusicAnalysisDialog(Activity activity, boolean fullScreen, boolean cancelable) {
        Dialog dialogInstance = new Dialog(activity);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_analysis_music, null);
        LottieAnimationView lavView = dialoView.findViewById(R.id.lav_loading);
        dialogInstance.setContentView(dialoView);
        dialogInstance.setCancelable(cancelable);
        dialogInstance.setCanceledOnTouchOutside(cancelable);
        // The show listener must be set before show() to fire for this showing; it starts the
        // animation once the dialog is visible.
        dialogInstance.setOnShowListener(dialogInterface -> {
            lavView.playAnimation();
        });
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        // Dismiss and cancel both stop the animation. This variant takes no cancel callback from
        // the caller.
        dialogInstance.setOnDismissListener(dialogInterface -> {
            lavView.cancelAnimation();
        });
        dialogInstance.setOnCancelListener(dialogInterface -> {
            lavView.cancelAnimation();
        });
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
        return dialogInstance;
    }

    /**
     * 权限检查时提示去设置对话框
     */
    public static Dialog showPermissionCheckDialog(final Activity activity) {
        Dialog dialogInstance = new Dialog(activity);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_permission_setttings, null, false);
        dialogInstance.setContentView(dialoView);
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The click handler returns early if the activity is already destroyed. Otherwise it
        // dismisses the dialog and opens this app's details page in system settings. If starting
        // that screen throws, it falls back to the general settings screen.
        RxViewClick.click(dialoView.findViewById(R.id.btn_settings), view -> {
            VdsAgent.lambdaOnClick(view);
            if (activity.isDestroyed()) {
                return;
            }

            dialogInstance.dismiss();
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception localException) {
                activity.startActivity(new Intent("android.settings.SETTINGS"));
            }
        });

        return dialogInstance;
    }


    public static Dialog showNotificationPermissionCheckDialog(final Activity activity) {


        // Uses an AppCompatDialog with a custom style rather than a plain Dialog with no title,
        // and a touch outside does not close it.
        Dialog dialogInstance = new AppCompatDialog(activity, R.style.Dialog_HomeOperation);
        dialogInstance.setCanceledOnTouchOutside(false);
        final View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_permission_notification_setttings, null, false);
        dialogInstance.setContentView(dialoView);

        Window window = dialogInstance.getWindow();
        if(window != null){
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Both sides are derived from the screen width and truncated to int. For a 1080 px
            // wide screen, the width is 0.77 × 1080 = 831 and the height is 1.35 × 1080 = 1458.
            attributes.width = (int)(0.77F * DensityUtil.getScreenWidth(activity));
            attributes.height = (int)(1.35F * DensityUtil.getScreenWidth(activity));
            window.setAttributes(attributes);
        }

        // The close button uses a plain click listener and only dismisses the dialog, with no
        // settings screen opened.
        dialoView.findViewById(R.id.btn_close).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dialogInstance.dismiss();
        });

        Button btnLink = dialoView.findViewById(R.id.btn_link);
        btnLink.setTypeface(OtfFontFactory.getInstance().generateTypeface(activity, OtfFontFactory.FontType.BOLD));
        RxViewClick.click(btnLink, view -> {
            VdsAgent.lambdaOnClick(view);
            // On API 26 and above, it opens the app's notification settings, passing the package
            // name as an extra. Older versions open the app details page and fall back to general
            // settings if that start throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            }
            // The settings screen is launched before this check, so the dialog is dismissed only
            // while the activity is still alive.
            if (activity.isDestroyed()) {
                return;
            }
            dialogInstance.dismiss();
        });

        // Shown only after the window, listeners and typeface are set up, unlike the other
        // factories, which show the dialog first.
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        return dialogInstance;
    }


    /**
     * 显示底部弹出框
     */
    public static Dialog showBottomMenuDialog(final Activity activity, String headContent, String[] secondConents, int[] secondColors, final DialogInterfaceCallback callback) {
        // Only as many rows as both arrays can fill are shown: 3 texts and 2 colors give 2 rows.
        // Both arrays must be non-null. A count of 0 or more than 3 matches no branch below, so
        // only the title and cancel button appear.
        int selectionNums = Math.min(secondConents.length, secondColors.length);

        Dialog dialogInstance = new Dialog(activity);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_menu, null);
        dialogInstance.setContentView(dialoView);
        dialogInstance.setCanceledOnTouchOutside(true);
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Window_AnimBottom);
        }

        TextView tvTitle = dialoView.findViewById(R.id.tv_title);
        TextView tvSelection1 = dialoView.findViewById(R.id.tv_menu_selection1);
        TextView tvSelection2 = dialoView.findViewById(R.id.tv_menu_selection2);
        TextView tvSelection3 = dialoView.findViewById(R.id.tv_menu_selection3);
        View viewLine1 = dialoView.findViewById(R.id.view_line1);
        View viewLine2 = dialoView.findViewById(R.id.view_line2);


        // Every row and divider starts hidden, so each branch below only has to reveal what it
        // uses. Each change is also passed to VdsAgent.
        tvSelection1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvSelection1, View.GONE);
        tvSelection2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvSelection2, View.GONE);
        tvSelection3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvSelection3, View.GONE);
        viewLine1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewLine1, View.GONE);
        viewLine2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewLine2, View.GONE);

        tvTitle.setText(headContent);

        // Row n takes secondConents[n-1] and secondColors[n-1]. With two rows only viewLine1 is
        // shown; with three rows both dividers are.
        if (selectionNums == 1) {
            tvSelection1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection1, View.VISIBLE);
            tvSelection1.setText(secondConents[0]);
            tvSelection1.setTextColor(secondColors[0]);
        } else if (selectionNums == 2) {
            tvSelection1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection1, View.VISIBLE);
            tvSelection1.setText(secondConents[0]);
            tvSelection1.setTextColor(secondColors[0]);

            tvSelection2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection2, View.VISIBLE);
            tvSelection2.setText(secondConents[1]);
            tvSelection2.setTextColor(secondColors[1]);

            viewLine1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewLine1, View.VISIBLE);
        } else if (selectionNums == 3) {
            tvSelection1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection1, View.VISIBLE);
            tvSelection1.setText(secondConents[0]);
            tvSelection1.setTextColor(secondColors[0]);

            tvSelection2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection2, View.VISIBLE);
            tvSelection2.setText(secondConents[1]);
            tvSelection2.setTextColor(secondColors[1]);

            tvSelection3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSelection3, View.VISIBLE);
            tvSelection3.setText(secondConents[2]);
            tvSelection3.setTextColor(secondColors[2]);

            viewLine1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewLine1, View.VISIBLE);

            viewLine2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewLine2, View.VISIBLE);
        }


        // All three rows get handlers even when hidden. The callback receives a 1-based index, so
        // row 1 reports 1 for array element 0, and each click dismisses the dialog after the
        // callback runs.
        RxViewClick.click(tvSelection1, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(1);
            }
            dialogInstance.dismiss();
        });

        RxViewClick.click(tvSelection2, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(2);
            }
            dialogInstance.dismiss();
        });

        RxViewClick.click(tvSelection3, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(3);
            }
            dialogInstance.dismiss();
        });

        // Cancel only dismisses the dialog and does not invoke the callback.
        dialoView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialogInstance.dismiss();
        });

        return dialogInstance;
    }

    /**
     * 显示底部弹出框
     */

    public static Dialog showBottomMenuDialog(final Activity activity, final DialogInterfaceCallback callback) {
        // Same window setup as the overload above, but it sets no title, text or visibility, so
        // the rows and dividers appear as the layout defines them. Clicks still report indexes 1
        // to 3.
        Dialog dialogInstance = new Dialog(activity);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_menu, null);
        dialogInstance.setContentView(dialoView);
        dialogInstance.setCanceledOnTouchOutside(true);
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Window_AnimBottom);
        }

        TextView tvTitle = dialoView.findViewById(R.id.tv_title);
        TextView tvSelection1 = dialoView.findViewById(R.id.tv_menu_selection1);
        TextView tvSelection2 = dialoView.findViewById(R.id.tv_menu_selection2);
        TextView tvSelection3 = dialoView.findViewById(R.id.tv_menu_selection3);

        RxViewClick.click(tvSelection1, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(1);
            }
            dialogInstance.dismiss();
        });

        RxViewClick.click(tvSelection2, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(2);
            }
            dialogInstance.dismiss();
        });

        RxViewClick.click(tvSelection3, v -> {
            VdsAgent.lambdaOnClick(v);
            if (callback != null) {
                callback.onSelectionResult(3);
            }
            dialogInstance.dismiss();
        });

        dialoView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialogInstance.dismiss();
        });

        return dialogInstance;
    }

    /**
     * 弹出输入对话框
     */
    public static Dialog showEditTextDialog(final Activity activity, String titleContent, String etContent, final DialogInterfaceCallback callback) {
        // Delegates with a prefill limit of 30 characters.
        return showEditTextDialog(activity, titleContent, etContent, 30, callback);
    }

    public static Dialog showEditTextDialog(final Activity activity, String titleContent, String etContent, final int maxLength, final DialogInterfaceCallback callback) {
        Dialog dialogInstance = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        dialogInstance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialoView = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext_confirm, null);
        dialogInstance.setContentView(dialoView);
        dialogInstance.show();
        VdsAgent.showDialog(dialogInstance);
        Window window = dialogInstance.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);

            // Asks for the soft keyboard to be shown together with the dialog. The focus request
            // on the edit text below gives the keyboard a target.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        TextView tvTitle = dialoView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(titleContent)) {
            tvTitle.setText(titleContent);
        }

        AppCompatEditText etMessage = dialoView.findViewById(R.id.et_message);
        etMessage.setFocusable(true);
        etMessage.setFocusableInTouchMode(true);
        etMessage.requestFocus();

        // The prefill is cut to maxLength characters, then the cursor is placed at its end. For a
        // 35-character string with maxLength 30, the first 30 characters are shown and the cursor
        // sits at 30. In this method, maxLength is applied only to the prefill.
        if (!TextUtils.isEmpty(etContent)) {
            if (etContent.length() > maxLength) {
                etContent = etContent.substring(0, maxLength);
            }
            etMessage.setText(etContent);
            etMessage.setSelection(etContent.length());
        }

        RxViewClick.click(dialoView.findViewById(R.id.btn_confirm), view -> {
            VdsAgent.lambdaOnClick(view);
            // Empty input leaves the dialog open and sends no callback.
            if (etMessage.getText() == null || TextUtils.isEmpty(etMessage.getText().toString())) {
                return;
            }

            // The dialog is dismissed before the callback, so the callback runs with the dialog
            // already closed.
            dialogInstance.dismiss();

            if (callback != null) {
                callback.onInputResult(etMessage.getText() == null ? "" : etMessage.getText().toString());
            }
        });

        return dialogInstance;
    }

    /**
     * Both methods default to no-ops, so a caller overrides only the one its dialog reports: text
     * input or a 1-based menu selection.
     */
    public interface DialogInterfaceCallback {
        default void onInputResult(String inputContent){

        }

        default void onSelectionResult(int index){

        }
    }
}
