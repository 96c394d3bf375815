/*
 * Stamps each batch of events with consecutive sequence numbers and generation times, then
 * persists the counter so numbering continues across restarts. The counter starts from storage, or
 * from preferences when storage reports zero.
 */
package com.bilibili.lib.neuron.internal.producer;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * 生产者
 * 接收上报事件，为事件生成SN并保存最新SN
 */
public class Producer {
    private static final String TAG = "neuron.producer";

    private final NeuronPrefHelper mPrefs;
    private final INeuronStorage mStorage;
    private final boolean mDebug;

    private long mSn;

    public Producer(INeuronStorage storage) {
        mStorage = storage;
        mPrefs = new NeuronPrefHelper();
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;

        // Zero is read as no stored value, so a stored zero also falls back to preferences.
        mSn = mStorage.retriveSn();
        if (mSn == 0) {
            mSn = mPrefs.getSnFromPrefs();
        }

        BLog.ifmt(TAG, "Producer init with sn=%d.", mSn);
    }

    public void handle(List<NeuronEvent> events) {
        final long sn = mSn;
        for (NeuronEvent event : events) {
            // With mSn at 100 and three events, the events get 100, 101 and 102, and mSn ends at
            // 103.
            event.setSn(mSn++); // when store event, set the latest sn
            event.setSnGenTime(System.currentTimeMillis());
            if (NeuronManager.getInstance().isTesting()) {
                event.mPolicy = 1;
            }
        }

        // The next unused number is saved once per batch; an empty list saves the unchanged value.
        mStorage.saveSn(mSn);

        if (mDebug) {
            for (NeuronEvent e : events) {
                BLog.i(TAG, "Neuron.Debug: handle cTime : " + e.mCTime + "  SN :: " + e.getSn());
                final long duration = System.currentTimeMillis() - e.mCTime;
                // Warns when an event waited over ten seconds between creation and numbering. The
                // cost is logged in whole seconds, so 12500 ms logs 12.
                if (duration > 10 * 1000) {
                    BLog.w(TAG, "ERROR Neuron.Debug: handle eventId " + e.mCTime + "  SN :: " + e.getSn() + " COST ::" + duration / 1000);
                }
            }
            BLog.vfmt(TAG, "Produce events=%d, sn from=%d, to=%d.", events.size(), sn, mSn - 1);
        }
    }

}
