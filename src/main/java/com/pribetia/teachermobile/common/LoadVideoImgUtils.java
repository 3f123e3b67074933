/*
 * Builds full image addresses from stored paths by prefixing one of two server bases read from
 * PreferencesUtils through the application instance. Each method picks the base from the path's
 * form and adds a '/' only when the path lacks one.
 */
package com.pribetia.teachermobile.common;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;

public class LoadVideoImgUtils {

    /**
     * @param videoImageUrl 视屏小图地址
     */
    public static String loadVideoPicture(String videoImageUrl){
        // A path starting with '/' goes on the uploaded-resource base; any other path goes on the
        // video and image base after an added '/'. Null or empty input gives an empty string.
        String videoImage;
        if (videoImageUrl == null || videoImageUrl.isEmpty()){
            videoImage = "";
        }else {
            if (videoImageUrl.substring(0,1).equals("/")){
                videoImage  = PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(),"")+videoImageUrl;
            }else {
                videoImage = PreferencesUtils.getServerUrlVideoAndImg(LoginUserMsgApplication.getInstance(),"")+"/"+videoImageUrl;
            }
        }
        return videoImage;
    }

    /**加载封面图片的路径*/
    public static String loadCoverPath(String coverPictureUrl){
        // Absolute http(s) addresses are kept; paths containing img_upload go on the
        // uploaded-resource base and all others on the video and image base. A null input throws
        // inside the try and is caught, so the result is an empty string.
        String coverPath = "";
        try {
            if(coverPictureUrl.startsWith("http://") || coverPictureUrl.startsWith("https://")) {
                coverPath = coverPictureUrl;
            }else {
                if(coverPictureUrl.indexOf("ftp_img_upload")==-1 && coverPictureUrl.indexOf("img_upload")==-1){
                    if(coverPictureUrl.startsWith("/")) {
                        coverPath = PreferencesUtils.getServerUrlVideoAndImg(LoginUserMsgApplication.getInstance(), "") + coverPictureUrl;
                    }else {
                        coverPath = PreferencesUtils.getServerUrlVideoAndImg(LoginUserMsgApplication.getInstance(), "") + "/" + coverPictureUrl;
                    }
                }else {

                    if(coverPictureUrl.startsWith("/")) {
                        coverPath = PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(), "") + coverPictureUrl;
                    }else {
                        coverPath = PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(), "") + "/" + coverPictureUrl;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return coverPath;
    }

    /**
     * 加载缩略图片的路径
     * 拼接方式: 视频图片服务地址 + 路径 + 1.jpg
     */
    public static String loadThumbnailPath(String thumbUrl){
        // 1.jpg is appended straight after the path with no separator, so /a/b/ becomes the video
        // and image base followed by /a/b/1.jpg.
        String thumbnailUrl = "";
        if (thumbUrl == null || thumbUrl.isEmpty()){
            thumbnailUrl = "";
        }else {
            if (thumbUrl.startsWith("/")){
                thumbnailUrl = PreferencesUtils.getServerUrlVideoAndImg(LoginUserMsgApplication.getInstance(),"")+thumbUrl+"1.jpg";
            }else {
                thumbnailUrl = PreferencesUtils.getServerUrlVideoAndImg(LoginUserMsgApplication.getInstance(),"")+"/"+thumbUrl+"1.jpg";
            }
        }
        return thumbnailUrl;
    }
}
