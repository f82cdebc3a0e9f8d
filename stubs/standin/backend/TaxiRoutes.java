// Stand-in for the remote taxi web app that com.yandex.go's web views load (UrlProvider: the app's API base + "taxi/").
// A small page: it shows the route, tariff or section it was opened with, and once the native side has injected
// window.goplatform it says it is ready, asks for the host's sign-in and reports the web user id back.
package standin.backend;

import java.nio.charset.StandardCharsets;

final class TaxiRoutes {
    private TaxiRoutes() {
    }

    static void register(LocalBackend backend) {
        backend.route("GET", "taxi/", request -> {
            String show = request.query.get("show");
            String opened = show != null ? "section " + show : "from " + request.query.get("gfrom") + " to " + request.query.get("gto") + ", tariff " + request.query.get("tariff");
            String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Taxi</title></head><body>\n"
                    + "<h1>Taxi</h1><p id=\"opened\">" + opened.replace("<", "&lt;") + "</p><p id=\"user\">signing in</p>\n"
                    + "<input type=\"file\" accept=\"image/*\" capture=\"environment\"> <a href=\"tel:+70000000000\">call</a>\n"
                    + "<script>\n"
                    + "function start() {\n"
                    + "  if (!window.goplatform) { return setTimeout(start, 200); }\n"
                    + "  goplatform.app.ready();\n"
                    + "  goplatform.auth.getUser().then(function (user) {\n"
                    + "    document.getElementById('user').textContent = user ? 'user ' + user.userId : 'signed out';\n"
                    + "    if (user) { goplatform.private.portalAuth.storeUserId(user.userId); }\n"
                    + "  });\n"
                    + "}\n"
                    + "start();\n"
                    + "</script></body></html>\n";
            return new LocalBackend.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
