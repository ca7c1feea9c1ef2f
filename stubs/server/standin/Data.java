// Stand-in for the app's servers: the data of the stand-in server, read from the seed
// (stubs/data/standin/seed.txt), with the few computations the answers rest on.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Data {
    static final String DATE = "MM/dd/yyyy";
    static final String TIME = "MM/dd/yyyy hh:mm a";

    static final class Week { String id, name; Date from, to; }
    static final class Channel { String id, name, logo, category; }
    static final class Market { String id, name; }
    static final class HeadEnd { String id, name, city, marketId, transmission; int ots; }
    static final class Dfr {
        String id, channelId, headEndId, impact, created, crn, prevLcn, curLcn, prevGenre, curGenre, imgPath;
        Set<String> readBy = new HashSet<>();
    }
    static final class User {
        String id, userName, password, statusId, firstName, lastName, email, genderId, address, city, created,
                image, clientName;
        List<String> channels = new ArrayList<>();
    }
    static final class Tweet { String channelId, published, author, authorUrl, image, content; }
    static final class Post { String id, userName, created, title, image, desc; }
    static final class Story { String id, title, desc, createdBy, created, active, author, published; }

    final List<Week> weeks = new ArrayList<>();
    final List<Channel> channels = new ArrayList<>();
    final List<Market> markets = new ArrayList<>();
    final List<HeadEnd> headEnds = new ArrayList<>();
    /** channel id -> (head-end id -> carried before week 1) */
    final Map<String, Map<String, Boolean>> carriage = new LinkedHashMap<>();
    final List<Dfr> dfrs = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<String[]> connections = new ArrayList<>();
    final List<Tweet> tweets = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Story> stories = new ArrayList<>();

    /** Reads the seed from the class path (/standin/seed.txt). */
    static Data seed() {
        Data d = new Data();
        try (InputStream in = Data.class.getResourceAsStream("/standin/seed.txt")) {
            if (in == null) {
                throw new IllegalStateException("/standin/seed.txt is not on the class path");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    d.add(line.split("\\|", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return d;
    }

    private void add(String[] f) {
        switch (f[0]) {
            case "W": {
                Week w = new Week();
                w.id = f[1]; w.name = f[2]; w.from = parse(f[3], DATE); w.to = parse(f[4], DATE);
                weeks.add(w);
                break;
            }
            case "CH": {
                Channel c = new Channel();
                c.id = f[1]; c.name = f[2]; c.logo = f[3]; c.category = f[4];
                channels.add(c);
                break;
            }
            case "M": {
                Market m = new Market();
                m.id = f[1]; m.name = f[2];
                markets.add(m);
                break;
            }
            case "HE": {
                HeadEnd h = new HeadEnd();
                h.id = f[1]; h.name = f[2]; h.city = f[3]; h.marketId = f[4]; h.transmission = f[5];
                h.ots = Integer.parseInt(f[6]);
                headEnds.add(h);
                break;
            }
            case "C":
                if (!carriage.containsKey(f[1])) {
                    carriage.put(f[1], new LinkedHashMap<String, Boolean>());
                }
                carriage.get(f[1]).put(f[2], "ON".equals(f[3]));
                break;
            case "D": {
                Dfr x = new Dfr();
                x.id = f[1]; x.channelId = f[2]; x.headEndId = f[3]; x.impact = f[4]; x.created = f[5]; x.crn = f[6];
                x.prevLcn = f[7]; x.curLcn = f[8]; x.prevGenre = f[9]; x.curGenre = f[10]; x.imgPath = f[11];
                x.readBy.addAll(list(f[12]));
                dfrs.add(x);
                break;
            }
            case "U": {
                User u = new User();
                u.id = f[1]; u.userName = f[2]; u.password = f[3]; u.statusId = f[4]; u.firstName = f[5];
                u.lastName = f[6]; u.email = f[7]; u.genderId = f[8]; u.address = f[9]; u.city = f[10];
                u.created = f[11]; u.image = f[12]; u.clientName = f[13]; u.channels.addAll(list(f[14]));
                users.add(u);
                break;
            }
            case "CN":
                connections.add(new String[] {f[1], f[2]});
                break;
            case "T": {
                Tweet t = new Tweet();
                t.channelId = f[1]; t.published = f[2]; t.author = f[3]; t.authorUrl = f[4]; t.image = f[5];
                t.content = f[6];
                tweets.add(t);
                break;
            }
            case "P": {
                Post p = new Post();
                p.id = f[1]; p.userName = f[2]; p.created = f[3]; p.title = f[4]; p.image = f[5]; p.desc = f[6];
                posts.add(p);
                break;
            }
            case "S": {
                Story s = new Story();
                s.id = f[1]; s.title = f[2]; s.desc = f[3]; s.createdBy = f[4]; s.created = f[5]; s.active = f[6];
                s.author = f[7]; s.published = f[8];
                stories.add(s);
                break;
            }
            default:
                throw new IllegalStateException("unknown seed record " + f[0]);
        }
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Parses a date in the given pattern; null when it does not parse. */
    static Date parse(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    // ---- look-ups ----

    User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id == null ? null : id.trim())) {
                return u;
            }
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users) {
            if (name != null && u.userName.equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    Channel channel(String id) {
        for (Channel c : channels) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Market market(String id) {
        for (Market m : markets) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    HeadEnd headEnd(String id) {
        for (HeadEnd h : headEnds) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    Dfr dfr(String id) {
        for (Dfr x : dfrs) {
            if (x.id.equals(id == null ? null : id.trim())) {
                return x;
            }
        }
        return null;
    }

    /** The week a moment falls in (by day); null when outside every week. */
    Week weekOf(String time) {
        Date t = parse(time, TIME);
        if (t == null) {
            return null;
        }
        Date day = parse(format(t, DATE), DATE);
        for (Week w : weeks) {
            if (!day.before(w.from) && !day.after(w.to)) {
                return w;
            }
        }
        return null;
    }

    Week latestWeek() {
        return weeks.get(weeks.size() - 1);
    }

    /** Head-end ids the channel is distributed to (carried or not). */
    List<String> headEndsOf(String channelId) {
        Map<String, Boolean> c = carriage.get(channelId);
        return c == null ? new ArrayList<String>() : new ArrayList<>(c.keySet());
    }

    /** Whether the head-end carries the channel in the week: its state before week 1, changed by the
     *  SWITCHED OFF / SWITCHED ON notifications dated up to the end of that week, in date order. */
    boolean carried(String channelId, String headEndId, Week week) {
        Map<String, Boolean> c = carriage.get(channelId);
        if (c == null || !c.containsKey(headEndId)) {
            return false;
        }
        boolean on = c.get(headEndId);
        Date last = null;
        for (Dfr x : dfrs) {
            Date t = parse(x.created, TIME);
            Week w = weekOf(x.created);
            if (x.channelId.equals(channelId) && x.headEndId.equals(headEndId) && w != null
                    && !w.from.after(week.from) && (last == null || !t.before(last))) {
                if ("SWITCHED OFF".equals(x.impact)) {
                    on = false;
                    last = t;
                } else if ("SWITCHED ON".equals(x.impact)) {
                    on = true;
                    last = t;
                }
            }
        }
        return on;
    }

    /** OTS of the head-ends carrying the channel in the week, as a percentage of the OTS of all
     *  head-ends the channel is distributed to, one decimal. */
    double otsPercentage(String channelId, Week week) {
        int all = 0;
        int carried = 0;
        for (String h : headEndsOf(channelId)) {
            int ots = headEnd(h).ots;
            all += ots;
            if (carried(channelId, h, week)) {
                carried += ots;
            }
        }
        return all == 0 ? 0 : Math.round(carried * 1000.0 / all) / 10.0;
    }

    /** User ids connected with the user, in seed order. */
    List<String> connectionsOf(String userId) {
        List<String> out = new ArrayList<>();
        for (String[] c : connections) {
            if (c[0].equals(userId)) {
                out.add(c[1]);
            } else if (c[1].equals(userId)) {
                out.add(c[0]);
            }
        }
        return out;
    }

    String nextId(List<String> ids) {
        int max = 0;
        for (String id : ids) {
            max = Math.max(max, Integer.parseInt(id));
        }
        return String.valueOf(max + 1);
    }
}
