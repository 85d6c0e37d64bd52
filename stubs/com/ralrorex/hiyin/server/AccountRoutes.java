// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-in, registration and profile: SMS codes, phone + code, phone + password, one-tap, QQ and
 * WeChat logins, registration, phone binding, login password, teenager mode, base profile and the
 * hobby tag catalogue.
 *
 * Login answers carry {token, userId}; a phone + code or one-tap login of a number without an
 * account answers {phone} instead, and that number may then register. QQ and WeChat logins answer
 * code 1 for an unknown identity and code 4 ("message:userId") from a device the account has not
 * used, until the phone is confirmed through /userApi/account/bind.
 */
public class AccountRoutes implements Area {

    /** QQ/WeChat identity without an account: the app starts registration. */
    public static final int NOT_REGISTERED = 1;
    /** Wrong SMS code or password, unknown account. */
    public static final int BAD_CREDENTIALS = 2;
    /** The phone belongs to another account; the caller may repeat the bind with force = 1. */
    public static final int PHONE_TAKEN = 3;
    /** QQ/WeChat login from a device the account has not used: confirm the phone first. */
    public static final int NEW_DEVICE = 4;
    /** Password login of an account that has no login password: LoginPwdPhonePresenter offers the code login. */
    public static final int NO_PASSWORD = 5;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.route("/userApi/login/sendSMS", this::sendSms);
        server.route("/userApi/login/loginForCode", this::loginForCode);
        server.route("/userApi/login/loginForPwd", this::loginForPwd);
        server.route("/userApi/login/oneClickLogin", this::oneClickLogin);
        server.route("/userApi/login/loginWithWeChat", this::loginWithWeChat);
        server.route("/userApi/login/loginWithQQ", this::loginWithQq);
        server.route("/userApi/account/regist", this::regist);
        server.route("/userApi/account/bind", this::bind);
        server.route("/userApi/account/setPwd", this::setPwd);
        server.route("/userApi/v1/hobbies/tag", this::hobbiesTag);
        server.userRoute("/userApi/user/getBase", this::getBase);
        server.userRoute("/manageApi/teens/open", this::teensOpen);
        server.userRoute("/manageApi/teens/close", this::teensClose);
    }

    /** {phone} -> data: a notice text. The code goes to the console (and Store.smsCode). */
    Reply sendSms(Call call) {
        String phone = call.str("phone");
        if (!validPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        String code = store.newSmsCode(phone);
        StubServer.log("SMS code for " + phone + ": " + code);
        return Reply.ok("验证码已发送");
    }

    /** {phone, code, deviceNumber ...} -> {token, userId, isSetPwd} or, for a new number, {phone}. */
    Reply loginForCode(Call call) {
        String phone = call.str("phone");
        if (!store.checkSmsCode(phone, call.str("code"))) {
            return Reply.fail(BAD_CREDENTIALS, "验证码错误");
        }
        return phoneLogin(phone, call);
    }

    /** {accessToken, deviceNumber ...}: the one-tap token names the number the carrier vouches for. */
    Reply oneClickLogin(Call call) {
        String token = call.str("accessToken");
        String phone = token == null ? null : token.replaceAll("[^0-9+]", "");
        if (!validPhone(phone)) {
            return Reply.fail("一键登录失败，请使用其他方式登录");
        }
        return phoneLogin(phone, call);
    }

    private Reply phoneLogin(String phone, Call call) {
        User u = store.userByPhone(phone);
        JsonObject data = new JsonObject();
        if (u == null) {
            store.markPhoneVerified(phone);
            data.addProperty("phone", phone);
            return Reply.ok(data);
        }
        addDevice(u, call);
        data.addProperty("token", store.login(u));
        data.addProperty("userId", u.userId);
        data.addProperty("isSetPwd", u.password == null ? 0 : 1);
        return Reply.ok(data);
    }

    /** {phone, password} -> {token, userId, isSetPwd}. */
    Reply loginForPwd(Call call) {
        User u = store.userByPhone(call.str("phone"));
        if (u == null) {
            return Reply.fail(BAD_CREDENTIALS, "该手机号未注册");
        }
        if (u.password == null) {
            return Reply.fail(NO_PASSWORD, "未设置登录密码，请使用验证码登录");
        }
        if (!u.password.equals(call.str("password"))) {
            return Reply.fail(BAD_CREDENTIALS, "密码错误");
        }
        addDevice(u, call);
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(u));
        data.addProperty("userId", u.userId);
        data.addProperty("isSetPwd", 1);
        return Reply.ok(data);
    }

    /** {unionId, deviceNumber ...} -> {token, userId}. */
    Reply loginWithWeChat(Call call) {
        return identityLogin(store.userByWeChat(call.str("unionId")), call);
    }

    /** {openId, deviceNumber ...} -> {token, userId}. */
    Reply loginWithQq(Call call) {
        return identityLogin(store.userByQq(call.str("openId")), call);
    }

    private Reply identityLogin(User u, Call call) {
        if (u == null) {
            return Reply.fail(NOT_REGISTERED, "账号未注册");
        }
        String device = call.str("deviceNumber");
        synchronized (store) {
            if (device != null && !u.devices.isEmpty() && !u.devices.contains(device) && !u.deviceConfirmed) {
                return Reply.fail(NEW_DEVICE, "新设备登录，请验证手机号:" + u.userId);
            }
            u.deviceConfirmed = false;
        }
        addDevice(u, call);
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(u));
        data.addProperty("userId", u.userId);
        return Reply.ok(data);
    }

    /**
     * RegisterInfoWriteBean: {registType 0 phone / 1 WeChat / 2 QQ, phone, openId, unionId,
     * deviceNumber, invitationCode, user: {nickName, sex, birth, iconUrl, thumbIconUrl, labelList}}
     * -> {token, userId}. A phone must have passed an SMS check (loginForCode) and be unused.
     */
    Reply regist(Call call) {
        int type = call.integer(0, "registType");
        String phone = call.str("phone");
        String openId = call.str("openId");
        String unionId = call.str("unionId");
        if (type == 0 && phone == null) {
            return Reply.fail("请输入手机号");
        }
        if (type == 1 && unionId == null || type == 2 && openId == null) {
            return Reply.fail("授权信息缺失，请重新登录");
        }
        int invitedBy = 0;
        String invite = call.str("invitationCode");
        if (invite != null && !invite.trim().isEmpty()) {
            User inviter = null;
            try {
                inviter = store.user(Integer.parseInt(invite.trim()));
            } catch (NumberFormatException ignored) {
            }
            if (inviter == null) {
                return Reply.fail("邀请码不存在");
            }
            invitedBy = inviter.userId;
        }
        User u;
        synchronized (store) {
            if (phone != null && store.userByPhone(phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (type == 1 && store.userByWeChat(unionId) != null || type == 2 && store.userByQq(openId) != null) {
                return Reply.fail("该账号已注册");
            }
            if (phone != null && !store.takeVerifiedPhone(phone)) {
                return Reply.fail("请先验证手机号");
            }
            u = store.newUser();
            u.phone = phone;
            if (type == 1) {
                u.wxUnionId = unionId;
                u.wxOpenId = openId;
            } else if (type == 2) {
                u.qqOpenId = openId;
            }
            u.invitedBy = invitedBy;
            JsonObject p = call.obj("user");
            if (p == null) {
                p = new JsonObject();
            }
            Call profile = new Call(call.path, call.token, p, null, call.headers);
            u.nickName = profile.str("nickName");
            if (u.nickName == null || u.nickName.trim().isEmpty()) {
                u.nickName = "用户" + u.userId;
            }
            u.sex = profile.integer(1, "sex");
            u.birth = profile.str("birth");
            u.iconUrl = profile.str("iconUrl");
            u.thumbIconUrl = profile.str("thumbIconUrl");
            JsonElement labels = p.get("labelList");
            if (labels != null && labels.isJsonArray()) {
                for (JsonElement e : labels.getAsJsonArray()) {
                    if (store.hobbyTag(e.getAsString()) != null && u.hobbiesCodes.size() < 5) {
                        u.hobbiesCodes.add(e.getAsString());
                    }
                }
            }
        }
        addDevice(u, call);
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(u));
        data.addProperty("userId", u.userId);
        return Reply.ok(data);
    }

    /**
     * AccountBindWriteBean {userId, phone, code, type 0}, plus optional force: binds the phone to
     * the account (the token's, else userId's) after the SMS check, or confirms the phone an
     * account already has, which lets its next QQ/WeChat login from a new device through. Type 1
     * with unionId binds that WeChat account.
     */
    Reply bind(Call call) {
        User u = store.userByToken(call.token);
        if (u == null) {
            u = store.user(call.integer(0, "userId"));
        }
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (call.integer(0, "type") == 1 && call.str("unionId") != null) {
            synchronized (store) {
                u.wxUnionId = call.str("unionId");
            }
            return Reply.ok("绑定成功");
        }
        if (call.integer(0, "type") != 0) {
            return Reply.fail("不支持的绑定类型");
        }
        String phone = call.str("phone");
        if (!validPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        synchronized (store) {
            User owner = store.userByPhone(phone);
            if (u.phone != null && !u.phone.equals(phone) && call.token == null) {
                return Reply.fail("手机号与账号绑定的手机号不一致");
            }
            if (owner != null && owner != u && call.integer(0, "force") != 1) {
                return Reply.fail(PHONE_TAKEN, "该手机号已绑定其他账号，继续绑定将解除原绑定");
            }
            if (!store.checkSmsCode(phone, call.str("code"))) {
                return Reply.fail(BAD_CREDENTIALS, "验证码错误");
            }
            if (owner != null && owner != u) {
                owner.phone = null;
            }
            u.phone = phone;
            u.deviceConfirmed = true;
        }
        String invite = call.str("invitationCode");
        if (invite != null && u.invitedBy == 0) {
            try {
                User inviter = store.user(Integer.parseInt(invite.trim()));
                if (inviter != null && inviter != u) {
                    u.invitedBy = inviter.userId;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return Reply.ok("绑定成功");
    }

    /**
     * {password, pwdType, token?, userId?}: sets the login password (pwdType 0) or the transfer
     * password (pwdType 1) of the header token's account, or of the body token's (the login screen
     * hands the fresh token over before it is stored).
     */
    Reply setPwd(Call call) {
        User u = store.userByToken(call.token);
        if (u == null) {
            u = store.userByToken(call.str("token"));
        }
        if (u == null) {
            return Reply.loginInvalid();
        }
        String pwd = call.str("password");
        if (pwd == null || pwd.length() < 6) {
            return Reply.fail("密码至少6位");
        }
        synchronized (store) {
            if (call.integer(0, "pwdType") == 1) {
                u.opPassword = pwd;
            } else {
                u.password = pwd;
            }
        }
        return Reply.ok("设置成功");
    }

    /** {userSex} -> [{categoryCode, categoryName, hobbiesTagList: [{hobbiesCode, hobbiesName}]}]. */
    Reply hobbiesTag(Call call) {
        JsonArray categories = store.hobbyCategories();
        return Reply.ok(categories);
    }

    /** {userId} (a number or its text; absent means the caller) -> UserBaseInfoBean. */
    Reply getBase(Call call, User me) {
        int id = call.integer(me.userId, "userId");
        User u = store.user(id);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        synchronized (store) {
            return Reply.ok(u.baseInfo(store));
        }
    }

    /** {teensPwd} -> TeenagerSet {userId, status: 1}. */
    Reply teensOpen(Call call, User me) {
        String pwd = call.str("teensPwd");
        if (pwd == null || pwd.isEmpty()) {
            return Reply.fail("请输入密码");
        }
        synchronized (store) {
            me.teenModel = 1;
            me.teenPassword = pwd;
        }
        return Reply.ok(teenState(me));
    }

    /** {teensPwd} (the one given when opening) -> TeenagerSet {userId, status: 0}. */
    Reply teensClose(Call call, User me) {
        synchronized (store) {
            if (me.teenModel == 1 && me.teenPassword != null && !me.teenPassword.equals(call.str("teensPwd"))) {
                return Reply.fail(BAD_CREDENTIALS, "密码错误");
            }
            me.teenModel = 0;
            me.teenPassword = null;
        }
        return Reply.ok(teenState(me));
    }

    private static JsonObject teenState(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("status", u.teenModel);
        return o;
    }

    private void addDevice(User u, Call call) {
        String device = call.str("deviceNumber");
        if (device != null && !device.isEmpty()) {
            synchronized (store) {
                u.devices.add(device);
            }
        }
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\+?[0-9]{5,20}");
    }
}
