/*
 * Response model for the saved message phrases: data is a list of WordInfo items, null until set.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.WordInfo;

import java.util.List;

/**
 * 常用留言列表
 */
public class WordBean extends RequestBean {
    private List<WordInfo> data;

    public List<WordInfo> getData() {
        return data;
    }

    public void setData(List<WordInfo> data) {
        this.data = data;
    }
}
