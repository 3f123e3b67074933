package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.CourseRoutes.map;
import static stubserver.CourseRoutes.matches;

/**
 * Stands in for the platform's homework service (the teach tab's exercises), over the session
 * teacher's exercises in {@link State}: the lists (all, drafts, to be marked), deleting a draft, the
 * publish check, the classes an exercise can go to, publishing it, cancelling a class's
 * publication, changing a deadline, the tags of students' answers and the tag bank, and the data
 * of the homework pages (a publication's answers and their marking, its statistics). A
 * publication (class) is 20 while published, 10 when not; each has a copy a student.
 */
class HomeworkRoutes implements StubServer.Route {
    static final int PUBLISHED = 20;
    private static final int NOT_PUBLISHED = 10;

    private final State state;

    HomeworkRoutes(State state) {
        this.state = state;
    }

    /** Each route: method and path, path variables written {testId} and {code}. */
    private static final List<String> ROUTES = Arrays.asList("POST /exercise/offline/teacher/mylist",
            "POST /exercise/teacher/mylist", "POST /exercise/delete/{testId}", "POST /exercise/exercise/check",
            "POST /exercise/getExercisePublish", "POST /exercise/exercise/publish",
            "POST /exercise/publish/cancel/{testId}/{code}", "POST /exercise/publish/continueCancel/{testId}/{code}",
            "POST /exercise/deadline/change", "POST /exercise/tag/query", "POST /exercise/tag/student/question/tag",
            "POST /exercise/tag/question/add", "POST /exercise/tag/question/add/new", "POST /exercise/tag/delete",
            "POST /exercise/tag/delete/tag", "GET /exercise/correct/list", "POST /exercise/correct/mark",
            "GET /exercise/statistics");

    @Override
    public Object answer(Request request) {
        String[] path = request.path.split("/");
        String route = request.method + " " + request.path.replaceFirst("^/exercise/delete/\\d+$", "/exercise/delete/{testId}")
                .replaceFirst("^(/exercise/publish/\\w+)/\\d+/[^/]+$", "$1/{testId}/{code}");
        if (!ROUTES.contains(route)) {
            return null;
        }
        State.Account account = StubServer.sessionAccount(state, request);
        if (account == null) {
            return StubServer.notLoggedIn();
        }
        Map<String, String> p = request.params;
        switch (route) {
            case "POST /exercise/offline/teacher/mylist":
            case "POST /exercise/teacher/mylist":
                return list(account, p);
            case "POST /exercise/delete/{testId}":
                return delete(account, exercise(account, path[3]));
            case "POST /exercise/exercise/check":
                State.Exercise checked = exercise(account, p.get("id"));
                return checked == null ? StubServer.fail("作业不存在")
                        : checked.questionCount == 0 ? StubServer.fail("作业还没有题目，不能发布") : StubServer.ok(null);
            case "POST /exercise/getExercisePublish":
                return classes(account, exercise(account, p.get("id")));
            case "POST /exercise/exercise/publish":
                return publish(account, exercise(account, p.get("id")), p);
            case "POST /exercise/publish/cancel/{testId}/{code}":
            case "POST /exercise/publish/continueCancel/{testId}/{code}":
                return cancel(exercise(account, path[4]), path[5], path[3].equals("continueCancel"));
            case "POST /exercise/deadline/change":
                return changeDeadline(account, p.get("testPublishId"), p.get("deadline"));
            case "POST /exercise/tag/query":
                return StubServer.ok(account.tags);
            case "GET /exercise/correct/list":
                return answers(account, p);
            case "GET /exercise/statistics":
                return statistics(account, p);
            case "POST /exercise/tag/delete/tag":
                return deleteBankTags(account, p.get("tagIds"));
            case "POST /exercise/tag/delete":
                return deleteTag(account, p.get("id"));
            default:
                return copyRoute(account, route, p);
        }
    }

    // ---------------------------------------------------------------- lists and publishing

    /**
     * HomeworkListEntity: one page of the teacher's exercises, newest first, filtered by term,
     * section, grade, subject and name; type 2 the drafts, 1 the published ones with copies to
     * mark (their published classes only), any other all of them.
     */
    private Object list(State.Account account, Map<String, String> p) {
        String type = p.get("type");
        List<State.Exercise> found = new ArrayList<>();
        for (State.Exercise e : account.exercises) {
            if (matches(p.get("yearTermCode"), e.studyYearCode + e.termCode) && matches(p.get("sectionCode"), e.sectionCode)
                    && matches(p.get("gradeCode"), e.gradeCode) && matches(p.get("subjectCode"), e.subjectCode)
                    && (p.get("exerciseName") == null || e.testName.contains(p.get("exerciseName")))
                    && (!"2".equals(type) || e.status == 0) && (!"1".equals(type) || e.status == 10 && e.unmarkedCopies > 0)) {
                found.add(e);
            }
        }
        found.sort((a, b) -> b.makeTime.compareTo(a.makeTime));
        int pageSize = Integer.parseInt(p.get("pageSize"));
        int from = Math.min((Integer.parseInt(p.get("pageNo")) - 1) * pageSize, found.size());
        List<Object> page = new ArrayList<>();
        for (State.Exercise e : found.subList(from, Math.min(from + pageSize, found.size()))) {
            List<Object> rows = new ArrayList<>();
            for (State.ExercisePublish publish : e.publishes) {
                int submitted = 0;
                for (State.Copy copy : publish.copies) {
                    submitted += submitted(copy) ? 1 : 0;
                }
                if (publish.status == PUBLISHED || !"1".equals(type)) {
                    rows.add(map("publishId", publish.publishId, "publishedObjectCode", publish.publishedObjectCode,
                            "publishedObjectDesc", publish.publishedObjectDesc, "startTime", publish.startTime,
                            "deadline", publish.deadline.isEmpty() ? null : publish.deadline, "status", publish.status,
                            "publishedCopies", publish.copies.size(), "submitedCopies", submitted,
                            "evaluatingCopies", unmarked(publish)));
                }
            }
            page.add(map("testId", e.testId, "testCode", e.testCode, "testName", e.testName, "makeTime", e.makeTime,
                    "questionCount", e.questionCount, "shareLevel", e.shareLevel, "yearTermCode", e.studyYearCode + e.termCode,
                    "status", e.status, "flagZhuG", e.flagZhuG, "exercisePublishVoList", rows));
        }
        return StubServer.ok(page);
    }

    /** HomeworkChangeEntity: deletes a draft of the teacher's own (not shared). */
    private Object delete(State.Account account, State.Exercise e) {
        if (e == null) {
            return StubServer.fail("作业不存在");
        }
        if (e.status != 0 || e.shareLevel > 10) {
            return StubServer.fail(e.status != 0 ? "已发布的作业不能删除" : "共享的作业不能删除");
        }
        account.exercises.remove(e);
        return StubServer.ok(null);
    }

    /** The teacher's classes of the exercise's study year, grade and subject. */
    private static List<State.TeachingClass> classesFor(State.Account account, State.Exercise e) {
        List<State.TeachingClass> found = new ArrayList<>();
        for (State.TeachingClass c : account.teachingClasses) {
            if (c.studyYearCode.equals(e.studyYearCode) && c.gradeCode.equals(e.gradeCode) && c.subjectCode.equals(e.subjectCode)) {
                found.add(c);
            }
        }
        return found;
    }

    /** HomeworkChangeEntity: the classes the exercise can go to, 20 where it is published, else 10. */
    private Object classes(State.Account account, State.Exercise e) {
        if (e == null) {
            return StubServer.fail("作业不存在");
        }
        List<Object> classes = new ArrayList<>();
        for (State.TeachingClass c : classesFor(account, e)) {
            State.ExercisePublish publish = publication(e, c.teachingClassCode);
            classes.add(map("status", publish == null ? NOT_PUBLISHED : publish.status,
                    "publishedObjectCode", c.teachingClassCode, "publishedObjectDesc", c.teachingClassName));
        }
        return StubServer.ok(classes);
    }

    private static State.ExercisePublish publication(State.Exercise e, String classCode) {
        for (State.ExercisePublish publish : e.publishes) {
            if (publish.publishedObjectCode.equals(classCode)) {
                return publish;
            }
        }
        return null;
    }

    /**
     * HomeworkPublishEntity: publishes the exercise to each class of publishClassList
     * ("code,20|10,start,end[,1];..." : 20 = chosen, 1 = questions shuffled) with the answer
     * settings; nothing changes when an entry is refused.
     */
    private Object publish(State.Account account, State.Exercise e, Map<String, String> p) {
        if (e == null || e.questionCount == 0) {
            return StubServer.fail(e == null ? "作业不存在" : "作业还没有题目，不能发布");
        }
        List<String[]> chosen = new ArrayList<>();
        for (String entry : p.get("publishClassList").split(";")) {
            String[] f = Arrays.copyOf(entry.split(",", -1), 5);
            if (!"20".equals(f[1])) {
                continue;
            }
            State.ExercisePublish old = publication(e, f[0]);
            boolean allowed = false;
            for (State.TeachingClass c : classesFor(account, e)) {
                allowed |= c.teachingClassCode.equals(f[0]);
            }
            if (!allowed || old != null && old.status == PUBLISHED) {
                return StubServer.fail(allowed ? "作业已发布到这个班级" : "不能发布到班级 " + f[0]);
            }
            if (f[3] == null || f[2].isEmpty() || CourseRoutes.time(f[2]) == null || f[3].isEmpty()
                    || CourseRoutes.time(f[3]) == null || f[3].compareTo(f[2]) < 0) {
                return StubServer.fail("请设置正确的开始和截止时间");
            }
            chosen.add(f);
        }
        String lookTime = p.get("allowLookAnswerTime");
        if (chosen.isEmpty() || "2".equals(p.get("allowLookAnswerType"))
                && (lookTime == null || lookTime.isEmpty() || CourseRoutes.time(lookTime) == null)) {
            return StubServer.fail(chosen.isEmpty() ? "请至少选择一个班级" : "请设置查看答案的时间");
        }
        for (String[] f : chosen) {
            State.ExercisePublish publish = publishTo(state, account, e, f[0], f[2], f[3]);
            publish.seeAnswersAnalysisTime = p.get("seeAnswersAnalysisTime");
            publish.allowAnswerAfterDeadline = Integer.parseInt(p.get("allowAnswerAfterDeadline"));
            publish.allowLookAnswerType = Integer.parseInt(p.get("allowLookAnswerType"));
            publish.allowLookAnswerTime = lookTime;
            publish.disorder = "1".equals(f[4]);
        }
        return StubServer.ok(null);
    }

    /**
     * Publishes e to a class of the teacher from start to deadline: its publication there (a
     * cancelled one again, else a new one) with a new copy for each student of the class.
     */
    static State.ExercisePublish publishTo(State state, State.Account account, State.Exercise e, String classCode,
                                           String start, String deadline) {
        int publishId = 0;
        int copyId = 0;
        for (State.Account other : state.accounts) {
            for (State.Exercise each : other.exercises) {
                for (State.ExercisePublish publish : each.publishes) {
                    publishId = Math.max(publishId, publish.publishId);
                    for (State.Copy copy : publish.copies) {
                        copyId = Math.max(copyId, copy.studentTestId);
                    }
                }
            }
        }
        State.ExercisePublish publish = publication(e, classCode);
        if (publish == null) {
            publish = new State.ExercisePublish();
            publish.publishId = publishId + 1;
            publish.publishedObjectCode = classCode;
            e.publishes.add(publish);
        }
        publish.copies.clear();
        for (State.TeachingClass c : account.teachingClasses) {
            if (c.teachingClassCode.equals(classCode)) {
                publish.publishedObjectDesc = c.teachingClassName;
                for (State.Student student : c.students) {
                    State.Copy copy = new State.Copy();
                    copy.studentTestId = ++copyId;
                    copy.studentCode = student.studentCode;
                    copy.studentName = student.studentName;
                    copy.submitTime = "";
                    publish.copies.add(copy);
                }
            }
        }
        publish.startTime = start;
        publish.deadline = deadline;
        publish.status = PUBLISHED;
        e.status = 10;
        recount(e);
        return publish;
    }

    /** Cancels the exercise's publication to a class; unless forced, only while no student has submitted. */
    private Object cancel(State.Exercise e, String classCode, boolean forced) {
        State.ExercisePublish publish = e == null ? null : publication(e, classCode);
        if (publish == null || publish.status != PUBLISHED) {
            return StubServer.fail("作业没有发布到这个班级，");
        }
        for (State.Copy copy : publish.copies) {
            if (!forced && submitted(copy)) {
                return StubServer.fail("已有学生提交了作业，");
            }
        }
        publish.status = NOT_PUBLISHED;
        recount(e);
        return StubServer.ok(null);
    }

    /** Sets a published class's deadline ("yyyy-MM-dd HH:mm:ss", not before its start). */
    private Object changeDeadline(State.Account account, String publishId, String deadline) {
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                if (String.valueOf(publish.publishId).equals(publishId) && publish.status == PUBLISHED) {
                    if (deadline == null || deadline.isEmpty() || CourseRoutes.time(deadline) == null
                            || deadline.compareTo(publish.startTime) < 0) {
                        return StubServer.fail("截止时间不能早于开始时间");
                    }
                    publish.deadline = deadline;
                    return StubServer.ok(null);
                }
            }
        }
        return StubServer.fail("作业没有发布到这个班级");
    }

    // ---------------------------------------------------------------- copies, marks and tags

    static boolean submitted(State.Copy copy) {
        return copy.submitTime != null && !copy.submitTime.isEmpty();
    }

    /** The submitted copies of a published class with an answer not yet marked. */
    static int unmarked(State.ExercisePublish publish) {
        int unmarked = 0;
        for (State.Copy copy : publish.status == PUBLISHED ? publish.copies : new ArrayList<State.Copy>()) {
            boolean marked = true;
            for (State.Answer answer : copy.answers) {
                marked &= answer.right != null;
            }
            unmarked += submitted(copy) && !marked ? 1 : 0;
        }
        return unmarked;
    }

    /** Keeps the exercise's count of copies to mark (the home tab's to-do counts read it). */
    static void recount(State.Exercise e) {
        e.unmarkedCopies = 0;
        for (State.ExercisePublish publish : e.publishes) {
            e.unmarkedCopies += unmarked(publish);
        }
    }

    /** The exercise's publication, and the copy, with this studentTestId among the teacher's; null if none. */
    private static Object[] copy(State.Account account, String studentTestId) {
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                for (State.Copy copy : publish.copies) {
                    if (String.valueOf(copy.studentTestId).equals(studentTestId)) {
                        return new Object[]{e, publish, copy};
                    }
                }
            }
        }
        return null;
    }

    private static State.Tag bankTag(State.Account account, String id) {
        for (State.Tag tag : account.tags) {
            if (String.valueOf(tag.id).equals(id)) {
                return tag;
            }
        }
        return null;
    }

    /** The routes about one copy's answer to a question: its tags, tagging it, marking it. */
    private Object copyRoute(State.Account account, String route, Map<String, String> p) {
        Object[] found = copy(account, p.get("studentTestId"));
        String questionCode = p.get("questionCode");
        State.Answer answer = null;
        for (State.Answer each : found == null ? new ArrayList<State.Answer>() : ((State.Copy) found[2]).answers) {
            answer = each.questionCode.equals(questionCode) ? each : answer;
        }
        if (answer == null) {
            return StubServer.fail("没有这道题的作答");
        }
        State.Copy copy = (State.Copy) found[2];
        if (route.equals("POST /exercise/correct/mark")) {
            answer.right = "1".equals(p.get("right"));
            recount((State.Exercise) found[0]);
            return StubServer.ok(null);
        }
        State.Tag tag;
        if (route.equals("POST /exercise/tag/question/add/new")) {
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) {
                return StubServer.fail("请输入标签内容");
            }
            tag = null;
            int id = 0;
            for (State.Tag each : account.tags) {
                tag = each.content.equals(content) ? each : tag;
                id = Math.max(id, each.id);
            }
            if (tag == null) {
                tag = new State.Tag();
                tag.id = id + 1;
                tag.content = content;
                account.tags.add(tag);
            }
        } else if (route.equals("POST /exercise/tag/question/add")) {
            tag = bankTag(account, p.get("tagId"));
            if (tag == null) {
                return StubServer.fail("标签不存在");
            }
        } else {
            // HomeworkTipListEntity: the answer's tags
            List<Object> tags = new ArrayList<>();
            for (State.AnswerTag each : copy.tags) {
                State.Tag bank = bankTag(account, String.valueOf(each.tagId));
                if (each.questionCode.equals(questionCode) && bank != null) {
                    tags.add(map("id", each.id, "content", bank.content, "tagId", each.tagId,
                            "publishId", ((State.ExercisePublish) found[1]).publishId, "studentCode", copy.studentCode));
                }
            }
            return StubServer.ok(tags);
        }
        int id = 0;
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                for (State.Copy each : publish.copies) {
                    for (State.AnswerTag put : each.tags) {
                        id = Math.max(id, put.id);
                        if (each == copy && put.questionCode.equals(questionCode) && put.tagId == tag.id) {
                            return StubServer.fail("已添加过这个标签");
                        }
                    }
                }
            }
        }
        State.AnswerTag put = new State.AnswerTag();
        put.id = id + 1;
        put.questionCode = questionCode;
        put.tagId = tag.id;
        copy.tags.add(put);
        return StubServer.ok(null);
    }

    /** Takes a tag (by the id of its putting) off an answer. */
    private Object deleteTag(State.Account account, String id) {
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                for (State.Copy copy : publish.copies) {
                    for (Iterator<State.AnswerTag> it = copy.tags.iterator(); it.hasNext(); ) {
                        if (String.valueOf(it.next().id).equals(id)) {
                            it.remove();
                            return StubServer.ok(null);
                        }
                    }
                }
            }
        }
        return StubServer.fail("标签不存在");
    }

    /** Deletes tags ("1,2") from the bank and from every answer they are on. */
    private Object deleteBankTags(State.Account account, String tagIds) {
        List<String> ids = Arrays.asList(tagIds == null ? new String[0] : tagIds.split(","));
        if (!account.tags.removeIf(tag -> ids.contains(String.valueOf(tag.id)))) {
            return StubServer.fail("标签不存在");
        }
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                for (State.Copy copy : publish.copies) {
                    copy.tags.removeIf(put -> ids.contains(String.valueOf(put.tagId)));
                }
            }
        }
        return StubServer.ok(null);
    }

    // ---------------------------------------------------------------- the homework pages' data

    /** The teacher's exercise with this testId, or null. */
    private static State.Exercise exercise(State.Account account, String testId) {
        for (State.Exercise e : account.exercises) {
            if (String.valueOf(e.testId).equals(testId)) {
                return e;
            }
        }
        return null;
    }

    /** The exercise and publication with this publishId among the teacher's, or null. */
    private static Object[] publication(State.Account account, String publishId) {
        for (State.Exercise e : account.exercises) {
            for (State.ExercisePublish publish : e.publishes) {
                if (String.valueOf(publish.publishId).equals(publishId)) {
                    return new Object[]{e, publish};
                }
            }
        }
        return null;
    }

    /** A question of the library with its type's name, or an empty one. */
    private Map<String, Object> question(String code) {
        State.Resource r = state.library.resource(code);
        String typeName = "";
        for (State.QuestionType type : state.library.questionTypes) {
            typeName = r != null && type.code.equals(r.questionTypeSubject) ? type.name : typeName;
        }
        return map("questionCode", code, "typeName", typeName, "resName", r == null ? "" : r.resName,
                "options", r == null ? new ArrayList<String>() : r.options, "answer", r == null ? "" : r.answer);
    }

    /**
     * The correct page's data: a publication's questions, each with the submitted answers (of the
     * students whose answer has tag tagId, or of student studentCode, or all) and their tags.
     */
    private Object answers(State.Account account, Map<String, String> p) {
        Object[] found = publication(account, p.get("publishId"));
        if (found == null) {
            return StubServer.fail("作业没有发布到这个班级");
        }
        State.Exercise e = (State.Exercise) found[0];
        State.ExercisePublish publish = (State.ExercisePublish) found[1];
        String tagId = p.get("tagId");
        String student = p.get("studentCode");
        List<Object> questions = new ArrayList<>();
        for (String code : e.questions) {
            List<Object> answers = new ArrayList<>();
            for (State.Copy copy : publish.copies) {
                List<String> tags = new ArrayList<>();
                boolean tagged = false;
                for (State.AnswerTag put : copy.tags) {
                    State.Tag bank = bankTag(account, String.valueOf(put.tagId));
                    if (put.questionCode.equals(code) && bank != null) {
                        tags.add(bank.content);
                        tagged |= String.valueOf(put.tagId).equals(tagId);
                    }
                }
                for (State.Answer answer : copy.answers) {
                    if (answer.questionCode.equals(code) && (tagId != null && !tagId.isEmpty() ? tagged
                            : student == null || student.isEmpty() || student.equals(copy.studentCode))) {
                        answers.add(map("studentTestId", copy.studentTestId, "studentName", copy.studentName,
                                "content", answer.content, "right", answer.right, "tags", tags));
                    }
                }
            }
            Map<String, Object> question = question(code);
            question.put("answers", answers);
            questions.add(question);
        }
        return StubServer.ok(map("testName", e.testName, "className", publish.publishedObjectDesc, "questions", questions));
    }

    /**
     * The statistics pages' data of a publication (publishId, or the class className of test
     * testCode): each student's submission and marks, and each question's right answers.
     */
    private Object statistics(State.Account account, Map<String, String> p) {
        Object[] found = publication(account, p.get("publishId"));
        for (State.Exercise e : found == null ? account.exercises : new ArrayList<State.Exercise>()) {
            for (State.ExercisePublish publish : e.testCode.equals(p.get("testCode")) ? e.publishes : new ArrayList<State.ExercisePublish>()) {
                found = publish.publishedObjectDesc.equals(p.get("className")) ? new Object[]{e, publish} : found;
            }
        }
        if (found == null) {
            return StubServer.fail("作业没有发布到这个班级");
        }
        State.Exercise e = (State.Exercise) found[0];
        State.ExercisePublish publish = (State.ExercisePublish) found[1];
        int[] right = new int[e.questions.size()];
        int[] marked = new int[e.questions.size()];
        List<Object> students = new ArrayList<>();
        for (State.Copy copy : publish.copies) {
            int copyRight = 0;
            int copyMarked = 0;
            for (State.Answer answer : copy.answers) {
                int i = e.questions.indexOf(answer.questionCode);
                if (i >= 0 && answer.right != null) {
                    marked[i]++;
                    copyMarked++;
                    right[i] += answer.right ? 1 : 0;
                    copyRight += answer.right ? 1 : 0;
                }
            }
            students.add(map("studentTestId", copy.studentTestId, "studentCode", copy.studentCode,
                    "studentName", copy.studentName, "submitTime", copy.submitTime, "right", copyRight, "marked", copyMarked));
        }
        List<Object> questions = new ArrayList<>();
        for (int i = 0; i < right.length; i++) {
            Map<String, Object> question = question(e.questions.get(i));
            question.put("right", right[i]);
            question.put("marked", marked[i]);
            questions.add(question);
        }
        return StubServer.ok(map("testName", e.testName, "className", publish.publishedObjectDesc,
                "publishId", publish.publishId, "questions", questions, "students", students));
    }

    /** The exercise testCode of any teacher as a test of the library (the test page shows it), or null. */
    static State.Resource asTest(State state, String testCode) {
        for (State.Account account : state.accounts) {
            for (State.Exercise e : account.exercises) {
                if (e.testCode.equals(testCode)) {
                    State.Resource test = new State.Resource();
                    test.resCode = e.testCode;
                    test.resTypeL1 = 30;
                    test.resName = e.testName;
                    test.sectionCode = e.sectionCode;
                    test.gradeCode = e.gradeCode;
                    test.subjectCode = e.subjectCode;
                    test.makerCode = account.loginAccount;
                    test.makerName = account.userName;
                    test.makeTime = e.makeTime;
                    test.shareLevel = e.shareLevel;
                    test.questions = e.questions;
                    return test;
                }
            }
        }
        return null;
    }
}
