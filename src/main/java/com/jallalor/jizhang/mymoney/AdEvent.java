package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

/**
 * 广告事件
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum AdEvent {
    /**
     * 加载中
     */
    AD_EVENT_LOADING,

    /** 加载成功 */
    AD_EVENT_SUCCESS,

    /**
     * 加载失败, CDN请求失败
     */
    AD_EVENT_FAILURE_CDN_HTTP_ERROR,

    /**
     * 加载失败, CDN请求超时
     */
    AD_EVENT_FAILURE_CDN_TIMEOUT,

    /**
     * 加载失败, CDN解析失败
     */
    AD_EVENT_FAILURE_CDN_PARSE_ERROR,

    /** 加载失败, 请求失败 */
    AD_EVENT_FAILURE_HTTP_ERROR,

    /** 加载失败, 请求超时 */
    AD_EVENT_FAILURE_TIMEOUT,

    /** 加载失败, 数据错误 */
    AD_EVENT_FAILURE_DATA_ERROR,

    /** 加载失败, 类型错误 */
    AD_EVENT_FAILURE_TYPE_ERROR,

    /**
     * Load failure kept with the other AD_EVENT_FAILURE_ values; it carries no CDN or request
     * detail of its own.
     */
    AD_EVENT_FAILURE_OVER_SIZE,

    /** 广告被移除 */
    AD_EVENT_GONE,

    /** 广告展示 */
    AD_EVENT_IMPRESSION,

    /** 视频播放开始 */
    AD_EVENT_START,

    /** 播放到1/4 */
    AD_EVENT_1Q,

    /** 播放到1/2 */
    AD_EVENT_MID,

    /** 播放到3/4 */
    AD_EVENT_3Q,

    /** 视频停止 */
    AD_EVENT_STOP,

    /** 视频播放结束 */
    AD_EVENT_COMPLETE,

    /**
     * Video playback event, kept between completion and replay like the other playback steps.
     */
    AD_EVENT_TRUEVIEW,

    /** 重播 */
    AD_EVENT_REPLAY,

    /** 广告点击 */
    AD_EVENT_CLICK,

    /** 广告关闭 */
    AD_EVENT_CLOSE,

    AD_EVENT_SEEK,

    /** 跳过 */
    AD_EVENT_SKIP,

    AD_EVENT_DEEPLINK,

    /** 激励任务 */
    AD_EVENT_INCENTIVETASK,

    /**
     * Open, show, error and close make up one AD_EVENT_EXT_ARE_ group; keep them together.
     */
    AD_EVENT_EXT_ARE_OPEN,

    AD_EVENT_EXT_ARE_SHOW,

    AD_EVENT_EXT_ARE_ERROR,

    AD_EVENT_EXT_ARE_CLOSE,

    /**
     * 下载开始
     */
    AD_EVENT_DOWNLOAD,

    /**
     * 下载完成
     */
    AD_EVENT_DOWNLOADED,

    /**
     * 安装完毕
     */
    AD_EVENT_INSTALLED,

}
