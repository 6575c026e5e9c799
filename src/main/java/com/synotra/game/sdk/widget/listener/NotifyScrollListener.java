/*
 * Single-method callback that is told when a scroll has ended.
 */
package com.synotra.game.sdk.widget.listener;

public interface NotifyScrollListener {
    /**
     * 通知滚动结束
     */
    public void endScroll();
}
