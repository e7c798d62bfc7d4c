// Stand-in for the app's real backend server, written for tests and local runs.
package stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import javax.imageio.ImageIO;

/** In-memory state of one server: the data file's content plus everything changed by calls. */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ISO_LOCAL_DATE;          // yyyy-MM-dd
    static final DateTimeFormatter COMPACT = DateTimeFormatter.BASIC_ISO_DATE;       // yyyyMMdd
    /** Run status colours as the app draws them: 1 fault (red), 2 stopped (yellow), 3 running (green). */
    static final String[] STATUS_COLOR = {"", "#f3464c", "#f3df28", "#2ec32c"};

    // ---- shapes of the data file (Gson fills them; transient fields are runtime state) ----
    static final class User {
        long id; String roleId, loginName, password, realName, englishName, trtcName, headerPic;
        Map<String, Boolean> notice;
        transient String token, pushToken; transient boolean online; transient String workType = "";
    }
    static final class Company { long id; String companyName; List<Factory> factories; }
    static final class Factory {
        long id; String name, picture; int picWidth, picHeight; List<Line> lines;
        transient Company company;
    }
    static final class Line { long id; String productionLineName; List<Device> devices; transient Factory factory; }
    static final class Device {
        String mac, deviceName, deviceNo, nickName, badgeNumber; int x, y, lifeCount;
        int[][] points; int[] dailyOutput; List<Alarm> alarms;
        transient Line line;
    }
    static final class Alarm { String uuid, errorInfo, time; int daysAgo, lastTime, videos; }
    static final class Group { long id; String groupId, groupName, addName; List<String> members; }
    /** A group of the IM server: its name and its members' IM accounts (trtcName). */
    static final class ImGroup { String name; List<String> members = new ArrayList<>(); }
    static final class Record { int daysAgo; String mac, type, content, faultDescription, price; }
    static final class CostRow { int daysAgo; long lineId; String totalPrice; }
    static final class Material {
        String typeNo, price, batchNo;
        Material(String typeNo, String price, String batchNo) { this.typeNo = typeNo; this.price = price; this.batchNo = batchNo; }
    }
    static final class Data {
        String agreement; Map<String, String> pictures, energyPrices; Map<String, Material> materials;
        List<User> users; List<Group> groups; List<Company> companies;
        List<Record> maintenanceRecords; List<CostRow> costReport;
    }

    /** One chat message; version grows when it changes (recall) so pollers get it again. */
    static final class Msg {
        long id, groupId; int version = 1;
        String addTime, from, to = "", content = "", messageType = "TEXT", imgUrl = "", videoUrl = "", fileUrl = "",
                wavUrl = "", videoImg = "", recordTime = "", videoChatType = "", videoChatStatus = "", recallFlag = "0";
    }
    static final class Upload {
        final String fileName, contentType; final byte[] bytes;
        Upload(String fileName, String contentType, byte[] bytes) { this.fileName = fileName; this.contentType = contentType; this.bytes = bytes; }
    }
    /** One generated day of a device: run-status segments [startSec, endSec, status] and totals. */
    static final class Day {
        final LocalDate date; final List<int[]> segs = new ArrayList<>(); final int[] secs = new int[4];
        int speed, total, optimal, oee;
        Day(LocalDate date) { this.date = date; }
        String at(int sec) { return sec >= 86400 ? date + " 23:59:59" : date.atStartOfDay().plusSeconds(sec).format(TIME); }
    }

    final Data data;
    final LocalDate loadDay = LocalDate.now();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();
    /** loginName -> (message id -> version last handed to that user). */
    final Map<String, Map<Long, Integer>> fetched = new HashMap<>();
    final Map<String, Map<String, Material>> savedMaterials = new HashMap<>();   // mac -> name -> material
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, String> pictures = new HashMap<>();                        // name -> "#rrggbb WxH"
    final Map<String, byte[]> pngCache = new HashMap<>();
    final Set<String> videos = new TreeSet<>();
    final List<Map<String, String>> calls = new ArrayList<>();                  // sendVideoMsg log
    final Map<String, ImGroup> imGroups = new HashMap<>();                      // IM group id -> group
    long nextMsgId = 1, nextGroupId = 1, nextUpload = 1;

    private Store(Data data) {
        this.data = data;
        for (Company c : data.companies)
            for (Factory f : c.factories) {
                f.company = c;
                for (Line l : f.lines) {
                    l.factory = f;
                    for (Device d : l.devices) {
                        d.line = l;
                        devices.put(d.mac, d);
                        if (d.alarms == null) d.alarms = new ArrayList<>();
                        for (Alarm a : d.alarms) for (int i = 1; i <= a.videos; i++) videos.add(a.uuid + "_" + i + ".mp4");
                    }
                }
            }
        pictures.putAll(data.pictures);
        for (Group g : data.groups) nextGroupId = Math.max(nextGroupId, g.id + 1);
    }

    static Store load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(in, Data.class);
            if (d == null || d.users == null || d.companies == null) throw new IOException("bad data file " + file);
            if (d.groups == null) d.groups = new ArrayList<>();
            if (d.maintenanceRecords == null) d.maintenanceRecords = new ArrayList<>();
            if (d.costReport == null) d.costReport = new ArrayList<>();
            if (d.pictures == null) d.pictures = new HashMap<>();
            if (d.materials == null) d.materials = new HashMap<>();
            if (d.energyPrices == null) d.energyPrices = new HashMap<>();
            return new Store(d);
        }
    }

    // ---- look-ups ----
    User userByName(String loginName) {
        for (User u : data.users) if (u.loginName.equals(loginName)) return u;
        return null;
    }
    User userById(String id) {
        for (User u : data.users) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }
    User userByToken(String token) {
        for (User u : data.users) if (token.equals(u.token)) return u;
        return null;
    }
    Group groupByName(String name) {
        for (Group g : data.groups) if (g.groupName.equals(name)) return g;
        return null;
    }
    Factory factory(long id) {
        for (Company c : data.companies) for (Factory f : c.factories) if (f.id == id) return f;
        return null;
    }
    Line line(long id) {
        for (Company c : data.companies) for (Factory f : c.factories) for (Line l : f.lines) if (l.id == id) return l;
        return null;
    }
    List<Device> devicesOf(Factory f) {
        List<Device> out = new ArrayList<>();
        for (Line l : f.lines) out.addAll(l.devices);
        return out;
    }
    LocalDate daysAgo(int n) { return loadDay.minusDays(n); }

    /** Group members including the creator. */
    static List<String> everyone(Group g) {
        List<String> all = new ArrayList<>();
        all.add(g.addName);
        for (String m : g.members) if (!all.contains(m)) all.add(m);
        return all;
    }

    Material material(Device d, String name) {
        Map<String, Material> saved = savedMaterials.get(d.mac);
        if (saved != null && saved.containsKey(name)) return saved.get(name);
        Material m = data.materials.get(name);
        return m != null ? m : new Material("", "0", "");
    }

    // ---- generated run data: deterministic from mac + date, so two days differ ----
    Day day(Device d, LocalDate date) {
        Random r = new Random((d.mac + date.format(COMPACT)).hashCode());
        Day day = new Day(date);
        for (int t = 0; t < 86400; ) {
            int len = Math.min(86400 - t, (15 + r.nextInt(106)) * 60);
            int k = r.nextInt(10), status = k < 7 ? 3 : k < 9 ? 2 : 1;
            int[] last = day.segs.isEmpty() ? null : day.segs.get(day.segs.size() - 1);
            if (last != null && last[2] == status) last[1] += len; else day.segs.add(new int[]{t, t + len, status});
            day.secs[status] += len;
            t += len;
        }
        day.speed = 50 + Math.floorMod(d.mac.hashCode(), 20) + r.nextInt(10);
        long ago = ChronoUnit.DAYS.between(date, loadDay);
        boolean fromData = d.dailyOutput != null && ago >= 0 && ago < d.dailyOutput.length;
        day.total = fromData ? d.dailyOutput[(int) ago] : day.secs[3] / 60 * day.speed * (90 + r.nextInt(10)) / 100;
        day.optimal = day.total * (95 + r.nextInt(5)) / 100;
        day.oee = (int) Math.round(100.0 * day.secs[3] / 86400 * day.optimal / Math.max(1, day.total));
        return day;
    }

    /** Status now for today, the day's last status for other days. */
    int statusOf(Device d, LocalDate date) {
        Day day = day(d, date);
        int sec = date.equals(LocalDate.now()) ? LocalTime.now().toSecondOfDay() : 86399;
        for (int[] s : day.segs) if (sec >= s[0] && sec < s[1]) return s[2];
        return 3;
    }

    // ---- files: uploads, generated pictures, alarm videos ----
    String saveUpload(String originalName, String contentType, byte[] bytes) {
        String ext = "";
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        if (dot >= 0) ext = originalName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
        if (ext.length() > 6) ext = ext.substring(0, 6);
        String name = "up" + (nextUpload++) + "-" + Long.toHexString(new Random().nextInt() & 0xffffffL) + ext;
        uploads.put(name, new Upload(originalName, contentType, bytes));
        return name;
    }

    /** Serves a file by name: [content type, bytes], or null. */
    Object[] file(String name) throws IOException {
        Upload u = uploads.get(name);
        if (u != null) {
            String type = typeOf(name);
            return new Object[]{type.equals("application/octet-stream") && u.contentType != null ? u.contentType : type, u.bytes};
        }
        String spec = pictures.get(name);
        if (spec != null) {
            byte[] png = pngCache.get(name);
            if (png == null) pngCache.put(name, png = png(spec));
            return new Object[]{"image/png", png};
        }
        if (videos.contains(name)) return new Object[]{"video/mp4", FAKE_MP4};
        return null;
    }

    /** A solid-colour PNG from a spec such as "#4a7fb5 1000x563". */
    static byte[] png(String spec) throws IOException {
        String[] p = spec.trim().split("\\s+");
        String[] wh = p.length > 1 ? p[1].split("x") : new String[]{"64", "64"};
        BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(p[0]));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Just the MP4 "ftyp" header box: enough bytes to be served as video/mp4 (not playable). */
    static final byte[] FAKE_MP4 = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    static String typeOf(String name) {
        String n = name.toLowerCase();
        String[][] types = {{".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"},
                {".webp", "image/webp"}, {".mp4", "video/mp4"}, {".m4v", "video/mp4"}, {".mp3", "audio/mpeg"},
                {".wav", "audio/wav"}, {".amr", "audio/amr"}, {".m4a", "audio/mp4"}, {".aac", "audio/aac"},
                {".pdf", "application/pdf"}, {".txt", "text/plain; charset=UTF-8"}};
        for (String[] t : types) if (n.endsWith(t[0])) return t[1];
        return "application/octet-stream";
    }

    static String now() { return LocalDateTime.now().format(TIME); }
}
