/*
 * Turns an image path into a full address using the uploaded-resource server base from
 * preferences.
 */
package com.pribetia.teachermobile.common;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;

public class LoadPictureUtils {

    //加载图片
    public static String loadPicture(String url){
        String userUrl;
        if (url == null){
            userUrl = "";
        }else {
            if (!url.contains("http://") && !url.contains("https://")){
                userUrl  = PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(),"")+url;
            }else {
                userUrl = url;
            }
        }
        return userUrl;
    }
}
