/*
 * Holds beat-timing data that is filled through setters: bars, each a list of beat times with an
 * energy value, longer sections with a start, an end and an energy, and a flat list of beats.
 * getBars(startTime) is the base query. It drops bars that start at or before startTime and
 * reshapes the first kept bar so the result begins at startTime. getDoubleBar, getHalfBars and
 * getBeatBars each call it, then pair the bars, halve them or cut them at every beat; the last two
 * return an empty list when splitting changed too little. getSubBeats clips a bar's beats to a
 * start time for getBars.
 */
package com.peldezo.android.ui.videoeditor.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicMirBean {

    /**
     * bars : [{"beats":[0,1.2],"energy":0.3746630549430847},{"beats":[1.2,2.048],"energy":0.5287677645683289},{"beats":[2.048,2.496],"energy":0.6382227540016174},{"beats":[2.496,3.6463854832],"energy":0.6618924140930176},{"beats":[3.6463854832,4.501632483199999],"energy":0.6446022987365723},{"beats":[4.501632483199999,4.9631564832,5.184],"energy":0.6661448478698731},{"beats":[5.184,6.4982854832],"energy":0.6974807381629944},{"beats":[6.4982854832,7.9334374832],"energy":0.7551833391189575},{"beats":[7.9334374832,9.3687574832],"energy":0.7474046945571899},{"beats":[9.3687574832,10.8039094832],"energy":0.7256270647048951},{"beats":[10.8039094832,12.239159483200001],"energy":0.5720812678337097},{"beats":[12.239159483200001,12.950400000000002,13.6288854832],"energy":0.7376087307929993},{"beats":[13.6288854832,15.0640374832],"energy":0.7277427315711975},{"beats":[15.0640374832,16.4991894832],"energy":0.7330141305923463},{"beats":[16.4991894832,17.934463483200003],"energy":0.7126988768577575},{"beats":[17.934463483200003,18.6456],"energy":0.5911161899566651}]
     * sections : [{"start":0,"energy":0.2834587395191193,"end":65.6298854832},{"start":65.6298854832,"energy":0.32431501150131226,"end":150.06408548319996},{"start":150.06408548319996,"energy":0.13341456651687622,"end":304.2265694832},{"start":304.2265694832,"energy":0.3039604127407074,"end":316.0587054832},{"start":316.0587054832,"energy":0.1847865730524063,"end":349.2480374832},{"start":349.2480374832,"energy":0.26371464133262634,"end":412.04582548319995},{"start":412.04582548319995,"energy":0.19760362803936005,"end":464.8465414832},{"start":464.8465414832,"energy":0.2096506804227829,"end":515.0335614832},{"start":515.0335614832,"energy":0.1474032700061798,"end":561.5020534832}]
     * beats : [0,0.64,1.2,1.7248,2.048,2.304,2.496,3.6463854832,4.501632483199999,4.9631564832,5.184,5.7456854832,6.2613054832,6.4982854832,6.750725483199999,7.005465483200001,7.230085483200001,7.4487854832,7.9334374832,8.361929483200002,8.6402774832,8.8954174832,9.122537483200001,9.369657483199999,9.3687574832,9.757545483200001,9.9921654832,10.228185483200001,10.4779254832,10.8039094832,11.2510374832,11.5005094832,11.7483854832,11.978585483199999,12.239159483200001,12.6819854832,12.950400000000002,13.177145483200001,13.6288854832,13.864905483200001,14.1103454832,14.5499574832,15.0640374832,15.3037574832,15.5509854832,15.8053254832,16.0518854832,16.4991894832,16.7246854832,16.9743654832,17.433145483200003,17.6613494832,17.9344634832,18.169911483200002,18.6456]
     */

    private List<BarsBean> bars;
    private List<Double> beats;


    public List<BarsBean> getBars() {
        return bars;
    }

    public void setBars(List<BarsBean> bars) {
        this.bars = bars;
    }


    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }

    private List<SectionsBean> sections;


    public List<Double> getBeats() {
        return beats;
    }
    public void setBeats(List<Double> beats) {
        this.beats = beats;
    }

    /**
     * Merges the bars from getBars(startTime) two at a time, in order, into one bar that holds
     * both beat lists concatenated and the mean energy; for example, energies 0.53 and 0.64 give
     * 0.585. If there are no bars, the result is an empty list.
     */
    public List<MusicMirBean.BarsBean> getDoubleBar(float startTime) {

        List<MusicMirBean.BarsBean> barsBeans = getBars(startTime);

        List<MusicMirBean.BarsBean> result = new ArrayList<>();

        List<MusicMirBean.BarsBean> cacheBeanList = new ArrayList<>();


        for (int i = 0; i < barsBeans.size(); i++) {
            BarsBean barsBean = barsBeans.get(i);
            cacheBeanList.add(barsBean);

            if (cacheBeanList.size() == 2) {
                double cur = cacheBeanList.get(0).getEnergy();
                List<Double> curBeat = cacheBeanList.get(0).getBeats();

                double next = cacheBeanList.get(1).getEnergy();
                List<Double> nextBeat = cacheBeanList.get(1).getBeats();

                double energy = (cur + next) / 2;

                List<Double> doubleBeat = new ArrayList<>();
                // Every beat is kept, so bars that share a boundary, such as [1.2, 2.048] and
                // [2.048, 2.496], give a merged bar with 2.048 twice.
                doubleBeat.addAll(curBeat);
                doubleBeat.addAll(nextBeat);

                BarsBean mergedBar = new BarsBean();
                mergedBar.setBeats(doubleBeat);
                mergedBar.setEnergy(energy);
                result.add(mergedBar);
                cacheBeanList.clear();
            }

            // Adds the last bar unmerged when the bar count is odd; after a final pair the cache
            // has just been cleared, so this does not fire.
            if (i == barsBeans.size() - 1 && cacheBeanList.size() == 1) {
                result.add(barsBean);
            }
        }


        return result;
    }


    /**
     * Keeps, in order, each bar whose first beat is after startTime, and adds the later ones as
     * the same objects. Only the first kept bar is reshaped: a gap of 1.0 or more gets a lead-in
     * bar in front of it, while a smaller gap replaces the bar with a copy pulled back to
     * startTime.
     */
    public List<MusicMirBean.BarsBean> getBars(float startTime) {
        List<MusicMirBean.BarsBean> result = new ArrayList<>();
        List<MusicMirBean.BarsBean> barsBeans = getBars();
        int size = barsBeans.size();
        for (int i = 0; i < barsBeans.size(); i++) {
            BarsBean barsBean = barsBeans.get(i);
            if (barsBean.getStartTime() > startTime) {
                if (result.size() == 0) {
                    // For example, take bars [2.496, 3.646] and [3.646, 4.502] with startTime 2.5.
                    // The second bar is the first to start later, by 1.146, so the lead-in takes
                    // the first bar's beats after 2.5 and its energy, giving [2.5, 3.646], and the
                    // second bar follows.
                    if (barsBean.getStartTime() - startTime >= 1.000) {
                        // Before the first bar nothing spans startTime, so the lead-in runs from
                        // startTime to this bar's start.
                        BarsBean lastBar = i > 0 ? barsBeans.get(i - 1) : barsBean;
                        double energy = lastBar.getEnergy();

                        // The previous bar started at or before startTime; if none of its beats
                        // lie after startTime, the lead-in bar gets an empty beat list.
                        List<Double> subBeats = getSubBeats(i > 0 ? lastBar.getBeats() : Collections.singletonList(barsBean.getStartTime()), startTime);
                        BarsBean leadInBar = new BarsBean();
                        leadInBar.setBeats(subBeats);
                        leadInBar.setEnergy(energy);
                        result.add(leadInBar);
                        result.add(barsBean);
                    } else {
                        // The bar itself is not added here; for example, startTime 1.0 and beats
                        // [1.2, 2.048] give [1.0, 2.048], because 1.2 is within 0.5 of startTime.
                        double energy = barsBean.getEnergy();
                        List<Double> subBeats = getSubBeats(barsBean.getBeats(), startTime);
                        BarsBean trimmedBar = new BarsBean();
                        trimmedBar.setBeats(subBeats);
                        trimmedBar.setEnergy(energy);
                        result.add(trimmedBar);
                    }
                } else {
                    result.add(barsBean);
                }
            }
        }
        return result;
    }


    /**
     * Keeps the beats strictly after subTime and makes subTime the first beat. subTime goes in
     * front when the first kept beat is at least 0.5 later; otherwise it replaces that beat. The
     * first kept beat is taken as the nearest one, which holds for ascending input. If no beat is
     * after subTime, the result is empty.
     */
    private List<Double> getSubBeats(List<Double> beats, float subTime) {
        List<Double> newBeat = new ArrayList<>();
        for (Double beat : beats) {
            if (beat > subTime) {
                newBeat.add(beat);
            }
        }

        if (newBeat.size() != 0) {
            // For example, subTime 4.6 on [4.502, 4.963, 5.184] keeps [4.963, 5.184]; 4.963 is
            // only 0.363 later, so the result becomes [4.6, 5.184].
            if (newBeat.get(0) - subTime >= 0.5000) {
                newBeat.add(0, (double) subTime);
            } else {
                newBeat.remove(0);
                newBeat.add(0, (double) subTime);
            }
        }
        return newBeat;
    }


    /**
     * Returns the halves only when there are more than 1.5 times as many as there are bars, and
     * otherwise an empty list. Each split bar adds one entry, so 4 bars need at least 3 splits (7
     * > 6), and no bars give an empty list.
     */
    public List<BarsBean> getHalfBars(float startTime) {
        List<BarsBean> halfBars = new ArrayList<>();
        List<BarsBean> barsBeans = getBars(startTime);
        for (int i = 0; i < barsBeans.size(); i++) {
            BarsBean barsBean = barsBeans.get(i);
            halfBars.addAll(barsBean.getHalfBar());
        }
        if (halfBars.size() > barsBeans.size() * 1.5f) {
            return halfBars;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Returns the pieces only when their count differs from the bar count, and otherwise an empty
     * list. If every bar has exactly two beats, each yields one piece, the counts match and
     * nothing is returned.
     */
    public List<BarsBean> getBeatBars(float startTime) {
        List<BarsBean> barsBeans = new ArrayList<>();
        List<BarsBean> barsBeanList = getBars(startTime);
        for (int i = 0; i < barsBeanList.size(); i++) {
            BarsBean barsBean = barsBeanList.get(i);
            barsBeans.addAll(barsBean.getBeatBars());
        }
        if (barsBeanList.size() != barsBeans.size()) {
            return barsBeans;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * getDuration is end minus start, which is negative if end precedes start.
     */
    public static class SectionsBean {
        /**
         * start : 0
         * energy : 0.2834587395191193
         * end : 65.6298854832
         */

        private double start;
        private double energy;
        private double end;

        public double getStart() {
            return start;
        }

        public void setStart(double start) {
            this.start = start;
        }

        public double getEnergy() {
            return energy;
        }

        public void setEnergy(double energy) {
            this.energy = energy;
        }

        public double getEnd() {
            return end;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public double getDuration(){
            return end - start;
        }
    }

    /**
     * Beat times, whose first and last values give the bar's start and end, and an energy that
     * every piece split from the bar keeps.
     */
    public static class BarsBean {
        /**
         * beats : [0,1.2]
         * energy : 0.3746630549430847
         */


        private double energy;
        private List<Double> beats;

        public double getEnergy() {
            return energy;
        }

        public void setEnergy(double energy) {
            this.energy = energy;
        }

        public List<Double> getBeats() {
            return beats;
        }

        public void setBeats(List<Double> beats) {
            this.beats = beats;
        }


        public double getStartTime() {
            if (beats == null || beats.size() == 0) {
                return 0;
            }
            return beats.get(0);
        }

        /**
         * Null beats give 0 here and in getStartTime, so getDuration is 0 for them.
         */
        public double getEndTime() {
            if (beats == null) {
                return 0;
            }
            return beats.get(beats.size() - 1);
        }

        public double getDuration() {
            return getEndTime() - getStartTime();
        }

        /**
         * Splits only a bar with an odd beat count of at least 5 and an energy above 0.002; any
         * other bar is returned alone as the same object.
         */
        public List<BarsBean> getHalfBar() {
            List<BarsBean> barsBeans = new ArrayList<>();
            if (beats == null || beats.size() < 5 || beats.size() % 2 != 1 || energy <= 0.0020) {
                barsBeans.add(this);
            } else {
                int size = beats.size();
                int half = size / 2;
                int end = size - 1;
                double curEngery = energy;
                // With 5 beats, half is 2, so cur holds indexes 0-1 and next holds indexes 2-3;
                // both are subList views backed by this bar's beats.
                List<Double> next = beats.subList(half, end);
                List<Double> cur = beats.subList(0, half);
                BarsBean curBeat = new BarsBean();
                curBeat.setBeats(cur);
                curBeat.setEnergy(curEngery);
                BarsBean nextBean = new BarsBean();
                nextBean.setBeats(next);
                nextBean.setEnergy(curEngery);
                barsBeans.add(curBeat);
                barsBeans.add(nextBean);
            }
            return barsBeans;
        }


        /**
         * With an energy above 0.002, n beats give n - 1 two-beat bars; for example, [4.502,
         * 4.963, 5.184] gives [4.502, 4.963] and [4.963, 5.184]. Fewer than two beats give no
         * bars. Otherwise the bar is returned alone.
         */
        public List<BarsBean> getBeatBars() {
            List<MusicMirBean.BarsBean> barsBeans = new ArrayList<>();
            if (energy > 0.0020) {
                int start = 0;
                int end = 1;
                for (int i = 0; i < getBeats().size(); i++) {
                    Double s = getBeats().get(start);
                    // end runs one ahead of start, so the loop stops after the last adjacent pair.
                    if (end >= getBeats().size()) {
                        break;
                    }
                    Double e = getBeats().get(end);

                    MusicMirBean.BarsBean barsBean = new MusicMirBean.BarsBean();
                    barsBean.setEnergy(energy);
                    List<Double> curBeat = new ArrayList<>();
                    curBeat.add(s);
                    curBeat.add(e);
                    barsBean.setBeats(curBeat);
                    barsBeans.add(barsBean);

                    start++;
                    end++;

                }
            } else {
                barsBeans.add(this);
            }

            return barsBeans;
        }
    }
}
