// Stand-in for the app's servers: the answers of the stand-in server, each computed from the data
// (seed plus the posts received since) and the request's parameters.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Answer;
import standin.StandInServer.Request;

final class Endpoints {
    private Endpoints() { }

    private static final String[] TRANSMISSIONS = {"Analog", "Digital", "DTH"};
    private static final int PAGE_SIZE = 10;

    /** The answer for the request, or null when no endpoint has its path. */
    static Answer answer(Request r, Data d) {
        String p = r.path;
        if (p.startsWith("/api/reportapi/")) {
            switch (p.substring("/api/reportapi/".length())) {
                case "getfilterlist": return filterList(r, d);
                case "getdfrnotification":
                case "stargetdfrnotification": return notifications(r, d);
                case "dfrnotificationreadstatus": return post(r) ? readStatus(r, d) : notAllowed();
                case "getheadendcount": return headEndCount(d);
                case "otstrendoffline": return otsTrendOffline(r, d);
                case "getotstrend": return otsTrend(r, d);
                case "getkeyhighlights": return keyHighlights(r, d);
                case "getotssummary": return otsSummary(r, d);
                default: return null;
            }
        }
        if (p.startsWith("/api/socialmediaapi/")) {
            switch (p.substring("/api/socialmediaapi/".length())) {
                case "getchanneltwitterfeed": return twitterFeed(r, d);
                case "userconnectionadvice": return connectionAdvice(r, d);
                case "getprofile": return profile(r, d);
                case "gettopstories": return topStories(d);
                case "login": return post(r) ? login(r, d) : notAllowed();
                case "register": return post(r) ? register(r, d) : notAllowed();
                default: return null;
            }
        }
        switch (p) {
            case "/socialmedia/otsgraph": return otsGraph(r, d);
            case "/account/_partialnewspost": return newsFeed(r, d);
            case "/account/savenewspost": return post(r) ? saveNewsPost(r, d) : notAllowed();
            case "/account/loginapiforwebview": return webViewLogin(r, d);
            default: break;
        }
        if (p.startsWith("/reportmaster/") || p.startsWith("/starreport/")) {
            String raw = r.rawPath.replaceAll("/+$", "");
            String name = StandInServer.decode(raw.substring(raw.lastIndexOf('/') + 1));
            return Answer.html(200, "Report: " + name, "Stand-in page of the report " + name + ".");
        }
        if (p.startsWith("/stories/")) {
            for (Data.Story s : d.stories) {
                if (p.equals("/stories/" + s.id) && s.active.equals("1")) {
                    return Answer.html(200, s.title, s.desc);
                }
            }
        }
        return image(p, d);
    }

    private static boolean post(Request r) {
        return r.method.equals("POST");
    }

    private static Answer notAllowed() {
        return Answer.html(405, "Method not allowed", "This endpoint takes a POST.");
    }

    private static Answer failure(String message) {
        return Answer.json(Json.obj("Status", "Failure", "Message", message));
    }

    private static Answer success(Object... pairs) {
        Map<String, Object> m = Json.obj("Status", "Success");
        m.putAll(Json.obj(pairs));
        return Answer.json(m);
    }

    // ---- reports ----

    /** The user's channels, the markets that carry them and every week; with an empty UserID (a user
     *  who is not signed in) every channel and market. */
    private static Answer filterList(Request r, Data d) {
        Data.User u = d.userById(r.get("UserID"));
        if (u == null && !r.get("UserID").isEmpty()) {
            return failure("Invalid UserID");
        }
        List<Object> channels = new ArrayList<>();
        List<Object> markets = new ArrayList<>();
        List<Object> weeks = new ArrayList<>();
        for (Data.Channel c : d.channels) {
            if (u == null || u.channels.contains(c.id)) {
                channels.add(Json.obj("ChannelID", c.id, "ChannelName", c.name, "ChannelLogo", c.logo));
            }
        }
        for (Data.Market m : d.markets) {
            if (u == null || marketServes(d, m.id, u.channels)) {
                markets.add(Json.obj("MarketCategoryID", m.id, "MarketCategoryName", m.name));
            }
        }
        for (int i = d.weeks.size() - 1; i >= 0; i--) {
            weeks.add(Json.obj("WeekID", d.weeks.get(i).id, "WeekName", d.weeks.get(i).name));
        }
        return success("FilterdataList", Json.obj("ChannelList", channels, "MarketCategoryList", markets,
                "WeekList", weeks));
    }

    /** Whether a head-end of the market is distributed one of the channels. */
    private static boolean marketServes(Data d, String marketId, List<String> channelIds) {
        for (String c : channelIds) {
            for (String h : d.headEndsOf(c)) {
                if (d.headEnd(h).marketId.equals(marketId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** GetDFRNotification and StarGetDFRNotification: the DFRs of the user's channels, newest first,
     *  filtered by ChannelID, MarketCategoryID, WeekID, Impact (spaces ignored: SWITCHEDOff), FROMDATE and
     *  TODATE (MM/dd/yyyy, inclusive); an empty parameter sets no bound. */
    private static Answer notifications(Request r, Data d) {
        final Data.User u = d.userById(r.get("UserID"));
        if (u == null) {
            return failure("Invalid UserID");
        }
        Date from = null;
        Date to = null;
        if (!r.get("FROMDATE").isEmpty() && (from = Data.parse(r.get("FROMDATE"), Data.DATE)) == null
                || !r.get("TODATE").isEmpty() && (to = Data.parse(r.get("TODATE"), Data.DATE)) == null) {
            return failure("Dates must be MM/dd/yyyy");
        }
        String impact = r.get("Impact").replace(" ", "");
        List<Data.Dfr> rows = new ArrayList<>();
        for (Data.Dfr x : d.dfrs) {
            Data.HeadEnd h = d.headEnd(x.headEndId);
            Data.Week w = d.weekOf(x.created);
            Date day = Data.parse(Data.format(Data.parse(x.created, Data.TIME), Data.DATE), Data.DATE);
            if (u.channels.contains(x.channelId)
                    && matches(r.get("ChannelID"), x.channelId)
                    && matches(r.get("MarketCategoryID"), h.marketId)
                    && matches(r.get("WeekID"), w == null ? "" : w.id)
                    && (impact.isEmpty() || impact.equalsIgnoreCase(x.impact.replace(" ", "")))
                    && (from == null || !day.before(from))
                    && (to == null || !day.after(to))) {
                rows.add(x);
            }
        }
        Collections.sort(rows, new Comparator<Data.Dfr>() {
            @Override
            public int compare(Data.Dfr a, Data.Dfr b) {
                return Data.parse(b.created, Data.TIME).compareTo(Data.parse(a.created, Data.TIME));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Data.Dfr x : rows) {
            Data.HeadEnd h = d.headEnd(x.headEndId);
            Data.Week w = d.weekOf(x.created);
            list.add(Json.obj("ID", x.id, "ChannelID", x.channelId, "ChannelName", d.channel(x.channelId).name,
                    "City", h.city, "Impact", x.impact, "CreatedDate", x.created, "TransmissionName", h.transmission,
                    "MarketCategoryID", h.marketId, "MarketName", d.market(h.marketId).name, "HeadEndName", h.name,
                    "CRN_NO", x.crn, "PrevLCN", x.prevLcn, "CurLCN", x.curLcn, "PrevGenre", x.prevGenre,
                    "CurGenre", x.curGenre, "WeekID", w == null ? "" : w.id, "WeekName", w == null ? "" : w.name,
                    "ReadStatus", x.readBy.contains(u.id) ? "true" : "false", "ImgPath", x.imgPath));
        }
        return success("HeadEndCountList", list);
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    private static Answer readStatus(Request r, Data d) {
        Data.User u = d.userById(r.get("UserID"));
        Data.Dfr x = d.dfr(r.get("DFRID"));
        if (u == null) {
            return failure("Invalid UserID");
        }
        if (x == null) {
            return failure("Invalid DFRID");
        }
        x.readBy.add(u.id);
        return success("Message", "DFR " + x.id + " marked as read");
    }

    /** Per channel, the head-ends carrying it in the latest week. */
    private static Answer headEndCount(Data d) {
        List<Object> list = new ArrayList<>();
        for (Data.Channel c : d.channels) {
            int n = 0;
            for (String h : d.headEndsOf(c.id)) {
                if (d.carried(c.id, h, d.latestWeek())) {
                    n++;
                }
            }
            list.add(Json.obj("ChannelID", c.id, "ChannelName", c.name, "HeadEndCount", n, "Categoty", c.category));
        }
        return success("HeadEndCountList", list);
    }

    /** For the user's channels: per week, market and transmission, the OTS of the head-ends carrying the
     *  channel (rows only where the channel has head-ends). */
    private static Answer otsTrendOffline(Request r, Data d) {
        Data.User u = d.userById(r.get("UserID"));
        if (u == null) {
            return failure("Invalid UserID");
        }
        List<Object> list = new ArrayList<>();
        for (String c : u.channels) {
            for (Data.Week w : d.weeks) {
                for (Data.Market m : d.markets) {
                    for (int t = 0; t < TRANSMISSIONS.length; t++) {
                        int ots = 0;
                        boolean any = false;
                        for (String hid : d.headEndsOf(c)) {
                            Data.HeadEnd h = d.headEnd(hid);
                            if (h.marketId.equals(m.id) && h.transmission.equals(TRANSMISSIONS[t])) {
                                any = true;
                                ots += d.carried(c, hid, w) ? h.ots : 0;
                            }
                        }
                        if (any) {
                            list.add(Json.obj("MarketCategoryID", m.id, "ChannelID", c, "TransmissionID",
                                    String.valueOf(t + 1), "Transmission", TRANSMISSIONS[t], "OTS", ots,
                                    "WeekID", w.id, "WeekName", w.name));
                        }
                    }
                }
            }
        }
        return success("OTSList", list);
    }

    /** The user's channel named by ChannelID, or null. */
    private static Data.Channel usersChannel(Request r, Data d) {
        Data.User u = d.userById(r.get("UserID"));
        return u != null && u.channels.contains(r.get("ChannelID")) ? d.channel(r.get("ChannelID")) : null;
    }

    private static Answer otsTrend(Request r, Data d) {
        Data.Channel c = usersChannel(r, d);
        if (c == null) {
            return failure("Invalid UserID or ChannelID");
        }
        List<Object> list = new ArrayList<>();
        for (Data.Week w : d.weeks) {
            list.add(Json.obj("WeekID", w.id, "WeekName", w.name, "Transmission", "All",
                    "OTSPercentage", d.otsPercentage(c.id, w)));
        }
        return success("OTSTrendList", list);
    }

    /** Head-ends whose latest SWITCHED OFF / SWITCHED ON notification for the channel is off / on. */
    private static Answer keyHighlights(Request r, Data d) {
        Data.Channel c = usersChannel(r, d);
        if (c == null) {
            return failure("Invalid UserID or ChannelID");
        }
        List<Object> off = new ArrayList<>();
        List<Object> on = new ArrayList<>();
        for (String hid : d.headEndsOf(c.id)) {
            Data.Dfr latest = null;
            for (Data.Dfr x : d.dfrs) {
                if (x.channelId.equals(c.id) && x.headEndId.equals(hid) && x.impact.startsWith("SWITCHED")
                        && (latest == null
                        || !Data.parse(x.created, Data.TIME).before(Data.parse(latest.created, Data.TIME)))) {
                    latest = x;
                }
            }
            if (latest != null) {
                Data.HeadEnd h = d.headEnd(hid);
                Map<String, Object> row = Json.obj("HeadEndName", h.name, "OTS", h.ots, "CITY", h.city,
                        "MARKETNAME", d.market(h.marketId).name, "Transmission", h.transmission);
                (latest.impact.equals("SWITCHED OFF") ? off : on).add(row);
            }
        }
        return success("SwitchedOffList", off, "SwitchedOnList", on);
    }

    /** Per channel of the user: the OTS of the head-ends carrying it in the latest week, by transmission. */
    private static Answer otsSummary(Request r, Data d) {
        Data.User u = d.userById(r.get("UserID"));
        if (u == null) {
            return failure("Invalid UserID");
        }
        List<Object> list = new ArrayList<>();
        for (String c : u.channels) {
            int[] sum = new int[TRANSMISSIONS.length];
            for (String hid : d.headEndsOf(c)) {
                Data.HeadEnd h = d.headEnd(hid);
                for (int t = 0; t < TRANSMISSIONS.length; t++) {
                    if (h.transmission.equals(TRANSMISSIONS[t]) && d.carried(c, hid, d.latestWeek())) {
                        sum[t] += h.ots;
                    }
                }
            }
            list.add(Json.obj("ChannelID", c, "CHANNEL", d.channel(c).name, "ANALOG", sum[0], "DIGITAL", sum[1],
                    "DTH", sum[2], "TOTAL", sum[0] + sum[1] + sum[2]));
        }
        return success("OTSSummaryList", list);
    }

    /** A bare array: the channel's OTS percentage in the latest week, then the other channels' for comparison. */
    private static Answer otsGraph(Request r, Data d) {
        List<Object> list = new ArrayList<>();
        Data.Channel first = d.channel(r.get("ChannelID"));
        if (first != null) {
            List<Data.Channel> order = new ArrayList<>(d.channels);
            order.remove(first);
            order.add(0, first);
            for (Data.Channel c : order) {
                list.add(Json.obj("ChannelID", c.id, "ChannelName", c.name,
                        "OTSPercentage", d.otsPercentage(c.id, d.latestWeek())));
            }
        }
        return Answer.json(list);
    }

    // ---- social ----

    private static Answer twitterFeed(Request r, Data d) {
        if (d.channel(r.get("ChannelID")) == null) {
            return failure("Invalid ChannelID");
        }
        List<Data.Tweet> rows = new ArrayList<>();
        for (Data.Tweet t : d.tweets) {
            if (t.channelId.equals(r.get("ChannelID"))) {
                rows.add(t);
            }
        }
        Collections.sort(rows, new Comparator<Data.Tweet>() {
            @Override
            public int compare(Data.Tweet a, Data.Tweet b) {
                return Data.parse(b.published, Data.TIME).compareTo(Data.parse(a.published, Data.TIME));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Data.Tweet t : rows) {
            list.add(Json.obj("Content", t.content, "AuthorName", t.author, "AuthorUrl", t.authorUrl,
                    "ProfileImage", "http://social.example/Images/ProfileImg/" + t.image, "Published", t.published));
        }
        return success("TwitterList", list);
    }

    /** Users other than the asking one (UserName carries the asking user's id, or a user name) whose first,
     *  last, full or user name or client name contains the term, ignoring case; an empty term finds all. */
    private static Answer connectionAdvice(Request r, Data d) {
        Data.User me = d.userById(r.get("UserName"));
        if (me == null) {
            me = d.userByName(r.get("UserName"));
        }
        if (me == null) {
            return failure("Invalid user");
        }
        String term = r.get("term").toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Data.User u : d.users) {
            String text = (u.firstName + " " + u.lastName + "\n" + u.userName + "\n" + u.clientName).toLowerCase();
            if (u != me && text.contains(term)) {
                list.add(Json.obj("UserID", u.id, "FirstName", u.firstName, "LastName", u.lastName,
                        "ImageIcon", u.image, "Connections", String.valueOf(d.connectionsOf(u.id).size()),
                        "ClientName", u.clientName));
            }
        }
        return success("UserList", list);
    }

    private static Answer profile(Request r, Data d) {
        Data.User u = d.userByName(r.get("UserName"));
        if (u == null) {
            return failure("Invalid user name");
        }
        List<Object> connections = new ArrayList<>();
        for (String id : d.connectionsOf(u.id)) {
            Data.User c = d.userById(id);
            connections.add(Json.obj("UserID", c.id, "FirstName", c.firstName, "LastName", c.lastName,
                    "ImageIcon", c.image, "Connections", String.valueOf(d.connectionsOf(c.id).size())));
        }
        return success("UserProfile", Json.obj("UserID", u.id, "UserName", u.userName, "FirstName", u.firstName,
                "LastName", u.lastName, "Email", u.email, "Address1", u.address, "CityID", u.city,
                "ImageIcon", u.image, "CreatedDate", u.created, "GenderID", u.genderId, "ClientName", u.clientName),
                "UserConnections", connections);
    }

    /** The posts of the user and the user's connections, newest first, PAGE_SIZE a page (Page from 1). */
    private static Answer newsFeed(Request r, Data d) {
        Data.User u = d.userByName(r.get("UserName"));
        if (u == null) {
            return failure("Invalid user name");
        }
        int page;
        try {
            page = r.get("Page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.get("Page")));
        } catch (NumberFormatException e) {
            return failure("Invalid Page");
        }
        List<String> authors = new ArrayList<>();
        authors.add(u.userName);
        for (String id : d.connectionsOf(u.id)) {
            authors.add(d.userById(id).userName);
        }
        List<Data.Post> rows = new ArrayList<>();
        for (Data.Post p : d.posts) {
            if (authors.contains(p.userName)) {
                rows.add(p);
            }
        }
        Collections.sort(rows, new Comparator<Data.Post>() {
            @Override
            public int compare(Data.Post a, Data.Post b) {
                int c = Data.parse(b.created, Data.TIME).compareTo(Data.parse(a.created, Data.TIME));
                return c != 0 ? c : Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            Data.Post p = rows.get(i);
            list.add(Json.obj("PostID", p.id, "PostTitle", p.title, "CreatedDate", p.created, "PostDesc", p.desc,
                    "UserProfileImage", d.userByName(p.userName).image, "PostImage", p.image,
                    "UserName", p.userName));
        }
        return success("model", list);
    }

    private static Answer saveNewsPost(Request r, Data d) {
        Data.User u = d.userByName(r.get("UserName"));
        if (u == null) {
            return failure("Invalid user name");
        }
        if (r.get("PostTitle").isEmpty() || r.get("PostDesc").isEmpty()) {
            return failure("Post title and description are required");
        }
        List<String> ids = new ArrayList<>();
        for (Data.Post p : d.posts) {
            ids.add(p.id);
        }
        Data.Post p = new Data.Post();
        p.id = d.nextId(ids);
        p.userName = u.userName;
        p.created = Data.format(new Date(), Data.TIME);
        p.title = r.get("PostTitle");
        p.desc = r.get("PostDesc");
        p.image = "";
        d.posts.add(p);
        return success("Message", "News post saved");
    }

    private static Answer topStories(Data d) {
        List<Data.Story> rows = new ArrayList<>();
        for (Data.Story s : d.stories) {
            if (s.active.equals("1")) {
                rows.add(s);
            }
        }
        Collections.sort(rows, new Comparator<Data.Story>() {
            @Override
            public int compare(Data.Story a, Data.Story b) {
                return Data.parse(b.created, Data.TIME).compareTo(Data.parse(a.created, Data.TIME));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Data.Story s : rows) {
            Data.User u = d.userById(s.createdBy);
            list.add(Json.obj("ID", s.id, "Title", s.title, "StoryDesc", s.desc, "CreatedBy", s.createdBy,
                    "CreatedDate", s.created, "ActiveStatus", s.active, "UserFullName", u.firstName + " " + u.lastName,
                    "ProfileImage", u.image, "NewsUrl", "http://newsfeed.example/Stories/" + s.id,
                    "AuthorName", s.author, "PublishedDate", s.published));
        }
        return success("TopStoriesList", list);
    }

    // ---- accounts ----

    private static Data.User signedIn(Request r, Data d) {
        Data.User u = d.userByName(r.get("UserName"));
        return u != null && u.password.equals(r.params.get("password")) ? u : null;
    }

    private static Answer login(Request r, Data d) {
        Data.User u = signedIn(r, d);
        if (u == null) {
            return failure("Invalid user name or password");
        }
        return success("Message", "Login successful", "UserId", u.id, "UserName", u.userName,
                "UserStatusId", u.statusId, "ChannelCount", String.valueOf(u.channels.size()));
    }

    private static Answer register(Request r, Data d) {
        if (r.get("UserName").isEmpty() || r.get("Password").isEmpty()) {
            return failure("User name and password are required");
        }
        if (d.userByName(r.get("UserName")) != null) {
            return failure("User name already exists");
        }
        List<String> ids = new ArrayList<>();
        for (Data.User x : d.users) {
            ids.add(x.id);
        }
        Data.User u = new Data.User();
        u.id = d.nextId(ids);
        u.userName = r.get("UserName");
        u.password = r.params.get("password");
        u.statusId = "1";
        u.firstName = r.get("FirstName");
        u.lastName = r.get("LastName");
        u.email = r.get("Email");
        u.genderId = r.get("GenderID");
        u.address = "";
        u.city = "";
        u.created = Data.format(new Date(), Data.DATE);
        u.image = "";
        u.clientName = "";
        d.users.add(u);
        return success("Message", "Registration successful");
    }

    /** Valid credentials, in the query (GET) or the form (POST): a redirect to URL (the rest of the query or
     *  form after URL=, as the app does not encode it); otherwise a small failure page. */
    private static Answer webViewLogin(Request r, Data d) {
        if (signedIn(r, d) == null) {
            return Answer.html(200, "Login failed", "Invalid user name or password.");
        }
        String q = r.rawQuery != null ? r.rawQuery : r.rawForm == null ? "" : r.rawForm;
        String lower = q.toLowerCase();
        int at = lower.startsWith("url=") ? 4 : lower.indexOf("&url=") < 0 ? -1 : lower.indexOf("&url=") + 5;
        String url = at < 0 ? "" : StandInServer.decode(q.substring(at));
        if (url.isEmpty()) {
            return Answer.html(200, "Signed in", "Signed in as " + r.get("UserName") + ".");
        }
        Answer a = Answer.html(302, "Moved", url);
        a.location = url;
        return a;
    }

    // ---- images ----

    /** A placeholder PNG for an image name the data holds (channel logos, profile images, post images,
     *  DFR proof images); null (404) for other names. */
    private static Answer image(String p, Data d) {
        String kind = null;
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (p.startsWith("/channel_img/")) {
            for (Data.Channel c : d.channels) {
                kind = c.logo.equalsIgnoreCase(name) ? "channel" : kind;
            }
        } else if (p.startsWith("/images/profileimg/")) {
            for (Data.User u : d.users) {
                kind = !u.image.isEmpty() && u.image.equalsIgnoreCase(name) ? "profile" : kind;
            }
            for (Data.Tweet t : d.tweets) {
                kind = t.image.equalsIgnoreCase(name) ? "profile" : kind;
            }
        } else if (p.startsWith("/newspostimage/")) {
            for (Data.Post x : d.posts) {
                kind = !x.image.isEmpty() && x.image.equalsIgnoreCase(name) ? "post" : kind;
            }
        } else {
            for (Data.Dfr x : d.dfrs) {
                kind = !x.imgPath.equals("null") && ("/" + x.imgPath).equalsIgnoreCase(p) ? "proof" : kind;
            }
        }
        if (kind == null) {
            return null;
        }
        Answer a = new Answer();
        a.type = "image/png";
        try (InputStream in = Endpoints.class.getResourceAsStream("/standin/img/" + kind + ".png")) {
            a.body = StandInServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }
}
