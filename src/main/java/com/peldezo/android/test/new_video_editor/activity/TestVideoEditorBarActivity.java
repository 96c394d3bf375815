/*
 * Test screen that connects a horizontal RecyclerView of template images to one shared item
 * decoration, a custom touch listener and a drag helper, and hosts an editor bar that switches a
 * decoration view's state. initView looks up the views, then initList builds the list and
 * initChildView fills a container with tiles. The decoration instance is shared by the touch
 * listener, the adapter and this activity. A click handled here therefore updates the same
 * selection that the decoration draws and that later drags read. Callbacks from the editor bar,
 * the adapter and the touch listener all arrive at the methods of this activity.
 */
package com.peldezo.android.test.new_video_editor.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.itemtouch.ItemTouchHelper;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.view.NodeDecorateView;
import com.peldezo.android.module.videoeditor.multitrack.view.TouchView;
import com.peldezo.android.test.new_video_editor.adapter.SpecialItemTouchListener;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeAdapter;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeAdapterNew;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeItemDecoration;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeTouchHelperCallback;
import com.peldezo.android.test.new_video_editor.view.editor_bar.EditorItemType;
import com.peldezo.android.test.new_video_editor.view.editor_bar.VideoEditorBar;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.util.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestVideoEditorBarActivity extends BaseActivity implements VideoEditorBar.OnItemClickListener,
  VideoNodeAdapter.OnItemClickListener, SpecialItemTouchListener.OnItemDecorationClickListener,
  BaseRecycleViewAdapter.OnItemClickListener {
  /**
   * Eleven template image resources, which getData copies into the list shown by the adapter.
   */
  public static Integer[] templateImgArray = {R.mipmap.img_template_auto, R.mipmap.img_template_sc,
    R.mipmap.img_template_tt, R.mipmap.img_template_sp, R.mipmap.img_template_st, R.mipmap.img_template_se,
    R.mipmap.img_template_mc, R.mipmap.img_template_tc, R.mipmap.img_template_cc, R.mipmap.img_template_om,
    R.mipmap.img_template_ce};
  private LinearLayout llContainer;
  private RecyclerView recyclerView;
  private NodeDecorateView decorateView;
  private int padding;
  private VideoNodeAdapterNew adapter;
  private LinearLayoutManager linearLayoutManager;

  @Override
  public int onBindLayoutId() {
    return R.layout.ac_test_video_editor_bar;
  }

  @Override
  public void initView() {
    VideoEditorBar videoEditorBar = findViewById(R.id.veb_editor_bar);
    recyclerView = findViewById(R.id.rv_video);
    videoEditorBar.setOnItemClickListener(this);

    decorateView = findViewById(R.id.ndv_decorate);
    // The decoration view starts in the select state, the same state that choosing the sticker
    // item restores.
    decorateView.changeState(NodeState.STATE_SELECT);

    padding = DensityUtil.dip2Px(this, 50);
    UIUtil.expandClickRegion(decorateView, -padding, 0, padding, 0);

    llContainer = findViewById(R.id.ll_container);

    // initList needs recyclerView and initChildView needs llContainer, so both run only after the
    // lookups above.
    initList();

    initChildView();
  }

  private void initList() {
    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    itemDecoration = new VideoNodeItemDecoration(this, 2);
    recyclerView.addItemDecoration(itemDecoration);
    // The activity is passed as the listener, so transition clicks, drag deltas, drag ends and
    // auto-scroll requests from this listener reach the overrides below.
    recyclerView.addOnItemTouchListener(new SpecialItemTouchListener(recyclerView, itemDecoration, this));
    adapter = new VideoNodeAdapterNew(this);
    adapter.setItemDecoration(itemDecoration);
    adapter.setOnItemClickListener(this);
    ItemTouchHelper.Callback callback = new VideoNodeTouchHelperCallback(adapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(recyclerView);

    // The items are set before the adapter is attached, so the first layout pass already has them.
    adapter.setList(getData());
    recyclerView.setAdapter(adapter);
  }

  private List<Integer> resIds;

  /**
   * Builds the list once and returns the same cached instance on every later call.
   */
  private List<Integer> getData() {
    if (resIds != null) {
      return resIds;
    }
    resIds = new ArrayList<>();
    List<Integer> wallPapers = Arrays.asList(templateImgArray);
    resIds.addAll(wallPapers);
    return resIds;
  }

  private void initChildView() {
    int width = DensityUtil.dip2Px(this, 100);
    // Twenty fixed 100dp squares, each followed by a 10dp right margin.
    for (int i = 0; i < 20; i++) {
      TouchView touchView = new TouchView(this);
      touchView.setBackgroundColor(Color.parseColor("#58c9b9"));
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, width);
      layoutParams.rightMargin = DensityUtil.dip2Px(this, 10);
      llContainer.addView(touchView, layoutParams);
    }
  }

  /**
   * One decoration object shared with the touch listener and the adapter, so that all three work
   * on the same selected position.
   */
  private VideoNodeItemDecoration itemDecoration;

  @Override
  public void onClickItem(EditorItemType itemType) {
    // Only the filter and sticker types change the state; any other item type leaves it unchanged.
    if (itemType == EditorItemType.TYPE_FILTER) {
      decorateView.changeState(NodeState.STATE_MARK);
    } else if (itemType == EditorItemType.TYPE_STICKER) {
      decorateView.changeState(NodeState.STATE_SELECT);
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    Logger.LOGE("hero", " 外部item事件控制 被点击了哟 " + position);
    // Marks the clicked item as selected in the shared decoration and then redraws. The touch
    // listener later reads this selection as the position it drags.
    itemDecoration.setSelectPosition(position, "");
    itemDecoration.setStateChanged(NodeState.STATE_SELECT);
    recyclerView.postInvalidate();
  }

  /**
   * 点击转场
   */
  @Override
  public void onItemDecorationClick(int position) {
    Logger.LOGE("hero", " 外部item事件控制 转场按钮被点击了哟 " + position);
  }

  @Override
  public int onItemDrag(int position, float moveDx, boolean isDragLeft, boolean isPositionError) {
    Logger.LOGE("hero", " 是否有 固定大小 " + recyclerView.hasFixedSize());
    // Passes the drag delta to the adapter to resize the item. The return value is moveDx
    // truncated toward zero, so 12.7 becomes 12 and -3.4 becomes -3, and the touch listener
    // ignores it.
    adapter.notifyItemWidthChanged(position, moveDx);
    return (int) moveDx;
  }

  @Override
  public void onItemDragEnd(int position, boolean isDragLeft) {

  }

  @Override
  public void onItemAutoScroll(boolean enable, boolean fromTouch, boolean isLeft, int pos, int speed) {

  }
}
