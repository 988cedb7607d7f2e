package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the event API (https://confit.vendor.example/guide/api/), the static update status
 * (https://updates.example/proc/app/updatejson/...) and the social pages
 * (https://confit.service.example/guide/mobile/...): accounts and tokens, the published data
 * version, organizer news, subject comments and withdrawn codes, kept in memory and answered from.
 */
public final class EventApi {

    public static final String API = "/guide/api/";

    /** The published data version ("updatedAt") and how it applies ("update" or "replace"). */
    public String publishedAt = "0";
    public String publishType = "update";
    /** Organizer news: {createDate, message}, in the order they were posted. */
    public final List<String[]> news = new ArrayList<String[]>();
    /** Subject comments, in the order they were posted. */
    public final List<Comment> comments = new ArrayList<Comment>();
    /** Withdrawn session and subject codes. */
    public final List<String> withdrawnSessions = new ArrayList<String>();
    public final List<String> withdrawnSubjects = new ArrayList<String>();

    private final StandIn _standIn;
    private int _lastCommentId;

    public static final class Comment {
        public final String id;
        public final String subjectCode;
        public final String author;
        public final String text;

        Comment(String id, String subjectCode, String author, String text) {
            this.id = id;
            this.subjectCode = subjectCode;
            this.author = author;
            this.text = text;
        }
    }

    EventApi(StandIn standIn) {
        _standIn = standIn;
        String api = "confit.vendor.example";
        standIn.on(api, API + "update_status", this::updateStatus);
        standIn.on("updates.example", "/proc/app/updatejson/", this::updateStatus);
        standIn.on(api, API + "login", this::login);
        standIn.on(api, API + "news_list", this::newsList);
        standIn.on(api, API + "post_subject_comment", this::postComment);
        standIn.on(api, API + "delete_subject_comment", this::deleteComment);
        standIn.on(api, API + "withdraw_list", this::withdrawList);
        standIn.on(api, API + "count_withdraw", this::countWithdraw);
        standIn.on("confit.service.example", "/guide/mobile/", this::socialPage);
    }

    private void updateStatus(StandIn.Call call) throws Exception {
        call.json(200, new JSONObject().put("updatedAt", publishedAt).put("type", publishType));
    }

    private void login(StandIn.Call call) throws Exception {
        String id = call.param("id");
        String password = _standIn.accounts.get(id);
        if (password == null || !password.equals(call.param("password"))) {
            call.json(401, new JSONObject().put("error", "login refused"));
            return;
        }
        String token = UUID.randomUUID().toString();
        _standIn.tokens.put(token, id);
        call.json(200, new JSONObject().put("token", token));
    }

    private void newsList(StandIn.Call call) throws Exception {
        List<String[]> newest = new ArrayList<String[]>(news);
        Collections.reverse(newest);
        newest.sort(Comparator.comparing((String[] item) -> item[0]).reversed());
        JSONArray list = new JSONArray();
        for (String[] item : newest) {
            list.put(new JSONObject().put("createDate", item[0]).put("message", item[1]));
        }
        call.json(200, new JSONObject().put("news", list));
    }

    private void postComment(StandIn.Call call) throws Exception {
        String author = _standIn.account(call.param("token"));
        if (author == null) {
            call.json(401, new JSONObject().put("state", 0));
            return;
        }
        String text = call.param("comment");
        if (call.param("subjectCode") == null || text == null || text.trim().isEmpty()) {
            call.json(404, new JSONObject().put("state", 0));
            return;
        }
        comments.add(new Comment(String.valueOf(++_lastCommentId), call.param("subjectCode"), author, text));
        call.json(200, new JSONObject().put("state", 1));
    }

    private void deleteComment(StandIn.Call call) throws Exception {
        String author = _standIn.account(call.param("token"));
        if (author == null) {
            call.json(401, new JSONObject().put("state", 0));
            return;
        }
        for (Comment comment : comments) {
            if (comment.id.equals(call.param("commentId")) && comment.author.equals(author)) {
                comments.remove(comment);
                call.json(200, new JSONObject().put("state", 1));
                return;
            }
        }
        call.json(200, new JSONObject().put("state", 0));
    }

    private void withdrawList(StandIn.Call call) throws Exception {
        call.json(200, new JSONObject().put("sessions", codes(withdrawnSessions)).put("subjects", codes(withdrawnSubjects)));
    }

    private static JSONArray codes(List<String> codes) throws Exception {
        JSONArray list = new JSONArray();
        for (String code : codes) {
            list.put(new JSONObject().put("code", code));
        }
        return list;
    }

    private void countWithdraw(StandIn.Call call) throws Exception {
        // The app's offline count is that of withdrawn subjects.
        call.json(200, new JSONObject().put("count", withdrawnSubjects.size()));
    }

    /** /guide/mobile/EVENT/subject/CODE/(bookmarks|entries|comment), POSTed with eventCode and token; later loads send the cookie. */
    private void socialPage(StandIn.Call call) throws Exception {
        String[] parts = call.path.split("/");
        String token = call.param("token");
        String cookie = call.requestHeaders.getFirst("Cookie");
        if (token == null && cookie != null && cookie.matches("(.*; *)?token=[^;]*(;.*)?")) {
            token = cookie.replaceFirst("(.*; *)?token=([^;]*)(;.*)?", "$2");
        }
        String account = _standIn.account(token);
        if (account == null || parts.length != 7 || !"subject".equals(parts[4])) {
            call.answer(account == null ? 401 : 404, "text/plain", new byte[0]);
            return;
        }
        call.answerHeaders.set("Set-Cookie", "token=" + token + "; Path=/guide/mobile/");
        String subjectCode = parts[5];
        StringBuilder html = new StringBuilder("<html><body><ul>");
        if ("comment".equals(parts[6])) {
            for (Comment comment : comments) {
                if (comment.subjectCode.equals(subjectCode)) {
                    html.append("<li><b>").append(escape(comment.author)).append("</b> ").append(escape(comment.text));
                    if (comment.author.equals(account)) {
                        html.append(" <a href=\"delete://comment/").append(comment.id).append("\">x</a>");
                    }
                    html.append("</li>");
                }
            }
        } else {
            for (Map.Entry<String, Map<String, Set<String>>> marks : _standIn.marks.entrySet()) {
                Set<String> codes = marks.getValue().get(parts[6]);
                if (codes != null && codes.contains(subjectCode)) {
                    html.append("<li>").append(escape(marks.getKey())).append("</li>");
                }
            }
        }
        call.html(html.append("</ul></body></html>").toString());
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
