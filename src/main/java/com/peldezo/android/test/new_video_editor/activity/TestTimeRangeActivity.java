/*
 * Test screen that builds several timeline track widgets from generated node data and reacts to
 * clicks and drags on them. initView looks up the views and hooks the add and delete buttons. It
 * then sets up the new video track and a horizontal list seeded with one item. Add and delete go
 * to whichever of the multi-track adapter and the list adapter exist, and each new multi-track
 * node is derived from lastNode. The video track keeps its selection and transition flags in a
 * shared item decoration; the click callbacks change that state and then force a redraw.
 */
package com.peldezo.android.test.new_video_editor.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.common.item.SimpleItem;
import com.peldezo.android.lib.common.itemtouch.ItemTouchHelper;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.adapter.VideoTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TranNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.decoration.VideoTrackItemDecoration;
import com.peldezo.android.test.new_video_editor.adapter.SpecialItemTouchListener;
import com.peldezo.android.test.new_video_editor.adapter.TestAdapter;
import com.peldezo.android.test.new_video_editor.adapter.VideoNodeTouchHelperCallback;
import com.peldezo.android.test.new_video_editor.view.NewVideoTrackGroup;
import com.peldezo.android.test.new_video_editor.view.TestMultiTrackAdapter;
import com.peldezo.android.test.new_video_editor.view.TestVideoTrackAdapter;
import com.peldezo.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestTimeRangeActivity extends BaseActivity implements VideoTrackAdapter.OnItemListener, SpecialItemTouchListener.OnItemDecorationClickListener {

    /**
     * Video node list, built once by createVideoNode and reused on later calls.
     */
    private List<VideoNodeBean> baseNodeBeans;
    VideoTrackAdapter adapter;
    /**
     * Transition flags kept index for index with baseNodeBeans and handed to the item decoration
     * for drawing.
     */
    private List<TranNodeBean> baseTranBeans;
    /**
     * Holds the selection and transition state of the video track; onItemClick and
     * onItemDecorationClick change it and then redraw.
     */
    VideoTrackItemDecoration itemDecoration;
    /**
     * Most recently added multi-track node; createNewNodeBean derives the next node's level and
     * times from it, so it must be set before any add.
     */
    private TrackNodeBean lastNode;
    TestMultiTrackAdapter trackAdapter;
    private MultiTrackGroup multiTrackGroup;
    private VideoTrackGroup videoTrackGroup;

    private NewVideoTrackGroup newVideoTrackGroup;

    @Override
    public void initView() {
        videoTrackGroup = (VideoTrackGroup) findViewById(R.id.vtg_track);
        newVideoTrackGroup = (NewVideoTrackGroup)findViewById(R.id.new_vtg_track);
        multiTrackGroup = (MultiTrackGroup) findViewById(R.id.mtg_track_group);
        mRvList = (RecyclerView)findViewById(R.id.rcv_test);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                funAddView();

            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                funDeleteView();
            }
        });
        initNewVideoTrack();
        initTestView();
    }

    private RecyclerView mRvList;
    private TestAdapter testAdapter;

    private void initTestView() {
        // Horizontal list seeded with a single item; the add and delete buttons grow and shrink
        // it.
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        testAdapter = new TestAdapter();
        mRvList.setAdapter(testAdapter);

        List<SimpleItem> testData = createTestData();
        testAdapter.setData(testData);
    }

    private List<SimpleItem> createTestData() {
        List<SimpleItem> list = new ArrayList<>();
        list.add(new SimpleItem());
        return list;
    }

    private void funAddView() {

        // Each adapter is touched only if it has been created, so add works with either adapter,
        // both or neither in place.
        if (trackAdapter != null) {
            lastNode = createNewNodeBean();
            trackAdapter.addItem(lastNode);
        }
        if(testAdapter!=null){
            testAdapter.addItem(new SimpleItem());
        }
    }

    private TrackNodeBean createNewNodeBean() {
        TrackNodeBean newNode = new TrackNodeBean(TrackType.FILTER);
        Logger.LOGE(TAG, "  lastNode=" + newNode);
        // Levels cycle from 0 to 6, so the node after level 6 goes back to 0.
        newNode.setLevel((lastNode.getLevel() + 1) % 7);
        // Each node starts 500 after the previous one and lasts 500; after a node starting at 0,
        // the next one spans 500 to 1000.
        long startTime = lastNode.getStartTime() + 500;
        newNode.setStartTime(startTime);
        newNode.setEndTime(startTime + 500);
        newNode.setState(NodeState.STATE_NORMAL);
        return newNode;
    }

    private void funDeleteView() {

        if (trackAdapter != null) {
            trackAdapter.removeItem();
        }

        if (testAdapter != null){
            testAdapter.removeItem();
        }
    }

    private void initMultiTrackGroup() {
        trackAdapter = new TestMultiTrackAdapter();
        multiTrackGroup.setAdapter(trackAdapter);
        MultiTrackData data = createMultiTrackData();
        trackAdapter.setData(data.node, data.totalTime);
        // Seeds lastNode with the last generated node, which createNewNodeBean needs; this
        // requires the list to be non-empty.
        lastNode = data.node.get(data.node.size() - 1);
    }

    private MultiTrackData createMultiTrackData() {
        MultiTrackData result = new MultiTrackData();
        List<TrackNodeBean> nodeList = new ArrayList<>();
        long start = 0;
        long end = 200;
        // The loop runs once and makes one level-0 node spanning 0 to 200. The start and end
        // updates matter only if the count grows, which would give later nodes 500 to 1000, 1000
        // to 1500 and so on.
        for (int i = 0; i < 1; i++) {
            TrackNodeBean bean = new TrackNodeBean(TrackType.FILTER);
            bean.setLevel(i % 7);
            bean.setEndTime(end);
            bean.setStartTime(start);
            bean.setState(NodeState.STATE_NORMAL);
            nodeList.add(bean);
            start += 500;
            end = start + 500;
            bean.getEndTimeInFrame();
        }
        result.node = nodeList;
        result.totalTime = 1000;
        return result;
    }

    private void initNewVideoTrack() {
        TestVideoTrackAdapter adapter = new TestVideoTrackAdapter();
        newVideoTrackGroup.setAdapter(adapter);
    }

    private void initAudioTrack() {
        int width = DensityUtil.dip2Px(this, 50.0f);
        for (int i = 0; i < 100; i++) {
            View v = new View(this);
            v.setBackgroundColor(Color.parseColor("#3F51B5"));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, width);
            v.setTag(true);
            lp.rightMargin = DensityUtil.dip2Px(this, 10.0f);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if ((boolean) view.getTag()) {
                        v.setBackgroundColor(Color.parseColor("#ff4d6a"));
                        view.setTag(false);
                    } else {
                        v.setBackgroundColor(Color.parseColor("#3F51B5"));
                        view.setTag(true);
                    }
                }
            });

        }
    }

    private void initVideoTrack() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        videoTrackGroup.setLayoutManager(manager);
        // The decoration is created first because both the touch listener and the adapter take it.
        itemDecoration = new VideoTrackItemDecoration(this);
        videoTrackGroup.addItemDecoration(itemDecoration);
        videoTrackGroup.addOnItemTouchListener(new SpecialItemTouchListener(videoTrackGroup, itemDecoration, this));
        adapter = new VideoTrackAdapter(videoTrackGroup);
        // createVideoNode runs here and also fills baseTranBeans, which the setTransitionList call
        // below depends on.
        adapter.setData(createVideoNode(), 0);
        adapter.setItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(this);
        ItemTouchHelper mTouchHelper = new ItemTouchHelper(new VideoNodeTouchHelperCallback(adapter));
        mTouchHelper.attachToRecyclerView(videoTrackGroup);

        itemDecoration.setTransitionList(baseTranBeans);
        videoTrackGroup.setAdapter(adapter);
        videoTrackGroup.setNestedScrollingEnabled(false);
    }

    private List<VideoNodeBean> createVideoNode() {
        // Later calls return the cached list without rebuilding it, so edits to both lists are
        // kept.
        if (baseNodeBeans != null) {
            return baseNodeBeans;
        }
        baseNodeBeans = new ArrayList<>();
        baseTranBeans = new ArrayList<>();
        long end = 100;
        for (int i = 0; i < 20; i++) {
            VideoNodeBean bean = new VideoNodeBean();
            bean.setState(NodeState.STATE_NORMAL);
            // Every node starts at 0 and the ends grow by 500 from 100, giving 600, 1100 and so on
            // up to 10100 for the twentieth node.
            end = end + 500;
            bean.setStartTime(0);
            bean.setEndTime(end);
            // 60 dp converted to pixels for the current screen density.
            bean.setMinWidth(DensityUtil.dip2Px(this, 60));
            baseNodeBeans.add(bean);

            TranNodeBean transitionBean = new TranNodeBean();
            // Even indices get a transition, so 10 of the 20 entries start with one.
            transitionBean.hasTransition = (i % 2 == 0);
            baseTranBeans.add(transitionBean);
        }
        return this.baseNodeBeans;
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.ac_time_range;
    }

    @Override
    public void onItemClick(boolean isLeft, int position) {
        // Only clicks with isLeft true change the selection.
        if (!isLeft) {
            return;
        }
        Logger.LOGE("hero", " 点击了item哟 " + position);
        int selectPosition = itemDecoration.getSelectPosition();
        NodeState state = itemDecoration.getState();
        // Clicking the item that is already selected clears the selection to -1 and returns to the
        // normal state; any other click selects that position. Clicking 3, then 3, then 5 selects
        // 3, clears it, then selects 5.
        if (selectPosition == position && state == NodeState.STATE_SELECT) {
            itemDecoration.setSelectPosition(-1, "onItemClick");
            itemDecoration.setStateChanged(NodeState.STATE_NORMAL);
        } else {
            itemDecoration.setSelectPosition(position, "");
            itemDecoration.setStateChanged(NodeState.STATE_SELECT);
        }
        // The selection lives in the decoration rather than in the adapter, so the track is
        // redrawn instead of having its data change notified.
        videoTrackGroup.postInvalidate();
    }

    @Override
    public void onItemDecorationClick(int position) {
        Logger.LOGE("hero", "  点击了转场哟 " + position);
        // position indexes the transition list directly; a value outside the list's range makes
        // get throw IndexOutOfBoundsException.
        TranNodeBean tranNodeBean = baseTranBeans.get(position);
        tranNodeBean.hasTransition = !tranNodeBean.hasTransition;
        // The list is passed to the decoration again before the redraw, so the flipped flag is
        // drawn.
        itemDecoration.setTransitionList(baseTranBeans);
        videoTrackGroup.postInvalidate();
    }

    @Override
    public void onItemNotify() {

    }

    @Override
    public void onItemMoveStart(int position, RecyclerView.ViewHolder holder, float offsetX, int dragPosition) {

    }

    @Override
    public void onItemMoveEnd(int dragPosition, int fromPosition) {

    }

    @Override
    public void onItemMove(int from, int to) {

    }

    @Override
    public void onItemDragEnd(int resultX, boolean needScroll) {

    }

    @Override
    public void onItemAutoScroll(boolean needScroll, boolean scrollLeft, boolean leftScroll, int speed, int offset) {

    }

    @Override
    public int onItemDrag(int position, float rawX, boolean isAdd, boolean isMove) {
        Logger.LOGE("hero", "  拖拽Item的宽度哟 position=" + position + ",drag=" + rawX);
        // Returns rawX truncated toward zero, so 123.7 becomes 123; position is only logged.
        return (int) rawX;
    }

    @Override
    public void onItemAddEnding() {

    }

    /**
     * Pairs the generated node list with the total time that is passed to trackAdapter.setData.
     */
    private class MultiTrackData {
        public List<TrackNodeBean> node;
        public int totalTime;
    }
}
