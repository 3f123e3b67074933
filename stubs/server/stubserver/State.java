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
    /** The catalogue that lessons, resources and the filters name: sections, grades, subjects, textbooks. */
    List<Section> sections = new ArrayList<>();
    List<Grade> grades = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Textbook> textbooks = new ArrayList<>();
    /** The resource library (resources area): see {@link Library}. */
    Library library = new Library();
    /** What earns points (the sign-on's actionCode is "signon"). */
    List<PointRule> pointRules = new ArrayList<>();
    /** Point ranks by the points earned in all, lowest first. */
    List<PointRank> pointRanks = new ArrayList<>();
    /** The points mall's gifts. */
    List<Gift> gifts = new ArrayList<>();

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

    /** A school (organisation) of a platform, with its study terms, newest first. */
    static class School {
        String orgCode;
        String orgName;
        List<Term> terms = new ArrayList<>();
    }

    /** A study term: yearTermCode is the study year's code followed by the term's (1 or 2), e.g. 20241. */
    static class Term {
        String yearTermCode;
        String yearTermName;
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
        /** Points earned (direction 1) and spent (-1), oldest first: the balance is their sum. */
        List<PointChange> pointChanges = new ArrayList<>();
        /** The day (yyyy-MM-dd) of the last sign-on for points. */
        String signOnDate;
        /** Gifts exchanged for points, oldest first. */
        List<Exchange> exchanges = new ArrayList<>();
        /** The teacher's cloud files and folders. */
        List<CloudFile> cloudFiles = new ArrayList<>();
        /** The teacher's tag bank. */
        List<Tag> tags = new ArrayList<>();
        /** Resource codes the teacher collected (time: collectTime). */
        List<Mark> favorites = new ArrayList<>();
        /** Resource codes the teacher quoted in lessons and exercises (time: referTime). */
        List<Mark> references = new ArrayList<>();
        /** Students' answers the teacher collected (my collection page). */
        List<CollectedAnswer> collectedAnswers = new ArrayList<>();
    }

    /** A class a teacher teaches, with the subject taught there, its grade, study year and term (lessons are published to it). */
    static class TeachingClass {
        String teachingClassCode;
        String teachingClassName;
        String subjectName;
        /** The study year, grade and subject the class has this subject in (a lesson of them can go to it). */
        String studyYearCode;
        String gradeCode;
        String subjectCode;
        String gradeName;
        String termCode;
        List<Student> students = new ArrayList<>();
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

    /** A section (学段), e.g. 3 初中 (junior middle school). */
    static class Section {
        String sectionCode;
        String sectionName;
    }

    /** A grade of a section, e.g. 302 初二 of section 3 (junior middle school). */
    static class Grade {
        String gradeCode;
        String gradeName;
        String sectionCode;
    }

    /** A subject of a section, e.g. 314 数学. */
    static class Subject {
        String subjectCode;
        String subjectName;
        String sectionCode;
    }

    /** A textbook version for one grade and subject, with its chapters. */
    static class Textbook {
        String textbookVerCode;
        String textbookVerName;
        String gradeCode;
        String subjectCode;
        /** Chapters and their sections: a section's code starts with its chapter's code. */
        List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        String chapterCode;
        String chapterName;
    }

    /**
     * A lesson (course) of a teacher; publishStatus 0 = not published, 10 = published. Its term,
     * section, grade, subject, textbook and chapters are codes of the catalogue; times are
     * "yyyy-MM-dd HH:mm:ss".
     */
    static class Lesson {
        int id;
        String lessonName;
        int publishStatus;
        /** 10 = flipped classroom. */
        int lessonMode;
        String createTime;
        String publishTime;
        String studyYearCode;
        String termCode;
        String sectionCode;
        String gradeCode;
        String subjectCode;
        String textbookVerCode;
        List<String> chapterCodes = new ArrayList<>();
        /** The lesson's own materials (video, ppt, document). */
        List<LessonResource> resources = new ArrayList<>();
        /** The lesson's tests: testIds of the teacher's exercises, published with the lesson. */
        List<Integer> exerciseIds = new ArrayList<>();
        /** The classes the lesson is published to. */
        List<PublishedClass> publishedClasses = new ArrayList<>();
        /** The discussion board's posts, each in one class. */
        List<Post> posts = new ArrayList<>();
    }

    /** A material of a lesson; type as the course page hands it on: 1 video, 2 ppt, 3 document. */
    static class LessonResource {
        int type;
        String resName;
        String content;
    }

    /** A lesson's publication to one class: optional start and end, and the interactive class time. */
    static class PublishedClass {
        /** Id of this lesson-in-class (a message about the class's discussion names it). */
        int classLessonId;
        String teachingClassCode;
        String startTime;
        String endTime;
        String interactionTime;
    }

    /** A discussion post in one class of a lesson, with its replies (replies have no replies). */
    static class Post {
        int id;
        String teachingClassCode;
        String userName;
        String content;
        String createTime;
        List<Post> replies = new ArrayList<>();
    }

    /**
     * An exercise (homework) of a teacher; status 0 = draft, 10 = published. Its term, section,
     * grade and subject are codes of the catalogue.
     */
    static class Exercise {
        int testId;
        String testCode;
        String testName;
        int status;
        /** Submitted copies not yet marked in the classes it is published to (kept by HomeworkRoutes.recount). */
        int unmarkedCopies;
        /** Questions set so far; 0 = not finished, so it can't be published. */
        int questionCount;
        /** Its publications, one a class. */
        List<ExercisePublish> publishes = new ArrayList<>();
        String makeTime;
        /** 10 private, 20 school, 30 area (a shared one can't be deleted). */
        int shareLevel;
        String studyYearCode;
        String termCode;
        String sectionCode;
        String gradeCode;
        String subjectCode;
        /** 1 when the teacher marks its answers by hand (its statistics screen differs), else 0. */
        int flagZhuG;
        /** Its questions: codes of questions (resTypeL1 50) of the library. */
        List<String> questions = new ArrayList<>();
    }

    /**
     * An exercise's publication to one class: from startTime to deadline ("" = none), with the
     * choices made on publishing and one copy a student of the class.
     */
    static class ExercisePublish {
        int publishId;
        String publishedObjectCode;
        String publishedObjectDesc;
        String startTime;
        String deadline;
        /** 20 = published, 10 = not (its publication was cancelled). */
        int status;
        /** When students see answers and analysis: 0 at once, 1 after the deadline, 2 after marking. */
        String seeAnswersAnalysisTime;
        /** 1 = answers are taken after the deadline. */
        int allowAnswerAfterDeadline;
        /** 1 = at seeAnswersAnalysisTime, 2 = at allowLookAnswerTime. */
        int allowLookAnswerType;
        String allowLookAnswerTime;
        /** Questions shown in another order to each student. */
        boolean disorder;
        List<Copy> copies = new ArrayList<>();
    }

    /** A student's copy of a published exercise: submitted at submitTime ("" = not yet), its answers and tags. */
    static class Copy {
        int studentTestId;
        String studentCode;
        String studentName;
        String submitTime;
        List<Answer> answers = new ArrayList<>();
        List<AnswerTag> tags = new ArrayList<>();
    }

    /** A student's answer to one question; right is null until the teacher marks it. */
    static class Answer {
        String questionCode;
        String content;
        Boolean right;
    }

    /** A tag of the teacher's bank put on a copy's answer to one question. */
    static class AnswerTag {
        int id;
        String questionCode;
        int tagId;
    }

    /** A tag of a teacher's bank (a short comment put on answers). */
    static class Tag {
        int id;
        String content;
    }

    /** A student of a class. */
    static class Student {
        String studentCode;
        String studentName;
    }

    /** A student's question to a teacher, asked in a lesson in one class; times are yyyy-MM-dd HH:mm:ss. */
    static class Question {
        int id;
        String studentName;
        String content;
        boolean answered;
        int lessonId;
        String teachingClassCode;
        String submitTime;
        String studentAvatarsImg;
        /** Raised by each change: a reply names the version it answers. */
        int sysVer;
        String answerContent;
        String answerTime;
    }

    /** A way to earn points. */
    static class PointRule {
        String actionCode;
        String actionName;
        int points;
        String description;
    }

    static class PointRank {
        String rankName;
        int minPoints;
    }

    /** Points earned or spent once. */
    static class PointChange {
        String actionTime;
        String actionName;
        int actionPoints;
        /** 1 earned, -1 spent. */
        int direction;
    }

    /** A gift of the points mall; its picture is goodsThumbnailJson under serverUrlUploaded. */
    static class Gift {
        String goodsCode;
        String goodsName;
        int points;
        int stock;
        String goodsThumbnailJson;
    }

    /** A gift exchange: convertAmount gifts for actionPoints points. */
    static class Exchange {
        String actionTime;
        String goodsCode;
        String goodsName;
        String goodsThumbnailJson;
        int convertAmount;
        int actionPoints;
    }

    /** A file or folder of a teacher's cloud; parentId 0 is the top folder. */
    static class CloudFile {
        int id;
        int parentId;
        String name;
        /** folder, or the file's kind (doc, ...) */
        String type;
        String updateTime;
        /** A file's text. */
        String content;
    }

    /**
     * The resource library (its filters name the top-level catalogue): special-topic types with
     * their children, the
     * second-level types of each first-level type, the question types of each subject, and every
     * resource. Media paths (highPath, lowPath, coverPath, thumbnailPath) are relative to stubs/server/media/,
     * served under the config's serverUrlVideoPlayerAndImg.
     */
    static class Library {
        List<Named> specialTypes = new ArrayList<>();
        List<TypeL2> typesL2 = new ArrayList<>();
        List<QuestionType> questionTypes = new ArrayList<>();
        List<Resource> resources = new ArrayList<>();

        Resource resource(String resCode) {
            for (Resource resource : resources) {
                if (resource.resCode.equals(resCode)) {
                    return resource;
                }
            }
            return null;
        }
    }

    /** A code and its name, with child entries where it has them (special-topic types). */
    static class Named {
        String code;
        String name;
        List<Named> children = new ArrayList<>();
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
     * Videos and media have highPath and lowPath, and a picture (coverPath, thumbnailPath); documents a suffix (".docx", ".pptx", ...) and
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
        String coverPath;
        String thumbnailPath;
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
        /** The publication (class) of the exercise it was answered in. */
        int publishId;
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
