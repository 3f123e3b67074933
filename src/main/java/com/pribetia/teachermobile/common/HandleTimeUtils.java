/*
 * Reformats date-time strings of the form yyyy-MM-dd HH:mm(:ss) into short display forms and
 * compares two times. Most methods split on the space, then on '-' and ':', and throw when a part
 * is missing, so callers must pass the full layout. Leading zeros are removed by checking whether
 * everything before the last character is "0".
 */
package com.pribetia.teachermobile.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//处理时间的工具类
public class HandleTimeUtils {

    /**
     * Type values for handleYearTermCode, used as switch case labels there.
     */
    public static final String  YEAR = "year";
    public static final String  TERM = "term";

    /**
     * @param data  时间字符串
     * @param type  0  拆成年月的形式
     */
    public static String getDateUtils(String data ,int type){
        // With month 03, day 05 and time 14:30:00, type 0 gives the year, then 年3月, and any other
        // type gives 05日14:30, cutting the last three characters off the time. Null or empty input
        // returns null.
        String  dateUtils = null;
        if (data != null && !data.isEmpty()){
            String[] datetime = data.split(" ");
            String[] dates    = datetime[0].split("-");
            String month      = null;
            if (dates[1].substring(0,dates[1].length()-1).equals("0")){
                month = dates[1].substring(1, dates[1].length());
            } else{
                month = dates[1];
            }

            if (type == 0){
                //返回 年月的形式
                dateUtils = dates[0]+"年"+month+"月";
            }else {
                //返回 日加时分的形式
                dateUtils = dates[2]+"日"+datetime[1].substring(0,(datetime[1].length()-3));
            }
        }
        return dateUtils;
    }


    /**
     * Same input gives 3/05 14:30: the month loses its leading zero but the day keeps it, and the
     * time loses its last three characters.
     */
    public static String getTimeUtils(String data){
        String timeUtils = null;
        if (data != null && !data.isEmpty()){
            String[] datetime = data.split(" ");
            String[] dates    = datetime[0].split("-");
            String month      = null;
            if (dates[1].substring(0,dates[1].length()-1).equals("0")){
                month = dates[1].substring(1, dates[1].length());
            } else{
                month = dates[1];
            }
            timeUtils = month+"/"+dates[2]+" "+datetime[1].substring(0,(datetime[1].length()-3));
        }
        return timeUtils;
    }

    /**
     * @param data 时间字符串
     * @param type 1 返回日期部分  其他 去除秒后的时分
     */
    public static String getEndTime(String data, int type){
        // Type 1 gives the date part; any other type gives the first two colon-separated time
        // fields, so 14:30:00 becomes 14:30. Input without a space throws on datetime[1].
        String endTime = null;
        if (data != null && !data.isEmpty()){
            String[] datetime = data.split(" ");

            endTime = datetime[0];

            String[] timetime = datetime[1].split(":");
            if (type == 1){
                endTime = datetime[0];
            }else {
                endTime = timetime[0]+":"+timetime[1];
            }

        }
        return endTime;
    }




    /**
     * endTime 格式 yyyy-MM-dd HH:mm
     */
    public static String getTimeInChinese(String endTime){
        // Unlike the methods above, both month and day lose a leading zero, so 03-05 with 14:30
        // gives 3月5日14:30; a null endTime throws.
        String[] datetime = endTime.split(" ");

        String[] timetime = datetime[1].split(":");

        String[] datedate = datetime[0].split("-");

        String month = null;
        String day   = null;

        if (datedate[1].substring(0,datedate[1].length()-1).equals("0")){
            month = datedate[1].substring(1,datedate[1].length());
        }else {
            month = datedate[1];
        }

        if (datedate[2].substring(0,datedate[2].length()-1).equals("0")){
            day = datedate[2].substring(1,datedate[2].length());
        }else {
            day = datedate[2];
        }

        endTime = month+"月"+day+"日"+timetime[0]+":"+timetime[1];
        return endTime;
    }



    /**
     * @param startTime 格式 yyyy-MM-dd HH:mm
     * @param endTime   格式 yyyy-MM-dd HH:mm
     */
    public static boolean compareTime(String startTime,String endTime){
        // True only when the start is strictly before the end; equal times, a null argument or
        // text that fails to parse all give false.
        boolean isEnd = false;
        if(startTime != null && endTime != null){
            Date date1 = new Date();
            Date date2 = new Date();
            SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date1 = sp.parse(startTime);
                date2 = sp.parse(endTime);
                if(date1.before(date2)){  //如果前面起始时间小于后面的终止时间
                    isEnd = true;
                }else {
                    isEnd = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isEnd;
    }

    /**
     *
     * @param yearTermCode 年级学期学年代码字符串
     * @param type    "year"/"term"
     * @return 一个年级学年  一个学期代码字符串
     */
    public static String handleYearTermCode(String yearTermCode,String type){
        // YEAR returns all but the last character and TERM only the last, so a five-character code
        // splits into four and one; a null code or any other type gives null, while a null type
        // throws in the switch.
        String retuString = null;
        if (yearTermCode != null){
            switch (type){
                case YEAR: retuString =  yearTermCode.substring(0,yearTermCode.length()-1);break;
                case TERM: retuString = yearTermCode.substring(yearTermCode.length()-1,yearTermCode.length());break;
            }
        }
        return retuString;
    }
}
