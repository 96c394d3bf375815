/*
 * Lists the page states a loading wrapper can show, each with a numeric id and a default
 * description text; the CONTENT state has no text.
 */
package com.peldezo.android.widget.loadingview;

public enum LoadState {
    LOADING(1, "正在加载..."),
    EMPTY(2, "暂无数据"),
    RETRY(3, "数据异常，请检查网络或稍后重试"),
    CONTENT(4, ""),
    REFRESH(5, "刷新数据..."),
    LOADMORE(6, "加载更多...");

    private int id;
    private String desc;

    LoadState(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    /**
     * Enum constants are single shared instances, so these setters change the id or text for every
     * user of that constant in the process.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
