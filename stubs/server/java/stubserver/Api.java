// Stand-in for the app's real backend server, written for tests and local runs.
package stubserver;

import stubserver.Store.Alarm;
import stubserver.Store.CostRow;
import stubserver.Store.Day;
import stubserver.Store.Device;
import stubserver.Store.Factory;
import stubserver.Store.Group;
import stubserver.Store.Line;
import stubserver.Store.Material;
import stubserver.Store.Msg;
import stubserver.Store.Record;
import stubserver.Store.User;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** The app's endpoints: one map from path to handler. Handlers run under the store's lock. */
final class Api {
    /**
     * Routes the app's HTTP calls through one map from path to handler, which the constructor
     * fills group by group before any call arrives. call() finds the handler and wraps the form
     * fields and uploads in a Req. It resolves the caller from the userEncrypt token, or else from
     * userId, and runs the handler. Whatever the handler returns becomes the data of an OK reply,
     * and a thrown Fail becomes a reply carrying its code and message. Handlers read and change
     * the shared Store directly: users, devices, messages, per-user fetched versions and groups.
     * Report dates are worked out as day offsets back from today.
     */
    static final int OK = 10000, FAIL = 10001, EXPIRED = 10020;

    /**
     * One endpoint. It returns the data part of the reply, or a Full to be sent as is, and it
     * refuses a call by throwing Fail.
     */
    interface Handler { Object handle(Req r) throws IOException; }

    /**
     * Thrown by handlers and helpers to end a call early. call() turns it into a reply with this
     * code (FAIL, or EXPIRED for a stale token), the message, and null data.
     */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A complete reply with fields beside result/msg/data (uploadFile adds videoImg). */
    static final class Full extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;
    }

    /**
     * One call's form fields and uploads, plus the caller. call() sets caller before the handler
     * runs, and it stays null when neither the token nor userId matched a user.
     */
    final class Req {
        final Map<String, String> p; final Map<String, Store.Upload> files; User caller;
        Req(Map<String, String> p, Map<String, Store.Upload> files) { this.p = p; this.files = files; }
        /**
         * A missing field reads as empty and values are trimmed, so handlers test presence with
         * isEmpty() rather than null. raw() keeps surrounding spaces and is used for passwords and
         * message text.
         */
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String raw(String k) { String v = p.get(k); return v == null ? "" : v; }
        /**
         * A missing or blank field fails with FAIL and the key's name.
         */
        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw fail("缺少参数 " + k);
            return v;
        }
        /**
         * A present value that is not a long, such as "abc", becomes a FAIL reply instead of a
         * NumberFormatException escaping call().
         */
        long id(String k) {
            try { return Long.parseLong(need(k)); } catch (NumberFormatException e) { throw fail("参数格式错误 " + k); }
        }
        /**
         * An absent or unparsable value falls back to def without failing; for example pageSize=x
         * gives def.
         */
        int num(String k, int def) {
            try { return s(k).isEmpty() ? def : Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
        /**
         * Handlers that need a known user call this, and it fails when call() resolved no caller.
         */
        User me() { if (caller == null) throw fail("用户不存在"); return caller; }
        Store.Upload file(String name) {
            Store.Upload u = files.get(name);
            // When the part name differs but exactly one file was uploaded, that file is used.
            // With two or more uploads the name must match.
            if (u == null && files.size() == 1) u = files.values().iterator().next();
            if (u == null) throw fail("缺少文件 " + name);
            return u;
        }
    }

    /**
     * Routes that still run when the token matches no user, so login, logout and the agreement
     * text work with a stale token. Every other route replies EXPIRED in that case.
     */
    private static final Set<String> NO_SESSION_CHECK =
            Set.of("/app/user/login.htm", "/app/user/logout.htm", "/app/common/get_app_config.htm");
    /**
     * Supplies the 16 random bytes behind each login token.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store st;
    private final String url;
    /**
     * Filled once by the constructor. A second on() with the same path would replace the earlier
     * handler.
     */
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store st, String url) {
        this.st = st;
        this.url = url;
        userRoutes();
        plantRoutes();
        reportRoutes();
        chatRoutes();
        groupRoutes();
    }

    /** Answers one call; null for an unknown path. */
    Object call(String route, Map<String, String> fields, Map<String, Store.Upload> files) throws IOException {
        Handler h = routes.get(route);
        // An unknown path gives null rather than a FAIL reply, so the code calling call() can tell
        // that the route does not exist.
        if (h == null) return null;
        Req r = new Req(fields, files);
        try {
            String token = r.s("userEncrypt");
            if (!token.isEmpty()) {
                r.caller = st.userByToken(token);
                // A token that matches no user ends the call with EXPIRED. On the NO_SESSION_CHECK
                // routes the call goes on with no caller instead.
                if (r.caller == null && !NO_SESSION_CHECK.contains(route)) throw new Fail(EXPIRED, "登录已过期");
            }
            // With no usable token, a userId field alone selects the caller. This also applies
            // after a stale token on the NO_SESSION_CHECK routes.
            if (r.caller == null && !r.s("userId").isEmpty()) r.caller = st.userById(r.s("userId"));
            Object data = h.handle(r);
            // A Full is sent unchanged so that it can carry extra top-level fields. Any other
            // return value, including null or a plain string, becomes the data of an OK reply.
            return data instanceof Full ? data : reply(OK, "成功", data);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private void on(String path, Handler h) { routes.put(path, h); }

    /**
     * A LinkedHashMap keeps insertion order, so the keys stay in the order result, msg, data.
     */
    static Full reply(int result, String msg, Object data) {
        Full m = new Full();
        m.put("result", result);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Fail fail(String msg) { return new Fail(FAIL, msg); }

    /**
     * Builds an ordered map from alternating keys and values; for example m("id", 1, "name", "A")
     * gives {id=1, name=A}. Keys must be Strings, and an odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the last key.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * No separator is added between url and "files/", so the base url must end with "/".
     */
    String fileUrl(String name) { return url + "files/" + name; }

    // ---------------------------------------------------------------- account
    private void userRoutes() {
        on("/app/user/login.htm", r -> {
            User u = st.userByName(r.s("loginName"));
            // The password is compared untrimmed and exactly. An unknown name and a wrong password
            // give the same message.
            if (u == null || !u.password.equals(r.raw("password"))) throw fail("用户名或密码错误");
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            StringBuilder token = new StringBuilder();
            // Each of the 16 bytes becomes two hex digits, giving a 32-character token; for
            // example byte 0x0a becomes "0a".
            for (byte x : b) token.append(String.format("%02x", x));
            u.token = token.toString();   // a new login replaces the user's previous token
            u.online = true;
            u.pushToken = r.s("userPushToken");   // where the backend's JPush notices for this user go
            return m("id", u.id, "roleId", u.roleId, "loginName", u.loginName, "userEncrypt", u.token,
                    "headerPicUrl", fileUrl(u.headerPic), "realName", u.realName, "trtcName", u.trtcName,
                    "englishName", u.englishName);
        });
        on("/app/common/get_app_config.htm", r -> {
            // Only an empty type or HIDE_DEAL is accepted, and both return the same agreement
            // text.
            if (!r.s("type").isEmpty() && !r.s("type").equals("HIDE_DEAL")) throw fail("未知配置类型 " + r.s("type"));
            return m("content", st.data.agreement);
        });
        on("/app/user/logout.htm", r -> {
            if (r.caller != null) r.caller.online = false;   // the token itself stays valid
            return "退出成功";
        });
        on("/app/user/update_password.htm", r -> {
            // With a loginName, an account's password can be changed without a session as long as
            // the old password matches. Without one, the caller's own account is used.
            User u = r.s("loginName").isEmpty() ? r.me() : st.userByName(r.s("loginName"));
            if (u == null) throw fail("用户不存在");
            if (!u.password.equals(r.raw("password"))) throw fail("原密码错误");
            // Only an empty new password is refused. The old password is checked first, so a wrong
            // old password is reported before a missing new one.
            if (r.raw("newPassword").isEmpty()) throw fail("新密码不能为空");
            u.password = r.raw("newPassword");
            return "密码修改成功";
        });
        on("/app/userchat/update_head_pic.htm", r -> {
            User u = r.me();
            Store.Upload f = r.file("file");
            // The stored name that saveUpload returns replaces headerPic, and the reply is that
            // file's public URL.
            u.headerPic = st.saveUpload(f.fileName, f.contentType, f.bytes);
            return fileUrl(u.headerPic);
        });
        on("/app/user/get_notice_setting_info.htm", r -> {
            // A switch that was never set reads as false, because only Boolean.TRUE counts.
            Map<String, Boolean> n = r.me().notice;
            // NoticeSettingVo holds Booleans, so the switches are JSON true/false.
            return m("deviceFaultNotice", Boolean.TRUE.equals(n.get("fault")),
                    "deviceMaintainNotice", Boolean.TRUE.equals(n.get("maintain")),
                    "assistanceNotice", Boolean.TRUE.equals(n.get("assistance")));
        });
        on("/app/user/notice_msg_setting.htm", r -> {
            User u = r.me();
            String type = r.need("noticeType"), flag = r.need("flag");
            // noticeType must be one of the three keys that get_notice_setting_info reads, and
            // flag 1 turns it on while 0 turns it off.
            if (!Arrays.asList("fault", "maintain", "assistance").contains(type)) throw fail("未知通知类型 " + type);
            if (!flag.equals("1") && !flag.equals("0")) throw fail("flag 只能是 1 或 0");
            u.notice.put(type, flag.equals("1"));
            return "设置成功";
        });
        on("/app/user/update_worktype.htm", r -> {
            // Without a caller nothing is stored, but the reply still reports success.
            if (r.caller != null) r.caller.workType = r.s("workType");
            return "设置成功";
        });
    }

    // ---------------------------------------------------------------- plants and devices
    private Factory factory(Req r) {
        Factory f;
        // factoryId takes precedence over mac. With only a mac, the factory of the device's line
        // is used, and device() fails first if the mac is unknown. A non-numeric factoryId fails
        // in id().
        if (!r.s("factoryId").isEmpty()) f = st.factory(r.id("factoryId"));
        else if (!r.s("mac").isEmpty()) f = device(r).line.factory;
        else throw fail("缺少参数 factoryId");
        if (f == null) throw fail("工厂不存在");
        return f;
    }

    private Device device(Req r) {
        // Devices are keyed by mac. A missing mac fails in need() before the lookup happens.
        Device d = st.devices.get(r.need("mac"));
        if (d == null) throw fail("设备不存在 " + r.s("mac"));
        return d;
    }

    /** yyyyMMdd or yyyy-MM-dd (anything with 8 digits); today when absent. */
    private static LocalDate date(Req r, String key, LocalDate def) {
        // Every non-digit is dropped and at most the first 8 digits are parsed with Store.COMPACT;
        // for example "yyyy-MM-dd hh:mm" leaves 12 digits and the first 8 form yyyyMMdd. Fewer
        // than 8 digits, or an impossible month or day, fails.
        String digits = r.s(key).replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return def;
        try {
            return LocalDate.parse(digits.substring(0, Math.min(8, digits.length())), Store.COMPACT);
        } catch (DateTimeParseException e) {
            throw fail("日期格式错误 " + key);
        }
    }

    private Map<String, Object> picture(Factory f) {
        // Callers add their own list to this map, which works because m() returns a mutable
        // LinkedHashMap.
        return m("picWidth", f.picWidth, "picHeight", f.picHeight, "factoryPicUrl", fileUrl(f.picture));
    }

    private List<Object> segments(Day day) {
        List<Object> out = new ArrayList<>();
        // Each int[] in day.segs is [start, end, status]. Both ends become times through day.at,
        // and status indexes STATUS_COLOR, so it must lie within that array.
        for (int[] s : day.segs)
            out.add(m("startTime", day.at(s[0]), "endTime", day.at(s[1]), "macRunStatusColor", Store.STATUS_COLOR[s[2]]));
        return out;
    }

    /**
     * Always two decimals; for example 3.5 gives "3.50".
     */
    private static String money(double v) { return String.format("%.2f", v); }

    private static double number(String s) {
        // Text that is not a number counts as 0 instead of failing the call. This covers an empty
        // price and also null, because the NullPointerException is caught as a RuntimeException.
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private void plantRoutes() {
        on("/app/common/get_all_company.htm", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Company c : st.data.companies) out.add(m("id", c.id, "companyName", c.companyName));
            return out;
        });
        on("/app/common/get_all_factory.htm", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Company c : st.data.companies)
                for (Factory f : c.factories)
                    if (r.s("companyId").isEmpty() || String.valueOf(c.id).equals(r.s("companyId")))
                        out.add(m("id", f.id, "name", f.name));
            return out;
        });
        on("/app/common/get_production_line_by_factory_id.htm", r -> {
            List<Object> out = new ArrayList<>();
            for (Line l : factory(r).lines) out.add(m("id", l.id, "productionLineName", l.productionLineName));
            return out;
        });
        on("/app/deviceInfo/production_line_list.htm", r -> {
            // A productionId limits the list to that line's devices and takes the factory from the
            // line. When st.line gives null, factory() chooses from factoryId or mac instead.
            Line only = r.s("productionId").isEmpty() ? null : st.line(r.id("productionId"));
            Factory f = only != null ? only.factory : factory(r);
            // "today" selects the day whose status segments are shown; when it is absent, the
            // server's current date is used.
            LocalDate date = date(r, "today", LocalDate.now());
            List<Object> list = new ArrayList<>();
            for (Device d : only != null ? only.devices : st.devicesOf(f))
                list.add(m("mac", d.mac, "deviceName", d.deviceName, "deviceNo", d.deviceNo,
                        "runStatusReportList", segments(st.day(d, date))));
            Map<String, Object> out = picture(f);
            out.put("devicesInfoList", list);
            return out;
        });
        on("/app/deviceInfo/get_maintenance_life.htm", r -> {
            Factory f = factory(r);
            List<Object> list = new ArrayList<>();
            for (Device d : st.devicesOf(f)) list.add(m("mac", d.mac, "devicesNo", d.deviceNo, "lifeCount", d.lifeCount));
            Map<String, Object> out = picture(f);
            out.put("lifeCountList", list);
            return out;
        });
        on("/app/common/get_device_position.htm", r -> {
            LocalDate date = date(r, "today", LocalDate.now());
            List<Object> out = new ArrayList<>();
            for (Device d : st.devicesOf(factory(r)))   // x, y: integer pixels on the factory picture
                out.add(m("mac", d.mac, "deviceNo", d.deviceNo, "deviceName", d.deviceName,
                        "macRunStatusColor", Store.STATUS_COLOR[st.statusOf(d, date)], "x", d.x, "y", d.y));
            return out;
        });
        on("/app/deviceInfo/get_devices_detail.htm", r -> {
            Device d = device(r);
            Day day = st.day(d, date(r, "today", LocalDate.now()));
            List<Object> sums = new ArrayList<>();
            // Lists the seconds spent in status 3, then 2, then 1, leaving out any status with
            // none. Status 0 is never listed.
            for (int s = 3; s >= 1; s--) if (day.secs[s] > 0) sums.add(m("last_time", day.secs[s], "mac_run_status", s));
            Factory f = d.line.factory;
            Map<String, Object> out = picture(f);
            out.put("picUrl", fileUrl("device.png"));
            out.put("nickName", d.nickName);
            out.put("oeeCount", day.oee);
            out.put("speed", day.speed);
            out.put("currentMap", m("optimalCount", String.valueOf(day.optimal), "totalCount", String.valueOf(day.total),
                    "rate", String.valueOf(day.total / Math.max(1, day.secs[3] / 60))));
            out.put("devicesInfo", m("companyName", f.company.companyName, "factoryName", f.name,
                    "productionLineName", d.line.productionLineName, "deviceNo", d.deviceNo, "deviceName", d.deviceName, "mac", d.mac));
            out.put("sumlist", sums);
            out.put("listRunStatusReport", segments(day));
            return out;
        });
        on("/app/deviceInfo/get_devices_error.htm", r -> {
            Device d = device(r);
            LocalDate date = date(r, "today", LocalDate.now());
            List<Object> list = new ArrayList<>();
            Map<String, int[]> counts = new LinkedHashMap<>();   // errorInfo -> [seconds, count]
            for (Alarm a : d.alarms) {
                // Alarms store a day offset, so only alarms whose offset lands on the requested
                // date are listed and counted.
                if (!st.daysAgo(a.daysAgo).equals(date)) continue;
                list.add(m("mac", d.mac, "theTime", date + " " + a.time, "errorImg", fileUrl("alarm.png"),
                        "uuid", a.uuid, "errorInfo", a.errorInfo, "lastTime", a.lastTime));
                int[] c = counts.computeIfAbsent(a.errorInfo, k -> new int[2]);
                c[0] += a.lastTime;
                c[1]++;
            }
            List<Object> countList = new ArrayList<>();
            // The totals per errorInfo keep the order in which each kind first appears that day.
            counts.forEach((info, c) -> countList.add(m("errorInfo", info, "lastTime", c[0], "count", c[1])));
            return m("deviceErrorList", list, "deviceErrorCount", countList);
        });
        on("/app/deviceInfo/wap_vide_list.htm", r -> {
            String uuid = r.need("uuid");
            // Searches every device's alarms for the uuid. An alarm with videos n gets n URLs,
            // uuid_1.mp4 through uuid_n.mp4, and none when n is 0.
            for (Device d : st.devices.values())
                for (Alarm a : d.alarms)
                    if (a.uuid.equals(uuid)) {
                        List<Object> out = new ArrayList<>();
                        for (int i = 1; i <= a.videos; i++) out.add(m("videoPath", fileUrl(uuid + "_" + i + ".mp4")));
                        return out;
                    }
            throw fail("报警记录不存在 " + uuid);
        });
        on("/app/cost/get_cost_report_data.htm", r -> {
            Device d = device(r);
            LocalDate date = date(r, "today", LocalDate.now());
            Day day = st.day(d, date);
            // The seed is built from the mac, "cost" and the date, so the same device and day
            // always give the same consumption figures.
            java.util.Random rnd = new java.util.Random((d.mac + "cost" + date).hashCode());
            double hours = day.secs[3] / 3600.0;
            // Per hour in status 3 this gives 18 to 25 kWh of electricity and 2 to 4 of gas; for
            // example 2 hours at a draw of 20 gives 40 kWh.
            double kwh = hours * (18 + rnd.nextInt(8)), gas = hours * (2 + rnd.nextInt(3));
            // A missing or unreadable energy price counts as 0, which makes that cost 0.
            double ep = number(st.data.energyPrices.getOrDefault("electricityPrice", "0"));
            double gp = number(st.data.energyPrices.getOrDefault("gasPrice", "0"));
            Material a = st.material(d, "线1走线"), b = st.material(d, "线2走线"), c = st.material(d, "无纺布");
            // usage per piece: 0.4 g of each wire (price per kg), 0.002 m² of cloth (price per m²)
            double material = day.total * (0.0004 * (number(a.price) + number(b.price)) + 0.002 * number(c.price));
            // leftover is 2% of the material cost and is subtracted to give actualCost. singleCost
            // divides by at least 1, so a day with no output reports the whole total as the cost
            // per piece.
            double total = kwh * ep + gas * gp + material, leftover = material * 0.02;
            return m("powerConsumptionCount", money(kwh), "gasConsumptionCount", money(gas),
                    "electricityTotalPrice", money(kwh * ep), "gasTotalPrice", money(gas * gp),
                    "electricityPrice", money(ep), "gasPrice", money(gp), "totalCount", String.valueOf(day.total),
                    "totalPrice", money(total), "singleCost", String.format("%.4f", total / Math.max(1, day.total)),
                    "steelWireCost", money(leftover), "actualCost", money(total - leftover),
                    "lineATypeNo", a.typeNo, "lineAPrice", a.price, "lineABatchNo", a.batchNo,
                    "lineBTypeNo", b.typeNo, "lineBPrice", b.price, "lineBBatchNo", b.batchNo,
                    "clothTypeNo", c.typeNo, "clothPrice", c.price, "clothBatchNo", c.batchNo);
        });
        on("/app/cost/save_material.htm", r -> {
            Device d = device(r);
            String name = r.need("name");
            if (!Arrays.asList("线1走线", "线2走线", "无纺布").contains(name)) throw fail("未知原料 " + name);
            String price = r.s("price");
            // An empty price is allowed. Otherwise the price must be digits with an optional
            // decimal part, so "12.5" passes while "12." and "-1" fail.
            if (!price.isEmpty() && !price.matches("\\d+(\\.\\d+)?")) throw fail("价格格式错误");
            // Saved under the device's mac and the material name, replacing any earlier entry with
            // the same name.
            st.savedMaterials.computeIfAbsent(d.mac, k -> new HashMap<>())
                    .put(name, new Material(r.s("materialTypeNo"), price, r.s("batchNo")));
            return name + "保存成功";
        });
        on("/app/deviceInfo/maintenance_details.htm", r -> {
            Device d = device(r);
            // base is the device's position in the key order of st.devices, plus one, times 100.
            // For example, the device at index 2 numbers its parts 301, 302 and so on.
            int base = (new ArrayList<>(st.devices.keySet()).indexOf(d.mac) + 1) * 100;
            List<Object> list = new ArrayList<>();
            for (int i = 0; d.points != null && i < d.points.length; i++)   // xAxis/yAxis in the 1000 x 563 space
                list.add(m("id", base + i + 1, "picUrl", fileUrl("part.png"), "xAxis", d.points[i][0], "yAxis", d.points[i][1]));
            return m("picUrl", fileUrl("device.png"), "machineMaintenanceList", list);
        });
        on("/app/common/get_device_run_date.htm", r -> {
            Device d = device(r);
            // Offers one day per dailyOutput entry, or 7 days when the device has none, counting
            // back from today. key is the compact form of the date and value the display form.
            int days = d.dailyOutput != null ? d.dailyOutput.length : 7;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                LocalDate day = st.daysAgo(i);
                out.add(m("key", day.format(Store.COMPACT), "value", day.format(Store.DATE)));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- reports
    /** Filters rows of [date, row] by startDate/endDate, newest first, then pages (page is 1-based). */
    private List<Object> page(Req r, List<Object[]> rows) {
        // An absent date leaves that side open, since LocalDate.MIN and MAX bound every date. Both
        // ends are inclusive.
        LocalDate from = date(r, "startDate", LocalDate.MIN), to = date(r, "endDate", LocalDate.MAX);
        List<Object[]> in = new ArrayList<>();
        for (Object[] row : rows) {
            LocalDate d = (LocalDate) row[0];
            if (!d.isBefore(from) && !d.isAfter(to)) in.add(row);
        }
        in.sort(Comparator.comparing((Object[] row) -> (LocalDate) row[0]).reversed());   // stable: data order within a day
        // pageSize and page below 1 become 1. For example, page 3 with pageSize 10 returns rows 20
        // to 29, and a page past the end returns an empty list.
        int size = Math.max(1, r.num("pageSize", 10)), first = (Math.max(1, r.num("page", 1)) - 1) * size;
        List<Object> out = new ArrayList<>();
        for (int i = first; i < Math.min(in.size(), first + size); i++) out.add(in.get(i)[1]);
        return out;
    }

    /**
     * An empty filter matches everything, even a null value. Otherwise this is a plain,
     * case-sensitive substring test.
     */
    private static boolean like(String value, String filter) { return filter.isEmpty() || (value != null && value.contains(filter)); }

    private void reportRoutes() {
        on("/app/reportform/get_production_report.htm", r -> {
            List<Object[]> rows = new ArrayList<>();
            for (Device d : st.devices.values()) {
                if (!like(d.deviceName, r.s("deviceName")) || !like(d.nickName, r.s("nickName"))) continue;
                // dailyOutput[i] is the output of the day i days before today, so index 0 is
                // today.
                for (int i = 0; d.dailyOutput != null && i < d.dailyOutput.length; i++) {
                    LocalDate day = st.daysAgo(i);
                    rows.add(new Object[]{day, m("deviceName", d.deviceName, "today", day.toString(), "badgeNumber", d.badgeNumber,
                            "nickName", d.nickName, "count", d.dailyOutput[i])});
                }
            }
            return page(r, rows);
        });
        on("/app/reportform/get_maintenance_record.htm", r -> {
            List<Object[]> rows = new ArrayList<>();
            for (Record rec : st.data.maintenanceRecords) {
                Device d = st.devices.get(rec.mac);
                // Records whose device is unknown are dropped, and every non-empty filter must
                // match as a substring.
                if (d == null || !like(d.line.factory.name, r.s("factoryName")) || !like(d.deviceNo, r.s("deviceNo"))
                        || !like(d.deviceName, r.s("deviceName")) || !like(rec.type, r.s("type"))) continue;
                LocalDate day = st.daysAgo(rec.daysAgo);
                rows.add(new Object[]{day, m("type", rec.type, "today", day.toString(), "factoryName", d.line.factory.name,
                        "deviceNo", d.deviceNo, "content", rec.content, "productionLineName", d.line.productionLineName,
                        "faultDescription", rec.faultDescription, "price", rec.price)});
            }
            return page(r, rows);
        });
        on("/app/reportform/get_cost_report.htm", r -> {
            List<Object[]> rows = new ArrayList<>();
            for (CostRow c : st.data.costReport) {
                Line l = st.line(c.lineId);
                if (l == null) continue;
                boolean device = r.s("deviceName").isEmpty();
                // The deviceName filter passes a line when any of its devices matches by name or
                // by number. With no filter every line passes, and a line with no devices passes
                // only when the filter is empty.
                for (Device d : l.devices) device |= like(d.deviceName, r.s("deviceName")) || like(d.deviceNo, r.s("deviceName"));
                if (!device || !like(l.productionLineName, r.s("lineName")) || !like(l.factory.name, r.s("factoryName"))
                        || !like(l.factory.company.companyName, r.s("companyName"))) continue;
                LocalDate day = st.daysAgo(c.daysAgo);
                rows.add(new Object[]{day, m("productionLineName", l.productionLineName, "today", day.toString(),
                        "companyName", l.factory.company.companyName, "factoryName", l.factory.name, "totalPrice", c.totalPrice)});
            }
            return page(r, rows);
        });
    }

    // ---------------------------------------------------------------- chat
    private User user(String loginName) {
        User u = st.userByName(loginName);
        if (u == null) throw fail("用户不存在 " + loginName);
        return u;
    }

    private Group group(String name) {
        Group g = st.groupByName(name);
        if (g == null) throw fail("群组不存在 " + name);
        return g;
    }

    /** Is user a receiver of m (the peer of a direct message, or a group member other than the sender)? */
    private boolean receives(Msg m, String user) {
        // groupId 0 marks a direct message.
        if (m.groupId == 0) return m.to.equals(user);
        // A message whose group no longer exists has no receivers.
        for (Group g : st.data.groups) if (g.id == m.groupId) return !m.from.equals(user) && Store.everyone(g).contains(user);
        return false;
    }

    private Predicate<Msg> conversation(String me, String peer, Group g) {
        // With a group, the conversation is every message of that group. Otherwise it is the
        // direct messages between the two names, in either direction.
        if (g != null) return x -> x.groupId == g.id;
        return x -> x.groupId == 0 && (x.from.equals(me) && x.to.equals(peer) || x.from.equals(peer) && x.to.equals(me));
    }

    /**
     * Stores, per user and message id, the version the user last received. recall_msg raises
     * version, which turns isFetched false again.
     */
    private void markFetched(String user, Msg m) { st.fetched.computeIfAbsent(user, k -> new HashMap<>()).put(m.id, m.version); }

    private boolean isFetched(String user, Msg m) {
        // A user who has never fetched anything gets an empty map, so every message counts as not
        // fetched.
        Integer v = st.fetched.getOrDefault(user, Map.of()).get(m.id);
        return v != null && v == m.version;
    }

    private Map<String, Object> chatVo(Msg x) {
        User from = st.userByName(x.from);
        Group g = null;
        // When more than one group has the id, the last one wins. A direct message, or a message
        // of a removed group, leaves groupName empty.
        for (Group k : st.data.groups) if (k.id == x.groupId) g = k;
        // showTrans is always "0". A sender who is no longer known shows the loginName as realName
        // and has no picture.
        return m("id", String.valueOf(x.id), "addTime", x.addTime, "content", x.content, "messageType", x.messageType,
                "sendUsersLoginName", x.from, "receiveUsersLoginName", x.to,
                "realName", from == null ? x.from : from.realName, "headerPicUrl", from == null ? "" : fileUrl(from.headerPic),
                "imgUrl", x.imgUrl, "videoUrl", x.videoUrl, "fileUrl", x.fileUrl, "wavUrl", x.wavUrl, "videoImg", x.videoImg,
                "recordTime", x.recordTime, "videoChatType", x.videoChatType, "videoChatStatus", x.videoChatStatus,
                "recallFlag", x.recallFlag, "showTrans", "0",
                "userChatGroupId", x.groupId == 0 ? "" : String.valueOf(x.groupId), "groupName", g == null ? "" : g.groupName);
    }

    /** ChatUserVo of a person; userEncrypt carries the user's IM/TRTC id (the app opens IM chats with it). */
    private Map<String, Object> chatUser(User u, String sendTime) {
        String online = u.online ? "1" : "0";
        // groupSum, userChatGroupId and groupId are fixed values for people, so person rows and
        // group rows share the same keys.
        return m("loginName", u.loginName, "englishName", u.englishName, "realName", u.realName,
                "headerPicUrl", fileUrl(u.headerPic), "userEncrypt", u.trtcName, "newOnlineStatus", online,
                "onlineStatus", online, "sendTime", sendTime, "groupSum", 0, "userChatGroupId", 0, "groupId", "");
    }

    private String lastTime(Predicate<Msg> conv) {
        String t = "";
        // Messages are kept in the order they were added, so the last match is the newest. The
        // result is empty when the two never talked.
        for (Msg x : st.messages) if (conv.test(x)) t = x.addTime;
        return t;
    }

    /** getImUserList / getOnlineUserChatNew: other users plus the caller's groups, last talked-to first. */
    private Object conversations(Req r) {
        User me = r.me();
        String kw = r.s("keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : st.data.users) {
            // The keyword matches loginName, englishName or realName as a substring, and an empty
            // keyword keeps everyone.
            if (u == me || !(like(u.loginName, kw) || like(u.englishName, kw) || like(u.realName, kw))) continue;
            out.add(chatUser(u, lastTime(conversation(me.loginName, u.loginName, null))));
        }
        for (Group g : st.data.groups) {
            if (!Store.everyone(g).contains(me.loginName) || !like(g.groupName, kw)) continue;
            // A group row puts the group name in all three name fields and its numeric id in
            // userChatGroupId.
            out.add(m("loginName", g.groupName, "englishName", g.groupName, "realName", g.groupName,
                    "headerPicUrl", fileUrl("group.png"), "userEncrypt", "", "newOnlineStatus", "1", "onlineStatus", "",
                    "sendTime", lastTime(conversation(null, null, g)), "groupSum", Store.everyone(g).size(),
                    "userChatGroupId", g.id, "groupId", g.groupId));
        }
        // Sorted on the sendTime text, newest first. Rows with no messages have an empty time and
        // so come last.
        out.sort(Comparator.comparing((Map<String, Object> x) -> (String) x.get("sendTime")).reversed());
        return out;
    }

    /** A stand-in for machine translation: a small word table plus an "[EN] " mark, so the change is visible. */
    private static final String[][] WORDS = {{"你好", "hello"}, {"谢谢", "thanks"}, {"设备", "device"}, {"故障", "fault"},
            {"报警", "alarm"}, {"维修", "repair"}, {"保养", "maintenance"}, {"检查", "check"}, {"正常", "normal"},
            {"请", "please"}, {"好的", "OK"}, {"收到", "received"}, {"马上", "right away"}, {"我", "I"}, {"你", "you"}};

    private void chatRoutes() {
        on("/app/userchat/addNewUserChat.htm", r -> {
            // sendUsersLoginName lets a call name the sender without a session; otherwise the
            // caller is the sender.
            User sender = r.s("sendUsersLoginName").isEmpty() ? r.me() : user(r.s("sendUsersLoginName"));
            Msg x = new Msg();
            // A groupName makes this a group message and requires the sender to be in the group.
            // Otherwise a receiver is required.
            if (!r.s("groupName").isEmpty()) {
                Group g = group(r.s("groupName"));
                if (!Store.everyone(g).contains(sender.loginName)) throw fail("您不在该群组中");
                x.groupId = g.id;
            } else {
                x.to = user(r.need("receiveUsersLoginName")).loginName;
            }
            x.from = sender.loginName;
            x.content = r.raw("content");
            x.imgUrl = r.s("imgUrl");
            x.videoUrl = r.s("videoUrl");
            x.fileUrl = r.s("fileUrl");
            // wavUrl and recordTime each fall back to another field name, radioUrl or times, when
            // the first one is empty.
            x.wavUrl = r.s("wavUrl").isEmpty() ? r.s("radioUrl") : r.s("wavUrl");
            x.videoImg = r.s("videoImg");
            x.recordTime = r.s("recordTime").isEmpty() ? r.s("times") : r.s("recordTime");
            x.videoChatType = r.s("videoChatType");
            x.videoChatStatus = r.s("videoChatStatus");
            // The app names the type only on some calls; otherwise it follows from the media URL sent.
            String type = r.s("messageType").isEmpty() ? r.s("msgType") : r.s("messageType");
            // Precedence is video, then image, file, voice, and finally text; for example a call
            // with both imgUrl and videoUrl becomes VIDEO.
            if (type.isEmpty()) type = !x.videoUrl.isEmpty() ? "VIDEO" : !x.imgUrl.isEmpty() ? "IMG"
                    : !x.fileUrl.isEmpty() ? "FILE" : !x.wavUrl.isEmpty() ? "VOICE" : "TEXT";
            x.messageType = type.toUpperCase();
            // Only a TEXT message needs non-blank content, so media messages may have none.
            if (x.messageType.equals("TEXT") && x.content.trim().isEmpty()) throw fail("消息内容不能为空");
            // Ids come from a counter in Store that goes up by one per message.
            x.id = st.nextMsgId++;
            x.addTime = Store.now();
            st.messages.add(x);
            markFetched(x.from, x);   // the sender's own polls do not return it again
            return chatVo(x);
        });
        on("/app/userchat/getAllContent.htm", r -> {
            User me = r.s("sendUsersLoginName").isEmpty() ? r.me() : user(r.s("sendUsersLoginName"));
            Group g = null;
            String peer = null;
            if (!r.s("groupName").isEmpty()) {
                g = group(r.s("groupName"));
                if (!Store.everyone(g).contains(me.loginName)) throw fail("您不在该群组中");
            } else {
                peer = user(r.need("receiveUsersLoginName")).loginName;
            }
            Predicate<Msg> conv = conversation(me.loginName, peer, g);
            String type = r.s("type").isEmpty() ? "0" : r.s("type");
            List<Msg> all = new ArrayList<>(), out = new ArrayList<>();
            for (Msg x : st.messages) if (conv.test(x)) all.add(x);
            // Type 0 returns the last 40 messages of the conversation. Type 1 returns only those
            // this user has not fetched at their current version, meaning new messages and
            // recalled ones.
            if (type.equals("0")) out.addAll(all.subList(Math.max(0, all.size() - 40), all.size()));
            else if (type.equals("1")) { for (Msg x : all) if (!isFetched(me.loginName, x)) out.add(x); }
            else throw fail("type 只能是 0 或 1");
            List<Object> vos = new ArrayList<>();
            for (Msg x : out) vos.add(chatVo(x));
            // Every message of the conversation is then marked fetched, including older ones that
            // type 0 left out. A later type 1 poll therefore returns only what arrives or changes
            // after this call.
            for (Msg x : all) markFetched(me.loginName, x);
            return vos;
        });
        on("/app/userchat/recall_msg.htm", r -> {
            long id = r.id("msgId");
            for (Msg x : st.messages)
                if (x.id == id) {
                    if (r.caller != null && !r.caller.loginName.equals(x.from)) throw fail("只能撤回自己的消息");
                    x.recallFlag = "1";
                    x.version++;   // so the next type "1" poll of every party returns it again
                    return "撤回成功";
                }
            throw fail("消息不存在");
        });
        on("/app/userchat/count_user_chat_unread.htm", r -> {
            User me = r.me();
            int n = 0;
            // Counts messages this user receives and has never fetched at any version, so a
            // recalled message does not count as unread again.
            for (Msg x : st.messages) if (receives(x, me.loginName) && !st.fetched.getOrDefault(me.loginName, Map.of()).containsKey(x.id)) n++;
            return String.valueOf(n);
        });
        on("/app/userchat/fanyiNew.htm", r -> {
            String text = r.raw("content");
            if (text.trim().isEmpty()) throw fail("翻译内容不能为空");
            // Each Chinese word is replaced by its English word with spaces around it, in table
            // order. 你好 is therefore replaced before 你 could split it.
            for (String[] w : WORDS) text = text.replace(w[0], " " + w[1] + " ");
            // Full-width punctuation becomes ASCII so that the cleanup on the next line can attach
            // it to the preceding word.
            text = text.replace('，', ',').replace('。', '.').replace('？', '?').replace('！', '!');
            // Runs of spaces collapse and the space before punctuation goes; for example 你好，谢谢
            // becomes "[EN] hello, thanks".
            return "[EN] " + text.replaceAll("\\s+", " ").replaceAll(" ([,.?!])", "$1").trim();
        });
        on("/app/userchat/audioUpload.htm", r -> {
            Store.Upload f = r.file("audioData");
            // Returns text naming the type and the upload's size in bytes instead of recognised
            // speech.
            return "语音识别(" + r.s("type") + "): " + f.bytes.length + " bytes";
        });
        on("/app/userchat/uploadFile.htm", r -> {
            Store.Upload f = r.file("file");
            String name = st.saveUpload(f.fileName, f.contentType, f.bytes), thumb = "";
            if (r.s("messageType").equalsIgnoreCase("VIDEO")) {
                // For VIDEO, a picture named after the stored file minus its extension plus
                // "_thumb.png" is registered in st.pictures, and its URL goes in videoImg. Other
                // types get an empty videoImg.
                String pic = name.replaceAll("\\.[^.]*$", "") + "_thumb.png";
                st.pictures.put(pic, "#263238 320x180");
                thumb = fileUrl(pic);
            }
            Full out = reply(OK, "成功", fileUrl(name));
            out.put("videoImg", thumb);
            return out;
        });
        // Maps a loginName to that user's IM/TRTC name.
        on("/app/userchat/getUserByLoginName.htm", r -> user(r.need("loginName")).trtcName);
        on("/app/userchat/getUserByTrctName.htm", r -> {
            // The field name trctName is read as spelled. The reply is realName, or loginName when
            // realName is empty.
            String trtc = r.need("trctName");
            for (User u : st.data.users)
                if (trtc.equals(u.trtcName)) return u.realName == null || u.realName.isEmpty() ? u.loginName : u.realName;
            throw fail("用户不存在 " + trtc);
        });
        on("/app/userchat/sendVideoMsg.htm", r -> {
            User from = user(r.need("sendUsersLoginName")), to = user(r.need("receiveUsersLoginName"));
            Map<String, String> call = new LinkedHashMap<>();
            call.put("from", from.loginName);
            call.put("to", to.loginName);
            call.put("msgType", r.s("msgType").isEmpty() ? "VIDEO" : r.s("msgType"));
            call.put("time", Store.now());
            // Only records the call in st.calls with both names, the type (VIDEO by default) and
            // the time. Nothing is sent to the receiver here.
            st.calls.add(call);
            return "已通知";
        });
        on("/app/userchat/getAllUserList.htm", r -> {
            List<Object> out = new ArrayList<>();
            for (User u : st.data.users)
                if (u != r.caller) out.add(chatUser(u, r.caller == null ? "" : lastTime(conversation(r.caller.loginName, u.loginName, null))));
            return out;
        });
        // Both paths share conversations(), so they return the same list.
        on("/app/userchat/getImUserList.htm", this::conversations);
        on("/app/userchat/getOnlineUserChatNew.htm", this::conversations);
    }

    // ---------------------------------------------------------------- groups
    private void addMembers(Group g, String csv) {
        List<String> names = new ArrayList<>();
        // Every name is checked before any is added, so one unknown name fails the call and leaves
        // the group unchanged.
        for (String n : csv.split(",")) if (!n.trim().isEmpty()) names.add(user(n.trim()).loginName);
        // Names that Store.everyone already holds for the group are skipped.
        for (String n : names) if (!Store.everyone(g).contains(n)) g.members.add(n);
    }

    private Group newGroup(String groupId, String name, User creator) {
        // Group names must be unique; a name already in use fails.
        if (st.groupByName(name) != null) throw fail("群名称已存在 " + name);
        Group g = new Group();
        g.id = st.nextGroupId++;
        // Without an IM group id, one is built from the numeric id; for example id 7 gives
        // @TGS#LR7.
        g.groupId = groupId.isEmpty() ? "@TGS#LR" + g.id : groupId;
        g.groupName = name;
        // The creator is stored as addName, and members starts empty.
        g.addName = creator.loginName;
        g.members = new ArrayList<>();
        st.data.groups.add(g);
        return g;
    }

    private void groupRoutes() {
        // Called after the IM kit made (or grew) a group; the app sends only groupId and userId, the
        // name and the members are the IM group's.
        on("/app/userchat/updateGroupInfo.htm", r -> {
            String gid = r.need("groupId");
            Store.ImGroup im = st.imGroups.get(gid);
            if (im == null) throw fail("群组不存在 " + gid);
            Group g = null;
            // An existing group with this IM id is reused. Otherwise one is created under the IM
            // group's name with the caller as creator, which fails if that name is already in use.
            for (Group k : st.data.groups) if (k.groupId.equals(gid)) g = k;
            if (g == null) g = newGroup(gid, im.name, r.me());
            // IM members are IM accounts, so they are matched to users by trtcName. IM accounts
            // with no matching user are ignored.
            for (User u : st.data.users) if (im.members.contains(u.trtcName)) addMembers(g, u.loginName);
            return g.groupName;
        });
        // The IM server's groups (the IM kit stand-in's): members are IM accounts.
        on("/im/group/create", r -> {
            Store.ImGroup im = new Store.ImGroup();
            im.name = r.need("name");
            // The id is "@TGS#" plus the type plus the number of IM groups plus one; for example
            // the third group of type Public gets @TGS#Public3.
            String id = "@TGS#" + r.s("type") + (st.imGroups.size() + 1);
            st.imGroups.put(id, im);
            for (String a : r.s("members").split(",")) if (!a.trim().isEmpty()) im.members.add(a.trim());
            return id;
        });
        on("/im/group/invite", r -> {
            Store.ImGroup im = st.imGroups.get(r.need("groupId"));
            if (im == null) throw fail("群组不存在 " + r.s("groupId"));
            // Only accounts not already in the group are added, and members is required.
            for (String a : r.need("members").split(",")) if (!im.members.contains(a.trim())) im.members.add(a.trim());
            return r.s("groupId");
        });
        on("/app/userchat/saveUserChatGroup.htm", r -> {
            // groupId may be empty, in which case newGroup builds one. groupMembers may also be
            // empty.
            Group g = newGroup(r.s("groupId"), r.need("groupName"), r.me());
            addMembers(g, r.s("groupMembers"));
            return g.groupName;
        });
        on("/app/userchat/get_base_user_chat_group.htm", r -> {
            Group g = group(r.need("groupName"));
            // groupMembers joins only the members field with commas, while groupSum counts
            // Store.everyone(g), so the two can differ.
            return m("addName", g.addName, "groupMembers", String.join(",", g.members),
                    "groupSum", String.valueOf(Store.everyone(g).size()), "groupName", g.groupName, "groupId", g.groupId, "id", g.id);
        });
        on("/app/userchat/add_or_delete_groupmembers.htm", r -> {
            Group g = group(r.need("groupName"));
            String type = r.need("type"), csv = r.need("groupMembers");
            if (type.equals("1")) addMembers(g, csv);
            else if (type.equals("0")) {
                // All names are checked first, so listing the creator fails the call before anyone
                // is removed.
                for (String n : csv.split(",")) if (n.trim().equals(g.addName)) throw fail("群主不能退出群组，请解散群组");
                // Names that are not in the group are ignored.
                for (String n : csv.split(",")) g.members.remove(n.trim());
            } else throw fail("type 只能是 1 (添加) 或 0 (删除)");
            return "操作成功";
        });
        on("/app/userchat/delete_user_chat_group_by_name.htm", r -> {
            Group g = group(r.need("groupName"));
            if (r.caller != null && !r.caller.loginName.equals(g.addName)) throw fail("只有群主可以解散群组");
            st.data.groups.remove(g);
            // The group's messages are deleted along with the group.
            st.messages.removeIf(x -> x.groupId == g.id);
            return "群组已解散";
        });
    }
}
