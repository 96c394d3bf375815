/*
 * Settings screen. initView restores and saves the watermark switch, builds a horizontal list of
 * social apps and wires the back, rating, feedback and service-terms entries. onLoadData then
 * shows the version and fills the social list, so it relies on the adapter created in initView.
 * Each external action tries a specific target app first and falls back to any matching handler or
 * to a web link, catching launch failures instead of crashing. The activity also gives the Tracker
 * its page-view data and a fixed event id.
 */
package com.peldezo.android.ui.home;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.common.GlobalSharedPreUtil;
import com.peldezo.android.common.item.SimpleItem;
import com.peldezo.android.databinding.ActivityHomeSettingBinding;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.home.adapter.SettingSocialAppAdapter;
import com.peldezo.android.ui.home.model.EmailMsg;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.webview.WebViewActivity;
import com.peldezo.android.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeSettingActivity extends BaseActivity<ActivityHomeSettingBinding, BaseViewModel>
        implements Tracker.TrackerInterface {
    /**
     * Created in initView and filled in onLoadData.
     */
    private SettingSocialAppAdapter adapter;
    /**
     * The first three are fallback pages for the social items when their app can't be launched;
     * the last opens in the in-app web view.
     */
    private static final String URL_FACEBOOK = "https://www.facebook.com/sampleapp";
    private static final String URL_INSTAGRAM = "https://www.instagram.com/sampleapp";
    private static final String URL_TWITTER = "https://twitter.com/sampleapp";
    private static final String URL_VIDA_SERVICE = "https://www.sampleapp.example/policy";

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_home_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the saved choice, then saves it on every toggle.
        binding.swtSettingMarked.setChecked(HomeSharedPreUtil.getInstance().getWatermarkCheck());
        binding.swtSettingMarked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            HomeSharedPreUtil.getInstance().saveWatermarkCheck(isChecked);
        });
        binding.rvSettingSocial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SettingSocialAppAdapter(mActivityThis);
        binding.rvSettingSocial.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // Null items are skipped, so the click does nothing.
            SimpleItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            startThirdPartyApp(item);
        });

        RxViewClick.click(binding.ivSettingBack, v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        // The version label only reports the click and starts nothing else.
        RxViewClick.click(binding.tvSettingVersion, v -> VdsAgent.lambdaOnClick(v));

        RxViewClick.click(binding.tvSettingScore, v -> {
            VdsAgent.lambdaOnClick(v);
            // Rating and feedback both record version 36 and the current time as the last comment
            // before opening the external screen.
            HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
            HomeSharedPreUtil.getInstance().setLastCommentTime(System.currentTimeMillis());
            startAppDetail();
        });

        RxViewClick.click(binding.tvSettingFeedback, v -> {
            VdsAgent.lambdaOnClick(v);
            HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
            HomeSharedPreUtil.getInstance().setLastCommentTime(System.currentTimeMillis());
            startEmailActivity();
        });

        RxViewClick.click(binding.tvSettingServices, v -> {
            VdsAgent.lambdaOnClick(v);
            startView(URL_VIDA_SERVICE);
        });
    }

    private void initTestRender() {
        float testRender = GlobalSharedPreUtil.getInstance().getTestRender();
        if (CommonUtils.compareFloat(testRender, 0.85f)) {
            binding.rgGroup.check(R.id.rb_second);
        } else if (CommonUtils.compareFloat(testRender, 0.75f)) {
            binding.rgGroup.check(R.id.rb_third);
        } else if (CommonUtils.compareFloat(testRender, 0.65f)) {
            binding.rgGroup.check(R.id.rb_four);
        } else if (CommonUtils.compareFloat(testRender, 0.5f)) {
            binding.rgGroup.check(R.id.rb_five);
        } else {
            binding.rgGroup.check(R.id.rb_first);
        }
        binding.rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checkedId);
            switch (checkedId) {
                case R.id.rb_second:
                    GlobalSharedPreUtil.getInstance().saveTestRender(0.85f);
                    break;
                case R.id.rb_third:
                    GlobalSharedPreUtil.getInstance().saveTestRender(0.75f);
                    break;
                case R.id.rb_four:
                    GlobalSharedPreUtil.getInstance().saveTestRender(0.65f);
                    break;
                case R.id.rb_five:
                    GlobalSharedPreUtil.getInstance().saveTestRender(0.5f);
                    break;
                case R.id.rb_first:
                    GlobalSharedPreUtil.getInstance().saveTestRender(1f);
                    break;
                default:
                    break;
            }
        });
    }


    @Override
    protected void onLoadData() {
        super.onLoadData();
            // Shown as "V " followed by the package version name, formatted with the default
            // locale.
            String versionName = PackageUtil.getVersionName(mActivityThis);
        String versionStr = String.format(Locale.getDefault(), "V %s", versionName);
            binding.tvSettingVersion.setText(versionStr);


        // Each item has an id, display name, icon, the package to launch and the link to fall back
        // to; they are shown in this order.
        List<SimpleItem> list = new ArrayList<>();
        list.add(new SimpleItem(1, "Facebook", R.drawable.ic_facebook, "com.facebook.katana", URL_FACEBOOK));

        list.add(new SimpleItem(2, "Instagram", R.drawable.ic_instagram, "com.instagram.android", URL_INSTAGRAM));

        list.add(new SimpleItem(3, "Twitter", R.drawable.ic_twitter, "com.twitter.android", URL_TWITTER));

        adapter.setList(list);
    }

    private void startEmailActivity() {
        EmailMsg emailMsg = EmailMsg.createFeedbackMsg(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, emailMsg.getEmailReceiver());
        intent.putExtra(Intent.EXTRA_SUBJECT, emailMsg.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, emailMsg.getText());
        intent.setType(emailMsg.getContentType());
        // Tries one mail app first; resolveActivity returns null when that package can't handle
        // the intent.
        intent.setPackage("com.google.android.gm");
        ComponentName emailApp = intent.resolveActivity(getPackageManager());

        if (emailApp != null) {
            startActivity(intent);
        } else {
            try {
                // Clearing the package lets any app that handles the send type take it. If none
                // exists, the start throws and the exception is only printed.
                intent.setPackage(null);
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void startThirdPartyApp(SimpleItem item) {
        // Without a package name there is nothing to launch, and the link fallback is not tried
        // either.
        if (TextUtils.isEmpty(item.getPackageName())) {
            return;
        }
        try {
            // getLaunchIntentForPackage returns null when the package has no launch entry.
            // Starting that fails, and the catch opens the item's link instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            Uri uri = Uri.parse(item.getLink());
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            // The link opens only if some app can view it; otherwise the tap does nothing.
            ComponentName linkViewer = intent.resolveActivity(getPackageManager());

            if (linkViewer != null) {
                startActivity(intent);
            }
        }
    }

    private void startView(String url) {
        // Opens WebViewActivity with the URL passed under the extra key "tag".
        new LauncherIntent.Builder()
                .setClass(this, WebViewActivity.class)
                .putExtra("tag", url)
                .build()
                .startActivity();
    }

    private void startAppDetail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Three-step fallback: the store URI in the store package, then the same URI in any
        // handler, then the web details page if that start throws.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName appDetail = intent.resolveActivity(getPackageManager());
        if (appDetail != null) {
            startActivity(intent);
        } else {
            try {
                intent.setPackage(null);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                // Reuses the same intent, which no longer has a package, so any app that can view
                // the web page may resolve it.
                intent.setData(uri);
                appDetail = intent.resolveActivity(getPackageManager());
                if (appDetail != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
        // Closes with no enter animation and the activity_open_exit resource for the leaving
        // screen.
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    public Bundle getPvExtra() {
        // Page-view data comes from the shared Tracker instance; the event id below is fixed for
        // this screen.
        return Tracker.getInstance().getPVTrackerData();
    }

    @Override
    public String getPvEventId() {
        return "peldezo.setting.0.0.pv";
    }
}
