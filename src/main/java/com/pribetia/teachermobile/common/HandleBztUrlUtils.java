package com.pribetia.teachermobile.common;

import java.util.ArrayList;
import java.util.List;

public class HandleBztUrlUtils {

    /**判断是不是以#bzt开头的url*/
    public static boolean isBztUrl(String url){
        // A null url throws here, and so do both parsers below, which call this first.
        return url.startsWith("#bzt");
    }

    /**
     * 返回url中各ip拼成的地址集合
     */
    public static List<String> getBztUrlList(String url){
        List<String> bztUrlList = null;
        if (!isBztUrl(url)){
            //格式不符就不作处理
            //格式: #bzt,测试名,端口号,ip1,ip2,...
        }else{
            String[] strs = url.split(",");

            // 获取Ip和端口号
            String ports = "";
            String name  = "";

            ports = strs[2];//端口号
            name = strs[1];//测试名
            bztUrlList = new ArrayList<String>();

            // IP 号解析
            for (int i=3; i<strs.length; i++){
                String ip = strs[i] + ":" + ports;
                ip = "http://"+ip;
                bztUrlList.add(ip);
            }
        }
        return bztUrlList;
    }

    /**
     * 获取测试名称
     */

    public static String getBztTestPart(String url){
        // Returns the second comma-separated field, or null when the prefix is missing; a string
        // with no comma after #bzt throws on the index.
        String testPart  = null;
        if(!isBztUrl(url)) {
            testPart = null;
        }else {
            String[] strs = url.split(",");
            testPart = strs[1];
        }
        return testPart;
    }
}
