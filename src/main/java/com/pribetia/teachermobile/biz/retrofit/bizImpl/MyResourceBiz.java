/*
 * Loads a teacher's own resource lists and the filter button rows for a resource screen, and turns
 * each server reply into ResourceEntity or NavButtonEntity objects ready for display. loadResData
 * reads the account into mAccount, then starts a new thread that routes by baseType and resTypeL1
 * to loadVideos, loadDocuments, loadExams or loadSpecialMediaData. Each of those picks a Retrofit
 * endpoint by bottomTab, enqueues the call, and in its callback maps the returned rows into a
 * fresh list handed to OnResourceLoadedListener. loadDocButton and loadQuesButton do the same for
 * the button rows through OnNavButtonLoadedListener. A non-2xx HTTP status and a Retrofit
 * onFailure both end in loadFailed. Every request sends whatever mAccount last held, so the
 * account set by loadResData is reused by the button loaders and by direct loader calls.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.adapter.MyResourceListAdapter;
import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.retrofit.CollectSpecialMediaListEvtity;
import com.pribetia.teachermobile.bean.retrofit.DocumentListEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterConfig;
import com.pribetia.teachermobile.bean.retrofit.MyResourceQuoteEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceTestEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionTypeEntity;
import com.pribetia.teachermobile.bean.retrofit.ResTypeL2Entity;
import com.pribetia.teachermobile.bean.retrofit.SpecialMediaListEntity;
import com.pribetia.teachermobile.bean.retrofit.TestListEntity;
import com.pribetia.teachermobile.bean.retrofit.VideoListEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.service.MyResourceService;
import com.pribetia.teachermobile.common.LoadVideoImgUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared business object for the resource screen. Apart from mAccount it keeps no state between
 * requests: every load method builds its own result list, and the callback of that request fills
 * only that list, so overlapping requests never write into one another's results.
 */
public class MyResourceBiz extends BaseBiz implements IMyResourceBiz {

    /**
     * Held in a static field once created, so the same object, with its mAccount and its service
     * proxy, serves every caller for as long as the class stays loaded.
     */
    private static MyResourceBiz instance = null;
    public static final int TYPE_CODE_ALL = 0;
    /**
     * Text of the leading, preselected button that loadDocButton adds once for each of its three
     * groups and loadQuesButton adds once for its single group; each of these buttons carries a
     * null type code.
     */
    public static final String TYPE_NAME_ALL = "全部";

    public static final int SHARE_LEVEL = 30;
    /**
     * Account sent with every request in this class. loadResData refreshes it from
     * PreferencesUtils before it dispatches. The button loaders read it without setting it, so
     * they send the value from the latest loadResData call on this shared instance.
     */
    public String mAccount;

    /**
     * Retrofit proxy for the resource endpoints, made once per instance by the inherited
     * createService when the object is constructed; every load method enqueues its calls on this
     * one proxy.
     */
    MyResourceService myResourceService = createService(MyResourceService.class);

    /**
     * Builds the instance on the first call and returns that same object on every later call, so
     * an mAccount set through one caller is seen by all the others.
     */
    public static MyResourceBiz getInstance() {
        if (instance == null) {
            instance = new MyResourceBiz();
        }
        return instance;
    }

    /**
     * Entry point for list loading. The account is read on the calling thread, because the loaders
     * take no Context and read mAccount instead. A new thread then only decides which loader runs.
     */
    @Override
    public void loadResData(Context context, final MyResourceFilterConfig filterConfig, final OnResourceLoadedListener loadedListener) {

        mAccount = PreferencesUtils.getAccount(context);

        // The thread body picks a loader, and that loader builds and enqueues one Retrofit call
        // and returns at once. The thread therefore ends long before the reply arrives, and the
        // listener is called later from the Retrofit callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // baseType 0 selects the plain lists, routed by resTypeL1: 10 goes to videos, 20
                // to documents and 30 to exams. baseType 1 goes to special media whatever
                // resTypeL1 holds. Any other baseType, or a resTypeL1 other than those three codes
                // under baseType 0, matches no branch and starts no request.
                if (filterConfig.getBaseType() == 0) {
                    switch (filterConfig.getResTypeL1()) {
                        case 10:
                            loadVideos(filterConfig, loadedListener);
                            break;
                        case 20:
                            loadDocuments(filterConfig, loadedListener);
                            break;
                        case 30:
                            loadExams(filterConfig, loadedListener);
                            break;
                        default:
                            break;
                    }
                } else if (filterConfig.getBaseType() == 1) {
                    loadSpecialMediaData(filterConfig, loadedListener);
                }
            }
        }).start();

    }


    /**
     * Builds the filter buttons for the video, document and exam groups from the server's
     * second-level type list. The three groups are told apart by classID 0, 1 and 2, which pair
     * with the first-level codes 10, 20 and 30, the same codes loadResData uses for routing.
     */
    @Override
    public void loadDocButton(final MyResourceFilterConfig filterConfig, final OnNavButtonLoadedListener loadedListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends mAccount as it stands, so the server sees the account from the latest
                // loadResData call on this instance.
                Call<ResTypeL2Entity> resTypeL2EntityCall = myResourceService.getResTypeL2List(mAccount);
                resTypeL2EntityCall.enqueue(new Callback<ResTypeL2Entity>() {
                    @Override
                    public void onResponse(Call<ResTypeL2Entity> call, Response<ResTypeL2Entity> response) {
                        // A non-2xx HTTP status goes to loadFailed. A 2xx status moves on to the
                        // body's own success flag before any button is built.
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                ResTypeL2Entity resEntity = response.body();

                                if (resEntity != null) {
                                    // Final order of the list: the three "All" buttons come first,
                                    // then one button per accepted server type, in the order the
                                    // server returned them.
                                    List<NavButtonEntity> btnList = new ArrayList<NavButtonEntity>();
                                    List<ResTypeL2Entity.ResTypeL2> resTypeL2List = resEntity.getData();

                                    // "All" buttons for video, document and exam
                                    NavButtonEntity btn = new NavButtonEntity();
                                    // Each "All" button starts selected and has a null type code,
                                    // while every typed button added below starts unselected, so
                                    // each group begins with its unfiltered entry chosen.
                                    btn.setBtnText(TYPE_NAME_ALL);
                                    btn.setIsSelected(true);
                                    btn.setClassID(0);
                                    btn.setTypeCode(null);
                                    btn.setTypeL1ID(10);
                                    btnList.add(btn);

                                    // Second group: classID 1 goes together with typeL1ID 20.
                                    NavButtonEntity btn1 = new NavButtonEntity();
                                    btn1.setBtnText(TYPE_NAME_ALL);
                                    btn1.setIsSelected(true);
                                    btn1.setClassID(1);
                                    btn1.setTypeCode(null);
                                    btn1.setTypeL1ID(20);
                                    btnList.add(btn1);

                                    // Third group: classID 2 goes together with typeL1ID 30.
                                    NavButtonEntity btn2 = new NavButtonEntity();
                                    btn2.setBtnText(TYPE_NAME_ALL);
                                    btn2.setIsSelected(true);
                                    btn2.setClassID(2);
                                    btn2.setTypeCode(null);
                                    btn2.setTypeL1ID(30);
                                    btnList.add(btn2);

                                    // Only types whose codeL1 is 10, 20 or 30 become buttons; any
                                    // other codeL1 is dropped. For example, a type with codeL1 20
                                    // becomes an unselected button with typeL1ID 20, classID 1 and
                                    // its own code and name, placed after the three "All" buttons.
                                    for (ResTypeL2Entity.ResTypeL2 type : resTypeL2List) {
                                        if (type.getCodeL1() == 10 ||
                                                type.getCodeL1() == 20 ||
                                                type.getCodeL1() == 30) {

                                            NavButtonEntity btn3 = new NavButtonEntity();
                                            btn3.setBtnText(type.getName());
                                            btn3.setIsSelected(false);
                                            // typeL1ID keeps the server's first-level code as it
                                            // is. The switch below turns that code into the group
                                            // index 0, 1 or 2 that the "All" buttons already use.
                                            btn3.setTypeL1ID(type.getCodeL1());
                                            btn3.setTypeCode(type.getCode());
                                            // No default branch is needed, because the enclosing
                                            // if already limits codeL1 to the three values handled
                                            // here.
                                            switch (type.getCodeL1()) {
                                                case 10:
                                                    btn3.setClassID(0);
                                                    break;
                                                case 20:
                                                    btn3.setClassID(1);
                                                    break;
                                                case 30:
                                                    btn3.setClassID(2);
                                                    break;
                                            }
                                            btnList.add(btn3);
                                        }
                                    }
                                    // Called once with the whole list. If the server sends an
                                    // empty type list, the listener still gets the three "All"
                                    // buttons.
                                    loadedListener.loadSuccess(btnList);
                                }
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    // Retrofit calls this instead of onResponse when the request cannot be sent or
                    // its reply cannot be read or converted, and it is reported the same way as a
                    // bad HTTP status.
                    @Override
                    public void onFailure(Call<ResTypeL2Entity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
            }
        }).start();

    }

    /**
     * Builds the single button row for question types. Every button here has classID 3 and
     * typeL1ID 50. Only types whose subject code equals the subject code in filterConfig are
     * added, so the row depends on the subject chosen when the call is made.
     */
    @Override
    public void loadQuesButton(final MyResourceFilterConfig filterConfig, final OnNavButtonLoadedListener loadedListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries only mAccount, the same shared field that loadDocButton
                // uses, and the subject filter is applied below on the client.
                Call<QuestionTypeEntity> questionTypeEntityCall = myResourceService.getQuestionTypeList(mAccount);

                questionTypeEntityCall.enqueue(new Callback<QuestionTypeEntity>() {
                    @Override
                    public void onResponse(Call<QuestionTypeEntity> call, Response<QuestionTypeEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                QuestionTypeEntity questionTypeEntity = response.body();

                                if (questionTypeEntity != null) {
                                    // Built inside the callback, so each reply produces its own
                                    // list.
                                    List<NavButtonEntity> btnList = new ArrayList<NavButtonEntity>();
                                    List<QuestionTypeEntity.QuestionType> questionTypeList = questionTypeEntity.getData();

                                    //添加全部按钮
                                    NavButtonEntity btn = new NavButtonEntity();
                                    btn.setBtnText(TYPE_NAME_ALL);
                                    btn.setIsSelected(true);
                                    // classID 3 keeps this row apart from groups 0 to 2, which
                                    // loadDocButton produces.
                                    btn.setClassID(3);
                                    btn.setTypeCode(null);
                                    btn.setTypeL1ID(50);
                                    btnList.add(btn);

                                    // Types for other subjects are skipped. If none match, the
                                    // listener gets a list that holds only the "All" button.
                                    for (QuestionTypeEntity.QuestionType type : questionTypeList) {
                                        if (type.getSubjectCode().equals(filterConfig.getSubjectCode())) {
                                            NavButtonEntity btn1 = new NavButtonEntity();
                                            btn1.setBtnText(type.getName());
                                            btn1.setIsSelected(false);
                                            btn1.setTypeL1ID(50);
                                            btn1.setTypeCode(type.getCode());
                                            btn1.setClassID(3);
                                            btnList.add(btn1);
                                        }
                                    }
                                    // One call with the whole row, after filtering is complete.
                                    loadedListener.loadSuccess(btnList);
                                }
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionTypeEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
            }
        }).start();
    }

    /**
     * Loads special-media lists. bottomTab 1 calls getSpecialMediaList and bottomTab 2 calls
     * getCollectSpecialMediaList, and both pass the same thirteen arguments, ending with mAccount.
     * Reached through loadResData this runs on the worker thread. A direct call runs on the
     * caller's thread, and enqueue returns without waiting for the network.
     */
    @Override
    public void loadSpecialMediaData(MyResourceFilterConfig config, final OnResourceLoadedListener listener) {

        // One list per call. The callback captures it and fills it, so each loadSuccess gets only
        // the rows of this one reply.
        final List<ResourceEntity> resList = new ArrayList<ResourceEntity>();

        // Only bottomTab 1 and 2 are handled; any other value builds no request.
        switch (config.getBottomTab()) {

            //教师专题
            case 1:
                // Arguments are read from filterConfig when the call is built, so changing the
                // config after this line does not affect a request already enqueued.
                Call<SpecialMediaListEntity> call = myResourceService.getSpecialMediaList(
                        config.getShareLevel(), config.getResSpecialTypeL1(), config.getResSpecialTypeL2(),
                        config.getSortType(), config.getResTypeL2(), config.getKeyword(), config.getPageNo(),
                        config.getPageSize(), config.getSectionCode(), config.getGradeCode(),
                        config.getSubjectCode(), config.getResTypeL1(),
                        mAccount);
                call.enqueue(new Callback<SpecialMediaListEntity>() {
                    @Override
                    public void onResponse(Call<SpecialMediaListEntity> call, Response<SpecialMediaListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                SpecialMediaListEntity specialMediaListEntity = response.body();
                                if (specialMediaListEntity != null) {
                                    List<SpecialMediaListEntity.MediaInfo> mediaInfos = specialMediaListEntity.getData();
                                    for (SpecialMediaListEntity.MediaInfo mediaInfo : mediaInfos) {
                                        // Rows whose resStatus is anything other than 20 are left
                                        // out. The collected branch below has no such filter.
                                        if (mediaInfo.getResStatus() == 20) {
                                            ResourceEntity entity = new ResourceEntity();
                                            entity.setTitle(mediaInfo.getResName());

                                            String makerName = "未知作者";
                                            String makerOrgName = "未知学校";
                                            if (mediaInfo.getMakerName() != null && !mediaInfo.getMakerName().equals("")) {
                                                makerName = mediaInfo.getMakerName().trim();
                                            }
                                            if (mediaInfo.getMakerOrgName() != null && !mediaInfo.getMakerOrgName().equals("")) {
                                                makerOrgName = mediaInfo.getMakerOrgName().trim();
                                            }
                                            // Source is "name/org", each part trimmed. A null or
                                            // exactly empty value is replaced by its default
                                            // label. For example, maker name " A " with a null org
                                            // name gives "A/" followed by the default school
                                            // label. A maker name of only spaces passes the check,
                                            // trims to "", and gives a source that starts with
                                            // "/".
                                            entity.setSource(makerName + "/" + makerOrgName);

                                            // Only the favorite count is copied for special media;
                                            // browse and refer counts are not set.
                                            entity.setCollectCount(mediaInfo.getFavoriteCount());

                                            // A non-empty coverPath is used first. Otherwise the
                                            // URL comes from thumbnailPath through
                                            // loadThumbnailPath, whatever that path holds.
                                            if (mediaInfo.getCoverPath() != null && !mediaInfo.getCoverPath().equals("")) {
                                                entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(mediaInfo.getCoverPath()));
                                            } else {
                                                entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(mediaInfo.getThumbnailPath()));
                                            }

                                            // Keeps the part before the first space. split drops
                                            // trailing empty strings, so "X Y" gives "X", and "X Y
                                            // Z" also gives "X". "X" and "X " both split to one
                                            // piece, so the original value is kept as it is,
                                            // trailing space included. " X" gives an empty first
                                            // piece, and that empty piece becomes the date.
                                            String[] date = mediaInfo.getMakeTime().split(" ");
                                            entity.setUploadDate(date.length > 1 ? date[0] : mediaInfo.getMakeTime());
                                            entity.setResCode(mediaInfo.getResCode());
                                            // Special media rows use the video view type, like the
                                            // video loaders. This branch marks them
                                            // TIME_TYPE_CREATE and the collected branch marks them
                                            // TIME_TYPE_COLLECT.
                                            entity.setViewType(MyResourceListAdapter.TYPE_VIDEO);
                                            entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_CREATE);
                                            resList.add(entity);
                                        }
                                    }
                                    // Delivered even if the status filter removed every row, so
                                    // the listener can receive an empty list.
                                    listener.loadSuccess(resList);
                                }
                            }
                        } else {
                            listener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<SpecialMediaListEntity> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
                break;

            //收藏专题
            case 2:
                // Same arguments as the bottomTab 1 request, sent to the collected-list endpoint,
                // whose rows carry a collectTime used as the date.
                Call<CollectSpecialMediaListEvtity> call1 = myResourceService.getCollectSpecialMediaList(
                        config.getShareLevel(), config.getResSpecialTypeL1(), config.getResSpecialTypeL2(),
                        config.getSortType(), config.getResTypeL2(), config.getKeyword(), config.getPageNo(),
                        config.getPageSize(), config.getSectionCode(), config.getGradeCode(),
                        config.getSubjectCode(), config.getResTypeL1(),
                        mAccount);
                call1.enqueue(new Callback<CollectSpecialMediaListEvtity>() {
                    @Override
                    public void onResponse(Call<CollectSpecialMediaListEvtity> call, Response<CollectSpecialMediaListEvtity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                CollectSpecialMediaListEvtity collectSpecialMediaListEvtity = response.body();

                                // A null body is reported through loadFailed, and nothing is
                                // delivered as a list.
                                if (collectSpecialMediaListEvtity == null) {
                                    listener.loadFailed();
                                    return;
                                }


                                List<CollectSpecialMediaListEvtity.MediaInfo> mediaInfos = collectSpecialMediaListEvtity.getData();
                                // Every collected row is mapped. Unlike bottomTab 1, there is no
                                // resStatus filter and no favorite count here.
                                for (CollectSpecialMediaListEvtity.MediaInfo mediaInfo : mediaInfos) {
                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(mediaInfo.getResName());

                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (mediaInfo.getMakerName() != null && !mediaInfo.getMakerName().equals("")) {
                                        makerName = mediaInfo.getMakerName().trim();
                                    }
                                    if (mediaInfo.getMakerOrgName() != null && !mediaInfo.getMakerOrgName().equals("")) {
                                        makerOrgName = mediaInfo.getMakerOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);

                                    if (mediaInfo.getCoverPath() != null && !mediaInfo.getCoverPath().equals("")) {
                                        entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(mediaInfo.getCoverPath()));
                                    } else {
                                        entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(mediaInfo.getThumbnailPath()));
                                    }
                                    // Date comes from collectTime and is cut at the first space,
                                    // like the other date fields.
                                    String[] date = mediaInfo.getCollectTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : mediaInfo.getCollectTime());
                                    entity.setResCode(mediaInfo.getResCode());
                                    entity.setViewType(MyResourceListAdapter.TYPE_VIDEO);
                                    // TIME_TYPE_COLLECT goes together with the collectTime date
                                    // set above.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_COLLECT);
                                    resList.add(entity);
                                }
                                // Delivered once after the loop; an empty data list gives an empty
                                // result.
                                listener.loadSuccess(resList);
                            }
                        } else {
                            listener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectSpecialMediaListEvtity> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
                break;
        }
    }

    /**
     * Loads video lists: bottomTab 1 uses the created endpoint, 2 the collected endpoint and 3 the
     * quoted endpoint, and any other tab sends nothing. This method is public, unlike
     * loadDocuments and loadExams, but it reads mAccount in the same way, so that field must
     * already hold the wanted account.
     */
    public void loadVideos(MyResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {

        final List<ResourceEntity> resList = new ArrayList<ResourceEntity>();

        // The tab decides both the endpoint and the time type stamped on each row: CREATE, COLLECT
        // or QUOTE.
        switch (config.getBottomTab()) {

            //我添加的
            case 1:
                // Of the three video requests, only this created-list request also sends
                // shareLevel. The collected request ends at pageSize, and the quoted request takes
                // fewer filters.
                Call<VideoListEntity> call = myResourceService.getCreatedVideoList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize(), config.getShareLevel());
                call.enqueue(new Callback<VideoListEntity>() {
                    @Override
                    public void onResponse(Call<VideoListEntity> call, Response<VideoListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                VideoListEntity videoListEntity = response.body();
                                List<VideoListEntity.Video> videoList = videoListEntity.getData();
                                for (VideoListEntity.Video video : videoList) {

                                    // Only videos with resStatus 20 are listed. The page is still
                                    // delivered after filtering, so it can hold fewer rows than
                                    // the server returned, or none.
                                    if (video.getResStatus() == 20) {

                                        ResourceEntity entity = new ResourceEntity();
                                        entity.setTitle(video.getResName());
                                        // Video rows carry browse, refer and favorite counts,
                                        // which the quoted branch does not set.
                                        entity.setAccessCount(video.getBrowseCount());
                                        entity.setRefCount(video.getReferCount());
                                        entity.setResCode(video.getResCode());
                                        String makerName = "未知作者";
                                        String makerOrgName = "未知学校";
                                        if (video.getMakerName() != null && !video.getMakerName().equals("")) {
                                            makerName = video.getMakerName().trim();
                                        }
                                        if (video.getMakerOrgName() != null && !video.getMakerOrgName().equals("")) {
                                            makerOrgName = video.getMakerOrgName().trim();
                                        }
                                        entity.setSource(makerName + "/" + makerOrgName);
                                        entity.setCollectCount(video.getFavoriteCount());

                                        // makeTime is split at spaces, and the first piece is kept
                                        // only when there are at least two pieces.
                                        String[] date = video.getMakeTime().split(" ");
                                        entity.setUploadDate(date.length > 1 ? date[0] : video.getMakeTime());

                                        if (video.getCoverPath() != null && !video.getCoverPath().equals("")) {
                                            entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(video.getCoverPath()));
                                        } else {
                                            entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(video.getThumbnailPath()));
                                        }
                                        // TIME_TYPE_CREATE goes together with makeTime here, just
                                        // as TIME_TYPE_COLLECT goes with collectTime in case 2.
                                        entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_CREATE);
                                        entity.setViewType(MyResourceListAdapter.TYPE_VIDEO);
                                        resList.add(entity);
                                    }
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoListEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;

            case 2:
                // Collected videos are requested without shareLevel and are listed with no
                // resStatus filter.
                Call<VideoListEntity> call1 = myResourceService.getCollectVideoList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize());

                call1.enqueue(new Callback<VideoListEntity>() {
                    @Override
                    public void onResponse(Call<VideoListEntity> call, Response<VideoListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                VideoListEntity videoListEntity = response.body();
                                List<VideoListEntity.Video> videoList = videoListEntity.getData();
                                for (VideoListEntity.Video video : videoList) {

                                    // Every returned video becomes a row, built the same way as a
                                    // created video apart from the date source and the time type.
                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(video.getResName());
                                    entity.setAccessCount(video.getBrowseCount());
                                    entity.setRefCount(video.getReferCount());
                                    entity.setResCode(video.getResCode());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (video.getMakerName() != null && !video.getMakerName().equals("")) {
                                        makerName = video.getMakerName().trim();
                                    }
                                    if (video.getMakerOrgName() != null && !video.getMakerOrgName().equals("")) {
                                        makerOrgName = video.getMakerOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);
                                    entity.setCollectCount(video.getFavoriteCount());

                                    // Date comes from collectTime, which goes together with the
                                    // TIME_TYPE_COLLECT set below.
                                    String[] date = video.getCollectTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : video.getCollectTime());

                                    if (video.getCoverPath() != null && !video.getCoverPath().equals("")) {
                                        entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(video.getCoverPath()));
                                    } else {
                                        entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(video.getThumbnailPath()));
                                    }
                                    // Rows from this tab are marked as collected, so they carry
                                    // TIME_TYPE_COLLECT rather than TIME_TYPE_CREATE.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_COLLECT);
                                    entity.setViewType(MyResourceListAdapter.TYPE_VIDEO);

                                    resList.add(entity);
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoListEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
            case 3:
                // Quoted videos. The fourth argument, 10, is the same code that loadResData routes
                // to this method, written here as a literal instead of being read from
                // filterConfig. tbvCode, resTypeL2 and shareLevel are not sent.
                Call<MyResourceQuoteEntity> call2 = myResourceService.getQuoteMediaList(mAccount, config.getPageNo(),
                        config.getPageSize(), 10, config.getKeyword(),
                        config.getSectionCode(), config.getGradeCode(), config.getSubjectCode());
                call2.enqueue(new Callback<MyResourceQuoteEntity>() {
                    @Override
                    public void onResponse(Call<MyResourceQuoteEntity> call, Response<MyResourceQuoteEntity> response) {
                        MyResourceQuoteEntity myResourceQuoteEntity = response.body();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                // Each quote describes the referenced resource: the title, code,
                                // author and org come from the refered* fields, and the date comes
                                // from referTime.
                                List<MyResourceQuoteEntity.DataBean> quoteResList = myResourceQuoteEntity.getData();

                                for (MyResourceQuoteEntity.DataBean quote : quoteResList) {
                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(quote.getReferedResName());
                                    entity.setResCode(quote.getReferedResCode());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (quote.getReferedUserName() != null && !quote.getReferedUserName().equals("")) {
                                        makerName = quote.getReferedUserName().trim();
                                    }
                                    if (quote.getReferedOrgName() != null && !quote.getReferedOrgName().equals("")) {
                                        makerOrgName = quote.getReferedOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);
                                    // Date comes from referTime and is cut at the first space.
                                    String[] date = quote.getReferTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : quote.getReferTime());

                                    JSONObject jsonObject = null;
                                    // For quoted videos the cover comes from the thumbnailPath key
                                    // of the props JSON, but it is passed to loadCoverPath, not
                                    // loadThumbnailPath. If the JSON does not parse or lacks that
                                    // key, JSONObject.get throws JSONException. In that case the
                                    // cover stays unset and the entry is still listed.
                                    try {
                                        jsonObject = new JSONObject(quote.getReferedResPropsJson());
                                        // get returns the stored value, and toString turns it into
                                        // text before it reaches loadCoverPath.
                                        entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(jsonObject.get("thumbnailPath").toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Quoted rows get no access, refer or favorite counts; beyond
                                    // the text fields they get only the cover, if the props JSON
                                    // yields one.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_QUOTE);
                                    entity.setViewType(MyResourceListAdapter.TYPE_VIDEO);

                                    resList.add(entity);
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResourceQuoteEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
        }
    }

    /**
     * Loads document lists for bottomTab 1, 2 or 3, with the same endpoint pattern as loadVideos.
     * Each row also gets a docType from its file suffix, and no cover URL is set for documents in
     * any tab.
     */
    private void loadDocuments(MyResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {

        final List<ResourceEntity> resList = new ArrayList<ResourceEntity>();

        // Any bottomTab other than 1, 2 or 3 builds no request.
        switch (config.getBottomTab()) {

            //我添加的
            case 1:
                // As with videos, only the created-list request sends shareLevel.
                Call<DocumentListEntity> call = myResourceService.getCreatedDocList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize(), config.getShareLevel());
                call.enqueue(new Callback<DocumentListEntity>() {
                    @Override
                    public void onResponse(Call<DocumentListEntity> call, Response<DocumentListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                DocumentListEntity docListEntity = response.body();
                                List<DocumentListEntity.DocumentInfo> docList = docListEntity.getData();
                                for (DocumentListEntity.DocumentInfo documentInfo : docList) {

                                    // Only documents with resStatus 20 are kept in the created
                                    // list.
                                    if (documentInfo.getResStatus() == 20) {
                                        ResourceEntity entity = new ResourceEntity();
                                        entity.setTitle(documentInfo.getResName());
                                        entity.setAccessCount(documentInfo.getBrowseCount());
                                        entity.setRefCount(documentInfo.getReferCount());
                                        String makerName = "未知作者";
                                        String makerOrgName = "未知学校";
                                        if (documentInfo.getMakerName() != null && !documentInfo.getMakerName().equals("")) {
                                            makerName = documentInfo.getMakerName().trim();
                                        }
                                        if (documentInfo.getMakerOrgName() != null && !documentInfo.getMakerOrgName().equals("")) {
                                            makerOrgName = documentInfo.getMakerOrgName().trim();
                                        }
                                        entity.setSource(makerName + "/" + makerOrgName);
                                        entity.setCollectCount(documentInfo.getFavoriteCount());

                                        String[] date = documentInfo.getMakeTime().split(" ");
                                        entity.setUploadDate(date.length > 1 ? date[0] : documentInfo.getMakeTime());
                                        entity.setResCode(documentInfo.getResCode());

                                        // The trimmed suffix must match exactly, dot included and
                                        // in lower case. So " .docx " maps to Word, while ".DOCX"
                                        // or "pdf" match nothing and leave docType unset. The
                                        // branch order does not matter, because no suffix can
                                        // match two branches.
                                        if (documentInfo.getSuffix().trim().equals(".doc") || documentInfo.getSuffix().trim().equals(".docx")) {
                                            entity.setDocType(MyResourceListAdapter.DOC_TYPE_WORD);
                                        } else if (documentInfo.getSuffix().trim().equals(".xls") || documentInfo.getSuffix().trim().equals(".xlsx")) {
                                            entity.setDocType(MyResourceListAdapter.DOC_TYPE_EXCEL);
                                        } else if (documentInfo.getSuffix().trim().equals(".ppt") || documentInfo.getSuffix().trim().equals(".pptx")) {
                                            entity.setDocType(MyResourceListAdapter.DOC_TYPE_PPT);
                                        } else if (documentInfo.getSuffix().trim().equals(".pdf")) {
                                            entity.setDocType(MyResourceListAdapter.DOC_TYPE_PDF);
                                        }

                                        // Documents use TYPE_DOC, the same view type that the exam
                                        // loader uses.
                                        entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_CREATE);
                                        entity.setViewType(MyResourceListAdapter.TYPE_DOC);

                                        resList.add(entity);
                                    }
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<DocumentListEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;

            case 2:
                // Collected documents: no shareLevel is sent and there is no resStatus filter.
                Call<DocumentListEntity> call1 = myResourceService.getCollectDocList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize());
                call1.enqueue(new Callback<DocumentListEntity>() {
                    @Override
                    public void onResponse(Call<DocumentListEntity> call, Response<DocumentListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                DocumentListEntity docListEntity = response.body();
                                List<DocumentListEntity.DocumentInfo> docList = docListEntity.getData();
                                // Every returned document is mapped, in the server's order.
                                for (DocumentListEntity.DocumentInfo documentInfo : docList) {

                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(documentInfo.getResName());
                                    entity.setAccessCount(documentInfo.getBrowseCount());
                                    entity.setRefCount(documentInfo.getReferCount());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (documentInfo.getMakerName() != null && !documentInfo.getMakerName().equals("")) {
                                        makerName = documentInfo.getMakerName().trim();
                                    }
                                    if (documentInfo.getMakerOrgName() != null && !documentInfo.getMakerOrgName().equals("")) {
                                        makerOrgName = documentInfo.getMakerOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);
                                    entity.setCollectCount(documentInfo.getFavoriteCount());

                                    // Date comes from makeTime and is cut at the first space.
                                    String[] date = documentInfo.getMakeTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : documentInfo.getMakeTime());

                                    entity.setResCode(documentInfo.getResCode());

                                    // Same suffix table as the created branch: trimmed exact
                                    // match, and an unmatched suffix leaves docType unset.
                                    if (documentInfo.getSuffix().trim().equals(".doc") || documentInfo.getSuffix().trim().equals(".docx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_WORD);
                                    } else if (documentInfo.getSuffix().trim().equals(".xls") || documentInfo.getSuffix().trim().equals(".xlsx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_EXCEL);
                                    } else if (documentInfo.getSuffix().trim().equals(".ppt") || documentInfo.getSuffix().trim().equals(".pptx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_PPT);
                                    } else if (documentInfo.getSuffix().trim().equals(".pdf")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_PDF);
                                    }

                                    // Collected rows carry TIME_TYPE_COLLECT together with the
                                    // document view type.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_COLLECT);
                                    entity.setViewType(MyResourceListAdapter.TYPE_DOC);

                                    resList.add(entity);

                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<DocumentListEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
            case 3:
                // Quoted documents: 20 is sent as the type code, the same resTypeL1 that routes
                // here, and tbvCode, resTypeL2 and shareLevel are not sent.
                Call<MyResourceQuoteEntity> call2 = myResourceService.getQuoteDocList(mAccount, config.getPageNo(),
                        config.getPageSize(), 20, config.getKeyword(),
                        config.getSectionCode(), config.getGradeCode(), config.getSubjectCode());
                call2.enqueue(new Callback<MyResourceQuoteEntity>() {
                    @Override
                    public void onResponse(Call<MyResourceQuoteEntity> call, Response<MyResourceQuoteEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                MyResourceQuoteEntity myResourceQuoteEntity = response.body();
                                List<MyResourceQuoteEntity.DataBean> quoteResList = myResourceQuoteEntity.getData();
                                for (MyResourceQuoteEntity.DataBean quote : quoteResList) {
                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(quote.getReferedResName());
                                    entity.setResCode(quote.getReferedResCode());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (quote.getReferedUserName() != null && !quote.getReferedUserName().equals("")) {
                                        makerName = quote.getReferedUserName().trim();
                                    }
                                    if (quote.getReferedOrgName() != null && !quote.getReferedOrgName().equals("")) {
                                        makerOrgName = quote.getReferedOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);
                                    String[] date = quote.getReferTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : quote.getReferTime());

                                    JSONObject jsonObject = null;
                                    // stays empty when the props JSON has no suffix
                                    String type = "";
                                    try {
                                        jsonObject = new JSONObject(quote.getReferedResPropsJson());
                                        // JSONObject.get throws JSONException for a missing key as
                                        // well as for text that is not valid JSON, so either way
                                        // type stays as it was. A suffix stored as a non-string
                                        // value is turned into text by toString.
                                        type = jsonObject.get("suffix").toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // An empty type matches none of the suffixes, so a quote
                                    // without a readable suffix is listed with no docType.
                                    // Matching is otherwise the same trimmed exact comparison as
                                    // in the other document branches.
                                    if (type.trim().equals(".doc") || type.trim().equals(".docx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_WORD);
                                    } else if (type.trim().equals(".xls") || type.trim().equals(".xlsx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_EXCEL);
                                    } else if (type.trim().equals(".ppt") || type.trim().equals(".pptx")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_PPT);
                                    } else if (type.trim().equals(".pdf")) {
                                        entity.setDocType(MyResourceListAdapter.DOC_TYPE_PDF);
                                    }
                                    // Quoted rows are marked TIME_TYPE_QUOTE, which goes together
                                    // with the referTime date above.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_QUOTE);
                                    entity.setViewType(MyResourceListAdapter.TYPE_DOC);
                                    resList.add(entity);
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResourceQuoteEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
        }
    }

    /**
     * Loads exam lists for bottomTab 1, 2 or 3. Every exam row gets DOC_TYPE_TEST and the document
     * view type TYPE_DOC. No exam branch filters on resStatus or sets counts or a cover URL.
     */
    private void loadExams(MyResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {

        final List<ResourceEntity> resList = new ArrayList<ResourceEntity>();

        // Any bottomTab other than 1, 2 or 3 builds no request.
        switch (config.getBottomTab()) {

            //我创建的
            case 1:
                // Created exams: of the exam requests, only this one sends shareLevel, and its
                // reply is a TestListEntity.
                Call<TestListEntity> call = myResourceService.getCreatedTestList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize(), config.getShareLevel());
                call.enqueue(new Callback<TestListEntity>() {
                    @Override
                    public void onResponse(Call<TestListEntity> call, Response<TestListEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                TestListEntity testListEntity = response.body();
                                List<TestListEntity.TestInfo> testList = testListEntity.getData();
                                // There is no resStatus filter here, unlike the created video and
                                // document lists, so every returned test is listed.
                                for (TestListEntity.TestInfo testInfo : testList) {
                                    ResourceEntity entity = new ResourceEntity();
                                    // Created tests read testName and testCode where the other
                                    // lists read resName and resCode.
                                    entity.setTitle(testInfo.getTestName());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (testInfo.getMakerName() != null && !testInfo.getMakerName().equals("")) {
                                        makerName = testInfo.getMakerName().trim();
                                    }
                                    if (testInfo.getMakerOrgName() != null && !testInfo.getMakerOrgName().equals("")) {
                                        makerOrgName = testInfo.getMakerOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);

                                    // Date comes from makeTime and is cut at the first space.
                                    String[] date = testInfo.getMakeTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : testInfo.getMakeTime());

                                    // testCode becomes the row's resCode, so callers read one
                                    // field for all resource kinds.
                                    entity.setResCode(testInfo.getTestCode());
                                    entity.setDocType(MyResourceListAdapter.DOC_TYPE_TEST);
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_CREATE);
                                    entity.setViewType(MyResourceListAdapter.TYPE_DOC);

                                    resList.add(entity);
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<TestListEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;

            //我收藏的
            case 2:
                // Collected exams come back as MyResourceTestEntity, a different reply type from
                // the created list, and its rows carry resName and resCode.
                Call<MyResourceTestEntity> call1 = myResourceService.getCollectTestList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                        config.getTbvCode(), config.getKeyword(), config.getResTypeL2(), config.getPageNo(),
                        config.getPageSize());
                call1.enqueue(new Callback<MyResourceTestEntity>() {
                    @Override
                    public void onResponse(Call<MyResourceTestEntity> call, Response<MyResourceTestEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                MyResourceTestEntity testListEntity = response.body();
                                List<MyResourceTestEntity.TestList> testList = testListEntity.getData();
                                // Every collected test is mapped; there is no status filter.
                                for (MyResourceTestEntity.TestList testInfo : testList) {
                                    ResourceEntity entity = new ResourceEntity();
                                    // Unlike the created branch, the title here comes from
                                    // resName.
                                    entity.setTitle(testInfo.getResName());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (testInfo.getMakerName() != null && !testInfo.getMakerName().equals("")) {
                                        makerName = testInfo.getMakerName().trim();
                                    }
                                    if (testInfo.getMakerOrgName() != null && !testInfo.getMakerOrgName().equals("")) {
                                        makerOrgName = testInfo.getMakerOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);

                                    // Date comes from makeTime and is cut at the first space.
                                    String[] date = testInfo.getMakeTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : testInfo.getMakeTime());

                                    entity.setResCode(testInfo.getResCode());
                                    entity.setDocType(MyResourceListAdapter.DOC_TYPE_TEST);
                                    // Only the time type separates these rows from created exams;
                                    // the docType and the view type are the same.
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_COLLECT);
                                    entity.setViewType(MyResourceListAdapter.TYPE_DOC);

                                    resList.add(entity);
                                }
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResourceTestEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
            case 3:
                // Quoted exams: 30 is sent as the type code, the same resTypeL1 that routes here.
                // No props JSON is read, so quoted exams get neither a cover nor any suffix
                // handling.
                Call<MyResourceQuoteEntity> call2 = myResourceService.getQuoteTestList(mAccount, config.getPageNo(),
                        config.getPageSize(), 30, config.getKeyword(),
                        config.getSectionCode(), config.getGradeCode(), config.getSubjectCode());
                call2.enqueue(new Callback<MyResourceQuoteEntity>() {
                    @Override
                    public void onResponse(Call<MyResourceQuoteEntity> call, Response<MyResourceQuoteEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                MyResourceQuoteEntity myResourceQuoteEntity = response.body();
                                List<MyResourceQuoteEntity.DataBean> quoteResList = myResourceQuoteEntity.getData();
                                // Each quote is mapped from its refered* fields and its referTime,
                                // in the same way as the quoted video and document rows.
                                for (MyResourceQuoteEntity.DataBean quote : quoteResList) {
                                    ResourceEntity entity = new ResourceEntity();
                                    entity.setTitle(quote.getReferedResName());
                                    entity.setResCode(quote.getReferedResCode());
                                    String makerName = "未知作者";
                                    String makerOrgName = "未知学校";
                                    if (quote.getReferedUserName() != null && !quote.getReferedUserName().equals("")) {
                                        makerName = quote.getReferedUserName().trim();
                                    }
                                    if (quote.getReferedOrgName() != null && !quote.getReferedOrgName().equals("")) {
                                        makerOrgName = quote.getReferedOrgName().trim();
                                    }
                                    entity.setSource(makerName + "/" + makerOrgName);
                                    String[] date = quote.getReferTime().split(" ");
                                    entity.setUploadDate(date.length > 1 ? date[0] : quote.getReferTime());
                                    // All three exam branches set the same docType and view type;
                                    // here only the time type changes, to TIME_TYPE_QUOTE.
                                    entity.setDocType(MyResourceListAdapter.DOC_TYPE_TEST);
                                    entity.setMyResourceTimeType(MyResourceListAdapter.TIME_TYPE_QUOTE);
                                    entity.setViewType(MyResourceListAdapter.TYPE_DOC);
                                    resList.add(entity);
                                }
                                // Delivered once after the loop; an empty data list gives the
                                // listener an empty list.
                                loadedListener.loadSuccess(resList);
                            }
                        } else {
                            loadedListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResourceQuoteEntity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });
                break;
        }
    }
}
