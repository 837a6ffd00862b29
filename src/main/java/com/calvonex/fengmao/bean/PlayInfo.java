/*
 * A serializable track description: the media file path, the text shown as its title and the
 * building number. Utils.setPlayInfo fills it, and the player receives it under the "PlayInfo"
 * extra.
 */
package com.calvonex.fengmao.bean;

import java.io.Serializable;

/**
 * 播放信息
 */
public class PlayInfo implements Serializable {

    private String path;
    private String info;
    private String num;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
