package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;

import java.util.ArrayList;

/**
 * Homework list and question-tag requests. Only getHomeworkList takes a Context, and only it is
 * paged by page and size. The id types are mixed: homeworkId, tagType and homeworkTipId are boxed
 * Integers, while bankId and the id for addToTipBank are Strings, so callers must convert between
 * them. A boxed Integer parameter can be handed null where an int cannot.
 */
public interface IHomeworkListBiz {
    /**
     * @param isSelectKeyword 是否有标签的筛选
     * @param isLoadMore      是否加载更多
     * @param teachConfig     筛选条件
     * @param keyword         关键字
     * @param mrgHomeworkListListener          返回数据的结果
     */
    void getHomeworkList(final boolean isSelectKeyword, final boolean isLoadMore, Context mContext,TeachConfig teachConfig, final String keyword, final int page, final int size,final OnHomeworkListListener<ArrayList<HomeWorkEntity>>  mrgHomeworkListListener);

    /**
     * 添加当前作业题库
     *
     * @param homeworkId         作业id
     * @param mrgHomeworkTipList 添加当前作业题库回调
     */
    void addHomeworkTip(final String tagName,final Integer homeworkId,final Integer tagType,final OnCommonRetrofitListener mrgHomeworkTipList);

    /**
     * 删除当前作业题库
     *
     * @param homeworkTipId        作业题库id
     * @param mrgDetailCommonListener 删除题库回调
     */
    void deleteHomeworkTip(Integer homeworkTipId, OnCommonRetrofitListener mrgDetailCommonListener);

    /**
     * 导入当前作业题库
     *
     * @param tagName              标签名
     * @param homeworkTipBankId    作业题库id
     * @param bankId               作业书库id
     * @param mrgHomeworkTipAddBankList 导入完成回调
     */
    void addToCurrentHomeworkTip(String tagName, Integer homeworkTipBankId, String bankId, OnCommonRetrofitListener mrgHomeworkTipAddBankList);

    /**
     * 删除题库
     *
     * @param bankId                 书库id
     * @param mrgHomeworkTipBankListListener 删除题库回调
     */
    void deleteTipBank(String bankId, OnCommonRetrofitListener mrgHomeworkTipBankListListener);

    /**
     * 导入至书库
     *
     * @param id                   作业题库id
     * @param mrgDetailCommonListener 导入回调
     */
    void addToTipBank(String id, OnCommonRetrofitListener mrgDetailCommonListener);

    /**
     * 获取作业题库列表
     *
     * @param mrgHomeworkTipBankList 作业题库列表回调
     */
    void getHomeworkTipBankList(OnCommonRetrofitListener mrgHomeworkTipBankList);

    /**
     * 获取作业题库数据
     *
     * @param content                作业题库内容
     * @param sort                   作业题库时间
     * @param mrgHomeworkTagList        作业题库标签列表
     */
    void getHomeworkTagList(Integer content, String sort, OnCommonRetrofitListener mrgHomeworkTagList);

}
