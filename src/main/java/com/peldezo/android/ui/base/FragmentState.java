package com.peldezo.android.ui.base;

/**
 * The values before NONE follow the fragment lifecycle order from attach to detach.
 */
public enum FragmentState {
    ATTACH,  //打开
    CREATE, //被创建
    CREATEVIEW,// view被创建
    ACTIVITYCREATED,//activity被创建
    START, //开始
    RESUME,//恢复
    PAUSE,//暂停
    STOP,//停止
    DESTROYVIEW,//view被销毁
    DESTROY,//被销毁
    DETACH,//关闭
    NONE,
}
