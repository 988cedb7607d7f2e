package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the event API's sync actions (https://confit.vendor.example/guide/api/sync_status,
 * sync_exhibitor_status, calendar_list): keeps each account's subject and session bookmarks and
 * schedule, exhibitor bookmarks and calendar entries in memory. A sent status replaces the kept one
 * only when its updatedAt is later; every answer returns the account's whole list of that kind.
 * The subject codes that are on are also kept in StandIn.marked(account, "bookmarks" / "entries").
 */
public final class SyncApi {

    /** One kept status. */
    public static final class Status {
        public final String code;
        public final String sessionCode;
        public final int flg;
        public final String updatedAt;

        public Status(String code, String sessionCode, int flg, String updatedAt) {
            this.code = code;
            this.sessionCode = sessionCode;
            this.flg = flg;
            this.updatedAt = updatedAt;
        }
    }

    /** One calendar entry, in the app's formats: date yyyy年MM月dd日, terms HH:mm. */
    public static final class Calendar {
        public final String date;
        public final String startTerm;
        public final String endTerm;
        public final String title;
        public final String place;
        public final String memo;

        public Calendar(String date, String startTerm, String endTerm, String title, String place, String memo) {
            this.date = date;
            this.startTerm = startTerm;
            this.endTerm = endTerm;
            this.title = title;
            this.place = place;
            this.memo = memo;
        }
    }

    /** Kept statuses by account, then list ("subjects1", "sessions2", "exhibitors", ...), then code. */
    public final Map<String, Map<String, Map<String, Status>>> statuses = new HashMap<String, Map<String, Map<String, Status>>>();
    /** Calendar entries by account. */
    public final Map<String, List<Calendar>> calendars = new HashMap<String, List<Calendar>>();

    private final StandIn _standIn;

    SyncApi(StandIn standIn) {
        _standIn = standIn;
        String api = "confit.vendor.example";
        standIn.on(api, EventApi.API + "sync_status", this::syncStatus);
        standIn.on(api, EventApi.API + "sync_exhibitor_status", this::syncExhibitorStatus);
        standIn.on(api, EventApi.API + "calendar_list", this::calendarList);
    }

    /** The statuses an account keeps in a list; the map may be changed. */
    public synchronized Map<String, Status> list(String account, String list) {
        Map<String, Map<String, Status>> lists = statuses.get(account);
        if (lists == null) {
            lists = new HashMap<String, Map<String, Status>>();
            statuses.put(account, lists);
        }
        Map<String, Status> codes = lists.get(list);
        if (codes == null) {
            codes = new TreeMap<String, Status>();
            lists.put(list, codes);
        }
        return codes;
    }

    /** The calendar entries of an account; the list may be changed. */
    public synchronized List<Calendar> calendar(String account) {
        List<Calendar> entries = calendars.get(account);
        if (entries == null) {
            entries = new ArrayList<Calendar>();
            calendars.put(account, entries);
        }
        return entries;
    }

    /** type 1 (bookmarks) or 2 (schedule); subjects and sessions: JSON arrays of {code, sessionCode, flg, updatedAt}. */
    private void syncStatus(StandIn.Call call) throws Exception {
        String account = _standIn.account(call.param("token"));
        String type = call.param("type");
        if (account == null) {
            call.json(401, new JSONObject().put("error", "invalid token"));
            return;
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            call.json(404, new JSONObject().put("error", "unknown type"));
            return;
        }
        Map<String, Status> subjects = merge(list(account, "subjects" + type), call.param("subjects"));
        Map<String, Status> sessions = merge(list(account, "sessions" + type), call.param("sessions"));

        Set<String> marked = _standIn.marked(account, "1".equals(type) ? "bookmarks" : "entries");
        for (Status status : subjects.values()) {
            if (status.flg == 1) {
                marked.add(status.code);
            } else {
                marked.remove(status.code);
            }
        }
        call.json(200, new JSONObject().put("subjects", toJson(subjects)).put("sessions", toJson(sessions)));
    }

    private void syncExhibitorStatus(StandIn.Call call) throws Exception {
        String account = _standIn.account(call.param("token"));
        if (account == null) {
            call.json(401, new JSONObject().put("error", "invalid token"));
            return;
        }
        call.json(200, new JSONObject().put("exhibitors", toJson(merge(list(account, "exhibitors"), call.param("exhibitors")))));
    }

    private void calendarList(StandIn.Call call) throws Exception {
        String account = _standIn.account(call.param("token"));
        if (account == null) {
            call.json(401, new JSONObject().put("error", "invalid token"));
            return;
        }
        JSONArray list = new JSONArray();
        for (Calendar entry : calendar(account)) {
            list.put(new JSONObject().put("date", entry.date).put("startTerm", entry.startTerm).put("endTerm", entry.endTerm)
                    .put("title", entry.title).put("place", entry.place).put("memo", entry.memo));
        }
        call.json(200, new JSONObject().put("calendars", list));
    }

    /** Takes each sent status whose updatedAt is later than the kept one's (none kept counts as 0). */
    private static Map<String, Status> merge(Map<String, Status> kept, String sent) throws Exception {
        JSONArray list = new JSONArray(sent == null ? "[]" : sent);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Status old = kept.get(item.getString("code"));
            String updatedAt = item.optString("updatedAt", "0");
            if (number(updatedAt) > (old == null ? 0 : number(old.updatedAt))) {
                kept.put(item.getString("code"), new Status(item.getString("code"), item.optString("sessionCode", null),
                        item.getInt("flg"), updatedAt));
            }
        }
        return kept;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONArray toJson(Map<String, Status> kept) throws Exception {
        JSONArray list = new JSONArray();
        for (Status status : kept.values()) {
            JSONObject item = new JSONObject().put("code", status.code).put("flg", status.flg).put("updatedAt", status.updatedAt);
            if (status.sessionCode != null) {
                item.put("sessionCode", status.sessionCode);
            }
            list.put(item);
        }
        return list;
    }
}
