package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend, game and match hosts: the player's state (gold, red-packet
 * tickets, energy, levels and stars, props, sign-in days, lottery, match) kept per server
 * instance, claimed tasks per account (login token), and the answers the game's requesters pass to Lua and AppActivity parses
 * (UserInfo, TaskInfo, SignInfo, StepInfo, AddStepInfo, SettleInfo, ShopInfo, LotteryInfo,
 * StarInfo: {"code":0,"message":..,"data":{..}}). Every answer goes through ParamCodec.
 */
final class GameApi {

    static final int ENERGY_MAX = 5;
    static final int PROP_PRICE = 100;
    static final int LEVELS_PER_CHAPTER = 20;
    static final int TOTAL_LV = 200;

    private final AppServer server;
    private final AccountApi accounts;

    // the player
    private int gold = 500;
    private int ticket;
    private int energy = ENERGY_MAX;
    private long infiniteUntil;
    private int lv;
    private final Map<Integer, Integer> stars = new TreeMap<>();
    private final Map<Integer, Integer> scores = new TreeMap<>();
    private final Map<Integer, Integer> props = new TreeMap<>();
    private int signDays;
    private LocalDate lastSign;
    private boolean signDoubled;
    private final Set<String> tasksDone = new HashSet<>();
    private int lotteryFree = 1;
    private int lotteryTurns;
    private int matchScore;
    private int winStreak;
    /** The last single reward, which the double endpoints give once more. */
    private int lastGold;
    private int lastTicket;
    private boolean lastDoubled = true;

    GameApi(AppServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
        for (int id = 1; id <= 7; id++) {
            props.put(id, 1);
        }
    }

    void register(Map<String, AppServer.Route> routes) {
        put(routes, "/user_info/get", this::userInfo);
        put(routes, "/user_info/packet", r -> Wire.ok(Wire.obj("prop", propList())));
        put(routes, "/user_info/refresh_hall", r -> Wire.ok(Wire.obj("gold", gold, "balance", ticket,
                "energy", energy(), "lv", lv, "jump_source", r.intParam("jump_source", 0))));
        put(routes, "/user_info/refresh_energy", r -> Wire.ok(energyData()));
        put(routes, "/user_info/refresh_chapter", r -> Wire.ok(chapter(r.intParam("chapter", lv / LEVELS_PER_CHAPTER + 1))));
        put(routes, "/user_info/zero_point_refresh", r -> Wire.ok(Wire.obj("next_zero_time",
                LocalDateTime.now().until(LocalDate.now().plusDays(1).atStartOfDay(), ChronoUnit.SECONDS))));
        put(routes, "/user_info/refresh_user_info", r -> Wire.ok(Wire.obj("balance", ticket, "energy", energy(),
                "lv", lv, "total_lv", TOTAL_LV, "current_star", totalStars(), "total_star", TOTAL_LV * 3)));
        put(routes, "/energy/index", r -> Wire.ok(energyData().put("energy_prop", props.get(1)).put("price", PROP_PRICE)));
        put(routes, "/energy/use_energy_prop", this::useEnergyProp);
        // one energy for a watched reward video
        put(routes, "/energy/adv_energy", r -> {
            energy = Math.min(ENERGY_MAX, energy + 1);
            return Wire.ok(energyData());
        });
        put(routes, "/energy/adv_infinite_energy", r -> {
            infiniteUntil = System.currentTimeMillis() + 30 * 60 * 1000L;
            return Wire.ok(energyData());
        });
        put(routes, "/chapter/chapter_list", r -> {
            JSONArray list = new JSONArray();
            for (int c = 1; c <= TOTAL_LV / LEVELS_PER_CHAPTER; c++) {
                list.put(chapter(c));
            }
            return Wire.ok(Wire.obj("list", list));
        });
        registerCheckpoint(routes);
        registerRank(routes);
        registerTask(routes);
        registerSign(routes);
        registerSettle(routes);
        registerShopAndLottery(routes);
        registerRedPacket(routes);
        registerMatch(routes);
    }

    private void registerCheckpoint(Map<String, AppServer.Route> routes) {
        put(routes, "/checkpoint/checkpoint_info", r -> {
            int level = r.intParam("lv", lv + 1);
            return Wire.ok(Wire.obj("lv", level, "star", stars.getOrDefault(level, 0),
                    "best_score", scores.getOrDefault(level, 0), "unlock", level <= lv + 1 ? 1 : 0, "prop", propList()));
        });
        put(routes, "/checkpoint/start_challenge", r -> {
            int level = r.intParam("lv", lv + 1);
            if (level > lv + 1) {
                return Wire.envelope(1, "关卡未解锁", null);
            }
            if (!infinite()) {
                if (energy <= 0) {
                    return Wire.envelope(1, "体力不足", null);
                }
                energy--;
            }
            return Wire.ok(energyData().put("lv", level).put("challenge_id", level).put("prop", r.param("prop", "")));
        });
        // StepInfo: the step props owned and the relief offered in the revive dialog
        put(routes, "/checkpoint/step_prop", r -> Wire.ok(Wire.obj("challenge_id", r.param("challenge_id", ""),
                "prop", new JSONArray().put(prop(6)).put(prop(7)), "relief_prop_id", 6, "relief_step", 5)));
        // AddStepInfo: type 2 spends a step prop, type 1 comes after a reward video
        put(routes, "/checkpoint/add_step", r -> {
            int type = r.intParam("type", 1);
            if (type == 2) {
                int id = props.getOrDefault(7, 0) > 0 ? 7 : 6;
                if (props.getOrDefault(id, 0) <= 0) {
                    return Wire.envelope(1, "道具不足", null);
                }
                props.merge(id, -1, Integer::sum);
            }
            return Wire.ok(Wire.obj("add_step", 5, "type", type));
        });
        put(routes, "/checkpoint/game_use_prop", r -> {
            int id = r.intParam("prop_id", 0);
            if (props.getOrDefault(id, 0) <= 0) {
                return Wire.envelope(1, "道具不足", null);
            }
            props.merge(id, -1, Integer::sum);
            return Wire.ok(prop(id).put("prop_id", id));
        });
        put(routes, "/checkpoint/refresh_game_prop", r -> Wire.ok(Wire.obj("lv", r.intParam("lv", lv + 1), "prop", propList())));
    }

    /** Ranking pages: the player among generated players, ordered by the board's value. */
    private void registerRank(Map<String, AppServer.Route> routes) {
        put(routes, "/rank/lv", r -> rank(r, lv, "lv"));
        put(routes, "/rank/star", r -> rank(r, totalStars(), "star"));
        put(routes, "/rank/challenge_score", r -> rank(r, scores.getOrDefault(r.intParam("lv", 1), 0), "score"));
        put(routes, "/rank/challenge_step", r -> rank(r, scores.containsKey(r.intParam("lv", 1)) ? 10 : 0, "step"));
        put(routes, "/rank/lv_star", r -> {
            JSONObject data = rank(r, lv, "lv").getJSONObject("data");
            return Wire.ok(data.put("star_list", rank(r, totalStars(), "star").getJSONObject("data").get("list")));
        });
    }

    private void registerTask(Map<String, AppServer.Route> routes) {
        put(routes, "/task/daily_list", r -> Wire.ok(Wire.obj("list", tasks(r, 1))));
        put(routes, "/task/week_list", r -> Wire.ok(Wire.obj("list", tasks(r, 2))));
        put(routes, "/task/do_task", r -> {
            String key = r.param("lt", "") + ":" + r.param("type", "1") + ":" + r.param("task_num", "0");
            if (!tasksDone.add(key)) {
                return Wire.envelope(1, "奖励已领取", null);
            }
            return Wire.ok(reward(20 * r.intParam("type", 1), 10, new JSONArray()).put("is_double", 1));
        });
        put(routes, "/task/double_task", r -> doubleLast());
        put(routes, "/task/finish_task", r -> Wire.ok(reward(30 * r.intParam("type", 1), 20,
                new JSONArray().put(give(3, 1)))));
    }

    private void registerSign(Map<String, AppServer.Route> routes) {
        put(routes, "/sign/get_info", r -> Wire.ok(signInfo()));
        put(routes, "/sign/do_sign", r -> {
            if (signedToday()) {
                return Wire.envelope(1, "今日已签到", signInfo());
            }
            lastSign = LocalDate.now();
            signDays++;
            signDoubled = false;
            return Wire.ok(reward(signGold(signDays), 10, new JSONArray()).put("is_sign", 1).put("sign_days", signDays));
        });
        put(routes, "/sign/double_sign", r -> {
            if (!signedToday() || signDoubled) {
                return Wire.envelope(1, "今日签到奖励已翻倍", null);
            }
            signDoubled = true;
            return Wire.ok(reward(signGold(signDays), 10, new JSONArray()).put("sign_days", signDays));
        });
        // 补签: a missed day counts once more
        put(routes, "/sign/do_sign_history", r -> {
            signDays++;
            return Wire.ok(reward(signGold(signDays), 0, new JSONArray()).put("date", r.param("date", "")).put("sign_days", signDays));
        });
        // 一键补签: the unsigned days of this week before today count, each with its day's reward
        put(routes, "/sign/one_key_supplement", r -> {
            int before = (signDays - (signedToday() ? 1 : 0)) % 7;
            int missed = Math.max(0, LocalDate.now().getDayOfWeek().getValue() - 1 - before);
            int g = 0;
            for (int d = 0; d < missed; d++) {
                g += signGold(++signDays);
            }
            return Wire.ok(reward(g, 0, new JSONArray()).put("supplement_days", missed).put("sign_days", signDays));
        });
        put(routes, "/sign/popup_callback", r -> Wire.ok(null));
    }

    private void registerSettle(Map<String, AppServer.Route> routes) {
        put(routes, "/settle/index", r -> {
            int level = r.intParam("lv", lv + 1);
            int star = r.intParam("star", 0);
            int score = r.intParam("score", 0);
            boolean success = r.intParam("is_success", 0) == 1;
            boolean first = success && level > lv;
            boolean record = score > scores.getOrDefault(level, 0);
            winStreak = success ? winStreak + 1 : 0;
            if (success) {
                lv = Math.max(lv, level);
                stars.merge(level, star, Math::max);
                scores.merge(level, score, Math::max);
            }
            JSONObject data = success ? reward(10 * star + (first ? 20 : 0), first ? 10 : 0, new JSONArray())
                    : Wire.obj("gold", 0, "ticket", 0, "prop", new JSONArray());
            return Wire.ok(data.put("lv", level).put("star", star).put("score", score).put("is_success", success ? 1 : 0)
                    .put("step_num", r.intParam("step_num", 0)).put("is_challenge", r.intParam("is_challenge", 0))
                    .put("is_first_clearance", first ? 1 : 0).put("is_new_record", record)
                    .put("continuity_success", winStreak).put("continuity_success_ticket", winStreak >= 3 ? 5 : 0)
                    .put("surprised_ticket", success ? 5 : 0).put("continue", success).put("energy", energy()));
        });
        put(routes, "/settle/double_settle", r -> doubleLast());
        put(routes, "/settle/star_box_reward", r -> Wire.ok(reward(totalStars(), 0, new JSONArray().put(give(2, 1)))));
        put(routes, "/settle/star_box_double", r -> Wire.ok(reward(totalStars() * 3, 0, new JSONArray().put(give(2, 1)))));
        put(routes, "/settle/gift_package_reward", r -> Wire.ok(reward(50, 0, new JSONArray().put(give(4, 1)))));
        put(routes, "/settle/surprised_package", r -> Wire.ok(reward(0, 5, new JSONArray())));
        put(routes, "/settle/surprised_double", r -> Wire.ok(reward(0, 15, new JSONArray())));
    }

    private void registerShopAndLottery(Map<String, AppServer.Route> routes) {
        put(routes, "/shop/info", r -> {
            JSONArray list = new JSONArray();
            for (int id = 1; id <= 7; id++) {
                list.put(prop(id).put("prop", id).put("price", PROP_PRICE));
            }
            return Wire.ok(Wire.obj("gold", gold, "list", list));
        });
        // type 3 is paid with a reward video, the others with gold
        put(routes, "/shop/buy_prop", r -> {
            int id = r.intParam("prop", 0);
            if (id < 1 || id > 7) {
                return Wire.envelope(1, "道具不存在", null);
            }
            if (r.intParam("type", 0) != 3) {
                if (gold < PROP_PRICE) {
                    return Wire.envelope(1, "金币不足", null);
                }
                gold -= PROP_PRICE;
            }
            return Wire.ok(Wire.obj("gold", gold, "prop", new JSONArray().put(give(id, 1))));
        });
        put(routes, "/lottery/index", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < 8; i++) {
                list.put(Wire.obj("index", i, "gold", lotteryGold(i), "ticket", i % 4 == 3 ? 10 : 0));
            }
            return Wire.ok(Wire.obj("free_times", lotteryFree, "times", lotteryTurns, "list", list));
        });
        put(routes, "/lottery/turn", r -> {
            if (lotteryFree <= 0 && gold < PROP_PRICE) {
                return Wire.envelope(1, "金币不足", null);
            }
            if (lotteryFree > 0) {
                lotteryFree--;
            } else {
                gold -= PROP_PRICE;
            }
            return Wire.ok(lotteryTurn());
        });
        put(routes, "/lottery/double", r -> doubleLast());
        put(routes, "/lottery/free_turn", r -> Wire.ok(lotteryTurn()));
    }

    private void registerRedPacket(Map<String, AppServer.Route> routes) {
        put(routes, "/hongbao/rob", r -> Wire.ok(reward(0, 10, new JSONArray()).put("stage", r.param("stage", ""))));
        put(routes, "/hongbao/skyfall", r -> Wire.ok(reward(0, 5 + r.intParam("lv", 0) % 10, new JSONArray()).put("lv", r.intParam("lv", 0))));
        put(routes, "/hongbao/beforehand_rob", r -> Wire.ok(reward(0, 3, new JSONArray())));
    }

    private void registerMatch(Map<String, AppServer.Route> routes) {
        put(routes, "/match/index", r -> Wire.ok(Wire.obj("stage", matchStage(), "score", matchScore, "open", 1, "energy", energy())));
        put(routes, "/match/popup_callback", r -> Wire.ok(Wire.obj("stage", r.param("stage", ""))));
        put(routes, "/match/start_challenge", r -> Wire.ok(Wire.obj("stage", matchStage(), "challenge_id", matchStage())));
        put(routes, "/match/settle", r -> {
            matchScore += Math.max(0, r.intParam("score", 0));
            return Wire.ok(Wire.obj("stage", r.param("stage", ""), "score", r.intParam("score", 0), "total_score", matchScore));
        });
        put(routes, "/match/score_rank", r -> rank(r, matchScore, "score"));
        put(routes, "/match/settle_reward", r -> Wire.ok(reward(matchScore / 100, matchScore / 1000, new JSONArray()).put("stage", r.param("stage", ""))));
        put(routes, "/match/giftbag", r -> Wire.ok(Wire.obj("prop", new JSONArray().put(give(5, 1)))));
        put(routes, "/match/start_callback", r -> Wire.ok(Wire.obj("stage", r.param("stage", ""))));
    }

    /** Registers a game route: answers through ParamCodec; an expired login answers -1003. */
    private void put(Map<String, AppServer.Route> routes, String path, AppServer.Route route) {
        routes.put(path, r -> {
            String lt = r.param("lt", "");
            JSONObject inner = !lt.isEmpty() && accounts.account(lt) == null
                    ? Wire.envelope(-1003, "登录已失效，请重新登录", null) : (JSONObject) route.answer(r);
            return Wire.php(inner);
        });
    }

    private Object userInfo(Request r) throws Exception {
        AccountApi.Account a = accounts.account(r.param("lt", ""));
        JSONObject data = energyData().put("gold", gold).put("balance", ticket).put("lv", lv).put("star", totalStars())
                .put("cash_url", server.baseUrl() + "/cashOut.html");
        if (a != null) {
            data.put("accid", a.accid).put("nickname", a.nickname).put("figureurl", a.figureurl).put("invite_code", a.inviteCode);
        }
        return Wire.ok(data);
    }

    private Object useEnergyProp(Request r) throws Exception {
        int id = r.intParam("propid", 1);
        if (props.getOrDefault(id, 0) > 0) {
            props.merge(id, -1, Integer::sum);
        } else if (gold >= PROP_PRICE) {
            gold -= PROP_PRICE;
        } else {
            return Wire.envelope(1, "金币不足", null);
        }
        energy = ENERGY_MAX;
        return Wire.ok(energyData().put("gold", gold).put("prop", propList()));
    }

    private JSONObject energyData() {
        long left = Math.max(0, infiniteUntil - System.currentTimeMillis()) / 1000;
        return Wire.obj("energy", energy(), "energy_max", ENERGY_MAX, "infinite_time", left);
    }

    private int energy() {
        return infinite() ? ENERGY_MAX : energy;
    }

    private boolean infinite() {
        return infiniteUntil > System.currentTimeMillis();
    }

    private JSONObject chapter(int c) {
        int start = (c - 1) * LEVELS_PER_CHAPTER + 1;
        return Wire.obj("chapter_id", c, "chapter_name", "第" + c + "章", "start_lv", start,
                "end_lv", start + LEVELS_PER_CHAPTER - 1, "unlock", start <= lv + 1 ? 1 : 0);
    }

    private int totalStars() {
        int sum = 0;
        for (int s : stars.values()) {
            sum += s;
        }
        return sum;
    }

    private JSONObject prop(int id) {
        return Wire.obj("id", id, "num", props.getOrDefault(id, 0));
    }

    private JSONArray propList() {
        JSONArray list = new JSONArray();
        for (int id : props.keySet()) {
            list.put(prop(id));
        }
        return list;
    }

    /** Adds num of prop id to the bag; the answer's item says what was given. */
    private JSONObject give(int id, int num) {
        props.merge(id, num, Integer::sum);
        return Wire.obj("id", id, "num", num);
    }

    /** Credits a reward and remembers it for the double endpoints: {gold, ticket, prop}. */
    private JSONObject reward(int g, int t, JSONArray prop) {
        gold += g;
        ticket += t;
        lastGold = g;
        lastTicket = t;
        lastDoubled = false;
        return Wire.obj("gold", g, "ticket", t, "prop", prop, "total_gold", gold, "balance", ticket);
    }

    /** The last reward once more (after a reward video), at most once. */
    private JSONObject doubleLast() {
        if (lastDoubled) {
            return Wire.envelope(1, "奖励已翻倍", null);
        }
        int g = lastGold;
        int t = lastTicket;
        JSONObject data = reward(g, t, new JSONArray());
        lastDoubled = true;
        return Wire.ok(data);
    }

    private JSONArray tasks(Request r, int type) {
        JSONArray list = new JSONArray();
        String[] titles = type == 1 ? new String[]{"完成3次闯关", "使用1次道具", "观看1次视频"}
                : new String[]{"完成20次闯关", "签到5天"};
        for (int i = 0; i < titles.length; i++) {
            boolean done = tasksDone.contains(r.param("lt", "") + ":" + type + ":" + (i + 1));
            list.put(Wire.obj("type", type, "task_num", i + 1, "title", titles[i], "gold", 20 * type,
                    "ticket", 10, "status", done ? 2 : 1));
        }
        return list;
    }

    private boolean signedToday() {
        return LocalDate.now().equals(lastSign);
    }

    private static int signGold(int day) {
        return 10 * (1 + (day - 1) % 7);
    }

    private JSONObject signInfo() {
        JSONArray list = new JSONArray();
        int week = (signDays - (signedToday() ? 1 : 0)) / 7 * 7;
        for (int d = 1; d <= 7; d++) {
            list.put(Wire.obj("day", d, "gold", signGold(d), "is_sign", week + d <= signDays ? 1 : 0));
        }
        return Wire.obj("sign_days", signDays, "is_sign", signedToday() ? 1 : 0, "list", list);
    }

    private static int lotteryGold(int i) {
        return i % 4 == 3 ? 0 : 20 * (i % 4 + 1);
    }

    /** LotteryInfo: the slot the wheel stops on, its reward, is_double 1. */
    private JSONObject lotteryTurn() throws Exception {
        int index = lotteryTurns++ % 8;
        return reward(lotteryGold(index), index % 4 == 3 ? 10 : 0, new JSONArray())
                .put("index", index).put("is_double", 1).put("free_times", lotteryFree);
    }

    private int matchStage() {
        return matchScore / 1000 + 1;
    }

    /** {page_num, page_size, list: [{rank, nickname, value}], my: {rank, value}}. */
    private JSONObject rank(Request r, int mine, String field) {
        int page = Math.max(1, r.intParam("page_num", 1));
        int size = Math.max(1, Math.min(50, r.intParam("page_size", 10)));
        // generated players hold 100, 95, 90, ... ; the player slots in by value
        int myRank = 1;
        while (myRank <= 20 && 105 - 5 * myRank > mine) {
            myRank++;
        }
        JSONArray list = new JSONArray();
        for (int rank = (page - 1) * size + 1; rank <= Math.min(page * size, 21); rank++) {
            boolean me = rank == myRank;
            int other = rank < myRank ? rank : rank - 1;
            list.put(Wire.obj("rank", rank, "nickname", me ? "我" : "玩家" + other,
                    field, me ? mine : 105 - 5 * other, "is_me", me ? 1 : 0));
        }
        return Wire.ok(Wire.obj("page_num", page, "page_size", size, "lv", r.intParam("lv", 0), "list", list,
                "my", Wire.obj("rank", myRank, field, mine)));
    }
}
