/*
 * Holds one floating item's icon, name text, link and new-message flag. Each is changed only
 * through its setter. The strings start null and the flag starts false. The flag's accessors are
 * named isHasNewMsg and setHasNewMsg.
 */
package com.synotra.game.sdk.data.bean;

/**
 * 浮标配置信息项
 */
public class FloatingItemInfo {

    /**
     * 浮标图标
     */
    private String icon;

    /**
     * 描述
     */
    private String name;

    /**
     * 链接
     */
    private String linkUrl;

    /**
     * 是否有新消息
     */
    private boolean isHasNewMsg;

    public String getIcon() {
        return icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isHasNewMsg() {
        return isHasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        isHasNewMsg = hasNewMsg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
