// Stand-in for the app's backend, which can't be had here. Written from the app's own calls
// (api/API.java, api/tools/MakeFakeJson.java and their callers): invitations through their whole
// life, venue times, love-class bookings, the date calendar and the counters these feed.
package com.rendalix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalix.stub.Routes.Member;
import com.rendalix.stub.Routes.Rec;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.rendalix.stub.Routes.LOGIN;
import static com.rendalix.stub.Routes.fail;
import static com.rendalix.stub.Routes.g;
import static com.rendalix.stub.Routes.nick;
import static com.rendalix.stub.Routes.now;
import static com.rendalix.stub.Routes.num;
import static com.rendalix.stub.Routes.ok;
import static com.rendalix.stub.Routes.page;
import static com.rendalix.stub.Routes.s;
import static com.rendalix.stub.StubServer.m;

class Dates {
    private final Routes r;
    private final List<Invite> invites;
    private int nextInvite = 1;

    /** st: 0 sent, 1 cancelled, 2 declined, 3 accepted. dt (venue dates): 0 invitee picks a time, 1 inviter re-selects, 2 time settled. */
    static class Invite {
        int id, from, to, st, dt = 2;
        String cls = "line", start = "", acc = "", lineid = "", fbname = "", fbidurl = "", alineid = "", afbname = "", afbidurl = "",
                branch = "", list = "", mask = "", real = "", optF, noteF, optT, noteT;
    }

    Dates(Routes r) {
        this.r = r;
        invites = r.list("invites", Invite.class);
        for (Invite v : invites) {
            nextInvite = Math.max(nextInvite, v.id + 1);
            v.start = Routes.when(v.start);
            v.acc = Routes.when(v.acc);
            v.list = Arrays.stream(v.list.split(",")).map(x -> x.contains("@") ? x.split("@")[0] + "@" + Routes.when(x.split("@")[1]) : x).collect(Collectors.joining(","));
            if (v.real.contains("@")) v.real = v.real.split("@")[0] + "@" + Routes.when(v.real.split("@")[1]);
            if (v.mask.isEmpty() && !v.list.isEmpty()) v.mask = Arrays.stream(v.list.split(",")).map(Dates::slotText).collect(Collectors.joining(","));
        }
    }

    Object invite(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        Invite v = invites.stream().filter(x -> ("" + x.id).equals(f.get("id"))).findFirst().orElse(null);
        if (type.equals("invite_branchtime")) return times(f.get("branch"));
        if (type.equals("invite_evallist")) {
            if (v == null) return fail("查無此邀約");
            List<String> l = r.objs("evaluations").stream().filter(e -> s(e, "class").isEmpty() || s(e, "class").equals(v.cls)).map(e -> s(e, "text")).collect(Collectors.toList());
            return ok("list", l);
        }
        Member me = r.me(f);
        if (me == null) return fail(LOGIN);
        switch (type) {
            case "invite":
                return list(f, x -> x.from == me.num && x.st == 0, x -> m("id", x.id, "name", nick(other(x, me)), "pic", r.pic(other(x, me)),
                        "starttime", x.start, "class", x.cls, "msg", "等待對方回覆"));
            case "inviteme":
                return list(f, x -> x.to == me.num && x.st == 0, x -> m("id", x.id, "name", nick(other(x, me)), "pic", r.pic(other(x, me)),
                        "starttime", x.start, "class", x.cls, "statstr", x.cls.equals("branch") ? "請選擇約會時段後接受" : "等待您回覆"));
            case "wait":
                return list(f, x -> mine(x, me) && x.st == 3 && !done(x, me), x -> row(x, me, "datetime_stat", x.dt, "dstats", due(x) ? 8 : 3,
                        "datetime_real_str", realStr(x, me), "reselect", x.dt == 1 && x.from == me.num ? 1 : 0));
            case "finish":
                return list(f, x -> mine(x, me) && (x.st == 3 && done(x, me) || x.st == 1 || x.st == 2), x -> row(x, me, "stats", x.st == 3 ? 8 : x.st));
            case "invite_send":
                return send(me, f);
            case "invite_branch": {
                Member o = r.members.get(num(f.get("tnum"), -1));
                if (o == null || o == me) return fail("查無此會員");
                if (r.blocked(me.num, o.num)) return fail("無法邀請此會員");
                List<JsonObject> l = r.objs("branches");
                List<String> pref = Arrays.asList(g(me, "datebranch"), g(me, "datebranch2"), g(o, "datebranch"), g(o, "datebranch2"));
                l.sort(Comparator.comparingInt(b -> pref.contains(s(b, "value")) ? 0 : 1));
                return branches(l);
            }
        }
        if (v == null || !mine(v, me)) return fail("查無此邀約");
        Member o = other(v, me);
        switch (type) {
            case "invite_detail":
                return ok("list", List.of(m("classname", className(v), "name", nick(o), "datebranch", branchName(v.branch), "datetime_list_mask", v.mask,
                        "msg", new String[]{"等待對方回覆", "邀約已取消", "對方已婉拒", "對方已接受邀約"}[v.st])));
            case "wait_detail": {
                List<Object> slots = new ArrayList<>();
                String[] vals = v.list.split(","), masks = v.mask.split(",");
                for (int i = 0; i < vals.length && !v.list.isEmpty(); i++) if (!taken(vals[i], v)) slots.add(m("text", i < masks.length ? masks[i] : slotText(vals[i]), "value", vals[i]));
                boolean inviter = v.from == me.num;
                return ok("list", List.of(m("id", v.id, "name", nick(o), "classname", className(v), "class", v.cls, "starttime", v.start,
                        "lineid", inviter ? v.alineid : v.lineid, "fbname", inviter ? v.afbname : v.fbname, "fbidurl", inviter ? v.afbidurl : v.fbidurl,
                        "datebranch", branchName(v.branch), "datetime_list", slots, "datetime_stat", v.st == 0 ? 0 : v.dt,
                        "msg", v.st == 0 ? "請選擇一個您方便的時段" : realStr(v, me),
                        "smsg", v.st == 0 ? "等待您回覆" : v.dt < 2 ? "時段確認中" : due(v) ? "約會已結束，請給予評價" : "約會已確認",
                        "emsg", done(v, o) ? "對方已完成評價" : "")));
            }
            case "finish_detail": {
                boolean inviter = v.from == me.num;
                JsonObject b = r.branch(v.branch);
                return ok("list", List.of(m("id", v.id, "name", nick(o), "pic", r.pic(o), "num", "" + o.num, "class", v.cls, "stats", v.st == 3 ? 8 : v.st,
                        "starttime", v.start, "datetime_real", v.real.contains("@") ? v.real.split("@")[1] : "", "datetime_real_str", realText(v),
                        "lineid", inviter ? v.alineid : v.lineid, "fbname", inviter ? v.afbname : v.fbname, "fbidurl", inviter ? v.afbidurl : v.fbidurl,
                        "datebranch", branchName(v.branch), "pay", b == null ? "" : s(b, "fee"))));
            }
            case "invite_cancel":
            case "invite_noaccept":
                boolean cancel = type.equals("invite_cancel");
                if (v.st != 0 || (cancel ? v.from : v.to) != me.num) return fail("此邀約無法變更");
                v.st = cancel ? 1 : 2;
                r.notice(o.num, me.num, nick(me) + (cancel ? " 取消了對您的邀約" : " 婉拒了您的邀約"), "finish.asp");
                return ok("msg", cancel ? "已取消邀約" : "已婉拒邀約");
            case "invite_accept":
            case "invite_accept_branch":
                if (type.equals("invite_accept") ? v.st != 0 || v.to != me.num : v.st != 3 || v.dt != 0 || v.to != me.num) return fail("此邀約無法接受");
                if (v.cls.equals("line")) {
                    if (f.getOrDefault("lineid", "").isEmpty()) return fail("請輸入 LINE ID");
                    v.alineid = f.get("lineid");
                } else if (v.cls.equals("fb")) {
                    if (f.getOrDefault("fbname", "").isEmpty() || f.getOrDefault("fbidurl", "").isEmpty()) return fail("請輸入 Facebook 名稱與網址");
                    v.afbname = f.get("fbname");
                    v.afbidurl = f.get("fbidurl");
                } else {
                    if (!Arrays.asList(v.list.split(",")).contains(f.getOrDefault("datereal", ""))) return fail("請選擇約會時段");
                    v.real = f.get("datereal");
                    v.dt = taken(v.real, v) ? 1 : 2;
                }
                v.st = 3;
                if (v.acc.isEmpty()) v.acc = now();
                r.notice(o.num, me.num, v.dt == 1 ? nick(me) + " 選擇的時段已被預約，請重新選擇會館與時段" : nick(me) + " 接受了您的邀約" + (v.cls.equals("branch") ? "，約會時間 " + realText(v) : ""), "wait.asp");
                return ok("msg", v.dt == 1 ? "此時段已被預約，已通知對方重新選擇" : "已接受邀約");
            case "invite_branch_resel":
                if (!v.cls.equals("branch") || v.st != 3 || v.dt != 1 || v.from != me.num) return fail("此邀約無法重新選擇");
                List<JsonObject> l = r.objs("branches");
                l.sort(Comparator.comparingInt(b -> s(b, "value").equals(v.branch) ? 0 : 1));
                return branches(l);
            case "invite_send_resel": {
                if (!v.cls.equals("branch") || v.st != 3 || v.dt != 1 || v.from != me.num) return fail("此邀約無法重新選擇");
                Object err = slots(f.get("datetimelist"), null);
                if (err != null) return err;
                v.list = f.get("datetimelist");
                v.mask = f.getOrDefault("datetimemask", "");
                v.branch = v.list.split("@")[0];
                v.dt = 0;
                v.real = "";
                r.notice(o.num, me.num, nick(me) + " 重新選擇了約會會館與時段，請確認時間", "wait.asp");
                return ok("msg", "已重新送出時段");
            }
            case "invite_eval":
                if (v.st != 3 || done(v, me)) return fail("此約會無法評價");
                if (!due(v)) return fail("約會尚未結束，結束後才能評價");
                String items = r.objs("evaluations").stream().filter(e -> s(e, "class").isEmpty() || s(e, "class").equals(v.cls)).map(e -> Pattern.quote(s(e, "text"))).collect(Collectors.joining("|"));
                if (!f.getOrDefault("options", "").matches("((" + items + ")_[0-5]\\.[05])*")) return fail("評價項目有誤");
                if (v.from == me.num) {
                    v.optF = f.getOrDefault("options", "");
                    v.noteF = f.getOrDefault("note", "");
                } else {
                    v.optT = f.getOrDefault("options", "");
                    v.noteT = f.getOrDefault("note", "");
                }
                r.notice(o.num, me.num, nick(me) + " 已完成與您約會的評價", "finish.asp");
                return ok("msg", "感謝您的評價");
        }
        return fail("無此功能：" + type);
    }

    private Object send(Member me, Map<String, String> f) {
        Member o = r.members.get(num(f.get("tnum"), -1));
        String cls = f.getOrDefault("class", "");
        if (o == null || o == me) return fail("查無此會員");
        if (r.blocked(me.num, o.num)) return fail("無法邀請此會員");
        if (invites.stream().anyMatch(x -> (x.from == me.num && x.to == o.num || x.from == o.num && x.to == me.num) && (x.st == 0 || x.st == 3 && !(done(x, me) && done(x, o)))))
            return fail("您與對方已有進行中的邀約");
        Invite v = new Invite();
        v.cls = cls;
        if (cls.equals("line")) {
            if (f.getOrDefault("lineid", "").isEmpty()) return fail("請輸入 LINE ID");
            v.lineid = f.get("lineid");
        } else if (cls.equals("fb")) {
            if (f.getOrDefault("fbname", "").isEmpty() || f.getOrDefault("fbidurl", "").isEmpty()) return fail("請輸入 Facebook 名稱與網址");
            v.fbname = f.get("fbname");
            v.fbidurl = f.get("fbidurl");
        } else if (cls.equals("branch")) {
            JsonObject b = r.branch(f.getOrDefault("datebranch", ""));
            if (b == null) return fail("請選擇約會會館");
            Object err = slots(f.get("datetimelist"), s(b, "value"));
            if (err != null) return err;
            v.branch = s(b, "value");
            v.list = f.get("datetimelist");
            v.mask = f.getOrDefault("datetimemask", "");
            v.dt = 0;
        } else {
            return fail("請選擇邀約方式");
        }
        v.id = nextInvite++;
        v.from = me.num;
        v.to = o.num;
        v.start = now();
        invites.add(v);
        r.notice(o.num, me.num, nick(me) + " 邀請您以「" + className(v) + "」約會", "inviteme.asp");
        return ok("msg", "送出邀約成功");
    }

    /** Checks 4 to 5 venue times "branch@yyyy-MM-dd HH:mm", all later than now and of one branch. */
    private Object slots(String list, String branch) {
        String[] l = list == null || list.isEmpty() ? new String[0] : list.split(",");
        if (l.length < 4 || l.length > 5) return fail("請選擇4~5個約會時段");
        for (String x : l) {
            String[] bt = x.split("@");
            if (bt.length != 2 || branch != null && !bt[0].equals(branch) || !bt[0].equals(l[0].split("@")[0])) return fail("約會時段與會館不符");
            if (bt[1].compareTo(now()) <= 0) return fail("請選擇未來的時段");
        }
        return null;
    }

    private Object times(String key) {
        JsonObject b = r.branch(key);
        if (b == null) return fail("查無此會館");
        List<Object> l = new ArrayList<>();
        for (int d = 1; d <= 14; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            List<Object> t = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("times")) {
                String slot = s(b, "value") + "@" + day + " " + e.getAsString();
                if (!taken(slot, null)) t.add(m("text", e.getAsString(), "value", slot));
            }
            if (!t.isEmpty()) l.add(m("date", day.toString(), "mask", mask(day), "time", t));
        }
        return ok("list", l);
    }

    private Object branches(List<JsonObject> l) {
        return ok("limit", 1, "list", l.stream().map(b -> m("text", s(b, "name"), "value", s(b, "value"))).collect(Collectors.toList()));
    }

    private Map<String, Object> row(Invite v, Member me, Object... kv) {
        Member o = other(v, me);
        Map<String, Object> row = m("id", v.id, "name", nick(o), "pic", r.pic(o), "starttime", v.start, "accepttime", v.acc.isEmpty() ? v.start : v.acc,
                "startnum", "" + v.from, "num", "" + o.num, "class", v.cls);
        row.putAll(m(kv));
        return row;
    }

    private Object list(Map<String, String> f, Predicate<Invite> p, Function<Invite, Object> row) {
        List<Object> l = new ArrayList<>();
        for (int i = invites.size() - 1; i >= 0; i--) if (p.test(invites.get(i))) l.add(row.apply(invites.get(i)));
        return page(l, f.get("page"), 10);
    }

    private boolean mine(Invite v, Member me) {
        return v.from == me.num || v.to == me.num;
    }

    private Member other(Invite v, Member me) {
        return r.members.get(v.from == me.num ? v.to : v.from);
    }

    private boolean done(Invite v, Member m) {
        return (v.from == m.num ? v.optF : v.optT) != null;
    }

    /** Accepted and ready to be rated: LINE and FB dates at once, venue dates once their time has passed. */
    private boolean due(Invite v) {
        return v.st == 3 && (!v.cls.equals("branch") || v.dt == 2 && v.real.split("@")[1].compareTo(now()) < 0);
    }

    private boolean taken(String slot, Invite except) {
        return invites.stream().anyMatch(x -> x != except && x.st == 3 && x.cls.equals("branch") && x.dt == 2 && x.real.equals(slot));
    }

    private String realText(Invite v) {
        if (v.real.isEmpty()) return "";
        int i = Arrays.asList(v.list.split(",")).indexOf(v.real);
        String[] masks = v.mask.split(",");
        return i >= 0 && i < masks.length && !masks[i].isEmpty() ? masks[i] : slotText(v.real);
    }

    private static String slotText(String slot) {
        String t = slot.split("@")[1];
        return mask(LocalDate.parse(t.substring(0, 10))) + " " + t.substring(11);
    }

    private String realStr(Invite v, Member me) {
        if (!v.cls.equals("branch")) return "";
        if (v.dt == 0) return v.to == me.num ? "請選擇約會時段" : "等待對方選擇時段";
        if (v.dt == 1) return v.from == me.num ? "時段已被預約，請重新選擇" : "等待對方重新選擇時段";
        return realText(v);
    }

    private String className(Invite v) {
        return v.cls.equals("line") ? "LINE" : v.cls.equals("fb") ? "Facebook" : "會館";
    }

    private String branchName(String value) {
        JsonObject b = r.branch(value);
        return b == null ? "" : s(b, "name");
    }

    private static String mask(LocalDate d) {
        return String.format("%02d/%02d (%s)", d.getMonthValue(), d.getDayOfMonth(), "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1));
    }

    Map<String, Object> counts(Member me) {
        String now = now(), today = LocalDate.now().toString();
        List<Rec> mine = r.bookings.stream().filter(b -> b.from == me.num).collect(Collectors.toList());
        return m("invite", invites.stream().filter(x -> x.from == me.num && x.st == 0).count(),
                "inviteme", invites.stream().filter(x -> x.to == me.num && x.st == 0).count(),
                "wait", invites.stream().filter(x -> mine(x, me) && x.st == 3 && !done(x, me)).count(),
                "finish", invites.stream().filter(x -> mine(x, me) && due(x) && !done(x, me)).count(),
                "consult1", mine.stream().filter(b -> b.date.compareTo(now) > 0).count(),
                "consult2", mine.stream().filter(b -> b.date.startsWith(today) && b.date.compareTo(now) <= 0).count(),
                "consult3", mine.stream().filter(b -> b.date.compareTo(today) < 0).count());
    }

    /** Notice type 2: the member's dates and consultations of one month ("yyyy-MM", other separators allowed). */
    Object calendar(Map<String, String> f) {
        Member me = r.me(f);
        if (me == null) return fail(LOGIN);
        Matcher ym = Pattern.compile("(\\d{4})\\D?(\\d{1,2})").matcher(f.getOrDefault("date", ""));
        String month = ym.find() ? ym.group(1) + "-" + String.format("%02d", Integer.parseInt(ym.group(2))) : LocalDate.now().toString().substring(0, 7);
        List<Object> l = new ArrayList<>();
        for (Invite v : invites) {
            if (!mine(v, me) || v.st != 3 || v.cls.equals("branch") && v.dt != 2) continue;
            String time = v.cls.equals("branch") ? v.real.split("@")[1] : v.acc;
            if (!time.startsWith(month)) continue;
            Member o = other(v, me);
            boolean inviter = v.from == me.num;
            JsonObject b = r.branch(v.branch);
            l.add(m("type", v.cls, "title", className(v) + "約會", "tnum", "" + o.num, "tname", nick(o), "time", time,
                    "lineid", inviter ? v.alineid : v.lineid, "fbname", inviter ? v.afbname : v.fbname, "fbidurl", inviter ? v.afbidurl : v.fbidurl,
                    "datebranch", b == null ? "" : s(b, "name"), "datebranch_addr", b == null ? "" : s(b, "addr"), "needevaluation", due(v) && !done(v, me) ? 1 : 0));
        }
        for (Rec b : r.bookings) {
            JsonObject t = r.byKey("teachers", "teacher_num", "" + b.to);
            if (b.from == me.num && b.date.startsWith(month) && t != null)
                l.add(m("type", "consult", "title", "戀愛諮詢", "tnum", "" + b.to, "tname", s(t, "name"), "time", b.date, "datebranch", s(t, "place"),
                        "datebranch_addr", s(t, "addr"), "needevaluation", 0));
        }
        return ok("list", l);
    }

    Object loveclass(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        if (type.equals("1")) return ok("list", r.objs("teachers").stream().map(t -> m("teacher_num", t.get("teacher_num").getAsInt(), "name", s(t, "name"),
                "title", s(t, "title"), "pic", s(t, "pic"), "note", s(t, "note"), "consult_open", t.get("consult_open").getAsInt())).collect(Collectors.toList()));
        JsonObject t = r.byKey("teachers", "teacher_num", f.get("teacher_num"));
        if (t == null) return fail("查無此老師");
        if (type.equals("5")) {
            List<Object> l = new ArrayList<>();
            free(t).forEach((day, times) -> l.add(m("date", day, "mask", mask(LocalDate.parse(day)), "time", times)));
            return ok("list", l);
        }
        Member me = r.me(f);
        if (me == null) return fail(LOGIN);
        if (!type.equals("6")) return fail("無此功能：" + type);
        if (t.get("consult_open").getAsInt() != 1) return fail("此老師目前未開放預約");
        if (!free(t).getOrDefault(f.getOrDefault("tdate", ""), List.of()).contains(f.getOrDefault("ttime", ""))) return fail("此時段無法預約，請重新選擇日期與時段");
        String at = f.get("tdate") + " " + f.get("ttime");
        if (f.getOrDefault("phone", "").isEmpty() && f.getOrDefault("email", "").isEmpty() && f.getOrDefault("lineid", "").isEmpty()) return fail("請留下聯絡方式");
        Rec b = r.rec(me.num, t.get("teacher_num").getAsInt());
        b.date = at;
        b.note = String.join("；", f.getOrDefault("lineid", ""), f.getOrDefault("email", ""), f.getOrDefault("phone", ""));
        r.bookings.add(b);
        r.notice(me.num, b.to, "您已預約 " + s(t, "name") + " 的戀愛諮詢，時間 " + at, "notice.asp");
        return ok("msg", "預約成功！" + s(t, "name") + " 將於 " + at + " 為您服務，顧問會再與您聯繫確認。");
    }

    /** The teacher's free times of the next 14 days, by date. */
    private Map<String, List<String>> free(JsonObject t) {
        Map<String, List<String>> l = new LinkedHashMap<>();
        for (int d = 1; d <= 14; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            if (!t.getAsJsonArray("days").toString().contains("" + day.getDayOfWeek().getValue())) continue;
            for (JsonElement e : t.getAsJsonArray("times")) {
                String at = day + " " + e.getAsString();
                if (r.bookings.stream().noneMatch(b -> b.to == t.get("teacher_num").getAsInt() && b.date.equals(at)))
                    l.computeIfAbsent(day.toString(), k -> new ArrayList<>()).add(e.getAsString());
            }
        }
        return l;
    }
}
