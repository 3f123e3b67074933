/*
 * Turns coded school values into Chinese display text: grade-and-term codes, school-section codes,
 * subject codes and a school year plus term. Each method returns null or an empty string for
 * missing input and a fixed fallback or null for unknown codes, so callers must handle those
 * results.
 */
package com.pribetia.teachermobile.common;

public class GradeMapUtils {
    /**
     * Codes read as section digit, two-digit grade, then term digit, with 1 for the first term (上)
     * and 2 for the second (下); for example 2032 gives 三年级(下) and 4011 gives 高一(上). Section digits
     * match getSectionName: 2 is 小学, 3 is 初中 and 4 is 高中. Null, empty or unknown codes return
     * null.
     */
    public static String getTermGradeMap(String yjkmMap){
        String gradeTermMsg = null;

        if (yjkmMap != null && !yjkmMap.equals("")){
            switch (yjkmMap){

                case "2011" : gradeTermMsg = "一年级(上)";break;
                case "2012" : gradeTermMsg = "一年级(下)";break;
                case "2021" : gradeTermMsg = "二年级(上)";break;
                case "2022" : gradeTermMsg = "二年级(下)";break;
                case "2031" : gradeTermMsg = "三年级(上)";break;
                case "2032" : gradeTermMsg = "三年级(下)";break;
                case "2041" : gradeTermMsg = "四年级(上)";break;
                case "2042" : gradeTermMsg = "四年级(下)";break;
                case "2051" : gradeTermMsg = "五年级(上)";break;
                case "2052" : gradeTermMsg = "五年级(下)";break;
                case "2061" : gradeTermMsg = "六年级(上)";break;
                case "2062" : gradeTermMsg = "六年级(下)";break;
                case "3011" : gradeTermMsg = "初一(上)";break;
                case "3012" : gradeTermMsg = "初一(下)";break;
                case "3021" : gradeTermMsg = "初二(上)";break;
                case "3022" : gradeTermMsg = "初二(下)";break;
                case "3031" : gradeTermMsg = "初三(上)";break;
                case "3032" : gradeTermMsg = "初三(下)";break;
                case "4011" : gradeTermMsg = "高一(上)";break;
                case "4012" : gradeTermMsg = "高一(下)";break;
                case "4021" : gradeTermMsg = "高二(上)";break;
                case "4022" : gradeTermMsg = "高二(下)";break;
                case "4031" : gradeTermMsg = "高三(上)";break;
                case "4032" : gradeTermMsg = "高三(下)";break;
            }
        }
        return gradeTermMsg;
    }

    /**
     * Maps section codes 1 to 4 to their names; null, empty or any other code returns null.
     */
    public static String getSectionName(String sectionCodeMap){
        String sectionCodeName = null;
        if (sectionCodeMap != null && !sectionCodeMap.equals("")){
            switch (sectionCodeMap){

                case "1" : sectionCodeName = "学前";break;
                case "2" : sectionCodeName = "小学";break;
                case "3" : sectionCodeName = "初中";break;
                case "4" : sectionCodeName = "高中";break;
            }
        }
        return  sectionCodeName;
    }

    /**
     * Only the last two characters of the code are matched, so any code ending in 14 gives 数学
     * whatever comes before it; unmatched endings fall back to the generic 课程. A null code returns
     * null, and a code shorter than two characters makes substring throw.
     */
    public static String getSubjectPic(String subjectCode){
        String subjectSubNum = null;//截取科目的后两位

        String cuurentSubject =null;
        if (subjectCode == null){
            cuurentSubject = null;
        }else{
            subjectSubNum = subjectCode.substring(subjectCode.length() - 2, subjectCode.length());
            switch (subjectSubNum){

                case   "13" : cuurentSubject =   "语文";   break;
                case   "14" : cuurentSubject =   "数学";   break;
                case   "41" : cuurentSubject =   "英语";   break;
                case   "16" : cuurentSubject =   "物理";   break;
                case   "17" : cuurentSubject =   "化学";   break;
                case   "18" : cuurentSubject =   "生物";   break;
                default     : cuurentSubject =   "课程"   ;break;
            }
        }


        return cuurentSubject;
    }


    /**
     * A year string Y with term 1 becomes Y-(Y+1)学年上学期 and with term 2 Y-(Y+1)学年下学期; any other
     * term, or a null or empty year, gives an empty string. The year must parse as an integer and
     * the term must not be null, or the call throws.
     */
    public static String getYearTermName(String studyYear ,String studyTerm){
        String yearTermName = "";
        if (studyYear == null ||studyYear.equals("")){
            yearTermName = "";
        }else{
            switch (studyTerm) {
                case "1" :
                    yearTermName = studyYear + "-" + (Integer.parseInt(studyYear) + 1) + "学年上学期";
                    break;
                case "2" :
                    yearTermName = studyYear + "-" + (Integer.parseInt(studyYear)+1) + "学年下学期";
                    break;
                default  :
                    yearTermName = "";
                    break;
            }
        }
        return yearTermName;
    }
}
