/*
 * Cleans up and reads music-analysis (MIR) data held as JSON in MusicMirBean. The adjust path
 * parses the JSON, filters beats, then bars, then sections, and writes JSON back. Beats closer
 * than 0.1 s are dropped, bars are merged or stitched together, and sections shorter than 0.1 s
 * are folded into a neighbour. The read path turns the JSON into up to four FRhythm levels
 * (doubleBar, bar, halfBar, beat), where each bar becomes one cut. Every adjust routine edits the
 * bean's lists in place and restarts its scan after each removal.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.bean.MusicMirBean;
import com.peldezo.lib.montage.bean.function.FCuts;
import com.peldezo.lib.montage.bean.function.FRhythm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicMirCalHelper {
    public static final double MIN_ENERGY = 0.002;

    /**
     * 根据mir数据生成节奏线:doubleBar/bar/halfBar/beat节奏点
     *
     * @param startTime 开始时间。单位是秒
     * @param mir mir数据
     */
    public static List<FRhythm> generateRhythmCuts(float startTime, String mir) {
        // A negative start time or empty input gives null rather than an empty list, so callers
        // must check for both.
        if (startTime < 0) return null;
        if (TextUtils.isEmpty(mir)) return null;
        Gson gson=new Gson();
        // Any parse or build failure is caught here and also reported as null.
        try {
            MusicMirBean bean = gson.fromJson(mir, MusicMirBean.class);
            return generateRhythmCutsImp(startTime, bean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Levels are added in the order doubleBar, bar, halfBar, beat, and only when the bean returns
     * a non-empty list, so the result may hold zero to four entries.
     */
    private static List<FRhythm> generateRhythmCutsImp(float startTime, MusicMirBean bean) {

        final List<MusicMirBean.BarsBean> beatsList = bean.getDoubleBar(startTime);
        final List<FRhythm> cutsLst = new ArrayList<>();
        if (beatsList != null && beatsList.size() > 0) {
            List<FCuts> cutsList = generateCuts(beatsList);
            FRhythm cutsLst0 = new FRhythm();
            cutsLst0.rhythm = "doubleBar";
            cutsLst0.cuts = cutsList;
            cutsLst.add(cutsLst0);
        }
        List<MusicMirBean.BarsBean> barsBeans = bean.getBars(startTime);
        if (barsBeans != null && barsBeans.size() > 0) {
            List<FCuts> cutsList = generateCuts(barsBeans);
            FRhythm cutsLst1 = new FRhythm();
            cutsLst1.rhythm = "bar";
            cutsLst1.cuts = cutsList;
            cutsLst.add(cutsLst1);
        }
        List<MusicMirBean.BarsBean> halfBarsBeans = bean.getHalfBars(startTime);
        if (halfBarsBeans != null && halfBarsBeans.size() > 0) {
            List<FCuts> cutsList = generateCuts(halfBarsBeans);
            FRhythm cutsLst2 = new FRhythm();
            cutsLst2.rhythm = "halfBar";
            cutsLst2.cuts = cutsList;
            cutsLst.add(cutsLst2);
        }
        List<MusicMirBean.BarsBean> beatBarsBeans = bean.getBeatBars(startTime);
        if (beatBarsBeans != null && beatBarsBeans.size() > 0) {
            List<FCuts> cutsList = generateCuts(beatBarsBeans);
            FRhythm cutsLst3 = new FRhythm();
            cutsLst3.rhythm = "beat";
            cutsLst3.cuts = cutsList;
            cutsLst.add(cutsLst3);
        }
        return cutsLst;
    }

    /**
     * 生成切点(单位是秒）
     */
    private static List<FCuts> generateCuts(List<MusicMirBean.BarsBean> beatsList) {
        // Each bar becomes one cut from its first beat to its last, e.g. beats [1.0, 1.5, 2.0,
        // 2.5] give a cut of 1.0–2.5 s.
        final List<FCuts> cutsList = new ArrayList<>();
        for (int i = 0; i < beatsList.size(); i++) {
            List<Double> doubleList = beatsList.get(i).getBeats();
            double beatStart = doubleList.get(0);
            double beatEnd = doubleList.get(doubleList.size() - 1);
            FCuts fCuts = new FCuts();
            fCuts.startTime = beatStart;
            fCuts.endTime = beatEnd;
            cutsList.add(fCuts);
        }
        return cutsList;
    }

    /**
     * 获取已优化过的MIR信息
     */
    public static String getAdjustedMirInfo(String input) {
        // Null or empty input is returned unchanged, without parsing.
        if (TextUtils.isEmpty(input)) return input;
        Gson gson=new Gson();
        // This is a full Gson round trip: parse, adjust the bean in place, then serialize the same
        // bean.
        return gson.toJson(adjustMirInfoImp(gson.fromJson(input,MusicMirBean.class)));
    }

    /**
     * 调整不合理的信息
     */
    private static MusicMirBean adjustMirInfoImp(MusicMirBean bean) {
        // Beats go first; then bars, whose beats are filtered before their durations are averaged;
        // then sections.
        bean.setBeats(adjustBeatsImp(bean.getBeats()));
        bean.setBars(adjustBarsImp(bean.getBars()));
        bean.setSections(adjustSectionsImp(bean.getSections()));
        return bean;
    }

    /**
     * 过滤时长太小的段落
     */
    private static List<MusicMirBean.SectionsBean> adjustSectionsImp(List<MusicMirBean.SectionsBean> list) {
        // After a short section is merged, the for loop breaks and the while loop rescans from
        // index 0; done is set only once a pass reaches the last index without merging.
        if (list == null || list.size() == 0) return list;
        int i = 0;
        boolean done = false;
        while (!done) {
            for (i = 0; i < list.size(); i++) {
                MusicMirBean.SectionsBean currentBean = list.get(i);
                // Sections under 0.1 s are merged, e.g. [0–0.05, 0.05–3.0] becomes [0–3.0] because
                // the next section takes the short one's start.
                if (currentBean.getDuration() < 0.1) {
                    //移除不合理段落，并延长相邻的段落
                    if ((i + 1) < list.size()) {
                        MusicMirBean.SectionsBean nextBean = list.get(i + 1);
                        if (nextBean != null) {
                            nextBean.setStart(currentBean.getStart());
                            list.remove(i);
                            break;
                        } else if ((i - 1) >= 0) {
                            MusicMirBean.SectionsBean frontBean = list.get(i - 1);
                            if (frontBean != null) {
                                frontBean.setEnd(currentBean.getEnd());
                                list.remove(i);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }

                    } else if ((i - 1) >= 0) {
                        MusicMirBean.SectionsBean frontBean = list.get(i - 1);
                        if (frontBean != null) {
                            frontBean.setEnd(currentBean.getEnd());
                            list.remove(i);
                            break;
                        } else {
                            break;
                        }

                    } else {
                        // A single short section with no neighbours is kept as is.
                        done = true;
                        break;
                    }

                }
                if (i == list.size() - 1) {
                    done = true;
                }
            }
        }
        return list;
    }

    /**
     * bars列表优化
     */
    private static List<MusicMirBean.BarsBean> adjustBarsImp(List<MusicMirBean.BarsBean> list) {
        // Beats inside each bar are filtered first, so the short-bar pass averages durations of
        // the already cleaned bars.
        adjustBeatsInBarsImp(list);
        adjustShortBarsImp(list);
        return list;
    }

    /**
     * shortBars优化
     */
    private static void adjustShortBarsImp(List<MusicMirBean.BarsBean> list) {
        if (list == null || list.size() == 0) return;
        double totalDuration = 0;
        for (int i = 0; i < list.size(); i++) {
            totalDuration = totalDuration + list.get(i).getDuration();
        }
        // The average is computed once from the list before any merging and is not updated as bars
        // are removed.
        double averageDuration = totalDuration / (double) list.size();
        int i = 0;
        boolean done = false;
        while (!done) {
            for (i = 0; i < list.size(); i++) {
                MusicMirBean.BarsBean currentBean = list.get(i);
                // A bar shorter than half the average is merged, e.g. durations 2, 2, 0.4 give an
                // average of about 1.47, so the 0.4 bar (below 0.73) is merged.
                if (currentBean.getDuration() < (averageDuration * 0.5)) {
                    if (i == list.size() - 1) {
                        if ((i - 1) >= 0) {
                            MusicMirBean.BarsBean frontBean = list.get(i - 1);
                            // A short last bar is absorbed by the previous bar, whose final beat
                            // is replaced by this bar's end time.
                            double currentEndTime = currentBean.getEndTime();
                            int beatFrontIndex = frontBean.getBeats().size() - 1;
                            frontBean.getBeats().remove(beatFrontIndex);
                            frontBean.getBeats().add(currentEndTime);
                            list.remove(i);
                            break;
                        }
                    } else {
                        MusicMirBean.BarsBean nextBean = list.get(i + 1);
                        // Any other short bar is absorbed by the next bar, whose first beat is
                        // replaced by this bar's start time.
                        double currentStartTime = currentBean.getStartTime();
                        nextBean.getBeats().remove(0);
                        nextBean.getBeats().add(0, currentStartTime);
                        list.remove(i);
                        break;
                    }
                }
                if (i == list.size() - 1) {
                    done = true;
                }
            }
        }
    }

    /**
     * 对within bar进行优化
     */
    private static void adjustBeatsInBarsImp(List<MusicMirBean.BarsBean> list) {
        if (list == null || list.size() == 0) return;
        int i = 0;
        boolean done = false;
        while (!done) {
            for (i = 0; i < list.size(); i++) {
                boolean shouldRemove = false;
                MusicMirBean.BarsBean currentBean = list.get(i);
                List<Double> beats = currentBean.getBeats();
                List<Double> newValue;
                // adjustBeatsImp keeps the first of two close beats. For the last bar the list is
                // reversed first, so its final beat (the track end) survives, and then reversed
                // back.
                if (i != list.size() - 1) {
                    newValue = adjustBeatsImp(beats);
                } else {
                    Collections.reverse(beats);
                    newValue = adjustBeatsImp(beats);
                    Collections.reverse(newValue);
                }
                currentBean.setBeats(newValue);
                // A bar that shrinks to one beat is removed. That beat becomes the next bar's
                // first beat or, for the last bar, is appended to the previous bar.
                if (newValue.size() == 1) {
                    boolean frontBeatsSizeTooSmall = false;
                    if (!((i + 1) >= list.size())) {
                        MusicMirBean.BarsBean nextBean = list.get(i + 1);
                        if (nextBean != null) {
                            nextBean.getBeats().set(0, newValue.get(0));
                            list.remove(i);
                            shouldRemove = true;
                        } else {
                            frontBeatsSizeTooSmall = true;
                        }
                    } else {
                        frontBeatsSizeTooSmall = true;
                    }
                    if (frontBeatsSizeTooSmall) {
                        if ((i - 1) >= 0) {
                            MusicMirBean.BarsBean frontBean = list.get(i - 1);
                            if (frontBean != null) {
                                Double frontBeat = newValue.get(0);
                                frontBean.getBeats().add(frontBeat);
                                list.remove(i);
                                shouldRemove = true;
                            }
                        }
                    }
                    Logger.LOGE("hero", "adjustBeatsInBarsImp i=" + i + "，bars.size=" + list.size());
                    // Only a removal restarts the scan. Re-filtering bars that are already clean
                    // leaves them unchanged.
                    if (shouldRemove) {
                        break;
                    }
                }
                if (i == list.size() - 1) {
                    done = true;
                }
            }
        }
        // Second pass: each bar's last beat is replaced by the next bar's start time when
        // CommonUtils.compareDouble reports them as different, so adjacent bars meet end to start.
        int beginIndex = 0;
        int endIndex = 1;
        while (!(beginIndex >= list.size())) {
            if (!(endIndex >= list.size())) {
                MusicMirBean.BarsBean beginBar = list.get(beginIndex);
                MusicMirBean.BarsBean endBar = list.get(endIndex);
                if ((beginBar != null) && (endBar != null)) {
                    double endTime = beginBar.getEndTime();
                    double startTime = endBar.getStartTime();
                    if (!CommonUtils.compareDouble(endTime, startTime)) {
                        int index = beginBar.getBeats().size() - 1;
                        beginBar.getBeats().remove(index);
                        beginBar.getBeats().add(startTime);
                    }
                }
                beginIndex++;
                endIndex++;
            } else {
                break;
            }
        }
    }

    /**
     * Beats优化
     */
    private static List<Double> adjustBeatsImp(List<Double> list) {
        // Works in place and returns the same list, which adjustBeatsInBarsImp relies on when it
        // reverses the result.
        if (list == null || list.size() == 0) return list;

        boolean done = false;
        while (!done) {
            int currentIndex = 0;
            int nextIndex = 1;
            // The scan always compares against the last kept value and restarts from index 0 after
            // each removal, e.g. [0, 0.06, 0.12] drops 0.06 and then keeps 0.12, since 0.12 − 0 ≥
            // 0.1.
            for (int i = 0; i < list.size(); i++) {
                Double currentValue = list.get(currentIndex);
                // The pass ends when no pair remains to compare, which means the whole list is
                // spaced at least 0.1 apart.
                if (nextIndex >= list.size()) {
                    done = true;
                    break;
                } else {
                    Double nextValue = list.get(nextIndex);
                    double d = Math.abs(nextValue - currentValue);
                    if (d < 0.1) {
                        list.remove(nextIndex);
                        break;
                    } else {
                        currentIndex++;
                        nextIndex++;
                    }
                }
                if (i == list.size() - 1) {
                    done = true;
                }
            }
        }
        return list;
    }
}
