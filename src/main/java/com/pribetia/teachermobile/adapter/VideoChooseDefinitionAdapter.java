/*
 * Definition-choice list that is FeedBackAdapter under another name; it adds no behaviour of its
 * own.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 视频下载，清晰度选择弹窗列表适配器：与意见反馈的模块选择列表相同（选中的清晰度文字显示为蓝色）
 */
public class VideoChooseDefinitionAdapter extends FeedBackAdapter {

    public VideoChooseDefinitionAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
