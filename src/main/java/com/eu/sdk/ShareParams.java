/*
 * Mutable holder for share settings that has setters only; each setter stores its value with no
 * checks, so anything never set stays null, 0 or false.
 */
package com.eu.sdk;

/**
 * What to share, filled by EUShare from the game's JSON.
 */
public class ShareParams {
    /**
     * Stored as a plain int; no range is checked, so any value the caller passes is kept.
     */
    private int type;
    private String title;
    private String titleUrl;
    private String sourceName;
    private String sourceUrl;
    private String content;
    private String imgUrl;
    /**
     * Defaults to false until setDialogMode is called.
     */
    private boolean dialogMode;
    /**
     * An int with no validation; 0 when never set.
     */
    private int notifyIcon;
    private String notifyIconText;
    private String comment;

    /**
     * Setters return void, so calls can't be chained; set each value in its own statement.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    public void setNotifyIconText(String notifyIconText) {
        this.notifyIconText = notifyIconText;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
