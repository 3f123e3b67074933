package stubserver;

/**
 * Stands in for the school service's qr2url ("推送到教学屏"), which IndexBiz sends
 * to the service's root with the teacher's account and a scanned code. The service passes it on to
 * that teacher's classroom screen; here it keeps it in the account's screenPlays.
 */
class ClassroomRoutes implements StubServer.Route {
    private final State state;

    ClassroomRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        if (!"GET /qr2url".equals(request.method + " " + request.path)) {
            return null;
        }
        State.Account account = state.account(request.params.get("username"));
        String url = request.params.get("url");
        if (account == null) {
            return StubServer.fail("账号不存在");
        }
        if (url == null || url.trim().isEmpty()) {
            return StubServer.fail("二维码内容为空");
        }
        account.screenPlays.add(url);
        return StubServer.ok(url);
    }
}
