/*
 * Shows a horizontal, centering list of AI video templates loaded from a local template service,
 * filtered into single or multiple sets, and reports close, apply and template picks to one
 * AiTemplateListener. initView wires up the views, the adapter and the service, so
 * setTemplatesType and onTemplateChanged need it to have run first. onShowed registers with
 * EventBus and clears the pick state. A new pick disables both buttons until a MontageSuccessEvent
 * re-enables them on the main thread, and onDismissed unregisters.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoTemplateService;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.adapter.VideoTemplateAdapter3;
import com.peldezo.android.ui.videoeditor.bean.TemplateItem;
import com.peldezo.android.ui.videoeditor.bean.event.MontageSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiTemplateDialog extends BaseViewEditDialog
        implements VideoTemplateAdapter3.OnTemplateChangedListener, BaseViewEditDialog.OnDialogViewListener {

    /**
     * Passed as the type argument of onTemplateClick to say which control fired: the close button,
     * the apply button, or a template in the list.
     */
    public static final int TEMPLATE_CLOSE = 0;
    public static final int TEMPLATE_APPLY = 1;
    public static final int TEMPLATE_TEMPLATE = 2;

    /**
     * Chooses the list for setTemplatesType; any value other than TYPE_SINGLE loads the multiple
     * list.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTIPLE = 1;

    private RecyclerView mRvTemplates;
    private ImageButton mBtnApply;
    private ImageButton mBtnClose;

    private CenterLayoutManager centerLayoutManager;
    private VideoTemplateAdapter3 adapter;

    /**
     * Per-type caches that are reused once they hold items; a missing or empty result leaves them
     * unusable, so the next call queries the service again.
     */
    private List<TemplateItem> singleTemplates;
    private List<TemplateItem> multipleTemplate;

    private VideoTemplateService templateService;
    private AiTemplateListener templateListener;

    /**
     * Stays false until a template is picked after the dialog is shown, and is passed as isInit on
     * every listener call; lastTemplateId lets a repeat pick be told apart.
     */
    private boolean isClickTemplate = false;
    private String lastTemplateId;

    public AiTemplateDialog(@NonNull Context context) {
        super(context);
    }

    public AiTemplateDialog(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiTemplateDialog(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mRvTemplates = findViewById(R.id.rv_templates);
        mBtnApply = findViewById(R.id.btn_apply);
        mBtnClose = findViewById(R.id.btn_close);

        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvTemplates.setLayoutManager(centerLayoutManager);

        initAdapter();
        initClickListener();

        setOnDialogViewListener(this);

        // The service is assigned last, and setTemplatesType and onTemplateChanged dereference it.
        templateService = DbServiceFactory.createDbService(VideoTemplateService.class);
    }

    private void initAdapter() {
        adapter = new VideoTemplateAdapter3(getContext());
        mRvTemplates.setAdapter(adapter);
        adapter.setOnTemplateListener(this);
    }

    private void initClickListener() {
        // Button clicks always pass false for isClickCurrent and a null template.
        RxViewClick.click(mBtnApply, v -> {
            VdsAgent.lambdaOnClick(v);
            if (templateListener != null) {
                templateListener.onTemplateClick(TEMPLATE_APPLY, isClickTemplate, false, null);
            }
        });
        RxViewClick.click(mBtnClose, v -> {
            VdsAgent.lambdaOnClick(v);
            if (templateListener != null) {
                templateListener.onTemplateClick(TEMPLATE_CLOSE, isClickTemplate, false, null);
            }
        });
    }

    /**
     * The adapter can receive null when the service returns no templates of this type.
     */
    public void setTemplatesType(int type) {
        List<TemplateItem> templates = getTemplates(type);
        adapter.setList(templates);
    }

    private List<TemplateItem> getTemplates(int type) {
        if (type == TYPE_SINGLE) {
            return getSingleTemplates();
        } else {
            return getMultipleTemplates();
        }
    }

    private List<TemplateItem> getMultipleTemplates() {
        // Returns the cached instance itself, so any change to it is seen by later calls.
        if (multipleTemplate != null && !multipleTemplate.isEmpty()) {
            return multipleTemplate;
        }

        List<TemplateItem> templateItems = getTemplateItems(TYPE_MULTIPLE);
        if (templateItems == null) {
            return null;
        }
        multipleTemplate = new ArrayList<>();
        multipleTemplate.addAll(templateItems);
        return multipleTemplate;
    }

    private List<TemplateItem> getSingleTemplates() {
        if (singleTemplates != null && !singleTemplates.isEmpty()) {
            return singleTemplates;
        }

        List<TemplateItem> templateItems = getTemplateItems(TYPE_SINGLE);
        if (templateItems == null) {
            return null;
        }

        singleTemplates = new ArrayList<>();
        singleTemplates.addAll(templateItems);
        return singleTemplates;
    }

    private List<TemplateItem> getTemplateItems(int type) {
        // The service flag is the reverse of the type constants: TYPE_SINGLE (0) queries with 1
        // and TYPE_MULTIPLE (1) queries with 0.
        List<VideoTemplate> videoTemplates = templateService.queryAllTemplates(
                type == TYPE_SINGLE ? 1 : 0);
        // Returns null rather than an empty list; if every row has the skipped id, an empty list
        // comes back, and the cache check re-queries it each time.
        if (videoTemplates == null || videoTemplates.isEmpty()) {
            return null;
        }

        List<TemplateItem> templateItems = new ArrayList<>();
        for (VideoTemplate template : videoTemplates) {
            // the template with id "000000" is not listed
            if ("000000".equals(template.getTemplateId())) {
                continue;
            }

            templateItems.add(new TemplateItem(template.getTemplateId(),
                    template.getCover(), template.getName()));
        }
        return templateItems;
    }

    public void setTemplateListener(AiTemplateListener listener) {
        this.templateListener = listener;
    }

    /**
     * Runs on the main thread because it touches views, and is only delivered between onShowed and
     * onDismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MontageSuccessEvent event) {
        refreshBtnState(true);
    }

    /**
     * Changes only the enabled state, unlike refreshBtnApply, which also dims the apply button to
     * 0.3 alpha when disabled.
     */
    private void refreshBtnState(boolean enable) {
        mBtnApply.setEnabled(enable);
        mBtnClose.setEnabled(enable);
    }

    private void refreshBtnApply(boolean enable) {
        mBtnApply.setEnabled(enable);
        mBtnApply.setAlpha(enable ? 1f : 0.3f);
    }

    @Override
    public void onTemplateChanged(int position) {
        // The scroll runs before the checks, so the list centers the position even when no item or
        // database row is found.
        centerLayoutManager.smoothScrollToPosition(mRvTemplates, new RecyclerView.State(), position);
        TemplateItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        VideoTemplate template = templateService.queryTemplate(item.getTemplateId());
        if (template == null) {
            return;
        }
        // Picking the same template again sends isClickCurrent true and returns before the buttons
        // or state change; picking A then A gives false, then true.
        if (item.getTemplateId().equals(lastTemplateId)) {
            if (templateListener != null) {
                templateListener.onTemplateClick(TEMPLATE_TEMPLATE, isClickTemplate, true, template);
            }
            return;
        }

        // isClickTemplate is updated only after this call, so the first pick after showing reports
        // false and later picks report true.
        if (templateListener != null) {
            templateListener.onTemplateClick(TEMPLATE_TEMPLATE, isClickTemplate, false, template);
        }
        // Apply is made opaque and then both buttons are disabled, so apply looks active but can't
        // be clicked until the montage event arrives.
        refreshBtnApply(true);
        refreshBtnState(false);

        isClickTemplate = true;
        lastTemplateId = item.getTemplateId();
    }

    @Override
    public void onShowed() {
        // EventBus rejects registering the same subscriber twice, so a second onShowed before
        // dismissal would fail without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each showing starts with apply dimmed and disabled and with no previous pick.
        refreshBtnApply(false);
        isClickTemplate = false;
        lastTemplateId = null;
    }

    @Override
    public void onDismissed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_ai_template;
    }

    /**
     * isClickCurrent is true only for a repeat pick of the last template, and template is null for
     * button clicks.
     */
    public interface AiTemplateListener {
        void onTemplateClick(int type, boolean isInit, boolean isClickCurrent, VideoTemplate template);
    }

}
