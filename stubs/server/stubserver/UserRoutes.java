package stubserver;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the school service's user and account endpoints: the teacher's profile, account
 * security (binding a phone or a mail, the password check, unbinding), the forgotten-password reset
 * by phone or mail, the password change, the avatar, uploads (mvc/upload) and serving the uploaded
 * files under the config's serverUrlUploaded, and feedback. A code sent by SMS or mail is made here,
 * kept in State.captchas and printed to the log: the phone and the mailbox are devices.
 */
class UserRoutes implements StubServer.Route {
    private static final Random RANDOM = new SecureRandom();

    private final State state;

    UserRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        String path = request.path;
        Map<String, String> p = request.params;
        State.Account account = StubServer.sessionAccount(state, request);
        switch (request.method + " " + path) {
            // forgotten password, before login
            case "POST /main/public/password/mobile/check":
                return phoneOwner(p.get("loginMobile")) == null ? StubServer.fail("该手机号未绑定帐号") : StubServer.ok(null);
            case "POST /main/public/password/mobile/captcha/send":
                return sendResetCode(p.get("loginMobile"));
            case "POST /main/public/password/mobile/captcha/check":
                return checkResetCode(p.get("loginMobile"), p.get("captcha"));
            case "POST /main/public/password/update":
                return resetPassword(p.get("userCode"), p.get("orgCode"), p.get("password"));
            case "POST /main/public/password/mail/check":
                return mailOwner(p.get("loginMail")) == null ? StubServer.fail("该邮箱未绑定帐号") : StubServer.ok(null);
            case "POST /main/public/password/mail/captcha/send":
                return sendResetMail(p.get("loginMail"));
            case "GET /main/account/mail/confirm":
                return confirmMail(p.get("code"));
            // the logged-in user
            case "GET /teacher/personal":
                return account == null ? StubServer.notLoggedIn() : personal(account);
            case "POST /main/account/logininfo":
                return account == null ? StubServer.notLoggedIn() : loginInfo(account);
            case "POST /main/account/password/check":
                return account == null ? StubServer.notLoggedIn() : checkPassword(account, p.get("password"));
            case "POST /common/loginPwd/modify":
                return account == null ? StubServer.notLoggedIn() : changePassword(account, p.get("oldLoginPwd"), p.get("newLoginPwd"));
            case "POST /main/account/mobile/captcha/send":
                return account == null ? StubServer.notLoggedIn() : sendBindCode(account, p.get("mobile"));
            case "POST /main/account/mobile/binding":
                return account == null ? StubServer.notLoggedIn() : bindPhone(account, p.get("mobile"), p.get("captcha"));
            case "POST /main/account/mobile/unbundling":
                return account == null ? StubServer.notLoggedIn() : unbindPhone(account);
            case "POST /main/account/mail/binding":
                return account == null ? StubServer.notLoggedIn() : sendBindMail(account, p.get("mail"));
            case "POST /main/account/mail/unbundling":
                return account == null ? StubServer.notLoggedIn() : unbindMail(account);
            case "POST /mvc/upload":
                return account == null ? StubServer.notLoggedIn() : upload(account, request);
            case "POST /common/avatarsImg/modify":
                return account == null ? StubServer.notLoggedIn() : changeAvatar(account, p.get("avatarsImg"));
            case "POST /common/saveUserFeedback":
                return account == null ? StubServer.notLoggedIn() : saveFeedback(account, p);
            default:
                return "GET".equals(request.method) ? uploadedFile(path) : null;
        }
    }

    // ---------------------------------------------------------------- profile

    /** MyInfoEntity: the teacher's school, subject, grade and classes. */
    private Object personal(State.Account account) {
        State.School school = state.school(account.orgCode);
        List<Map<String, Object>> classes = new ArrayList<>();
        for (State.TeachingClass teachingClass : account.teachingClasses) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("teachingClassName", teachingClass.teachingClassName);
            item.put("subjectName", teachingClass.subjectName);
            classes.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("teacherName", account.userName);
        data.put("orgName", school == null ? "" : school.orgName);
        data.put("orgCode", account.orgCode);
        data.put("subjectCode", account.teacherSubjectCode);
        data.put("subjectName", account.teacherSubjectName);
        data.put("gradeCode", account.userGradeCode);
        data.put("gradeName", account.userGradeName);
        data.put("classList", classes);
        return StubServer.ok(data);
    }

    /** AccountSafeInfoEntity: the bound phone and mail. */
    private Object loginInfo(State.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flagPhoneValidate", account.flagPhoneValidate);
        data.put("mobilePhone", account.mobilePhone);
        data.put("flagMailValidate", account.flagMailValidate);
        data.put("mail", account.mail);
        return StubServer.ok(data);
    }

    // ---------------------------------------------------------------- password

    private Object checkPassword(State.Account account, String password) {
        return account.password.equals(password) ? StubServer.ok(null) : StubServer.fail("密码错误");
    }

    private Object changePassword(State.Account account, String oldPassword, String newPassword) {
        if (!account.password.equals(oldPassword)) {
            return StubServer.fail("原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return StubServer.fail("新密码不能为空");
        }
        account.password = newPassword;
        return StubServer.ok(null);
    }

    private Object sendResetCode(String mobile) {
        if (phoneOwner(mobile) == null) {
            return StubServer.fail("该手机号未绑定帐号");
        }
        send(mobile, "reset:" + mobile);
        return StubServer.ok(null);
    }

    /** ResetPswUserMsgEntity: the account of the phone, which may then set a new password once. */
    private Object checkResetCode(String mobile, String captcha) {
        State.Account account = phoneOwner(mobile);
        if (account == null || captcha == null || !captcha.equals(state.captchas.get("reset:" + mobile))) {
            return StubServer.fail("验证码错误");
        }
        state.captchas.remove("reset:" + mobile);
        state.captchas.put("update:" + account.userCode, account.orgCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userCode", account.userCode);
        data.put("orgCode", account.orgCode);
        return StubServer.ok(data);
    }

    private Object resetPassword(String userCode, String orgCode, String password) {
        if (orgCode == null || !orgCode.equals(state.captchas.get("update:" + userCode))) {
            return StubServer.fail("验证已失效，请重新获取验证码");
        }
        if (password == null || password.isEmpty()) {
            return StubServer.fail("新密码不能为空");
        }
        state.captchas.remove("update:" + userCode);
        for (State.Account account : state.accounts) {
            if (userCode.equals(account.userCode)) {
                account.password = password;
            }
        }
        return StubServer.ok(null);
    }

    private Object sendResetMail(String mail) {
        if (mailOwner(mail) == null) {
            return StubServer.fail("该邮箱未绑定帐号");
        }
        send(mail, "mailreset:" + mail);
        return StubServer.ok(null);
    }

    // ---------------------------------------------------------------- phone and mail

    private Object sendBindCode(State.Account account, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StubServer.fail("手机号格式不正确");
        }
        State.Account owner = phoneOwner(mobile);
        if (owner != null && owner != account) {
            return StubServer.fail("该手机号已绑定其他帐号");
        }
        send(mobile, "bind:" + account.loginAccount + ":" + mobile);
        return StubServer.ok(null);
    }

    private Object bindPhone(State.Account account, String mobile, String captcha) {
        String key = "bind:" + account.loginAccount + ":" + mobile;
        if (captcha == null || !captcha.equals(state.captchas.get(key))) {
            return StubServer.fail("验证码错误");
        }
        state.captchas.remove(key);
        account.mobilePhone = mobile;
        account.flagPhoneValidate = 1;
        return StubServer.ok(null);
    }

    private Object unbindPhone(State.Account account) {
        account.mobilePhone = null;
        account.flagPhoneValidate = 0;
        return StubServer.ok(null);
    }

    /** Mails a link that binds the mail to the account when it is opened. */
    private Object sendBindMail(State.Account account, String mail) {
        if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.fail("邮箱格式不正确");
        }
        State.Account owner = mailOwner(mail);
        if (owner != null && owner != account) {
            return StubServer.fail("该邮箱已绑定其他帐号");
        }
        String code = code();
        state.captchas.put("mail:" + code, account.loginAccount + " " + mail);
        deliver(mail, "open " + serverUrlBase(account) + "main/account/mail/confirm?code=" + code + " to bind this mail");
        return StubServer.ok(null);
    }

    /** The link of a binding mail: binds the mail, answers a page. */
    private Object confirmMail(String code) {
        String pending = state.captchas.remove("mail:" + code);
        String page = "链接已失效";
        if (pending != null) {
            State.Account account = state.account(pending.substring(0, pending.indexOf(' ')));
            account.mail = pending.substring(pending.indexOf(' ') + 1);
            account.flagMailValidate = 1;
            page = "邮箱 " + account.mail + " 绑定成功";
        }
        return new StubServer.Raw("text/html; charset=utf-8",
                ("<html><body><p>" + page + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private Object unbindMail(State.Account account) {
        account.mail = null;
        account.flagMailValidate = 0;
        return StubServer.ok(null);
    }

    // ---------------------------------------------------------------- uploads, avatar, feedback

    /**
     * Stores an upload: a multipart file part chunkFile (module in the field description) or a
     * form field chunkString holding a data URL (module in the field module; an optional path
     * names the module's file to replace). Answers the stored path.
     */
    private Object upload(State.Account account, Request request) {
        Request.Upload file = request.files.get("chunkFile");
        String module;
        String extension;
        byte[] bytes;
        if (file != null) {
            module = request.params.get("description");
            extension = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : "";
            bytes = file.bytes;
        } else {
            String chunk = request.params.get("chunkString");
            if (chunk == null || !chunk.startsWith("data:") || !chunk.contains(";base64,")) {
                return StubServer.fail("没有上传的文件");
            }
            module = request.params.get("module");
            extension = "." + chunk.substring(chunk.indexOf('/') + 1, chunk.indexOf(';'));
            bytes = Base64.getMimeDecoder().decode(chunk.substring(chunk.indexOf(',') + 1));
        }
        if (module == null || module.isEmpty() || bytes.length == 0) {
            return StubServer.fail("没有上传的文件");
        }
        String replace = request.params.get("path");
        String stored = replace != null && replace.startsWith("/")
                ? "/" + module + replace
                : "/" + module + "/" + account.loginAccount + "/" + (state.uploads.size() + 1) + extension;
        state.uploads.put(stored, bytes);
        return StubServer.ok(stored);
    }

    private Object changeAvatar(State.Account account, String avatarsImg) {
        if (avatarsImg == null || !state.uploads.containsKey(avatarsImg)) {
            return StubServer.fail("头像文件不存在");
        }
        account.avatarsImg = avatarsImg;
        return StubServer.ok(null);
    }

    private Object saveFeedback(State.Account account, Map<String, String> p) {
        if (p.get("content") == null || p.get("content").isEmpty()) {
            return StubServer.fail("反馈内容不能为空");
        }
        State.Feedback feedback = new State.Feedback();
        feedback.loginAccount = account.loginAccount;
        feedback.deviceType = p.get("deviceType");
        feedback.moduleName = p.get("moduleName");
        feedback.moduleDesc = p.get("moduleDesc");
        feedback.content = p.get("content");
        state.feedbacks.add(feedback);
        return StubServer.ok(null);
    }

    /** An uploaded file, under the path of a platform's serverUrlUploaded; null when none. */
    private Object uploadedFile(String path) {
        for (State.Platform platform : state.platforms) {
            String prefix = URI.create(platform.serviceConfig.serverUrlUploaded).getPath();
            byte[] bytes = path.startsWith(prefix + "/") ? state.uploads.get(path.substring(prefix.length())) : null;
            if (bytes != null) {
                String type = path.endsWith(".png") ? "image/png"
                        : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                return new StubServer.Raw(type, bytes);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The account whose bound phone this is, or null. */
    private State.Account phoneOwner(String mobile) {
        for (State.Account account : state.accounts) {
            if (account.flagPhoneValidate == 1 && account.mobilePhone != null && account.mobilePhone.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    /** The account whose bound mail this is, or null. */
    private State.Account mailOwner(String mail) {
        for (State.Account account : state.accounts) {
            if (account.flagMailValidate == 1 && account.mail != null && account.mail.equalsIgnoreCase(mail)) {
                return account;
            }
        }
        return null;
    }

    /** Makes a code for key, keeps it and sends it to the phone or mailbox. */
    private void send(String to, String key) {
        String code = code();
        state.captchas.put(key, code);
        deliver(to, "code " + code);
    }

    /** A message to a device: kept as its last one and printed to the log. */
    private void deliver(String to, String text) {
        state.inbox.put(to, text);
        System.out.println("StubServer: to " + to + ": " + text);
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /** The serverUrlBase of the platform that the account's school belongs to. */
    private String serverUrlBase(State.Account account) {
        for (State.Platform platform : state.platforms) {
            for (State.School school : platform.schools) {
                if (school.orgCode.equals(account.orgCode)) {
                    return platform.serviceConfig.serverUrlBase;
                }
            }
        }
        return "";
    }
}
