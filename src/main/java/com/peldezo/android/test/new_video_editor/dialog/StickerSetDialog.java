/*
 * Keeps, per node index, a list of up to three sticker placements. The user builds these lists
 * with the add and delete buttons and sends one to OnStickerChangedListener with the use button.
 * All three buttons read the node index from the same text field. Add and delete store it in
 * currentIndex before calling addSticker or deleteSticker, which look up that index's list in
 * data. Lists stay in data across presses for the life of the dialog object, so several nodes can
 * each hold their own stickers.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.test.new_video_editor.bean.StickerBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class StickerSetDialog extends VidCommonDialog implements View.OnClickListener {

    private OnStickerChangedListener mListener;
    /**
     * Sticker lists keyed by node index. A key gets an empty list the first time add is pressed
     * for it, and deleting the last sticker leaves an empty list rather than removing the key.
     */
    private SparseArray<List<StickerBean>> data = new SparseArray<>();
    /**
     * Index handed from onClick to addSticker and deleteSticker; it must be set before either is
     * called.
     */
    private int currentIndex;
    private EditText etNode;
    private String[] stickers;


    public StickerSetDialog(Context context) {
        super(context);
    }

    public StickerSetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnStickerChangedListener(OnStickerChangedListener listener) {
        mListener = listener;
    }
    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        // The confirm, delete and use buttons all share onClick and are told apart by view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_use).setOnClickListener(this);
        etNode =  findViewById(R.id.et_node_index);
        etNode.setHintTextColor(Color.parseColor("#FF406A"));
    }

    @Override
    public void onClick(View v) {
        // Hands the click to VdsAgent before the dialog's own handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_confirm: {
                String indexStr = etNode.getEditableText().toString().trim();
                if (TextUtils.isEmpty(indexStr)) {
                    Toast toast = Toast.makeText(getContext(), "请输入要插入的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                int index;
                try {
                    index = Integer.parseInt(indexStr);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "请输入要插入的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (index < 0) {
                    Toast toast = Toast.makeText(getContext(), "节点的index必须大于0哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Created lazily, so pressing add on a new index registers an empty list before
                // addSticker fills it.
                List<StickerBean> list = data.get(index);
                if (list == null) {
                    list = new ArrayList<>();
                    data.put(index, list);
                }
                currentIndex = index;
                // Caps each node at three stickers. A fourth add shows a toast and leaves the list
                // unchanged.
                if (list.size() >= 3) {
                    Toast toast = Toast.makeText(getContext(), "啊 不支持3个以上的贴纸哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                addSticker();
                break;
            }
            case R.id.btn_delete: {
                String indexStr = etNode.getEditableText().toString().trim();
                if (TextUtils.isEmpty(indexStr)) {
                    Toast toast = Toast.makeText(getContext(), "请输入要删除的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                int index;
                try {
                    index = Integer.parseInt(indexStr);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "请输入要删除的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (index < 0) {
                    Toast toast = Toast.makeText(getContext(), "节点的index必须大于0哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                List<StickerBean> list = data.get(index);
                // Missing and empty lists both refuse deletion, so deleteSticker can assume at
                // least one element.
                if (list == null || list.isEmpty()) {
                    Toast toast = Toast.makeText(getContext(), "当前节点是null的哟 没有贴纸可以删除", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                currentIndex = index;
                deleteSticker();
                break;
            }
            case R.id.btn_use: {
                String indexStr = etNode.getEditableText().toString().trim();
                if (TextUtils.isEmpty(indexStr)) {
                    Toast toast = Toast.makeText(getContext(), "请输入要应用的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                int index;
                try {
                    index = Integer.parseInt(indexStr);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "请输入要应用的节点", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // There is no sign check here. Add never stores a negative key, so a negative
                // index finds no list and gets the add-first toast.
                List<StickerBean> list = data.get(index);
                // Only a missing list is rejected. An index whose stickers were all deleted passes
                // its empty list to the listener.
                if (list == null) {
                    Toast toast = Toast.makeText(getContext(), "请先添加贴纸信息哟", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (mListener != null) {
                    // The listener gets the dialog's own list object, so later adds or deletes on
                    // this index change the list it was given.
                    mListener.onStickerChanged(index, list);
                }
                break;
            }
            case R.id.iv_finish:
                dismiss();
                break;
        }
    }

    /**
     * Removes the most recently added sticker; the caller guarantees a non-empty list at
     * currentIndex. The put writes back the same list object, so the mapping itself does not
     * change.
     */
    private void deleteSticker() {
        List<StickerBean> list = data.get(currentIndex);
        list.remove(list.size() - 1);
        data.put(currentIndex, list);
    }

    /**
     * Places each new sticker by how many are already there. Sizes 0, 1 and 2 give x and y of 0.1,
     * 0.3 and 0.5, each sticker 0.15 wide and high. Under the three-sticker cap, the farthest edge
     * reaches 0.65.
     */
    private void addSticker() {
        List<StickerBean> list = data.get(currentIndex);
        int size = list.size();

        // 每个新贴纸沿对角线依次错开摆放
        StickerBean bean = new StickerBean();
        bean.width = 0.15f;
        bean.height = 0.15f;
        bean.x = 0.1f + (size) * 0.2f;
        bean.y = bean.x;
        list.add(bean);
        data.put(currentIndex, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sticker_set;
    }

    /**
     * Receives the node index and its sticker list on each successful use press.
     */
    public interface OnStickerChangedListener {
        void onStickerChanged(int index, List<StickerBean> list);
    }
}
