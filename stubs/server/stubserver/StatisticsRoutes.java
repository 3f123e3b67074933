package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the school service's statistics endpoints (the statistics tab): the school's study
 * terms, the session teacher's classes in a term, and the data of the statistics pages, computed
 * from the teacher's lessons, exercises (homework) with their students' copies and marks, students'
 * questions and discussion posts in {@link State}: the teacher's figures in a term, and one class's.
 */
class StatisticsRoutes implements StubServer.Route {
    private final State state;

    StatisticsRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        switch (request.method + " " + request.path) {
            case "GET /orgCommon/org/yearTermListByOrgCode":
            case "GET /lesson/share/teacher/getYearTermClassList":
            case "GET /statistics/teacherStatistic":
            case "GET /statistics/classStatistic":
                break;
            default:
                return null;
        }
        State.Account account = StubServer.sessionAccount(state, request);
        if (account == null) {
            return StubServer.notLoggedIn();
        }
        Map<String, String> p = request.params;
        switch (request.path) {
            case "/orgCommon/org/yearTermListByOrgCode":
                State.School school = state.school(p.get("orgCode"));
                return school == null ? StubServer.fail("学校不存在") : StubServer.ok(school.terms);
            case "/lesson/share/teacher/getYearTermClassList":
                return StubServer.ok(classes(account, p.get("studyYearCode") + p.get("termCode")));
            case "/statistics/teacherStatistic":
                return teacherFigures(account, p.get("studyYearCode") + p.get("termCode"));
            default:
                return classFigures(account, p.get("yearTermCode"), p.get("teachingClassCode"), p.get("subjectCode"));
        }
    }

    /** The teacher's classes in the term (year code and term code joined), as the list reads them. */
    private static List<State.TeachingClass> classes(State.Account account, String yearTermCode) {
        List<State.TeachingClass> classes = new ArrayList<>();
        for (State.TeachingClass c : account.teachingClasses) {
            if ((c.studyYearCode + c.termCode).equals(yearTermCode)) {
                classes.add(c);
            }
        }
        return classes;
    }

    /**
     * The teacher's figures in a term: the lessons of the term (and how many are published), the
     * homework published to the term's classes (their copies submitted and not yet marked), and each
     * class's figures.
     */
    private Object teacherFigures(State.Account account, String yearTermCode) {
        int lessons = 0;
        int published = 0;
        for (State.Lesson lesson : account.lessons) {
            if ((lesson.studyYearCode + lesson.termCode).equals(yearTermCode)) {
                lessons++;
                published += lesson.publishStatus == 10 ? 1 : 0;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (State.TeachingClass c : classes(account, yearTermCode)) {
            Map<String, Object> row = HomeRoutes.classFigures(account, c);
            row.put("subjectName", c.subjectName);
            rows.add(row);
            codes.add(c.teachingClassCode);
        }
        int exercises = 0;
        int submitted = 0;
        int unmarked = 0;
        for (State.Exercise exercise : account.exercises) {
            boolean given = false;
            for (State.ExercisePublish publish : exercise.publishes) {
                if (publish.status == HomeworkRoutes.PUBLISHED && codes.contains(publish.publishedObjectCode)) {
                    given = true;
                    submitted += (int) figures(publish).get("submittedCopies");
                    unmarked += HomeworkRoutes.unmarked(publish);
                }
            }
            exercises += given ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lessonCount", lessons);
        data.put("publishedLessonCount", published);
        data.put("exerciseCount", exercises);
        data.put("submittedCopies", submitted);
        data.put("unmarkedCopies", unmarked);
        data.put("classes", rows);
        return StubServer.ok(data);
    }

    /** One class's figures, with the lessons and the homework published to it. */
    private Object classFigures(State.Account account, String yearTermCode, String teachingClassCode, String subjectCode) {
        for (State.TeachingClass c : classes(account, yearTermCode)) {
            if (!c.teachingClassCode.equals(teachingClassCode) || !c.subjectCode.equals(subjectCode)) {
                continue;
            }
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (State.Lesson lesson : account.lessons) {
                for (State.PublishedClass published : lesson.publishedClasses) {
                    if (published.teachingClassCode.equals(teachingClassCode)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("lessonName", lesson.lessonName);
                        row.put("startTime", published.startTime);
                        row.put("endTime", published.endTime);
                        row.put("interactionTime", published.interactionTime);
                        lessons.add(row);
                    }
                }
            }
            List<Map<String, Object>> exercises = new ArrayList<>();
            for (State.Exercise exercise : account.exercises) {
                for (State.ExercisePublish publish : exercise.publishes) {
                    if (publish.status == HomeworkRoutes.PUBLISHED && publish.publishedObjectCode.equals(teachingClassCode)) {
                        Map<String, Object> row = figures(publish);
                        row.put("testName", exercise.testName);
                        row.put("startTime", publish.startTime);
                        row.put("deadline", publish.deadline);
                        exercises.add(row);
                    }
                }
            }
            Map<String, Object> data = HomeRoutes.classFigures(account, c);
            data.put("lessons", lessons);
            data.put("exercises", exercises);
            return StubServer.ok(data);
        }
        return StubServer.fail("不是您本学期任教的班级");
    }

    /**
     * A class's homework: its students' copies, those submitted and those not yet marked, and the
     * marked answers and how many of them are right.
     */
    private static Map<String, Object> figures(State.ExercisePublish publish) {
        int submitted = 0;
        int marked = 0;
        int right = 0;
        for (State.Copy copy : publish.copies) {
            submitted += HomeworkRoutes.submitted(copy) ? 1 : 0;
            for (State.Answer answer : copy.answers) {
                marked += answer.right != null ? 1 : 0;
                right += Boolean.TRUE.equals(answer.right) ? 1 : 0;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("copies", publish.copies.size());
        row.put("submittedCopies", submitted);
        row.put("unmarkedCopies", HomeworkRoutes.unmarked(publish));
        row.put("markedAnswers", marked);
        row.put("rightAnswers", right);
        return row;
    }
}
