package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.CourseRoutes.className;
import static stubserver.CourseRoutes.now;

/**
 * Stands in for the school service's home-tab endpoints: points (the balance and rank, the daily
 * sign-on, the history of points earned and spent, the rules), the points mall (its gifts, their
 * pictures under the config's serverUrlUploaded, exchanging points for a gift and the exchange
 * records), the students' questions (the to-do list, a lesson's questions in a class, reply,
 * delete), the messages of the teacher's students (their questions and discussion posts, with the
 * check that a message's lesson is still published to its class), the learning statistics page's
 * data and the teacher's cloud files (a folder's list, a file's text, deleting).
 */
class HomeRoutes implements StubServer.Route {
    static final String GIFTS_DIR = "stubs/server/gifts/";
    private static final Gson GSON = new Gson();

    private final State state;

    HomeRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        String path = request.path;
        Map<String, String> p = request.params;
        if (path.matches("/cloud/file/\\d+") && "GET".equals(request.method)) {
            State.Account account = StubServer.sessionAccount(state, request);
            return account == null ? StubServer.notLoggedIn() : cloudFileText(account, Integer.parseInt(path.substring(12)));
        }
        switch (request.method + " " + path) {
            case "GET /apps/point/org/user":
            case "GET /apps/point/org/signon":
            case "GET /apps/point/change":
            case "GET /apps/point/convert":
            case "POST /apps/point/convert":
            case "GET /apps/point/org/lottery/rule":
            case "GET /apps/point/goods/list":
            case "GET /teacher/home/qa":
            case "GET /lesson/lessonStatistics/getQA":
            case "POST /lesson/lessonStatistics/replyQA":
            case "POST /lesson/lessonStatistics/deleteQA":
            case "POST /message/STUDENT/list":
            case "GET /lesson/teacher/checkClassLesson":
            case "GET /lesson/share/teacher/learningStatistics":
            case "GET /cloud/file/list":
            case "POST /cloud/file/delete":
                break;
            default:
                return "GET".equals(request.method) ? giftPicture(path) : null;
        }
        State.Account account = StubServer.sessionAccount(state, request);
        if (account == null) {
            return StubServer.notLoggedIn();
        }
        switch (path) {
            case "/apps/point/org/user":
                return points(account);
            case "/apps/point/org/signon":
                return signOn(account);
            case "/apps/point/change":
                return pointChanges(account, Integer.parseInt(p.get("direction")), p);
            case "/apps/point/convert":
                return "GET".equals(request.method) ? exchanges(account, p) : exchange(account, p.get("goodsCode"), p.get("convertAmount"));
            case "/apps/point/org/lottery/rule":
                return rules();
            case "/apps/point/goods/list":
                return gifts();
            case "/teacher/home/qa":
                return waitingQuestions(account);
            case "/lesson/lessonStatistics/getQA":
                return lessonQuestions(account, p);
            case "/lesson/lessonStatistics/replyQA":
                return reply(account, p);
            case "/lesson/lessonStatistics/deleteQA":
                return deleteQuestion(account, p.get("qAId"));
            case "/message/STUDENT/list":
                return messages(account, p);
            case "/lesson/teacher/checkClassLesson":
                return classLesson(account, p.get("classLessonId")) == null ? StubServer.fail("该课程已不在班级中") : StubServer.ok(null);
            case "/lesson/share/teacher/learningStatistics":
                return statistics(account, p.get("gradeCode"), p.get("subjectCode"));
            case "/cloud/file/list":
                return cloudFiles(account, p.get("parentId"));
            default:
                return deleteCloudFiles(account, p.get("ids"));
        }
    }

    // ---------------------------------------------------------------- points

    /** PointsEntity: the balance, the rank by the points earned in all, and whether signed on today. */
    private Object points(State.Account account) {
        int balance = 0;
        int earned = 0;
        for (State.PointChange change : account.pointChanges) {
            balance += change.direction * change.actionPoints;
            earned += change.direction > 0 ? change.actionPoints : 0;
        }
        String rankName = "";
        for (State.PointRank rank : state.pointRanks) {
            if (earned >= rank.minPoints) {
                rankName = rank.rankName;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flagSignon", today().equals(account.signOnDate) ? 1 : 0);
        data.put("currentPoints", balance);
        data.put("rankName", rankName);
        return StubServer.ok(data);
    }

    /** The day's first sign-on earns the sign-on rule's points. */
    private Object signOn(State.Account account) {
        if (today().equals(account.signOnDate)) {
            return StubServer.fail("今天已签到");
        }
        for (State.PointRule rule : state.pointRules) {
            if ("signon".equals(rule.actionCode)) {
                account.signOnDate = today();
                addChange(account, rule.actionName, rule.points, 1);
                return StubServer.ok(rule.points);
            }
        }
        return StubServer.fail("未设置签到积分");
    }

    private static void addChange(State.Account account, String actionName, int points, int direction) {
        State.PointChange change = new State.PointChange();
        change.actionTime = now();
        change.actionName = actionName;
        change.actionPoints = points;
        change.direction = direction;
        account.pointChanges.add(change);
    }

    /** PointExchangeRecordEntity: one page of the points earned (direction 1) or spent (-1), newest first. */
    private Object pointChanges(State.Account account, int direction, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.PointChange change : account.pointChanges) {
            if (change.direction == direction) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("actionTime", change.actionTime);
                row.put("actionName", change.actionName);
                row.put("actionPoints", change.actionPoints);
                rows.add(row);
            }
        }
        return StubServer.ok(page(rows, p));
    }

    /** PointRuleEntity: what earns points, one line each. */
    private Object rules() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.PointRule rule : state.pointRules) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("actionName", rule.actionName);
            row.put("points", "+" + rule.points);
            row.put("description", rule.description);
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    // ---------------------------------------------------------------- points mall

    private Object gifts() {
        return StubServer.ok(state.gifts);
    }

    /** Exchanges points for convertAmount (default 1) of a gift in stock. */
    private Object exchange(State.Account account, String goodsCode, String amount) {
        State.Gift gift = null;
        for (State.Gift each : state.gifts) {
            gift = each.goodsCode.equals(goodsCode) ? each : gift;
        }
        int count = amount == null || amount.isEmpty() ? 1 : Integer.parseInt(amount);
        if (gift == null || count < 1) {
            return StubServer.fail("礼品不存在");
        }
        if (gift.stock < count) {
            return StubServer.fail("礼品库存不足");
        }
        int balance = 0;
        for (State.PointChange change : account.pointChanges) {
            balance += change.direction * change.actionPoints;
        }
        if (balance < gift.points * count) {
            return StubServer.fail("积分不足");
        }
        gift.stock -= count;
        State.Exchange exchange = new State.Exchange();
        exchange.actionTime = now();
        exchange.goodsCode = gift.goodsCode;
        exchange.goodsName = gift.goodsName;
        exchange.goodsThumbnailJson = gift.goodsThumbnailJson;
        exchange.convertAmount = count;
        exchange.actionPoints = gift.points * count;
        account.exchanges.add(exchange);
        addChange(account, "兑换" + gift.goodsName, exchange.actionPoints, -1);
        return StubServer.ok(balance - exchange.actionPoints);
    }

    /** PointExchangeRecordEntity: one page of the gift exchanges, newest first. */
    private Object exchanges(State.Account account, Map<String, String> p) {
        return StubServer.ok(page(new ArrayList<>(account.exchanges), p));
    }

    /** A gift's picture, under the path of a platform's serverUrlUploaded; null when none. */
    private Object giftPicture(String path) {
        for (State.Platform platform : state.platforms) {
            String prefix = URI.create(platform.serviceConfig.serverUrlUploaded).getPath();
            for (State.Gift gift : state.gifts) {
                if (path.equals(prefix + gift.goodsThumbnailJson)) {
                    Path file = Paths.get(GIFTS_DIR, Paths.get(gift.goodsThumbnailJson).getFileName().toString());
                    try {
                        return new StubServer.Raw("image/png", Files.readAllBytes(file));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- students' questions

    /** MyMsgListEntity: the questions not yet answered, newest first. */
    private Object waitingQuestions(State.Account account) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Question question : account.questions) {
            if (!question.answered) {
                Map<String, Object> row = question(question);
                row.put("lessonId", question.lessonId);
                row.put("teachingClassCode", question.teachingClassCode);
                row.put("teachingClassName", className(account, question.teachingClassCode));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return StubServer.ok(rows);
    }

    /** MyMsgChatEntity: one page of the questions of a lesson in a class, with their answers, newest first. */
    private Object lessonQuestions(State.Account account, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Question question : account.questions) {
            if (String.valueOf(question.lessonId).equals(p.get("lessonId"))
                    && question.teachingClassCode.equals(p.get("teachingClassCode"))) {
                Map<String, Object> row = question(question);
                row.put("answerContent", question.answerContent);
                row.put("answerTime", question.answerTime);
                rows.add(row);
            }
        }
        return StubServer.ok(page(rows, p));
    }

    private static Map<String, Object> question(State.Question question) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", question.id);
        row.put("sysVer", question.sysVer);
        row.put("content", question.content);
        row.put("submitTime", question.submitTime);
        row.put("studentName", question.studentName);
        row.put("studentAvatarsImg", question.studentAvatarsImg);
        return row;
    }

    /** Answers a question once, at the version the teacher saw. */
    private Object reply(State.Account account, Map<String, String> p) {
        State.Question question = question(account, p.get("qAId"));
        String content = p.get("answerContent");
        if (question == null) {
            return StubServer.fail("提问不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return StubServer.fail("回复内容不能为空");
        }
        if (question.answered) {
            return StubServer.fail("该提问已回复");
        }
        if (!String.valueOf(question.sysVer).equals(p.get("sysVer"))) {
            return StubServer.fail("提问已更新，请刷新后再回复");
        }
        question.answerContent = content.trim();
        question.answerTime = now();
        question.answered = true;
        question.sysVer++;
        return StubServer.ok(null);
    }

    private Object deleteQuestion(State.Account account, String id) {
        State.Question question = question(account, id);
        if (question == null) {
            return StubServer.fail("提问不存在");
        }
        account.questions.remove(question);
        return StubServer.ok(null);
    }

    private static State.Question question(State.Account account, String id) {
        for (State.Question question : account.questions) {
            if (String.valueOf(question.id).equals(id)) {
                return question;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- messages

    /**
     * AllMsgEntity: one page of the students' messages, newest first: each question (qa) and each
     * post or reply of a student on a lesson's discussion (bbs); msgPropertiesJson names the class,
     * the lesson, the lesson in that class and the question or the post (a reply names its post).
     */
    private Object messages(State.Account account, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Question question : account.questions) {
            rows.add(message(account, "qa", question.id, question.lessonId, question.teachingClassCode,
                    question.studentName, question.content, question.submitTime));
        }
        for (State.Lesson lesson : account.lessons) {
            for (State.Post post : lesson.posts) {
                List<State.Post> posts = new ArrayList<>(post.replies);
                posts.add(0, post);
                for (State.Post each : posts) {
                    if (!each.userName.equals(account.userName)) {
                        rows.add(message(account, "bbs", post.id, lesson.id, post.teachingClassCode,
                                each.userName, each.content, each.createTime));
                    }
                }
            }
        }
        rows.sort((a, b) -> ((String) a.get("sendTime")).compareTo((String) b.get("sendTime")));
        return StubServer.ok(page(rows, p));
    }

    private Map<String, Object> message(State.Account account, String type, int tapId, int lessonId,
                                        String teachingClassCode, String userName, String content, String time) {
        State.PublishedClass published = null;
        for (State.Lesson lesson : account.lessons) {
            for (State.PublishedClass each : lesson.publishedClasses) {
                published = lesson.id == lessonId && each.teachingClassCode.equals(teachingClassCode) ? each : published;
            }
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("type", type);
        properties.put("teachingClassCode", teachingClassCode);
        properties.put("lessonId", lessonId);
        properties.put("classLessonId", published == null ? 0 : published.classLessonId);
        properties.put("tapId", tapId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("messageId", type + tapId + "-" + time);
        row.put("msgContent", content);
        row.put("sendTime", time);
        row.put("userName", userName);
        row.put("teachingClassName", className(account, teachingClassCode));
        row.put("avatarsImg", "");
        row.put("receiveAvatarsImg", account.avatarsImg);
        row.put("msgPropertiesJson", GSON.toJson(properties));
        return row;
    }

    /** The lesson published to a class under this id, or null. */
    private static State.Lesson classLesson(State.Account account, String classLessonId) {
        for (State.Lesson lesson : account.lessons) {
            for (State.PublishedClass published : lesson.publishedClasses) {
                if (String.valueOf(published.classLessonId).equals(classLessonId)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- learning statistics

    /**
     * The statistics page's data: for each of the teacher's classes of this grade and subject in the
     * current term, the lessons published to it, the homework published to it, its students'
     * questions (and how many are answered) and its discussion posts.
     */
    private Object statistics(State.Account account, String gradeCode, String subjectCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.TeachingClass c : account.teachingClasses) {
            if (!c.gradeCode.equals(gradeCode) || !c.subjectCode.equals(subjectCode)
                    || !c.studyYearCode.equals(account.currentStudyYearCode) || !c.termCode.equals(account.currentTermCode)) {
                continue;
            }
            rows.add(classFigures(account, c));
        }
        return StubServer.ok(rows);
    }

    /** One class's figures: the lessons and homework published to it, its questions (answered) and posts. */
    static Map<String, Object> classFigures(State.Account account, State.TeachingClass c) {
        int lessons = 0;
        int posts = 0;
        for (State.Lesson lesson : account.lessons) {
            for (State.PublishedClass published : lesson.publishedClasses) {
                lessons += published.teachingClassCode.equals(c.teachingClassCode) ? 1 : 0;
            }
            for (State.Post post : lesson.posts) {
                posts += post.teachingClassCode.equals(c.teachingClassCode) ? 1 + post.replies.size() : 0;
            }
        }
        int exercises = 0;
        for (State.Exercise exercise : account.exercises) {
            for (State.ExercisePublish publish : exercise.publishes) {
                exercises += publish.publishedObjectCode.equals(c.teachingClassCode) && publish.status == HomeworkRoutes.PUBLISHED ? 1 : 0;
            }
        }
        int questions = 0;
        int answered = 0;
        for (State.Question question : account.questions) {
            if (question.teachingClassCode.equals(c.teachingClassCode)) {
                questions++;
                answered += question.answered ? 1 : 0;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("teachingClassName", c.teachingClassName);
        row.put("lessonCount", lessons);
        row.put("exerciseCount", exercises);
        row.put("questionCount", questions);
        row.put("answeredCount", answered);
        row.put("postCount", posts);
        return row;
    }

    // ---------------------------------------------------------------- cloud

    /** The files of a folder (the top one when parentId is absent), folders first. */
    private Object cloudFiles(State.Account account, String parentId) {
        List<Map<String, Object>> folders = new ArrayList<>();
        List<Map<String, Object>> files = new ArrayList<>();
        for (State.CloudFile file : account.cloudFiles) {
            if (String.valueOf(file.parentId).equals(parentId == null || parentId.isEmpty() ? "0" : parentId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", file.id);
                row.put("name", file.name);
                row.put("type", file.type);
                row.put("updateTime", file.updateTime);
                row.put("size", file.content == null ? 0 : file.content.getBytes(StandardCharsets.UTF_8).length);
                ("folder".equals(file.type) ? folders : files).add(row);
            }
        }
        folders.addAll(files);
        return StubServer.ok(folders);
    }

    private Object cloudFileText(State.Account account, int id) {
        for (State.CloudFile file : account.cloudFiles) {
            if (file.id == id && !"folder".equals(file.type)) {
                return new StubServer.Raw("text/plain; charset=utf-8", file.content.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** Deletes the files and folders of ids ("1,2"), with what the folders hold. */
    private Object deleteCloudFiles(State.Account account, String ids) {
        List<Integer> gone = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().matches("\\d+")) {
                gone.add(Integer.parseInt(id.trim()));
            }
        }
        if (gone.isEmpty()) {
            return StubServer.fail("请选择文件");
        }
        for (int i = 0; i < gone.size(); i++) {
            for (State.CloudFile file : account.cloudFiles) {
                if (file.parentId == gone.get(i) && !gone.contains(file.id)) {
                    gone.add(file.id);
                }
            }
        }
        int before = account.cloudFiles.size();
        for (Iterator<State.CloudFile> it = account.cloudFiles.iterator(); it.hasNext(); ) {
            if (gone.contains(it.next().id)) {
                it.remove();
            }
        }
        return StubServer.ok(before - account.cloudFiles.size());
    }

    // ---------------------------------------------------------------- helpers

    /** Page pageNo (from 1) of pageSize rows of the list read newest (last) first. */
    private static <T> List<T> page(List<T> oldestFirst, Map<String, String> p) {
        List<T> rows = new ArrayList<>(oldestFirst);
        Collections.reverse(rows);
        int pageNo = Integer.parseInt(p.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, rows.size());
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    private static String today() {
        return now().substring(0, 10);
    }
}
