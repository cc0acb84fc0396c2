/*
 * States of the load-more footer. The enum is nested in an interface so implementing classes can
 * name it without an import; Normal hides the footer content.
 */
package com.renleria.vgtime.widget.recyclerview;

/**
 * 列表底部加载更多的状态。FooterView与LoadingFooter实现本接口，
 * 所以LoadStatus.LoadState、FooterView.LoadState、LoadingFooter.LoadState是同一个枚举。
 */
public interface LoadStatus {

    enum LoadState {
        /**
         * 正常，不显示footer
         */
        Normal,
        /**
         * 已加载全部
         */
        TheEnd,
        /**
         * 正在加载
         */
        Loading,
        /**
         * 网络错误
         */
        NetWorkError
    }
}
