/*
 * Lists student questions from "my messages" and opens the answer screen for the tapped one. The
 * list presenter is created in the constructor with this fragment as its view, so showList can
 * arrive before the view exists. The adapter null check covers that case: onCreateView later
 * builds the adapter from whatever list already holds. A tapped row's entity is passed to
 * AnswerTroubleActivity as an extra.
 */
package com.pribetia.teachermobile.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.MyMsgTroubleListAdapter;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgListEntity;
import com.pribetia.teachermobile.common.LoadPictureUtils;
import com.pribetia.teachermobile.presenter.MyMsgListPresenter;
import com.pribetia.teachermobile.presenter.MyMsgTroublePresenter;
import com.pribetia.teachermobile.view.activity.AnswerTroubleActivity;
import com.pribetia.teachermobile.view.interface4view.IMyMsgListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息中的答疑列表：显示交给 showList 的学生提问，点击进入答疑详情。
 */
public class MyMsgTroubleFragment extends BaseFragment implements IMyMsgListView {

    private ListView lvTrouble;
    private MyMsgTroubleListAdapter adapter;
    /**
     * Replaced rather than cleared on each showList, and the adapter receives the new instance
     * through onDataChanged.
     */
    private ArrayList<AllMsgInfoEntity> list = new ArrayList<>();
    private MyMsgListPresenter myMsgListPresenter;
    private MyMsgTroublePresenter myMsgTroublePresenter;

    public MyMsgTroubleFragment() {
        myMsgListPresenter = new MyMsgListPresenter(this);
        myMsgTroublePresenter = new MyMsgTroublePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mymsg_trouble, container, false);
        lvTrouble = (ListView) rootView.findViewById(R.id.lv_mymsg_trouble);
        // Built from the current list, so rows delivered before the view existed appear at once.
        adapter = new MyMsgTroubleListAdapter(getActivity(), list);
        lvTrouble.setAdapter(adapter);
        lvTrouble.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AnswerTroubleActivity.class);
                intent.putExtra(AnswerTroubleActivity.EXTRAS_KEY_MSG_ENTITY, (AllMsgInfoEntity) adapter.getItem(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * 与 MyMsgListBiz.getMyMsgList 相同的方式把提问转成列表项（type 1 答疑）
     */
    @Override
    public void showList(List<MyMsgListEntity.Data> data) {
        // A fresh list per call means each call replaces all rows instead of appending a page.
        list = new ArrayList<>();
        // An empty data list yields no rows and clears the screen, while a null one throws here.
        for (MyMsgListEntity.Data item : data) {
            AllMsgInfoEntity entity = new AllMsgInfoEntity();
            entity.setSendTime(item.getSubmitTime());
            entity.setReceiveAvatarsImg(LoadPictureUtils.loadPicture(item.getStudentAvatarsImg()));
            entity.setUserName(item.getStudentName());
            entity.setClassName(item.getTeachingClassName());
            entity.setMsgContent(item.getContent());
            entity.setId(item.getId());
            entity.setLessonId(item.getLessonId());
            entity.setSysVer(item.getSysVer());
            // Type 1 marks every row built here as a question.
            entity.setType(1);
            entity.setTeachingClassCode(item.getTeachingClassCode());
            list.add(entity);
        }
        // Null until onCreateView runs, and rows stored before then are picked up when the adapter
        // is built.
        if (adapter != null) {
            adapter.onDataChanged(list);
        }
    }
}
