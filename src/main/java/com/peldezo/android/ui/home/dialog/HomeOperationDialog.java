/*
 * Builds a promotional dialog from a HomeOperationAd: a muted image-or-video player for the cover,
 * an optional styled link button, optional content text and a close button. All setup runs in the
 * constructor through initView, so the dialog is complete before it is shown. Pressing the link
 * button starts RouterProxyActivity with the ad's links and then dismisses. The player's
 * resource-ready callback is relayed to an OnDataLoadListener, which is read only when the
 * callback fires.
 */
package com.peldezo.android.ui.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.router.RouterProxyActivity;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.home.model.HomeOperationAd;
import com.peldezo.android.widget.ImageVideoPlayerView;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.List;

public class HomeOperationDialog extends AppCompatDialog {

    /**
     * Stays null unless the setter is called, in which case readiness is not reported.
     */
    private OnDataLoadListener onDataLoadListener;

    public HomeOperationDialog(Context context, HomeOperationAd homeOperationAd) {
        super(context, R.style.Dialog_HomeOperation);
        // Touches outside the dialog leave it open.
        setCanceledOnTouchOutside(false);

        initView(context, homeOperationAd);
    }

    private void initView(Context context, HomeOperationAd homeOperationAd) {
        // The layout is inflated without a parent, so its size comes from the window attributes
        // set after setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_operation_ads, null);
        ImageVideoPlayerView playerView = view.findViewById(R.id.ivp_player);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        Button btnLink = view.findViewById(R.id.btn_link);
        TextView tvContent = view.findViewById(R.id.tv_content);

        RxViewClick.click(btnClose, v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        RxViewClick.click(btnLink, v -> {
            VdsAgent.lambdaOnClick(v);
            if (context != null) {
                Intent  intent = new Intent(context, RouterProxyActivity.class);
                // RouterProxyActivity reads the links under the "peldezo.links" extra key.
                intent.putExtra("peldezo.links", homeOperationAd.getLinks());
                context.startActivity(intent);
            }
            // Dismissal happens even when the context is null, so this button always closes the
            // dialog.
            dismiss();
        });
        // The listener field is read when the player becomes ready, so a listener set after
        // construction is still called if it arrives before that moment.
        playerView.setOnResourcePrepareListener(() -> {
            if (onDataLoadListener != null) {
                onDataLoadListener.onLoadFinished();
            }

        });
        if (homeOperationAd.getButton() != null) {
            btnLink.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) btnLink, View.VISIBLE);

            List<String> gradientColors = homeOperationAd.getButton().getBgColor();
            // One int slot per colour string; the gradient runs left to right in list order.
            int[] colors = new int[gradientColors.size()];
            for (int i = 0; i < gradientColors.size(); i++) {
                String color = gradientColors.get(i);
                // Colours may arrive without a leading '#', which is added, so "FF8800" becomes
                // "#FF8800". Color.parseColor throws IllegalArgumentException on a string it
                // cannot parse.
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                colors[i] = Color.parseColor(color);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Rounds the button background corners with a 22dp radius.
            gradientDrawable.setCornerRadius(DensityUtil.dip2Px(context, 22));

            String textColor = homeOperationAd.getButton().getTextColor();
            // The text colour follows the same '#' rule as the gradient colours.
            if (!textColor.startsWith("#")) {
                textColor = "#" + textColor;
            }

            btnLink.setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), Typeface.BOLD));
            btnLink.setBackground(gradientDrawable);
            btnLink.setTextColor(Color.parseColor(textColor));
            btnLink.setText(homeOperationAd.getButton().getText());
        } else {
            btnLink.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) btnLink, View.GONE);
        }

        // The content text is shown only when the ad has a content block; otherwise the view is
        // removed from layout.
        if (homeOperationAd.getContent() != null) {
            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tvContent, View.VISIBLE);

            String color = homeOperationAd.getContent().getTextColor();
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            tvContent.setTextColor(Color.parseColor(color));
            tvContent.setText(homeOperationAd.getContent().getText());
        } else {
            tvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tvContent, View.GONE);
        }


        // Volume is zero on both channels, so a video cover plays muted.
        playerView.setVolume(0, 0);
        playerView.setResizeMode(1);
        playerView.setDataSource(Uri.parse(homeOperationAd.getCover()), true);


        setContentView(view);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Both sides derive from the screen width, which fixes the aspect ratio. On a 1080 px
            // wide screen the result is 831 px wide by 1458 px high.
            params.width = (int) (DensityUtil.getScreenWidth(getContext()) * 0.77F);
            params.height = (int) (DensityUtil.getScreenWidth(getContext()) * 1.35F);
            getWindow().setAttributes(params);
        }

    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        this.onDataLoadListener = onDataLoadListener;
    }

    /**
     * Callback fired through the player's resource-prepare listener once the cover has loaded.
     */
    public interface OnDataLoadListener {

        void onLoadFinished();
    }
}
