package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the platform's course service (the teach tab's lessons): the lesson lists, a
 * lesson's header info, its publishable classes, the publish checks, publishing a lesson and its
 * tests to classes, and the data the course pages fetch (filter options, a lesson's content, the
 * online library, the discussion board). Lessons, classes and exercises are the session teacher's, in
 * {@link State}; times are "yyyy-MM-dd HH:mm:ss".
 */
class CourseRoutes implements StubServer.Route {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final State state;

    CourseRoutes(State state) {
        this.state = state;
    }

    /** Each route: method and path, a lesson id in the path written {id}. */
    private static final List<String> ROUTES = Arrays.asList("GET /lesson/list",
            "POST /lesson/getLessonBasicInfo/{id}", "POST /lesson/getPublishClass/{id}",
            "POST /lesson/checkLesson/{id}", "POST /lesson/publish/{id}", "POST /lesson/getTypeRes",
            "POST /exercise/exercise/list/check", "POST /exercise/exercise/list/publish",
            "GET /lesson/filterOptions", "GET /lesson/content/{id}", "GET /lesson/library",
            "GET /lesson/bbs/list", "POST /lesson/bbs/save");

    @Override
    public Object answer(Request request) {
        String route = request.method + " " + request.path.replaceAll("/\\d+$", "/{id}");
        if (!ROUTES.contains(route)) {
            return null;
        }
        State.Account account = StubServer.sessionAccount(state, request);
        if (account == null) {
            return StubServer.notLoggedIn();
        }
        Map<String, String> params = request.params;
        if (route.equals("GET /lesson/list")) {
            return list(account, params);
        } else if (route.equals("GET /lesson/filterOptions")) {
            return filterOptions(account, params.get("section"));
        } else if (route.equals("GET /lesson/library")) {
            return library(account, params.get("subjectCode"));
        } else if (route.equals("POST /exercise/exercise/list/check")) {
            return checkExercises(account, params.get("testCodeList"));
        } else if (route.equals("POST /exercise/exercise/list/publish")) {
            return publishExercises(account, params.get("testCodeList"), params.get("publishClassList"));
        }
        // the rest are about one lesson: the teacher's own, or (pages) one of the school's
        String id = route.endsWith("{id}") ? request.path.substring(request.path.lastIndexOf('/') + 1)
                : params.get("lessonId");
        State.Lesson lesson = null;
        State.Account owner = null;
        for (State.Account other : state.accounts) {
            for (State.Lesson each : other.lessons) {
                if (String.valueOf(each.id).equals(id) && (other == account
                        || route.startsWith("GET") && other.orgCode.equals(account.orgCode))) {
                    lesson = each;
                    owner = other;
                }
            }
        }
        if (lesson == null) {
            return StubServer.fail("课程不存在");
        }
        switch (route) {
            case "POST /lesson/getLessonBasicInfo/{id}":
                return basicInfo(account, lesson);
            case "POST /lesson/getPublishClass/{id}":
                return publishClasses(account, lesson);
            case "POST /lesson/checkLesson/{id}":
                return StubServer.ok(null);
            case "POST /lesson/publish/{id}":
                return publish(account, lesson, params.get("publishClass"));
            case "POST /lesson/getTypeRes":
                return StubServer.ok("30".equals(params.get("resTypeL1")) ? testCodes(account, lesson) : new ArrayList<>());
            case "GET /lesson/content/{id}":
                return content(owner, lesson);
            case "GET /lesson/bbs/list":
                return posts(lesson, params.get("teachingClassCode"), params.get("postId"));
            default:
                return savePost(account, lesson, params);
        }
    }

    /** CourseDataEntity: one page of the teacher's lessons of a publish status, filtered. */
    private Object list(State.Account account, Map<String, String> params) {
        List<State.Lesson> found = new ArrayList<>();
        for (State.Lesson lesson : account.lessons) {
            if (String.valueOf(lesson.publishStatus).equals(params.get("publishStatus"))
                    && matches(params.get("studyYearTermCode"), lesson.studyYearCode + lesson.termCode)
                    && matches(params.get("sectionCode"), lesson.sectionCode)
                    && matches(params.get("gradeCode"), lesson.gradeCode)
                    && matches(params.get("subjectCode"), lesson.subjectCode)
                    && matches(params.get("textbookVerCode"), lesson.textbookVerCode)
                    && inChapters(params.get("chapterList"), lesson)) {
                found.add(lesson);
            }
        }
        // newest first: by publish time when published, else by creation time
        found.sort((a, b) -> a.publishStatus == 10 ? b.publishTime.compareTo(a.publishTime)
                : b.createTime.compareTo(a.createTime));
        int pageNo = Integer.parseInt(params.get("pageNo"));
        int pageSize = Integer.parseInt(params.get("pageSize"));
        int from = Math.min((pageNo - 1) * pageSize, found.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (State.Lesson lesson : found.subList(from, Math.min(from + pageSize, found.size()))) {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (State.PublishedClass published : lesson.publishedClasses) {
                classes.add(map("classCode", published.teachingClassCode,
                        "className", className(account, published.teachingClassCode)));
            }
            page.add(map("id", lesson.id, "lessonName", lesson.lessonName, "createTime", lesson.createTime,
                    "publishTime", lesson.publishTime, "lessonMode", lesson.lessonMode,
                    "publishedClassObject", classes));
        }
        return StubServer.ok(page);
    }

    /** No filter (null or "") matches everything. */
    static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** chapterList: chapter codes, ','-joined; a lesson matches when one of its chapters is in one. */
    private static boolean inChapters(String chapterList, State.Lesson lesson) {
        if (chapterList == null || chapterList.isEmpty()) {
            return true;
        }
        for (String chosen : chapterList.split(",")) {
            for (String code : lesson.chapterCodes) {
                if (!chosen.isEmpty() && code.startsWith(chosen)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** CourseInfoEntity: the lesson's header, with names for its codes. */
    private Object basicInfo(State.Account account, State.Lesson lesson) {
        State.School school = state.school(account.orgCode);
        State.Textbook textbook = textbook(lesson.textbookVerCode);
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (String code : lesson.chapterCodes) {
            StringBuilder fullName = new StringBuilder();
            for (State.Chapter chapter : textbook == null ? new ArrayList<State.Chapter>() : textbook.chapters) {
                if (code.startsWith(chapter.chapterCode)) {
                    fullName.append(fullName.length() == 0 ? "" : " ").append(chapter.chapterName);
                }
            }
            chapters.add(map("chapterFullName", fullName.toString()));
        }
        String gradeName = null;
        for (State.Grade grade : state.grades) {
            gradeName = grade.gradeCode.equals(lesson.gradeCode) ? grade.gradeName : gradeName;
        }
        String subjectName = null;
        for (State.Subject subject : state.subjects) {
            subjectName = subject.subjectCode.equals(lesson.subjectCode) ? subject.subjectName : subjectName;
        }
        return StubServer.ok(map("lessonName", lesson.lessonName, "headEditorName", account.userName,
                "headEditorOrgName", school == null ? "" : school.orgName, "subjectName", subjectName,
                "gradeName", gradeName, "createTime", lesson.createTime,
                "textbookVerName", textbook == null ? null : textbook.textbookVerName,
                "studyYearCode", lesson.studyYearCode, "termCode", lesson.termCode,
                "sectionCode", lesson.sectionCode, "chapterList", chapters));
    }

    private State.Textbook textbook(String code) {
        for (State.Textbook textbook : state.textbooks) {
            if (textbook.textbookVerCode.equals(code)) {
                return textbook;
            }
        }
        return null;
    }

    /** The teacher's classes of the lesson's study year, grade and subject. */
    private static List<State.TeachingClass> classesFor(State.Account account, State.Lesson lesson) {
        List<State.TeachingClass> found = new ArrayList<>();
        for (State.TeachingClass teachingClass : account.teachingClasses) {
            if (lesson.studyYearCode.equals(teachingClass.studyYearCode)
                    && lesson.gradeCode.equals(teachingClass.gradeCode)
                    && lesson.subjectCode.equals(teachingClass.subjectCode)) {
                found.add(teachingClass);
            }
        }
        return found;
    }

    /** CourseClassListEntity: the classes the lesson can go to; publishStatus 10 where it has. */
    private Object publishClasses(State.Account account, State.Lesson lesson) {
        List<Map<String, Object>> classes = new ArrayList<>();
        for (State.TeachingClass teachingClass : classesFor(account, lesson)) {
            classes.add(map("publishStatus", published(lesson, teachingClass.teachingClassCode) == null ? 0 : 10,
                    "teachingClassCode", teachingClass.teachingClassCode,
                    "teachingClassName", teachingClass.teachingClassName));
        }
        return StubServer.ok(classes);
    }

    private static State.PublishedClass published(State.Lesson lesson, String classCode) {
        for (State.PublishedClass published : lesson.publishedClasses) {
            if (published.teachingClassCode.equals(classCode)) {
                return published;
            }
        }
        return null;
    }

    static String className(State.Account account, String classCode) {
        for (State.TeachingClass teachingClass : account.teachingClasses) {
            if (teachingClass.teachingClassCode.equals(classCode)) {
                return teachingClass.teachingClassName;
            }
        }
        return null;
    }

    /** The testCodes of the lesson's tests. */
    private static List<String> testCodes(State.Account account, State.Lesson lesson) {
        List<String> codes = new ArrayList<>();
        for (State.Exercise exercise : account.exercises) {
            if (lesson.exerciseIds.contains(exercise.testId)) {
                codes.add(exercise.testCode);
            }
        }
        return codes;
    }

    private static State.Exercise exercise(State.Account account, String testCode) {
        for (State.Exercise exercise : account.exercises) {
            if (exercise.testCode.equals(testCode)) {
                return exercise;
            }
        }
        return null;
    }

    /** LessonCompletedEntity: the codes (of testCodeList) of tests that have no question yet. */
    private Object checkExercises(State.Account account, String testCodeList) {
        List<String> unfinished = new ArrayList<>();
        for (String code : testCodeList.split(",")) {
            State.Exercise exercise = exercise(account, code);
            if (exercise != null && exercise.questionCount == 0) {
                unfinished.add(code);
            }
        }
        return StubServer.ok(unfinished);
    }

    /** A time as the publish lists send it: "" (none) or "yyyy-MM-dd HH:mm:ss"; null if neither. */
    static String time(String text) {
        if (text.isEmpty()) {
            return text;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            format.setLenient(false);
            format.parse(text);
            return text;
        } catch (ParseException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /**
     * CoursePublishHomeworkEntity: publishes each test of testCodeList to each class of
     * publishClassList ("code,scenario,start,end,interaction;..."); data maps each testCode to
     * its new publishIds, ','-joined. Nothing changes when an entry is refused.
     */
    private Object publishExercises(State.Account account, String testCodeList, String publishClassList) {
        List<String[]> entries = new ArrayList<>();
        for (String entry : publishClassList.split(";")) {
            String[] fields = Arrays.copyOf(entry.split(",", -1), 5);
            if (className(account, fields[0]) == null) {
                return StubServer.fail("班级不存在：" + fields[0]);
            }
            if (fields[2] == null || time(fields[2]) == null || fields[3] == null || time(fields[3]) == null) {
                return StubServer.fail("时间格式不正确");
            }
            entries.add(fields);
        }
        List<State.Exercise> exercises = new ArrayList<>();
        for (String code : testCodeList.split(",")) {
            State.Exercise exercise = exercise(account, code);
            if (exercise == null) {
                return StubServer.fail("作业不存在：" + code);
            }
            exercises.add(exercise);
        }
        Map<String, String> publishIds = new LinkedHashMap<>();
        for (State.Exercise exercise : exercises) {
            List<String> ids = new ArrayList<>();
            for (String[] fields : entries) {
                ids.add(String.valueOf(HomeworkRoutes.publishTo(state, account, exercise, fields[0],
                        fields[2].isEmpty() ? now() : fields[2], fields[3]).publishId));
            }
            publishIds.put(exercise.testCode, String.join(",", ids));
        }
        return StubServer.ok(publishIds);
    }

    /**
     * LessonIdCheckEntity: publishes the lesson to each class of publishClass
     * ("code,start,end,interaction;..."), each one of the lesson's classes; a class it was
     * published to before gets the new times.
     */
    private Object publish(State.Account account, State.Lesson lesson, String publishClass) {
        List<String[]> entries = new ArrayList<>();
        List<State.TeachingClass> classes = classesFor(account, lesson);
        for (String entry : publishClass.split(";")) {
            String[] fields = Arrays.copyOf(entry.split(",", -1), 4);
            boolean allowed = false;
            for (State.TeachingClass teachingClass : classes) {
                allowed |= teachingClass.teachingClassCode.equals(fields[0]);
            }
            if (!allowed) {
                return StubServer.fail("这节课不能发布到班级 " + fields[0]);
            }
            for (int i = 1; i < 4; i++) {
                if (fields[i] == null || time(fields[i]) == null) {
                    return StubServer.fail("时间格式不正确");
                }
            }
            entries.add(fields);
        }
        int classLessonId = 0;
        for (State.Account other : state.accounts) {
            for (State.Lesson each : other.lessons) {
                for (State.PublishedClass published : each.publishedClasses) {
                    classLessonId = Math.max(classLessonId, published.classLessonId);
                }
            }
        }
        for (String[] fields : entries) {
            State.PublishedClass published = published(lesson, fields[0]);
            if (published == null) {
                published = new State.PublishedClass();
                published.classLessonId = ++classLessonId;
                published.teachingClassCode = fields[0];
                lesson.publishedClasses.add(published);
            }
            published.startTime = fields[1];
            published.endTime = fields[2];
            published.interactionTime = fields[3];
        }
        if (lesson.publishStatus != 10) {
            lesson.publishStatus = 10;
            lesson.publishTime = now();
        }
        return StubServer.ok(null);
    }

    /** The filter page's choices for a section: terms (the school's), grades, subjects, textbooks. */
    private Object filterOptions(State.Account account, String section) {
        String sectionCode = section == null || section.isEmpty() ? account.userSectionCode : section;
        List<Map<String, Object>> terms = new ArrayList<>();
        State.School school = state.school(account.orgCode);
        for (State.Term term : school == null ? new ArrayList<State.Term>() : school.terms) {
            terms.add(map("termCode", term.yearTermCode, "termName", term.yearTermName));
        }
        List<State.Grade> grades = new ArrayList<>();
        List<State.Textbook> textbooks = new ArrayList<>();
        for (State.Grade grade : state.grades) {
            if (grade.sectionCode.equals(sectionCode)) {
                grades.add(grade);
                for (State.Textbook textbook : state.textbooks) {
                    if (textbook.gradeCode.equals(grade.gradeCode)) {
                        textbooks.add(textbook);
                    }
                }
            }
        }
        List<State.Subject> subjects = new ArrayList<>();
        for (State.Subject subject : state.subjects) {
            if (subject.sectionCode.equals(sectionCode)) {
                subjects.add(subject);
            }
        }
        return StubServer.ok(map("terms", terms, "grades", grades, "subjects", subjects, "textbooks", textbooks));
    }

    /** The course page's body: the lesson's materials, tests and classes (owner's names). */
    private Object content(State.Account owner, State.Lesson lesson) {
        List<State.Exercise> exercises = new ArrayList<>();
        for (State.Exercise exercise : owner.exercises) {
            if (lesson.exerciseIds.contains(exercise.testId)) {
                exercises.add(exercise);
            }
        }
        List<Map<String, Object>> classes = new ArrayList<>();
        for (State.PublishedClass published : lesson.publishedClasses) {
            classes.add(map("classLessonId", published.classLessonId, "teachingClassCode", published.teachingClassCode,
                    "teachingClassName", className(owner, published.teachingClassCode),
                    "startTime", published.startTime, "endTime", published.endTime,
                    "interactionTime", published.interactionTime));
        }
        return StubServer.ok(map("id", lesson.id, "lessonName", lesson.lessonName, "publishStatus", lesson.publishStatus,
                "subjectCode", lesson.subjectCode, "userName", owner.userName, "resources", lesson.resources,
                "exercises", exercises, "publishedClasses", classes));
    }

    /** The online library: the published lessons of the teacher's school in a subject, with their materials. */
    private Object library(State.Account account, String subjectCode) {
        List<Map<String, Object>> lessons = new ArrayList<>();
        for (State.Account other : state.accounts) {
            for (State.Lesson lesson : other.orgCode.equals(account.orgCode) ? other.lessons : new ArrayList<State.Lesson>()) {
                if (lesson.publishStatus == 10 && matches(subjectCode, lesson.subjectCode)) {
                    lessons.add(map("id", lesson.id, "lessonName", lesson.lessonName, "userName", other.userName,
                            "resources", lesson.resources));
                }
            }
        }
        return StubServer.ok(lessons);
    }

    /** The discussion posts of the lesson in a class, newest first, or the one post postId. */
    private Object posts(State.Lesson lesson, String classCode, String postId) {
        List<State.Post> found = new ArrayList<>();
        for (State.Post post : lesson.posts) {
            if (post.teachingClassCode.equals(classCode)
                    && (postId == null || postId.isEmpty() || postId.equals(String.valueOf(post.id)))) {
                found.add(0, post);
            }
        }
        return StubServer.ok(found);
    }

    /** Adds the teacher's post to a class the lesson is published to, or a reply to post postId. */
    private Object savePost(State.Account account, State.Lesson lesson, Map<String, String> params) {
        String content = params.get("content") == null ? "" : params.get("content").trim();
        if (content.isEmpty()) {
            return StubServer.fail("请输入内容");
        }
        String classCode = params.get("teachingClassCode");
        if (published(lesson, classCode) == null) {
            return StubServer.fail("课程没有发布到这个班级");
        }
        State.Post parent = null;
        int id = 0;
        for (State.Account other : state.accounts) {
            for (State.Lesson each : other.lessons) {
                for (State.Post post : each.posts) {
                    id = Math.max(id, post.id);
                    for (State.Post reply : post.replies) {
                        id = Math.max(id, reply.id);
                    }
                    parent = each == lesson && String.valueOf(post.id).equals(params.get("postId")) ? post : parent;
                }
            }
        }
        if (params.get("postId") != null && !params.get("postId").isEmpty() && parent == null) {
            return StubServer.fail("帖子不存在");
        }
        State.Post post = new State.Post();
        post.id = id + 1;
        post.userName = account.userName;
        post.content = content;
        post.createTime = now();
        if (parent == null) {
            post.teachingClassCode = classCode;
            lesson.posts.add(post);
        } else {
            parent.replies.add(post);
        }
        return StubServer.ok(post);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
