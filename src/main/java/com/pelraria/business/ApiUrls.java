/*
 * Collects the app's server addresses as public static final strings. Each is built by appending a
 * fixed path to an AppInitHelper host or page field, or by copying such a field as is. Being
 * static final, each value is fixed once and never recomputed, so AppInitHelper's fields must hold
 * their final values before ApiUrls is first touched. Java string concatenation turns a null host
 * into the text "null", so an unset loginHost makes sendSmsCodeUrl
 * "null/login/send_sms/sendmessage" rather than failing.
 */
package com.pelraria.business;

import com.pelraria.business.app.config.AppInitHelper;

public class ApiUrls {
    /**
     * Copied unchanged from AppInitHelper with no path added, so whatever form the field has,
     * including any trailing slash, passes straight through to callers.
     */
    public static final String baseUrl = AppInitHelper.baseUrl;

    /**
     * The home page address is taken as is; its full-screen variant on the next line is built from
     * a separate AppInitHelper field, not from this one.
     */
    public static final String homeUrl = AppInitHelper.homeUrl;
    /**
     * Appends a query string that begins with "?", so the base field is expected to carry no query
     * of its own; a base of "h/p" becomes "h/p?isfullscreen=1&isstatusbar=1".
     */
    public static final String fullscreenHomeUrl = AppInitHelper.fullscreenHomeUrl + "?isfullscreen=1&isstatusbar=1";
    /**
     * webBaseUrl and the lettered web URLs below are bare copies of same-named AppInitHelper
     * fields with no path, kept here so callers can read them alongside the built endpoints.
     */
    public static final String webBaseUrl = AppInitHelper.webBaseUrl;
    public static final String webUrlE = AppInitHelper.webUrlE;
    public static final String webUrlF = AppInitHelper.webUrlF;
    public static final String webUrlG = AppInitHelper.webUrlG;
    public static final String webUrlH = AppInitHelper.webUrlH;
    public static final String webUrlI = AppInitHelper.webUrlI;
    public static final String webUrlJ = AppInitHelper.webUrlJ;
    public static final String webUrlK = AppInitHelper.webUrlK;
    public static final String webUrlL = AppInitHelper.webUrlL;

    /**
     * The paths start with "/", so hosts are expected without a trailing slash; a host of "h/"
     * would yield "h//login/...". The login group shares loginHost, so changing that one field
     * moves code sending, login, binding and profile updates together.
     */
    public static final String sendSmsCodeUrl = AppInitHelper.loginHost + "/login/send_sms/sendmessage";
    public static final String sendChangeBindSmsUrl = AppInitHelper.loginHost + "/login/send_sms/send_change_bind_message";
    public static final String checkChangeBindSmsUrl = AppInitHelper.loginHost + "/login/account_api/check_change_bind_sms_code";
    public static final String loginWithMessageUrl = AppInitHelper.loginHost + "/login/main_login/loginwithmessage";
    public static final String loginWithSiUrl = AppInitHelper.loginHost + "/login/main_login/loginwithsi";
    /**
     * Built from the same host and path as bindPhoneUrl, so both names resolve to one endpoint.
     */
    public static final String bindMobileUrl = AppInitHelper.loginHost + "/login/account_api/bind_mobile";

    /**
     * The one endpoint here on configHost, so config fetching can point somewhere other than the
     * login server.
     */
    public static final String getConfigUrl = AppInitHelper.configHost + "/config/get_config";
    /**
     * Token login and visitor login also go to loginHost; the visitor paths sit under
     * /login/visitor_login/.
     */
    public static final String loginWithTokenUrl = AppInitHelper.loginHost + "/login/main_login/loginwithtoken";
    public static final String visitorLoginUrl = AppInitHelper.loginHost + "/login/visitor_login/login";
    public static final String checkLoginNameExistUrl = AppInitHelper.loginHost + "/login/visitor_login/loginname_usertype_is_exist";
    public static final String loginWithOtherAccountUrl = AppInitHelper.loginHost + "/login/main_login/loginwithotheraccount";
    /**
     * bindOtherUrl and unbindOtherUrl differ only in the "un" prefix of the last segment, and both
     * sit under /login/account_api/.
     */
    public static final String bindOtherUrl = AppInitHelper.loginHost + "/login/account_api/bind_other";
    public static final String unbindOtherUrl = AppInitHelper.loginHost + "/login/account_api/unbind_other";
    public static final String bindPhoneUrl = AppInitHelper.loginHost + "/login/account_api/bind_mobile";

    public static final String updateBaseInfoUrl = AppInitHelper.loginHost + "/login/account_api/update_base_info";

    /**
     * stepHost serves step sync, awards and the popup query, while getPosUrl beside them uses
     * pubToolHost.
     */
    public static final String syncStepUrl = AppInitHelper.stepHost + "/syncstep/index";
    public static final String awardUrl = AppInitHelper.stepHost + "/award/index";
    public static final String getPosUrl = AppInitHelper.pubToolHost + "/pubTool/getPos";

    public static final String getPopupUrl = AppInitHelper.stepHost + "/get_popup/index";

    /**
     * Reward, wallet and invite hosts are mixed here: the current invite count goes to walletHost,
     * while the random-host query uses inviteHost.
     */
    public static final String getFreshRewardUrl = AppInitHelper.rewardHost + "/Get_reward/getFreshReward";
    public static final String selectBonusUrl = AppInitHelper.walletHost + "/wallet/select_bonus";
    public static final String getNowInviteNumUrl = AppInitHelper.walletHost + "/invite/get_now_num";
    public static final String randomHostUrl = AppInitHelper.inviteHost + "/invite/randomhost2/jsonrandomhost_s";
    //兑换接口
    public static final String exchangeUrl = AppInitHelper.walletHost + "/order/exchange";
    /**
     * From here on, walletHost carries orders, gold-mall pages, feedback and user pages, and later
     * also the anti-indulgence endpoints.
     */
    public static final String goldExchangeUrl = AppInitHelper.walletHost + "/order/gold_exchange";
    public static final String editGoldMallInfoUrl = AppInitHelper.walletHost + "/order/edit_gold_mall_info";
    // 修改收货信息
    public static final String editOrderInfoUrl = AppInitHelper.walletHost +"/order/edit_info";
    // 获取用户信息
    public static final String myPagesUrl = AppInitHelper.walletHost +"/my_pages/index";
    // 收获确认
    public static final String confirmGoldMallReceiptUrl = AppInitHelper.walletHost +"/order/confirm_gold_mall_receipt";
    // 投诉建议提交接口
    public static final String addFeedbackUrl = AppInitHelper.walletHost +"/feedback_complaints/add";
    public static final String goldMallUrl = AppInitHelper.walletHost + "/gold_mall/index";
    public static final String goldMallExchangeListUrl = AppInitHelper.walletHost + "/order/gold_mall_exchange_list";

    // 更新接口
    public static final String appUpdateUrl = AppInitHelper.updateHost + "/androidupdate/android";

    /**
     * Each of these three reads its own host field, so big-picture ads, polling config and
     * activity logs can be pointed at separate servers.
     */
    public static final String bigPicAdvUrl = AppInitHelper.bigPicAdvHost + "/big_pic_adv/index";
    public static final String pollingConfigUrl = AppInitHelper.pollingHost + "/app-control/polling.config";
    public static final String activityLogUrl = AppInitHelper.activityLogHost + "/apppubliclogs/activity";
    /**
     * Uses the same activityLogHost as activityLogUrl but a different path prefix,
     * apppubliclogs_act, so the two activity logs take different routes on one host.
     */
    public static final String activityLog2Url = AppInitHelper.activityLogHost + "/apppubliclogs_act/activity2";
    /**
     * gameLogHost is shared by the round, game-detail and fight-match logs.
     */
    public static final String userRoundLogUrl = AppInitHelper.gameLogHost + "/gamefunction_logs/xiaotg/userround";
    public static final String gameDetailLogUrl = AppInitHelper.gameLogHost + "/gamefunction_logs/xiaotg/gamedetail";

    /**
     * Game and bonus config both come from gamesConfigHost, while rankingUrl below uses its own
     * rankingHost.
     */
    public static final String gamesConfigUrl = AppInitHelper.gamesConfigHost + "/games_config/config/getGamesConfig";
    public static final String bonusConfigUrl = AppInitHelper.gamesConfigHost + "/games_config/config/getBonusConfig";
    public static final String fightMatchLogUrl = AppInitHelper.gameLogHost + "/gamefunction_logs/xiaotg/fightmatch";
    public static final String rankingUrl = AppInitHelper.rankingHost + "/obtain-ranking/ranking/getranking";

    /**
     * Button clicks log through buttonLogHost, kept apart from the activity log host.
     */
    public static final String buttonLogUrl = AppInitHelper.buttonLogHost + "/apppubliclogs/button";

    /**
     * These log paths sit under /apppubliclogs/, and each kind reads a host field of its own. The
     * exception is install and share-install, which share installLogHost.
     */
    public static final String spamUserLogUrl = AppInitHelper.spamUserLogHost + "/apppubliclogs/spamuserlog";
    public static final String onTimeLogUrl = AppInitHelper.onTimeLogHost + "/apppubliclogs/ontime";
    public static final String appListLogUrl = AppInitHelper.appListLogHost + "/apppubliclogs/applist";
    public static final String installLogUrl = AppInitHelper.installLogHost + "/apppubliclogs/install";
    public static final String shareInstallLogUrl = AppInitHelper.installLogHost + "/apppubliclogs/shareinstall";
    public static final String openLogUrl = AppInitHelper.openLogHost + "/apppubliclogs/open";
    /**
     * The video and flow-video paths end in .gp and read separate hosts; enterScreenUrl below also
     * has a host of its own.
     */
    public static final String generalVideoUrl = AppInitHelper.videoHost + "/generalvideo/video.gp";
    public static final String generalFlowVideoUrl = AppInitHelper.flowVideoHost + "/generalflowvideo/video.gp";
    public static final String enterScreenUrl = AppInitHelper.enterScreenHost + "/EnterScreen/svdshow";

    /**
     * The three news endpoints share newsLogHost and differ only in the last path segment.
     */
    public static final String newsDataUrl = AppInitHelper.newsLogHost + "/NewsLog/dydata";
    public static final String newsPraiseUrl = AppInitHelper.newsLogHost + "/NewsLog/svdpraise";
    public static final String newsCancelPraiseUrl = AppInitHelper.newsLogHost + "/NewsLog/svdcancel";

    /**
     * Ad fix data and cloud ad data use different hosts, and both paths end in .data.
     */
    public static final String advFixDataUrl = AppInitHelper.advFixHost + "/app-fix/adv/advFix.data";
    public static final String advDataUrl = AppInitHelper.advCloudHost + "/advertisement-cloud-api/data/adv.data";
    /**
     * getStyleAltUrl is built from the same host and path, so the two names give identical
     * addresses.
     */
    public static final String getStyleUrl = AppInitHelper.styleHost + "/get_style/index";
    public static final String getStyleAltUrl = AppInitHelper.styleHost + "/get_style/index";

    /**
     * Task tip lookups use taskTipHost, while the other task endpoints further down go to
     * gameHost.
     */
    public static final String openSignTipUrl = AppInitHelper.taskTipHost + "/task/open_sign_tip";

    /**
     * Push logs use pushLogHost with the same /apppubliclogs/ prefix as the other public logs.
     */
    public static final String pushLogUrl = AppInitHelper.pushLogHost + "/apppubliclogs/push";

    /**
     * The web pages below are built on webPageHost by appending a file name, so moving the page
     * host moves all of them except defaultPageUrl.
     */
    public static final String indexPageUrl = AppInitHelper.webPageHost + "/index.html";
    public static final String logisticsPageUrl = AppInitHelper.webPageHost + "/logisticsInfo.html";// 	物流信息
    public static final String cashOutPageUrl = AppInitHelper.webPageHost + "/cashOut.html"; //	提现记录
    public static final String givePorkPageUrl = AppInitHelper.webPageHost + "/givePork.html";//     送猪猪
    public static final String myOrderPageUrl = AppInitHelper.webPageHost + "/myOrder.html";        //我的订单
    public static final String invitePageUrl = AppInitHelper.webPageHost + "/invite.html";        //     invite.html;
    public static final String fillInCodePageUrl = AppInitHelper.webPageHost + "/fillInCode.html"; // fillInCode.html; 填写邀请码页面
    public static final String aboutUsPageUrl = AppInitHelper.webPageHost + "/aboutUs.html";  //   关于我们页面
    public static final String cancellationPageUrl = AppInitHelper.webPageHost + "/cancellation.html";  //  注销页
    public static final String serviceAgreementUrl = AppInitHelper.webPageHost + "/userAgreement.html";  //  服务协议
    public static final String privacyPolicyUrl = AppInitHelper.webPageHost + "/privacyPolicy.html";  //  隐私条款
    /**
     * Unlike its neighbours, copied whole from AppInitHelper rather than built on webPageHost.
     */
    public static final String defaultPageUrl = AppInitHelper.defaultPageUrl;
    //问题列表页
    public static final String problemPageUrl = AppInitHelper.webPageHost + "/problem.html";
    /**
     * Last of the webPageHost pages; the game endpoints that follow switch to gameHost.
     */
    public static final String workPageUrl = AppInitHelper.webPageHost + "/work.html";        //开工页面;




    // 获取用户信息
    public static final String getUserInfoUrl = AppInitHelper.gameHost +"/user_info/get";
    /**
     * gameHost carries the user info, energy, sign-in, settle, task, red packet, checkpoint,
     * ranking, shop, skin, cultivate, lottery and chapter endpoints, so that one field moves all
     * of them together. The match endpoints use matchHost instead.
     */
    public static final String gameTypeUrl = AppInitHelper.gameHost +"/user_info/game_type";
    // 毒丸礼包
    public static final String packetUrl = AppInitHelper.gameHost +"/user_info/packet";
    // 刷新大厅
    public static final String refreshHallUrl = AppInitHelper.gameHost +"/user_info/refresh_hall";
    // 刷新大厅体力
    public static final String refreshEnergyUrl = AppInitHelper.gameHost +"/user_info/refresh_energy";
    // 刷新大厅章节名，章节id
    public static final String refreshChapterUrl = AppInitHelper.gameHost +"/user_info/refresh_chapter";
    // 刷新用户信息
    public static final String refreshUserInfoUrl = AppInitHelper.gameHost +"/user_info/refresh_user_info";
    // 零点刷新客户端功能
    public static final String zeroPointRefreshUrl = AppInitHelper.gameHost +"/user_info/zero_point_refresh";
    // 体力首页信息
    public static final String energyIndexUrl = AppInitHelper.gameHost +"/energy/index";
    // 使用道具
    public static final String useEnergyPropUrl = AppInitHelper.gameHost +"/energy/use_energy_prop";
    // 广告加体力
    public static final String advEnergyUrl = AppInitHelper.gameHost +"/energy/adv_energy";
    // 广告加无限体力
    public static final String advInfiniteEnergyUrl = AppInitHelper.gameHost +"/energy/adv_infinite_energy";
    // 签到做签
    public static final String doSignUrl = AppInitHelper.gameHost + "/sign/do_sign";
    // 机器人
    public static final String robotIndexUrl = AppInitHelper.gameHost + "/robot/index";
    // 签到信息
    public static final String getSignInfoUrl = AppInitHelper.gameHost + "/sign/get_info";
    // 补签
    public static final String signHistoryUrl = AppInitHelper.gameHost + "/sign/do_sign_history";
    // 一键补签
    public static final String oneKeySupplementUrl = AppInitHelper.gameHost + "/sign/one_key_supplement";
    //     期间是否已签到
    public static final String checkTodaySignUrl = AppInitHelper.gameHost + "/sign/check_today_sign";
    //    弹窗完成回调
    public static final String signPopupCallbackUrl = AppInitHelper.gameHost + "/sign/popup_callback";
    //    双倍奖励
    public static final String doubleSignUrl = AppInitHelper.gameHost + "/sign/double_sign";

//    结算


    // 结算页面相关信息
    public static final String settleIndexUrl = AppInitHelper.gameHost + "/settle/index";
    // 双倍奖励
    public static final String doubleSettleUrl = AppInitHelper.gameHost + "/settle/double_settle";
    // 星星宝箱
    public static final String starBoxRewardUrl = AppInitHelper.gameHost + "/settle/star_box_reward";
    // 反馈礼包
    public static final String giftPackageRewardUrl = AppInitHelper.gameHost + "/settle/gift_package_reward";

    // 打开惊喜礼包
    public static final String surprisedPackageUrl = AppInitHelper.gameHost + "/settle/surprised_package";
    // 惊喜礼包 看x3
    public static final String surprisedDoubleUrl = AppInitHelper.gameHost + "/settle/surprised_double";
    // 星星宝箱 看x3
    public static final String starBoxDoubleUrl = AppInitHelper.gameHost + "/settle/star_box_double";

//   任务

//    日常任务
    public static final String dailyTaskListUrl = AppInitHelper.gameHost + "/task/daily_list";
//    周任务
public static final String weekTaskListUrl = AppInitHelper.gameHost + "/task/week_list";
//    做任务
public static final String doTaskUrl = AppInitHelper.gameHost + "/task/do_task";
//    完成任务
public static final String finishTaskUrl = AppInitHelper.gameHost + "/task/finish_task";

// 红包
    public static final String robRedPacketUrl = AppInitHelper.gameHost + "/hongbao/rob";
    /**
     * Rob and skyfall red packets share the /hongbao/ prefix on gameHost and differ only in the
     * last segment.
     */
    public static final String skyfallRedPacketUrl = AppInitHelper.gameHost + "/hongbao/skyfall";

// 提前领取红包
    public static final String beforehandRobUrl = AppInitHelper.gameHost + "/hongbao/beforehand_rob";


// 比赛闯关
    // 比赛闯关首页
    public static final String matchIndexUrl = AppInitHelper.matchHost + "/match/index";
    // 比赛闯关弹窗回调
    public static final String matchPopupCallbackUrl = AppInitHelper.matchHost + "/match/popup_callback";
    //    开始挑战
    public static final String matchStartChallengeUrl = AppInitHelper.matchHost + "/match/start_challenge";
    //    结算
    public static final String matchSettleUrl = AppInitHelper.matchHost + "/match/settle";
    //    积分排名
    public static final String matchScoreRankUrl = AppInitHelper.matchHost + "/match/score_rank";
    //    结算奖励
    public static final String matchSettleRewardUrl = AppInitHelper.matchHost + "/match/settle_reward";
    //    开始匹配后解锁礼包回调
    public static final String matchGiftBagUrl = AppInitHelper.matchHost + "/match/giftbag";
    //    开始匹配回调
    public static final String matchStartCallbackUrl = AppInitHelper.matchHost + "/match/start_callback";

    // 普通闯关
    // 获取关卡信息
    public static final String checkpointInfoUrl = AppInitHelper.gameHost + "/checkpoint/checkpoint_info";

    // 排行榜
    //    排行榜等级
    public static final String rankLvUrl = AppInitHelper.gameHost + "/rank/lv";
    //    星星榜
    public static final String rankStarUrl = AppInitHelper.gameHost + "/rank/star";
    //    挑战榜积分版
    public static final String rankChallengeScoreUrl = AppInitHelper.gameHost + "/rank/challenge_score";
    //    挑战榜步数版
    public static final String rankChallengeStepUrl = AppInitHelper.gameHost + "/rank/challenge_step";
    //    同时返回等级和星星信息
    public static final String rankLvStarUrl = AppInitHelper.gameHost + "/rank/lv_star";

    // 商城

    //    商城信息
    public static final String shopInfoUrl = AppInitHelper.gameHost + "/shop/info";
    //    购买道具
    public static final String shopBuyPropUrl = AppInitHelper.gameHost + "/shop/buy_prop";

    // 闯关
    // 点击挑战，通知服务端已进入闯关
    public static final String checkpointStartChallengeUrl = AppInitHelper.gameHost + "/checkpoint/start_challenge";
    // 添加步数道具
    public static final String checkpointStepPropUrl = AppInitHelper.gameHost + "/checkpoint/step_prop";
    //    增加步数
    public static final String checkpointAddStepUrl = AppInitHelper.gameHost + "/checkpoint/add_step";
    //    游戏内使用游戏道具通知
    public static final String checkpointGameUsePropUrl = AppInitHelper.gameHost + "/checkpoint/game_use_prop";
    //刷新游戏道具
    public static final String checkpointRefreshGamePropUrl = AppInitHelper.gameHost + "/checkpoint/refresh_game_prop";

    // 引导任务
    //    引导任务列表
    public static final String newUserTaskListUrl = AppInitHelper.gameHost + "/task/new_user_task_list";
    //    新手引导任务
    public static final String doNewUserTaskUrl = AppInitHelper.gameHost + "/task/do_new_user_task";


// 日常任务双倍看广告
    public static final String doubleTaskUrl = AppInitHelper.gameHost + "/task/double_task";


    //  皮肤;

    // 获取皮肤列表
    public static final String skinListUrl = AppInitHelper.gameHost + "/skin/skin_list";
    //    更换皮肤
    public static final String changeSkinUrl = AppInitHelper.gameHost + "/skin/change";
    //    购买皮肤
    public static final String buySkinUrl = AppInitHelper.gameHost + "/skin/buy";

    // 培养
    //    培养配置列表
    public static final String cultivateListUrl = AppInitHelper.gameHost + "/cultivate/cultivate_list";
    //    更新培养信息
    public static final String updateCultivateAttributeUrl = AppInitHelper.gameHost + "/cultivate/update_attribute";

    //    幸运宝箱
    //    幸运宝箱首页
    public static final String lotteryIndexUrl = AppInitHelper.gameHost + "/lottery/index";
    //    转动
    public static final String lotteryTurnUrl = AppInitHelper.gameHost + "/lottery/turn";
    //    双倍奖励
    public static final String lotteryDoubleUrl = AppInitHelper.gameHost + "/lottery/double";
    //    赠送免费转动次数
    public static final String lotteryFreeTurnUrl = AppInitHelper.gameHost + "/lottery/free_turn";
    //    增加次数赠送
    public static final String lotteryAddTimesUrl = AppInitHelper.gameHost + "/lottery/add_times";
    //超级礼包
    public static final String lotterySuperBoxUrl = AppInitHelper.gameHost + "/lottery/super_box";

    // 章节
    //    获取章节列表
    public static final String chapterListUrl = AppInitHelper.gameHost + "/chapter/chapter_list";

    // 防沉迷
    public static final String antiIndulgenceRecordTimeUrl = AppInitHelper.walletHost + "/anti_indulgence/record_time";
    /**
     * The anti-indulgence paths are on walletHost, not gameHost, even though they sit after the
     * game endpoints.
     */
    public static final String antiIndulgenceIndexUrl = AppInitHelper.walletHost + "/anti_indulgence/index";
    public static final String antiIndulgenceBindIdentityUrl = AppInitHelper.walletHost + "/anti_indulgence/bind_identity";

    /**
     * The user activity and user data queries each read their own host field.
     */
    public static final String userSphereOfActivityUrl = AppInitHelper.userActivityHost + "/zt_userinfo/query/getUserSphereOfActivity";
    public static final String userDataUrl = AppInitHelper.userDataHost + "/querydata/query/getUserData";

    /**
     * Area code data uses the /app-fix/adv/ prefix like advFixDataUrl, but reads areaCodeHost, so
     * it can be served from a different server.
     */
    public static final String areaCodeDataUrl = AppInitHelper.areaCodeHost + "/app-fix/adv/areaCode.data";
}
