/*
 * Answers the resource-area requests over the in-memory State. A path under /media/ is read from
 * MEDIA_DIR and returned as raw bytes, with a content type picked from the file extension; a path
 * that MINE does not match gives null. Every other matched request needs a session account, and is
 * then routed by LIST, REFER, a fixed-path switch or ONE to a handler. The handler filters
 * State.library, turns each resource into JSON through item (adding favorite and comment counts)
 * and cuts one page with page; for example, pageNo 2 and pageSize 10 over 25 items gives items 10
 * to 19. typeL1 maps the kind named in the path to resTypeL1 codes (media 10, special/media 11,
 * doc 20, test 30, anything else 50). Of the handlers, addComment alone changes state, by
 * appending to the resource's comments list.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the school service's resource endpoints (resources area), over State.library:
 * <ul>
 * <li>public lists: resorg/media|doc|test|special/media|question/list (published, shared at least
 * at the shareLevel asked), filtered by section, grade, subject, textbook, chapter, second-level
 * or question type, special type and keyword, sorted by time (sortType 10) or popularity (20),
 * paged by pageNo and pageSize;</li>
 * <li>the session teacher's own (resorg/my/...), collected (resorg/myfavorite/..., with
 * collectTime) and quoted lists (lesson/myRefer/media|doc, statistics/myRefer/test|question,
 * with the referedRes... fields);</li>
 * <li>one resource (resorg/media|doc|test/{code}: its fields, names, pages or questions) and its
 * related ones (resorg/media|doc|test/relevant/{code}: the same type and subject);</li>
 * <li>second-level and question types, the filter pages' dictionary (resorg/common/dictionary),
 * comments (resorg/comment/list, resorg/comment/add), recommended videos (teacher/home/like), the
 * collected answers (resorg/myfavorite/answer/list) with the subjects and classes that filter
 * them (lesson/share/teacher/getGradeAndSubject, test/teacher/getClassList);</li>
 * <li>the media files of stubs/server/media/ under /media/ (the config's
 * serverUrlVideoPlayerAndImg).</li>
 * </ul>
 * A resource answers with its State.Resource fields (less comments, pages and questions) plus
 * favoriteCount and commentCount; a test also as testCode and testName, a question with its
 * typeName.
 */
class ResourceRoutes implements StubServer.Route {
    static final String MEDIA_DIR = "stubs/server/media/";
    private static final Pattern MINE = Pattern.compile("/(resorg/.*|lesson/myRefer/.*|statistics/myRefer/.*"
            + "|teacher/home/like|test/teacher/getClassList|lesson/share/teacher/getGradeAndSubject)");
    private static final Pattern LIST = Pattern.compile(
            "/resorg/(?:(my|myfavorite)/)?(special/media|media|doc|test|question)/list");
    private static final Pattern REFER = Pattern.compile("/(?:lesson|statistics)/myRefer/(media|doc|test|question)");
    private static final Pattern ONE = Pattern.compile("/resorg/(media|doc|test)/(relevant/)?([^/]+)");
    private static final Gson GSON = new Gson();

    private final State state;

    ResourceRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        String path = request.path;
        if (path.startsWith("/media/")) {
            return media(path.substring("/media/".length()));
        }
        if (!MINE.matcher(path).matches()) {
            return null;
        }
        State.Account account = StubServer.sessionAccount(state, request);
        if (account == null) {
            return StubServer.notLoggedIn();
        }
        Map<String, String> p = request.params;
        Matcher m;
        if ((m = LIST.matcher(path)).matches()) {
            return list(account, m.group(1), typeL1(m.group(2)), p);
        }
        if ((m = REFER.matcher(path)).matches()) {
            return references(account, typeL1(m.group(1)), p);
        }
        switch (path) {
            case "/resorg/common/restypel2/list":
                return StubServer.ok(state.library.typesL2);
            case "/resorg/common/questiontypesubject/list":
            case "/resorg/common/questiontypesubjectorg/list":
                return StubServer.ok(state.library.questionTypes);
            case "/resorg/common/dictionary":
                Map<String, Object> dictionary = new LinkedHashMap<>();
                dictionary.put("sections", sections());
                dictionary.put("textbooks", textbooks());
                dictionary.put("specialTypes", state.library.specialTypes);
                return StubServer.ok(dictionary);
            case "/resorg/comment/list":
                return comments(p);
            case "/resorg/comment/add":
                return addComment(account, p);
            case "/resorg/myfavorite/answer/list":
                return collectedAnswers(account, p);
            case "/teacher/home/like":
                return recommended(account);
            case "/test/teacher/getClassList":
                List<State.TeachingClass> classes = new ArrayList<>();
                for (State.TeachingClass c : account.teachingClasses) {
                    if (eq(p, "studyYearCode", c.studyYearCode) && eq(p, "termCode", c.termCode)
                            && eq(p, "gradeCode", c.gradeCode) && eq(p, "subjectCode", c.subjectCode)) {
                        classes.add(c);
                    }
                }
                return StubServer.ok(classes);
            case "/lesson/share/teacher/getGradeAndSubject":
                Map<String, Map<String, String>> pairs = new LinkedHashMap<>();
                for (State.TeachingClass c : account.teachingClasses) {
                    if (eq(p, "studyYearCode", c.studyYearCode) && eq(p, "termCode", c.termCode)) {
                        Map<String, String> pair = new LinkedHashMap<>();
                        pair.put("gradeCode", c.gradeCode);
                        pair.put("gradeName", c.gradeName);
                        pair.put("subjectCode", c.subjectCode);
                        pair.put("subjectName", c.subjectName);
                        pairs.put(c.gradeCode + "/" + c.subjectCode, pair);
                    }
                }
                return StubServer.ok(new ArrayList<>(pairs.values()));
            default:
                m = ONE.matcher(path);
                if (!m.matches()) {
                    return null;
                }
                return m.group(2) == null ? info(m.group(3), typeL1(m.group(1))) : relevant(m.group(3), typeL1(m.group(1)), p);
        }
    }

    private static int typeL1(String kind) {
        switch (kind) {
            case "media": return 10;
            case "special/media": return 11;
            case "doc": return 20;
            case "test": return 30;
            default: return 50;
        }
    }

    /** A public list (scope null), the teacher's own (my) or collected (myfavorite) ones. */
    private Object list(State.Account account, String scope, int typeL1, Map<String, String> p) {
        List<Object> found = new ArrayList<>();
        for (State.Resource r : sorted(p.get("sortType"))) {
            if (r.resTypeL1 != typeL1 || !matches(r, p)) {
                continue;
            }
            if (scope == null) {
                if (r.resStatus == 20 && r.shareLevel >= number(p.get("shareLevel"), 0)) {
                    found.add(item(r));
                }
            } else if (scope.equals("my")) {
                if (r.makerCode.equals(account.loginAccount) && eq(p, "shareLevel", String.valueOf(r.shareLevel))) {
                    found.add(item(r));
                }
            } else {
                State.Mark mark = mark(account.favorites, r.resCode);
                if (mark != null) {
                    JsonObject item = item(r);
                    item.addProperty("collectTime", mark.time);
                    found.add(item);
                }
            }
        }
        return StubServer.ok(page(found, p));
    }

    /** The resources of one type that the teacher quoted, newest first, with the quote's fields. */
    private Object references(State.Account account, int typeL1, Map<String, String> p) {
        Map<String, String> filter = new HashMap<>();
        filter.put("keyword", p.get("keyWord"));
        filter.put("sectionCode", p.get("referedSectionCode"));
        filter.put("gradeCode", p.containsKey("referedGradeCode") ? p.get("referedGradeCode") : p.get("gradeCode"));
        filter.put("subjectCode", p.containsKey("referedSubjectCode") ? p.get("referedSubjectCode") : p.get("subjectCode"));
        filter.put("questionTypeSubject", p.get("questionTypeSubjectOrg"));
        List<Object> found = new ArrayList<>();
        for (State.Mark mark : account.references) {
            State.Resource r = state.library.resource(mark.code);
            if (r != null && r.resTypeL1 == typeL1 && matches(r, filter)) {
                JsonObject item = item(r);
                item.addProperty("referedResCode", r.resCode);
                item.addProperty("referedResName", r.resName);
                item.addProperty("referedUserName", r.makerName);
                item.addProperty("referedOrgName", r.makerOrgName);
                item.addProperty("referTime", mark.time);
                item.addProperty("referedResPropsJson", item.toString());
                found.add(0, item);
            }
        }
        return StubServer.ok(page(found, p));
    }

    /** One resource with its names, a document's pages, a test's questions. */
    private Object info(String code, int typeL1) {
        State.Resource r = state.library.resource(code);
        r = r == null && typeL1 == 30 ? HomeworkRoutes.asTest(state, code) : r;
        if (r == null || r.resTypeL1 / 10 != typeL1 / 10) {
            return StubServer.fail("资源不存在");
        }
        JsonObject data = item(r);
        data.addProperty("resDesc", r.resDesc);
        for (State.Section section : state.sections) {
            if (section.sectionCode.equals(r.sectionCode)) {
                data.addProperty("sectionName", section.sectionName);
            }
        }
        for (State.Grade grade : state.grades) {
            if (grade.gradeCode.equals(r.gradeCode)) {
                data.addProperty("gradeName", grade.gradeName);
            }
        }
        for (State.Subject subject : state.subjects) {
            if (subject.subjectCode.equals(r.subjectCode)) {
                data.addProperty("subjectName", subject.subjectName);
            }
        }
        data.add("pages", GSON.toJsonTree(r.pages));
        List<Object> questions = new ArrayList<>();
        for (String question : r.questions) {
            questions.add(item(state.library.resource(question)));
        }
        data.add("questions", GSON.toJsonTree(questions));
        return StubServer.ok(data);
    }

    /** Published, shared resources of the same type and subject as this one. */
    private Object relevant(String code, int typeL1, Map<String, String> p) {
        State.Resource self = state.library.resource(code);
        if (self == null) {
            return StubServer.fail("资源不存在");
        }
        List<Object> found = new ArrayList<>();
        for (State.Resource r : sorted("20")) {
            if (r.resTypeL1 == typeL1 && !r.resCode.equals(code) && r.resStatus == 20 && r.shareLevel >= 20
                    && r.subjectCode != null && r.subjectCode.equals(self.subjectCode)) {
                found.add(item(r));
            }
        }
        return StubServer.ok(page(found, p));
    }

    /** A resource's comments, newest first, and their count. */
    private Object comments(Map<String, String> p) {
        State.Resource r = state.library.resource(p.get("resCode"));
        if (r == null) {
            return StubServer.fail("资源不存在");
        }
        List<State.Comment> newest = new ArrayList<>(r.comments);
        Collections.reverse(newest);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", r.comments.size());
        data.put("comments", page(newest, p));
        return StubServer.ok(data);
    }

    /** Adds the session teacher's comment; answers the new count. */
    private Object addComment(State.Account account, Map<String, String> p) {
        State.Resource r = state.library.resource(p.get("resCode"));
        String content = p.containsKey("content") ? p.get("content").trim() : "";
        if (r == null) {
            return StubServer.fail("资源不存在");
        }
        if (content.isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        State.Comment comment = new State.Comment();
        comment.userName = account.userName;
        comment.content = content;
        comment.commentTime = CourseRoutes.now();
        r.comments.add(comment);
        return StubServer.ok(r.comments.size());
    }

    /** Collected answers, newest first, by subject, class and days startTime..endTime (yyyy-MM-dd). */
    private Object collectedAnswers(State.Account account, Map<String, String> p) {
        String start = p.containsKey("startTime") ? p.get("startTime") : "";
        String end = p.containsKey("endTime") && !p.get("endTime").isEmpty() ? p.get("endTime") : "9999";
        List<Object> found = new ArrayList<>();
        for (State.CollectedAnswer answer : account.collectedAnswers) {
            String day = answer.collectTime.substring(0, 10);
            if (eq(p, "subjectCode", answer.subjectCode) && eq(p, "teachingClassCode", answer.teachingClassCode)
                    && eq(p, "publishId", String.valueOf(answer.publishId)) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                JsonObject item = GSON.toJsonTree(answer).getAsJsonObject();
                for (State.TeachingClass c : account.teachingClasses) {
                    if (c.teachingClassCode.equals(answer.teachingClassCode)) {
                        item.addProperty("teachingClassName", c.teachingClassName);
                    }
                }
                found.add(0, item);
            }
        }
        return StubServer.ok(page(found, p));
    }

    /** The most viewed shared videos of the teacher's subject made by others (six at most). */
    private Object recommended(State.Account account) {
        List<Object> found = new ArrayList<>();
        for (State.Resource r : sorted("20")) {
            if (r.resTypeL1 == 10 && r.resStatus == 20 && r.shareLevel >= 20 && found.size() < 6
                    && !r.makerCode.equals(account.loginAccount) && r.subjectCode.equals(account.teacherSubjectCode)) {
                found.add(item(r));
            }
        }
        return StubServer.ok(found);
    }

    private Object media(String path) {
        File file = new File(MEDIA_DIR, path.replaceFirst("^/+", ""));
        if (!file.isFile()) {
            return null;
        }
        String type = path.endsWith(".webm") ? "video/webm" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
        try {
            return new StubServer.Raw(type, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject item(State.Resource r) {
        JsonObject item = GSON.toJsonTree(r).getAsJsonObject();
        item.remove("comments");
        item.remove("pages");
        item.remove("questions");
        int favorites = 0;
        for (State.Account account : state.accounts) {
            favorites += mark(account.favorites, r.resCode) == null ? 0 : 1;
        }
        item.addProperty("favoriteCount", favorites);
        item.addProperty("commentCount", r.comments.size());
        if (r.resTypeL1 == 30) {
            item.addProperty("testCode", r.resCode);
            item.addProperty("testName", r.resName);
        }
        for (State.QuestionType type : state.library.questionTypes) {
            if (type.code.equals(r.questionTypeSubject)) {
                item.addProperty("typeName", type.name);
            }
        }
        return item;
    }

    /** All resources, the most viewed (sortType 20) or the newest first. */
    private List<State.Resource> sorted(String sortType) {
        List<State.Resource> all = new ArrayList<>(state.library.resources);
        Comparator<State.Resource> order = "20".equals(sortType)
                ? Comparator.comparingInt((State.Resource r) -> r.browseCount) : Comparator.comparing((State.Resource r) -> r.makeTime);
        all.sort(order.reversed());
        return all;
    }

    private static boolean matches(State.Resource r, Map<String, String> p) {
        String keyword = p.get("keyword");
        return eq(p, "sectionCode", r.sectionCode) && eq(p, "gradeCode", r.gradeCode) && eq(p, "subjectCode", r.subjectCode)
                && eq(p, "tbvCode", r.tbvCode) && eq(p, "tbcCodes", r.tbcCode) && eq(p, "resTypeL2", r.resTypeL2)
                && eq(p, "resSpecialTypeL1", r.resSpecialTypeL1) && eq(p, "resSpecialTypeL2", r.resSpecialTypeL2)
                && eq(p, "questionTypeSubject", r.questionTypeSubject) && (keyword == null || r.resName.contains(keyword.trim()));
    }

    /** True when the parameter is absent or empty, or one of its comma-separated codes is value. */
    private static boolean eq(Map<String, String> p, String key, String value) {
        String want = p.get(key);
        return want == null || want.isEmpty() || Arrays.asList(want.split(",")).contains(value);
    }

    private static State.Mark mark(List<State.Mark> marks, String code) {
        for (State.Mark mark : marks) {
            if (mark.code.equals(code)) {
                return mark;
            }
        }
        return null;
    }

    /** The filter pages' sections of the catalogue: code, name, and their grades and subjects (code, name). */
    private List<Map<String, Object>> sections() {
        List<Map<String, Object>> sections = new ArrayList<>();
        for (State.Section section : state.sections) {
            List<Map<String, Object>> grades = new ArrayList<>();
            for (State.Grade grade : state.grades) {
                if (grade.sectionCode.equals(section.sectionCode)) {
                    grades.add(entry(grade.gradeCode, grade.gradeName));
                }
            }
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (State.Subject subject : state.subjects) {
                if (subject.sectionCode.equals(section.sectionCode)) {
                    subjects.add(entry(subject.subjectCode, subject.subjectName));
                }
            }
            Map<String, Object> item = entry(section.sectionCode, section.sectionName);
            item.put("grades", grades);
            item.put("subjects", subjects);
            sections.add(item);
        }
        return sections;
    }

    /** The filter pages' textbook versions of the catalogue: code, name, grade, subject, chapters (code, name). */
    private List<Map<String, Object>> textbooks() {
        List<Map<String, Object>> textbooks = new ArrayList<>();
        for (State.Textbook textbook : state.textbooks) {
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (State.Chapter chapter : textbook.chapters) {
                chapters.add(entry(chapter.chapterCode, chapter.chapterName));
            }
            Map<String, Object> item = entry(textbook.textbookVerCode, textbook.textbookVerName);
            item.put("gradeCode", textbook.gradeCode);
            item.put("subjectCode", textbook.subjectCode);
            item.put("chapters", chapters);
            textbooks.add(item);
        }
        return textbooks;
    }

    private static Map<String, Object> entry(String code, String name) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("code", code);
        entry.put("name", name);
        return entry;
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = number(p.get("pageSize"), 10);
        int from = Math.min(Math.max(number(p.get("pageNo"), 1) - 1, 0) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
