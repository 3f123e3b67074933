/*
 * Fetches teaching-resource lists and filter-button lists from the server through the Retrofit
 * ResourceService, and turns each reply into ResourceEntity or NavButtonEntity lists for the
 * caller's listener. loadResData routes a ResourceFilterConfig by base type and first-level type
 * code to the video, document, exam or special-media loader. The two related-list loaders take a
 * resource code and string paging values instead. Every request is sent with enqueue, so results
 * arrive later through the listener's loadSuccess or loadFailed, and each response builds its own
 * list. All requests share the account and share level read once at construction and the service
 * created in the constructor.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import com.pribetia.teachermobile.adapter.ResourceListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.ResourceFilterConfig;
import com.pribetia.teachermobile.bean.retrofit.DocumentListEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionTypeEntity;
import com.pribetia.teachermobile.bean.retrofit.ResTypeL2Entity;
import com.pribetia.teachermobile.bean.retrofit.SpecialMediaListEntity;
import com.pribetia.teachermobile.bean.retrofit.TestListEntity;
import com.pribetia.teachermobile.bean.retrofit.VideoListEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.service.ResourceService;
import com.pribetia.teachermobile.common.LoadVideoImgUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceBiz  extends BaseBiz implements IResourceBiz {

    /**
     * Label on every generated "all" navigation button, in both loadDocButton and loadQuesButton.
     */
    public static final String TYPE_NAME_ALL = "全部";
    public static final int TYPE_CODE_ALL = 0;

    /**
     * Retrofit service behind every request in this class; assigned once in the constructor.
     */
    ResourceService resourceService;
    /**
     * Sent with every list query. Field initializers run only at construction, so an existing
     * instance never sees a later change to the stored preference.
     */
    public int shareLevel = PreferencesUtils.getResShareLevel(LoginUserMsgApplication.getInstance());
    /**
     * Account sent with every request, read once at construction. It is read through the static
     * PreferencesUtils.mContext rather than the application instance that shareLevel uses.
     */
    public String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);

    /**
     * Builds the service through the inherited createService. Every loader dereferences
     * resourceService, so it has to be created here before any request method runs.
     */
    public ResourceBiz() {
        resourceService = createService(ResourceService.class);

    }

    /**
     * Base type 0 selects by first-level code: 10 loads videos, 20 documents and 30 exams. Base
     * type 1 loads special media. Any other combination, such as base type 0 with code 40, sends
     * no request and calls neither listener method.
     */
    @Override
    public void loadResData(final ResourceFilterConfig filterConfig, final OnResourceLoadedListener loadedListener) {

        if (filterConfig.getBaseType() == 0) {     //基础资源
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
            }
        } else if (filterConfig.getBaseType() == 1) {   //专题资源
            loadSpecialMediaData(filterConfig, loadedListener);
        }

    }

    /**
     * 加载视频列表
     * @param config 筛选器配置
     * @param loadedListener 加载监听器
     */
    private void loadVideos(ResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {
        // Declared outside the callback so the callback can capture it. It stays empty when the
        // body is null, and that empty list is then reported as a success.
        final List<ResourceEntity> resList = new ArrayList<>();
        // Requests a raw ResponseBody instead of a typed entity, so the JSON is parsed by hand
        // with Gson below. The arguments must follow the order of getVideoList's parameters, and
        // the compiler checks only their types.
        Call<ResponseBody> call = resourceService.getVideoList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(), config.getTbvCode(),
                config.getTbcCodes(), config.getKpCodes(), shareLevel, config.getSortType(), config.getResTypeL2(), config.getPageNo(), config.getPageSize(), config.getKeyword());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit leaves the body null for a non-2xx reply. Here that is reported as an
                // empty success, while the other loaders call loadFailed in the same case.
                if (response.body() == null) {
                    loadedListener.loadSuccess(resList);
                    return;
                }

                try {
                    // string() reads the whole body once. A read error throws IOException, which
                    // the catch below turns into loadFailed.
                    String strResponse = response.body().string();
                    Gson gson = new Gson();
                    VideoListEntity videoListEntity = gson.fromJson(strResponse, VideoListEntity.class);
                    // A reply that parses but has success false goes to loadFailed. So does a body
                    // that Gson maps to null, such as an empty string.
                    if (videoListEntity != null && videoListEntity.isSuccess()) {   //当资料请求成功并且 非空时加载资源
                        List<VideoListEntity.Video> videoList = videoListEntity.getData();
                        for (VideoListEntity.Video video : videoList) {
                            ResourceEntity entity = new ResourceEntity();
                            entity.setTitle(video.getResName());
                            entity.setAccessCount(video.getBrowseCount());
                            entity.setRefCount(video.getReferCount());
                            entity.setResCode(video.getResCode());
                            entity.setResHighUrl(video.getHighPath());
                            entity.setResLowUrl(video.getLowPath());
                            // Placeholder author and school, kept when the server sends null or an
                            // empty string. A non-empty value is trimmed: maker " A " with a null
                            // org gives "A/" followed by the placeholder school.
                            String makerName = "未知作者";
                            String makerOrgName = "未知学校";
                            if (video.getMakerName() != null && !video.getMakerName().equals("")) {
                                makerName = video.getMakerName().trim();
                            }
                            if (video.getMakerOrgName() != null && !video.getMakerOrgName().equals("")) {
                                makerOrgName = video.getMakerOrgName().trim();
                            }
                            // In every loader the source takes the form author, slash, school,
                            // with a placeholder filling any empty half.
                            entity.setSource(makerName + "/" + makerOrgName);
                            entity.setGoodCount(video.getGoodCount());
                            // Keeps only the part before the first space. "day time" splits into
                            // two parts and "day" is kept. A value with no space gives one part
                            // and is kept whole.
                            String[] date = video.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : video.getMakeTime());
                            // A non-empty cover path is used first. Otherwise the thumbnail path
                            // is used, and each path goes through its own LoadVideoImgUtils
                            // helper.
                            if (video.getCoverPath() != null && !video.getCoverPath().equals("")) {
                                entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(video.getCoverPath()));
                            } else {
                                entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(video.getThumbnailPath()));
                            }
                            // Marks the row with the adapter's TYPE_VIDEO view type.
                            entity.setViewType(ResourceListAdapter.TYPE_VIDEO);
                            resList.add(entity);
                        }
                        // Called only after the loop converts every item, so the listener gets the
                        // whole page at once.
                        loadedListener.loadSuccess(resList);
                    }else{
                        loadedListener.loadFailed();
                    }
                }catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    loadedListener.loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadedListener.loadFailed();
            }
        });
    }

    /**
     * 加载文档列表
     * @param config 筛选器配置
     * @param loadedListener 加载监听器
     */
    private void loadDocuments(ResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {
        // Typed call: the service's configured converter builds DocumentListEntity directly, so
        // unlike loadVideos no Gson code is needed here.
        Call<DocumentListEntity> call = resourceService.getDocumentList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(),
                config.getTbvCode(), config.getTbcCodes(), config.getKpCodes(), shareLevel, config.getSortType(), config.getResTypeL2(), config.getPageNo(),
                config.getPageSize(), config.getKeyword());
        call.enqueue(new Callback<DocumentListEntity>() {
            @Override
            public void onResponse(Call<DocumentListEntity> call, Response<DocumentListEntity> response) {
                // A null body, from a non-2xx reply or a missing payload, reaches loadFailed
                // through the outer else.
                DocumentListEntity docListEntity = response.body();
                if(docListEntity != null){
                    // A new list for each response. An empty data array still produces loadSuccess
                    // with an empty list.
                    List<ResourceEntity> resList = new ArrayList<>();
                    if (docListEntity.isSuccess()) {
                        List<DocumentListEntity.DocumentInfo> docList = docListEntity.getData();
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
                            entity.setGoodCount(documentInfo.getGoodCount());
                            // Same day-only trimming of makeTime as in the video loader.
                            String[] date = documentInfo.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : documentInfo.getMakeTime());
                            entity.setResCode(documentInfo.getResCode());
                            // The suffix is trimmed and then compared exactly, including the
                            // leading dot and letter case. ".docx " maps to Word, but ".DOCX" or
                            // "docx" match no branch and leave the doc type unset.
                            if (documentInfo.getSuffix().trim().equals(".doc") || documentInfo.getSuffix().trim().equals(".docx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_WORD);
                            } else if (documentInfo.getSuffix().trim().equals(".xls") || documentInfo.getSuffix().trim().equals(".xlsx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_EXCEL);
                            } else if (documentInfo.getSuffix().trim().equals(".ppt") || documentInfo.getSuffix().trim().equals(".pptx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_PPT);
                            } else if (documentInfo.getSuffix().trim().equals(".pdf")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_PDF);
                            }
                            // Every document uses the adapter's TYPE_DOC row. The doc type set
                            // above is the only difference between formats.
                            entity.setViewType(ResourceListAdapter.TYPE_DOC);
                            resList.add(entity);
                        }
                        // The listener receives the list only after all items are converted.
                        loadedListener.loadSuccess(resList);
                    } else {
                        loadedListener.loadFailed();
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
    }

    /**
     * 加载试卷列表
     * @param config 筛选器配置
     * @param loadedListener 加载监听器
     */
    private void loadExams(ResourceFilterConfig config, final OnResourceLoadedListener loadedListener) {
        // Sends the same filter arguments, in the same order, as the video and document calls, but
        // to the test-list endpoint.
        Call<TestListEntity> call = resourceService.getTestList(mAccount, config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(), config.getTbvCode(),
                config.getTbcCodes(), config.getKpCodes(), shareLevel, config.getSortType(), config.getResTypeL2(), config.getPageNo(), config.getPageSize(), config.getKeyword());
        call.enqueue(new Callback<TestListEntity>() {
            @Override
            public void onResponse(Call<TestListEntity> call, Response<TestListEntity> response) {
                TestListEntity testListEntity = response.body();
                if(testListEntity != null) {
                    List<ResourceEntity> resList = new ArrayList<>();
                    if (testListEntity.isSuccess()) {
                        List<TestListEntity.TestInfo> testList = testListEntity.getData();
                        for (TestListEntity.TestInfo testInfo : testList) {
                            ResourceEntity entity = new ResourceEntity();
                            // Exams supply testName and testCode, which fill the same title and
                            // resCode fields that the other loaders fill with resName and resCode.
                            entity.setTitle(testInfo.getTestName());
                            entity.setAccessCount(testInfo.getBrowseCount());
                            entity.setRefCount(testInfo.getReferCount());
                            String makerName = "未知作者";
                            String makerOrgName = "未知学校";
                            if (testInfo.getMakerName() != null && !testInfo.getMakerName().equals("")) {
                                makerName = testInfo.getMakerName().trim();
                            }
                            if (testInfo.getMakerOrgName() != null && !testInfo.getMakerOrgName().equals("")) {
                                makerOrgName = testInfo.getMakerOrgName().trim();
                            }
                            entity.setSource(makerName + "/" + makerOrgName);
                            entity.setGoodCount(testInfo.getGoodCount());
                            String[] date = testInfo.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : testInfo.getMakeTime());
                            entity.setResCode(testInfo.getTestCode());
                            // Every exam gets DOC_TYPE_TEST together with the document view type,
                            // so exams share the document row.
                            entity.setDocType(ResourceListAdapter.DOC_TYPE_TEST);
                            entity.setViewType(ResourceListAdapter.TYPE_DOC);
                            resList.add(entity);
                        }
                        // An empty test list still reaches loadSuccess, as an empty page.
                        loadedListener.loadSuccess(resList);
                    } else {
                        loadedListener.loadFailed();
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
    }


    /**
     * 加载专题资源
     * @param filterConfig 筛选器配置
     * @param loadedListener 加载监听器
     */
    @Override
    public void loadSpecialMediaData(final ResourceFilterConfig filterConfig, final OnResourceLoadedListener loadedListener) {
        // Special media are filtered by their own two type levels, without section, grade,
        // subject, textbook or knowledge-point codes. The account comes last in this call.
        Call<SpecialMediaListEntity> call = resourceService.getSpecialMediaList(shareLevel, filterConfig.getResSpecialTypeL1(), filterConfig.getResSpecialTypeL2(),
                filterConfig.getKeyword(), filterConfig.getSortType(), filterConfig.getPageNo(), filterConfig.getPageSize(), mAccount);
        call.enqueue(new Callback<SpecialMediaListEntity>() {
            @Override
            public void onResponse(Call<SpecialMediaListEntity> call, Response<SpecialMediaListEntity> response) {
                SpecialMediaListEntity specialMediaListEntity = response.body();
                if (specialMediaListEntity != null){
                    List<ResourceEntity> resList = new ArrayList<>();
                    if (specialMediaListEntity.isSuccess()) {
                        List<SpecialMediaListEntity.MediaInfo> mediaInfos = specialMediaListEntity.getData();
                        for (SpecialMediaListEntity.MediaInfo mediaInfo : mediaInfos) {
                            ResourceEntity entity = new ResourceEntity();
                            entity.setTitle(mediaInfo.getResName());
                            entity.setAccessCount(mediaInfo.getBrowseCount());
                            entity.setRefCount(mediaInfo.getReferCount());
                            // Like videos, special media carry high and low playback paths and a
                            // cover, and they use TYPE_VIDEO rows.
                            entity.setResHighUrl(mediaInfo.getHighPath());
                            entity.setResLowUrl(mediaInfo.getLowPath());
                            String makerName = "未知作者";
                            String makerOrgName = "未知学校";
                            if (mediaInfo.getMakerName() != null && !mediaInfo.getMakerName().equals("")) {
                                makerName = mediaInfo.getMakerName().trim();
                            }
                            if (mediaInfo.getMakerOrgName() != null && !mediaInfo.getMakerOrgName().equals("")) {
                                makerOrgName = mediaInfo.getMakerOrgName().trim();
                            }
                            entity.setSource(makerName + "/" + makerOrgName);
                            entity.setGoodCount(mediaInfo.getGoodCount());
                            // Same cover-then-thumbnail choice as in loadVideos.
                            if (mediaInfo.getCoverPath() != null && !mediaInfo.getCoverPath().equals("")) {
                                entity.setCoverUrl(LoadVideoImgUtils.loadCoverPath(mediaInfo.getCoverPath()));
                            } else {
                                entity.setCoverUrl(LoadVideoImgUtils.loadThumbnailPath(mediaInfo.getThumbnailPath()));
                            }
                            // Same day-only date trimming as in the other loaders. Here it runs
                            // after the cover, but the order of these setters does not change the
                            // result.
                            String[] date = mediaInfo.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : mediaInfo.getMakeTime());
                            entity.setResCode(mediaInfo.getResCode());
                            entity.setViewType(ResourceListAdapter.TYPE_VIDEO);
                            resList.add(entity);
                        }
                        // All items are converted before the single success call.
                        loadedListener.loadSuccess(resList);
                    } else {
                        loadedListener.loadFailed();
                    }
                } else {
                    loadedListener.loadFailed();
                }

            }

            @Override
            public void onFailure(Call<SpecialMediaListEntity> call, Throwable t) {
                loadedListener.loadFailed();
            }
        });
    }

    @Override
    public void getVideoSize(String url, OnCommonRetrofitListener listener) {

    }

    /**
     * 加载文档按钮
     * @param filterConfig 筛选器配置
     * @param loadedListener 加载监听器
     */
    @Override
    public void loadDocButton(final ResourceFilterConfig filterConfig, final OnNavButtonLoadedListener loadedListener) {

        // The new thread only issues the asynchronous request. The result arrives later through
        // the Retrofit callbacks below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Call<ResTypeL2Entity> resTypeL2EntityCall = resourceService.getResTypeL2List(mAccount);
                resTypeL2EntityCall.enqueue(new Callback<ResTypeL2Entity>() {
                    @Override
                    public void onResponse(Call<ResTypeL2Entity> call, Response<ResTypeL2Entity> response) {
                        ResTypeL2Entity resEntity = response.body();
                        // A callback is made only for a non-null body with success true. Any other
                        // reply ends here without calling the listener, and only onFailure reports
                        // errors.
                        if (resEntity != null) {
                            if (resEntity.isSuccess()) {
                                List<NavButtonEntity> btnList = new ArrayList<>();
                                List<ResTypeL2Entity.ResTypeL2> resTypeL2List = resEntity.getData();
                                NavButtonEntity btn = null;

                                //添加视频 二级资源 全部
                                btn = new NavButtonEntity();
                                btn.setBtnText(TYPE_NAME_ALL);
                                btn.setIsSelected(true);
                                btn.setClassID(0);
                                btn.setTypeCode(null);
                                btn.setTypeL1ID(10);
                                btnList.add(btn);

                                //添加文档 二级资源全部
                                btn = new NavButtonEntity();
                                btn.setBtnText(TYPE_NAME_ALL);
                                btn.setIsSelected(true);
                                btn.setClassID(1);
                                btn.setTypeCode(null);
                                btn.setTypeL1ID(20);
                                btnList.add(btn);

                                //添加试卷 二级资源全部
                                btn = new NavButtonEntity();
                                btn.setBtnText(TYPE_NAME_ALL);
                                btn.setIsSelected(true);
                                btn.setClassID(2);
                                btn.setTypeCode(null);
                                btn.setTypeL1ID(30);
                                btnList.add(btn);

                                // Server types are appended in the order received, after the three
                                // "all" buttons. A type with any first-level code other than 10,
                                // 20 or 30 is skipped.
                                for (ResTypeL2Entity.ResTypeL2 type : resTypeL2List) {
                                    if (type.getCodeL1() != 10 && type.getCodeL1() != 20 && type.getCodeL1() != 30) {
                                        continue;
                                    }
                                    btn = new NavButtonEntity();
                                    btn.setBtnText(type.getName());
                                    btn.setIsSelected(false);
                                    btn.setTypeL1ID(type.getCodeL1());
                                    btn.setTypeCode(type.getCode());
                                    // Uses the same classID mapping as the "all" buttons. A type
                                    // with first-level code 20 lands in group 1, unselected,
                                    // beside the document "all" button.
                                    switch (type.getCodeL1()){
                                        case 10:
                                            btn.setClassID(0);
                                            break;
                                        case 20:
                                            btn.setClassID(1);
                                            break;
                                        case 30:
                                            btn.setClassID(2);
                                            break;
                                        default:
                                    }
                                    btnList.add(btn);
                                }
                                // The list is grouped by classID, not by position: the three "all"
                                // buttons come first, then server types mixed across groups in
                                // arrival order.
                                loadedListener.loadSuccess(btnList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResTypeL2Entity> call, Throwable t) {
                        loadedListener.loadFailed();
                    }
                });


            }
        }).start();

    }

    /**
     * 加载试题按钮
     * @param filterConfig 筛选器配置
     * @param loadedListener 加载监听器
     */
    @Override
    public void loadQuesButton(final ResourceFilterConfig filterConfig, final OnNavButtonLoadedListener loadedListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Question types come from their own endpoint and are then narrowed to the
                // filter's subject.
                Call<QuestionTypeEntity> questionTypeEntityCall = resourceService.getQuestionTypeList(mAccount);
                questionTypeEntityCall.enqueue(new Callback<QuestionTypeEntity>() {
                    @Override
                    public void onResponse(Call<QuestionTypeEntity> call, Response<QuestionTypeEntity> response) {
                        QuestionTypeEntity questionTypeEntity = response.body();
                        if (questionTypeEntity != null) {
                            if (questionTypeEntity.isSuccess()) {
                                List<NavButtonEntity> btnList = new ArrayList<>();
                                List<QuestionTypeEntity.QuestionType> questionTypeList = questionTypeEntity.getData();
                                NavButtonEntity btn = null;
                                //添加试题 全部 按钮
                                btn = new NavButtonEntity();
                                btn.setBtnText(TYPE_NAME_ALL);
                                btn.setIsSelected(true);
                                btn.setClassID(3);
                                btn.setTypeCode(null);
                                btn.setTypeL1ID(50);
                                btnList.add(btn);
                                for (QuestionTypeEntity.QuestionType type : questionTypeList) {
                                    // Keeps only types whose subject code equals the filter's
                                    // subject code. With subject S, types for S become unselected
                                    // buttons and all others are dropped, leaving just "all" when
                                    // none match.
                                    if (type.getSubjectCode().equals(filterConfig.getSubjectCode())) {
                                        btn = new NavButtonEntity();
                                        btn.setBtnText(type.getName());
                                        btn.setIsSelected(false);
                                        btn.setTypeL1ID(50);
                                        btn.setTypeCode(type.getCode());
                                        btn.setClassID(3);
                                        btnList.add(btn);
                                    }
                                }
                                // As in loadDocButton, a null body or success false ends without
                                // calling the listener.
                                loadedListener.loadSuccess(btnList);

                            }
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
     * Loads one page of documents related to docCode, passing the paging strings unchanged to the
     * service. Rows are built the same way as in loadDocuments.
     */
    @Override
    public void loadRelevantDocData(String docCode, String pageNo, String pageSize, final OnResourceLoadedListener loadedListener) {
        Call<DocumentListEntity> call = resourceService.getDocRelevantList(docCode, pageNo, pageSize, mAccount);
        call.enqueue(new Callback<DocumentListEntity>() {
            @Override
            public void onResponse(Call<DocumentListEntity> call, Response<DocumentListEntity> response) {
                DocumentListEntity docListEntity = response.body();
                if(docListEntity != null){
                    List<ResourceEntity> resList = new ArrayList<>();
                    if(docListEntity.isSuccess()){
                        List<DocumentListEntity.DocumentInfo> docList = docListEntity.getData();
                        for (DocumentListEntity.DocumentInfo documentInfo : docList) {
                            ResourceEntity entity = new ResourceEntity();
                            entity.setTitle(documentInfo.getResName());
                            entity.setAccessCount(documentInfo.getBrowseCount());
                            entity.setRefCount(documentInfo.getReferCount());
                            // The day-only value set further down replaces this, so the row ends
                            // with the same date form as the main document list.
                            entity.setUploadDate(documentInfo.getMakeTime());
                            entity.setResCode(documentInfo.getResCode());
                            // Same exact, case-sensitive suffix mapping as in loadDocuments. An
                            // unmatched suffix leaves the doc type unset.
                            if (documentInfo.getSuffix().trim().equals(".doc") || documentInfo.getSuffix().trim().equals(".docx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_WORD);
                            } else if (documentInfo.getSuffix().trim().equals(".xls") || documentInfo.getSuffix().trim().equals(".xlsx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_EXCEL);
                            } else if (documentInfo.getSuffix().trim().equals(".ppt") || documentInfo.getSuffix().trim().equals(".pptx")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_PPT);
                            } else if (documentInfo.getSuffix().trim().equals(".pdf")) {
                                entity.setDocType(ResourceListAdapter.DOC_TYPE_PDF);
                            }
                            String makerName = "未知作者";
                            String makerOrgName = "未知学校";
                            if(documentInfo.getMakerName() != null && !documentInfo.getMakerName().equals("")){
                                makerName = documentInfo.getMakerName().trim();
                            }
                            if(documentInfo.getMakerOrgName() != null && !documentInfo.getMakerOrgName().equals("")){
                                makerOrgName = documentInfo.getMakerOrgName().trim();
                            }
                            entity.setSource(makerName + "/" + makerOrgName);
                            entity.setGoodCount(documentInfo.getGoodCount());
                            String[] date = documentInfo.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : documentInfo.getMakeTime());
                            entity.setViewType(ResourceListAdapter.TYPE_DOC);
                            resList.add(entity);
                        }
                        // An empty related list is still a success with an empty page.
                        loadedListener.loadSuccess(resList);
                    } else {
                        loadedListener.loadFailed();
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
    }

    /**
     * Loads one page of exams related to testCode, passing the paging strings unchanged. Rows have
     * the same shape as in loadExams.
     */
    @Override
    public void loadRelevantTestData(String testCode, String pageNo, String pageSize, final OnResourceLoadedListener loadedListener) {
        Call<TestListEntity> call = resourceService.getTestRelevantList(testCode, pageNo, pageSize, mAccount);
        call.enqueue(new Callback<TestListEntity>() {
            @Override
            public void onResponse(Call<TestListEntity> call, Response<TestListEntity> response) {
                TestListEntity testListEntity = response.body();
                if(testListEntity != null){
                    List<ResourceEntity> resList = new ArrayList<>();
                    if(testListEntity.isSuccess()){
                        List<TestListEntity.TestInfo> testList = testListEntity.getData();
                        for (TestListEntity.TestInfo testInfo : testList) {
                            ResourceEntity entity = new ResourceEntity();
                            entity.setTitle(testInfo.getTestName());
                            entity.setAccessCount(testInfo.getBrowseCount());
                            entity.setRefCount(testInfo.getReferCount());
                            // The day-only value set a few steps later replaces this one.
                            entity.setUploadDate(testInfo.getMakeTime());
                            entity.setResCode(testInfo.getTestCode());
                            String makerName = "未知作者";
                            String makerOrgName = "未知学校";
                            if(testInfo.getMakerName() != null && !testInfo.getMakerName().equals("")){
                                makerName = testInfo.getMakerName().trim();
                            }
                            if(testInfo.getMakerOrgName() != null && !testInfo.getMakerOrgName().equals("")){
                                makerOrgName = testInfo.getMakerOrgName().trim();
                            }
                            entity.setSource(makerName + "/" + makerOrgName);
                            entity.setGoodCount(testInfo.getGoodCount());
                            String[] date = testInfo.getMakeTime().split(" ");
                            entity.setUploadDate(date.length > 1 ? date[0] : testInfo.getMakeTime());
                            // These are exam rows in the document layout, matching the rows
                            // loadExams produces.
                            entity.setDocType(ResourceListAdapter.DOC_TYPE_TEST);
                            entity.setViewType(ResourceListAdapter.TYPE_DOC);
                            resList.add(entity);
                        }
                        loadedListener.loadSuccess(resList);
                    } else {
                        loadedListener.loadFailed();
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
    }
}
