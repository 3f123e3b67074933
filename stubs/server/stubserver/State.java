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
    /** The resource library (resources area): see {@link Library}. */
    Library library = new Library();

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

    /** A class a teacher teaches, with the subject taught there, its grade, study year and term. */
    static class TeachingClass {
        String teachingClassCode;
        String teachingClassName;
        String subjectName;
        String subjectCode;
        String gradeCode;
        String gradeName;
        String studyYearCode;
        String termCode;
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
        boolean answered;
    }

    /**
     * The resource library: the filter pages' dictionaries (sections with their grades and
     * subjects, textbook versions with chapters, special-topic types with their children), the
     * second-level types of each first-level type, the question types of each subject, and every
     * resource. Media paths (highPath, lowPath) are relative to stubs/server/media/,
     * served under the config's serverUrlVideoPlayerAndImg.
     */
    static class Library {
        List<Section> sections = new ArrayList<>();
        List<Textbook> textbooks = new ArrayList<>();
        List<Named> specialTypes = new ArrayList<>();
        List<TypeL2> typesL2 = new ArrayList<>();
        List<QuestionType> questionTypes = new ArrayList<>();
        List<Resource> resources = new ArrayList<>();
        /** Each teacher's favourites, references and collected answers. */
        List<Teacher> teachers = new ArrayList<>();

        Resource resource(String resCode) {
            for (Resource resource : resources) {
                if (resource.resCode.equals(resCode)) {
                    return resource;
                }
            }
            return null;
        }

        /** The record of this login account (an empty one when it has none). */
        Teacher teacher(String loginAccount) {
            for (Teacher teacher : teachers) {
                if (teacher.loginAccount.equals(loginAccount)) {
                    return teacher;
                }
            }
            return new Teacher();
        }
    }

    /** A teacher's own side of the library, by login account. */
    static class Teacher {
        String loginAccount;
        /** Resource codes the teacher collected (time: collectTime). */
        List<Mark> favorites = new ArrayList<>();
        /** Resource codes the teacher quoted in lessons and exercises (time: referTime). */
        List<Mark> references = new ArrayList<>();
        /** Students' answers the teacher collected (my collection page). */
        List<CollectedAnswer> collectedAnswers = new ArrayList<>();
    }

    /** A code and its name, with child entries where it has them (special-topic types). */
    static class Named {
        String code;
        String name;
        List<Named> children = new ArrayList<>();
    }

    /** A section (学段) with its grades and subjects. */
    static class Section {
        String code;
        String name;
        List<Named> grades = new ArrayList<>();
        List<Named> subjects = new ArrayList<>();
    }

    /** A textbook version (tbvCode) of a subject and grade, with its chapters (tbcCode). */
    static class Textbook {
        String code;
        String name;
        String subjectCode;
        String gradeCode;
        List<Named> chapters = new ArrayList<>();
    }

    /** A second-level type (resTypeL2) under a first-level type codeL1 (10, 20, 30). */
    static class TypeL2 {
        int codeL1;
        String code;
        String name;
    }

    /** A question type of a subject (questionTypeSubject). */
    static class QuestionType {
        String subjectCode;
        String code;
        String name;
    }

    /**
     * A resource. resTypeL1: 10 video, 11 special-topic media, 20 document, 30 test, 50 question.
     * shareLevel: 10 private, 20 school, 30 area; resStatus 20 = published (others: in review).
     * Videos and media have highPath and lowPath; documents a suffix (".docx", ".pptx", ...) and
     * their pages' text; tests the codes of their questions; a question's text is its resName,
     * with its type, options and answer. makerCode is the maker's login account.
     */
    static class Resource {
        String resCode;
        int resTypeL1;
        String resTypeL2;
        String resName;
        String suffix;
        String highPath;
        String lowPath;
        String resSpecialTypeL1;
        String resSpecialTypeL2;
        String sectionCode;
        String gradeCode;
        String subjectCode;
        String tbvCode;
        String tbcCode;
        String makerCode;
        String makerName;
        String makerOrgName;
        String makeTime;
        int shareLevel;
        int resStatus;
        int browseCount;
        int referCount;
        int goodCount;
        String resDesc;
        List<String> pages = new ArrayList<>();
        List<String> questions = new ArrayList<>();
        String questionTypeSubject;
        List<String> options = new ArrayList<>();
        String answer;
        List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a resource. */
    static class Comment {
        String userName;
        String content;
        String commentTime;
    }

    /** A resource code with the time the teacher marked it (collected or quoted). */
    static class Mark {
        String code;
        String time;
    }

    /** A student's answer that the teacher collected, with the image of the answer. */
    static class CollectedAnswer {
        String studentName;
        String teachingClassCode;
        String subjectCode;
        String testName;
        String questionContent;
        String answerImage;
        String collectTime;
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
