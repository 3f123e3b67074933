// Shared by the statistics pages: one publication's submissions, each question's right answers and
// each student's marks (exercise/statistics). onStudent(student, statistics), when given, is called
// on a tap of a student who submitted.
function showStatistics(params, onStudent) {
    api('exercise/statistics', params, 'GET').then(function (s) {
        var submitted = s.students.filter(function (st) { return st.submitTime; });
        document.getElementById('name').textContent = s.testName + ' · ' + s.className;
        document.getElementById('status').textContent = '提交 ' + submitted.length + '/' + s.students.length + ' 人';
        document.getElementById('questions').innerHTML = '<h4>各题正确</h4>' + s.questions.map(function (q, i) {
            return '<div class="card">' + (i + 1) + '. [' + esc(q.typeName) + '] ' + esc(q.resName)
                + ' <span class="muted">对 ' + q.right + '/' + q.marked + ' 人（已批改）</span></div>';
        }).join('');
        var box = document.getElementById('students');
        box.innerHTML = '<h4>学生</h4>';
        s.students.forEach(function (st) {
            var card = document.createElement('div');
            card.className = 'card';
            card.innerHTML = '<b>' + esc(st.studentName) + '</b> <span class="muted">' + (st.submitTime
                ? '对 ' + st.right + '/' + s.questions.length + ' 题，已批 ' + st.marked + ' 题' : '未提交') + '</span>';
            if (onStudent && st.submitTime) {
                card.onclick = function () { onStudent(st, s); };
            }
            box.appendChild(card);
        });
    }, function (error) {
        document.getElementById('status').textContent = error.message;
    });
}

/** Opens a student's answers in the app (its getSelectStu). */
function selectStudent(st, s) {
    invoke('getSelectStu', [String(st.studentTestId), st.studentCode, String(s.publishId)]);
}
