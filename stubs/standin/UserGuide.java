package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the user guide pages UserGuideActivity shows
 * (http://confit-apps.vendor.example/guide-nologin/guide-ja.html and guide-en.html): it serves the pages
 * in stubs/guide/ by name, and 404 for any other name.
 */
public final class UserGuide {

    private static final String PATH = "/guide-nologin/";

    UserGuide(StandIn standIn) {
        standIn.on("confit-apps.vendor.example", PATH, this::page);
    }

    private void page(StandIn.Call call) throws Exception {
        Path page = Paths.get("stubs/guide", call.path.substring(PATH.length()));
        if (Files.isRegularFile(page)) {
            call.answer(200, "text/html; charset=utf-8", Files.readAllBytes(page));
        }
    }
}
