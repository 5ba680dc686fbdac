// Stand-in for the app's backend, which can't be had here. Written from the app's own calls
// (api/API.java, api/tools/MakeFakeJson.java and their callers): members, profiles, photos, lists,
// likes, blocks, visits, gifts, messages, events, coupons, select options and notices, kept in memory.
package com.rendalix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.rendalix.stub.StubServer.m;

class Routes {
    static final Gson G = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String LOGIN = "登入逾時，請重新登入";
    static final Set<String> CONTROL = Set.of("stat", "jsondata", "type", "token", "mem_num", "id", "passwd", "new_passwd", "photo_cover", "fid", "class");
    static final Set<String> RAW = Set.of("he", "company", "job2", "email", "lineid", "fbname", "fbidurl", "nick", "mem24", "mem_note", "name", "phone");
    static final List<String> PROFILE = List.of("nick", "bdayy", "star", "blood", "he", "wet", "school", "job1", "money", "mem16", "mem1", "mem2",
            "mem6", "mem4", "mem28", "mem3", "mem18", "mem27", "mem25", "mem20", "mem22", "mem23", "mem30", "mem31", "mem21", "mem19", "mem29",
            "mem26", "sel_personality", "sel_y1", "sel_school", "sel_city", "mem11", "mem12", "mem13", "mem14", "mem15", "mem_note");
    static final Pattern RANGE = Pattern.compile("(~?)(\\d+)\\.\\.(\\d+)(?::(.*))?");

    final String base;
    final JsonObject ref;
    final Map<Integer, Member> members = new TreeMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, List<String[]>> opts = new LinkedHashMap<>();
    final Map<String, Integer> limits = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    final List<int[]> likes, blocks;
    final List<Rec> visits, gifts, msgs, notices, bookings, signups;
    final Dates dates;
    int nextMember, nextPhoto = 100;

    static class Member {
        int num;
        String passwd = "", level = "一般會員", belong = "", gcm = "";
        Map<String, String> p = new HashMap<>();
        List<Photo> photos = new ArrayList<>();
    }

    static class Photo {
        int num, accept = 1, cover;
        String kind = "pic", url, msg = "";
    }

    /** One record of visits, gifts, messages, notices, bookings and event sign-ups. */
    static class Rec {
        int from, to, gid, tid, read;
        String note = "", time = "", url = "", date = "";
    }

    Routes(String file, String base) {
        this.base = base;
        try {
            ref = StubServer.json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).replace("{base}", base));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Member mb : list("members", Member.class)) {
            members.put(mb.num, mb);
            for (Photo ph : mb.photos) nextPhoto = Math.max(nextPhoto, ph.num + 1);
        }
        nextMember = ((TreeMap<Integer, Member>) members).lastKey() + 1;
        likes = list("likes", int[].class);
        blocks = list("blocks", int[].class);
        visits = list("visits", Rec.class);
        gifts = list("sentGifts", Rec.class);
        msgs = list("messages", Rec.class);
        notices = list("notices", Rec.class);
        bookings = list("bookings", Rec.class);
        signups = list("signups", Rec.class);
        for (List<Rec> l : List.of(visits, gifts, msgs, notices, bookings, signups)) for (Rec r : l) {
            r.time = when(r.time);
            r.date = when(r.date);
        }
        for (Map.Entry<String, JsonElement> e : ref.getAsJsonObject("select").entrySet()) select(e.getKey(), e.getValue().getAsString());
        dates = new Dates(this);
    }

    <T> List<T> list(String key, Class<T> c) {
        List<T> l = new ArrayList<>();
        if (ref.has(key)) for (JsonElement e : ref.getAsJsonArray(key)) l.add(G.fromJson(e, c));
        return l;
    }

    /** One select-option list of data.json: "limit|item,item", item = text, text=value, text= (value = text), a..b[:suffix], ~a..b[:suffix] (value = year - a), @list. */
    private void select(String key, String spec) {
        int bar = spec.indexOf('|'), n = 0;
        limits.put(key, Integer.parseInt(spec.substring(0, bar)));
        List<String[]> l = new ArrayList<>();
        for (String it : spec.substring(bar + 1).split(",")) {
            Matcher r = RANGE.matcher(it);
            if (it.equals("@branches")) {
                for (JsonObject b : objs("branches")) l.add(new String[]{s(b, "name"), s(b, "value")});
            } else if (it.startsWith("@")) {
                l.addAll(opts.get(it.substring(1)));
            } else if (r.matches()) {
                String suffix = r.group(4) == null ? "" : r.group(4);
                for (int i = Integer.parseInt(r.group(2)); i <= Integer.parseInt(r.group(3)); i++)
                    l.add(new String[]{i + suffix, "" + (r.group(1).isEmpty() ? i : LocalDate.now().getYear() - i)});
            } else if (it.contains("=")) {
                String[] tv = it.split("=", -1);
                l.add(new String[]{tv[0], tv[1].isEmpty() ? tv[0] : tv[1]});
            } else {
                l.add(new String[]{it, "" + ++n});
            }
        }
        opts.put(key, l);
    }

    Object dispatch(String path, Map<String, String> f, byte[] file) {
        String stat = f.getOrDefault("stat", "");
        switch (path) {
            case "/box_login.asp": return login(f);
            case "/box_singup.asp": return signup(stat, f);
            case "/box_singup_photo.asp":
            case "/box_edit_photo.asp": return upload(stat, f, file);
            case "/box_edit.asp": return edit(stat, f);
            case "/box_query.asp": return query(f);
            case "/box_querylist.asp": return querylist(f);
            case "/box_gift.asp": return gift(f);
            case "/box_message.asp": return message(f);
            case "/box_like.asp": return like(f);
            case "/box_event.asp": return event(f);
            case "/box_coupon.asp": return coupon(f);
            case "/box_queryselect.asp": return select(f);
            case "/box_loveclass.asp": return dates.loveclass(f);
            case "/box_invite.asp": return dates.invite(f);
            case "/box_notice.asp": return "2".equals(f.get("type")) ? dates.calendar(f) : notices(f);
        }
        return fail("無此功能：" + path);
    }

    // ---------------------------------------------------------------- account

    private Object login(Map<String, String> f) {
        String stv = f.getOrDefault("stv", ""), id = f.getOrDefault("id", "").trim(), token = id;
        Member m;
        if (stv.equals("token")) {
            m = members.get(tokens.getOrDefault(token, -1));
            if (m == null) return fail(LOGIN);
        } else {
            m = members.values().stream().filter(x -> id.equalsIgnoreCase(g(x, "email")) || id.equals(g(x, "phone")) || id.equals("" + x.num)).findFirst().orElse(null);
            if (m == null || !m.passwd.equals(f.get("pd"))) return fail("帳號或密碼錯誤");
            if (!stv.equals(m.belong)) return fail("此帳號不屬於所選的登入身分");
            token = token(m);
        }
        if (!f.getOrDefault("gcmid", "").isEmpty()) m.gcm = f.get("gcmid");
        boolean v = verified(m);
        return ok("token", token, "mem_num", m.num, "sex", sex(m), "verify", v ? 1 : 0, "checkmarry", g(m, "marry").isEmpty() ? 1 : 0,
                "can_see_pic", v ? "1" : "0", "belong", m.belong, "token_time", now());
    }

    String token(Member m) {
        String t = m.num + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m.num);
        return t;
    }

    private Object signup(String stat, Map<String, String> f) {
        switch (stat) {
            case "sbranch":
                return ok("list", objs("branches").stream().map(b -> s(b, "name")).collect(Collectors.joining(",")));
            case "ssingle":
                JsonObject b = branch(f.get("sbranch"));
                if (b == null) return fail("查無此會館");
                List<Object> l = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray("secretaries")) l.add(m("name", s(e.getAsJsonObject(), "name"), "pnum", e.getAsJsonObject().get("pnum").getAsInt()));
                return ok("list", l);
            case "step1":
                Object err = create(f);
                return err instanceof Member ? ok("mem_num", "" + ((Member) err).num) : err;
        }
        Member m = members.get(num(f.get("mem_num"), -1));
        if (m == null) return fail("查無此會員");
        if (stat.equals("step2") && f.getOrDefault("nick", "").trim().isEmpty()) return fail("請填寫暱稱");
        save(m, f);
        return ok();
    }

    /** Sign-up step 1 and the event quick sign-up: returns the new Member or a failure. */
    Object create(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim(), phone = f.getOrDefault("phone", "").trim();
        if (f.getOrDefault("name", "").trim().isEmpty() || phone.isEmpty() || f.getOrDefault("passwd", "").isEmpty()) return fail("請填寫完整的資料");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Email 格式錯誤");
        if (!Set.of("0", "1").contains(norm("sex", f.getOrDefault("sex", "")))) return fail("請選擇性別");
        for (Member x : members.values()) {
            if (email.equalsIgnoreCase(g(x, "email"))) return fail("此 Email 已經註冊過");
            if (phone.equals(g(x, "phone"))) return fail("此手機號碼已經註冊過");
        }
        Member m = new Member();
        m.num = nextMember++;
        m.passwd = f.get("passwd");
        m.p.put("noshow", "1");
        save(m, f);
        members.put(m.num, m);
        notice(m.num, 0, "歡迎加入！請完成個人資料與照片上傳，通過審核後即可開始交友。", "myprofile.asp");
        return m;
    }

    /** Stores the profile keys of a request, option texts turned into their values. */
    void save(Member m, Map<String, String> f) {
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (CONTROL.contains(e.getKey())) continue;
            if (e.getKey().equals("bday")) {
                String[] ymd = e.getValue().split("/");
                for (int i = 0; i < 3 && i < ymd.length; i++) if (ymd[i].matches("\\d+")) m.p.put(new String[]{"bdayy", "bdaym", "bdayd"}[i], ymd[i]);
            } else {
                m.p.put(e.getKey(), norm(e.getKey(), e.getValue()));
            }
        }
    }

    private Object edit(String stat, Map<String, String> f) {
        Member m = me(f);
        if (m == null) return fail(LOGIN);
        if (f.containsKey("photo_cover")) {
            Photo cover = photo(m, "pic", f.get("photo_cover"));
            if (cover == null) return fail("查無此照片");
            for (Photo ph : m.photos) ph.cover = ph == cover ? 1 : 0;
            return ok();
        }
        if (stat.equals("step1") && !f.getOrDefault("passwd", "").isEmpty()) {
            if (!f.get("passwd").equals(m.passwd)) return fail("舊密碼輸入錯誤");
            if (!f.getOrDefault("new_passwd", "").isEmpty()) m.passwd = f.get("new_passwd");
        }
        if (stat.equals("marry") && f.getOrDefault("marry", "").isEmpty()) return fail("請選擇感情狀態");
        save(m, f);
        return ok();
    }

    private Object upload(String stat, Map<String, String> f, byte[] file) {
        Member m = f.containsKey("token") ? me(f) : members.get(num(f.get("mem_num"), -1));
        if (m == null) return fail(f.containsKey("token") ? LOGIN : "查無此會員");
        String kind = Map.of("step7", "pic", "step8", "id", "step9", "edu", "step10", "money").get(stat);
        if (kind == null) return fail("無此上傳項目");
        if (file == null || file.length == 0) return fail("請選擇要上傳的照片");
        Photo ph = photo(m, kind, f.get("photo_num"));
        List<Photo> same = kind(m, kind);
        int slot = num(f.get("photo_num"), 0);
        if (ph == null && slot >= 1 && slot <= same.size()) ph = same.get(slot - 1);
        if (ph == null && same.size() >= Map.of("pic", 4, "id", 2, "edu", 1, "money", 3).get(kind)) ph = same.get(0);
        if (ph == null) {
            ph = new Photo();
            ph.num = nextPhoto++;
            ph.kind = kind;
            ph.cover = kind.equals("pic") && same.isEmpty() ? 1 : 0;
            m.photos.add(ph);
        }
        String blob = "" + (blobs.size() + 1);
        blobs.put(blob, file);
        ph.url = base + "photo/" + blob + ".jpg";
        ph.accept = 1;
        ph.msg = "審核通過";
        return ok("mem_num", "" + m.num, "photo_num", "" + ph.num);
    }

    byte[] photo(String blob) {
        return blobs.get(blob);
    }

    // ---------------------------------------------------------------- profile

    private Object query(Map<String, String> f) {
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        String col = f.getOrDefault("colum", "");
        if (col.equals("notice_alert")) return ok("notice_alert", List.of(alert(me)));
        if (col.startsWith("photo,level,completion")) {
            Map<String, Object> o = ok("photo", pic(me), "level", me.level, "completion", completion(me));
            o.putAll(counts(me));
            o.putAll(dates.counts(me));
            return o;
        }
        Member m = f.containsKey("mem_num") ? members.get(num(f.get("mem_num"), -1)) : me;
        if (m == null) return fail("查無此會員");
        if (col.contains("photolist2") && kind(m, "pic").isEmpty()) return m("result", 0, "msg", "尚未上傳照片", "error", "09");
        Map<String, Object> o = ok();
        for (String k : List.of("marry", "star", "he", "blood", "datebranch", "datebranch2", "school", "mem7", "mem8", "mem91", "mem10", "job1",
                "job2", "mem1", "mem2", "mem3", "mem4", "mem6", "mem11", "mem12", "mem13", "mem14", "mem15", "mem16", "mem18", "mem19", "mem20",
                "mem21", "mem22", "mem23", "mem24", "mem25", "mem26", "mem27", "mem28", "mem29", "mem30", "mem31", "sel_personality", "sel_school",
                "sel_city", "sel_star", "sel_wet", "sel_money", "sel_job", "sel_mem4", "sel_sociability", "sel_view", "wet", "company", "email",
                "lineid", "fbname", "fbidurl", "money", "nick", "mem_note")) o.put(k, text(k, g(m, k)));
        int y1 = num(g(m, "sel_y1"), 0), y2 = num(g(m, "sel_y2"), 0), year = LocalDate.now().getYear();
        o.putAll(m("name", nick(m), "fullname", g(m, "name"), "mem_num", m.num, "sex", sex(m), "age", age(m), "level", m.level, "photo", pic(m),
                "bdayy", num(g(m, "bdayy"), 0), "bdaym", num(g(m, "bdaym"), 0), "bdayd", num(g(m, "bdayd"), 0),
                "nomail1", num(g(m, "nomail1"), 0), "nomail2", num(g(m, "nomail2"), 0), "nomail3", num(g(m, "nomail3"), 0), "noshow", num(g(m, "noshow"), 1),
                "sel_y1", y1 > 0 ? year - y1 : 0, "sel_y2", y2 > 0 ? year - y2 : 0, "sel_age", y1 * y2 == 0 ? "不拘" : Math.min(y1, y2) + "~" + Math.max(y1, y2) + "歲",
                "note", msgs.stream().filter(r -> r.to == m.num && r.read == 0).count()));
        o.putAll(counts(m));
        o.put("inviteme", dates.counts(m).get("inviteme"));
        o.put("wait", dates.counts(m).get("wait"));
        List<Photo> pics = kind(m, "pic");
        pics.sort(Comparator.comparingInt(ph -> -ph.cover));
        if (!pics.isEmpty()) o.put("photolist", pics.stream().map(ph -> m("photo_num", ph.num, "pic", ph.url)).collect(Collectors.toList()));
        if (col.contains("photolist2"))
            o.put("photolist2", kind(m, "pic").stream().map(ph -> m("photo_num", ph.num, "pic", ph.url, "cover", ph.cover, "accept", ph.accept, "msg", ph.msg)).collect(Collectors.toList()));
        if (m != me) o.putAll(m("myblock", has(blocks, me.num, m.num) ? 1 : 0, "beblock", has(blocks, m.num, me.num) ? 1 : 0, "mylike", has(likes, me.num, m.num) ? 1 : 0));
        return o;
    }

    Map<String, Object> counts(Member m) {
        return m("whoseen", visits.stream().filter(r -> r.to == m.num).count(),
                "whogift", gifts.stream().filter(r -> r.to == m.num && r.read == 0).map(r -> r.from).distinct().count(),
                "message", msgs.stream().filter(r -> r.to == m.num && r.read == 0).count(),
                "love", likes.stream().filter(l -> l[0] == m.num && has(likes, l[1], m.num)).count(),
                "ilike", likes.stream().filter(l -> l[0] == m.num).count(),
                "likeyou", likes.stream().filter(l -> l[1] == m.num).count());
    }

    private Map<String, Object> alert(Member m) {
        List<String> miss = missing(m);
        String rejected = m.photos.stream().filter(ph -> ph.accept < 0).map(ph -> ph.msg).collect(Collectors.joining("\n"));
        return m("mem_num", m.num, "uploadpic_check", miss.contains("個人照片") ? 1 : 0, "idcard_check", miss.contains("身分證件") ? 1 : 0,
                "school_check", miss.contains("學歷證明") ? 1 : 0, "money_check", miss.contains("財力證明") ? 1 : 0,
                "errmsg1", miss.isEmpty() ? "資料已齊全，審核通過" : "尚缺：" + String.join("、", miss), "errmsg2", rejected);
    }

    List<String> missing(Member m) {
        List<String> l = new ArrayList<>();
        if (kind(m, "pic").stream().noneMatch(ph -> ph.accept == 1)) l.add("個人照片");
        if (kind(m, "id").isEmpty()) l.add("身分證件");
        if (kind(m, "edu").isEmpty()) l.add("學歷證明");
        if ((g(m, "money").contains("101") || g(m, "money").contains("200")) && kind(m, "money").isEmpty()) l.add("財力證明");
        return l;
    }

    boolean verified(Member m) {
        return missing(m).isEmpty();
    }

    private int completion(Member m) {
        return (int) (PROFILE.stream().filter(k -> !g(m, k).isEmpty()).count() * 100 / PROFILE.size());
    }

    // ---------------------------------------------------------------- member lists, blocks

    private Object querylist(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        Member me = me(f);
        if (me == null && !(type.equals("8") && "notoken".equals(f.get("token")))) return fail(LOGIN);
        int t = num(f.get("tnum"), -1);
        switch (type) {
            case "5":
                return page(blocks.stream().filter(b -> b[0] == me.num).map(b -> members.get(b[1])).map(c -> row(me, c)).collect(Collectors.toList()), "1", 1000);
            case "6":
                if (!members.containsKey(t) || t == me.num) return fail("查無此會員");
                blocks.removeIf(b -> b[0] == me.num && b[1] == t);
                if ("1".equals(f.get("v"))) blocks.add(new int[]{me.num, t});
                return ok("msg", "1".equals(f.get("v")) ? "已封鎖此會員" : "已解除封鎖");
        }
        int sex = me != null ? 1 - sex(me) : num(f.get("sex"), -1) >= 0 ? 1 - num(f.get("sex"), 0) : -1;
        List<Member> l = members.values().stream().filter(c -> c != me && verified(c) && !"0".equals(g(c, "noshow"))
                && (me == null || !blocked(me.num, c.num))).collect(Collectors.toList());
        if (type.equals("3")) {
            String ts = f.getOrDefault("tsex", "");
            int want = ts.matches("[01]") ? num(ts, 0) : sex;
            l.removeIf(c -> (want >= 0 && sex(c) != want) || !f.getOrDefault("tnum", "").isEmpty() && c.num != t
                    || !range(g(c, "bdayy"), f.get("ty1"), f.get("ty2")) || !range(g(c, "he"), f.get("the1"), f.get("the2"))
                    || !range(g(c, "wet"), f.get("twe1"), f.get("twe2")) || !any(f.get("tarea"), g(c, "area"))
                    || !any(f.get("tstar"), g(c, "star")) || !any(f.get("tschool"), g(c, "school")) || !any(f.get("tjob"), g(c, "job1")));
            l.sort(Comparator.comparingInt(c -> -c.num));
        } else {
            l.removeIf(c -> sex >= 0 && sex(c) != sex);
            Comparator<Member> hot = Comparator.comparingLong(c -> -(likes.stream().filter(x -> x[1] == c.num).count() + visits.stream().filter(x -> x.to == c.num).count()));
            l.sort(type.equals("1") ? Comparator.comparingInt(c -> -c.num) : type.equals("2") || me == null ? hot
                    : Comparator.<Member>comparingInt(c -> -point(me, c)).thenComparing(hot));
        }
        return page(l.stream().map(c -> row(me, c)).collect(Collectors.toList()), f.get("page"), 12);
    }

    private Map<String, Object> row(Member me, Member c) {
        return m("mem_num", c.num, "name", nick(c), "photo", pic(c), "point", me == null ? "" : "" + point(me, c));
    }

    /** How well c fits me's ideal-partner settings, in percent. */
    int point(Member me, Member c) {
        int total = 0, hit = 0, a1 = num(g(me, "sel_y1"), 0), a2 = num(g(me, "sel_y2"), 0);
        if (a1 > 0 && a2 > 0) {
            total++;
            if (age(c) >= Math.min(a1, a2) && age(c) <= Math.max(a1, a2)) hit++;
        }
        for (String[] k : new String[][]{{"sel_city", "area"}, {"sel_school", "school"}, {"sel_star", "star"}, {"sel_wet", "wet"},
                {"sel_money", "money"}, {"sel_job", "job1"}, {"sel_mem4", "mem4"}}) {
            String want = g(me, k[0]).replace("不拘", "");
            if (want.replace(",", "").isEmpty()) continue;
            total++;
            if (any(want, g(c, k[1]))) hit++;
        }
        return total == 0 ? 100 : hit * 100 / total;
    }

    private static boolean range(String v, String lo, String hi) {
        if (v.isEmpty()) return (lo == null || lo.isEmpty()) && (hi == null || hi.isEmpty());
        int x = num(v, 0), a = num(lo, Integer.MIN_VALUE), b = num(hi, Integer.MAX_VALUE);
        if (a != Integer.MIN_VALUE && b != Integer.MAX_VALUE && a > b) return x >= b && x <= a;
        return x >= a && x <= b;
    }

    private static boolean any(String want, String v) {
        if (want == null || want.isEmpty() || want.equals("不拘") || want.equals("不限")) return true;
        return Arrays.asList(want.split(",")).stream().anyMatch(w -> !w.isEmpty() && Arrays.asList(v.split(",")).contains(w));
    }

    // ---------------------------------------------------------------- gifts, visits, likes, messages

    private Object gift(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        if (type.equals("gift")) {
            return ok("gift", objs("gifts").stream().map(x -> m("gid", x.get("gid").getAsInt(), "url", s(x, "url"))).collect(Collectors.toList()),
                    "text", objs("sentences").stream().map(x -> m("gid", x.get("gid").getAsInt(), "text", s(x, "text"), "value", s(x, "gid"))).collect(Collectors.toList()));
        }
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        int t = num(f.get("tnum"), -1);
        Member o = members.get(t);
        switch (type) {
            case "send":
                if (o == null || o == me) return fail("查無此會員");
                if (blocked(me.num, t)) return fail("無法送禮給此會員");
                JsonObject gift = byKey("gifts", "gid", f.get("gift")), line = byKey("sentences", "gid", f.get("text"));
                if (gift == null) return fail("請選擇禮物");
                if (line == null) return fail("請選擇祝福語");
                Rec r = rec(me.num, t);
                r.gid = gift.get("gid").getAsInt();
                r.tid = line.get("gid").getAsInt();
                gifts.add(r);
                notice(t, me.num, nick(me) + " 送給您一份「" + s(gift, "name") + "」", "who_gift.asp");
                return ok("msg", "禮物已送出");
            case "seen":
                if (o == null || o == me) return ok();
                boolean first = visits.removeIf(v -> v.from == me.num && v.to == t);
                visits.add(rec(me.num, t));
                if (!first) notice(t, me.num, nick(me) + " 看過您的資料", "who_seen.asp");
                return ok();
        }
        boolean toMe = type.startsWith("who") || type.endsWith("me");
        if (type.contains("seen")) {
            List<Object> l = new ArrayList<>();
            for (int i = visits.size() - 1; i >= 0; i--) {
                Rec v = visits.get(i);
                if ((toMe ? v.to : v.from) == me.num) l.add(watchRow(members.get(toMe ? v.from : v.to)));
            }
            return page(l, f.get("page"), 12);
        }
        if (!type.contains("gift")) return fail("無此列表類型：" + type);
        List<Object> l = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            Rec r = gifts.get(i);
            if ((toMe ? r.to : r.from) != me.num) continue;
            if (toMe) r.read = 1;
            JsonObject gift = byKey("gifts", "gid", "" + r.gid), line = byKey("sentences", "gid", "" + r.tid);
            Member other = members.get(toMe ? r.from : r.to);
            l.add(m("text", line == null ? "" : s(line, "text"), "tname", nick(other), "name", gift == null ? "" : s(gift, "name"),
                    "sendtime", r.time, "url", gift == null ? "" : s(gift, "url"), "tnum", other.num));
        }
        return page(l, f.get("page"), 12);
    }

    private Map<String, Object> watchRow(Member c) {
        return m("tname", nick(c), "tpic", pic(c), "tnum", c.num);
    }

    private Object like(Map<String, String> f) {
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        String type = f.getOrDefault("type", "");
        if (type.equals("send")) {
            int t = num(f.get("tnum"), -1);
            if (!members.containsKey(t) || t == me.num) return fail("查無此會員");
            if (blocked(me.num, t)) return fail("無法對此會員設定喜歡");
            boolean was = likes.removeIf(l -> l[0] == me.num && l[1] == t);
            if (!"1".equals(f.get("v"))) return ok("msg", "已取消喜歡");
            likes.add(new int[]{me.num, t});
            if (!was && has(likes, t, me.num)) {
                notice(t, me.num, "您與 " + nick(me) + " 互相喜歡，成為心動伴侶！", "love.asp");
                notice(me.num, t, "您與 " + nick(members.get(t)) + " 互相喜歡，成為心動伴侶！", "love.asp");
            } else if (!was) {
                notice(t, me.num, nick(me) + " 喜歡您", "likeyou.asp");
            }
            return ok("msg", "已加入喜歡");
        }
        List<Object> l = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            int[] x = likes.get(i);
            boolean mine = x[0] == me.num, mutual = has(likes, x[1], x[0]);
            if (type.equals("ilike") && mine || type.equals("likeyou") && x[1] == me.num || type.equals("love") && mine && mutual)
                l.add(watchRow(members.get(mine ? x[1] : x[0])));
        }
        if (!Set.of("ilike", "likeyou", "love").contains(type)) return fail("無此列表類型：" + type);
        return page(l, f.get("page"), 12);
    }

    private Object message(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        if (type.equals("text")) return ok("list", objs("messageTexts").stream().map(x -> m("text", s(x, "text"), "value", x.get("value").getAsInt())).collect(Collectors.toList()));
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        int t = num(f.get("tnum"), -1);
        switch (type) {
            case "query": {
                JsonObject lv = level(me);
                return ok("mem_num", lv.get("mem_num").getAsInt(), "totalmaxmsg", lv.get("totalmaxmsg").getAsInt(), "onlynumbermsg", lv.get("onlynumbermsg").getAsInt(),
                        "guestbook_button", verified(me) ? lv.get("guestbook_button").getAsInt() : 0);
            }
            case "sticker":
                return ok("list", objs("stickers").stream().map(x -> m("url", s(x, "url"), "txt", "<img src='" + s(x, "url") + "'>")).collect(Collectors.toList()));
            case "send": {
                JsonObject lv = level(me);
                String note = f.getOrDefault("note", "").trim();
                if (!members.containsKey(t) || t == me.num) return fail("查無此會員");
                if (!verified(me) || lv.get("guestbook_button").getAsInt() == 0) return fail("您目前沒有發送訊息的權限");
                if (blocked(me.num, t)) return fail("無法傳送訊息給此會員");
                if (note.isEmpty()) return fail("請輸入訊息內容");
                String today = LocalDate.now().toString();
                if (msgs.stream().filter(r -> r.from == me.num && r.time.startsWith(today)).count() >= lv.get("totalmaxmsg").getAsInt()) return fail("今日發送封數已達上限");
                if (msgs.stream().filter(r -> r.from == me.num && r.time.startsWith(today)).map(r -> r.to).filter(x -> x != t).distinct().count() >= lv.get("mem_num").getAsInt()
                        && msgs.stream().noneMatch(r -> r.from == me.num && r.to == t && r.time.startsWith(today))) return fail("今日可發送的對象已達上限");
                if (!note.startsWith("<img")) {
                    JsonObject tpl = byKey("messageTexts", "value", note);
                    if (lv.get("onlynumbermsg").getAsInt() == 1 && tpl == null) return fail("您的會員等級僅能傳送罐頭訊息");
                    if (tpl != null) note = s(tpl, "text");
                }
                Rec r = rec(me.num, t);
                r.note = note;
                msgs.add(r);
                notice(t, me.num, nick(me) + " 傳了一則訊息給您", "message_send.asp");
                return ok("msg", "訊息已送出");
            }
            case "detail": {
                Member o = members.get(t);
                if (o == null) return fail("查無此會員");
                List<Object> l = new ArrayList<>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Rec r = msgs.get(i);
                    if (!(r.from == me.num && r.to == t || r.from == t && r.to == me.num)) continue;
                    if (r.to == me.num) r.read = 1;
                    Member from = members.get(r.from);
                    l.add(m("name", nick(from), "pic", pic(from), "note", r.note, "time", r.time, "tname", nick(o)));
                }
                Map<String, Object> o2 = page(l, f.get("page"), 10);
                if (((List<?>) o2.get("list")).isEmpty()) o2.remove("list");
                return o2;
            }
            case "list": {
                Map<Integer, Rec> last = new LinkedHashMap<>();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    Rec r = msgs.get(i);
                    if (r.from == me.num || r.to == me.num) last.putIfAbsent(r.from == me.num ? r.to : r.from, r);
                }
                List<Object> l = new ArrayList<>();
                last.forEach((k, r) -> {
                    Member o = members.get(k);
                    long unread = msgs.stream().filter(x -> x.from == k && x.to == me.num && x.read == 0).count();
                    if (!blocked(me.num, k)) l.add(m("tnum", k, "tname", nick(o), "tpic", pic(o), "note", r.note, "time", r.time,
                            "msg", nick(o) + (unread > 0 ? "（" + unread + " 則未讀）" : "")));
                });
                return page(l, f.get("page"), 10);
            }
        }
        return fail("無此功能：" + type);
    }

    JsonObject level(Member m) {
        JsonObject levels = ref.getAsJsonObject("levels");
        return levels.has(m.level) ? levels.getAsJsonObject(m.level) : levels.getAsJsonObject("一般會員");
    }

    // ---------------------------------------------------------------- events, coupons, select options, notices

    private Object event(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        List<JsonObject> events = objs("events");
        switch (type) {
            case "1": {
                JsonObject a = ref.getAsJsonObject("eventAreas");
                return ok("list", List.of(m("list", a.get("theme")), m("list", a.get("dating"))));
            }
            case "2": {
                String main = f.getOrDefault("mainid", ""), area = f.getOrDefault("id", "");
                return page(events.stream().filter(e -> s(e, "maintype").equals(main) && (area.equals(s(ref.getAsJsonObject("eventAreas"), "all")) || s(e, "area").equals(area)))
                        .map(this::eventRow).collect(Collectors.toList()), f.get("page"), 3);
            }
            case "3": {
                JsonObject e = byKey("events", "id", f.get("id"));
                if (e == null) return fail("查無此活動");
                Map<String, Object> o = ok("maintype", s(e, "maintype").equals("1") ? "約會活動" : "主題約會");
                for (String k : List.of("pic", "title", "type", "time", "deadline", "note", "content", "money2", "money3", "note3")) o.put(k, k.equals("time") || k.equals("deadline") ? when(s(e, k)) : s(e, k));
                o.put("come", come(e));
                return o;
            }
            case "7":
                events.sort(Comparator.comparingLong(e -> -signups.stream().filter(r -> r.to == e.get("id").getAsInt()).count()));
                return page(events.stream().filter(e -> s(e, "link").isEmpty()).limit(6).map(this::eventRow).collect(Collectors.toList()), "1", 6);
            case "8":
                return ok("list", ref.get("banners"));
            case "4": {
                if (byKey("events", "id", f.get("id")) == null) return fail("查無此活動");
                Object err = create(f);
                return err instanceof Member ? ok("token", token((Member) err)) : err;
            }
        }
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        JsonObject e = byKey("events", "id", f.get("id"));
        if (e == null) return fail("查無此活動");
        if (type.equals("5")) {
            save(me, f);
            return ok("token", f.get("token"));
        }
        if (!type.equals("6")) return fail("無此功能：" + type);
        if (when(s(e, "deadline")).compareTo(now()) < 0) return fail("此活動已截止報名");
        if (signups.stream().anyMatch(r -> r.from == me.num && r.to == e.get("id").getAsInt())) return fail("您已報名過此活動");
        for (String k : List.of("lineid", "fbname", "fbidurl")) if (!f.getOrDefault(k, "").isEmpty()) me.p.put(k, f.get(k));
        Rec r = rec(me.num, e.get("id").getAsInt());
        r.note = String.join("；", f.getOrDefault("eat", ""), f.getOrDefault("note", ""), f.getOrDefault("k_2", ""));
        signups.add(r);
        notice(me.num, 0, "您已報名活動「" + s(e, "title") + "」，活動時間 " + when(s(e, "time")), "event.asp");
        return ok("msg", "報名成功");
    }

    private Map<String, Object> eventRow(JsonObject e) {
        String area = "";
        for (JsonElement a : ref.getAsJsonObject("eventAreas").getAsJsonArray(s(e, "maintype").equals("1") ? "dating" : "theme"))
            if (s(a.getAsJsonObject(), "id").equals(s(e, "area"))) area = s(a.getAsJsonObject(), "name");
        return m("id", e.get("id").getAsInt(), "pic", s(e, "pic"), "area", area, "title", s(e, "title"), "type", s(e, "type"),
                "time", when(s(e, "time")), "come", come(e), "note", s(e, "note"), "link", s(e, "link"));
    }

    private String come(JsonObject e) {
        int id = e.get("id").getAsInt(), men = e.get("men").getAsInt(), women = e.get("women").getAsInt();
        for (Rec r : signups) if (r.to == id && members.containsKey(r.from)) if (sex(members.get(r.from)) == 0) men++; else women++;
        return "男 " + men + " 人／女 " + women + " 人";
    }

    private Object coupon(Map<String, String> f) {
        if ("2".equals(f.get("type"))) {
            JsonObject c = byKey("coupons", "id", f.get("id"));
            return c == null ? fail("查無此優惠") : ok("pic", s(c, "pic"), "title", s(c, "title"), "note", s(c, "note"), "time1", when(s(c, "time1")), "time2", when(s(c, "time2")));
        }
        return page(objs("coupons").stream().map(c -> m("id", s(c, "id"), "pic", s(c, "pic"), "title", s(c, "title"), "note", s(c, "summary"), "tag", s(c, "tag")))
                .collect(Collectors.toList()), f.get("page"), 3);
    }

    private Object select(Map<String, String> f) {
        Map<String, Object> o = ok();
        for (String k : f.getOrDefault("colum", "").split(",")) {
            if (!opts.containsKey(k)) continue;
            o.put(k, List.of(m("limit", limits.get(k), "list", opts.get(k).stream().map(tv -> m("text", tv[0], "value", tv[1])).collect(Collectors.toList()))));
        }
        return o;
    }

    private Object notices(Map<String, String> f) {
        Member me = me(f);
        if (me == null) return fail(LOGIN);
        List<Object> l = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Rec r = notices.get(i);
            if (r.to == me.num) l.add(m("msg", r.note, "time", r.time, "url", r.url, "tnum", "" + r.from));
        }
        return page(l, f.get("page"), 10);
    }

    void notice(int to, int from, String msg, String url) {
        Rec r = rec(from, to);
        r.note = msg;
        r.url = url;
        notices.add(r);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> o = m("result", 1, "msg", "成功");
        o.putAll(m(kv));
        return o;
    }

    static Map<String, Object> fail(String msg) {
        return m("result", 0, "msg", msg, "error", msg.equals(LOGIN) ? "99" : "01");
    }

    /** One page of rows with totalpage; page counts from 1. */
    static Map<String, Object> page(List<?> rows, String page, int size) {
        int p = Math.max(num(page, 1), 1);
        return ok("totalpage", (rows.size() + size - 1) / size, "list", rows.subList(Math.min((p - 1) * size, rows.size()), Math.min(p * size, rows.size())));
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** "+3 19:30" / "-2" are days from today (noon unless a time is given); other texts stay. */
    static String when(String s) {
        Matcher r = Pattern.compile("([+-]\\d+)(?: (\\d\\d:\\d\\d))?").matcher(s == null ? "" : s);
        return r.matches() ? LocalDate.now().plusDays(Integer.parseInt(r.group(1).replace("+", ""))) + " " + (r.group(2) == null ? "12:00" : r.group(2)) : s;
    }

    Rec rec(int from, int to) {
        Rec r = new Rec();
        r.from = from;
        r.to = to;
        r.time = now();
        return r;
    }

    Member me(Map<String, String> f) {
        Integer n = tokens.get(f.getOrDefault("token", ""));
        return n == null ? null : members.get(n);
    }

    static String g(Member m, String k) {
        return m.p.getOrDefault(k, "");
    }

    static int sex(Member m) {
        return num(g(m, "sex"), 0);
    }

    static int age(Member m) {
        int y = num(g(m, "bdayy"), 0);
        if (y == 0) return 0;
        LocalDate now = LocalDate.now();
        return now.getYear() - y - (now.getMonthValue() * 100 + now.getDayOfMonth() < num(g(m, "bdaym"), 1) * 100 + num(g(m, "bdayd"), 1) ? 1 : 0);
    }

    static String nick(Member m) {
        return g(m, "nick").isEmpty() ? g(m, "name") : g(m, "nick");
    }

    String pic(Member m) {
        return kind(m, "pic").stream().filter(ph -> ph.accept == 1).max(Comparator.comparingInt(ph -> ph.cover)).map(ph -> ph.url)
                .orElse(base + "img/default_" + sex(m) + ".jpg");
    }

    static List<Photo> kind(Member m, String kind) {
        return m.photos.stream().filter(ph -> ph.kind.equals(kind)).collect(Collectors.toList());
    }

    static Photo photo(Member m, String kind, String num) {
        return m.photos.stream().filter(ph -> ph.kind.equals(kind) && ("" + ph.num).equals(num)).findFirst().orElse(null);
    }

    static boolean has(List<int[]> l, int a, int b) {
        return l.stream().anyMatch(x -> x[0] == a && x[1] == b);
    }

    boolean blocked(int a, int b) {
        return has(blocks, a, b) || has(blocks, b, a);
    }

    /** Option values of a stored field shown as their texts, comma by comma. */
    String text(String k, String v) {
        List<String[]> o = opts.get(k);
        if (o == null || RAW.contains(k)) return v;
        return Arrays.stream(v.split(",")).map(x -> o.stream().filter(tv -> tv[1].equals(x)).map(tv -> tv[0]).findFirst().orElse(x)).collect(Collectors.joining(","));
    }

    /** Option texts sent by the app turned into their values; values stay as they are. */
    String norm(String k, String v) {
        List<String[]> o = opts.get(k);
        if (o == null || RAW.contains(k)) return v;
        return Arrays.stream(v.split(",")).map(x -> o.stream().filter(tv -> tv[0].equals(x)).map(tv -> tv[1]).findFirst().orElse(x)).collect(Collectors.joining(","));
    }

    List<JsonObject> objs(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : ref.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject byKey(String list, String key, String value) {
        return objs(list).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    /** A branch by its value or its name. */
    JsonObject branch(String key) {
        return objs("branches").stream().filter(b -> s(b, "value").equals(key) || s(b, "name").equals(key)).findFirst().orElse(null);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
