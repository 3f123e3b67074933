package stubserver;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's in-memory state: the object graph Gson reads from data.json. Field names are the
 * data file's keys; requests read and change this graph only (nothing is written back).
 */
class State {
    List<Platform> platforms = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    /** The update files that the platforms name (apps' version JSON and apk, pages' version JSON and zip). */
    List<Update> updates = new ArrayList<>();
    /** Codes sent by SMS or mail and not yet used, by what they were sent for (see UserRoutes). */
    Map<String, String> captchas = new HashMap<>();
    /** Users' feedback, newest last. */
    List<Feedback> feedbacks = new ArrayList<>();
    /** The last message sent to each phone number or mail address (devices: the log shows them too). */
    Map<String, String> inbox = new HashMap<>();
    /** Uploaded files by their stored path (served under the config's serverUrlUploaded). */
    transient Map<String, byte[]> uploads = new HashMap<>();

    /** A platform of the platform list, with the config its serviceFileUrl serves and its schools. */
    static class Platform {
        String platformName;
        String platformCode;
        int flagActivated;
        int deployLevel;
        String serviceFileUrl;
        String aphoneUpdateFile4t;
        String aphonePackage4t;
        ServiceConfig serviceConfig;
        List<School> schools = new ArrayList<>();
    }

    /** The server config file of a platform; its keys are the ones the app reads. */
    static class ServiceConfig {
        String serverUrlBase;
        String serverUrlDocPlayer;
        String serverUrlUploaded;
        String serverUrlVideoPlayerAndImg;
        String aphoneH5Version4t;
        String aphoneH5Zip4t;
    }

    /**
     * An update: its version file (path) answers versionCode and versionName, its file (path) is the
     * zip of folder (the new apk, or the new local pages).
     */
    static class Update {
        String versionFile;
        String file;
        int versionCode;
        String versionName;
        String folder;
    }

    /** A school (organisation) of a platform. */
    static class School {
        String orgCode;
        String orgName;
    }

    /** A user account of a school, with the teacher's work the to-do counts come from. */
    static class Account {
        String loginAccount;
        String password;
        String userName;
        int userRole;
        String avatarsImg;
        String orgCode;
        String userSectionCode;
        String userSectionName;
        String userGradeCode;
        String userGradeName;
        String teacherSubjectCode;
        String teacherSubjectName;
        String currentStudyYearCode;
        String currentStudyYearName;
        String currentTermCode;
        String currentTermName;
        List<Lesson> lessons = new ArrayList<>();
        List<Exercise> exercises = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        /** The codes that the teacher sent to the classroom screen (qr2url), in order. */
        List<String> screenPlays = new ArrayList<>();
        String userCode;
        String mobilePhone;
        /** 1 when mobilePhone is bound (confirmed by a code). */
        int flagPhoneValidate;
        String mail;
        /** 1 when mail is bound (confirmed by the link mailed to it). */
        int flagMailValidate;
        List<TeachingClass> teachingClasses = new ArrayList<>();
    }

    /** A class a teacher teaches, with the subject taught there. */
    static class TeachingClass {
        String teachingClassCode;
        String teachingClassName;
        String subjectName;
    }

    /** One feedback a user sent from the app. */
    static class Feedback {
        String loginAccount;
        String deviceType;
        String moduleName;
        String moduleDesc;
        /** HTML: the text and the uploaded pictures. */
        String content;
    }

    /** A lesson (course) of a teacher; publishStatus 0 = not published, 10 = published. */
    static class Lesson {
        int id;
        String lessonName;
        int publishStatus;
    }

    /** An exercise (homework) of a teacher; status 0 = draft, 10 = published. */
    static class Exercise {
        int testId;
        String testCode;
        String testName;
        int status;
        /** Submitted copies not yet marked. */
        int unmarkedCopies;
    }

    /** A student's question to a teacher. */
    static class Question {
        int id;
        String studentName;
        String content;
        boolean answered;
    }

    /** The account with this login name, or null. */
    Account account(String loginAccount) {
        for (Account account : accounts) {
            if (account.loginAccount.equals(loginAccount)) {
                return account;
            }
        }
        return null;
    }

    /** The school with this code, or null. */
    School school(String orgCode) {
        for (Platform platform : platforms) {
            for (School school : platform.schools) {
                if (school.orgCode.equals(orgCode)) {
                    return school;
                }
            }
        }
        return null;
    }

    /** The platform whose serviceFileUrl has this path, or null. */
    Platform platformByConfigPath(String path) {
        for (Platform platform : platforms) {
            if (platform.serviceFileUrl != null
                    && path.equals(URI.create(platform.serviceFileUrl.trim()).getPath())) {
                return platform;
            }
        }
        return null;
    }
}
