/*
 * Declares a callback that switches to a given StateBar value, plus two navigation callbacks
 * without arguments.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.common.enums.StateBar;

public interface ITeachView{
    void switchStateBar(StateBar stateBar);
    void backCoursePage();
    void goUnPublishCourse();
}
