/*
 * Gates the jump to the unpublished-course screen on a flag kept in the LoginUserMsgApplication
 * singleton.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.view.interface4view.ITeachView;

public class TeachPresenter {
    private LoginUserMsgApplication app;
    private ITeachView teachView;

    public TeachPresenter(ITeachView teachView) {
        this.app = LoginUserMsgApplication.getInstance();
        this.teachView = teachView;
    }

    public void goUnPublishCourse() {
        // Any non-zero jump flag leaves the view where it is; only 0 lets it navigate.
        if (app.getJumpToHomeworkFlag() == 0) {
            teachView.goUnPublishCourse();
        }
    }


}
