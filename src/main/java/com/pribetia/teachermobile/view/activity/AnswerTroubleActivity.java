/*
 * Shows one student question, and its reply if there is one, as a chat and lets the teacher reply
 * once. onCreate reads the AllMsgInfoEntity extra and shows its question at once, then asks
 * AnswerTroublePresenter for the full question and the lesson details; results come back through
 * the IAnswerTroubleView methods below. sysVer and sendingContent carry state from the send click
 * to those callbacks: the version last reported is sent with the reply, and the pending text joins
 * the chat once the reply succeeds.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.ChatAdapter;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.bean.MessageEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgChatEntity;
import com.pribetia.teachermobile.common.LoadPictureUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.AnswerTroublePresenter;
import com.pribetia.teachermobile.view.interface4view.IAnswerTroubleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 答疑详情：学生的提问和老师的回复以聊天形式显示，未回复时可在底部输入回复（"trouble_msg" 为 AllMsgInfoEntity）。
 */
public class AnswerTroubleActivity extends BaseActivity implements IAnswerTroubleView {

    /**
     * The extra must be present, since onCreate calls getSysVer on it directly.
     */
    public static final String EXTRAS_KEY_MSG_ENTITY = "trouble_msg";

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvCourseName;
    private TextView tvCourseInfo;
    private ListView lvChat;
    private LinearLayout llBottom;
    private EditText etContent;
    private Button btnSend;

    private AnswerTroublePresenter presenter;
    private ChatAdapter adapter;
    private ArrayList<MessageEntity> messageList = new ArrayList<>();
    private AllMsgInfoEntity entity;
    /**
     * 回复时提交的版本号，加载到提问详情后以服务器的为准
     */
    private int sysVer;
    /**
     * 已提交、等待结果的回复内容
     */
    private String sendingContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_trouble);
        entity = (AllMsgInfoEntity) getIntent().getSerializableExtra(EXTRAS_KEY_MSG_ENTITY);
        // Starts from the list's version so that a reply sent before the detail arrives still
        // carries one; setContent overwrites it.
        sysVer = entity.getSysVer();
        presenter = new AnswerTroublePresenter(this);
        // initView must run before showListQuestion because it creates the adapter that
        // showListQuestion fills.
        initView();
        initEvent();
        showListQuestion();
        // Both requests start after the preview is on screen; their results replace the list and
        // the course line.
        presenter.getChatMsg(this, entity.getId(), entity.getLessonId(), entity.getTeachingClassCode());
        presenter.getCourseInfo(this, entity.getLessonId());
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_answer_back);
        tvTitle = (TextView) findViewById(R.id.tv_answer_title);
        tvCourseName = (TextView) findViewById(R.id.tv_answer_course_name);
        tvCourseInfo = (TextView) findViewById(R.id.tv_answer_course_info);
        lvChat = (ListView) findViewById(R.id.lv_answer_chat);
        llBottom = (LinearLayout) findViewById(R.id.ll_answer_bottom);
        etContent = (EditText) findViewById(R.id.et_answer_content);
        btnSend = (Button) findViewById(R.id.btn_answer_send);

        setTitleName(entity.getUserName());
        tvCourseInfo.setText(entity.getClassName());
        adapter = new ChatAdapter(this, messageList, this);
        lvChat.setAdapter(adapter);
    }

    private void initEvent() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a reply of only spaces counts as empty and is rejected with a toast.
                String content = etContent.getText().toString().trim();
                if (content.length() == 0) {
                    ToastUtil.shortToast(AnswerTroubleActivity.this, "请输入回复内容");
                    return;
                }
                sendingContent = content;
                // Stays disabled until a result arrives: onFail re-enables it, while success hides
                // the whole input bar, so one reply cannot be submitted twice.
                btnSend.setEnabled(false);
                presenter.isReply(AnswerTroubleActivity.this, entity.getId(), content, entity.getType(), sysVer);
            }
        });
    }

    /**
     * 提问详情加载前，先显示列表里带过来的提问
     */
    private void showListQuestion() {
        // 答疑列表把学生头像放在 receiveAvatarsImg，消息列表放在 avatarsImg
        String headImage = entity.getAvatarsImg();
        if (headImage == null || headImage.length() == 0) {
            headImage = entity.getReceiveAvatarsImg();
        }
        // Clearing first means the preview always leaves exactly one left-side message.
        messageList.clear();
        messageList.add(new MessageEntity(entity.getMsgContent(), entity.getSendTime(), headImage,
                ChatAdapter.LEFT, entity.getSendTime() != null));
        adapter.onDataChanged(messageList);
    }

    private void setTitleName(String studentName) {
        // A null or empty name leaves the current title, so a blank name from the server keeps the
        // one shown from the list.
        if (studentName != null && studentName.length() > 0) {
            tvTitle.setText(studentName + "的提问");
        }
    }

    @Override
    public void setContent(MyMsgChatEntity.DataBean dataBean) {
        // The server's version replaces the one from the list and is sent with the next reply.
        sysVer = dataBean.getSysVer();
        setTitleName(dataBean.getStudentName());
        // Replaces the preview wholesale, so the list then holds the question and at most one
        // answer.
        messageList.clear();
        messageList.add(new MessageEntity(dataBean.getContent(), dataBean.getSubmitTime(),
                LoadPictureUtils.loadPicture(dataBean.getStudentAvatarsImg()), ChatAdapter.LEFT,
                dataBean.getSubmitTime() != null));
        String answer = dataBean.getAnswerContent();
        if (answer != null && answer.length() > 0) {
            // The teacher's own avatar from preferences is used for the right-side bubble.
            messageList.add(new MessageEntity(answer, dataBean.getAnswerTime(),
                    PreferencesUtils.getAvatarsImg(this), ChatAdapter.RIGHT, dataBean.getAnswerTime() != null));
            // 已回复的提问不能再回复
            llBottom.setVisibility(View.GONE);
        }
        adapter.onDataChanged(messageList);
    }

    @Override
    public void setCourseInfo(CourseInfoDetailEntity courseInfo) {
        tvCourseName.setText(courseInfo.getLessonName());
        // Joins subject, grade and class with two spaces, skipping null or empty parts; subject
        // "Math", grade "" and class "Class 3" give "Math  Class 3". This replaces the class-only
        // text set in initView.
        StringBuilder info = new StringBuilder();
        appendInfo(info, courseInfo.getSubject());
        appendInfo(info, courseInfo.getGrade());
        appendInfo(info, entity.getClassName());
        tvCourseInfo.setText(info.toString());
    }

    private void appendInfo(StringBuilder info, String item) {
        if (item != null && item.length() > 0) {
            // The separator goes only between items, never before the first.
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(item);
        }
    }

    /**
     * 回复成功：把回复加进聊天、隐藏输入栏，并通知上一页刷新
     */
    @Override
    public void hideBottomBar() {
        // Null when no reply is pending; then the chat is left alone and only the bar, keyboard
        // and result are updated.
        if (sendingContent != null) {
            // Uses the device clock, since this bubble is built locally rather than from the
            // server's record.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            messageList.add(new MessageEntity(sendingContent, time, PreferencesUtils.getAvatarsImg(this),
                    ChatAdapter.RIGHT, true));
            adapter.onDataChanged(messageList);
            // Scrolls so that the new reply, the last row, is visible.
            lvChat.setSelection(messageList.size() - 1);
            // Cleared so that a later call does not add the same reply again.
            sendingContent = null;
            etContent.setText("");
            ToastUtil.shortToast(this, "回复成功");
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        llBottom.setVisibility(View.GONE);
        // RESULT_OK tells a caller that started this screen for a result that the question was
        // answered.
        setResult(RESULT_OK);
    }

    @Override
    public void onFail() {
        // Re-enabled so the teacher can retry; the typed text stays in the input.
        btnSend.setEnabled(true);
        ToastUtil.shortToast(this, "请求失败，请稍后再试");
    }

    @Override
    public void onFail(String tipStr) {
        btnSend.setEnabled(true);
        ToastUtil.shortToast(this, tipStr);
    }
}
