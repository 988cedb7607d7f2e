package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the organiser's questionnaire server that the session page's form posts to
 * (http://msg.registration.example/procguide/questionnaire.php): a post with session_code gives that
 * session's questionnaire, whose form posts back here; a post with its answer keeps the answer under the
 * session's code and thanks; a post without a session code gets 400 and a plain text.
 */
public final class Questionnaire {

    private static final String HOST = "msg.registration.example";
    private static final String PATH = "/procguide/questionnaire.php";

    /** The answers kept, by session code, in the order they came. */
    public final Map<String, List<String>> answers = new HashMap<String, List<String>>();

    Questionnaire(StandIn standIn) {
        standIn.on(HOST, PATH, this::page);
    }

    private void page(StandIn.Call call) {
        String code = call.param("session_code");
        String answer = call.param("answer");
        if (code == null || code.isEmpty()) {
            call.answer(400, "text/plain; charset=utf-8", "No session code was sent.".getBytes(StandardCharsets.UTF_8));
        } else if (answer == null) {
            call.html("<html><body><form method=\"post\" action=\"http://" + HOST + PATH + "\">"
                    + "<input type=\"hidden\" name=\"session_code\" value=\"" + EventApi.escape(code) + "\" />"
                    + "<p>Session " + EventApi.escape(code) + ": what did you think of it?</p>"
                    + "<textarea name=\"answer\"></textarea><input type=\"submit\" value=\"Send\" /></form></body></html>");
        } else {
            List<String> kept = answers.get(code);
            if (kept == null) {
                kept = new ArrayList<String>();
                answers.put(code, kept);
            }
            kept.add(answer);
            call.html("<html><body><p>Thank you for your answer.</p></body></html>");
        }
    }
}
